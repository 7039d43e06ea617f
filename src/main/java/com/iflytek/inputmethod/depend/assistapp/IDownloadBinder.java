/*
 * Carries twenty-one download-related calls between processes over Android Binder, and each of
 * them has its own transaction code. Stub.asInterface turns an IBinder into the implementation
 * itself when it lives in the caller's process, and otherwise into a Proxy. Each Proxy method
 * writes the interface token and its arguments to a Parcel in a fixed order and makes a blocking
 * transact with its code. It then rethrows any exception the server reported and, for the three
 * query methods, reads the result back. Stub.onTransact mirrors this on the serving side: it
 * checks the token, reads the arguments in the same order, calls the implementation, and writes a
 * success header plus any result. Listener arguments travel as binders, so the server can call
 * back into the caller's process through them.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;
import java.util.List;

/**
 * The download service across processes, served by the assist binder.
 */
public interface IDownloadBinder extends IInterface {

    /**
     * The listener is sent as its binder, not copied, so callbacks made on it by the server run in
     * the registering process.
     */
    void registerDownloadTaskObserver(IDownloadTaskListener listener) throws RemoteException;

    /**
     * Parcels the listener exactly as registerDownloadTaskObserver does; only the transaction code
     * differs.
     */
    void unregisterDownloadTaskObserver(IDownloadTaskListener listener) throws RemoteException;

    /**
     * Arguments go over the wire as type, title, desc, url, specifiedPath, a presence marker plus
     * the bundle when extra is non-null, then flag; onTransact reads them in that same order.
     */
    void startDownload(int type, String title, String desc, String url, String specifiedPath, DownloadExtraBundle extra, int flag) throws RemoteException;

    /**
     * Same argument layout as startDownload, sent under its own transaction code, so the server
     * tells the two apart only by the code.
     */
    void addTaskNotDownload(int type, String title, String desc, String url, String specifiedPath, DownloadExtraBundle extra, int flag) throws RemoteException;

    /**
     * The boolean travels as an int, 1 for true and 0 for false.
     */
    void changeVisibility(String url, boolean visible) throws RemoteException;

    void changeAllVisibility(boolean visible) throws RemoteException;

    void resume(String url) throws RemoteException;

    void resumeAll() throws RemoteException;

    void restart(String url) throws RemoteException;

    void restartAll() throws RemoteException;

    void stop(String url) throws RemoteException;

    void stopAll() throws RemoteException;

    void removeByUrl(String url) throws RemoteException;

    void removeByType(int type) throws RemoteException;

    void removeAll() throws RemoteException;

    /**
     * The list is rebuilt in the caller from parceled copies through DownloadObserverInfo.CREATOR,
     * so changing its elements does not affect the server's objects.
     */
    List<DownloadObserverInfo> getAllObserverInfos() throws RemoteException;

    List<DownloadObserverInfo> getObserverInfoByType(int type) throws RemoteException;

    /**
     * A null result from the server reaches the caller as null, carried by a leading 0 marker in
     * the reply.
     */
    DownloadObserverInfo getObserverInfoByUrl(String url) throws RemoteException;

    void setImeInstallListener(IImeInstallListener listener) throws RemoteException;

    /**
     * Sent in the order installType, url, filePath, errorCode; two ints around two strings,
     * matched position by position on the reading side.
     */
    void onInstallFinish(int installType, String url, String filePath, int errorCode) throws RemoteException;

    /**
     * The EditorInfo is parceled behind a presence marker, so null may be passed.
     */
    void onStartInput(EditorInfo editorInfo) throws RemoteException;

