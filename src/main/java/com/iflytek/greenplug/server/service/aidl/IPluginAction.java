/*
 * A Binder interface with a single call, preDeletePlugin, carrying a package name. Stub registers
 * under DESCRIPTOR and decodes transaction code 1 into that call. asInterface returns the local
 * object in the same process, or otherwise a PluginActionProxy.
 */
package com.iflytek.greenplug.server.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import android.os.Binder;

import app.PluginActionProxy;


public interface IPluginAction extends IInterface {
    void preDeletePlugin(String packageName) throws RemoteException;

    public abstract class Stub extends Binder implements IPluginAction {
        private static final java.lang.String DESCRIPTOR = "com.iflytek.greenplug.server.service.aidl.IPluginAction";
        static final int TRANSACTION_preDeletePlugin = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPluginAction asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the local implementation is returned directly; other binders get
            // the proxy.
            if (((iin != null) && (iin instanceof IPluginAction))) {
                return ((IPluginAction) iin);
            }
            return new PluginActionProxy(obj);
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
                case TRANSACTION_preDeletePlugin: {
                    // The descriptor is checked before the single string argument is read. A null
                    // name written by the proxy comes back as null.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.preDeletePlugin(_arg0);
                    // The reply carries only the no-exception header.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
