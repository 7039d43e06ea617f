package com.iflytek.common.lib.http.httpdns.interfaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Looks hosts up over HTTP-DNS. Only addresses in the trust map (host to trusted addresses)
 * are ever given out.
 */
public interface HttpDnsService {

    void setTrustIpMap(Map<String, List<String>> trustIpMap);

    void setLogEnabled(boolean enabled);

    void setPreResolveHosts(ArrayList hostList);

    /** Looks the hosts up in the background. */
    boolean preResolveHosts(List<String> hostList, HttpDnsLogCallback logCallback);

    /** Looks one host up now. */
    boolean preResolveHost(String host, HttpDnsLogCallback logCallback);

    String getIpByHostAsync(String host);

    String[] getIpsByHostAsync(String host);

    /** A trusted address of the host, looked up now when none is known; null when there is none. */
    String getIpByHost(String host);

    String[] getIpsByHost(String host);

    /** Forgets an address that failed. */
    boolean removeHostIp(String host, String ip);

    void setExpiredIPEnabled(boolean expiredIPEnabled);

    void setDegradationFilter(DegradationFilter degradationFilter);

    /** Whether addresses learnt on another network may still be used. */
    void setPreResolveAfterNetworkChanged(boolean value);
}
