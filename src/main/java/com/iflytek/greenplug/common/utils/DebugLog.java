/*
 * Static logging front for android.util.Log, where d and i print only while the switch set by
 * setDebugLogging is on, and w and e always print. The switch is a single volatile field shared by
 * the whole process, so a change made on one thread is seen by the next call on any thread.
 */
package com.iflytek.greenplug.common.utils;

import android.util.Log;

/**
 * Logging of GreenPlug: debug and info lines only when switched on, warnings and errors always.
 */
public class DebugLog {

    /**
     * Off by default, so debug and info lines stay silent until setDebugLogging(true) is called.
     */
    private static volatile boolean sDebugLogging = false;

    public static void setDebugLogging(boolean debugLogging) {
        sDebugLogging = debugLogging;
    }

    public static boolean isDebugLogging() {
        return sDebugLogging;
    }

    public static void d(String tag, String msg) {
        if (sDebugLogging) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebugLogging) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
