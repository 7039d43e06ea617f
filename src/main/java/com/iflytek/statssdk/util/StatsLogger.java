/*
 * Android logging for the SDK. Each method writes only while Logging.isDebugLogging() is true,
 * using the tag "StatsSdk_" plus the given tag; d and log forward to debug, and e forwards to
 * error.
 */
package com.iflytek.statssdk.util;

import android.util.Log;

import com.iflytek.common.util.log.Logging;

/**
 * 统计SDK的日志输出，标签统一加前缀；仅在调试日志开启时输出
 */
public final class StatsLogger {

    private static final String PREFIX = "StatsSdk_";

    private StatsLogger() {
    }

    public static void debug(String tag, String msg) {
        if (Logging.isDebugLogging()) {
            // String.valueOf writes a null message as the text "null".
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (Logging.isDebugLogging()) {
            Log.d(PREFIX + tag, String.valueOf(msg), tr);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (Logging.isDebugLogging()) {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    /**
     * Warnings are hidden too while debug logging is off; no level in this class writes
     * unconditionally.
     */
    public static void warn(String tag, String msg) {
        if (Logging.isDebugLogging()) {
            Log.w(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (Logging.isDebugLogging()) {
            Log.w(PREFIX + tag, String.valueOf(msg), tr);
        }
    }

    public static void error(String tag, String msg) {
        if (Logging.isDebugLogging()) {
            Log.e(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (Logging.isDebugLogging()) {
            Log.e(PREFIX + tag, String.valueOf(msg), tr);
        }
    }

    /**
     * e and d are single-letter aliases of error and debug, with the same checks.
     */
    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
