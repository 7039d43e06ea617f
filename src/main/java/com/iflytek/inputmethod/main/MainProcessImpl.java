package com.iflytek.inputmethod.main;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.main.services.IMainProcess;

/**
 * The main process's values that other components read and write by number (e.g. 4147: how often
 * the entry permissions were asked, 12299: when last), kept in the run config.
 */
class MainProcessImpl implements IMainProcess {

    static String key(int key) {
        return "main_process_" + key;
    }

    @Override
    public boolean getBoolean(int key) {
        return RunConfig.getBoolean(key(key), false);
    }

    @Override
    public int getInt(int key) {
        return RunConfig.getInt(key(key), 0);
    }

    @Override
    public void setInt(int key, int value) {
        RunConfig.setInt(key(key), value);
    }

    @Override
    public long getLong(int key) {
        return RunConfig.getLong(key(key), 0L);
    }

    @Override
    public void setLong(int key, long value) {
        RunConfig.setLong(key(key), value);
    }
}
