/*
 * Exposes one phrase group to other processes: its status, a time setter, its size, and its
 * phrases, which can be read, added, updated, deleted or moved to the top by index. The owning
 * process runs Stub, which maps codes 1 to 11 onto these methods. Other processes get a Proxy from
 * asInterface, which turns each call into a blocking transaction. get returns a phrase as a
 * binder, so the caller receives an IRemoteNewUserPhraseData whose calls travel back to the
 * group's process, not a copy of the phrase. Codes, argument order and the descriptor must stay
 * identical on both sides.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One user phrase group as seen from another process.
 */
public interface IRemoteUserGroupItem extends IInterface {

    int getStatus() throws RemoteException;

    void setStatus(int status) throws RemoteException;

    void setTime() throws RemoteException;

    int size() throws RemoteException;

    IRemoteNewUserPhraseData get(int index) throws RemoteException;

    String getContent(int index) throws RemoteException;

    boolean isEmpty() throws RemoteException;

    void update(int newPhraseIndex, String newContent) throws RemoteException;

    void add(int groupIndex, String content) throws RemoteException;

    void delete(int index) throws RemoteException;

    void setTop(int index) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteUserGroupItem {

        /**
         * Interface token sent before every request and checked on arrival. It is also the key
         * under which a local Stub is found, so both sides and attachInterface must use the same
         * value.
         */
        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserGroupItem";

        public Stub() {
            // Without this registration queryLocalInterface finds nothing, and even same-process
            // callers would go through a Proxy and parcels.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null binder gives null, and a binder in this process yields the Stub itself, skipping
         * parcels. Anything else is wrapped in a fresh Proxy.
         */
        public static IRemoteUserGroupItem asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteUserGroupItem) {
                return (IRemoteUserGroupItem) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            // Codes follow the declaration order of the interface: 1 getStatus, 2 setStatus, 3
            // setTime, 4 size, 5 get, 6 getContent, 7 isEmpty, 8 update, 9 add, 10 delete, 11
            // setTop. Inserting a method means renumbering this switch and the Proxy together.
            switch (_code) {
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    int _result = getStatus();
                    _reply.writeNoException();
                    _reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    int status = _data.readInt();
                    setStatus(status);
                    _reply.writeNoException();
                    return true;
                }
                case 3: {
                    _data.enforceInterface(DESCRIPTOR);
                    // setTime carries no argument, so any value it sets is decided in the owning
                    // process, not by the caller.
                    setTime();
                    _reply.writeNoException();
                    return true;
                }
                case 4: {
                    _data.enforceInterface(DESCRIPTOR);
                    int _result = size();
                    _reply.writeNoException();
                    _reply.writeInt(_result);
                    return true;
                }
                case 5: {
                    _data.enforceInterface(DESCRIPTOR);
                    int index = _data.readInt();
                    IRemoteNewUserPhraseData _result = get(index);
                    _reply.writeNoException();
                    // The phrase goes back as a binder, or as null when get returns null, and
                    // Proxy.get turns that back into a null interface.
                    _reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 6: {
                    _data.enforceInterface(DESCRIPTOR);
                    int index = _data.readInt();
                    String _result = getContent(index);
                    _reply.writeNoException();
                    _reply.writeString(_result);
                    return true;
                }
                case 7: {
                    _data.enforceInterface(DESCRIPTOR);
                    boolean _result = isEmpty();
                    _reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy treats any
                    // nonzero value as true.
                    _reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case 8: {
                    _data.enforceInterface(DESCRIPTOR);
                    // Reads the int and then the string, matching the order Proxy.update writes
                    // them. Swapping either side would misread both values.
                    int newPhraseIndex = _data.readInt();
                    String newContent = _data.readString();
                    update(newPhraseIndex, newContent);
                    _reply.writeNoException();
                    return true;
                }
                case 9: {
                    _data.enforceInterface(DESCRIPTOR);
                    int groupIndex = _data.readInt();
                    // Same int-then-string layout as case 8, read in the order Proxy.add writes
                    // it.
                    String content = _data.readString();
                    add(groupIndex, content);
                    _reply.writeNoException();
                    return true;
                }
                case 10: {
                    _data.enforceInterface(DESCRIPTOR);
                    int index = _data.readInt();
                    delete(index);
                    _reply.writeNoException();
                    return true;
                }
                case 11: {
                    _data.enforceInterface(DESCRIPTOR);
                    int index = _data.readInt();
                    setTop(index);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall to Binder, which returns false for them.
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IRemoteUserGroupItem {

            /**
             * The owning process's binder; all eleven methods send to it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder so that forwarding this item to another process
                // passes the original object.
                return remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                // Pooled parcels, released in finally even when the call fails, with the reply
                // released first.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Synchronous call with flag 0; the thread waits for the owning process to
                    // answer.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception reported in the reply; otherwise it skips the
                    // no-exception header so readInt sees the status.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setStatus(int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int size() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IRemoteNewUserPhraseData get(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    // A null binder yields null. A binder whose object lives in this process
                    // yields that object directly; otherwise the result is a proxy back to the
                    // phrase's process.
                    return IRemoteNewUserPhraseData.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getContent(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isEmpty() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // Nonzero means true, matching the 1 or 0 the Stub writes.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void update(int newPhraseIndex, String newContent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(newPhraseIndex);
                    // Index first, then text, as Stub case 8 expects.
                    _data.writeString(newContent);
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void add(int groupIndex, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    _data.writeString(content);
                    remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void delete(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTop(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // Code 11 must match the setTop case in the Stub switch.
                    remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
