/*
 * Sends a bundle to a callback in another process under code FIRST_CALL_TRANSACTION and returns
 * the bundle it answers with. In each direction a 1 means a bundle follows and a 0 stands for
 * null.
 */
package app;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.greenplug.server.service.aidl.IApplicationCallback;

/**
 * Binder proxy for IApplicationCallback: the bundle goes out and the answer comes back, each
 * behind a 1/0 marker for null.
 */
public class ApplicationCallbackProxy implements IApplicationCallback {
    private IBinder remote;

    public ApplicationCallbackProxy(IBinder binder) {
        remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public Bundle onCallback(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.iflytek.greenplug.server.service.aidl.IApplicationCallback");
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            // A nonzero marker means a bundle was written after it, which is read back through
            // CREATOR; a 0 marker gives null.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
