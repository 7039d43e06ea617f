package app;

import com.iflytek.common.util.log.Logging;

/**
 * The bundle framework's log, on while debug logging is.
 */
public final class FigiLogger {

    private FigiLogger() {
    }

    public static boolean isDebugEnabled() {
        return Logging.isDebugLogging();
    }

    public static void debug(String tag, String message) {
        Logging.d(tag, message);
    }

    public static void info(String tag, String message) {
        Logging.i(tag, message);
    }

    /**
     * withStack: log the caller's stack with it.
     */
    public static void logError(String tag, String message, boolean withStack) {
        if (withStack) {
            Logging.e(tag, message, new Throwable());
        } else {
            Logging.e(tag, message);
        }
    }
}
