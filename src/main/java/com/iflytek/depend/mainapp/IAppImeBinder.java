/*
 * Lets other processes drive the keyboard through Binder: hide it, switch it to speech, commit
 * text, and fetch the IImeLifeCycleBinder used to register life-cycle listeners. Stub.onTransact
 * serves the keyboard's side. Proxy.call sends each request and hands back the reply Parcel, which
 * the calling method reads and recycles. Only getImeLifeCycleBinder reads anything from the reply
 * beyond its exception header.
 */
package com.iflytek.depend.mainapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Control of the keyboard from other processes: hide it, switch it to speech, commit text, and
 * the binder for life-cycle listeners.
 */
public interface IAppImeBinder extends IInterface {

    IImeLifeCycleBinder getImeLifeCycleBinder() throws RemoteException;

    void hideSoftWindow() throws RemoteException;

    void switchToSpeech() throws RemoteException;

    void commitText(String text) throws RemoteException;

    abstract class Stub extends Binder implements IAppImeBinder {
        private static final String DESCRIPTOR = "com.iflytek.depend.mainapp.IAppImeBinder";
        static final int TRANSACTION_getImeLifeCycleBinder = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_hideSoftWindow = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_switchToSpeech = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_commitText = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAppImeBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAppImeBinder) {
                return (IAppImeBinder) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // The reply carries the exception header first and the binder second, the order in
                // which Proxy reads them. A null result is written as a null binder, which the
                // proxy turns back into null.
                case TRANSACTION_getImeLifeCycleBinder: {
                    data.enforceInterface(DESCRIPTOR);
                    IImeLifeCycleBinder binder = getImeLifeCycleBinder();
                    reply.writeNoException();
                    reply.writeStrongBinder(binder != null ? binder.asBinder() : null);
                    return true;
                }
                case TRANSACTION_hideSoftWindow:
                    data.enforceInterface(DESCRIPTOR);
                    hideSoftWindow();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_switchToSpeech:
                    data.enforceInterface(DESCRIPTOR);
                    switchToSpeech();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_commitText:
                    data.enforceInterface(DESCRIPTOR);
                    // The text may be null; readString returns whatever the proxy wrote, null
                    // included.
                    commitText(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAppImeBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * On success the reply is returned still open, and the caller owns it: it must read
             * from it and then recycle it. On failure the reply is recycled here before the
             * exception is rethrown, so callers never receive it. The data parcel is recycled in
             * every case. withText decides whether a string follows the token, and flags 0 keep
             * the call synchronous.
             */
            private Parcel call(int code, String text, boolean withText) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withText) {
                        data.writeString(text);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public IImeLifeCycleBinder getImeLifeCycleBinder() throws RemoteException {
                // call has already run readException, so the next item in the reply is the binder
                // the stub wrote.
                Parcel reply = call(TRANSACTION_getImeLifeCycleBinder, null, false);
                try {
                    // A null binder gives a null result through asInterface. The recycle in
                    // finally runs after the read, whether or not the read succeeds.
                    return IImeLifeCycleBinder.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void hideSoftWindow() throws RemoteException {
                // These calls need nothing from the reply, so it is recycled at once.
                call(TRANSACTION_hideSoftWindow, null, false).recycle();
            }

            @Override
            public void switchToSpeech() throws RemoteException {
                call(TRANSACTION_switchToSpeech, null, false).recycle();
            }

            @Override
            public void commitText(String text) throws RemoteException {
                call(TRANSACTION_commitText, text, true).recycle();
            }
        }
    }
}
