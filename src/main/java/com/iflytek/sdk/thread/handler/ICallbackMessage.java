package com.iflytek.sdk.thread.handler;

import android.os.Message;

/** Receives, on the thread that registered it, the messages an AsyncHandler sends back. */
public interface ICallbackMessage {

    void onMessage(Message msg);
}
