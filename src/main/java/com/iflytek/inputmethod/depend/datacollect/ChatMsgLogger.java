package com.iflytek.inputmethod.depend.datacollect;

import java.util.List;

/**
 * 聊天消息日志
 */
public interface ChatMsgLogger {

    /**
     * @param packageName 聊天应用
     * @param msgType     消息类型
     * @param text        消息内容
     * @param segments    分词或成员
     */
    void collectChatMsgLog(String packageName, int msgType, String text, List<String> segments);
}
