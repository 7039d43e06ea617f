package com.iflytek.inputmethod.blc.entity;

import android.os.Build;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the query of the web pages the client opens on the operation server (login, account):
 * the user's account and client identity, then the base parameters of every request.
 */
public class ProtocolParams {

    private ProtocolParams() {
    }

    /**
     * Appends the account, the calling package and the client identity of the config to url.
     */
    public static String buildUrlParams(String url, String userAccount, String packageName, AppConfig config) {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        appendParam(builder, "account", userAccount);
        appendParam(builder, "pkg", packageName);
        if (config != null) {
            appendParam(builder, "uid", config.getUid());
            appendParam(builder, "version", config.getVersion());
            appendParam(builder, "channel", config.getChannelId());
            appendParam(builder, "sid", config.getSid());
        }
        return builder.toString();
    }

    /**
     * Appends the base parameters sent with every page: platform, its version and the time.
     */
    public static String basePackUrl(String url) {
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        appendParam(builder, "os", "android");
        appendParam(builder, "osver", String.valueOf(Build.VERSION.SDK_INT));
        appendParam(builder, "ts", String.valueOf(System.currentTimeMillis()));
        return builder.toString();
    }

    private static void appendParam(StringBuilder builder, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(key).append('=');
        try {
            builder.append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            builder.append(value);
        }
    }
}
