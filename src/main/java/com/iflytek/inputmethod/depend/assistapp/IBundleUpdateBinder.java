/*
 * Forwards input-session events (input start with its EditorInfo, input view start and finish) and
 * an update check to an implementation over Binder. Stub.onTransact reads each call's arguments,
 * invokes the matching abstract method on the implementing object and replies with only a success
 * header. asInterface returns the in-process implementation or wraps a remote binder in
 * BundleUpdateBinderProxy.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import app.BundleUpdateBinderProxy;

public interface IBundleUpdateBinder extends IInterface {

    void checkUpdate() throws RemoteException;

    void onFinishInputView() throws RemoteException;

    /**
     * editorInfo may be null, since onTransact passes null when the sender's presence flag is 0.
     */
    void onStartInput(EditorInfo editorInfo) throws RemoteException;

    void onStartInputView() throws RemoteException;

    public static abstract class Stub extends Binder implements IBundleUpdateBinder {

        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder";
        /**
         * These must equal the literal case labels in onTransact and the codes the sender uses.
         */
        static final int TRANSACTION_checkUpdate = 4;
        static final int TRANSACTION_onFinishInputView = 3;
        static final int TRANSACTION_onStartInput = 1;
        static final int TRANSACTION_onStartInputView = 2;

        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface hand this object back directly within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null yields null, a local implementation is returned as is, and any other binder is
         * wrapped in BundleUpdateBinderProxy.
         */
        public static IBundleUpdateBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IBundleUpdateBinder)) {
                return new BundleUpdateBinderProxy(obj);
            }
            return (IBundleUpdateBinder) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            EditorInfo editorInfo;
            switch (code) {
                // This code is answered with the descriptor alone, without a token check.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int flags whether an EditorInfo follows; when it is nonzero,
                    // EditorInfo.CREATOR builds the object from the rest of the parcel.
                    if (data.readInt() != 0) {
                        editorInfo = EditorInfo.CREATOR.createFromParcel(data);
                    } else {
                        editorInfo = null;
                    }
                    onStartInput(editorInfo);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onStartInputView();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    onFinishInputView();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    checkUpdate();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes other than 1 to 4 and the descriptor query are left to Binder's own
                    // onTransact.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
