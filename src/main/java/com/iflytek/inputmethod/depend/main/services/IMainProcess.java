package com.iflytek.inputmethod.depend.main.services;

/**
 * Settings of the main process read and written from other processes, by key.
 */
public interface IMainProcess {

    boolean getBoolean(int key);

    int getInt(int key);

    void setInt(int key, int value);

    long getLong(int key);

    void setLong(int key, long value);
}
