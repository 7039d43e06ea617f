/*
 * Declares the binder calls of a speech recognizer running in another process, plus both ends of
 * their transport. Proxy writes the interface token and the arguments into a Parcel and sends them
 * with the method's transaction code. Stub.onTransact checks the token, reads the arguments back
 * in the same order, calls the implementation and writes the no-exception marker followed by any
 * result. asInterface picks a direct local object or a Proxy. Argument order, transaction codes
 * and the 1/0 int encoding of booleans must match on both sides, or calls reach the wrong method
 * or misread values.
 */
package com.iflytek.depend.aitalkapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;

/**
 * Binder interface of the offline speech recognizer that the aitalk process publishes.
 */
public interface IAitalkRecognizer extends IInterface {

    int getPid() throws RemoteException;

    boolean loadLibrary(String name) throws RemoteException;

    void createEngine(int engineType, String resourcePath, int engineParam) throws RemoteException;

    /**
     * The listener crosses the process boundary as a binder object; passing null sends null.
     */
    void initEngine(int engineType, String resourcePath, int engineParam, IAitalkListener listener) throws RemoteException;

    boolean isInited() throws RemoteException;

    int getAitalkSubVer() throws RemoteException;

    void setAitalkListener(IAitalkListener listener) throws RemoteException;

    void destroy() throws RemoteException;

    /**
     * The listener is written before talkParam, and the receiving side reads them in that same
     * order.
     */
    boolean startTalk(IAitalkListener listener, String talkParam) throws RemoteException;

    void stopTalk() throws RemoteException;

    /**
     * The whole array is sent, with its own length prefix, and the length int travels as a
     * separate value after it.
     */
    int appendData(byte[] data, int length) throws RemoteException;

    int endData() throws RemoteException;

    void setAitalkParam(int key, int value) throws RemoteException;

    int setAitalkRecoMode(int mode) throws RemoteException;

    int addLexicon(String[] words) throws RemoteException;

    void kill() throws RemoteException;

    /**
     * Receiving side: turns each transaction back into the call; Proxy is the sending side.
     */
    public abstract static class Stub extends Binder implements IAitalkRecognizer {

