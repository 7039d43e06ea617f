package com.iflytek.common.lib.http.listener;

import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;

/** Hears the steps and the outcome of an HttpSimpleRequest. */
public interface OnHttpRequestListener {

    void afterDns(HttpSimpleRequest request);

    void afterConnect(HttpSimpleRequest request);

    /** The response headers came: type, encoding, server address, request url, final url. */
    void onRequestEnd(HttpSimpleRequest request, String contentType, String contentEncoding, String serverIp,
            String requestUrl, String finalUrl);

    void onResponseStart(HttpSimpleRequest request);

    void onResult(byte[] result, HttpSimpleRequest request);

    /** An error code, its type (1 network, 2 status, 3 local), a description, and details. */
    void onError(int errorCode, int type, String desc, HttpSimpleRequest request, String url, String headers,
            String serverIp, String extra);
}
