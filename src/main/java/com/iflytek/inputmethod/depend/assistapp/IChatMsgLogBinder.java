/*
 * Carries one call, ccml, from a client process to the process that implements it over Android
 * Binder. Stub.asInterface gives the implementation itself when it lives in the caller's process,
 * and otherwise a Proxy. The Proxy writes the interface token and the four arguments into a Parcel
 * and waits on transact. Stub.onTransact checks the token, reads the arguments back in the same
 * order and calls the implementation's ccml.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * The chat-message logger of the assist process across processes.
 */
public interface IChatMsgLogBinder extends IInterface {

    /**
     * Blocking: the proxy passes flag 0 to transact, so the caller waits until the server's ccml
     * returns, and any exception the server reports is thrown here.
     */
    void ccml(String packageName, int msgType, String text, List<String> segments) throws RemoteException;

    /**
     * Local side: the process that serves IChatMsgLogBinder extends this.
     */
    abstract class Stub extends Binder implements IChatMsgLogBinder {
        /**
         * Both ends must use exactly this token: enforceInterface rejects calls carrying another
         * one, and asInterface uses it to find a local object.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IChatMsgLogBinder";
        static final int TRANSACTION_ccml = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it and calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IChatMsgLogBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IChatMsgLogBinder) {
                return (IChatMsgLogBinder) iin;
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
                case TRANSACTION_ccml: {
                    // Throws SecurityException before any argument is read if the caller's token
                    // differs.
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    int arg1 = data.readInt();
                    String arg2 = data.readString();
                    // A null list written by the proxy arrives here as null, not as an empty list.
                    List<String> arg3 = data.createStringArrayList();
                    ccml(arg0, arg1, arg2, arg3);
                    // Writes the success header that the proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IChatMsgLogBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void ccml(String packageName, int msgType, String text, List<String> segments) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeInt(msgType);
                    _data.writeString(text);
                    _data.writeStringList(segments);
                    mRemote.transact(TRANSACTION_ccml, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Runs in finally, so both pooled parcels go back even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
