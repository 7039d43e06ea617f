/*
 * Turns the font manager's ListLoadCallback results into calls on the remote IFontLoadCallback. A
 * successful load passes the list and flag through unchanged, and a failure calls onLoadFail. A
 * RemoteException from the remote side is caught and dropped in both paths.
 */
package app;

import android.os.RemoteException;

import com.iflytek.inputmethod.common.mvp.load.ListLoadCallback;
import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;
import com.iflytek.inputmethod.depend.input.font.interfaces.IFontLoadCallback;

import java.util.List;

class FontLoadCallbackAdapter implements ListLoadCallback {

    final FontBinder binder;
    final IFontLoadCallback callback;

    FontLoadCallbackAdapter(FontBinder fontbinder, IFontLoadCallback ifontloadcallback) {
        binder = fontbinder;
        callback = ifontloadcallback;
    }

    @Override
    public void onLoadSuccess(List o, boolean flag) {
        // The raw List from ListLoadCallback is passed on as a list of LocalFontItem without any
        // element check.
        notifyLoadSuccess(o, flag);
    }

    public void notifyLoadSuccess(List<LocalFontItem> list, boolean flag) {
        try {
            callback.onLoadSuccess(list, flag);
        } catch (RemoteException remoteexception) {
        }
        return;
    }

    @Override
    public void onLoadFail() {
        try {
            callback.onLoadFail();
        } catch (RemoteException remoteexception) {
        }
        return;
    }
}
