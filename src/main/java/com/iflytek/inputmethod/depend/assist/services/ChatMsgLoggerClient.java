package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IChatMsgLogBinder;
import com.iflytek.inputmethod.depend.datacollect.ChatMsgLogger;

import java.util.List;

/**
 * The chat-message logger of the assist process reached through its binder. A call that fails
 * because the other process is gone is dropped.
 */
class ChatMsgLoggerClient implements ChatMsgLogger {

    private final IChatMsgLogBinder mBinder;

    ChatMsgLoggerClient(IChatMsgLogBinder binder) {
        mBinder = binder;
    }

    @Override
    public void collectChatMsgLog(String packageName, int msgType, String text, List<String> segments) {
        try {
            mBinder.ccml(packageName, msgType, text, segments);
        } catch (RemoteException e) {
        }
    }
}
