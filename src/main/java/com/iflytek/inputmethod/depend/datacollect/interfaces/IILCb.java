/*
 * Declares read-only state queries that one process answers for another over Binder. Stub is the
 * answering side: its constructor registers it under DESCRIPTOR, and onTransact maps each
 * transaction code to the matching method and writes the result into the reply. Proxy is the
 * asking side: each method writes the interface token, sends its code with a blocking transact,
 * rethrows any exception the remote side recorded, and then reads the result. asInterface picks
 * between them, so callers in the same process skip parcelling. Both processes must agree on the
 * code numbering and on the write and read order of each reply.
 */
package com.iflytek.inputmethod.depend.datacollect.interfaces;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

/**
 * InputLogCallback 的跨进程形式：辅助进程中的输入日志经此向输入法进程取当前状态
 */
public interface IILCb extends IInterface {

    /**
     * Each query is answered synchronously by the implementation in the other process. Every
     * getter, including the plain int ones, can throw RemoteException when the Binder call fails,
     * so callers must handle it.
     */
    int getCursor() throws RemoteException;

    int getHcrMode() throws RemoteException;

    int getHcrSensitivity() throws RemoteException;

    /**
     * String results here and from getText, getNetworkType and getEngineVersion cross the process
     * boundary as they are, including null.
     */
    String getSkinLayout() throws RemoteException;

    int getSmartFuzzy() throws RemoteException;

    int getSmartLang() throws RemoteException;

    int getSmartMethod() throws RemoteException;

    /**
     * This is the only query with an argument. text goes over as a string written after the token,
     * and a null text arrives as null on the answering side.
     */
    int getSpeechMode(String text) throws RemoteException;

    /**
     * This boolean, like isSpeechProgressive, isRnnEngineLoaded and canUseUserId, is carried as an
     * int on the wire: 1 for true and 0 for false.
     */
    boolean getLongSpeechMode() throws RemoteException;

    boolean isSpeechProgressive() throws RemoteException;

    int getSpeechVad() throws RemoteException;

    String getText() throws RemoteException;

    /**
     * Null is allowed. The reply then holds only a 0 marker, and Proxy returns null instead of
     * building an EditorInfo.
     */
    EditorInfo getEditorInfo() throws RemoteException;

    int getViewLayout() throws RemoteException;

    /**
     * Null is allowed and is encoded the same way as for getEditorInfo. A non-null Rect comes back
     * to a remote caller as a new copy.
     */
    Rect getHcrArea() throws RemoteException;

    int getClassifyDictCount() throws RemoteException;

    String getNetworkType() throws RemoteException;

    /**
     * Returns an int despite its is-prefix. Neither Stub nor Proxy turns it into 0 or 1, so
     * callers get whatever value the implementation returned.
     */
    int isCorrectEnable() throws RemoteException;

    boolean isRnnEngineLoaded() throws RemoteException;

    int getLanguageType() throws RemoteException;

    String getEngineVersion() throws RemoteException;

    int getHcrTimeoutSetting() throws RemoteException;

    boolean canUseUserId() throws RemoteException;

    /**
     * Base class for the answering side. A subclass implements the queries, and the Binder
     * framework delivers incoming calls to onTransact on one of its Binder threads.
     */
    abstract class Stub extends Binder implements IILCb {

        /**
         * Interface token. Every Proxy call writes it first and every Stub case checks it, so both
         * processes must be built with exactly this string.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.datacollect.interfaces.IILCb";

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION: getCursor is + 0 and canUseUserId
         * is + 22, so there are 23 codes. Inserting or reordering one shifts every code after it,
         * and a peer built with the old numbering would then call the wrong method.
         */
        static final int TRANSACTION_getCursor = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getHcrMode = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getHcrSensitivity = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getSkinLayout = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSmartFuzzy = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSmartLang = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getSmartMethod = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getSpeechMode = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getLongSpeechMode = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_isSpeechProgressive = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getSpeechVad = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getText = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getEditorInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getViewLayout = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getHcrArea = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getClassifyDictCount = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getNetworkType = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_isCorrectEnable = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_isRnnEngineLoaded = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getLanguageType = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getEngineVersion = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getHcrTimeoutSetting = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_canUseUserId = IBinder.FIRST_CALL_TRANSACTION + 22;

