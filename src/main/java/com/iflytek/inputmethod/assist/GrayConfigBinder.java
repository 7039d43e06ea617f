package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import app.GrayConfigCallback;

import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.services.IGrayConfigManager;
import com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder;

/**
 * {@link GrayConfigBinder} exposes gray config lookup via IPC.
 * It adapts the remote callback type to the one the manager expects.
 */
public class GrayConfigBinder extends IGrayConfigBinder.Stub {

    private IGrayConfigManager mGrayConfigManager;

    /**
     * Package-private, so only this package can create instances even though the class is public.
     */
    GrayConfigBinder() {
    }

    /**
     * setRealize:set the gray config manager.
     */
    public void setRealize(IGrayConfigManager manager) {
        mGrayConfigManager = manager;
    }

    @Override
    public boolean getClientConfig(IGetConfigCallBack iGetConfigCallBack, String configCode, boolean syncFlag) throws RemoteException {
        // A new GrayConfigCallback wraps the remote callback on every call to adapt it to the
        // manager's type. The manager's boolean is returned unchanged.
        return mGrayConfigManager.getGrayConfig(new GrayConfigCallback(this, iGetConfigCallBack), configCode, syncFlag);
    }
}
