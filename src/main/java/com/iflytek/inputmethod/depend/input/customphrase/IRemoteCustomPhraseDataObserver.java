/*
 * Binder callback that tells another process the custom phrases have finished loading and hands it
 * an IRemoteCustomPhrase to query them. Stub decodes code 1 by reading a strong binder and passing
 * it through IRemoteCustomPhrase.Stub.asInterface. The callee therefore gets the local object when
 * both sides share a process, and a proxy otherwise.
 */
package com.iflytek.inputmethod.depend.input.customphrase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.RemoteCustomPhraseDataObserverProxy;

/**
 * Told, across processes, once the custom phrases are loaded.
 */
public interface IRemoteCustomPhraseDataObserver extends IInterface {

    void onDataFinish(IRemoteCustomPhrase phrase) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteCustomPhraseDataObserver {

        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhraseDataObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCustomPhraseDataObserver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteCustomPhraseDataObserver) {
                return (IRemoteCustomPhraseDataObserver) local;
            }
            return new RemoteCustomPhraseDataObserverProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            switch (_code) {
                // Descriptor queries are answered without an interface token check.
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    // A null binder in the parcel reaches onDataFinish as a null phrase, because
                    // asInterface returns null for it.
                    IRemoteCustomPhrase phrase = IRemoteCustomPhrase.Stub.asInterface(_data.readStrongBinder());
                    onDataFinish(phrase);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }
    }
}
