package app;

import java.util.concurrent.ConcurrentHashMap;

/** The resolver's answers by host name. */
public final class LocalDnsCache {

    private static final ConcurrentHashMap<String, DnsRecord> CACHE = new ConcurrentHashMap<String, DnsRecord>();

    private LocalDnsCache() {
    }

    public static DnsRecord get(String hostName) {
        return hostName == null ? null : CACHE.get(hostName);
    }

    public static void put(DnsRecord record) {
        if (record != null && record.getHostName() != null && record.getIps() != null && record.getIps().length > 0) {
            CACHE.put(record.getHostName(), record);
        }
    }

    public static void removeExpired() {
        for (java.util.Map.Entry<String, DnsRecord> e : CACHE.entrySet()) {
            if (e.getValue().isExpired()) {
                CACHE.remove(e.getKey(), e.getValue());
            }
        }
    }

    public static void clear() {
        CACHE.clear();
    }
}
