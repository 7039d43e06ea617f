/*
 * Hands out one shared HttpDnsService, choosing the SDK-backed or the cache-backed implementation
 * from the flag given. Calling with a different flag than last time replaces the shared instance.
 * The one-argument getService returns whatever exists, which is null before any two-argument call.
 */
package com.iflytek.common.lib.http.httpdns.impl;

import android.content.Context;

import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsService;

public final class HttpDnsFactory {

    private static volatile HttpDnsService service = null;

    private static boolean useSdk = false;

    public static synchronized HttpDnsService getService(Context context, boolean isUseSdk) {

        if (service == null || (HttpDnsFactory.useSdk != isUseSdk)) {
            synchronized (HttpDnsFactory.class) {

                if (service == null || (HttpDnsFactory.useSdk != isUseSdk)) {

                    if (isUseSdk) {
                        service = new SdkHttpDnsService(context);
                    } else {
                        service = new CacheHttpDnsService(context);
                    }

                    useSdk = isUseSdk;
                }
            }
        }

        return service;
    }

    public static HttpDnsService getService(Context context) {
        return service;
    }

}
