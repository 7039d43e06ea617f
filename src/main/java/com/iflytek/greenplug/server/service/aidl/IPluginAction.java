package com.iflytek.greenplug.server.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPluginAction extends IInterface {
    void preDeletePlugin(String packageName) throws RemoteException;
}
