/*
 * Client-side Binder proxy for IRemoteUserPhraseListener that sends onFinish as transaction 1 on
 * the wrapped IBinder, passing the group data as a binder reference instead of its contents.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseGroupData;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseListener;

public class RemoteUserPhraseListenerProxy implements IRemoteUserPhraseListener {
    private IBinder binder;

    public RemoteUserPhraseListenerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onFinish(IRemoteUserPhraseGroupData datas) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseListener");
            // Null data is written as a null binder, which the receiver reads back as null.
            data.writeStrongBinder(datas != null ? datas.asBinder() : null);
            binder.transact(1, data, reply, 0);
            // Rethrows on this thread any exception the remote handler reported.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
