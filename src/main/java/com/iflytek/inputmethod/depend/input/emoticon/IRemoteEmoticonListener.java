/*
 * Defines the callback binder through which the emoticon service reports back to its callers.
 * onFinish carries an IRemoteEmoticonData binder, and onOperaterResult carries an int code. The
 * caller subclasses Stub in its own process and passes it to IRemoteEmoticon. The service side
 * wraps that binder through asInterface, so each callback becomes transaction 1 or 2 back into the
 * caller. Neither callback returns a value, so each reply holds only the exception header.
 */
package com.iflytek.inputmethod.depend.input.emoticon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Answers of IRemoteEmoticon: the loaded data, or the result code of an import or export.
 */
public interface IRemoteEmoticonListener extends IInterface {

    void onFinish(IRemoteEmoticonData data) throws RemoteException;

    void onOperaterResult(int result) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteEmoticonListener {

        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticonListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a same-process listener is returned as itself, and any other
         * binder is wrapped in a Proxy.
         */
        public static IRemoteEmoticonListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteEmoticonListener) {
                return (IRemoteEmoticonListener) local;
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
                    // The data arrives as a binder and is wrapped again here, so a receiver in
                    // another process gets a Proxy whose count queries go back to the sender; a
                    // null binder stays null.
                    IRemoteEmoticonData data = IRemoteEmoticonData.Stub.asInterface(_data.readStrongBinder());
                    onFinish(data);
                    _reply.writeNoException();
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    // The result code is handed over as it is; this side does not check its
                    // values.
                    int result = _data.readInt();
                    onOperaterResult(result);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IRemoteEmoticonListener {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFinish(IRemoteEmoticonData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the data's binder is written, not its contents; the receiver queries
                    // the counts through it later.
                    _data.writeStrongBinder(data != null ? data.asBinder() : null);
                    // Code 1 selects onFinish on the receiving Stub.
                    remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOperaterResult(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(result);
                    // Code 2 selects onOperaterResult, which reads the single int written just
                    // before.
                    remote.transact(2, _data, _reply, 0);
                    // Any exception thrown by the receiver's callback and recorded in the reply is
                    // rethrown here in the sender.
                    _reply.readException();
                } finally {
                    // The parcels are recycled even when the callback transaction fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
