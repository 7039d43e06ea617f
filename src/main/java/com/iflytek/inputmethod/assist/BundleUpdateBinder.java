/*
 * Relays four input-session and update calls from the IBundleUpdateBinder AIDL interface to a
 * BundleUpdateManager supplied through setRealize. setRealize must be called first: until then the
 * field is null and every relayed call throws NullPointerException.
 */
package com.iflytek.inputmethod.assist;

import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;

class BundleUpdateBinder extends IBundleUpdateBinder.Stub {

    private BundleUpdateManager mBundleUpdateManager;

    /**
     * Set up real operation manager
     */
    public void setRealize(BundleUpdateManager realize) {
        mBundleUpdateManager = realize;
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) throws RemoteException {
        // The EditorInfo is forwarded as received, null included.
        mBundleUpdateManager.onStartInput(editorInfo);
    }

    @Override
    public void onStartInputView() throws RemoteException {
        mBundleUpdateManager.onStartInputView();
    }

    @Override
    public void onFinishInputView() throws RemoteException {
        mBundleUpdateManager.onFinishInputView();
    }

    @Override
    public void checkUpdate() throws RemoteException {
        mBundleUpdateManager.checkUpdate();
    }
}
