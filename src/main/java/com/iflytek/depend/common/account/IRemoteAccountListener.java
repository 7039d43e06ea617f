/*
 * Carries account backup and recovery progress between processes over Binder. A holder of an
 * IBinder gets an IRemoteAccountListener from Stub.asInterface. When the listener lives in the
 * same process it gets a direct reference; otherwise it gets a Proxy that writes each call into a
 * Parcel and sends it. On the listener's side, Stub.onTransact reads the Parcel back and calls the
 * matching abstract method. Both sides depend on the shared transaction codes and on writing and
 * reading arguments in the same order.
 */
package com.iflytek.depend.common.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote receiver of the progress of an account backup or recovery: for each item code its flags
 * (state) and retry count, and the end of all items.
 */
public interface IRemoteAccountListener extends IInterface {

    void onBackupStatus(int code, int flags, int retryCount) throws RemoteException;

    void onRecoverStatus(int code, int flags, int retryCount) throws RemoteException;

    void onBackupFinish() throws RemoteException;

    void onRecoverFinish() throws RemoteException;

    /**
     * Local side: the process that listens extends this.
     */
    abstract class Stub extends Binder implements IRemoteAccountListener {
        /**
         * Every Proxy call writes this as its interface token, and enforceInterface checks it on
         * receipt. It is also the key that attachInterface and queryLocalInterface use to find the
         * local object.
         */
        private static final String DESCRIPTOR = "com.iflytek.depend.common.account.IRemoteAccountListener";
        /**
         * Stub and Proxy both use these codes, so the numbering must be identical in every process
         * that talks through this interface.
         */
        static final int TRANSACTION_onBackupStatus = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onRecoverStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBackupFinish = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onRecoverFinish = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR. Because of this, asInterface called with
            // this binder in the same process returns the object itself rather than wrapping it in
            // a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IRemoteAccountListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRemoteAccountListener) {
                return (IRemoteAccountListener) iin;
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
                case TRANSACTION_onBackupStatus:
                // Both status calls carry the same payload: three ints, read in the order
                // Proxy.transact writes them (code, flags, retryCount). Only the method they
                // dispatch to differs.
                case TRANSACTION_onRecoverStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    int arg1 = data.readInt();
                    int arg2 = data.readInt();
                    if (code == TRANSACTION_onBackupStatus) {
                        onBackupStatus(arg0, arg1, arg2);
                    } else {
                        onRecoverStatus(arg0, arg1, arg2);
                    }
                    // Writes the success header that Proxy.transact reads with readException
                    // before returning to its caller.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBackupFinish:
                    data.enforceInterface(DESCRIPTOR);
                    onBackupFinish();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onRecoverFinish:
                    data.enforceInterface(DESCRIPTOR);
                    onRecoverFinish();
                    reply.writeNoException();
                    return true;
            }
            // Codes not listed above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteAccountListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onBackupStatus(int code, int flags, int retryCount) throws RemoteException {
                transact(TRANSACTION_onBackupStatus, code, flags, retryCount);
            }

            @Override
            public void onRecoverStatus(int code, int flags, int retryCount) throws RemoteException {
                transact(TRANSACTION_onRecoverStatus, code, flags, retryCount);
            }

            @Override
            public void onBackupFinish() throws RemoteException {
                transact(TRANSACTION_onBackupFinish);
            }

            @Override
            public void onRecoverFinish() throws RemoteException {
                transact(TRANSACTION_onRecoverFinish);
            }

            /**
             * Writes the interface token, then each int in argument order; the finish calls pass
             * no ints, so only the token is sent. Flags 0 make the call synchronous, so the caller
             * waits until the listener's method returns. readException rethrows any exception
             * reported in the reply. Both parcels are recycled in finally, including when transact
             * throws.
             */
            private void transact(int transaction, int... args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    for (int arg : args) {
                        _data.writeInt(arg);
                    }
                    mRemote.transact(transaction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
