/*
 * Defines a binder interface for two count queries about loaded emoticons: the number of types,
 * and the count for one type. Each Stub case writes the no-exception header and then the int
 * result. Each Proxy call runs readException before reading the int, so both sides must keep that
 * order. Callers receive an instance through IRemoteEmoticonListener.onFinish.
 */
package com.iflytek.inputmethod.depend.input.emoticon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The loaded emoticons seen from another process: how many types, and how many of one type.
 */
public interface IRemoteEmoticonData extends IInterface {

    int getTypeNumber() throws RemoteException;

    int getCountByType(int type) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteEmoticonData {

        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticonData";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when it lives in this process, a Proxy over the binder
         * otherwise, and null for a null binder.
         */
        public static IRemoteEmoticonData asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteEmoticonData) {
                return (IRemoteEmoticonData) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            switch (_code) {
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    // The result is computed before anything is written, so if getTypeNumber
                    // throws, the reply holds no header and no value.
                    int result = getTypeNumber();
                    _reply.writeNoException();
                    // The int follows the no-exception header, and the Proxy reads them in that
                    // order.
                    _reply.writeInt(result);
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    // The type is passed through unchecked; what an unknown type returns is up to
                    // the implementation.
                    int type = _data.readInt();
                    int result = getCountByType(type);
                    _reply.writeNoException();
                    _reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IRemoteEmoticonData {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getTypeNumber() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // The int is read only after readException returns, so a remote failure
                    // surfaces as an exception rather than as a meaningless count.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCountByType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The type is the only argument, and case 2 reads it right after the token.
                    _data.writeInt(type);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The count comes from the same reply slot that case 2 fills after its header.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
