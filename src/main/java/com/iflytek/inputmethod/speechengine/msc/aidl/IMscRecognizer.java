/*
 * Lets a client in another process drive a speech recognizer over binder: it sets options, streams
 * audio to the recognizer and receives events back. A client wraps the service's binder with
 * Stub.asInterface, and initialize hands over an IMscListenerAidl binder that the service's Stub
 * rebuilds into a listener for calling back into the client. Each Proxy method writes the
 * interface token and the arguments into a Parcel and blocks on a numbered transaction. onTransact
 * reads them back in the same order, calls the implementation and, for the three methods that
 * return boolean, writes the result as an int after the no-exception marker. Booleans travel as 1
 * or 0, and any nonzero int reads as true.
 */
package com.iflytek.inputmethod.speechengine.msc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The online recognizer served by MscService (binder interface).
 */
public interface IMscRecognizer extends IInterface {

    /**
     * The listener crosses as its binder so the service can send IMscListenerAidl events back
     * through it; a null listener is sent and received as null.
     */
    void initialize(IMscListenerAidl listener, String serverUrl, int serviceType) throws RemoteException;

    void uninitialize() throws RemoteException;

    /**
     * One of three methods with a result; the reply carries it as an int that Proxy turns back
     * into a boolean.
     */
    boolean beginRecognize(String param, String grammar, int netType) throws RemoteException;

    /**
     * The array is sent in full and length as a separate int, and neither side here compares them:
     * a 4096-byte buffer with length 1200 still crosses as 4096 bytes plus the number 1200.
     */
    void putRecordData(byte[] data, int length) throws RemoteException;

    void stopRecognize() throws RemoteException;

    void abortRecognize() throws RemoteException;

    void setLanguage(int language) throws RemoteException;

    void setAcp(boolean acp) throws RemoteException;

    /**
     * A null array crosses as null and an empty one as an empty array.
     */
    boolean uploadContact(String[] contacts) throws RemoteException;

    boolean uploadUserWord(String mode, String[] words) throws RemoteException;

    void setDynamicWord(boolean dynamicWord) throws RemoteException;

    void setSpeechMultiCand(boolean multiCand) throws RemoteException;

    void setVadEos(int vadEos) throws RemoteException;

    void setUid(String uid) throws RemoteException;

    void setIsPersonal(boolean personal) throws RemoteException;

    void setDownloadFromID(String id) throws RemoteException;

    void setDefMspAddr(String url, int urlType) throws RemoteException;

    void setInputType(int inputType, int imeOptions) throws RemoteException;

    void setInputPackageName(String packageName) throws RemoteException;

    /**
     * Receiving side: turns each transaction back into the call; Proxy is the sending side.
     */
    public abstract static class Stub extends Binder implements IMscRecognizer {

        /**
         * Token for this interface, distinct from the listener's; a request stamped with another
         * token makes enforceInterface throw SecurityException before arguments are read.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.speechengine.msc.aidl.IMscRecognizer";

        /**
         * Codes run from FIRST_CALL_TRANSACTION (1) up to 1 + 18 = 19 for setInputPackageName;
         * methods are known only by these numbers, so inserting or reordering one breaks a peer
         * that still uses the old numbers.
         */
        static final int TRANSACTION_initialize = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_uninitialize = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_beginRecognize = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_putRecordData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_stopRecognize = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_abortRecognize = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setLanguage = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setAcp = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_uploadContact = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_uploadUserWord = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setDynamicWord = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setSpeechMultiCand = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setVadEos = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setUid = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setIsPersonal = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_setDownloadFromID = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setDefMspAddr = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_setInputType = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setInputPackageName = IBinder.FIRST_CALL_TRANSACTION + 18;

