package app;

import com.iflytek.common.util.log.Logging;

/** The HTTP-DNS resolver's log, under the tag "HttpDns"; debug lines only while debug logging is on. */
public final class Logger2 {

    static final String TAG = "HttpDns";

    private Logger2() {
    }

    public static void debug(String msg) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, msg);
        }
    }

    public static void warn(String msg) {
        Logging.w(TAG, msg);
    }

    public static void error(Throwable e) {
        Logging.e(TAG, String.valueOf(e), e);
    }
}
