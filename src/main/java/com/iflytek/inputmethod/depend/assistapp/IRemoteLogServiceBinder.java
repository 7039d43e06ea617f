/*
 * Carries log records from other processes to the assist process over Android Binder. A caller
 * turns an IBinder into this interface with Stub.asInterface. Each Proxy method writes the
 * interface token and its arguments into a Parcel and sends it with a fixed transaction code. On
 * the serving side, Stub.onTransact reads the arguments back in the same order and calls the
 * matching abstract method. The codes and the argument order are the whole contract between the
 * two sides, so a change to one side must be made on the other as well.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.Map;

/**
 * The log collector of the assist process as other processes send it logs: maps, JSON, counts, batches and files, by app, level and command.
 */
public interface IRemoteLogServiceBinder extends IInterface {

    /**
     * The map travels through Parcel.writeMap and arrives as a HashMap, so every key and value
     * must be a type Parcel can write; otherwise writeMap throws in the caller's process.
     */
    void collectLog(String app, String level, String cmd, Map jsonData) throws RemoteException;

    void collectJsonLog(String app, String level, String cmd, String jsonData) throws RemoteException;

    void collectStatLog(String app, String level, String cmd, int count) throws RemoteException;

    /**
     * Unlike collectLog this carries no cmd; only app, level and the map are sent.
     */
    void collectBatchStatLog(String app, String level, Map jsonData) throws RemoteException;

    void collectBinLog(String app, String level, String filePath) throws RemoteException;

    void execLogCmd(int id, String pkgName) throws RemoteException;

    /**
     * Local side: the process that serves IRemoteLogServiceBinder extends this.
     */
    abstract class Stub extends Binder implements IRemoteLogServiceBinder {
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface on
         * arrival; asInterface also looks up the local object under this string, so both processes
         * must use the same value.
         */
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder";
        /**
         * Codes run from FIRST_CALL_TRANSACTION upward in declaration order.
         * FIRST_CALL_TRANSACTION is 1, so collectLog is 1, collectStatLog is 3 and execLogCmd is
         * 6; renumbering one entry breaks any peer that still sends the old number.
         */
        static final int TRANSACTION_collectLog = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_collectJsonLog = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_collectStatLog = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_collectBatchStatLog = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_collectBinLog = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_execLogCmd = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it when caller and server share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IRemoteLogServiceBinder asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the call goes straight to the object, with no parceling and no
            // copying of the map.
            if (iin instanceof IRemoteLogServiceBinder) {
                return (IRemoteLogServiceBinder) iin;
            }
            // Otherwise every method call on the returned proxy becomes a blocking cross-process
            // transaction.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without reading any arguments.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_collectLog: {
                    // Throws if the sender's token differs from DESCRIPTOR, so a parcel meant for
                    // another interface is never misread as these arguments.
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    // The Stub subclass's class loader is used so that map values of app-defined
                    // Parcelable types can be rebuilt here.
                    Map arg3 = data.readHashMap(getClass().getClassLoader());
                    collectLog(arg0, arg1, arg2, arg3);
                    // Marks the reply as successful so that the Proxy's readException returns
                    // normally; an exception thrown by collectLog skips this line.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_collectJsonLog: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    String arg3 = data.readString();
                    collectJsonLog(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_collectStatLog: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    int arg3 = data.readInt();
                    collectStatLog(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_collectBatchStatLog: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    Map arg2 = data.readHashMap(getClass().getClassLoader());
                    collectBatchStatLog(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_collectBinLog: {
                    data.enforceInterface(DESCRIPTOR);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    collectBinLog(arg0, arg1, arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_execLogCmd: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read order must mirror the Proxy, which writes the int id before the package
                    // name.
                    int arg0 = data.readInt();
                    String arg1 = data.readString();
                    execLogCmd(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes outside this switch fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteLogServiceBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the proxy itself, so identity checks
                // compare the underlying connection.
                return mRemote;
            }

            @Override
            public void collectLog(String app, String level, String cmd, Map jsonData) throws RemoteException {
                // Both parcels come from Parcel's pool and go back in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token has to come first because the server's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(app);
                    _data.writeString(level);
                    _data.writeString(cmd);
                    _data.writeMap(jsonData);
                    // Flags 0 makes this a two-way call, so the thread blocks until the server's
                    // method returns; a dead server surfaces here as RemoteException.
                    mRemote.transact(TRANSACTION_collectLog, _data, _reply, 0);
                    // Rethrows in this process any exception the server wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void collectJsonLog(String app, String level, String cmd, String jsonData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(app);
                    _data.writeString(level);
                    _data.writeString(cmd);
                    _data.writeString(jsonData);
                    mRemote.transact(TRANSACTION_collectJsonLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void collectStatLog(String app, String level, String cmd, int count) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(app);
                    _data.writeString(level);
                    _data.writeString(cmd);
                    // The count is sent as a plain int, so it stays within int range on both
                    // sides.
                    _data.writeInt(count);
                    mRemote.transact(TRANSACTION_collectStatLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void collectBatchStatLog(String app, String level, Map jsonData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(app);
                    _data.writeString(level);
                    // Same writeMap rule as collectLog applies: unsupported value types fail here,
                    // before any transaction is sent.
                    _data.writeMap(jsonData);
                    mRemote.transact(TRANSACTION_collectBatchStatLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void collectBinLog(String app, String level, String filePath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(app);
                    _data.writeString(level);
                    // Only the path string crosses the process boundary, not the file contents, so
                    // the server must be able to open that path itself.
                    _data.writeString(filePath);
                    mRemote.transact(TRANSACTION_collectBinLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void execLogCmd(int id, String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The id is written before pkgName to match the read order in onTransact.
                    _data.writeInt(id);
                    _data.writeString(pkgName);
                    mRemote.transact(TRANSACTION_execLogCmd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
