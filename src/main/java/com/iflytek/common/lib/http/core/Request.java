package com.iflytek.common.lib.http.core;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request for HttpClient: method, url, headers and body, the task told of each step,
 * and the callbacks of its outcome. Subclasses parse the response and deliver it.
 */
public abstract class Request {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    /** The connect and read timeouts of one request, in milliseconds. */
    public static class RequestConfig {
        private int mTimeout = 15000;
        private boolean mKeepAlive;

        public int getTimeout() {
            return mTimeout;
        }

        public void setTimeout(int timeout) {
            mTimeout = timeout;
        }

        public boolean isKeepAlive() {
            return mKeepAlive;
        }

        public void setKeepAlive(boolean keepAlive) {
            mKeepAlive = keepAlive;
        }
    }

    private final int mMethod;
    private final String mUrl;
    private final ResponseEventCallback mErrorListener;
    private final boolean mShouldRetry;
    private final RequestConfig mConfig = new RequestConfig();
    private volatile boolean mCanceled;
    private volatile HttpTask mTask;
    private volatile String mHostIp;
    private volatile int mStatusCode = -1;
    private volatile Map<String, String> mResponseHeaders;

    /**
     * @param shouldRetry a failed connection is tried once more
     */
    public Request(int method, String url, ResponseEventCallback errorListener, boolean shouldRetry) {
        mMethod = method;
        mUrl = url;
        mErrorListener = errorListener;
        mShouldRetry = shouldRetry;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean shouldRetry() {
        return mShouldRetry;
    }

    public RequestConfig getRequestConfig() {
        return mConfig;
    }

    /** The task told of each step of this request. */
    public void setHttpTask(HttpTask task) {
        mTask = task;
    }

    public HttpTask getHttpTask() {
        return mTask;
    }

    /** Connect to this address (HTTP-DNS) instead of looking the host up. */
    public void setHostIp(String ip) {
        mHostIp = ip;
    }

    public String getHostIp() {
        return mHostIp;
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /** The status of the last answer, -1 before one came. */
    public int getStatusCode() {
        return mStatusCode;
    }

    /** The headers of the last answer (lower-case names), or null. */
    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    void setResponse(int statusCode, Map<String, String> headers) {
        mStatusCode = statusCode;
        mResponseHeaders = headers;
    }

    /** The headers to send. */
    public Map<String, String> getHeaders() throws RequestException {
        return new HashMap<String, String>();
    }

    /** The body of a POST; null sends none. */
    public byte[] getBody() throws RequestException {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    protected abstract Response<?> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(Object response);

    /** Called once the request is over, after its response, error or cancel. */
    protected void notifyFinished() {
    }

    /** Called when the request stopped because it was cancelled. */
    protected void notifyCanceled() {
    }

    protected void deliverError(HttpError error) {
        if (mErrorListener != null) {
            mErrorListener.onError(error);
        }
    }

    final void dispatchResponse(NetworkResponse response) {
        Response<?> parsed = parseNetworkResponse(response);
        deliverResponse(parsed == null ? null : parsed.result);
    }

    final void dispatchError(HttpError error) {
        deliverError(error);
    }

    final void dispatchCanceled() {
        notifyCanceled();
    }

    final void dispatchFinished() {
        notifyFinished();
    }
}
