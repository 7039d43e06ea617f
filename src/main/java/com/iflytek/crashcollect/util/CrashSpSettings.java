/*
 * Offers static helpers that read, write and remove int entries in a private SharedPreferences
 * file named by the caller. Each call opens the file afresh through openPrefs, and any exception
 * is logged and swallowed, so callers never see failures.
 */
package com.iflytek.crashcollect.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

public class CrashSpSettings  {

    private SharedPreferences prefs;
    /**
     * Only openPrefs constructs instances; the object just carries the SharedPreferences handle.
     */
    private CrashSpSettings(Context c, String namespace) {
        prefs = c.getSharedPreferences(namespace, Context.MODE_PRIVATE);
    }

    private static CrashSpSettings openPrefs(Context c, String namespace) {
        return new CrashSpSettings(c, namespace);
    }
    
    /**
     * 保存指定整型值
     * 
     * @param namespace 保存配置文件名
     * @param key 配置项关键字
     * @param value 保存信息
     */
    public static void setInt(Context c, String namespace, String key, int value) {
        try {
            SharedPreferences.Editor editor = openPrefs(c, namespace).prefs.edit();
            editor.putInt(key, value);
            // commit writes synchronously, so the value is stored when setInt returns.
            editor.commit();
        } catch (Exception ex) {
            Logging.e("CrashSpSettings", "setSetting(" + key + ", " + value + ")", ex);
        }
    }
    
    /**
     * 获取指定整型值
     * 
     * @param namespace 保存配置文件名
     * @param key 配置项关键字
     * @param defaultValue 默认值
     */
    public static int getInt(Context c, String namespace, String key, int defaultValue) {
        int value = defaultValue;

        try {
            // On any failure value keeps defaultValue, so callers get the default rather than an
            // exception.
            value = openPrefs(c, namespace).prefs.getInt(key, defaultValue);
        } catch (Exception ex) {
            Logging.e("CrashSpSettings", "getSetting()", ex);
        }

        return value;
    }
    
    /**
     * 删除指定配置数据
     * 
     * @param namespace  配置文件名
     * @param key  数据关键字
     */
    public static void removeSetting2(Context c, String namespace, String key) {
        try {
            // Null or empty keys are skipped without opening the file.
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences.Editor editor = openPrefs(c, namespace).prefs.edit();
                editor.remove(key);
                editor.commit();
            }
        } catch (Exception ex) {
            Logging.e("CrashSpSettings", "removeSetting(" + key + ")", ex);
        }
    }
}
