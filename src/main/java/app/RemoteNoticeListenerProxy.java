/*
 * Client-side Binder proxy for INoticeListener: onNotice packs the call into a Parcel, sends it as
 * transaction 1 through the wrapped IBinder, then rethrows any exception the remote side wrote
 * into the reply.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;

public class RemoteNoticeListenerProxy implements INoticeListener {
    private IBinder binder;

    public RemoteNoticeListenerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onNotice(NoticeItem item, boolean result) throws RemoteException {
        int i = 0;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener");
            // A presence flag comes before the item: 1 followed by the item's fields, or 0 alone
            // for null, so the receiver knows whether to read an item.
            if (item != null) {
                data.writeInt(1);
                item.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The boolean travels as an int, 1 for true and 0 for false.
            if (result) {
                i = 1;
            }
            data.writeInt(i);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
