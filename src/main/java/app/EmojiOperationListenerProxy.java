/*
 * Client-side Binder proxy for emoji operation callbacks. Add and update (codes 1 and 2) send an
 * optional EmojiConfigItem, load-finished (code 3) sends only the descriptor, and delete (code 4)
 * sends a string and an int. Each call writes the descriptor first, sends a blocking transaction,
 * rethrows any remote exception through readException and recycles both parcels in finally. The
 * receiving stub must decode each code with exactly this argument layout.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.IEmojiOperationListener;

public class EmojiOperationListenerProxy implements IEmojiOperationListener {
    /**
     * Binder every callback is sent through; also what asBinder returns.
     */
    private IBinder remote;

    public EmojiOperationListenerProxy(IBinder ibinder) {
        remote = ibinder;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onEmojiAdd(EmojiConfigItem item)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.emoji.interfaces.IEmojiOperationListener");
            // A null item is sent as a single 0. Otherwise the flag 1 is followed by the item's
            // own writeToParcel output, which the receiver reads only after seeing 1.
            if (item != null) {
                parcel.writeInt(1);
                item.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onEmojiUpdate(EmojiConfigItem item)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.emoji.interfaces.IEmojiOperationListener");
            // Same presence-flag layout as onEmojiAdd; only the transaction code differs, so the
            // receiver tells add from update by the code alone.
            if (item != null) {
                parcel.writeInt(1);
                item.writeToParcel(parcel, 0);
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

    @Override
    public void onLoadFinish()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.emoji.interfaces.IEmojiOperationListener");
            // No payload beyond the descriptor; the code alone signals that loading finished.
            remote.transact(3, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onEmojiDelete(String s, int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.emoji.interfaces.IEmojiOperationListener");
            // writeString accepts null, so s may be null here. The int must stay after the string,
            // because the receiver reads them in this order.
            parcel.writeString(s);
            parcel.writeInt(i);
            // Code 4 selects the delete handler on the remote side.
            remote.transact(4, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
