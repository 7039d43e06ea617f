package com.iflytek.greenplug.server.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageDataObserver extends IInterface {
    void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException;
}
