package com.iflytek.common.lib.http.httpdns.interfaces;

import java.util.List;

/** Gets the addresses an HTTP-DNS answer gave for a host, with the network and time it came on. */
public interface HttpDnsRequestCallback {

    /**
     * @param networkState the network the answer came on (HttpDnsConstants.NETWORK_TYPE_*)
     * @param lastTime when it came, in milliseconds
     * @param ttl how long it holds, in seconds
     */
    void addHostIPs(String host, List<String> ips, int networkState, long lastTime, long ttl);
}
