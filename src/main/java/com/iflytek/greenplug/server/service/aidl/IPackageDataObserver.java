/*
 * A Binder interface with a single call, onRemoveCompleted, carrying a package name and a success
 * flag. Stub registers under DESCRIPTOR and decodes transaction code 1 into that call. asInterface
 * returns the local object in the same process, or otherwise a PackageDataObserverProxy.
 */
package com.iflytek.greenplug.server.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import android.os.Binder;

import app.PackageDataObserverProxy;


public interface IPackageDataObserver extends IInterface {
    void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException;

    public abstract class Stub extends Binder implements IPackageDataObserver {
        private static final java.lang.String DESCRIPTOR = "com.iflytek.greenplug.server.service.aidl.IPackageDataObserver";
        static final int TRANSACTION_onRemoveCompleted = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPackageDataObserver asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the local implementation is returned directly; other binders get
            // the proxy.
            if (((iin != null) && (iin instanceof IPackageDataObserver))) {
                return ((IPackageDataObserver) iin);
            }
            return new PackageDataObserverProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRemoveCompleted: {
                    // Arguments are read in the order the proxy must write them: the package name
                    // string first, then the flag as an int, where any non-zero value means true.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = (0 != data.readInt());
                    this.onRemoveCompleted(_arg0, _arg1);
                    // An empty no-exception reply is still written after the call returns.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
