/*
 * Declares one callback, onFinish, that takes no arguments and returns nothing, for reporting that
 * work has completed.
 */
package app;

public interface FinishCallback {
    void onFinish();
}
