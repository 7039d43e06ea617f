package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import app.AssistSettingsBinderProxy;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder;

/**
 * The settings of the assist process reached through its settings binder.
 * A call that fails because the other process is gone answers the default value.
 */
class AssistSettingsClient implements IAssistSettings {

    private final IAssistSettingsBinder mBinder;

    AssistSettingsClient(IAssistSettingsBinder binder) {
        mBinder = binder;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return mBinder.getBoolean(key, defaultValue);
        } catch (RemoteException e) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key) {
        try {
            return mBinder.getInt(key);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public long getLong(String key) {
        try {
            return mBinder.getLong(key);
        } catch (RemoteException e) {
            return 0;
        }
    }

    @Override
    public String getString(String key) {
        try {
            return mBinder.getString(key);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void setBoolean(String key, boolean value) {
        try {
            mBinder.setBoolean(key, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void setInt(String key, int value) {
        try {
            mBinder.setInt(key, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void setLong(String key, long value) {
        try {
            mBinder.setLong(key, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void setString(String key, String value) {
        try {
            mBinder.setString(key, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void save() {
        try {
            mBinder.saveSettings();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void syncSettingsComplete() {
        try {
            mBinder.syncSettingsComplete();
        } catch (RemoteException e) {
        }
    }

    @Override
    public boolean isOemNotShowPromptDialog() {
        try {
            return mBinder.isOemNotShowPromptDialog();
        } catch (RemoteException e) {
            return false;
        }
    }
}
