/*
 * Asks the DNS manager about all listed hosts in one call, reporting the start and then success or
 * failure to the service's log callback when one is set.
 */
package app;

import com.iflytek.common.lib.http.httpdns.impl.SdkHttpDnsService;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsLogCallback;

import java.util.List;

/** Looks the hosts up through the resolver ahead of use, telling the log callback how it went. */
public class SdkPreResolveTask implements Runnable {

    final SdkHttpDnsService service;
    private final List<String> hosts;

    public SdkPreResolveTask(SdkHttpDnsService service, List<String> hosts) {
        this.service = service;
        this.hosts = hosts;
    }

    @Override
    public void run() {
        // Read on every run; when it is null the lookup still happens but nothing is reported.
        HttpDnsLogCallback log = SdkHttpDnsService.getLogCallback(service);
        if (log != null) {
            log.onRequestStart("httpdns", System.currentTimeMillis());
        }
        // The records are only checked for presence; this task does not keep them.
        DnsRecord[] records = DnsManager.getInstance().resolve(hosts.toArray(new String[hosts.size()]));
        if (log != null) {
            // Success means at least one record came back, even if some hosts got none; for hosts
            // a.com and b.com with no answer the error text is "no answer for [a.com, b.com]".
            if (records != null && records.length > 0) {
                log.onResult(System.currentTimeMillis());
            } else {
                log.onError(-1, "no answer for " + hosts);
            }
        }
    }
}
