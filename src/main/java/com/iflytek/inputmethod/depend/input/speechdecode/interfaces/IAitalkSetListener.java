package com.iflytek.inputmethod.depend.input.speechdecode.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A listener of the offline speech settings (install, enable) that the main process keeps in a
 * RemoteCallbackList for the settings screens.
 */
public interface IAitalkSetListener extends IInterface {

    /**
     * The result of an offline speech operation: action is one of IAitalkCallback's ACTION_
     * values (disable, contact optimisation, init after install), errorCode 0 on success.
     */
    void onAitalkResult(int action, int errorCode) throws RemoteException;
}
