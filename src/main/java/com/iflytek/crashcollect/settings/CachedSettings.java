/*
 * Gives the process one shared Settings2 whose storage is a delegate built by SettingsFactory
 * under a fixed settings name. Every operation forwards to that delegate except getInt, which
 * reads the delegate only for keys it contains and otherwise looks in an in-memory map. init must
 * run before getInstance returns a usable object.
 */
package com.iflytek.crashcollect.settings;

import android.content.Context;

import java.util.HashMap;

public class CachedSettings implements Settings2 {
    private Settings2 delegate;
    private HashMap<String, Integer> cache = new HashMap<String, Integer>();

    /**
     * Stays null until init runs; each init call replaces it with a new object and a new delegate.
     */
    private static CachedSettings instance;

    private CachedSettings(Context context) {
        delegate = SettingsFactory.create(context,
                "com.iflytek.crashcollect.CRASH_COLLECTOR_SETTING");
    }

    public static synchronized void init(Context context) {
        instance = new CachedSettings(context.getApplicationContext());
    }

    public static CachedSettings getInstance() {
        return instance;
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        delegate.putBoolean(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        delegate.putInt(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        delegate.putLong(key, value);
    }

    @Override
    public void putString(String key, String value) {
        delegate.putString(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return delegate.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        // When the delegate lacks the key, the lookup falls to the map, so an absent key yields
        // defValue unless the map holds an entry for it.
        return contains(key) ? delegate.getInt(key, defValue) : getCachedInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return delegate.getLong(key, defValue);
    }

    @Override
    public String getString(String key) {
        return delegate.getString(key);
    }

    private int getCachedInt(String key, int defValue) {
        // A null key returns defValue without touching the map.
        return key == null || !cache.containsKey(key) ? defValue : cache.get(key);
    }
}
