package com.iflytek.greenplug.server.service.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IApplicationCallback extends IInterface {
    Bundle onCallback(Bundle bundle) throws RemoteException;
}
