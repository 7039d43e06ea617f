/*
 * Sends IBizLogBinder calls to a binder in another process and waits for each to finish. Every
 * method takes a request and a reply Parcel from the pool, writes the interface token and then its
 * arguments, and calls transact with a fixed method code. It then rethrows any exception the
 * remote side reported and recycles both parcels. The only state is the remote binder given at
 * construction, and every method is void, so nothing is read from a reply beyond its exception
 * header.
 */
package app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import java.util.Map;
import com.iflytek.inputmethod.depend.assistapp.IBizLogBinder;

/**
 * Caller side of IBizLogBinder in another process: each call is parcelled in the order
 * IBizLogBinder.Stub reads it and sent under the code its onTransact gives the method.
 */
public class BizLogBinderProxy implements IBizLogBinder {

    /**
     * Written first in every request. The receiving stub checks it against its own descriptor
     * before reading any argument, so it must match that string exactly or the call is rejected.
     */
    private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IBizLogBinder";

    /**
     * The binder that every call goes through. It is never reassigned, and a null value makes each
     * method throw a NullPointerException at transact.
     */
    private final IBinder mRemote;

    public BizLogBinderProxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        // Returns the wrapped binder itself rather than a new object, so callers holding this
        // proxy can reach the underlying IBinder.
        return mRemote;
    }

    @Override
    public void collectCrashLog() throws RemoteException {
        // Both parcels come from the Parcel pool and must be handed back with recycle. The finally
        // block does that even when transact or readException throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // Flag 0 makes this a two-way call: the calling thread blocks until the remote method
            // returns or the remote process dies.
            mRemote.transact(2, _data, _reply, 0);
            // The reply begins with an exception header. readException rethrows what the remote
            // method threw, so a failure there surfaces to the caller here instead of being lost.
            _reply.readException();
        } finally {
            // The reply is recycled before the request. Each parcel is recycled exactly once, and
            // neither may be touched after this block.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectErrorLog(ErrorLog errorLog, boolean enforce) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // A leading int tells the stub whether an object follows. A present log writes 1 and
            // then its own fields; a null log writes only 0. For collectErrorLog(null, true) the
            // request after the token is 0, then 1.
            if (errorLog != null) {
                _data.writeInt(1);
                errorLog.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // The flag travels as the int 1 or 0 and must be read back as an int at the same
            // position.
            _data.writeInt(enforce ? 1 : 0);
            mRemote.transact(11, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectJsonArrayLogList(String tag, String opCode, String jsonArray) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(tag);
            _data.writeString(opCode);
            _data.writeString(jsonArray);
            mRemote.transact(10, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectLongLog(int logType, String opCode, long value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(logType);
            _data.writeString(opCode);
            _data.writeLong(value);
            mRemote.transact(6, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectLongLogScene(int logType, String tag, String opCode, long value) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(logType);
            _data.writeString(tag);
            _data.writeString(opCode);
            _data.writeLong(value);
            mRemote.transact(7, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectMapLog(int logType, Map map) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(logType);
            // writeMap writes the entry count, then each key and value with a type tag. A key or
            // value of a type Parcel cannot write makes this throw before transact runs, and a
            // null map is sent as a count of -1.
            _data.writeMap(map);
            mRemote.transact(8, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectMapLogScene(int logType, String tag, Map map) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(logType);
            _data.writeString(tag);
            _data.writeMap(map);
            mRemote.transact(9, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectPluginCrashLog(String packageName) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(packageName);
            mRemote.transact(5, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectSpeechLog(int logType, SpeechLog speechLog) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(logType);
            // Uses the same presence marker as collectErrorLog, but after logType. The stub reads
            // logType, then the marker, then the log's fields only when the marker is 1.
            if (speechLog != null) {
                _data.writeInt(1);
                speechLog.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(13, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void collectUseLog(int logType, AsrUseLog asrUseLog) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeInt(logType);
            // The layout is the same as collectSpeechLog's, with an AsrUseLog in place of the
            // SpeechLog; only code 12 against 13 tells the two apart.
            if (asrUseLog != null) {
                _data.writeInt(1);
                asrUseLog.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(12, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void saveLog() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // With no arguments, the request holds only the token, and code 16 alone selects the
            // remote method.
            mRemote.transact(16, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void startInputView() throws RemoteException {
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
    public void startSettingApp() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(4, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void switchInputmethod() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(17, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void uploadErrorLog(String opCode) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            _data.writeString(opCode);
            // The code for uploadErrorLog is 1 and the one for collectCrashLog is 2. Codes are
            // matched by number, not by method order in this class, so renumbering one silently
            // calls another remote method.
            mRemote.transact(1, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void uploadLogByAsr() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            mRemote.transact(14, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void uploadLogByType(int logType) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(DESCRIPTOR);
            // The only argument is written as a plain int, so the log type must stay an int on
            // both sides.
            _data.writeInt(logType);
            mRemote.transact(15, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
