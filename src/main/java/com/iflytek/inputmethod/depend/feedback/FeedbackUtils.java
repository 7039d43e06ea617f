package com.iflytek.inputmethod.depend.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the address of the feedback page: the page's address with the app's values, the kind of
 * feedback and where it was opened from as query parameters.
 */
public class FeedbackUtils {

    /**
     * The app's version, channel and user id, the phone's IMEI only when collectImei is 1, the
     * feedback type when given, the source when not negative, and the mode.
     */
    public static Map<String, String> getFeedbackParam(AppConfig config, int collectImei, String type,
            int source, int mode) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (config != null) {
            putIfPresent(params, "version", config.getVersion());
            putIfPresent(params, "channel", config.getChannelId());
            putIfPresent(params, "uid", config.getUid());
            if (collectImei == 1) {
                putIfPresent(params, "imei", config.getIMEI());
            }
        }
        putIfPresent(params, "type", type);
        if (source >= 0) {
            params.put("from", String.valueOf(source));
        }
        params.put("mode", String.valueOf(mode));
        return params;
    }

    /**
     * The address with the parameters appended, values URL-encoded; null when there is no address.
     */
    public static String getFeedbackUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') >= 0 ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * The address with the app's values, read through the assist process; the IMEI is added when
     * config "110087" is 1.
     */
    public static String getFeedbackUrl(Context context, AssistProcessService assistService, String url) {
        AppConfig config = assistService != null ? new AppConfig(context, assistService.getAppConfig()) : null;
        int collectImei = BlcConfig.getConfigValue("110087") == 1 ? 1 : 0;
        return getFeedbackUrl(url, getFeedbackParam(config, collectImei, null, -1, 0));
    }

    private static void putIfPresent(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
