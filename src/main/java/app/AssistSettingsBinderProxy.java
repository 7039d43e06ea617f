/*
 * Sends the settings reads and writes of IAssistSettingsBinder across processes as synchronous
 * Binder transactions. Each method obtains a request Parcel and a reply Parcel, then writes the
 * interface token and its arguments. It calls transact with its code and flag 0, so it blocks
 * until the reply comes. It rethrows any exception the remote side wrote, reads its result, and
 * recycles both parcels in finally. The codes run from 1 to 11: get boolean, string, long and int;
 * then set boolean, string, long and int; then save, sync complete and the OEM prompt query.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder;

/**
 * Caller side of IAssistSettingsBinder in another process: each call is parcelled in the order
 * IAssistSettingsBinder.Stub reads it and sent under the code its onTransact gives the method.
 */
public class AssistSettingsBinderProxy implements IAssistSettingsBinder {

    /**
     * Written first into every request. It must equal the descriptor of the stub on the other
     * side, which checks it before reading any argument.
     */
    private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IAssistSettingsBinder";

    /**
     * The binder of the remote stub. It is not checked for null, so every call needs a live
     * binder.
     */
    private final IBinder mRemote;

    public AssistSettingsBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the remote binder itself, so this proxy can be passed on through another Binder
        // call.
        return mRemote;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            // A boolean travels as an int, 1 for true and 0 for false. The reply is read back as
            // true for any nonzero value.
            _data.writeInt(defaultValue ? 1 : 0);
            // Flag 0 makes the call two-way: this thread waits for the stub's reply, and a remote
            // process that has died shows up as RemoteException.
            mRemote.transact(1, _data, _reply, 0);
            // This must run before the result is read, because a reply that carries a remote
            // exception holds no result; the call rethrows that exception in this process.
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            // Runs on every path, so both parcels go back to the pool even when transact or
            // readException throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public int getInt(String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            // Code 4 is getInt, while getLong is 3 and getString is 2. The codes follow the stub's
            // numbering, not the order of the methods in this class.
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public long getLong(String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        long _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            mRemote.transact(3, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readLong();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getString(String key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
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
    public boolean isOemNotShowPromptDialog() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Nothing is written after the token; the answer is whatever flag the remote side has
            // stored.
            mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readInt() != 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void saveSettings() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // There is no result to read, so readException alone tells success from failure.
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setBoolean(String key, boolean value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            _data.writeInt(value ? 1 : 0);
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setInt(String key, int value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            _data.writeInt(value);
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setLong(String key, long value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            _data.writeLong(value);
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void setString(String key, String value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(key);
            // The value is written after the key, and the stub reads them in that same order.
            // Swapping the two writes would store the key's text under the value's name.
            _data.writeString(value);
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void syncSettingsComplete() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
