/*
 * Client-side Binder proxy for querying custom phrases. Code 1 returns the total count and code 2
 * returns whether custom phrases are shown. Each call writes only the descriptor, waits for the
 * reply, rethrows any remote exception and then reads a single int result. Both parcels are
 * recycled in finally, after that result has been read.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhrase;

public class RemoteCustomPhraseProxy implements IRemoteCustomPhrase {
    /**
     * Binder all queries go through; asBinder returns it unchanged.
     */
    private IBinder remote;

    public RemoteCustomPhraseProxy(IBinder ibinder) {
        remote = ibinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int getTotalCount()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.customphrase.IRemoteCustomPhrase");
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
            // The count is the only value in the reply after the exception header.
            int i = parcel1.readInt();
            return i;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public boolean isShowCustomPhrase()
            throws RemoteException {
        // Defaults to false, and becomes true only when the reply int is nonzero.
        boolean flag = false;
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhrase");
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
            // The boolean arrives as an int: 0 gives false, and 1 or any other nonzero value gives
            // true.
            int i = parcel1.readInt();
            if (i != 0) {
                flag = true;
            }
            return flag;
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
