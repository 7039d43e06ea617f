/*
 * Sends one HTTP DNS query for a host and carries what its response handler needs. sendRequest
 * reports the start time to the optional log callback, then builds the URL from the server address
 * plus a host query parameter. It runs a synchronous GET whose listener receives this request, the
 * URL and the start time; the static accessors let that listener read the callbacks and network
 * type back.
 */
package com.iflytek.common.lib.http.httpdns.impl;

import app.HttpDnsResponseListener;

import com.iflytek.common.lib.http.factory.HttpRequestFactory;
import com.iflytek.common.lib.http.httpdns.constant.HttpDnsConstants;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsLogCallback;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsRequestCallback;
import com.iflytek.common.lib.http.interfaces.SimpleHttpGet;

public class HttpDnsRequest {

    private HttpDnsRequestCallback requestCallback;

    private int networkType;

    private HttpDnsLogCallback logCallback;

    // Accessors used by the response listener in the app package.
    public static HttpDnsLogCallback getLogCallback(HttpDnsRequest request) {
        return request.logCallback;
    }

    public static HttpDnsRequestCallback getRequestCallback(HttpDnsRequest request) {
        return request.requestCallback;
    }

    public static int getNetworkType(HttpDnsRequest request) {
        return request.networkType;
    }

    public HttpDnsRequest(HttpDnsRequestCallback requestCallback, HttpDnsLogCallback logCallback, int networkType) {
        this.requestCallback = requestCallback;
        this.logCallback = logCallback;
        this.networkType = networkType;
    }

    public void sendRequest(final String host) {
        SimpleHttpGet httpGet = HttpRequestFactory.newCommonGetInstance();

        // 记录请求开始时间
        long requestStartTime = System.currentTimeMillis();
        // The log callback is optional, and the same start timestamp is later handed to the
        // response listener.
        if (logCallback != null) {
            logCallback.onRequestStart("httpdns", requestStartTime);
        }

        // 主动请求域名ips
        String url = HttpDnsConstants.getServerUrl() + "?host=" + host;
        httpGet.getSynchro(url, new HttpDnsResponseListener(this, url, requestStartTime));

    }
}
