package app;

import android.content.Context;

/**
 * The set-up of the HTTP-DNS resolver: app key, hosts to look up ahead, timeouts, whether
 * to look them up again after a network change. The one last built is the current one.
 */
public final class AppConfig2 {

    private static volatile AppConfig2 sInstance;

    Context context;
    String appKey;
    boolean enabled;
    boolean debugMode;
    String tag;
    HostListSource preResolveHosts;
    int readTimeout = 2000;
    int connectTimeout = 2000;
    boolean cacheEnabled;
    boolean ipEnabled;
    boolean preResolveOnNetworkChange = true;
    long networkChangeDelay;
    DnsLogListener logListener;

    AppConfig2() {
    }

    public static AppConfig2 getInstance() {
        return sInstance;
    }

    static void setInstance(AppConfig2 config) {
        sInstance = config;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getTag() {
        return tag;
    }

    public String[] getPreResolveHosts() {
        return preResolveHosts == null ? null : preResolveHosts.getHosts();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /** Whether the device's own address goes with the request. */
    public boolean isIpEnabled() {
        return ipEnabled;
    }

    public boolean isPreResolveOnNetworkChange() {
        return preResolveOnNetworkChange;
    }

    /** How long after a network change to wait before acting on it (0: the default). */
    public long getNetworkChangeDelay() {
        return networkChangeDelay;
    }

    public DnsLogListener getLogListener() {
        return logListener;
    }
}
