/*
 * Carries one cross-process callback, onFinish, which hands back a set of user phrase groups. A
 * caller gets it through Stub.asInterface: inside the same process it gets the Stub object itself,
 * and elsewhere it gets a proxy over the binder. The Stub receives call code 1, checks the
 * descriptor, rebuilds the group data from its binder and runs onFinish on itself.
 */
package com.iflytek.inputmethod.depend.input.userphrase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Answer of IRemoteUserPhrase.get: the loaded groups, or null.
 */
public interface IRemoteUserPhraseListener extends IInterface {

    void onFinish(IRemoteUserPhraseGroupData datas) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteUserPhraseListener {

        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseListener";

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface return
            // this object instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteUserPhraseListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteUserPhraseListener) {
                return (IRemoteUserPhraseListener) local;
            }
            return new app.RemoteUserPhraseListenerProxy(binder);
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
                    // Throws a SecurityException if the parcel was not written for this
                    // descriptor.
                    _data.enforceInterface(DESCRIPTOR);
                    IRemoteUserPhraseGroupData datas = IRemoteUserPhraseGroupData.Stub.asInterface(_data.readStrongBinder());
                    onFinish(datas);
                    // The caller reads this status before anything else in the reply.
                    _reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }
    }
}
