package com.iflytek.common.lib.http.core;

import java.util.Collections;
import java.util.Map;

/** A response as it came from the server: status, body (null when a task took it) and headers. */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    /** Header names in lower case. */
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }
}
