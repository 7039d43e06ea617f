package com.iflytek.inputmethod.depend.datacollect;

/**
 * The logger of the assist process: business, input, new-user, monitor and chat-message logs
 * in one object, with the switches of each log kind and the server's log control.
 */
public interface ImeLogger extends BizLogger, InputLogger, NewUserLogger, MonitorLogger, ChatMsgLogger {

    /**
     * Whether logs of the kind are collected.
     */
    boolean isCollect(int type);

    /**
     * Reads the log config again when the server changed it.
     */
    void checkUpdateLogConfig();

    /**
     * Applies a data-control event of the server.
     */
    void handleDataControl(String eventId);

    void release();
}
