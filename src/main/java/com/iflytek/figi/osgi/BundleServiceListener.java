package com.iflytek.figi.osgi;

/**
 * Hears that a service bound by name is there (reason 0) or gone.
 */
public interface BundleServiceListener {
    void onServiceConnected(String name, Object service, int reason);

    void onServiceDisconnected(String name, int reason);
}
