/*
 * Static helpers for the operation-server client that share no state. postCDNStatistics builds a
 * form body through appendParam on the caller's thread, then posts it on an AsyncExecutor thread
 * and only logs the outcome. getPermissionData turns the app config's identity fields into a JSON
 * string. resolveGetConfigConfig reads each item through keyValue and files the pair by whether
 * its value parses as an int.
 */
package com.iflytek.inputmethod.blc.impl;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.sdk.thread.AsyncExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Helpers of the operation-server client: the CDN download statistics, the identity data of
 * the permission request, and the split of the server's config items.
 */
public final class BlcUtils {

    private static final String TAG = "BlcUtils";

    private BlcUtils() {
    }

    /**
     * Posts, in the background, how a CDN download started: the command its link came from,
     * its length and the server that sent it, with the client's uid and version and the
     * server-given config value (form-encoded).
     */
    public static void postCDNStatistics(IAppConfig appConfig, String configValue, final String url, String cmd,
                                         long length, String serverInfo) {
        // An empty or null url ends the call before any form is built or any task is scheduled.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StringBuilder form = new StringBuilder();
        // A null appConfig or a null getter result leaves that key out of the form, through
        // appendParam. length is always present because String.valueOf on a long never gives null.
        // For example, uid "u1", version "2", cmd null, length 10 and the rest null give
        // uid=u1&version=2&length=10.
        appendParam(form, "uid", appConfig == null ? null : appConfig.getUid());
        appendParam(form, "version", appConfig == null ? null : appConfig.getVersion());
        appendParam(form, "cmd", cmd);
        appendParam(form, "length", String.valueOf(length));
        appendParam(form, "server", serverInfo);
        appendParam(form, "config", configValue);
        final byte[] body = form.toString().getBytes();
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Writing the body and then asking for the response code is what sends the
                    // request. The code is only logged, so a non-200 answer and an IOException
                    // both end quietly when debug logging is off.
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    int code = connection.getResponseCode();
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "cdn statistics posted: " + code);
                    }
                } catch (IOException e) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "cdn statistics failed: " + e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Appends key=value URL-encoded as UTF-8, so "a b" becomes key=a+b. A null value adds nothing,
     * not even the separator.
     */
    private static void appendParam(StringBuilder form, String key, String value) {
        if (value == null) {
            return;
        }
        // The '&' goes only before pairs after the first, so skipped keys leave no doubled or
        // leading separator.
        if (form.length() > 0) {
            form.append('&');
        }
        try {
            form.append(key).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            form.append(key).append('=').append(value);
        }
    }

    /**
     * The client's identity for the permission-config request, as JSON; null without a config.
     */
    public static String getPermissionData(IAppConfig appConfig) {
        if (appConfig == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put removes the mapping when the value is null, so a getter
            // returning null leaves its key out of the JSON rather than writing null.
            json.put("uid", appConfig.getUid());
            json.put("aid", appConfig.getAid());
            json.put("osid", appConfig.getOSID());
            json.put("version", appConfig.getVersion());
            json.put("channel", appConfig.getChannelId());
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /**
     * Splits server config items into the integer ones and the others; null and empty keys are
     * skipped.
     */
    public static void resolveGetConfigConfig(String tag, Map<String, Integer> intConfigs,
                                              Map<String, String> stringConfigs, Object[] items) {
        if (items == null) {
            return;
        }
        for (Object item : items) {
            String[] pair = keyValue(item);
            // A null value skips the item as well. An empty value is kept and, since it cannot be
            // parsed as a number, lands in stringConfigs.
            if (pair == null || TextUtils.isEmpty(pair[0]) || pair[1] == null) {
                continue;
            }
            try {
                // The value is trimmed only for the int parse: " 12 " stores 12 in intConfigs,
                // while "12a" fails and is stored untrimmed in stringConfigs. A repeated key
                // replaces the earlier value only in the map the new value goes to.
                intConfigs.put(pair[0], Integer.parseInt(pair[1].trim()));
            } catch (NumberFormatException e) {
                stringConfigs.put(pair[0], pair[1]);
            }
            if (Logging.isDebugLogging()) {
                Logging.d(tag, "config " + pair[0] + " = " + pair[1]);
            }
        }
    }

    /**
     * Reads the entry's key and value fields as they are; either may be null, which the caller
     * checks.
     */
    private static String[] keyValue(Object item) {
        if (item instanceof com.iflytek.inputmethod.blc.pb.nano.CommonProtos.Entry) {
            com.iflytek.inputmethod.blc.pb.nano.CommonProtos.Entry entry =
                    (com.iflytek.inputmethod.blc.pb.nano.CommonProtos.Entry) item;
            return new String[] {entry.key, entry.value};
        }
        return null;
    }
}
