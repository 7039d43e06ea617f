/*
 * Lets a single phrase record, with its status, parent, sort index and text, be read and changed
 * from another process through Binder. The owning process extends Stub. Another process gets a
 * Proxy from asInterface, which turns each getter or setter into a blocking transaction whose code
 * picks the method on the Stub side. Each property call is its own round trip, so reading all four
 * values takes four transactions, and nothing here makes them one atomic read. Both sides must
 * agree on the descriptor token, the codes 1 to 8 and the order of values in each parcel.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One user phrase as seen from another process.
 */
public interface IRemoteNewUserPhraseData extends IInterface {

    int getStatus() throws RemoteException;

    void setStatus(int status) throws RemoteException;

    int getParent() throws RemoteException;

    void setParent(int parent) throws RemoteException;

    int getSortIndex() throws RemoteException;

    void setSortIndex(int sortIndex) throws RemoteException;

    String getContent() throws RemoteException;

    void setContent(String content) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteNewUserPhraseData {

        /**
         * Token written at the head of every request and checked by enforceInterface on arrival.
         * It is also the key for the local-interface lookup, so changing it on one side only makes
         * every call from a process holding the old value fail.
         */
        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.userphrase.IRemoteNewUserPhraseData";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process finds it and asInterface can skip the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a binder from a service connection or a parcel into this interface. Null gives
         * null, and a binder living in this process gives back the Stub itself, so calls are
         * direct Java calls. Any other binder is wrapped in a new Proxy on each call.
         */
        public static IRemoteNewUserPhraseData asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteNewUserPhraseData) {
                return (IRemoteNewUserPhraseData) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            // Dispatches on the code the Proxy chose: codes 1 to 8 go in pairs of getter then
            // setter for status, parent, sort index and content. Each case reads arguments in the
            // order the Proxy wrote them and writes the no-exception header before any result,
            // because the Proxy reads them back in that order.
            switch (_code) {
                // The descriptor query is answered with the descriptor alone, before any token
                // check.
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    // Throws if the request's token is not this DESCRIPTOR, so a parcel meant for
                    // another interface that happens to use the same code is refused instead of
                    // misread.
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
                    int _result = getParent();
                    _reply.writeNoException();
                    _reply.writeInt(_result);
                    return true;
                }
                case 4: {
                    _data.enforceInterface(DESCRIPTOR);
                    int parent = _data.readInt();
                    setParent(parent);
                    _reply.writeNoException();
                    return true;
                }
                case 5: {
                    _data.enforceInterface(DESCRIPTOR);
                    int _result = getSortIndex();
                    _reply.writeNoException();
                    _reply.writeInt(_result);
                    return true;
                }
                case 6: {
                    _data.enforceInterface(DESCRIPTOR);
                    int sortIndex = _data.readInt();
                    setSortIndex(sortIndex);
                    _reply.writeNoException();
                    return true;
                }
                case 7: {
                    _data.enforceInterface(DESCRIPTOR);
                    String _result = getContent();
                    _reply.writeNoException();
                    _reply.writeString(_result);
                    return true;
                }
                case 8: {
                    _data.enforceInterface(DESCRIPTOR);
                    String content = _data.readString();
                    setContent(content);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder, which handles framework-level codes and returns
                    // false for an unknown one, telling the caller the transaction was not
                    // handled.
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }

        /**
         * The calling side: packs each call and waits for the reply.
         */
        static class Proxy implements IRemoteNewUserPhraseData {

            /**
             * Binder of the object in the owning process; every call is sent to it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, not this Proxy, so passing this object on to yet
                // another process hands over the original object rather than a proxy of a proxy.
                return remote;
            }

            @Override
            public int getStatus() throws RemoteException {
                // Parcels come from the framework pool and are recycled in finally, reply first,
                // so they go back even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a two-way call: this thread blocks until the owning process has
                    // run getStatus and filled the reply.
                    remote.transact(1, _data, _reply, 0);
                    // Consumes the header written by writeNoException, or rethrows here an
                    // exception the other side wrote, before the result is read.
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
                    // The value follows the token and the Stub reads it with readInt in case 2, so
                    // the write order here and the read order there must stay in step.
                    _data.writeInt(status);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getParent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setParent(int parent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(parent);
                    // Code 4 must stay equal to the setParent case in the Stub switch; a mismatch
                    // would run a different method with this int.
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getSortIndex() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setSortIndex(int sortIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(sortIndex);
                    remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getContent() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    // Returns whatever string case 7 wrote, including null.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setContent(String content) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null content is carried as null by writeString and arrives as null at
                    // setContent.
                    _data.writeString(content);
                    remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
