/*
 * Provides the cross-process binder interface that lets other processes send log messages to the
 * process running LogService and read its uid. Stub is the receiving side: it decodes each
 * transaction code and calls the local implementation. Stub.Proxy is the sending side: it writes
 * the same fields in the same order and blocks on the reply. Both sides rely on the shared
 * DESCRIPTOR and transaction codes, so changing either one on only one side breaks every call.
 */
package com.iflytek.statssdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 日志服务的跨进程接口：其他进程把日志消息发到 LogService 所在进程处理
 */
public interface RemoteLogService extends IInterface {

    void sendLogMessage(Message msg) throws RemoteException;

    String getUid() throws RemoteException;

    abstract class Stub extends Binder implements RemoteLogService {

        private static final String DESCRIPTOR = "com.iflytek.statssdk.remote.RemoteLogService";
        /**
         * Transaction codes are positional, so adding a method means appending a new code rather
         * than renumbering the existing ones.
         */
        static final int TRANSACTION_sendLogMessage = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getUid = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface in the same process find
            // it through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteLogService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the binder returns this Stub itself, so calls skip Parcel
            // marshalling entirely; a remote binder returns nothing here and gets wrapped in a
            // Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteLogService) {
                return (RemoteLogService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query so the caller can confirm which
                    // interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendLogMessage: {
                    // Rejects the call when the interface token that the Proxy wrote first does
                    // not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int is a presence marker: 0 means the sender passed null, and
                    // any other value means a Message follows in the parcel.
                    Message msg = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                    sendLogMessage(msg);
                    // Writing the no-exception header is what lets the Proxy's readException
                    // return normally instead of throwing.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getUid: {
                    data.enforceInterface(DESCRIPTOR);
                    String uid = getUid();
                    reply.writeNoException();
                    // The uid is written after the exception header, matching the order in which
                    // the Proxy reads them.
                    reply.writeString(uid);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements RemoteLogService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendLogMessage(Message msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The write order must match what onTransact reads: token, presence int, then
                    // the Message.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (msg != null) {
                        data.writeInt(1);
                        msg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call, so the reply can be checked for a
                    // remote exception.
                    remote.transact(TRANSACTION_sendLogMessage, data, reply, 0);
                    reply.readException();
                } finally {
                    // The parcels are recycled in finally so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getUid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getUid, data, reply, 0);
                    reply.readException();
                    // readException comes before readString because the Stub writes the exception
                    // header ahead of the uid.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
