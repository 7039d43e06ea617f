/*
 * Delivers the outcome of an install across processes. The outcome is an install id, a path, a
 * version and an error code. Stub.asInterface yields the local Stub inside the serving process, or
 * otherwise a Proxy that parcels the four values and transacts. Stub.onTransact verifies the
 * token, reads the values back in the same order and calls onImeInstallFinish. All four values are
 * plain ints and strings, so no presence marker is written.
 */
package com.iflytek.inputmethod.depend.download.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote receiver of an install result.
 */
public interface IImeInstallResultListener extends IInterface {

    void onImeInstallFinish(int installId, String path, String version, int errorCode) throws RemoteException;

    /**
     * Local side: the process that serves IImeInstallResultListener extends this.
     */
    abstract class Stub extends Binder implements IImeInstallResultListener {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.download.interfaces.IImeInstallResultListener";
        /**
         * The code Proxy and Stub share for onImeInstallFinish, the interface's only method.
         */
        static final int TRANSACTION_onImeInstallFinish = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Binding this object to DESCRIPTOR lets asInterface return it directly to callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IImeInstallResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A non-null result here means the caller shares the process, so no Proxy is needed.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IImeInstallResultListener) {
                return (IImeInstallResultListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onImeInstallFinish: {
                    // Stops before reading if the parcel was written for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    // The fourth value read is the error code, matching the Proxy's last writeInt.
                    int arg3 = data.readInt();
                    onImeInstallFinish(arg0, arg1, arg2, arg3);
                    // Without this success marker, the Proxy's readException would have nothing to
                    // read.
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code gets Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IImeInstallResultListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onImeInstallFinish(int installId, String path, String version, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(installId);
                    _data.writeString(path);
                    _data.writeString(version);
                    _data.writeInt(errorCode);
                    // Flags 0 waits for the remote listener to return rather than sending one-way.
                    mRemote.transact(TRANSACTION_onImeInstallFinish, _data, _reply, 0);
                    // Surfaces on the calling side an exception thrown by the remote listener.
                    _reply.readException();
                } finally {
                    // The finally block recycles both parcels on success and on failure.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
