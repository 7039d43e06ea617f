package app;

/**
 * Where the bundle framework sends its log lines and the exceptions it caught.
 */
public interface BundleLogger {
    void log(String tag, String message);

    void log(Throwable thr);
}
