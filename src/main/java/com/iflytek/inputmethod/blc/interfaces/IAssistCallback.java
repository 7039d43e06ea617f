/*
 * Carries the AssistCallback queries across processes over Binder. In the answering process, a
 * Stub subclass receives each transaction in onTransact, checks the interface token and runs the
 * matching abstract method. It then writes the no-exception marker and any string result into the
 * reply. In the asking process, asInterface gives either that Stub itself or a Proxy, whose
 * methods write the token and arguments, transact synchronously and read the reply. The two sides
 * work only while they share the descriptor, the transaction codes and the order of values in each
 * parcel.
 */
package com.iflytek.inputmethod.blc.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The IME's side of AssistCallback across processes: timestamps of the data it holds and the current theme, asked when the assist process builds its requests.
 */
public interface IAssistCallback extends IInterface {

    /**
     * Through a Proxy each method blocks its caller until the serving process answers, since it
     * transacts with flags 0; a transport failure surfaces as RemoteException.
     */
    String getHotwordTimeStamp() throws RemoteException;

    String getThemeId() throws RemoteException;

    String getSearchConfigTimeStamp(boolean isYuYinCaiDan) throws RemoteException;

    /**
     * Returns nothing, yet the proxy still waits for the reply so that an exception thrown by the
     * server reaches the caller.
     */
    void setRequestingSearchConfigYuYinCaiDan(boolean requesting) throws RemoteException;

    String getOnlineEmoticonTimeStamp() throws RemoteException;

    String getOnlineFastReplyTimeStamp() throws RemoteException;

    /**
     * Local side: the process that serves IAssistCallback extends this.
     */
    abstract class Stub extends Binder implements IAssistCallback {
        /**
         * Written as the interface token ahead of every proxied call and checked by
         * enforceInterface on arrival; both processes must use exactly this string.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.blc.interfaces.IAssistCallback";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; Proxy and onTransact
         * must agree on them, so renumbering one side sends calls to the wrong method on the
         * other.
         */
        static final int TRANSACTION_getHotwordTimeStamp = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getThemeId = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSearchConfigTimeStamp = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setRequestingSearchConfigYuYinCaiDan = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getOnlineEmoticonTimeStamp = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getOnlineFastReplyTimeStamp = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Attaching under DESCRIPTOR lets queryLocalInterface on this binder return the object
            // itself, which asInterface relies on to skip parceling within one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IAssistCallback asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds an object only when the binder lives in this process and
            // was attached with this descriptor; otherwise calls go through a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAssistCallback) {
                return (IAssistCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, while a Proxy returns the remote binder it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // The interface query is answered with the descriptor without checking a
                    // token, so a caller can learn which interface this binder serves.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getHotwordTimeStamp: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, before the method runs.
                    data.enforceInterface(DESCRIPTOR);
                    String result = getHotwordTimeStamp();
                    // The no-exception marker must precede the result, because the proxy reads it
                    // with readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getThemeId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getThemeId();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getSearchConfigTimeStamp: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int the proxy wrote for the boolean; any non-zero value counts as
                    // true.
                    boolean arg0 = (data.readInt() != 0);
                    String result = getSearchConfigTimeStamp(arg0);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setRequestingSearchConfigYuYinCaiDan: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean arg0 = (data.readInt() != 0);
                    setRequestingSearchConfigYuYinCaiDan(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getOnlineEmoticonTimeStamp: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getOnlineEmoticonTimeStamp();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getOnlineFastReplyTimeStamp: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getOnlineFastReplyTimeStamp();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Other codes go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Runs in the calling process: each method writes the token and arguments into a parcel,
         * transacts synchronously, and reads back any exception and then the result.
         */
        private static class Proxy implements IAssistCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getHotwordTimeStamp() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, also when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call whose reply parcel is filled by
                    // the server's onTransact.
                    mRemote.transact(TRANSACTION_getHotwordTimeStamp, _data, _reply, 0);
                    // Rethrows a failure the server wrote into the reply, before any result is
                    // read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getThemeId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getThemeId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getSearchConfigTimeStamp(boolean isYuYinCaiDan) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument follows the token in the order onTransact reads it, the boolean
                    // sent as 1 or 0.
                    _data.writeInt(isYuYinCaiDan ? 1 : 0);
                    mRemote.transact(TRANSACTION_getSearchConfigTimeStamp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setRequestingSearchConfigYuYinCaiDan(boolean requesting) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(requesting ? 1 : 0);
                    mRemote.transact(TRANSACTION_setRequestingSearchConfigYuYinCaiDan, _data, _reply, 0);
                    // There is no result to read, but readException still runs so a server-side
                    // failure is not lost.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getOnlineEmoticonTimeStamp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getOnlineEmoticonTimeStamp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getOnlineFastReplyTimeStamp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getOnlineFastReplyTimeStamp, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
