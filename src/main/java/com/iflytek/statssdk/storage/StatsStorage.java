/*
 * Gives static access to the SDK's stored values and passes every call to SettingsPersistHelper.
 * getValue and setValue go through the preferences store, while the Persistent variants go through
 * the file store that needs a Context. The Sp and Sdcard methods are aliases of those two pairs
 * and behave identically.
 */
package com.iflytek.statssdk.storage;

import android.content.Context;

/**
 * 统计SDK的持久数据：加密存入SharedPreferences，需要跨卸载保留的值另存SD卡
 */
public final class StatsStorage {

    private StatsStorage() {
    }

    public static String getValue(String key) {
        return SettingsPersistHelper.readSetting(key);
    }

    public static void setValue(String key, String value) {
        SettingsPersistHelper.saveSetting(key, value);
    }

    public static String getPersistentValue(Context context, String key) {
        return SettingsPersistHelper.readSettingFromFile(context, key);
    }

    public static void setPersistentValue(Context context, String key, String value) {
        SettingsPersistHelper.saveSettingToFile(context, key, value);
    }

    public static String getFromSp(String key) {
        // Same as getValue and kept as a second name for the preferences store.
        return getValue(key);
    }

    public static void saveToSp(String key, String value) {
        setValue(key, value);
    }

    public static String getFromSdcard(Context context, String key) {
        // Same as getPersistentValue and kept as a second name for the file store.
        return getPersistentValue(context, key);
    }

    public static void saveToSdcard(Context context, String key, String value) {
        setPersistentValue(context, key, value);
    }
}
