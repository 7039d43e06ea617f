/*
 * Forwards chat message records arriving through IChatMsgLogBinder to the ChatMsgLogger set by
 * setChatMsgLog. That setter must run before ccml, or the call fails with NullPointerException.
 */
package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IChatMsgLogBinder;
import com.iflytek.inputmethod.depend.datacollect.ChatMsgLogger;

import java.util.List;

class ChatMsgLogBinder extends IChatMsgLogBinder.Stub {
    private ChatMsgLogger mChatMsgLogger;

    /**
     * setChatMsgLog:set the chat msg log interface
     */
    public void setChatMsgLog(ChatMsgLogger logger) {
        mChatMsgLogger = logger;
    }

    @Override
    public void ccml(String packageName, int msgType, String text, List<String> segments) throws RemoteException {
        mChatMsgLogger.collectChatMsgLog(packageName, msgType, text, segments);
    }
}
