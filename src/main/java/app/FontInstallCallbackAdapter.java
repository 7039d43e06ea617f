/*
 * Forwards a finished local install to the remote IImeInstallResultListener with the same id,
 * path, version and error code. Any RemoteException is swallowed so it does not propagate back
 * into the caller of onImeInstallFinish.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

class FontInstallCallbackAdapter implements ImeInstallResultListener {

    final FontBinder binder;
    final IImeInstallResultListener listener;

    FontInstallCallbackAdapter(FontBinder fontbinder, IImeInstallResultListener iimeinstallresultlistener) {
        binder = fontbinder;
        listener = iimeinstallresultlistener;
    }

    @Override
    public void onImeInstallFinish(int installId, String path, String version, int errorCode) {
        try {
            listener.onImeInstallFinish(installId, path, version, errorCode);
        } catch (RemoteException remoteexception) {
        }
    }
}
