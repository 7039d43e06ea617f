/*
 * Adapts an IImeInstallListener to the ImeInstallCallback that the download manager calls,
 * forwarding install unchanged. A RemoteException from the listener is caught and discarded, so
 * the manager never sees it.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallCallback;

//安装回调
class  ImeInstallCallbackWrapper implements ImeInstallCallback {
    final IImeInstallListener listener;
    final DownloadBinderDelegate owner;

    ImeInstallCallbackWrapper(DownloadBinderDelegate delegate, IImeInstallListener l){
        owner = delegate;
        listener = l;
    }

    @Override
    public void install(String url, int type, String filePath, DownloadExtraBundle downloadExtraBundle) {
        try {
            // A null listener causes a NullPointerException here, which the catch does not cover.
            listener.install(url, type, filePath, downloadExtraBundle);
        } catch (RemoteException e) {
        }
    }
}
