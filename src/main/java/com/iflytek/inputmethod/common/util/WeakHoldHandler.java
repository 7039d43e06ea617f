package com.iflytek.inputmethod.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly: messages arriving after the owner is
 * gone, or marked destroyed, are dropped.
 */
public abstract class WeakHoldHandler extends Handler {

    private final WeakReference<Object> mHolder;

    public WeakHoldHandler(Object holder) {
        super(Looper.getMainLooper());
        mHolder = new WeakReference<Object>(holder);
    }

    protected abstract boolean isObjectMarkAsDestroyed(Object holder);

    protected abstract void onMessage(Object holder, Message msg);

    @Override
    public final void handleMessage(Message msg) {
        Object holder = mHolder.get();
        if (holder == null || isObjectMarkAsDestroyed(holder)) {
            return;
        }
        onMessage(holder, msg);
    }
}
