/*
 * Binder interface of the degrade service. It has a generic call that sends a method name and a
 * Bundle and returns a Bundle, plus register and unregister for IConfigDataChangeListener
 * callbacks. Stub decodes transactions in the serving process and Proxy encodes them in the
 * client, so the two must write and read fields in the same order. Both listener calls share one
 * Parcel layout in Proxy.sendListener. On the serving side,
 * IConfigDataChangeListener.Stub.asInterface turns the received binder back into a listener.
 */
package com.iflytek.configdatalib;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder of the main data process's degrade service: config calls by method code
 * (g, r, ra, sa, s, ct) and the change listeners of other processes.
 */
public interface IRpcDegradeServiceInterface extends IInterface {

    Bundle call(String method, Bundle args) throws RemoteException;

    void registerListener(IConfigDataChangeListener listener) throws RemoteException;

    void unregisterListener(IConfigDataChangeListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IRpcDegradeServiceInterface {
        private static final String DESCRIPTOR = "com.iflytek.configdatalib.IRpcDegradeServiceInterface";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, and Stub and Proxy map each code to
         * its method only through these constants.
         */
        static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterListener = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRpcDegradeServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Returns the local Stub when the binder lives in this process, so calls run directly
            // without parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRpcDegradeServiceInterface) {
                return (IRpcDegradeServiceInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_call: {
                    data.enforceInterface(DESCRIPTOR);
                    String method = data.readString();
                    // The args come after an int flag: 0 stands for null, and 1 means a parceled
                    // Bundle follows.
                    Bundle args = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle result = call(method, args);
                    // The exception header must come before the result, because Proxy reads it
                    // with readException before it reads the result flag.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_registerListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder sent by the client is wrapped as a listener; a null binder
                    // becomes a null listener, which the implementation receives unchanged.
                    registerListener(IConfigDataChangeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterListener:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterListener(IConfigDataChangeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRpcDegradeServiceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle call(String method, Bundle args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(method);
                    if (args != null) {
                        data.writeInt(1);
                        args.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_call, data, reply, 0);
                    reply.readException();
                    // Mirrors the server's reply: a 0 flag gives null, otherwise the Bundle is
                    // read from the reply.
                    return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerListener(IConfigDataChangeListener listener) throws RemoteException {
                sendListener(TRANSACTION_registerListener, listener);
            }

            @Override
            public void unregisterListener(IConfigDataChangeListener listener) throws RemoteException {
                sendListener(TRANSACTION_unregisterListener, listener);
            }

            /**
             * Register and unregister send the same payload; only the transaction code differs.
             */
            private void sendListener(int code, IConfigDataChangeListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
