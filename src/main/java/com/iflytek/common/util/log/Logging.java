/*
 * One process-wide flag, switched by setDebugLogging, gates the verbose, debug and info methods;
 * every method passes its message through String.valueOf, so a null message is logged as the text
 * "null".
 */
package com.iflytek.common.util.log;

import android.util.Log;

/**
 * Log facade of the app: writes through android.util.Log. Verbose, debug and info logs
 * are written only while debug logging is on; warnings and errors are always written.
 */
public final class Logging {

    /**
     * volatile lets a switch made on one thread reach logging calls on other threads without
     * locking; the default false keeps v, d and i silent until debug logging is turned on.
     */
    private static volatile boolean sDebugLogging = false;

    private Logging() {
    }

    public static boolean isDebugLogging() {
        return sDebugLogging;
    }

    public static void setDebugLogging(boolean debug) {
        sDebugLogging = debug;
    }

    public static void v(String tag, String msg) {
        if (sDebugLogging) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (sDebugLogging) {
            Log.v(tag, String.valueOf(msg), tr);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebugLogging) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sDebugLogging) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebugLogging) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (sDebugLogging) {
            Log.i(tag, String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    /**
     * Logs only the throwable and its stack trace, with no message text.
     */
    public static void w(String tag, Throwable tr) {
        Log.w(tag, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
