package com.iflytek.common.lib.http.core;

import java.util.Map;

/** A parsed response and the caching headers it came with. */
public class Response<T> {

    public final T result;
    public final Map<String, String> cacheHeaders;

    private Response(T result, Map<String, String> cacheHeaders) {
        this.result = result;
        this.cacheHeaders = cacheHeaders;
    }

    public static <T> Response<T> success(T result, Map<String, String> cacheHeaders) {
        return new Response<T>(result, cacheHeaders);
    }
}
