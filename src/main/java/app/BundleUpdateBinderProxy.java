/*
 * Forwards each IBundleUpdateBinder call through the wrapped binder, whose only state is that
 * binder. Every method obtains a request and a reply parcel, writes the interface token, adds any
 * argument, and transacts with flags 0, so the caller blocks until the other process replies.
 * readException then rethrows any exception the remote side wrote into the reply, and the finally
 * block recycles both parcels even when transact or readException throws.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import android.view.inputmethod.EditorInfo;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;

/**
 * Caller side of IBundleUpdateBinder in another process: each call is parcelled in the order
 * IBundleUpdateBinder.Stub reads it and sent under the code its onTransact gives the method.
 */
public class BundleUpdateBinderProxy implements IBundleUpdateBinder {

    /**
     * Written first into every request; it must equal the descriptor the receiving stub checks, or
     * the call is rejected there.
     */
    private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder";

    private final IBinder mRemote;

    public BundleUpdateBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void checkUpdate() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 4 selects checkUpdate on the receiving side, so these numbers must stay aligned
            // with the stub's dispatch.
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onFinishInputView() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // A leading 1 or 0 tells the reader whether an EditorInfo follows; for null, only the
            // 0 is sent and the receiver gets null.
            if (editorInfo != null) {
                _data.writeInt(1);
                editorInfo.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onStartInputView() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
