/*
 * Forwards every event it receives straight to AnrCrashHandler.handleTraceFileEvent, on
 * FileObserver's background thread; all filtering happens there.
 */
package com.iflytek.crashcollect.anr;

import android.os.FileObserver;

/**
 * the core class to observe the trace file
 */

class AnrFileObserver extends FileObserver {
    final AnrCrashHandler crashHandler;

    AnrFileObserver(AnrCrashHandler crashHandler, String path, int mask) {
        super(path, mask);
        this.crashHandler = crashHandler;
    }

    @Override
    public void onEvent(int event, String path) {
        crashHandler.handleTraceFileEvent(event, path);
    }
}
