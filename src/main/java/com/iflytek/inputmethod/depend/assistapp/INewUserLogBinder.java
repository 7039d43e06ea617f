/*
 * Lets a process send new-user log data, a map plus an update flag, to the collecting service and
 * ask that service whether such logs are collected, over a hand-written Binder interface.
 * Stub.asInterface returns the local service or a Proxy; the Proxy parcels each call and the
 * service-side onTransact unparcels it in the same order before calling the abstract method. The
 * query is the only call here that sends data back: the service writes its boolean after the
 * success header.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * The new-user logger of the assist process across processes.
 */
public interface INewUserLogBinder extends IInterface {

    void collectNewUserLog(Map typeMaps, boolean isUpdate) throws RemoteException;

    boolean isCollectNewUserLog() throws RemoteException;

    /**
     * Local side: the process that serves INewUserLogBinder extends this.
     */
    abstract class Stub extends Binder implements INewUserLogBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.INewUserLogBinder";
        /**
         * Shared by Proxy and onTransact; changing the numbers on one side alone misroutes calls.
         */
        static final int TRANSACTION_collectNewUserLog = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_isCollectNewUserLog = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static INewUserLogBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof INewUserLogBinder) {
                return (INewUserLogBinder) iin;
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
                case TRANSACTION_collectNewUserLog: {
                    data.enforceInterface(DESCRIPTOR);
                    // readHashMap rebuilds what writeMap wrote, using this class's loader for
                    // Parcelable or Serializable values; the map is read before the boolean
                    // because the Proxy writes them in that order.
                    Map arg0 = data.readHashMap(getClass().getClassLoader());
                    // Booleans travel as ints: the Proxy sends 1 or 0, and any non-zero value
                    // reads as true.
                    boolean arg1 = (data.readInt() != 0);
                    collectNewUserLog(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isCollectNewUserLog: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isCollectNewUserLog();
                    reply.writeNoException();
                    // Comes after writeNoException because the Proxy calls readException before
                    // readInt; swapping them would make the caller misread the header as the
                    // result.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INewUserLogBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void collectNewUserLog(Map typeMaps, boolean isUpdate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null map is allowed; writeMap records it and readHashMap then yields null
                    // on the service side.
                    _data.writeMap(typeMaps);
                    _data.writeInt(isUpdate ? 1 : 0);
                    mRemote.transact(TRANSACTION_collectNewUserLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCollectNewUserLog() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isCollectNewUserLog, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds, so a service-side exception surfaces
                    // here instead of a wrong boolean.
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
