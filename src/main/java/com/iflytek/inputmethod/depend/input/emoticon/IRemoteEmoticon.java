/*
 * Defines a binder interface for reaching the emoticon store across processes. A caller gets an
 * instance from Stub.asInterface, calls get, importEmoticon or exportEmoticon, and hears back
 * through the IRemoteEmoticonListener it passes in. For each call, Proxy writes the interface
 * token, the arguments in a fixed order and the listener's binder into a Parcel, then transacts
 * with code 1, 2 or 3. Stub.onTransact checks the token, reads the same fields in the same order
 * and calls the matching method on the implementing object. Both sides share the codes and the
 * field order, so changing one side alone breaks the other.
 */
package com.iflytek.inputmethod.depend.input.emoticon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The emoticon (symbol) store served to other processes: load it, import or export a file.
 */
public interface IRemoteEmoticon extends IInterface {

    void get(IRemoteEmoticonListener listener) throws RemoteException;

    void importEmoticon(String filePath, int fileType, boolean isOverwrite, IRemoteEmoticonListener listener) throws RemoteException;

    void exportEmoticon(String filePath, int fileType, IRemoteEmoticonListener listener) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteEmoticon {

        /**
         * Interface token that every Proxy call writes and enforceInterface checks on receipt; it
         * is also the key attachInterface registers, which lets asInterface find a same-process
         * object.
         */
        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.emoticon.IRemoteEmoticon";

        public Stub() {
            // Registering under DESCRIPTOR makes queryLocalInterface on this binder return this
            // object, so callers in the same process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that lives in this process and implements the
         * interface is returned as itself, so calls run directly; any other binder is wrapped in a
         * Proxy, and every call becomes a transaction.
         */
        public static IRemoteEmoticon asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteEmoticon) {
                return (IRemoteEmoticon) local;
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
                // Answers the framework's interface query with the descriptor, so the other side
                // can learn what this binder implements.
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    // A null binder sent by the Proxy arrives here as a null listener, which get
                    // receives as it is.
                    IRemoteEmoticonListener listener = IRemoteEmoticonListener.Stub.asInterface(_data.readStrongBinder());
                    get(listener);
                    // Marks the reply as successful; the Proxy's readException expects this header
                    // first.
                    _reply.writeNoException();
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    String filePath = _data.readString();
                    int fileType = _data.readInt();
                    // The flag travels as an int; any nonzero value reads as true, which matches
                    // the 1 or 0 the Proxy writes.
                    boolean isOverwrite = _data.readInt() != 0;
                    // The listener is read last because importEmoticon in the Proxy writes it
                    // after the path, type and flag.
                    IRemoteEmoticonListener listener = IRemoteEmoticonListener.Stub.asInterface(_data.readStrongBinder());
                    importEmoticon(filePath, fileType, isOverwrite, listener);
                    _reply.writeNoException();
                    return true;
                }
                case 3: {
                    _data.enforceInterface(DESCRIPTOR);
                    String filePath = _data.readString();
                    int fileType = _data.readInt();
                    IRemoteEmoticonListener listener = IRemoteEmoticonListener.Stub.asInterface(_data.readStrongBinder());
                    exportEmoticon(filePath, fileType, listener);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than 1 to 3 fall back to Binder's default handling.
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IRemoteEmoticon {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so handing this proxy onward passes along the
                // original remote object.
                return remote;
            }

            @Override
            public void get(IRemoteEmoticonListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder instead of failing, and arrives as
                    // null on the other side.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Flag 0 makes this a two-way call that waits for the remote onTransact to
                    // finish and fill the reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side recorded in the reply;
                    // otherwise it returns quietly.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void importEmoticon(String filePath, int fileType, boolean isOverwrite, IRemoteEmoticonListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filePath);
                    _data.writeInt(fileType);
                    // Writes isOverwrite as 1 or 0, the form that case 2 reads back.
                    _data.writeInt(isOverwrite ? 1 : 0);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Code 2 selects the import case, which reads the path, type, flag and
                    // listener in exactly this order.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void exportEmoticon(String filePath, int fileType, IRemoteEmoticonListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(filePath);
                    _data.writeInt(fileType);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // Code 3 selects the export case; there is no flag, so the listener follows
                    // the type directly.
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
