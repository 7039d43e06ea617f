package com.iflytek.common.lib.permission;

import android.content.Context;

import com.iflytek.common.lib.permission.impl.PermissionImpl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/** Holds the one permission guide of the process. */
public final class PermissionFactory {

    private static volatile IPermissionControl sInstance;

    private PermissionFactory() {
    }

    /** Makes the guide (once); later calls keep the existing one. */
    public static synchronized void createInstance(Context context, AssistProcessService assistService) {
        if (sInstance == null) {
            sInstance = new PermissionImpl(context.getApplicationContext() != null ? context.getApplicationContext()
                    : context, assistService);
        }
    }

    /** The guide, or null before createInstance. */
    public static IPermissionControl getInstance() {
        return sInstance;
    }

    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.destory();
            sInstance = null;
        }
    }
}
