package com.iflytek.inputmethod.depend.datacollect.logutil;

import com.iflytek.common.util.log.Logging;

/**
 * Trace of the steps of the current speech session (recorder, VAD, recognizer calls), kept in
 * memory for the session's logs. startLog begins a new trace; the trace keeps its last 8000
 * characters.
 */
public final class MscLog {

    private static final String TAG = "MscLog";
    private static final int MAX_LENGTH = 8000;
    private static final StringBuilder sTrace = new StringBuilder();

    private MscLog() {
    }

    public static void startLog(String step) {
        synchronized (sTrace) {
            sTrace.setLength(0);
            append(step);
        }
    }

    public static void appendLog(String step) {
        synchronized (sTrace) {
            append(step);
        }
    }

    /**
     * The trace so far.
     */
    public static String getLog() {
        synchronized (sTrace) {
            return sTrace.toString();
        }
    }

    private static void append(String step) {
        if (sTrace.length() > 0) {
            sTrace.append(';');
        }
        sTrace.append(step);
        int over = sTrace.length() - MAX_LENGTH;
        if (over > 0) {
            sTrace.delete(0, over);
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, step);
        }
    }
}
