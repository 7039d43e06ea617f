/*
 * Fetches device, network, account and app facts kept by another process, and sets two of its
 * flags, through binder calls. Each method writes this interface's token and then any argument,
 * sends the request under its own transaction code and waits for the reply. It rethrows the remote
 * exception if one was written, then reads a single value: a string, an int, an int read as a
 * boolean, or a typed list. The getters take no arguments, while the two setters each send one
 * boolean as an int and read nothing back. The only state the methods share is the remote binder.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import java.util.List;
import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;

/**
 * Caller side of IAppConfigBinder in another process: each call is parcelled in the order
 * IAppConfigBinder.Stub reads it and sent under the code its onTransact gives the method.
 */
public class AppConfigBinderProxy implements IAppConfigBinder {

    /**
     * The receiving side checks this against its own descriptor before reading anything else. A
     * mismatch makes the call fail, so it must equal the remote interface's full name.
     */
    private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder";

    /**
     * Binder of the object in the other process; it is set once, used by every call and returned
     * by asBinder.
     */
    private final IBinder mRemote;

    public AppConfigBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public String getApnType() throws RemoteException {
        // Pooled parcels, recycled in finally so that neither is kept when the call throws;
        // neither may be touched after the method returns.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Flags 0 make a blocking two-way call, so this thread waits until the other process
            // has answered.
            mRemote.transact(1, _data, _reply, 0);
            // Reads the exception header first. If the remote method threw, the exception is
            // rethrown here and the string read below never runs.
            _reply.readException();
            // Can be null, because a null string written by the remote side reads back as null.
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getVersion() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 2. The getters here differ from one another only in their code and in the
            // reader used for their result.
            mRemote.transact(2, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getAllApnType() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int getNetSubType() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
            // The int is read straight after the exception header, since the remote side writes
            // exactly one int as the result.
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getNetSubName() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int getVersionCode() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getIMSI() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getIMEI() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getUid() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getUserAgent() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getUUid() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getCaller() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(12, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getSid() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(13, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public List<ServerHostInfo> getIpLists() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        List<ServerHostInfo> _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 22, the highest here, even though this method sits between the methods using
            // codes 13 and 14. The remote side matches codes by number, so the order of the
            // methods here does not matter, but each number must stay as the stub assigns it.
            mRemote.transact(22, _data, _reply, 0);
            _reply.readException();
            // createTypedArrayList reads a count and then that many ServerHostInfo entries through
            // CREATOR. A count of -1, written for a null list, gives null, so callers must check
            // for it.
            _result = _reply.createTypedArrayList(ServerHostInfo.CREATOR);
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getLoginSid() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Code 14 follows 13 (getSid). getIpLists sits between them with 22, and codes 14 to
            // 21 then continue in the order of the methods below.
            mRemote.transact(14, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getChannelId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(15, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getUserName() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(16, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getUserId() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(17, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getSymResolution() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(18, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean isBlcBackground() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(19, _data, _reply, 0);
            _reply.readException();
            // A boolean travels as an int and any nonzero value reads as true; for example, 1
            // gives true and 0 gives false.
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void setBlcBackground(boolean isBackground) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The argument goes after the token, as 1 for true and 0 for false, matching how the
            // remote side reads it back as an int.
            _data.writeInt(isBackground ? 1 : 0);
            mRemote.transact(20, _data, _reply, 0);
            // Nothing comes back but the exception header, and reading it still lets a remote
            // failure reach the caller as an exception.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setDebugLogging(boolean enable) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Same int encoding as setBlcBackground, sent here with code 21.
            _data.writeInt(enable ? 1 : 0);
            mRemote.transact(21, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
