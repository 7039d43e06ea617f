/*
 * Handler bound to CrashHandler's worker looper that forwards every message to
 * CrashHandler.dispatchMessage, so all queued work runs in order on that background thread.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * crash消息处理
 *
 */
final class CrashMessageHandler extends Handler {

    final CrashHandler crashHandler;

    public CrashMessageHandler( CrashHandler crashHandler, Looper looper) {
        super(looper);
        this.crashHandler = crashHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        crashHandler.dispatchMessage(msg);
    }
}
