/*
 * Callback with no arguments that signals an operation has completed.
 */
package app;

public interface CompletionCallback {
    void onComplete();
}