        /**
         * Every Proxy call writes this string as the interface token, and enforceInterface checks
         * it on receipt. It is also the answer to INTERFACE_TRANSACTION, so both processes must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.iflytek.depend.aitalkapp.IAitalkRecognizer";

        /**
         * Codes run from FIRST_CALL_TRANSACTION in declaration order. Inserting or reordering an
         * entry shifts every later code, so sender and receiver must share the same numbering.
         */
        static final int TRANSACTION_getPid = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_loadLibrary = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_createEngine = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_initEngine = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_isInited = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getAitalkSubVer = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setAitalkListener = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_destroy = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_startTalk = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_stopTalk = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_appendData = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_endData = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setAitalkParam = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setAitalkRecoMode = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_addLexicon = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_kill = IBinder.FIRST_CALL_TRANSACTION + 15;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface in the same
            // process returns it and asInterface can skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, a Proxy for any other, null for null.
         */
        public static IAitalkRecognizer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder living in this process yields the object itself, so calls become plain Java
            // calls with no parceling. A binder from another process returns null here and is
            // wrapped instead.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAitalkRecognizer) {
                return (IAitalkRecognizer) local;
            }
            // A new Proxy is created on each call; nothing is cached.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, which is what gets sent when this object is passed to
            // another process.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            // Answers the framework's descriptor query by writing DESCRIPTOR, without reading a
            // token first.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getPid: {
                // enforceInterface throws SecurityException when the token differs, so a caller
                // using another descriptor never reaches the implementation.
                data.enforceInterface(DESCRIPTOR);
                int result = this.getPid();
                // The no-exception marker is written before the result because Proxy calls
                // readException first and only then reads the value.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_loadLibrary: {
                data.enforceInterface(DESCRIPTOR);
                String arg0 = data.readString();
                boolean result = this.loadLibrary(arg0);
                reply.writeNoException();
                // Booleans travel as int 1 or 0, and Proxy treats any non-zero int as true.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_createEngine: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                String arg1 = data.readString();
                int arg2 = data.readInt();
                this.createEngine(arg0, arg1, arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_initEngine: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                String arg1 = data.readString();
                int arg2 = data.readInt();
                // readStrongBinder plus asInterface turns the caller's listener into a callable
                // object in this process. A null binder gives a null listener.
                IAitalkListener arg3 = IAitalkListener.Stub.asInterface(data.readStrongBinder());
                this.initEngine(arg0, arg1, arg2, arg3);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isInited: {
                data.enforceInterface(DESCRIPTOR);
                boolean result = this.isInited();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_getAitalkSubVer: {
                data.enforceInterface(DESCRIPTOR);
                int result = this.getAitalkSubVer();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_setAitalkListener: {
                data.enforceInterface(DESCRIPTOR);
                IAitalkListener arg0 = IAitalkListener.Stub.asInterface(data.readStrongBinder());
                this.setAitalkListener(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_destroy: {
                data.enforceInterface(DESCRIPTOR);
                this.destroy();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_startTalk: {
                data.enforceInterface(DESCRIPTOR);
                IAitalkListener arg0 = IAitalkListener.Stub.asInterface(data.readStrongBinder());
                String arg1 = data.readString();
                boolean result = this.startTalk(arg0, arg1);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_stopTalk: {
                data.enforceInterface(DESCRIPTOR);
                this.stopTalk();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_appendData: {
                data.enforceInterface(DESCRIPTOR);
                // createByteArray gives null when the sender wrote a null array. The length int is
                // read separately and is not compared with the array's size here.
                byte[] arg0 = data.createByteArray();
                int arg1 = data.readInt();
                int result = this.appendData(arg0, arg1);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_endData: {
                data.enforceInterface(DESCRIPTOR);
                int result = this.endData();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_setAitalkParam: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                int arg1 = data.readInt();
                this.setAitalkParam(arg0, arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setAitalkRecoMode: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                int result = this.setAitalkRecoMode(arg0);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_addLexicon: {
                data.enforceInterface(DESCRIPTOR);
                // A null array written by the sender comes back as null here.
                String[] arg0 = data.createStringArray();
                int result = this.addLexicon(arg0);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case TRANSACTION_kill: {
                data.enforceInterface(DESCRIPTOR);
                this.kill();
                reply.writeNoException();
                return true;
            }
            default:
                // Codes not listed fall to Binder.onTransact, which handles the framework's
                // built-in codes and returns false for the rest.
                return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAitalkRecognizer {

            /**
             * Every call is a transact on this binder with flags 0, which is a two-way call, so
             * the caller blocks until the other process has written its reply.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this Proxy, so passing the object on over
                // binder forwards the original target.
                return mRemote;
            }

            @Override
            public int getPid() throws RemoteException {
                // Both parcels come from the pool and go back to it in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getPid, _data, _reply, 0);
                    // readException rethrows an exception reported by the other side. Otherwise it
                    // consumes the no-exception marker, so the readInt that follows gets the
                    // result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean loadLibrary(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_loadLibrary, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true, matching the 1 or 0 that onTransact writes.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void createEngine(int engineType, String resourcePath, int engineParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order onTransact reads them: int, then String, then int.
                    _data.writeInt(engineType);
                    _data.writeString(resourcePath);
                    _data.writeInt(engineParam);
                    mRemote.transact(Stub.TRANSACTION_createEngine, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void initEngine(int engineType, String resourcePath, int engineParam, IAitalkListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(engineType);
                    _data.writeString(resourcePath);
                    _data.writeInt(engineParam);
                    // A null listener is sent as a null binder, which onTransact turns back into
                    // null.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_initEngine, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isInited() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isInited, _data, _reply, 0);
                    _reply.readException();
                    // Decoded the same way as loadLibrary's result: non-zero is true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getAitalkSubVer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAitalkSubVer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAitalkListener(IAitalkListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null handling as in initEngine: no listener is sent as a null binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_setAitalkListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void destroy() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_destroy, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean startTalk(IAitalkListener listener, String talkParam) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener binder goes first, then talkParam, the order the startTalk case
                    // in onTransact reads them.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeString(talkParam);
                    mRemote.transact(Stub.TRANSACTION_startTalk, _data, _reply, 0);
                    _reply.readException();
                    // The 1 or 0 from onTransact becomes the boolean result here.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stopTalk() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopTalk, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int appendData(byte[] data, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeByteArray copies the whole array with a length prefix, and a null array
                    // is encoded so that the other side reads null.
                    _data.writeByteArray(data);
                    // The length is sent as its own int after the array, matching arg1 in
                    // onTransact.
                    _data.writeInt(length);
                    mRemote.transact(Stub.TRANSACTION_appendData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int endData() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_endData, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setAitalkParam(int key, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // key is written before value, the order onTransact reads them as arg0 and
                    // arg1.
                    _data.writeInt(key);
                    _data.writeInt(value);
                    mRemote.transact(Stub.TRANSACTION_setAitalkParam, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int setAitalkRecoMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_setAitalkRecoMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int addLexicon(String[] words) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeStringArray encodes a null array so that createStringArray on the other
                    // side returns null.
                    _data.writeStringArray(words);
                    mRemote.transact(Stub.TRANSACTION_addLexicon, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void kill() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Still a two-way call followed by readException. If the remote process dies
                    // before replying, transact throws DeadObjectException, which is a
                    // RemoteException, to the caller.
                    mRemote.transact(Stub.TRANSACTION_kill, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
