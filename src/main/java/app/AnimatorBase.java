/*
 * Shared base for the animators, holding a per-thread two-element float buffer that the rotate and
 * scale animators use to map pivot points.
 */
package app;

interface AnimatorBase<T> {
    ThreadLocal<float[]> pointBuffer = new FloatArrayThreadLocal();
}
