/*
 * Carries one cross-process callback, onFinish, which reports an operation's result code together
 * with the user phrase groups. Stub.asInterface returns the Stub itself when the binder lives in
 * this process, and a proxy over it otherwise. The Stub answers call code 1 by checking the
 * descriptor, reading the code and then the groups' binder, and running onFinish.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Answer of a save, import or export: its result code and the groups afterwards.
 */
public interface IRemoteUserPhraseOperaterListener extends IInterface {

    void onFinish(int code, IRemoteUserPhraseGroupData datas) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteUserPhraseOperaterListener {

        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseOperaterListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteUserPhraseOperaterListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteUserPhraseOperaterListener) {
                return (IRemoteUserPhraseOperaterListener) local;
            }
            // A binder from another process gets a proxy that forwards each call as a transaction.
            return new app.RemoteUserPhraseOperaterListenerProxy(binder);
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
                    // Fields are read in the order they were written, the int first and then the
                    // binder; swapping them would misread both.
                    int code = _data.readInt();
                    IRemoteUserPhraseGroupData datas = IRemoteUserPhraseGroupData.Stub.asInterface(_data.readStrongBinder());
                    onFinish(code, datas);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    // Codes this interface does not define fall to Binder's own handling.
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }
    }
}
