/*
 * Lets another process ask the owner of the user phrases to load them, save a group set, delete
 * one phrase or one group, and import or export a file. Every call is one blocking transaction
 * from Proxy to Stub, but no method returns data in the reply. get and the save, import and export
 * calls instead take a listener that travels as a binder, so the serving side can call back into
 * the caller. The data arguments also travel as binders, so the serving side works on the caller's
 * objects through proxies rather than on copies. Codes 1 to 6 and the argument order of each
 * parcel must match on both sides.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The user (chat) phrases the main process serves to other processes: load them, save an edited copy, delete, import and export files.
 */
public interface IRemoteUserPhrase extends IInterface {

    /**
     * Loads the groups; the listener gets them.
     */
    void get(IRemoteUserPhraseListener listener) throws RemoteException;

    /**
     * The group set and the listener both go as binders, so reading the groups from the serving
     * side means further calls into the caller's objects.
     */
    void save(IRemoteUserPhraseGroupData data, IRemoteUserPhraseOperaterListener listener) throws RemoteException;

    void deleteContent(IRemoteNewUserPhraseData data) throws RemoteException;

    void deleteGroup(IRemoteUserGroupItem data) throws RemoteException;

    /**
     * fileType 1 ini, otherwise csv.
     */
    void importUserPhrase(String fileName, int fileType, boolean isAppand, IRemoteUserPhraseOperaterListener listener) throws RemoteException;

    /**
     * fileType 1 ini, 2 csv, 3 json.
     */
    void exportUserPhrase(String fileName, int fileType, IRemoteUserPhraseOperaterListener listener) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteUserPhrase {

        /**
         * Interface token written before each request and checked by enforceInterface; it is also
         * the key attachInterface registers.
         */
        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhrase";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, and a Stub living in this process is returned directly. Any other
         * binder gets a new Proxy.
         */
        public static IRemoteUserPhrase asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteUserPhrase) {
                return (IRemoteUserPhrase) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            // Codes: 1 get, 2 save, 3 deleteContent, 4 deleteGroup, 5 importUserPhrase, 6
            // exportUserPhrase. The Proxy uses the same numbers, so both must change together.
            switch (_code) {
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is rebuilt here. A null binder gives a
                    // null listener, which get then receives as is.
                    IRemoteUserPhraseListener listener = IRemoteUserPhraseListener.Stub.asInterface(_data.readStrongBinder());
                    get(listener);
                    _reply.writeNoException();
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    // data is read before listener because Proxy.save writes them in that order.
                    // Each binder becomes a proxy to the caller's object, or the object itself
                    // when both run in one process.
                    IRemoteUserPhraseGroupData data = IRemoteUserPhraseGroupData.Stub.asInterface(_data.readStrongBinder());
                    IRemoteUserPhraseOperaterListener listener = IRemoteUserPhraseOperaterListener.Stub.asInterface(_data.readStrongBinder());
                    save(data, listener);
                    _reply.writeNoException();
                    return true;
                }
                case 3: {
                    _data.enforceInterface(DESCRIPTOR);
                    // The phrase to delete arrives as a binder, so deleteContent receives a
                    // reference to the caller's object, or null if none was sent.
                    IRemoteNewUserPhraseData data = IRemoteNewUserPhraseData.Stub.asInterface(_data.readStrongBinder());
                    deleteContent(data);
                    _reply.writeNoException();
                    return true;
                }
                case 4: {
                    _data.enforceInterface(DESCRIPTOR);
                    IRemoteUserGroupItem data = IRemoteUserGroupItem.Stub.asInterface(_data.readStrongBinder());
                    deleteGroup(data);
                    _reply.writeNoException();
                    return true;
                }
                case 5: {
                    _data.enforceInterface(DESCRIPTOR);
                    String fileName = _data.readString();
                    int fileType = _data.readInt();
                    // The flag comes as an int, with nonzero meaning true. fileName, fileType,
                    // flag and listener are read in the order the Proxy wrote them.
                    boolean isAppand = _data.readInt() != 0;
                    IRemoteUserPhraseOperaterListener listener = IRemoteUserPhraseOperaterListener.Stub.asInterface(_data.readStrongBinder());
                    importUserPhrase(fileName, fileType, isAppand, listener);
                    _reply.writeNoException();
                    return true;
                }
                case 6: {
                    _data.enforceInterface(DESCRIPTOR);
                    String fileName = _data.readString();
                    int fileType = _data.readInt();
                    IRemoteUserPhraseOperaterListener listener = IRemoteUserPhraseOperaterListener.Stub.asInterface(_data.readStrongBinder());
                    exportUserPhrase(fileName, fileType, listener);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder, which returns false for unknown ones.
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IRemoteUserPhrase {

            /**
             * Binder of the serving object in the other process.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void get(IRemoteUserPhraseListener listener) throws RemoteException {
                // Parcels come from the pool and are recycled in finally, reply first, even when
                // transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Passes the listener as a binder so the serving side can reach it; null is
                    // written as a null binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flag 0 blocks until the serving process returns. The reply carries no data,
                    // so anything get produces reaches the caller only through the listener.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the serving side reported; otherwise it consumes the
                    // no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void save(IRemoteUserPhraseGroupData data, IRemoteUserPhraseOperaterListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Both objects go as binders in the order data then listener, which Stub case
                    // 2 reads back in the same order.
                    _data.writeStrongBinder(data != null ? data.asBinder() : null);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteContent(IRemoteNewUserPhraseData data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(data != null ? data.asBinder() : null);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteGroup(IRemoteUserGroupItem data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(data != null ? data.asBinder() : null);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void importUserPhrase(String fileName, int fileType, boolean isAppand, IRemoteUserPhraseOperaterListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fileName);
                    _data.writeInt(fileType);
                    // The boolean is sent as 1 or 0.
                    _data.writeInt(isAppand ? 1 : 0);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void exportUserPhrase(String fileName, int fileType, IRemoteUserPhraseOperaterListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(fileName);
                    _data.writeInt(fileType);
                    // The listener goes last, after name and type, as case 6 reads it.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
