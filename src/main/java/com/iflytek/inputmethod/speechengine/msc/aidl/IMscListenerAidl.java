/*
 * Carries recognizer events from one process to another over Android binder. A sender gets a Proxy
 * from Stub.asInterface; the Proxy writes the interface token and the arguments into a Parcel and
 * transacts with a numbered code. On the receiving side, an object extending Stub checks the token
 * in onTransact, reads the arguments back in the same order and calls the matching method. Both
 * sides share DESCRIPTOR and the TRANSACTION_ numbers, and every call is synchronous, so the
 * sender waits until the receiver returns or throws.
 */
package com.iflytek.inputmethod.speechengine.msc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Events of the recognizer service to its client (binder interface).
 */
public interface IMscListenerAidl extends IInterface {

    void onStateChanged(int state) throws RemoteException;

    /**
     * The array crosses whole with its length; a null array arrives as null and an empty one as an
     * empty array.
     */
    void onResult(byte[] data) throws RemoteException;

    void onEndPointDetected() throws RemoteException;

    void onBeginOfSpeech() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onEndOfSpeech() throws RemoteException;

    void onVolumeChanged(int volume) throws RemoteException;

    /**
     * Receiving side: turns each transaction back into the call; Proxy is the sending side.
     */
    public abstract static class Stub extends Binder implements IMscListenerAidl {

        /**
         * Written first into every request and checked by enforceInterface on arrival, so a
         * request stamped with another token fails with a SecurityException before any argument is
         * read.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.speechengine.msc.aidl.IMscListenerAidl";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION (1), so onVolumeChanged is 1 + 6 = 7; a peer
         * built with other numbers would run the wrong method.
         */
        static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onEndPointDetected = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onBeginOfSpeech = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onEndOfSpeech = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onVolumeChanged = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return the
            // object itself, which asInterface relies on to skip parcels inside one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, a Proxy for any other, null for null.
         */
        public static IMscListenerAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder of this process yields the Stub registered in its constructor, so calls go
            // straight to it; a remote binder yields null and falls through to a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMscListenerAidl) {
                return (IMscListenerAidl) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Calls from other processes arrive here on a binder pool thread of the receiving process,
         * so the listener methods run there and not on the main thread; each case writes the
         * no-exception marker that the Proxy's readException expects.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                // Answers the framework's query for the interface name; no token is checked for
                // this code.
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_onStateChanged: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                this.onStateChanged(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onResult: {
                data.enforceInterface(DESCRIPTOR);
                // Reads the length written by writeByteArray and then the bytes; a length of -1
                // gives null.
                byte[] arg0 = data.createByteArray();
                this.onResult(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onEndPointDetected: {
                data.enforceInterface(DESCRIPTOR);
                this.onEndPointDetected();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onBeginOfSpeech: {
                data.enforceInterface(DESCRIPTOR);
                this.onBeginOfSpeech();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onError: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                this.onError(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onEndOfSpeech: {
                data.enforceInterface(DESCRIPTOR);
                this.onEndOfSpeech();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onVolumeChanged: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                this.onVolumeChanged(arg0);
                reply.writeNoException();
                return true;
            }
            default:
                // Other codes go to Binder's own handling, which serves system codes and returns
                // false for unknown ones.
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Holds only the remote handle and keeps no state between calls; each method builds and
         * frees its own pair of parcels.
         */
        private static class Proxy implements IMscListenerAidl {

            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onStateChanged(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    // Flags 0 makes the sender block until the receiver returns; readException
                    // then rethrows on this side an exception the receiver reported in the reply.
                    mRemote.transact(Stub.TRANSACTION_onStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Parcels come from a shared pool, so both go back even when transact throws;
                    // touching either after recycle would touch a parcel another call may now own.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onResult(byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(data);
                    mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEndPointDetected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onEndPointDetected, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBeginOfSpeech() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onBeginOfSpeech, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(errorCode);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEndOfSpeech() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onEndOfSpeech, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVolumeChanged(int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_onVolumeChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
