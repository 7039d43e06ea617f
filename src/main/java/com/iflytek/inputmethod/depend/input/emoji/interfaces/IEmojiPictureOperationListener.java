/*
 * Defines the binder contract that carries collected-picture events across processes, with both of
 * its ends here. Proxy packs each call into a parcel under a transaction code (1 for add, 2 for
 * delete, 3 for load finish) and blocks until the reply. Stub.onTransact unpacks the same codes in
 * the same field order and calls the method on itself. asInterface picks the local Stub when
 * caller and listener share a process, and a Proxy otherwise.
 */
package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.ExpPictureData;

import java.util.List;

/**
 * Cross-process listener of collected expression pictures: added, deleted, all loaded.
 */
public interface IEmojiPictureOperationListener extends IInterface {

    void onExpPictureAdd(ExpPictureData picture) throws RemoteException;

    void onExpPictureDelete(List<ExpPictureData> deleted, int status) throws RemoteException;

    void onExpPictureLoadFinish(List<ExpPictureData> pictures) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IEmojiPictureOperationListener {

        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiPictureOperationListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEmojiPictureOperationListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In the same process, the object itself is returned, so calls skip parcelling.
            if (local instanceof IEmojiPictureOperationListener) {
                return (IEmojiPictureOperationListener) local;
            }
            // Another process owns the listener, so calls are forwarded through the binder.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            switch (_code) {
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    // Reads the flag the Proxy writes before the picture: 0 gives null; otherwise
                    // the picture's six strings follow.
                    ExpPictureData picture = _data.readInt() != 0 ? (ExpPictureData) ExpPictureData.CREATOR.createFromParcel(_data) : null;
                    onExpPictureAdd(picture);
                    _reply.writeNoException();
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    // The list was written with writeTypedList; a null list arrives as null, and
                    // the status int follows the list.
                    List<ExpPictureData> deleted = _data.createTypedArrayList(ExpPictureData.CREATOR);
                    int status = _data.readInt();
                    onExpPictureDelete(deleted, status);
                    _reply.writeNoException();
                    return true;
                }
                case 3: {
                    _data.enforceInterface(DESCRIPTOR);
                    List<ExpPictureData> pictures = _data.createTypedArrayList(ExpPictureData.CREATOR);
                    onExpPictureLoadFinish(pictures);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IEmojiPictureOperationListener {

            /**
             * The binder of the remote Stub; every call goes through it.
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
            public void onExpPictureAdd(ExpPictureData picture) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 then the picture, or just 0 for null, matching the flag Stub reads
                    // for code 1.
                    if (picture != null) {
                        _data.writeInt(1);
                        picture.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call: transact waits until the other side has
                    // run onExpPictureAdd and written its reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows on this side an exception that the other side wrote into the reply
                    // in place of writeNoException.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onExpPictureDelete(List<ExpPictureData> deleted, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The typed list goes first, then the status, the order Stub reads them for
                    // code 2; each element is written with its own writeToParcel.
                    _data.writeTypedList(deleted);
                    _data.writeInt(status);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onExpPictureLoadFinish(List<ExpPictureData> pictures) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Code 3 carries only the list; Stub rebuilds it with createTypedArrayList.
                    _data.writeTypedList(pictures);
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
