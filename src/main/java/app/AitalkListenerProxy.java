/*
 * Client-side Binder proxy that turns each listener callback into a synchronous transaction on a
 * remote object. Each method obtains a request parcel and a reply parcel. It writes the interface
 * descriptor first, then the arguments in a fixed order, and calls transact with that method's own
 * code from 1 to 10. The receiving stub must use the same codes and read arguments in the same
 * order. readException rethrows any exception the remote side reported. Both parcels are recycled
 * in finally, even when transact throws.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.input.aitalk.interfaces.IAitalkListener;

import java.util.List;

public class AitalkListenerProxy implements IAitalkListener {
    /**
     * The binder given at construction; every method sends its transaction through it.
     */
    private IBinder remote;

    public AitalkListenerProxy(IBinder ibinder) {
        remote = ibinder;
    }

    /**
     * Returns the wrapped remote binder itself, so writing this proxy into another parcel sends
     * the remote object rather than a new one.
     */
    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onBind()
            throws RemoteException {
        // parcel carries the request; parcel1 receives the reply and any exception header.
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            // The receiver checks this descriptor before dispatching and rejects a call whose
            // token does not match.
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            // Flags 0 make the call block until the remote handler returns, so readException below
            // sees its outcome.
            remote.transact(1, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onUnBind()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            remote.transact(2, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onInitFinish(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            // The single int goes right after the token, where the stub expects to read it.
            parcel.writeInt(i);
            remote.transact(3, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onAddLexiconFinish(int i, int j)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            // i is written before j; swapping these two writes would swap the values seen on the
            // receiving side.
            parcel.writeInt(i);
            parcel.writeInt(j);
            remote.transact(4, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onBuildFinish(int i, int j)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            parcel.writeInt(i);
            parcel.writeInt(j);
            remote.transact(5, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onDestroyFinish()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            remote.transact(6, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onBeginOfSpeech()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            remote.transact(7, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onError(int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            parcel.writeInt(i);
            remote.transact(8, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public void onResults(List<AitalkResult> list, int i)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            // writeTypedList writes the element count, or -1 for a null list, then each element,
            // so the receiver must read the list before the trailing int.
            parcel.writeTypedList(list);
            parcel.writeInt(i);
            remote.transact(9, parcel, parcel1, 0);
            parcel1.readException();
        } finally {
            parcel1.recycle();
            parcel.recycle();
        }
    }

    @Override
    public String onGetMark()
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel1 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.iflytek.inputmethod.depend"
                    + ".input.aitalk.interfaces.IAitalkListener");
            // Code 10 is the only call in this proxy that reads a value back from the reply.
            remote.transact(10, parcel, parcel1, 0);
            parcel1.readException();
            // The string follows the exception header in the reply and can be null if the remote
            // side wrote null.
            String s = parcel1.readString();
            return s;
        } finally {
            // finally runs after s has been read, so the reply is recycled only once the return
            // value is taken.
            parcel1.recycle();
            parcel.recycle();
        }
    }
}
