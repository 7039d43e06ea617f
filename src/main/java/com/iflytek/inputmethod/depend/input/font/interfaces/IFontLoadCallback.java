package com.iflytek.inputmethod.depend.input.font.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.font.entities.LocalFontItem;

import java.util.List;

/**
 * Hears the result of listing the installed fonts (FontBinder.loadFonts). Stub is the base of
 * a callback living in the caller's own process.
 */
public interface IFontLoadCallback extends IInterface {

    void onLoadSuccess(List<LocalFontItem> fonts, boolean fromCache) throws RemoteException;

    void onLoadFail() throws RemoteException;

    abstract class Stub extends Binder implements IFontLoadCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
