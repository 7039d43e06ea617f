/*
 * Binder interface that lets another process ask how many custom phrases exist and whether they
 * are shown. Stub.asInterface returns null for a null binder, the local object inside this
 * process, or a RemoteCustomPhraseProxy otherwise. onTransact maps code 1 to getTotalCount and
 * code 2 to isShowCustomPhrase, and each writes the no-exception header before its result.
 */
package com.iflytek.inputmethod.depend.input.customphrase;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.RemoteCustomPhraseProxy;

/**
 * The custom phrases seen from another process: how many there are, and whether they are shown.
 */
public interface IRemoteCustomPhrase extends IInterface {

    int getTotalCount() throws RemoteException;

    boolean isShowCustomPhrase() throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements IRemoteCustomPhrase {

        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhrase";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCustomPhrase asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteCustomPhrase) {
                return (IRemoteCustomPhrase) local;
            }
            return new RemoteCustomPhraseProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            switch (_code) {
                case INTERFACE_TRANSACTION:
                    // Descriptor queries are answered without enforcing an interface token.
                    _reply.writeString(DESCRIPTOR);
                    return true;
                // These codes are wire format, so the proxy must send 1 for the count and 2 for
                // the shown flag.
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    int result = getTotalCount();
                    _reply.writeNoException();
                    // The value follows the exception header because the caller reads the header
                    // first.
                    _reply.writeInt(result);
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    boolean result = isShowCustomPhrase();
                    _reply.writeNoException();
                    // The boolean goes over the wire as the int 1 or 0.
                    _reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }
    }
}
