package app;

/**
 * Result of an asynchronous load or check: a message or key, whether it succeeded, and the data.
 */
public interface ResultCallback7<T> {

    void onResult(String message, boolean success, T data);
}
