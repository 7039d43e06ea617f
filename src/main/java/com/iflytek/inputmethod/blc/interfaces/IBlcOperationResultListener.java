/*
 * Delivers operation-server results across processes over Binder, either as a parcelable BasicInfo
 * or as raw message bytes. The sending process gets a Proxy from asInterface; each call packs
 * error code, payload, request id and request type, in that order, after the interface token. The
 * receiving process's Stub unpacks them in the same order in onTransact and calls its own onResult
 * or onResultBytes.
 */
package com.iflytek.inputmethod.blc.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.blc.entity.BasicInfo;

/**
 * Remote receiver of the results of operation-server requests: error code, the parsed result, the request id and the request type.
 */
public interface IBlcOperationResultListener extends IInterface {

    /**
     * Called by the proxy with flags 0, so the sender blocks until the receiver's implementation
     * returns.
     */
    void onResult(int errorCode, BasicInfo result, long requestId, int requestType) throws RemoteException;

    /**
     * A protobuf answer, as the serialized message of its request type.
     */
    void onResultBytes(int errorCode, byte[] content, long requestId, int requestType) throws RemoteException;

    /**
     * Local side: the process that serves IBlcOperationResultListener extends this.
     */
    abstract class Stub extends Binder implements IBlcOperationResultListener {
        /**
         * Token every call carries and enforceInterface checks; it must match the string on the
         * sending side.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; the two methods differ on
         * the wire only by this code, so both sides must number them alike.
         */
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onResultBytes = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IBlcOperationResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBlcOperationResultListener) {
                return (IBlcOperationResultListener) iin;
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
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the proxy writes them: error code, payload,
                    // request id, request type.
                    int arg0 = data.readInt();
                    // BasicInfo's class loader is passed so the parcelable class can be found when
                    // the parcel is read; a null written by the sender reads back as null.
                    BasicInfo arg1 = data.readParcelable(BasicInfo.class.getClassLoader());
                    long arg2 = data.readLong();
                    int arg3 = data.readInt();
                    onResult(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResultBytes: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    // createByteArray returns a new array, or null when the sender wrote a null
                    // array.
                    byte[] arg1 = data.createByteArray();
                    long arg2 = data.readLong();
                    int arg3 = data.readInt();
                    onResultBytes(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBlcOperationResultListener {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onResult(int errorCode, BasicInfo result, long requestId, int requestType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    // writeParcelable also records the class name, which readParcelable on the
                    // other side uses to rebuild the object.
                    _data.writeParcelable(result, 0);
                    _data.writeLong(requestId);
                    _data.writeInt(requestType);
                    mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onResultBytes(int errorCode, byte[] content, long requestId, int requestType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    // writeByteArray records the length first, -1 for null, which createByteArray
                    // reads back.
                    _data.writeByteArray(content);
                    _data.writeLong(requestId);
                    _data.writeInt(requestType);
                    mRemote.transact(TRANSACTION_onResultBytes, _data, _reply, 0);
                    // Waits for the receiver and rethrows any exception it reported.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