        public Stub() {
            // Lets queryLocalInterface on this binder return the service object itself, so
            // asInterface in the same process calls it directly without parcels.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, a Proxy for any other, null for null.
         */
        public static IMscRecognizer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the registered Stub comes back and calls run directly, with
            // arrays passed by reference rather than copied; otherwise null comes back and a new
            // Proxy wraps the handle.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMscRecognizer) {
                return (IMscRecognizer) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Calls from other processes run here on binder pool threads of the service process, so
         * calls from several clients or threads may enter the implementation at the same time.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_initialize: {
                data.enforceInterface(DESCRIPTOR);
                // asInterface turns the binder read here into a listener; when the client is
                // another process this is a Proxy, so each event the service sends through it
                // blocks until the client's Stub returns, and a null binder gives a null listener.
                IMscListenerAidl arg0 = IMscListenerAidl.Stub.asInterface(data.readStrongBinder());
                String arg1 = data.readString();
                int arg2 = data.readInt();
                this.initialize(arg0, arg1, arg2);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_uninitialize: {
                data.enforceInterface(DESCRIPTOR);
                this.uninitialize();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_beginRecognize: {
                data.enforceInterface(DESCRIPTOR);
                String arg0 = data.readString();
                String arg1 = data.readString();
                int arg2 = data.readInt();
                // The result goes after the no-exception marker because Proxy calls readException
                // before reading the int; the other order would misalign the reply.
                boolean result = this.beginRecognize(arg0, arg1, arg2);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_putRecordData: {
                data.enforceInterface(DESCRIPTOR);
                // Both arrive as sent: a null array comes through as null while the length still
                // carries whatever the client passed.
                byte[] arg0 = data.createByteArray();
                int arg1 = data.readInt();
                this.putRecordData(arg0, arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_stopRecognize: {
                data.enforceInterface(DESCRIPTOR);
                this.stopRecognize();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_abortRecognize: {
                data.enforceInterface(DESCRIPTOR);
                this.abortRecognize();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setLanguage: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                this.setLanguage(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setAcp: {
                data.enforceInterface(DESCRIPTOR);
                // Any nonzero int counts as true, so values other than the 1 that Proxy writes are
                // accepted.
                boolean arg0 = data.readInt() != 0;
                this.setAcp(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_uploadContact: {
                data.enforceInterface(DESCRIPTOR);
                // Reads a count and then each string; a null array, written with a count of -1,
                // arrives as null.
                String[] arg0 = data.createStringArray();
                boolean result = this.uploadContact(arg0);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_uploadUserWord: {
                data.enforceInterface(DESCRIPTOR);
                // mode comes before the array because Proxy writes it first.
                String arg0 = data.readString();
                String[] arg1 = data.createStringArray();
                boolean result = this.uploadUserWord(arg0, arg1);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_setDynamicWord: {
                data.enforceInterface(DESCRIPTOR);
                boolean arg0 = data.readInt() != 0;
                this.setDynamicWord(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setSpeechMultiCand: {
                data.enforceInterface(DESCRIPTOR);
                boolean arg0 = data.readInt() != 0;
                this.setSpeechMultiCand(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setVadEos: {
                data.enforceInterface(DESCRIPTOR);
                int arg0 = data.readInt();
                this.setVadEos(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setUid: {
                data.enforceInterface(DESCRIPTOR);
                String arg0 = data.readString();
                this.setUid(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setIsPersonal: {
                data.enforceInterface(DESCRIPTOR);
                boolean arg0 = data.readInt() != 0;
                this.setIsPersonal(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setDownloadFromID: {
                data.enforceInterface(DESCRIPTOR);
                String arg0 = data.readString();
                this.setDownloadFromID(arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setDefMspAddr: {
                data.enforceInterface(DESCRIPTOR);
                String arg0 = data.readString();
                // url then urlType, the order Proxy writes them.
                int arg1 = data.readInt();
                this.setDefMspAddr(arg0, arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setInputType: {
                data.enforceInterface(DESCRIPTOR);
                // Both values are plain ints, so only the read order tells inputType from
                // imeOptions; swapping these reads would silently exchange them.
                int arg0 = data.readInt();
                int arg1 = data.readInt();
                this.setInputType(arg0, arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_setInputPackageName: {
                data.enforceInterface(DESCRIPTOR);
                String arg0 = data.readString();
                this.setInputPackageName(arg0);
                reply.writeNoException();
                return true;
            }
            default:
                // Unknown codes go to Binder's default handling, which serves system codes and
                // returns false otherwise.
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Used for a service binder in another process; it holds only the remote handle, so no
         * setting is remembered on the client side and every setter goes straight to the service.
         */
        private static class Proxy implements IMscRecognizer {

            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote handle rather than this, so passing a Proxy's binder on
                // refers to the service itself.
                return mRemote;
            }

            @Override
            public void initialize(IMscListenerAidl listener, String serverUrl, int serviceType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For a listener that extends Stub, asBinder is the Stub itself, which the
                    // service can then call; a null listener writes null instead of calling
                    // asBinder on it.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeString(serverUrl);
                    _data.writeInt(serviceType);
                    // The client thread waits until the service's initialize returns, and
                    // readException rethrows here any exception the service reported.
                    mRemote.transact(Stub.TRANSACTION_initialize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void uninitialize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_uninitialize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean beginRecognize(String param, String grammar, int netType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(param);
                    _data.writeString(grammar);
                    _data.writeInt(netType);
                    mRemote.transact(Stub.TRANSACTION_beginRecognize, _data, _reply, 0);
                    _reply.readException();
                    // Only 0 gives false. _result is set inside try, so if transact or
                    // readException throws, the parcels are still recycled and the exception
                    // propagates with no value returned.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void putRecordData(byte[] data, int length) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The whole array is copied into the parcel whatever length says, so parcel
                    // size follows data.length and a large buffer counts against the binder
                    // transaction size limit; a failed transact throws RemoteException from here.
                    _data.writeByteArray(data);
                    _data.writeInt(length);
                    mRemote.transact(Stub.TRANSACTION_putRecordData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRecognize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent, so the reply holds just the exception marker.
                    mRemote.transact(Stub.TRANSACTION_stopRecognize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void abortRecognize() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_abortRecognize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLanguage(int language) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(language);
                    mRemote.transact(Stub.TRANSACTION_setLanguage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAcp(boolean acp) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is written as 1 and false as 0, matching the nonzero check in
                    // onTransact.
                    _data.writeInt(acp ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setAcp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean uploadContact(String[] contacts) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the count and then each string; null is written as count -1, so the
                    // service sees null rather than an empty array.
                    _data.writeStringArray(contacts);
                    mRemote.transact(Stub.TRANSACTION_uploadContact, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean uploadUserWord(String mode, String[] words) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mode);
                    // mode first, words second, the order onTransact reads them.
                    _data.writeStringArray(words);
                    mRemote.transact(Stub.TRANSACTION_uploadUserWord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setDynamicWord(boolean dynamicWord) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(dynamicWord ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setDynamicWord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSpeechMultiCand(boolean multiCand) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(multiCand ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setSpeechMultiCand, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVadEos(int vadEos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(vadEos);
                    mRemote.transact(Stub.TRANSACTION_setVadEos, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUid(String uid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null and readString on the service side returns null for
                    // it, so an unset uid crosses as null, not as an empty string.
                    _data.writeString(uid);
                    mRemote.transact(Stub.TRANSACTION_setUid, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setIsPersonal(boolean personal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(personal ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_setIsPersonal, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDownloadFromID(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    // As with setUid, a null id arrives as null.
                    mRemote.transact(Stub.TRANSACTION_setDownloadFromID, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDefMspAddr(String url, int urlType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeInt(urlType);
                    mRemote.transact(Stub.TRANSACTION_setDefMspAddr, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setInputType(int inputType, int imeOptions) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(inputType);
                    // imeOptions follows inputType; both are raw ints, so this order alone keeps
                    // them apart.
                    _data.writeInt(imeOptions);
                    mRemote.transact(Stub.TRANSACTION_setInputType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setInputPackageName(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_setInputPackageName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    // As in every method here, the reply is recycled before the data parcel, and
                    // only after transact has returned or thrown, so neither parcel is reused
                    // while the call is still in progress.
                    _data.recycle();
                }
            }
        }
    }
}
