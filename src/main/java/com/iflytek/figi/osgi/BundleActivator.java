package com.iflytek.figi.osgi;

/**
 * A bundle's entry point: start publishes its services, stop withdraws them.
 */
public interface BundleActivator {
    void start(BundleContext context);

    void stop(BundleContext context);
}
