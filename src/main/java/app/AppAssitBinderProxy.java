/*
 * Gives a client in one process the sub-services that another process offers, through binder
 * calls. Each getter sends an empty request naming this interface under a fixed transaction code
 * and waits for the reply. It then rethrows any exception the remote side recorded and wraps the
 * returned binder in the matching interface through its Stub. kill sends code 12 the same way and
 * expects nothing back. The calls share only the remote binder, and none of them needs another to
 * have run first.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder;
import com.iflytek.inputmethod.depend.assistapp.IBizLogBinder;
import com.iflytek.inputmethod.depend.assistapp.IBlcBinder;
import com.iflytek.inputmethod.depend.assistapp.IBundleUpdateBinder;
import com.iflytek.inputmethod.depend.assistapp.IChatMsgLogBinder;
import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.assistapp.IGrayConfigBinder;
import com.iflytek.inputmethod.depend.assistapp.IILogBinder;
import com.iflytek.inputmethod.depend.assistapp.IMonitorLogBinder;
import com.iflytek.inputmethod.depend.assistapp.INewUserLogBinder;
import com.iflytek.inputmethod.depend.assistapp.INoticeBinder;
import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;
import com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder;

/**
 * Caller side of IAppAssitBinder in another process: each call is parcelled in the order
 * IAppAssitBinder.Stub reads it and sent under the code its onTransact gives the method.
 */
public class AppAssitBinderProxy implements IAppAssitBinder {

    /**
     * Every request starts with this string, written by writeInterfaceToken. The receiving stub
     * checks it against its own descriptor, so it must match the remote interface's full name
     * exactly or the call is refused.
     */
    private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAppAssitBinder";

    /**
     * Binder of the remote object, set once at construction; every call goes through it, and
     * asBinder hands it out unchanged.
     */
    private final IBinder mRemote;

    public AppAssitBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returning the remote binder lets this proxy be passed back across binder or compared
        // with other proxies of the same remote object.
        return mRemote;
    }

    @Override
    public IBundleUpdateBinder getBundleUpdate() throws RemoteException {
        // Both parcels come from the Android pool and are given back in the finally block, so they
        // return to the pool even when transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IBundleUpdateBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 1 with flags 0 makes a blocking two-way call: this thread waits until the other
            // process has filled the reply parcel.
            mRemote.transact(1, _data, _reply, 0);
            // This must run before the result is read. It consumes the reply's exception header
            // and rethrows whatever the remote side wrote, so a remote failure surfaces here
            // instead of as a bad binder read.
            _reply.readException();
            // The reply carries only a binder, and Stub.asInterface turns it into an
            // IBundleUpdateBinder the caller can use.
            _result = IBundleUpdateBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        // _result is assigned only inside the try, so this return is reached only when nothing
        // above threw.
        return _result;
    }

    @Override
    public IDownloadBinder getDownload() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IDownloadBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Same request shape as getBundleUpdate, with only the code changed. No argument
            // follows the token, so the code is the only way the remote side tells these getters
            // apart.
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = IDownloadBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IBlcBinder getBlc() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IBlcBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = IBlcBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IAssistSettingsBinder getSettings() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IAssistSettingsBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
            _result = IAssistSettingsBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public INoticeBinder getNotice() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        INoticeBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = INoticeBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IAppConfigBinder getAppConfig() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IAppConfigBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = IAppConfigBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IBizLogBinder getBizLogger() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IBizLogBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
            _result = IBizLogBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public INewUserLogBinder getNewUserLogger() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        INewUserLogBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
            _result = INewUserLogBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IChatMsgLogBinder getChatMsgLogger() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IChatMsgLogBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
            _result = IChatMsgLogBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IILogBinder getIILogger() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IILogBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
            _result = IILogBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IGrayConfigBinder getGrayConfig() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IGrayConfigBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 11 is the last code that follows the order of the getters; the three calls
            // after this one use 14, 13 and 12.
            mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
            _result = IGrayConfigBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IRemoteLogServiceBinder getRemoteLogService() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IRemoteLogServiceBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 14, even though this getter sits before getMonitorLogger (13) and kill (12).
            // The remote side matches codes by number, not by their order here, so each number
            // must stay paired with its method or calls reach the wrong handler.
            mRemote.transact(14, _data, _reply, 0);
            _reply.readException();
            _result = IRemoteLogServiceBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public IMonitorLogBinder getMonitorLogger() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        IMonitorLogBinder _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 13; see getRemoteLogService for why the codes here run out of order.
            mRemote.transact(13, _data, _reply, 0);
            _reply.readException();
            _result = IMonitorLogBinder.Stub.asInterface(_reply.readStrongBinder());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void kill() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 12 sends no arguments and returns no result. The call still waits for the
            // reply, because readException next reports any failure the remote side hit while
            // handling it.
            mRemote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
