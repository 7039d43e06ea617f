package com.iflytek.common.lib.http.httpdns.interfaces;

/** Told of the timing and outcome of one HTTP-DNS request, for the monitor log. */
public interface HttpDnsLogCallback {

    void onRequestStart(String cmd, long requestStart);

    void onRequestEnd(String originalIp, String redirectIp, String originalUrl, String redirectUrl, long requestEnd);

    void onResponseStart(long responseStart);

    void onResult(long endResponse);

    void onError(int errCode, String errMsg);
}
