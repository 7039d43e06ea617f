package com.iflytek.inputmethod.depend.input.skin.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The skin-operation callback other bundles register with the skin service (SkinBinder); its
 * calls are those of OnSkinOperationListener. Stub is the base of a callback living in the
 * caller's own process.
 */
public interface ISkinOperationListener extends IInterface {

    String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.skin.interfaces.ISkinOperationListener";

    void onSkinEnabled(String themeId, boolean success) throws RemoteException;

    void onSkinUnistalled(boolean success) throws RemoteException;

    void onLayoutEnabled(boolean success, int layoutId) throws RemoteException;

    abstract class Stub extends Binder implements ISkinOperationListener {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The listener behind binder when it lives in this process, else null. */
        public static ISkinOperationListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISkinOperationListener ? (ISkinOperationListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
