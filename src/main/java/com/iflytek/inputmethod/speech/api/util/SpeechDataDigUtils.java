package com.iflytek.inputmethod.speech.api.util;

import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the speech correction ("dig") upload: the request URL with the client's identity,
 * and the DES key of a request, made from its time (the first 8 bytes of the MD5 of the time in
 * milliseconds as decimal text), so the server derives the same key from the "time" parameter.
 */
public final class SpeechDataDigUtils {

    private static final int DES_KEY_LENGTH = 8;

    private SpeechDataDigUtils() {
    }

    /**
     * The URL with aid, uid, version and apn added as query parameters; null for an empty URL.
     */
    public static String joinUrl(String url, String aid, String uid, String version, String apn) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        sb.append("aid=").append(encode(aid));
        sb.append("&uid=").append(encode(uid));
        sb.append("&ver=").append(encode(version));
        sb.append("&apn=").append(encode(apn));
        return sb.toString();
    }

    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }

    /**
     * The DES key of a request sent at the time.
     */
    public static byte[] createDesKey(long time) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(String.valueOf(time).getBytes(Charset.forName("UTF-8")));
            byte[] key = new byte[DES_KEY_LENGTH];
            System.arraycopy(digest, 0, key, 0, DES_KEY_LENGTH);
            return key;
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
