package com.iflytek.inputmethod.depend.config.blcconfig;

import android.text.TextUtils;

import app.FlyConfigs;

import java.util.Map;

/**
 * Switches and strings the operation server hands out (by code, e.g. "010023"), kept in the
 * "url_blc" channel of the config store. Number switches are ints; string values are kept
 * with their codes listed under one key, so they can be cleared together.
 */
public class BlcConfig {

    public static final String CHANNEL = "url_blc";

    private static final String KEY_STRING_CODES = "blc_string_codes";

    public static int getConfigValue(String code) {
        return FlyConfigs.getInt(CHANNEL, code);
    }

    public static String getConfigValueString(String code) {
        return FlyConfigs.getString(CHANNEL, code);
    }

    /**
     * A switch grants its feature when the server set it to 1.
     */
    public static boolean hasPermission(String code) {
        return getConfigValue(code) == 1;
    }

    public static void setBlcConfig(Map<String, Integer> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                FlyConfigs.putInt(CHANNEL, entry.getKey(), entry.getValue());
            }
        }
    }

    public static synchronized void setBlcConfigString(Map<String, String> values) {
        if (values == null) {
            return;
        }
        StringBuilder codes = new StringBuilder(FlyConfigs.getString(CHANNEL, KEY_STRING_CODES, ""));
        for (Map.Entry<String, String> entry : values.entrySet()) {
            FlyConfigs.putString(CHANNEL, entry.getKey(), entry.getValue());
            if (!("," + codes + ",").contains("," + entry.getKey() + ",")) {
                if (codes.length() > 0) {
                    codes.append(',');
                }
                codes.append(entry.getKey());
            }
        }
        FlyConfigs.putString(CHANNEL, KEY_STRING_CODES, codes.toString());
    }

    /**
     * Removes every string value set by setBlcConfigString.
     */
    public static synchronized void clearBlcConfigString() {
        String codes = FlyConfigs.getString(CHANNEL, KEY_STRING_CODES, "");
        if (TextUtils.isEmpty(codes)) {
            return;
        }
        for (String code : codes.split(",")) {
            FlyConfigs.remove(CHANNEL, code);
        }
        FlyConfigs.remove(CHANNEL, KEY_STRING_CODES);
    }
}
