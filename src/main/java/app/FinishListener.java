/*
 * Receives one result of type T when an operation finishes.
 */
package app;

public interface FinishListener<T> {
    void onFinish(T result);
}
