package app;

import com.iflytek.common.lib.http.httpdns.impl.SdkHttpDnsService;

import java.util.concurrent.Callable;

/** Gives the first address the resolver has for the host, or null. */
public class SdkIpResolveTask implements Callable<String> {

    final SdkHttpDnsService service;
    private final String host;
    private final boolean async;

    /** @param async take a cached answer even when it has expired (a fresh one is asked for meanwhile) */
    public SdkIpResolveTask(SdkHttpDnsService service, String host, boolean async) {
        this.service = service;
        this.host = host;
        this.async = async;
    }

    @Override
    public String call() {
        DnsRecord record = null;
        if (async) {
            record = LocalDnsCache.get(host);
        }
        if (record == null || record.getIps() == null || record.getIps().length == 0) {
            DnsRecord[] records = DnsManager.getInstance().resolve(host);
            record = records == null || records.length == 0 ? null : records[0];
        }
        if (record == null || record.getIps() == null || record.getIps().length == 0) {
            return null;
        }
        return record.getIps()[0];
    }
}
