package com.iflytek.common.lib.http.core.request;

import com.iflytek.common.lib.http.core.NetworkResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Reads the charset and the caching headers of a response. */
public final class HttpHeaderUtils {

    public static final String DEFAULT_CHARSET = "UTF-8";

    private HttpHeaderUtils() {
    }

    /** The charset named in Content-Type, UTF-8 when none is. */
    public static String getCharset(Map<String, String> headers) {
        if (headers == null) {
            return DEFAULT_CHARSET;
        }
        String contentType = headers.get("content-type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].trim().toLowerCase(Locale.ROOT).equals("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    /** The caching headers of the response (date, cache-control, expires, etag, last-modified). */
    public static Map<String, String> parseCacheHeaders(NetworkResponse response) {
        Map<String, String> cache = new HashMap<String, String>();
        String[] names = {"date", "cache-control", "expires", "etag", "last-modified"};
        for (String name : names) {
            String value = response.headers.get(name);
            if (value != null) {
                cache.put(name, value);
            }
        }
        return cache;
    }
}
