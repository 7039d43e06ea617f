/*
 * Client-side Binder proxy for the custom candidate finish callbacks. Each call writes the
 * descriptor and an optional CustomCandData, then sends a blocking transaction: code 1 for load
 * finished and code 2 for update finished. readException rethrows remote failures, and both
 * parcels are recycled in finally.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.depend.input.customcand.interfaces.ICustomCandFinishListener;

public class CustomCandFinishListenerProxy implements ICustomCandFinishListener {
    /**
     * Target of every transaction; asBinder hands back this same object.
     */
    private IBinder remote;

    public CustomCandFinishListenerProxy(IBinder ibinder) {
        remote = ibinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onLoadFinish(CustomCandData data)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.customcand.interfaces.ICustomCandFinishListener");
            // A nullable argument is sent as a presence flag: 1 followed by the object's own
            // fields, or a lone 0. The receiver reads the flag first to decide whether an object
            // follows.
            if (data != null) {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // Code 1 must match the receiver's load-finished handler; onUpdateFinish uses code 2
            // with the same payload layout.
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onUpdateFinish(CustomCandData data)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(
                    "com.iflytek.inputmethod.depend.input.customcand.interfaces.ICustomCandFinishListener");
            if (data != null) {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
