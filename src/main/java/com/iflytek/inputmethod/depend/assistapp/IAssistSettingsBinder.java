package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Each call crosses a process boundary through a binder, so any method can fail with
 * RemoteException when the remote side dies.
 */
public interface IAssistSettingsBinder extends IInterface {

    /**
     * Only getBoolean takes a caller default. What getInt, getLong and getString return for an
     * absent key is left to the implementation.
     */
    boolean getBoolean(String key, boolean defaultValue) throws RemoteException;

    int getInt(String key) throws RemoteException;

    long getLong(String key) throws RemoteException;

    String getString(String key) throws RemoteException;

    boolean isOemNotShowPromptDialog() throws RemoteException;

    void saveSettings() throws RemoteException;

    void setBoolean(String key, boolean value) throws RemoteException;

    void setInt(String key, int value) throws RemoteException;

    void setLong(String key, long value) throws RemoteException;

    void setString(String key, String value) throws RemoteException;

    void syncSettingsComplete() throws RemoteException;
}
