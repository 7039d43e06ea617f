/*
 * Binder interface through which another process learns that the custom candidate bar data has
 * been loaded or updated. Stub.asInterface gives null for a null binder, the local object when the
 * binder lives in this process, and a CustomCandFinishListenerProxy otherwise. Stub.onTransact
 * turns code 1 into onLoadFinish and code 2 into onUpdateFinish. Each call carries an int presence
 * flag followed, when it is non-zero, by a parceled CustomCandData, so a null argument can be
 * delivered.
 */
package com.iflytek.inputmethod.depend.input.customcand.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.CustomCandFinishListenerProxy;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;

/**
 * Told, across processes, when the custom candidate bar has been loaded or updated.
 */
public interface ICustomCandFinishListener extends IInterface {

    void onLoadFinish(CustomCandData data) throws RemoteException;

    void onUpdateFinish(CustomCandData data) throws RemoteException;

    /**
     * The receiving side: unpacks each call by its code and runs it on this object.
     */
    abstract class Stub extends Binder implements ICustomCandFinishListener {

        static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.input.customcand.interfaces.ICustomCandFinishListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICustomCandFinishListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // instanceof is also false for a null local interface, so that case falls through to
            // the proxy.
            if (local instanceof ICustomCandFinishListener) {
                return (ICustomCandFinishListener) local;
            }
            return new CustomCandFinishListenerProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int _code, Parcel _data, Parcel _reply, int _flags) throws RemoteException {
            switch (_code) {
                // Answers the descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION:
                    _reply.writeString(DESCRIPTOR);
                    return true;
                // Codes 1 and 2 are wire format and must match the codes the sending proxy uses
                // for each method.
                case 1: {
                    _data.enforceInterface(DESCRIPTOR);
                    // A flag of 0 delivers null to the callback, and no CustomCandData is read.
                    CustomCandData data = _data.readInt() != 0 ? (CustomCandData) CustomCandData.CREATOR.createFromParcel(_data) : null;
                    onLoadFinish(data);
                    _reply.writeNoException();
                    return true;
                }
                case 2: {
                    _data.enforceInterface(DESCRIPTOR);
                    CustomCandData data = _data.readInt() != 0 ? (CustomCandData) CustomCandData.CREATOR.createFromParcel(_data) : null;
                    onUpdateFinish(data);
                    _reply.writeNoException();
                    return true;
                }
                default:
                    // Any other code is left to Binder's default handling.
                    return super.onTransact(_code, _data, _reply, _flags);
            }
        }
    }
}
