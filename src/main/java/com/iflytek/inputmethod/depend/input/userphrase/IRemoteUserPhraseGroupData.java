/*
 * Represents the whole set of phrase groups across processes. Groups are addressed by index, and
 * phrase-level calls take a group index plus a position inside that group. The process holding the
 * groups runs Stub, which maps codes 1 to 14 onto the methods. Other processes get a Proxy from
 * asInterface, which turns each call into a blocking transaction. get and getContent hand back
 * binders, so the caller receives IRemoteUserGroupItem and IRemoteNewUserPhraseData objects whose
 * calls go back to this object's process, and addGroupItemByIndex receives a group as a binder.
 * Every call is a separate round trip, so a count read with size can be stale by the next call if
 * the set changes in between.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * All user phrase groups as seen from another process; indexes are group positions.
 */
public interface IRemoteUserPhraseGroupData extends IInterface {

    int size() throws RemoteException;

    void addGroupItem(String groupName) throws RemoteException;

    void addGroupItemByIndex(int index, IRemoteUserGroupItem data) throws RemoteException;

    IRemoteUserGroupItem get(int index) throws RemoteException;

    void updateContent(int groupIndex, int contentIndex, String newContent) throws RemoteException;

    void addContent(int groupIndex, String content) throws RemoteException;

    IRemoteNewUserPhraseData getContent(int groupIndex, int position) throws RemoteException;

    void deleteContent(int groupIndex, int index) throws RemoteException;

    void delete(int groupIndex) throws RemoteException;

    void update(int groupIndex, String newName) throws RemoteException;

    String getName(int groupIndex) throws RemoteException;

    int getType(int groupIndex) throws RemoteException;

    int getStatus(int groupIndex) throws RemoteException;

