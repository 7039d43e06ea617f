/*
 * Delivers keyboard life-cycle events to a listener in another process over Binder.
 * Stub.asInterface returns either the local listener or a Proxy. Proxy.send packs the interface
 * token and, for the two start calls, the package name; Stub.onTransact unpacks them and calls the
 * matching method. The five codes are consecutive values from FIRST_CALL_TRANSACTION, and
 * onTransact relies on that.
 */
package com.iflytek.depend.common.ime.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told, across processes, of the keyboard's life cycle: input starting and ending in an app (its
 * package name), the keyboard shown and hidden.
 */
public interface IImeLifeCycleListener extends IInterface {

    void onStartInput(String packageName) throws RemoteException;

    void onStartInputView(String packageName) throws RemoteException;

    void onFinishInputView() throws RemoteException;

    void onFinishInput() throws RemoteException;

    void onWindowHidden() throws RemoteException;

    abstract class Stub extends Binder implements IImeLifeCycleListener {
        private static final String DESCRIPTOR = "com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener";
        /**
         * Keep these consecutive: onTransact treats any code between the first and last as one of
         * its own. A new method needs the next value and a new upper bound in that range check.
         */
        static final int TRANSACTION_onStartInput = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStartInputView = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFinishInputView = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onFinishInput = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onWindowHidden = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the object itself when queryLocalInterface finds
         * it in this process, and a new Proxy otherwise.
         */
        public static IImeLifeCycleListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IImeLifeCycleListener) {
                return (IImeLifeCycleListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the range do not belong to this interface, so they go to Binder's
            // default handling before any interface check.
            if (code < TRANSACTION_onStartInput || code > TRANSACTION_onWindowHidden) {
                return super.onTransact(code, data, reply, flags);
            }
            // One check covers every call in the range; a token mismatch throws before any method
            // runs.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onStartInput:
                    onStartInput(data.readString());
                    break;
                case TRANSACTION_onStartInputView:
                    onStartInputView(data.readString());
                    break;
                case TRANSACTION_onFinishInputView:
                    onFinishInputView();
                    break;
                case TRANSACTION_onFinishInput:
                    onFinishInput();
                    break;
                // After the range check above, only TRANSACTION_onWindowHidden can reach this
                // branch.
                default:
                    onWindowHidden();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IImeLifeCycleListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * The withArgument flag, not a null argument, decides whether a string is written. The
             * start calls always write one, even a null package name, which readString on the
             * other side returns as null. The other three calls send only the token. Flags 0 make
             * the call wait for the listener, readException rethrows a reported failure, and both
             * parcels are recycled whatever happens.
             */
            private void send(int code, String argument, boolean withArgument) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withArgument) {
                        data.writeString(argument);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStartInput(String packageName) throws RemoteException {
                send(TRANSACTION_onStartInput, packageName, true);
            }

            @Override
            public void onStartInputView(String packageName) throws RemoteException {
                send(TRANSACTION_onStartInputView, packageName, true);
            }

            @Override
            public void onFinishInputView() throws RemoteException {
                send(TRANSACTION_onFinishInputView, null, false);
            }

            @Override
            public void onFinishInput() throws RemoteException {
                send(TRANSACTION_onFinishInput, null, false);
            }

            @Override
            public void onWindowHidden() throws RemoteException {
                send(TRANSACTION_onWindowHidden, null, false);
            }
        }
    }
}
