/*
 * Runs a simple HTTP GET and keeps the response body in a growing in-memory buffer. getAsynchro
 * and getAsyncInIndividualThreadPool store the URL and listener, then hand this object to
 * AsyncExecutor, whose run calls execute(false). getSynchro runs execute(true) on the caller's
 * thread. execute makes a new HttpClient and UserAgentRequest on each call. The client then calls
 * onResponseHeader, which resets the buffer, and onReceiveData for each chunk. The static getters
 * expose the stored state to the listener classes built in createRequest. Each call overwrites the
 * instance fields, so one instance serves one request at a time.
 */
package com.iflytek.common.lib.http.request;

import app.HttpDataListener;
import app.HttpErrorListener;
import app.UserAgentRequest;

import com.iflytek.common.lib.http.core.HttpClient;
import com.iflytek.common.lib.http.core.HttpTask;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.interfaces.SimpleGetObjectExecutor;
import com.iflytek.common.lib.http.interfaces.SimpleHttpGet;
import com.iflytek.common.lib.http.listener.OnpSimpleHttGetListener;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.util.Arrays;

/**
 * 简单HTTP get请求的实现
 * 
 */
public class SimpleHttpGetImpl implements HttpTask, SimpleHttpGet, Runnable {
    /**
     * HTTP协议栈
     */
    private HttpClient client;

    /**
     * 外部设置的get请求
     */
    private String url;

    /**
     * HTTP获取结果的Listener
     */
    private OnpSimpleHttGetListener listener;

    /**
     * 获取结果回调方式为把返回的Response body保存到内存
     */
    private byte[] buffer;

    /**
     * 结果字节数组的偏移量
     */
    private int offset;

    /**
     * 是否使用cache
     */
    private boolean useCache = false;

    /**
     * httpRequest
     */
    private TextRequest request;

    /**
     * Content Type
     */
    private String contentType;

    /**
     * Content Encoding
     */
    private String contentEncoding;

    /**
     * server
     */
    private String server;

    /**
     * transferEncoding
     */
    private String transferEncoding;

    /**
     * connection
     */
    private String connection;

    /**
     * SimpleGetObjectExecutor
     */
    private SimpleGetObjectExecutor objectExecutor;

    /**
     * 保存一些不特别的参数值
     */
    private String extra;

    public static byte[] getBuffer(SimpleHttpGetImpl simpleGet) {
        return simpleGet.buffer;
    }

    public static OnpSimpleHttGetListener getListener(SimpleHttpGetImpl simpleGet) {
        return simpleGet.listener;
    }

    public static String getContentType(SimpleHttpGetImpl simpleGet) {
        return simpleGet.contentType;
    }

    public static String getContentEncoding(SimpleHttpGetImpl simpleGet) {
        return simpleGet.contentEncoding;
    }

    public static String getServer(SimpleHttpGetImpl simpleGet) {
        return simpleGet.server;
    }

    public static String getTransferEncoding(SimpleHttpGetImpl simpleGet) {
        return simpleGet.transferEncoding;
    }

    public static String getConnection(SimpleHttpGetImpl simpleGet) {
        return simpleGet.connection;
    }

    public static SimpleGetObjectExecutor getObjectExecutor(SimpleHttpGetImpl simpleGet) {
        return simpleGet.objectExecutor;
    }

    public static int getOffset(SimpleHttpGetImpl simpleGet) {
        return simpleGet.offset;
    }

    public static String getExtra(SimpleHttpGetImpl simpleGet) {
        return simpleGet.extra;
    }

    // Accessors for the response listeners in the app package.
    public static byte[] getResponseBytes(SimpleHttpGetImpl simpleGet) {
        // Trims the buffer to the bytes actually written. For example, 600 bytes in a 1024-byte
        // buffer give a 600-byte copy. It returns null before any header has arrived.
        return simpleGet.buffer == null ? null : Arrays.copyOf(simpleGet.buffer, simpleGet.offset);
    }

    public static OnpSimpleHttGetListener getHttpListener(SimpleHttpGetImpl simpleGet) {
        return simpleGet.listener;
    }

    public static int getStatusCode(SimpleHttpGetImpl simpleGet) {
        // Gives -1 until a request has been created.
        return simpleGet.request == null ? -1 : simpleGet.request.getStatusCode();
    }

    public static String getResponseHeaders(SimpleHttpGetImpl simpleGet) {
        // Joins the headers as "name: value" lines, each ending in a newline, in the map's
        // iteration order.
        if (simpleGet.request == null || simpleGet.request.getResponseHeaders() == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : simpleGet.request.getResponseHeaders().entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        }
        return sb.toString();
    }

    public static String getRequestUrl(SimpleHttpGetImpl simpleGet) {
        return simpleGet.url;
    }

