/*
 * Keeps one shared service per number in a static map. acquireService creates the service through
 * ServiceFactory on first request, then retains and initializes it on every call.
 * unregisterService gives back one reference. Every context passed in is first converted to the
 * application context.
 */
package app;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.common.util.log.Logging;

public final class ServiceRegistry {
    /**
     * Keyed by service number; releasing a service leaves its entry in place.
     */
    private static SparseArray<InitializableService> services = new SparseArray<>();

    public static RefCountedService acquireService(Context appContext, int serviceName) {
        Context context = appContext.getApplicationContext();
        InitializableService service = services.get(serviceName);
        if (service == null) {
            if (Logging.isDebugLogging()) {
                Logging.i("AppComm", "register appContext: " + context + "  serviceName:: " + serviceName + " context is " + appContext);
            }
            service = (InitializableService) ServiceFactory.createService(context, serviceName);
            services.put(serviceName, service);
        }
        // retain runs on every acquire, while initialize only calls onInitialize the first time,
        // so repeated acquires just raise the count.
        service.retain();
        service.initialize(context);
        return service;
    }

    private static void releaseService(Context appContext, int serviceName, boolean destroyImmediately) {
        Context context = appContext.getApplicationContext();
        if (Logging.isDebugLogging()) {
            Logging.i("AppComm", "unregister appContext: " + context + "  serviceName:: " + serviceName);
        }
        InitializableService service = services.get(serviceName);
        if (service != null && !service.release() && destroyImmediately) {
        }
    }

    public static void unregisterService(Context appContext, int serviceName) {
        releaseService(appContext, serviceName, false);
    }
}
