package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

public interface IBundleUpdateBinder extends IInterface {

    void checkUpdate() throws RemoteException;

    void onFinishInputView() throws RemoteException;

    /**
     * editorInfo may arrive null when the caller passed none.
     */
    void onStartInput(EditorInfo editorInfo) throws RemoteException;

    void onStartInputView() throws RemoteException;
}
