/*
 * Carries the two events of a client-config request across processes. Stub is the receiving side:
 * it answers transactions by code and forwards them to its own onRequestStart and onRequestFinish.
 * Proxy is the sending side, which asInterface hands out when the binder lives in another process.
 * Both sides must agree on the descriptor and on the two transaction codes.
 */
package com.iflytek.inputmethod.depend.assist.grayconfig.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The remote side of GetConfigCallBack: told when a client-config request starts and finishes.
 */
public interface IGetConfigCallBack extends IInterface {

    void onRequestStart() throws RemoteException;

    void onRequestFinish() throws RemoteException;

    /**
     * Local side: the process that serves IGetConfigCallBack extends this.
     */
    abstract class Stub extends Binder implements IGetConfigCallBack {
        /**
         * The proxy writes this token first into every call and the stub checks it, so a parcel
         * meant for another interface is refused.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack";
        /**
         * The codes follow the declaration order from FIRST_CALL_TRANSACTION. Renumbering them on
         * one side only would send calls to the wrong method.
         */
        static final int TRANSACTION_onRequestStart = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onRequestFinish = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it in its
            // own process and calls there skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IGetConfigCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process answers with the Stub itself, so its calls are direct
            // method calls.
            if (iin instanceof IGetConfigCallBack) {
                return (IGetConfigCallBack) iin;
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
                // Answers the system's query for the interface name with the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRequestStart: {
                    // Throws when the parcel's token is not this descriptor, before the method
                    // runs.
                    data.enforceInterface(DESCRIPTOR);
                    onRequestStart();
                    // Lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRequestFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    onRequestFinish();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here go to the Binder default, which answers false for a code it
            // does not know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGetConfigCallBack {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onRequestStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call wait for the reply. An exception written by the other
                    // side is thrown again here by readException.
                    mRemote.transact(TRANSACTION_onRequestStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The parcels are recycled in finally so they return to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRequestFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onRequestFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
