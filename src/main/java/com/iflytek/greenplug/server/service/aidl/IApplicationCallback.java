/*
 * A Binder interface with a single call, onCallback, which takes a Bundle and returns one across
 * processes. Stub is the receiving side: it registers under DESCRIPTOR, answers descriptor queries
 * and decodes transaction code 1 into onCallback. asInterface gives callers either the local
 * object or an ApplicationCallbackProxy for a remote binder.
 */
package com.iflytek.greenplug.server.service.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import android.os.Binder;

import app.ApplicationCallbackProxy;


public interface IApplicationCallback extends IInterface {
    Bundle onCallback(Bundle bundle) throws RemoteException;

    public abstract class Stub extends Binder implements IApplicationCallback {
        private static final java.lang.String DESCRIPTOR = "com.iflytek.greenplug.server.service.aidl.IApplicationCallback";
        static final int TRANSACTION_onCallback = 1;

        public Stub() {
            // Attaching the interface is what lets queryLocalInterface in asInterface return this
            // object directly within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IApplicationCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder's own object is returned, so calls skip marshalling.
            // Other binders are wrapped in the proxy, whose writes must follow the layout
            // onTransact reads.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IApplicationCallback))) {
                return ((IApplicationCallback) iin);
            }
            return new ApplicationCallbackProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's query for the interface descriptor.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCallback: {
                    // enforceInterface rejects a parcel written for another interface before any
                    // argument is read. A leading int marks the Bundle: 0 means null, and any
                    // other value means a Bundle follows.
                    data.enforceInterface(DESCRIPTOR);
                    android.os.Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    android.os.Bundle _result = this.onCallback(_arg0);
                    reply.writeNoException();
                    // After the no-exception header, the reply mirrors the request: a 1 followed
                    // by the Bundle, or a 0 for null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
