package com.iflytek.inputmethod.depend.input.font.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told (in another bundle) when the installed fonts or the font in use change.
 */
public interface IFontDataObserver extends IInterface {

    void onFontDataChanged() throws RemoteException;

    abstract class Stub extends Binder implements IFontDataObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
