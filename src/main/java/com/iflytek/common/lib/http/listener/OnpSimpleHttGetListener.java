package com.iflytek.common.lib.http.listener;

import java.io.InputStream;

/** Hears the steps and the outcome of a SimpleHttpGet. */
public interface OnpSimpleHttGetListener {

    void afterDns(String info);

    void afterConnect(String info);

    /** The body, the status, the response headers ("name: value" lines), the url, its type and the tag. */
    void onData(InputStream stream, int statusCode, String headers, String url, String contentType, String tag);

    void onError(int errorCode, int statusCode, String message, String url, String headers, String detail,
            String tag);
}
