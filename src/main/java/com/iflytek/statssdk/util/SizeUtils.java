/*
 * Measures text as its UTF-8 byte count; for example, "é" counts 2 and null counts 0.
 */
package com.iflytek.statssdk.util;

import java.nio.charset.Charset;

/**
 * 日志大小计算
 */
public final class SizeUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private SizeUtils() {
    }

    /**
     * @return 字符串UTF-8编码后的字节数，null为0
     */
    public static long sizeOf(String data) {
        return data == null ? 0L : data.getBytes(UTF_8).length;
    }
}
