/*
 * Carries four task events across processes by Binder. A caller holding a remote IBinder gets a
 * Proxy from Stub.asInterface; each Proxy call writes the interface token, a presence marker and
 * the task's parcel fields, then blocks in transact until the other side's Stub.onTransact has
 * checked the token, rebuilt a DownloadObserverInfo and run the matching method. Both sides must
 * agree on DESCRIPTOR, the transaction codes and the parcel layout of DownloadObserverInfo.
 */
package com.iflytek.inputmethod.depend.download.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

/**
 * Remote observer of download tasks: told when a task is added, progresses, changes status or is removed.
 */
public interface IDownloadTaskListener extends IInterface {

    void onAdded(DownloadObserverInfo info) throws RemoteException;

    void onProgress(DownloadObserverInfo info) throws RemoteException;

    void onRemoved(DownloadObserverInfo info) throws RemoteException;

    void onStatusChanged(DownloadObserverInfo info) throws RemoteException;

    /**
     * Local side: the process that serves IDownloadTaskListener extends this.
     */
    abstract class Stub extends Binder implements IDownloadTaskListener {
        /**
         * The token written by every Proxy call and checked by every Stub case; changing it on one
         * side only makes enforceInterface reject the call.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener";
        /**
         * Codes are numbered from FIRST_CALL_TRANSACTION in declaration order and must be the same
         * in both processes; reordering them sends events to the wrong method.
         */
        static final int TRANSACTION_onAdded = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRemoved = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it
            // from within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IDownloadTaskListener asInterface(IBinder obj) {
            // A null binder gives null. A remote binder gets a fresh Proxy on every call, so two
            // results for one binder are different objects that reach the same listener.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IDownloadTaskListener) {
                return (IDownloadTaskListener) iin;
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
                // Answers the framework's descriptor query without reading the data parcel.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onAdded: {
                    // Throws SecurityException when the token in data is not DESCRIPTOR, before
                    // anything else is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A leading 0 means the caller passed null, so the method receives null; 1
                    // means the observer's fields follow.
                    DownloadObserverInfo arg0 = (data.readInt() != 0 ? DownloadObserverInfo.CREATOR.createFromParcel(data) : null);
                    onAdded(arg0);
                    // Written only after onAdded returns; the Proxy's readException reads this
                    // header.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadObserverInfo arg0 = (data.readInt() != 0 ? DownloadObserverInfo.CREATOR.createFromParcel(data) : null);
                    onProgress(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRemoved: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadObserverInfo arg0 = (data.readInt() != 0 ? DownloadObserverInfo.CREATOR.createFromParcel(data) : null);
                    onRemoved(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    DownloadObserverInfo arg0 = (data.readInt() != 0 ? DownloadObserverInfo.CREATOR.createFromParcel(data) : null);
                    onStatusChanged(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDownloadTaskListener {
            /**
             * The remote binder every call goes to; asBinder returns it, so the proxy can be
             * passed on or matched against the listener's own binder.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onAdded(DownloadObserverInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token first, then the marker and fields in the order the Stub case reads
                    // them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        // writeToParcel runs on the info's own class, writing the parent fields
                        // and then the net type, which the Stub reads back with
                        // DownloadObserverInfo.CREATOR.
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call, so the caller waits until the listener's
                    // method has run in the other process.
                    mRemote.transact(TRANSACTION_onAdded, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgress(DownloadObserverInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same layout as onAdded; only the transaction code differs.
                    mRemote.transact(TRANSACTION_onProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onRemoved(DownloadObserverInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onRemoved, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStatusChanged(DownloadObserverInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
