/*
 * Binder interface for a single callback that carries a Uri. Stub receives it in the listening
 * process and dispatches to onConfigChange. Proxy is what a remote holder calls: it writes the Uri
 * into a Parcel and waits for the reply. Both sides must agree on the descriptor, the transaction
 * code and the Parcel layout, which is the interface token, then an int presence flag, then the
 * Uri.
 */
package com.iflytek.configdatalib;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the main data process of a config change, as a content URI (query c = changed keys,
 * r = removed keys, CH = channel).
 */
public interface IConfigDataChangeListener extends IInterface {

    void onConfigChange(Uri uri) throws RemoteException;

    abstract class Stub extends Binder implements IConfigDataChangeListener {
        private static final String DESCRIPTOR = "com.iflytek.configdatalib.IConfigDataChangeListener";
        static final int TRANSACTION_onConfigChange = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IConfigDataChangeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the Stub itself is found and returned, so calls skip parceling;
            // otherwise calls go through a Proxy over the binder.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IConfigDataChangeListener) {
                return (IConfigDataChangeListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onConfigChange) {
                data.enforceInterface(DESCRIPTOR);
                // A 0 flag means the caller passed null, which arrives here as a null Uri.
                Uri uri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                onConfigChange(uri);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IConfigDataChangeListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onConfigChange(Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this call wait until onConfigChange in the other process
                    // returns.
                    remote.transact(TRANSACTION_onConfigChange, data, reply, 0);
                    // Rethrows here any exception the receiving side wrote into the reply; the
                    // finally block still recycles both parcels.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
