/*
 * Carries three kinds of monitor log records from one process to the service that collects them,
 * over a hand-written Binder interface. A caller passes an IBinder to Stub.asInterface, which
 * returns the service object itself when it lives in the same process and a Proxy otherwise. Each
 * Proxy method writes the interface token, a presence flag and the parcelled log, then calls
 * transact with that method's code. On the serving side Stub.onTransact checks the token, rebuilds
 * the log from the same layout and calls the matching abstract method, so Proxy and Stub must
 * agree on codes and field order for every call.
 */
package com.iflytek.inputmethod.depend.assistapp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.depend.datacollect.entity.VoiceMonitorLog;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

/**
 * The monitor logger of the assist process across processes.
 */
public interface IMonitorLogBinder extends IInterface {

    void collectVoiceMonitorLog(VoiceMonitorLog log) throws RemoteException;

    void collectInterfaceMonitorLog(InterfaceMonitorLog log) throws RemoteException;

    void collectVoiceUseLog(SpeechLog log) throws RemoteException;

    /**
     * Local side: the process that serves IMonitorLogBinder extends this.
     */
    abstract class Stub extends Binder implements IMonitorLogBinder {
        private static final String DESCRIPTOR = "com.iflytek.inputmethod.depend.assistapp.IMonitorLogBinder";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; Proxy and onTransact must map each method
         * to the same value, or a peer using different numbers reaches the wrong handler.
         */
        static final int TRANSACTION_collectVoiceMonitorLog = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_collectInterfaceMonitorLog = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_collectVoiceUseLog = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can find it when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object in its own process, else a proxy that parcels each call.
         */
        public static IMonitorLogBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when obj is a Stub in this process; calls then go straight to the
            // object with no parcelling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMonitorLogBinder) {
                return (IMonitorLogBinder) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION asks for the interface name; answering with DESCRIPTOR
                // lets the remote side check which interface it reached.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_collectVoiceMonitorLog: {
                    // enforceInterface throws SecurityException when the token written by the
                    // Proxy differs from DESCRIPTOR, so a mismatched caller never reaches the
                    // handler.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is the Proxy's presence flag: 0 delivers null to the
                    // handler, and any other value means the log's fields follow and are read by
                    // its CREATOR.
                    VoiceMonitorLog arg0 = (data.readInt() != 0 ? VoiceMonitorLog.CREATOR.createFromParcel(data) : null);
                    collectVoiceMonitorLog(arg0);
                    // Writes the success header that the caller's readException consumes before it
                    // returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_collectInterfaceMonitorLog: {
                    data.enforceInterface(DESCRIPTOR);
                    InterfaceMonitorLog arg0 = (data.readInt() != 0 ? InterfaceMonitorLog.CREATOR.createFromParcel(data) : null);
                    collectInterfaceMonitorLog(arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_collectVoiceUseLog: {
                    data.enforceInterface(DESCRIPTOR);
                    SpeechLog arg0 = (data.readInt() != 0 ? SpeechLog.CREATOR.createFromParcel(data) : null);
                    collectVoiceUseLog(arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched here go to Binder, which handles the framework's own transactions
            // and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used when the service lives in another process; it holds only the remote IBinder and
         * turns each call into a transaction on it.
         */
        private static class Proxy implements IMonitorLogBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void collectVoiceMonitorLog(VoiceMonitorLog log) throws RemoteException {
                // Both parcels come from the framework pool and go back to it in the finally
                // block, even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and then the log's fields, or only 0 for a null log; onTransact
                    // reads this flag first, so both layouts must stay in step.
                    if (log != null) {
                        _data.writeInt(1);
                        log.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: this thread waits until the service's
                    // onTransact has returned.
                    mRemote.transact(TRANSACTION_collectVoiceMonitorLog, _data, _reply, 0);
                    // Rethrows here an exception the service wrote into the reply; after
                    // writeNoException it returns quietly.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void collectInterfaceMonitorLog(InterfaceMonitorLog log) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag layout as collectVoiceMonitorLog; the service reads the
                    // fields back with InterfaceMonitorLog.CREATOR.
                    if (log != null) {
                        _data.writeInt(1);
                        log.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_collectInterfaceMonitorLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void collectVoiceUseLog(SpeechLog log) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout again; the service rebuilds the record with SpeechLog.CREATOR.
                    if (log != null) {
                        _data.writeInt(1);
                        log.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_collectVoiceUseLog, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
