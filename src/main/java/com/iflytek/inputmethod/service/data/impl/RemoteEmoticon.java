/*
 * Bridges a HotwordDict to the IRemoteEmoticon AIDL stub. get starts an asynchronous share-app
 * load with this object as the completion listener, and onFinish forwards the loaded list, wrapped
 * in RemoteEmoticonData, to the listener saved by the most recent get. Import and export hand
 * their caller's listener to per-call callback objects instead, so only get uses the stored
 * listener field. destroy clears that field, after which late load results are dropped.
 */
package com.iflytek.inputmethod.service.data.impl;

import android.os.RemoteException;

import app.EmoticonOperatorCallback;
import app.EmoticonResultCallback;
import app.HotwordDict;
import app.ShareAppItem;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticon;
import com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticonListener;

import java.util.ArrayList;

public class RemoteEmoticon extends IRemoteEmoticon.Stub implements OnFinishListener<ArrayList<ShareAppItem>> {
    private HotwordDict mImpl;
    private IRemoteEmoticonListener mListener;

    public RemoteEmoticon(HotwordDict impl) {
        this.mImpl = impl;
    }

    /**
     * The listener is stored before loading starts so that a synchronous completion still finds
     * it; with no dictionary, onFinish is called directly with null data so the caller is still
     * answered.
     */
    @Override
    public void get(IRemoteEmoticonListener listener) {
        this.mListener = listener;
        if (this.mImpl != null) {
            this.mImpl.loadShareApps(this, false);
        } else {
            onFinish(false, null, null);
        }
    }

    /**
     * With no dictionary the listener gets result code 1007 at once; fileType is not used on
     * either path, and export below behaves the same way.
     */
    @Override
    public void importEmoticon(String filePath, int fileType, boolean isOverwrite, IRemoteEmoticonListener listener) {
        if (this.mImpl != null) {
            this.mImpl.importEmoticons(filePath, isOverwrite, new EmoticonOperatorCallback(this, listener));
        } else if (listener != null) {
            try {
                listener.onOperaterResult(1007);
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public void exportEmoticon(String filePath, int fileType, IRemoteEmoticonListener listener) {
        if (this.mImpl != null) {
            this.mImpl.exportEmoticons(filePath, new EmoticonResultCallback(this, listener));
        } else if (listener != null) {
            try {
                listener.onOperaterResult(1007);
            } catch (RemoteException e) {
            }
        }
    }

    public void destroy() {
        this.mListener = null;
    }

    @Override
    public void onFinish(boolean result, ArrayList<ShareAppItem> data, Object objData) {
        try {
            if (this.mListener == null) {
                return;
            }
            if (data != null) {
                this.mListener.onFinish(new RemoteEmoticonData(data));
            } else {
                this.mListener.onFinish(null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
