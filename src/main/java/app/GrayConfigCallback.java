package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.assist.GrayConfigBinder;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;

/**
 * Hands the start and end of a config request to the remote callback of the caller; a caller
 * whose process is gone is skipped.
 */
public class GrayConfigCallback implements GetConfigCallBack {
    final GrayConfigBinder binder;
    final IGetConfigCallBack callback;

    public GrayConfigCallback(GrayConfigBinder binder, IGetConfigCallBack callback) {
        this.binder = binder;
        this.callback = callback;
    }

    @Override
    public void onRequestStart() {
        if (callback != null) {
            try {
                callback.onRequestStart();
            } catch (RemoteException e) {
            }
        }
    }

    @Override
    public void onRequestFinish() {
        if (callback != null) {
            try {
                callback.onRequestFinish();
            } catch (RemoteException e) {
            }
        }
    }
}
