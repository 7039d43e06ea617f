package com.iflytek.figi.servicebus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;

import app.BinderProxyBase;

/**
 * A process's door for other processes: binding it gives an IServiceCall through which
 * call("getService", name) returns the binder of a service published here (starting its bundle
 * when needed). Services that are not binders (IInterface, IBinder, or a BinderProxyBase wrapping
 * one) are not handed out.
 */
public class BaseBinderService extends Service {

    private final IServiceCall.Stub binder = new IServiceCall.Stub() {
        @Override
        public IBinder call(String method, String name) {
            if (!"getService".equals(method)) {
                return null;
            }
            return getServiceBinder(name);
        }
    };

    static IBinder getServiceBinder(String name) {
        BundleContext context = FIGI.getBundleContext();
        if (context == null || name == null) {
            return null;
        }
        Object service = context.getServiceSync(name);
        if (service instanceof IBinder) {
            return (IBinder) service;
        }
        if (service instanceof IInterface) {
            return ((IInterface) service).asBinder();
        }
        if (service instanceof BinderProxyBase) {
            return ((BinderProxyBase) service).getBinder();
        }
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
