package com.iflytek.common.lib.http.httpdns.interfaces;

/** Says which hosts must not be looked up through HTTP-DNS. */
public interface DegradationFilter {

    boolean shouldDegradeHttpDNS(String host);
}
