package com.iflytek.inputmethod.depend.datacollect.logutil;

import android.content.Intent;

import com.iflytek.common.util.log.Logging;

/**
 * Timing trace of the keyboard's steps (drawing, decoding, mode switches, speech sessions): each
 * entry is a tag, an event name ("..._Start" / "..._End"), a time and a message, written to the
 * debug log while the trace is on. The "action_rebuild_log" broadcast turns it on or off (boolean
 * extra "enable"; without the extra it toggles).
 */
public final class RebuildLog {

    private static final String TAG = "RebuildLog";
    public static final String EXTRA_ENABLE = "enable";

    private static volatile boolean sEnabled;

    private RebuildLog() {
    }

    public static void d(String tag, String event, long time, String message) {
        if (sEnabled && Logging.isDebugLogging()) {
            Logging.d(TAG, tag + "|" + event + "|" + time + (message != null ? "|" + message : ""));
        }
    }

    public static void receiveBroadCast(Intent intent) {
        if (intent != null) {
            sEnabled = intent.getBooleanExtra(EXTRA_ENABLE, !sEnabled);
        }
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
