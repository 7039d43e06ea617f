package app;

/**
 * Told when sending a picture or text fails, with the reason.
 */
public interface ErrorCallback {

    void onResult(String message);
}
