/*
 * Warms the DNS cache for a fixed list of hosts: run hands each host, in list order, to
 * preResolveHost with the one log callback, on whatever thread runs the task.
 */
package app;

import com.iflytek.common.lib.http.httpdns.impl.CacheHttpDnsService;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsLogCallback;

import java.util.List;

/** Looks each host of the list up through the cache service, one after another. */
public class CachePreResolveTask implements Runnable {

    final CacheHttpDnsService service;
    private final List<String> hosts;
    private final HttpDnsLogCallback logCallback;

    public CachePreResolveTask(CacheHttpDnsService service, List<String> hosts, HttpDnsLogCallback logCallback) {
        this.service = service;
        this.hosts = hosts;
        this.logCallback = logCallback;
    }

    @Override
    public void run() {
        // An empty list makes run do nothing; the constructor keeps the caller's list itself
        // rather than a copy.
        for (String host : hosts) {
            service.preResolveHost(host, logCallback);
        }
    }
}
