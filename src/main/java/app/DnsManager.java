package app;

import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.concurrent.ExecutorService;

/**
 * The HTTP-DNS resolver: keeps the current set-up, a chain of resolvers (one host, several
 * hosts, look-ahead) and their cache, and looks the configured hosts up again after a
 * network change.
 */
public final class DnsManager {

    private static volatile DnsManager sInstance;

    volatile AppConfig2 config;
    private DnsResolver resolver;
    private ExecutorService executor;
    private NetworkRefreshListener refreshListener;

    private DnsManager() {
    }

    public static DnsManager getInstance() {
        if (sInstance == null) {
            synchronized (DnsManager.class) {
                if (sInstance == null) {
                    sInstance = new DnsManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void init(AppConfig2 config) {
        this.config = config;
        if (executor == null) {
            executor = AsyncExecutor.createWrapper(com.iflytek.sdk.thread.Priority.NORMAL, "httpdns_sdk", 4);
            resolver = new DnsResolver(executor);
        }
        if (config != null && config.getContext() != null) {
            NetworkChangeMonitor monitor = NetworkChangeMonitor.getInstance();
            monitor.setDelayProvider(new ConfigDelayProvider(this, config));
            if (refreshListener == null) {
                refreshListener = new NetworkRefreshListener(this);
                monitor.addListener(refreshListener);
            }
            monitor.register(config.getContext());
        }
    }

    public AppConfig2 getConfig() {
        return config;
    }

    /** Readies the cache for a lookup: answers whose ttl ran out are dropped. */
    public void prepareCache() {
        LocalDnsCache.removeExpired();
    }

    /** Looks the configured hosts up in the background. */
    public void preResolveHosts() {
        if (resolver != null) {
            resolver.resolve((String) null);
        }
    }

    /** Looks the hosts up now: one record per host that could be resolved. */
    public DnsRecord[] resolve(String... hosts) {
        if (resolver == null) {
            return null;
        }
        return resolver.resolve(hosts);
    }
}
