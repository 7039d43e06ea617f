/*
 * Converts log text to UTF-8 bytes for upload, and for storage also XORs those bytes with a key
 * made from the log time.
 */
package com.iflytek.statssdk.util;

import com.iflytek.common.util.security.XorUtils;

import java.nio.charset.Charset;

/**
 * 日志数据的编码：上传时为UTF-8字节；入库时再以日志时间为密钥做异或，读出时用同一时间还原
 */
public final class LogFormatter {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private LogFormatter() {
    }

    public static byte[] encode(String data) {
        return data == null ? null : data.getBytes(UTF_8);
    }

    public static byte[] encode(String data, long time) {
        byte[] bytes = encode(data);
        // The key is the decimal text of time; for example, time 1234 uses the bytes of "1234".
        // The same time must therefore be given to decode.
        return bytes == null ? null : XorUtils.encrypt(bytes, String.valueOf(time).getBytes(UTF_8));
    }

    public static String decode(byte[] data, long time) {
        if (data == null) {
            return null;
        }
        byte[] bytes = XorUtils.encrypt(data, String.valueOf(time).getBytes(UTF_8));
        return bytes == null ? null : new String(bytes, UTF_8);
    }
}
