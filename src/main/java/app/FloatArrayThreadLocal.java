/*
 * Gives each thread its own two-element float array, created on its first get, for mapping a
 * single point.
 */
package app;

final class FloatArrayThreadLocal extends ThreadLocal<float[]> {
    @Override
    protected float[] initialValue() {
        return createPointArray();
    }

    protected float[] createPointArray() {
        return new float[2];
    }
}
