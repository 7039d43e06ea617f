package com.iflytek.figi.osgi;

import android.content.Context;

/**
 * What a bundle (or the host) sees of the framework: publishing services by name, binding to them
 * and the application context.
 */
public class BundleContext {
    private final BundleFramework framework;
    private final BundleInfo bundle;

    BundleContext(BundleFramework framework, BundleInfo bundle) {
        this.framework = framework;
        this.bundle = bundle;
    }

    /**
     * The bundle this context belongs to; null for the host.
     */
    public BundleInfo getBundleInfo() {
        return bundle;
    }

    public void publishService(String name, Object service) {
        framework.publish(name, service);
    }

    public void removeService(String name) {
        framework.remove(name);
    }

    /**
     * The listener hears, on the main thread, onServiceConnected(name, service, 0) once the
     * service is published (at once when it already is), and onServiceDisconnected when it is
     * withdrawn.
     */
    public void bindService(String name, BundleServiceListener listener) {
        framework.bind(name, listener);
    }

    public void unBindService(BundleServiceListener listener) {
        framework.unbind(listener);
    }

    /**
     * The service published under the name, starting the bundle that publishes it when needed;
     * null when there is none.
     */
    public Object getServiceSync(String name) {
        return framework.getServiceSync(name);
    }

    /**
     * The application context the given bundle object runs with (all bundles share the app's).
     */
    public Context getBundleAppContext(Object bundleObject) {
        return framework.getAppContext();
    }

    public Context getApplicationContext() {
        return framework.getAppContext();
    }
}
