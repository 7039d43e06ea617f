/*
 * Adds and removes IImeLifeCycleListener instances across processes over Binder. Proxy.send writes
 * the interface token and the listener's binder. Stub.onTransact reads that binder, wraps it with
 * IImeLifeCycleListener.Stub.asInterface, and passes it to the register or unregister method. The
 * implementation receives the local object when both sides share a process, and a fresh Proxy
 * otherwise.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;

/**
 * Registers listeners of the keyboard's life cycle from other processes.
 */
public interface IImeLifeCycleBinder extends IInterface {

    void regesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException;

    void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IImeLifeCycleBinder {
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.IImeLifeCycleBinder";
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IImeLifeCycleBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IImeLifeCycleBinder) {
                return (IImeLifeCycleBinder) local;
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
            // Both calls carry the same payload, so they share one parse and differ only in the
            // method called.
            if (code == TRANSACTION_register || code == TRANSACTION_unregister) {
                data.enforceInterface(DESCRIPTOR);
                // A null binder becomes a null listener. Across processes each call builds a new
                // Proxy, and Proxy does not override equals. Comparing listener objects will
                // therefore not match two proxies for the same listener; their asBinder() results
                // are what can be compared.
                IImeLifeCycleListener listener = IImeLifeCycleListener.Stub.asInterface(data.readStrongBinder());
                if (code == TRANSACTION_register) {
                    regesterImeLifeCycleCallback(listener);
                } else {
                    unregesterImeLifeCycleCallback(listener);
                }
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IImeLifeCycleBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, IImeLifeCycleListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, not rejected.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flags 0 make register and unregister wait for the implementation to return.
                    // readException rethrows any failure it reported, and both parcels are
                    // recycled in finally.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void regesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException {
                send(TRANSACTION_register, listener);
            }

            @Override
            public void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener) throws RemoteException {
                send(TRANSACTION_unregister, listener);
            }
        }
    }
}
