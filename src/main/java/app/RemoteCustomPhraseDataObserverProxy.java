/*
 * Client-side Binder proxy that tells a remote observer its custom-phrase data is ready. It writes
 * the descriptor and the phrase object's binder, then sends blocking transaction code 1 and
 * rethrows any remote exception. Both parcels are recycled in finally.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhrase;
import com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhraseDataObserver;

public class RemoteCustomPhraseDataObserverProxy implements IRemoteCustomPhraseDataObserver {
    private IBinder remote;

    public RemoteCustomPhraseDataObserverProxy(IBinder ibinder) {
        remote = ibinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onDataFinish(IRemoteCustomPhrase phrase)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.customphrase.IRemoteCustomPhraseDataObserver");
            IBinder ibinder;
            // The phrase is passed as its binder, not copied, so the receiver can call back into
            // the phrase object across processes. A null phrase is sent as a null binder.
            if (phrase != null) {
                ibinder = phrase.asBinder();
            } else {
                ibinder = null;
            }
            // writeStrongBinder accepts null, so the receiver must handle the case where no phrase
            // object was given.
            parcel.writeStrongBinder(ibinder);
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