    /**
     * Local side: the process that serves IDownloadBinder extends this.
     */
    abstract class Stub extends Binder implements IDownloadBinder {
        /**
         * Both ends must use exactly this token: enforceInterface rejects calls carrying another
         * one, and asInterface uses it to find a local object.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IDownloadBinder";
        /**
         * Codes start at FIRST_CALL_TRANSACTION and follow declaration order up to +20. Inserting
         * a method in the middle shifts every later code, so client and server must be built from
         * the same numbering or calls land on the wrong method.
         */
        static final int TRANSACTION_registerDownloadTaskObserver = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unregisterDownloadTaskObserver = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_startDownload = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_addTaskNotDownload = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_changeVisibility = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_changeAllVisibility = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_resume = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_resumeAll = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_restart = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_restartAll = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_stopAll = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_removeByUrl = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_removeByType = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_removeAll = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getAllObserverInfos = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getObserverInfoByType = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getObserverInfoByUrl = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setImeInstallListener = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_onInstallFinish = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_onStartInput = IBinder.FIRST_CALL_TRANSACTION + 20;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process finds it and calls skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IDownloadBinder asInterface(IBinder obj) {
            // A null binder yields null, so callers must check before use.
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder is a local object attached with this descriptor, that
            // is, when caller and server share a process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadBinder) {
                return (IDownloadBinder) iin;
            }
            // A remote binder gets a fresh Proxy on each call; proxies for the same binder share
            // nothing but mRemote.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without a token check, since the caller may not know
                // the interface yet.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerDownloadTaskObserver: {
                    // Throws SecurityException before any argument is read if the caller's token
                    // differs.
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder written by the proxy turns into a null listener here, so the
                    // implementation may receive null.
                    IDownloadTaskListener arg0 = IDownloadTaskListener.Stub.asInterface(data.readStrongBinder());
                    registerDownloadTaskObserver(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterDownloadTaskObserver: {
                    data.enforceInterface(DESCRIPTOR);
                    IDownloadTaskListener arg0 = IDownloadTaskListener.Stub.asInterface(data.readStrongBinder());
                    unregisterDownloadTaskObserver(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    String arg4 = data.readString();
                    // The proxy's marker decides: a nonzero int means the bundle's fields follow
                    // and are read by its CREATOR, and 0 means null with nothing more to read.
                    // Reading flag next stays aligned only because of this.
                    DownloadExtraBundle arg5 = (data.readInt() != 0 ? DownloadExtraBundle.CREATOR.createFromParcel(data) : null);
                    int arg6 = data.readInt();
                    startDownload(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addTaskNotDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    String arg4 = data.readString();
                    // Same marker handling as startDownload; the layouts of the two calls must
                    // stay identical.
                    DownloadExtraBundle arg5 = (data.readInt() != 0 ? DownloadExtraBundle.CREATOR.createFromParcel(data) : null);
                    int arg6 = data.readInt();
                    addTaskNotDownload(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeVisibility: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    // Nonzero means true; the proxy writes 1 or 0, so for example 1 gives visible
                    // true.
                    boolean arg1 = (data.readInt() != 0);
                    changeVisibility(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeAllVisibility: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same int-to-boolean decoding as changeVisibility.
                    boolean arg0 = (data.readInt() != 0);
                    changeAllVisibility(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resume: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    resume(arg0);
                    // Void calls write only the success header; the proxy reads nothing further.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeAll: {
                    data.enforceInterface(DESCRIPTOR);
                    resumeAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restart: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    restart(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_restartAll: {
                    data.enforceInterface(DESCRIPTOR);
                    restartAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    stop(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopAll: {
                    data.enforceInterface(DESCRIPTOR);
                    stopAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeByUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    removeByUrl(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeByType: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    removeByType(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeAll: {
                    data.enforceInterface(DESCRIPTOR);
                    removeAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllObserverInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    // The implementation runs before writeNoException, so the success header is
                    // written only after a result exists, and it comes before the list data the
                    // proxy reads after readException.
                    List<DownloadObserverInfo> result = getAllObserverInfos();
                    reply.writeNoException();
                    // Writes the element count, or -1 for a null list, then each element through
                    // its writeToParcel.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getObserverInfoByType: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    // The type filter is passed through unchanged; the implementation decides what
                    // an unknown type returns.
                    List<DownloadObserverInfo> result = getObserverInfoByType(arg0);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getObserverInfoByUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    DownloadObserverInfo result = getObserverInfoByUrl(arg0);
                    reply.writeNoException();
                    // The presence marker lets the proxy tell a null result from an empty object;
                    // for a non-null result it reads 1 and then the fields.
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_setImeInstallListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // As with the task listeners, a null binder becomes a null install listener.
                    IImeInstallListener arg0 = IImeInstallListener.Stub.asInterface(data.readStrongBinder());
                    setImeInstallListener(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onInstallFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    int arg3 = data.readInt();
                    onInstallFinish(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStartInput: {
                    data.enforceInterface(DESCRIPTOR);
                    // Marker 0 gives a null EditorInfo; otherwise its fields are rebuilt by
                    // EditorInfo.CREATOR.
                    EditorInfo arg0 = (data.readInt() != 0 ? EditorInfo.CREATOR.createFromParcel(data) : null);
                    onStartInput(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDownloadBinder {
            /**
             * The server's binder; every call from this proxy is a transaction on it.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy on to another process sends the
                // server's binder, not a new one.
                return mRemote;
            }

            @Override
            public void registerDownloadTaskObserver(IDownloadTaskListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is written as a null binder rather than failing on the
                    // client side.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flag 0 makes the call synchronous: the thread blocks until onTransact on the
                    // server has returned.
                    mRemote.transact(TRANSACTION_registerDownloadTaskObserver, _data, _reply, 0);
                    // Rethrows an exception the server recorded in the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    // Runs in finally, so both pooled parcels go back even when transact or
                    // readException throws; neither may be touched afterwards.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterDownloadTaskObserver(IDownloadTaskListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterDownloadTaskObserver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startDownload(int type, String title, String desc, String url, String specifiedPath, DownloadExtraBundle extra, int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(title);
                    _data.writeString(desc);
                    _data.writeString(url);
                    _data.writeString(specifiedPath);
                    // Marker 1 followed by the bundle's fields, or 0 alone for null, matching the
                    // read in onTransact.
                    if (extra != null) {
                        _data.writeInt(1);
                        extra.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag is written last; the server reads it only after skipping or reading the
                    // bundle.
                    _data.writeInt(flag);
                    // Blocks until the server's startDownload returns.
                    mRemote.transact(TRANSACTION_startDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addTaskNotDownload(int type, String title, String desc, String url, String specifiedPath, DownloadExtraBundle extra, int flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(title);
                    _data.writeString(desc);
                    _data.writeString(url);
                    _data.writeString(specifiedPath);
                    // Same marker layout as startDownload.
                    if (extra != null) {
                        _data.writeInt(1);
                        extra.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(flag);
                    mRemote.transact(TRANSACTION_addTaskNotDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void changeVisibility(String url, boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    // Encodes the boolean as 1 or 0, the form onTransact decodes with a nonzero
                    // test.
                    _data.writeInt(visible ? 1 : 0);
                    mRemote.transact(TRANSACTION_changeVisibility, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void changeAllVisibility(boolean visible) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same boolean encoding as changeVisibility.
                    _data.writeInt(visible ? 1 : 0);
                    mRemote.transact(TRANSACTION_changeAllVisibility, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resume(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The URL is the only argument; a null URL travels as a null string.
                    _data.writeString(url);
                    mRemote.transact(TRANSACTION_resume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resumeAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_resumeAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void restart(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(TRANSACTION_restart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void restartAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_restartAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeByUrl(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(TRANSACTION_removeByUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeByType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The type is sent as a raw int; no range is checked on this side.
                    _data.writeInt(type);
                    mRemote.transact(TRANSACTION_removeByType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_removeAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<DownloadObserverInfo> getAllObserverInfos() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadObserverInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAllObserverInfos, _data, _reply, 0);
                    _reply.readException();
                    // Reads the element count; -1 gives null, otherwise a new ArrayList with each
                    // element built by DownloadObserverInfo.CREATOR.
                    _result = _reply.createTypedArrayList(DownloadObserverInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The list is built from the reply before recycling, and returning it after
                // recycle is fine because it holds new objects, not views into the parcel.
                return _result;
            }

            @Override
            public List<DownloadObserverInfo> getObserverInfoByType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<DownloadObserverInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    mRemote.transact(TRANSACTION_getObserverInfoByType, _data, _reply, 0);
                    _reply.readException();
                    // Same list decoding as getAllObserverInfos.
                    _result = _reply.createTypedArrayList(DownloadObserverInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public DownloadObserverInfo getObserverInfoByUrl(String url) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                DownloadObserverInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(TRANSACTION_getObserverInfoByUrl, _data, _reply, 0);
                    _reply.readException();
                    // Marker 0 gives null; otherwise one DownloadObserverInfo is built from the
                    // remaining reply data.
                    _result = (_reply.readInt() != 0 ? DownloadObserverInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setImeInstallListener(IImeInstallListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null-tolerant binder write as the task listener methods.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_setImeInstallListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onInstallFinish(int installType, String url, String filePath, int errorCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order must match onTransact: installType, url, filePath, errorCode.
                    _data.writeInt(installType);
                    _data.writeString(url);
                    _data.writeString(filePath);
                    _data.writeInt(errorCode);
                    mRemote.transact(TRANSACTION_onInstallFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStartInput(EditorInfo editorInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Marker 1 followed by the EditorInfo's fields, or 0 alone for null.
                    if (editorInfo != null) {
                        _data.writeInt(1);
                        editorInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onStartInput, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
