package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import android.view.inputmethod.EditorInfo;
import app.BundleUpdateBinderProxy;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;

/**
 * The bundle updates of the assist process reached through its binder.
 * A call that fails because the other process is gone answers the default value.
 */
class BundleUpdateClient implements BundleUpdateManager {

    private final IBundleUpdateBinder mBinder;

    BundleUpdateClient(IBundleUpdateBinder binder) {
        mBinder = binder;
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) {
        try {
            mBinder.onStartInput(editorInfo);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onStartInputView() {
        try {
            mBinder.onStartInputView();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onFinishInputView() {
        try {
            mBinder.onFinishInputView();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void checkUpdate() {
        try {
            mBinder.checkUpdate();
        } catch (RemoteException e) {
        }
    }
}