        /**
         * attachInterface makes queryLocalInterface on this binder return this object under
         * DESCRIPTOR. That is how asInterface recognizes a caller in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder received from elsewhere into an IILCb. A null binder gives null. A binder
         * that lives in this process yields the Stub itself, so calls run directly with no
         * parcelling. Any other binder gets a new Proxy on each call.
         */
        public static IILCb asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IILCb) {
                return (IILCb) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so handing out asBinder() exposes this object to remote
            // callers.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's descriptor query. Answering it with DESCRIPTOR
            // lets the remote side learn the interface name without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_getCursor: {
                    // enforceInterface throws SecurityException when the token at the start of
                    // data is not DESCRIPTOR. A call meant for another interface is rejected
                    // before any method runs.
                    data.enforceInterface(DESCRIPTOR);
                    int result = getCursor();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getHcrMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getHcrMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getHcrSensitivity: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getHcrSensitivity();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSkinLayout: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getSkinLayout();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getSmartFuzzy: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getSmartFuzzy();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSmartLang: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getSmartLang();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSmartMethod: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getSmartMethod();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getSpeechMode: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single argument that Proxy.getSpeechMode wrote right after the
                    // token. The position must stay in step with the Proxy.
                    String text = data.readString();
                    int result = getSpeechMode(text);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getLongSpeechMode: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = getLongSpeechMode();
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0. Proxy treats any non-zero value as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isSpeechProgressive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isSpeechProgressive();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSpeechVad: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getSpeechVad();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getText: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getText();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getEditorInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    EditorInfo result = getEditorInfo();
                    reply.writeNoException();
                    // A leading int marks presence: 1 followed by the EditorInfo fields, or 0
                    // alone for null. PARCELABLE_WRITE_RETURN_VALUE flags the object as a return
                    // value rather than an argument.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getViewLayout: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getViewLayout();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getHcrArea: {
                    data.enforceInterface(DESCRIPTOR);
                    Rect result = getHcrArea();
                    reply.writeNoException();
                    // Same presence marker as getEditorInfo. Proxy checks the int before it asks
                    // Rect.CREATOR to read the four coordinates.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getClassifyDictCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getClassifyDictCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getNetworkType: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getNetworkType();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_isCorrectEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    // Written unchanged. A value such as 2 reaches the caller as 2, not as true.
                    int result = isCorrectEnable();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isRnnEngineLoaded: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isRnnEngineLoaded();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getLanguageType: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getLanguageType();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getEngineVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getEngineVersion();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getHcrTimeoutSetting: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getHcrTimeoutSetting();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_canUseUserId: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = canUseUserId();
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                // Codes outside the 23 listed here, apart from INTERFACE_TRANSACTION, go to
                // Binder's own handling of system codes.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * The asking side. It holds only the remote binder, and each method builds and frees its
         * own Parcels, so no call state carries over between calls.
         */
        private static final class Proxy implements IILCb {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder, not this. Passing the proxy on to another process
                // therefore forwards the original remote object.
                return remote;
            }

            @Override
            public int getCursor() throws RemoteException {
                // Every Proxy method takes two Parcels from the pool and returns both in finally,
                // even when transact or readException throws. The result is read inside try
                // because recycle clears the reply.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this a two-way call. The thread blocks until the remote
                    // onTransact has filled the reply, and a dead remote process surfaces here as
                    // a RemoteException.
                    remote.transact(TRANSACTION_getCursor, data, reply, 0);
                    // Rethrows an exception that the remote side recorded in place of
                    // writeNoException. It must come before readInt because that header comes
                    // before the value in the reply.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getHcrMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getHcrMode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getHcrSensitivity() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getHcrSensitivity, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getSkinLayout() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSkinLayout, data, reply, 0);
                    reply.readException();
                    // May return null when the remote implementation returned null. readString
                    // reproduces the null that writeString encoded.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSmartFuzzy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSmartFuzzy, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSmartLang() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSmartLang, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSmartMethod() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSmartMethod, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSpeechMode(String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument goes right after the token, where Stub's getSpeechMode case
                    // reads it. Sending it before the token would fail the enforceInterface check.
                    data.writeString(text);
                    remote.transact(TRANSACTION_getSpeechMode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getLongSpeechMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLongSpeechMode, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true, which matches Stub writing 1 for true and 0
                    // for false.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSpeechProgressive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isSpeechProgressive, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSpeechVad() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSpeechVad, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getText() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getText, data, reply, 0);
                    reply.readException();
                    // The text of the other process comes back as a String, or null if its
                    // implementation returned null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public EditorInfo getEditorInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getEditorInfo, data, reply, 0);
                    reply.readException();
                    // Reads the presence marker first: 0 means the remote returned null. Otherwise
                    // EditorInfo.CREATOR builds a new object in this process, so changing it does
                    // not affect the remote original.
                    return reply.readInt() != 0 ? EditorInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getViewLayout() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getViewLayout, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Rect getHcrArea() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getHcrArea, data, reply, 0);
                    reply.readException();
                    // Same marker rule as getEditorInfo. On a non-zero marker a new Rect is built
                    // from the parcel, and 0 gives null.
                    return reply.readInt() != 0 ? Rect.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getClassifyDictCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getClassifyDictCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getNetworkType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getNetworkType, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int isCorrectEnable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isCorrectEnable, data, reply, 0);
                    reply.readException();
                    // Returns the raw int that Stub wrote, without turning it into a boolean, so
                    // callers must compare it themselves.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRnnEngineLoaded() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isRnnEngineLoaded, data, reply, 0);
                    reply.readException();
                    // A non-zero int means true, following the 1/0 encoding Stub uses for
                    // booleans.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getLanguageType() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLanguageType, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getEngineVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getEngineVersion, data, reply, 0);
                    reply.readException();
                    // Like the other String queries, null from the remote implementation comes
                    // back as null.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getHcrTimeoutSetting() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getHcrTimeoutSetting, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean canUseUserId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_canUseUserId, data, reply, 0);
                    reply.readException();
                    // Last code in the numbering. A new query added after it takes
                    // FIRST_CALL_TRANSACTION + 23 on both sides, which keeps every earlier code
                    // stable.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
