/*
 * Hand-written binder interface with a single transaction: a caller passes a method string and a
 * service name and gets back a binder or null. Stub is the receiving side, which unpacks the
 * transaction and runs call; Proxy is the calling side, which packs both strings into a parcel and
 * sends them through the remote binder. Both sides must write and read the interface token, the
 * method and the name in the same order.
 */
package com.iflytek.figi.servicebus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder a process's BaseBinderService hands out: call("getService", name) returns the binder
 * of the service published under that name in that process.
 */
public interface IServiceCall extends IInterface {

    IBinder call(String method, String name) throws RemoteException;

    abstract class Stub extends Binder implements IServiceCall {
        private static final String DESCRIPTOR = "com.iflytek.figi.servicebus.IServiceCall";
        static final int TRANSACTION_call = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this stub under the descriptor, so asInterface in the same process finds
            // it and calls it directly without parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceCall asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process yields the stub itself; a binder from another process
            // yields null here and is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IServiceCall) {
                return (IServiceCall) local;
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
            if (code == TRANSACTION_call) {
                // Throws unless the parcel starts with the token the Proxy writes, so a
                // transaction meant for another interface is not read as a call.
                data.enforceInterface(DESCRIPTOR);
                IBinder result = call(data.readString(), data.readString());
                // Written before the result because the Proxy reads the exception header first; a
                // null result travels as a null binder.
                reply.writeNoException();
                reply.writeStrongBinder(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IServiceCall {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder call(String method, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(method);
                    data.writeString(name);
                    remote.transact(TRANSACTION_call, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    // Recycled on every path, also when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
