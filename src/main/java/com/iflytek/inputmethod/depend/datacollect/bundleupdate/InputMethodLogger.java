/*
 * Measures how long after the input method is created the main bundle and the assist service
 * connect, and writes debug logs. onInputMethodCreate must run first, because it stamps the start
 * time and clears both results. Only the first connection of each kind after a create is measured.
 * All methods lock the class, so the calls may come from different threads.
 */
package com.iflytek.inputmethod.depend.datacollect.bundleupdate;

import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;

/**
 * Times the keyboard's start: from the input method's creation to the main bundle's keyboard
 * arriving, and to the assist service connecting (debug logs).
 */
public final class InputMethodLogger {
    private static final String TAG = "InputMethodLogger";

    private static long sCreateTime;
    /**
     * -1 means not measured yet; any value of 0 or more blocks further measurement until the next
     * create.
     */
    private static long sMainConnectedCost = -1;
    private static long sAssistConnectedCost = -1;

    private InputMethodLogger() {
    }

    public static synchronized void onInputMethodCreate() {
        sCreateTime = SystemClock.uptimeMillis();
        sMainConnectedCost = -1;
        sAssistConnectedCost = -1;
    }

    public static synchronized void onBundleMainConnected() {
        // A zero start time means onInputMethodCreate has not run, so nothing is measured; for
        // example, create at 1000 ms and connect at 1350 ms records 350.
        if (sCreateTime > 0 && sMainConnectedCost < 0) {
            sMainConnectedCost = SystemClock.uptimeMillis() - sCreateTime;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "main bundle connected after " + sMainConnectedCost + " ms");
            }
        }
    }

    public static synchronized void onAssistServiceConnected(Object assistService) {
        // A null service is not counted as connected, so the wait keeps running until a non-null
        // one arrives.
        if (sCreateTime > 0 && sAssistConnectedCost < 0 && assistService != null) {
            sAssistConnectedCost = SystemClock.uptimeMillis() - sCreateTime;
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "assist service connected after " + sAssistConnectedCost + " ms");
            }
        }
    }
}
