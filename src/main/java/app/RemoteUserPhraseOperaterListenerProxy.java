/*
 * Client-side Binder proxy for IRemoteUserPhraseOperaterListener that sends onFinish as
 * transaction 1 on the wrapped IBinder, writing the result code and then the group data as a
 * binder reference.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseGroupData;
import com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseOperaterListener;

public class RemoteUserPhraseOperaterListenerProxy implements IRemoteUserPhraseOperaterListener {
    private IBinder binder;

    public RemoteUserPhraseOperaterListenerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onFinish(int code, IRemoteUserPhraseGroupData datas) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.iflytek.inputmethod.depend.input.userphrase.IRemoteUserPhraseOperaterListener");
            // The write order (token, code, binder) must match what the receiving side reads.
            data.writeInt(code);
            // A null group data is sent as a null binder.
            data.writeStrongBinder(datas != null ? datas.asBinder() : null);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
