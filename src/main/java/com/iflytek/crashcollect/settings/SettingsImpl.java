/*
 * Keeps key-value settings in one named SharedPreferences file. Each put method opens its own
 * editor, writes one key and calls apply(). Each get reads straight from the preferences object,
 * so a read right after a write in the same process already sees the new value.
 */
package com.iflytek.crashcollect.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences backed settings. The file is opened in multi-process mode, since every
 * process of the app shares the crash collector's settings.
 */
public class SettingsImpl implements Settings2 {

    private final SharedPreferences preferences;

    @SuppressWarnings("deprecation")
    public SettingsImpl(Context context, String spname) {
        // The name passed in selects the file, so two instances built with the same name read and
        // write the same stored values.
        preferences = context.getSharedPreferences(spname, Context.MODE_MULTI_PROCESS);
    }

    @Override
    public void putInt(String key, int value) {
        // apply() writes to disk in the background and reports no failure. Because every put is a
        // separate edit, setting several keys together is not one atomic change.
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public String getString(String key) {
        // Unlike the other getters there is no default value here, so an absent key returns null.
        return preferences.getString(key, null);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
