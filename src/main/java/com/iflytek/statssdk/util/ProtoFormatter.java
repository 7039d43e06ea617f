/*
 * Turns a nano protobuf message into a one-line quoted string for debug logs.
 */
package com.iflytek.statssdk.util;

import com.google.protobuf.nano.MessageNano;

/**
 * 协议消息的可读形式，用于调试日志
 */
public final class ProtoFormatter {

    private ProtoFormatter() {
    }

    public static String format(MessageNano message) {
        if (message == null) {
            return "null";
        }
        // Backslashes are escaped before quotes so the quote escapes are not doubled, and newlines
        // become spaces.
        return "\"" + message.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", " ") + "\"";
    }
}
