/*
 * Callback run when a frame animation ends or is cancelled.
 */
package app;

interface AnimationEndCallback {
    void onFinished();
}
