/*
 * Passes a request for a client config entry, identified by a code string, from one process to
 * another over Android Binder, together with an IGetConfigCallBack binder and a flag, and returns
 * a boolean. A caller turns an IBinder into this interface with Stub.asInterface. If the serving
 * object lives in another process, the Proxy writes the interface token, callback binder, code and
 * flag into a Parcel. Stub.onTransact in the serving process reads them back in that same order
 * and calls its getClientConfig. Both sides rely on the shared DESCRIPTOR string and transaction
 * number.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.IGetConfigCallBack;

/**
 * Gray (client) config requests of the assist process across processes.
 */
public interface IGrayConfigBinder extends IInterface {

    /**
     * The boolean result crosses as an int, 1 for true and 0 for false, and the reader counts any
     * non-zero int as true.
     */
    boolean getClientConfig(IGetConfigCallBack iGetConfigCallBack, String configCode, boolean syncFlag) throws RemoteException;

    /**
     * Local side: the process that serves IGrayConfigBinder extends this.
     */
    abstract class Stub extends Binder implements IGrayConfigBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder";
        /**
         * FIRST_CALL_TRANSACTION is 1, so this call's code is 1; Proxy and onTransact must use the
         * same number.
         */
        static final int TRANSACTION_getClientConfig = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process finds it and calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IGrayConfigBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IGrayConfigBinder) {
                return (IGrayConfigBinder) iin;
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
                case TRANSACTION_getClientConfig: {
                    // Throws if the leading token differs from DESCRIPTOR, so a Parcel aimed at
                    // another interface is never read as these arguments.
                    data.enforceInterface(DESCRIPTOR);
                    IGetConfigCallBack arg0 = IGetConfigCallBack.Stub.asInterface(data.readStrongBinder());
                    String arg1 = data.readString();
                    boolean arg2 = (data.readInt() != 0);
                    boolean result = getClientConfig(arg0, arg1, arg2);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGrayConfigBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean getClientConfig(IGetConfigCallBack iGetConfigCallBack, String configCode, boolean syncFlag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is written as a null binder rather than failing here.
                    _data.writeStrongBinder(iGetConfigCallBack != null ? iGetConfigCallBack.asBinder() : null);
                    _data.writeString(configCode);
                    _data.writeInt(syncFlag ? 1 : 0);
                    // Flags 0 make this a blocking two-way call: the thread waits until the
                    // serving side has filled _reply.
                    mRemote.transact(TRANSACTION_getClientConfig, _data, _reply, 0);
                    // Rethrows here any exception the serving side recorded instead of the
                    // no-exception marker.
                    _reply.readException();
                    _result = (_reply.readInt() != 0);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