    /**
     * Phrases of all groups together.
     */
    int getTotalCount() throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteUserPhraseGroupData {

        /**
         * Token sent first in every request and checked on arrival. It is also the key
         * attachInterface registers, so it must be identical in both processes.
         */
        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseGroupData";

        public Stub() {
            // Registering here lets queryLocalInterface find this object, which is what lets
            // asInterface return it without a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null, and this process's own Stub is returned as is, so calls are plain Java
         * calls. Any other binder is wrapped in a new Proxy.
         */
        public static IRemoteUserPhraseGroupData asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteUserPhraseGroupData) {
                return (IRemoteUserPhraseGroupData) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            // Codes follow declaration order: 1 size, 2 addGroupItem, 3 addGroupItemByIndex, 4
            // get, 5 updateContent, 6 addContent, 7 getContent, 8 deleteContent, 9 delete, 10
            // update, 11 getName, 12 getType, 13 getStatus, 14 getTotalCount. The Proxy sends the
            // same numbers, so both must change together.
            switch (_code) {
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    // Each case first checks the token, so a parcel carrying another interface's
                    // token is refused with an exception instead of being read as this method's
                    // arguments.
                    _data.enforceInterface(DESCRIPTOR);
                    int _result = size();
                    _reply.writeNoException();
                    _reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    String groupName = _data.readString();
                    addGroupItem(groupName);
                    _reply.writeNoException();
                    return true;
                }
                case 3: {
                    _data.enforceInterface(DESCRIPTOR);
                    int index = _data.readInt();
                    // The group arrives as a binder. If the caller passed its own Stub, this
                    // becomes a proxy to the caller's process; a null binder becomes null.
                    IRemoteUserGroupItem data = IRemoteUserGroupItem.Stub.asInterface(_data.readStrongBinder());
                    addGroupItemByIndex(index, data);
                    _reply.writeNoException();
                    return true;
                }
                case 4: {
                    _data.enforceInterface(DESCRIPTOR);
                    int index = _data.readInt();
                    IRemoteUserGroupItem _result = get(index);
                    _reply.writeNoException();
                    // The group is returned as a binder, or null when get yields null, so the
                    // caller gets a live reference rather than a snapshot.
                    _reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 5: {
                    _data.enforceInterface(DESCRIPTOR);
                    // Reads groupIndex, contentIndex, then newContent, exactly as
                    // Proxy.updateContent writes them. For example, updateContent(2, 0, "hi")
                    // sends 2, 0, "hi", and this case calls updateContent(2, 0, "hi").
                    int groupIndex = _data.readInt();
                    int contentIndex = _data.readInt();
                    String newContent = _data.readString();
                    updateContent(groupIndex, contentIndex, newContent);
                    _reply.writeNoException();
                    return true;
                }
                case 6: {
                    _data.enforceInterface(DESCRIPTOR);
                    int groupIndex = _data.readInt();
                    String content = _data.readString();
                    addContent(groupIndex, content);
                    _reply.writeNoException();
                    return true;
                }
                case 7: {
                    _data.enforceInterface(DESCRIPTOR);
                    int groupIndex = _data.readInt();
                    int position = _data.readInt();
                    IRemoteNewUserPhraseData _result = getContent(groupIndex, position);
                    _reply.writeNoException();
                    // Same binder rule as case 4, for a single phrase: null stays null, otherwise
                    // the caller gets a reference that calls back here.
                    _reply.writeStrongBinder(_result != null ? _result.asBinder() : null);
                    return true;
                }
                case 8: {
                    _data.enforceInterface(DESCRIPTOR);
                    // Two ints in the order group then phrase; reading them swapped would delete
                    // from the wrong group.
                    int groupIndex = _data.readInt();
                    int index = _data.readInt();
                    deleteContent(groupIndex, index);
                    _reply.writeNoException();
                    return true;
                }
                case 9: {
                    _data.enforceInterface(DESCRIPTOR);
                    int groupIndex = _data.readInt();
                    delete(groupIndex);
                    _reply.writeNoException();
                    return true;
                }
                case 10: {
                    _data.enforceInterface(DESCRIPTOR);
                    int groupIndex = _data.readInt();
                    String newName = _data.readString();
                    update(groupIndex, newName);
                    _reply.writeNoException();
                    return true;
                }
                case 11: {
                    _data.enforceInterface(DESCRIPTOR);
                    int groupIndex = _data.readInt();
                    String _result = getName(groupIndex);
                    _reply.writeNoException();
                    // getName's result is written as a string, possibly null, and Proxy.getName
                    // reads it back with readString.
                    _reply.writeString(_result);
                    return true;
                }
                case 12: {
                    _data.enforceInterface(DESCRIPTOR);
                    int groupIndex = _data.readInt();
                    int _result = getType(groupIndex);
                    _reply.writeNoException();
                    _reply.writeInt(_result);
                    return true;
                }
                case 13: {
                    _data.enforceInterface(DESCRIPTOR);
                    int groupIndex = _data.readInt();
                    int _result = getStatus(groupIndex);
                    _reply.writeNoException();
                    _reply.writeInt(_result);
                    return true;
                }
                case 14: {
                    _data.enforceInterface(DESCRIPTOR);
                    int _result = getTotalCount();
                    _reply.writeNoException();
                    _reply.writeInt(_result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder, which returns false.
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IRemoteUserPhraseGroupData {

            /**
             * Binder of the group set in the owning process; every method sends to it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped binder so that passing this Proxy on forwards the original
                // object.
                return remote;
            }

            @Override
            public int size() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, reply then data,
                // even when the transaction or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0: the thread blocks until the owning process returns size's value.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception written by the other side; otherwise it consumes the
                    // header so readInt gets the count.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addGroupItem(String groupName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null groupName is carried by writeString and arrives as null at
                    // addGroupItem.
                    _data.writeString(groupName);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addGroupItemByIndex(int index, IRemoteUserGroupItem data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    // Index first, then the group as a binder or null, matching the read order of
                    // case 3.
                    _data.writeStrongBinder(data != null ? data.asBinder() : null);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IRemoteUserGroupItem get(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    // The reply's binder becomes null, the local object when the group lives here,
                    // or a proxy to the owning process.
                    return IRemoteUserGroupItem.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateContent(int groupIndex, int contentIndex, String newContent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    _data.writeInt(contentIndex);
                    // Three values in the order case 5 reads them: group, position in the group,
                    // new text.
                    _data.writeString(newContent);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addContent(int groupIndex, String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    _data.writeString(content);
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IRemoteNewUserPhraseData getContent(int groupIndex, int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    _data.writeInt(position);
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // A null binder yields null, so callers must check before using the phrase.
                    return IRemoteNewUserPhraseData.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteContent(int groupIndex, int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    _data.writeInt(index);
                    // Code 8 with group and index in that order, as case 8 reads them.
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void delete(int groupIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void update(int groupIndex, String newName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    _data.writeString(newName);
                    remote.transact(10, _data, _reply, 0);
                    // Sends the group index before the new name; the Stub reads the int before the
                    // string.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getName(int groupIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getType(int groupIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    // Returns the int written by case 12; nothing here limits its range.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus(int groupIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(groupIndex);
                    remote.transact(13, _data, _reply, 0);
                    // The reply holds the header and one int; readInt returns the value written by
                    // case 13.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getTotalCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; code 14 is the last case in the Stub switch.
                    remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
