/*
 * Carries a request to install a finished download from one process to another over Binder. A
 * caller passes an IBinder to Stub.asInterface and gets back either the local Stub or a Proxy. The
 * Proxy writes the interface token, url, type, file path and an optional bundle into a Parcel,
 * then transacts. On the serving side, Stub.onTransact checks the token, reads the same fields
 * back in the same order, calls install and writes an empty reply so that a failure can travel
 * back to the caller. The write order in Proxy.install and the read order in onTransact must stay
 * identical.
 */
package com.iflytek.inputmethod.depend.download.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

/**
 * Remote installer of finished downloads (skins, expressions, dictionaries, apps), set by the IME process.
 */
public interface IImeInstallListener extends IInterface {

    void install(String url, int type, String filePath, DownloadExtraBundle extra) throws RemoteException;

    /**
     * Local side: the process that serves IImeInstallListener extends this.
     */
    abstract class Stub extends Binder implements IImeInstallListener {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener";
        /**
         * The code that both sides use to identify install. Proxy and Stub must agree on it, and
         * it is the first call code because install is the interface's only method.
         */
        static final int TRANSACTION_install = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process finds it instead of building a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IImeInstallListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Inside the serving process this returns the Stub itself, so calls skip parceling
            // entirely; in any other process it gives null and a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IImeInstallListener) {
                return (IImeInstallListener) iin;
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
                // Answers the Binder query for the interface name with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_install: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR before any field is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    // A leading int marks the bundle: 0 means null, anything else means the
                    // bundle's fields follow. This matches the 1/0 marker the Proxy writes.
                    DownloadExtraBundle arg3 = (data.readInt() != 0 ? DownloadExtraBundle.CREATOR.createFromParcel(data) : null);
                    install(arg0, arg1, arg2, arg3);
                    // Marks success in the reply, which the Proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than the two handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IImeInstallListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void install(String url, int type, String filePath, DownloadExtraBundle extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeInt(type);
                    _data.writeString(filePath);
                    if (extra != null) {
                        _data.writeInt(1);
                        extra.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so the caller blocks until the remote
                    // install returns.
                    mRemote.transact(TRANSACTION_install, _data, _reply, 0);
                    // Rethrows on this side any exception that the remote side wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
