/*
 * Defines the binder contract through which expression package events reach another process. Stub
 * is the receiving side: onTransact checks the interface token, unpacks the arguments for
 * transaction codes 1 to 4, and calls onEmojiAdd, onEmojiUpdate, onLoadFinish or onEmojiDelete on
 * itself. asInterface hands callers either the Stub itself, when it lives in the caller's process,
 * or an EmojiOperationListenerProxy around the binder, so the same calling code works in both
 * cases.
 */
package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.EmojiOperationListenerProxy;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

/**
 * Cross-process listener of expression package changes: added, updated, all loaded, deleted.
 */
public interface IEmojiOperationListener extends IInterface {

    void onEmojiAdd(EmojiConfigItem item) throws RemoteException;

    void onEmojiUpdate(EmojiConfigItem item) throws RemoteException;

    void onLoadFinish() throws RemoteException;

    void onEmojiDelete(String id, int status) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IEmojiOperationListener {

        /**
         * Both sides must use this exact string: senders write it as the interface token, and
         * enforceInterface rejects a parcel that carries another.
         */
        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it in its
            // own process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IEmojiOperationListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only in the process that made the Stub; there calls go straight to the
            // object with no parcelling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IEmojiOperationListener) {
                return (IEmojiOperationListener) local;
            }
            return new EmojiOperationListenerProxy(binder);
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
                    // An int flag comes before the item: 0 means the sender passed null, and
                    // anything else means a parcelled item follows.
                    EmojiConfigItem item = _data.readInt() != 0 ? (EmojiConfigItem) EmojiConfigItem.CREATOR.createFromParcel(_data) : null;
                    onEmojiAdd(item);
                    _reply.writeNoException();
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    EmojiConfigItem item = _data.readInt() != 0 ? (EmojiConfigItem) EmojiConfigItem.CREATOR.createFromParcel(_data) : null;
                    onEmojiUpdate(item);
                    _reply.writeNoException();
                    return true;
                }
                case 3: {
                    _data.enforceInterface(DESCRIPTOR);
                    onLoadFinish();
                    _reply.writeNoException();
                    return true;
                }
                case 4: {
                    _data.enforceInterface(DESCRIPTOR);
                    // The id is read before the status, so the sender must write them in that
                    // order.
                    String id = _data.readString();
                    int status = _data.readInt();
                    onEmojiDelete(id, status);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }
    }
}