    public static String getExtras(SimpleHttpGetImpl simpleGet) {
        return simpleGet.extra;
    }

    public static SimpleGetObjectExecutor getStreamProcessor(SimpleHttpGetImpl simpleGet) {
        return simpleGet.objectExecutor;
    }

    /** The length of the body, which the stream processor is given with it. */
    public static long getProcessorParams(SimpleHttpGetImpl simpleGet) {
        return simpleGet.offset;
    }

    /** The platform's user agent; null when it has none. */
    public static String getUserAgent(SimpleHttpGetImpl simpleGet) {
        return System.getProperty("http.agent");
    }

    @Override
    public void shutdownClient() {
    }

    @Override
    public void getAsynchro(String streamUrl, OnpSimpleHttGetListener callback) {
        // extra is not cleared here, so a value set by an earlier three-argument call stays in
        // place for this request's callbacks.
        url = streamUrl;
        listener = callback;
        AsyncExecutor.execute(this);
    }

    @Override
    public void getAsynchro(String streamUrl, OnpSimpleHttGetListener callback, String extra) {
        url = streamUrl;
        listener = callback;
        this.extra = extra;
        AsyncExecutor.execute(this);
    }

    @Override
    public synchronized void getSynchro(String getUrl, SimpleGetObjectExecutor objectExecutor) {
        url = getUrl;
        this.objectExecutor = objectExecutor;

        execute(true);
    }

    @Override
    public void getAsyncInIndividualThreadPool(String getUrl, OnpSimpleHttGetListener callback) {
        url = getUrl;
        listener = callback;
        // Runs at the lowest priority in the executor named "Individual" rather than the default
        // one.
        AsyncExecutor.execute(this, Priority.LOWEST, "Individual", 10);
    }

    private int createClient() {
        // A new client is made for every request, with no task of its own.
        client = new HttpClient(null);
        return 0;
    }

    private int createRequest() {
        // Starts as the error code and becomes 0 only when the request is built. An
        // IllegalArgumentException from the UserAgentRequest constructor leaves 801703.
        int ret = 801703;
        try {
            request = new UserAgentRequest(this, url, new HttpDataListener(this), new HttpErrorListener(this), useCache);
            request.setHttpTask(this);
            // Each request gets a timeout value of 2000 on its request config.
            request.getRequestConfig().setTimeout(2000);

            ret = 0;
        } catch (IllegalArgumentException e) {
        }

        return ret;
    }

    private void execute(boolean isSyncRequest) {
        int ret = 0;

        // 创建client
        ret = createClient();
        if (0 != ret) {
            // createClient创建失败，返回错误信息
            if (null != listener) {
                // Errors before the request exists reach only the listener; a getSynchro caller
                // with no earlier listener gets no report.
                listener.onError(ret, -1, "create http client instance error", null, null, null, null);
            }

            return;
        }

        // 创建request
        ret = createRequest();
        if (0 != ret) {
            // createRequest创建失败，返回错误信息
            if (null != listener) {
                listener.onError(ret, -1, "create http request instance error", null, null, null, null);
            }

            return;
        }

        // The flag picks whether the client runs the request on the current thread or queues it.
        client.execute(request, false, isSyncRequest);
    }

    @Override
    public void run() {
        execute(false);
    }

    @Override
    public int onReceiveData(byte[] data, int length) {
        int ret = -1;
        // Returns -1 and drops the data if no header has created the buffer yet.
        if (null != buffer) {
            // 缓存不足时扩容
            if (offset + length > buffer.length) {
                // Grows to twice the size or to the exact need, whichever is larger. For example,
                // a 512-byte buffer with offset 500 and a 100-byte chunk needs 600 and grows to
                // 1024.
                buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, offset + length));
            }
            System.arraycopy(data, 0, buffer, offset, length);
            offset += length;
            ret = 0;
        }

        return ret;
    }

    @Override
    public void afterDns() {
        if (null != listener) {
            listener.afterDns(extra);
        }
    }

    @Override
    public void afterConnect() {
        if (null != listener) {
            listener.afterConnect(extra);
        }
    }

    @Override
    public int onResponseHeader(long contentLength, String contentType, String contentEncoding, String server, String transferEncoding, String transferEncodingExtra, String charset, String lastModified, String eTag) {
        int ret = 0;
        this.contentType = contentType;
        this.contentEncoding = contentEncoding;
        this.server = server;
        this.transferEncoding = transferEncoding;
        this.connection = transferEncodingExtra;

        // Every header starts a fresh 512-byte buffer at offset 0, whatever the content length,
        // and discards any earlier body.
        buffer = new byte[512];

        offset = 0;

        return ret;
    }
}
