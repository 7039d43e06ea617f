package app;

/**
 * Receives the result of an asynchronous load or task when it finishes.
 */
public interface ResultCallback8<T> {

    void onFinish(T result);
}
