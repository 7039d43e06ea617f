/*
 * Declares a typed key-value store: put methods write ints, longs, strings and booleans, and get
 * methods read them back, each with a caller default except getString.
 */
package com.iflytek.crashcollect.settings;

/**
 * 数据存储管理类
 */
public interface Settings2 {
    public void putInt(String key, int value);

    public void putLong(String key, long value);

    public void putString(String key, String value);
    
    public void putBoolean(String key, boolean value);

    public boolean contains(String key);
    
    public int getInt(String key, int defValue);

    public long getLong(String key, long defValue);

    public String getString(String key);

    public boolean getBoolean(String key, boolean defValue);
}
