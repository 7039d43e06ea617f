package com.iflytek.common.lib.http.core;

/**
 * What a request tells its task while HttpClient runs it: the host resolved, the connection
 * made, the response headers, each piece of the body. Tasks come in two families that name
 * the steps differently (onDnsResolved/afterDns, onConnected/afterConnect,
 * onResponseHeaders/onResponseHeader, onResponseData/onReceiveData). HttpClient calls the
 * first names, whose defaults lead to the second; a task overrides one name of each pair, and
 * the second names' defaults end the chain. The header values come in this order: content
 * length, content type, content encoding, server address, request url, final url (after
 * redirects), entity tag, content disposition, content location.
 * A header or data callback returns 0 to go on, -2 when the task was cancelled, or an error
 * code that ends the request.
 */
public interface HttpTask {

    default void onDnsResolved() {
        afterDns();
    }

    default void afterDns() {
    }

    default void onConnected() {
        afterConnect();
    }

    default void afterConnect() {
    }

    default int onResponseHeaders(long contentLength, String contentType, String contentEncoding, String serverIp,
            String requestUrl, String finalUrl, String eTag, String contentDisposition, String contentLocation) {
        return onResponseHeader(contentLength, contentType, contentEncoding, serverIp, requestUrl, finalUrl, eTag,
                contentDisposition, contentLocation);
    }

    default int onResponseHeader(long contentLength, String contentType, String contentEncoding, String serverIp,
            String requestUrl, String finalUrl, String eTag, String contentDisposition, String contentLocation) {
        return 0;
    }

    default int onResponseData(byte[] data, int length) {
        return onReceiveData(data, length);
    }

    default int onReceiveData(byte[] data, int length) {
        return 0;
    }

    /** Whether the host of the url should be looked up through HTTP-DNS (false: system DNS). */
    default boolean useHttpDns(String host) {
        return false;
    }

    /** The address to connect to for the host, or null to use the system's lookup. */
    default String resolveIp(String host) {
        return null;
    }
}
