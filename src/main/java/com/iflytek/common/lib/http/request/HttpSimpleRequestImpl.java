/*
 * Sends one HTTP request and collects the response body into a buffer sized from Content-Length,
 * reporting each stage to an OnHttpRequestListener. post builds a BinaryRequest through
 * startRequest and queues it on its HttpClient. The client then calls back useHttpDns, resolveIp,
 * afterDns, afterConnect, onResponseHeader, onReceiveData and finally handleResponse or
 * handleError. When resolveIp gets an address from the HttpDnsService, the request goes straight
 * to that IP. A failure then drops that host-to-IP entry and resends once through local DNS. The
 * cancelled flag silences every listener callback, and each post clears it.
 */
package com.iflytek.common.lib.http.request;

import android.text.TextUtils;

import app.BinaryRequest;
import app.BinaryResponseListener;
import app.ResponseEventCallbackImpl;

import com.iflytek.common.lib.http.core.HttpClient;
import com.iflytek.common.lib.http.core.HttpTask;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.core.request.StringTransformer;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.httpdns.impl.HttpDnsFactory;
import com.iflytek.common.lib.http.httpdns.interfaces.HttpDnsService;
import com.iflytek.common.lib.http.interfaces.DataReader;
import com.iflytek.common.lib.http.interfaces.HttpContext;
import com.iflytek.common.lib.http.interfaces.HttpSimpleRequest;
import com.iflytek.common.lib.http.listener.OnHttpRequestListener;
import com.iflytek.common.util.log.Logging;

import java.util.HashMap;
import java.util.Map;

/**
 * 标准的Http请求实现
 * 
 */
public class HttpSimpleRequestImpl implements HttpTask, HttpSimpleRequest {
    /**
     * 唯一性标示
     */
    private long id;

    /**
     * 请求方式
     */
    private int type;

    /**
     * 发送数据
     */
    private byte[] postBody;

    /**
     * http链接map
     */
    private Map<String, String> headers;

    /**
     * String 创建监听回调
     */
    private ResponseHandler<String> stringCallback;

    /**
     * Stream创建监听回调
     */
    private ResponseEventCallback streamCallback;

    /**
     * HTTP协议栈
     */
    private HttpClient transport;

    /**
     * 当前请求
     */
    private TextRequest request;

    /**
     * 需要返回byte[] Result的监听回调
     */
    private OnHttpRequestListener listener;

    /**
     * 是否取消请求
     */
    private boolean cancelled;

    /**
     * 是否已开始接收返回结果
     */
    private boolean responseStarted;

    /**
     * 返回内容区
     */
    private byte[] responseBuffer;

    /**
     * 返回内容大小
     */
    private int writePos;

    /**
     * 错误消息
     */
    private String errorMessage;

    /**
     * url
     */
    private String url;

    /**
     * Supplies the IPs for direct connections and is told to forget an IP after a direct
     * connection fails; it may be null.
     */
    private HttpDnsService dnsService;

    /**
     * 是否改用localdns重试
     */
    private boolean useLocalDns;

    /**
     * httpdns返回的ip
     */
    private String ip;

    /**
     * ip所对应的host头
     */
    private String host;

    /**
     * 是否分段上次默认为false
     */
    private boolean subSection;

    /**
     * 是否需要在http body中开启gzip传输
     */
    private boolean gzip;

    /**
     * 重试状态：-1 未使用直连，0 正在使用httpdns的ip直连，1 未直连或已用localdns重试
     */
    private int retryState;

    public static Map getHeaders(HttpSimpleRequestImpl httpRequest) {
        return httpRequest.headers;
    }

    public static byte[] getPostBody(HttpSimpleRequestImpl httpRequest) {
        return httpRequest.postBody;
    }

    public static byte[] getBody(HttpSimpleRequestImpl httpRequest) {
        return httpRequest.postBody;
    }

    /** The response arrived whole: hands it to the listener. */
    public void handleResponse() {
        deliverResult();
    }

    /**
     * 默认构造函数
     * 
     * @param id 请求的唯一标示符
     * @param type 请求的方式
     * @param context HttpContext
     * @param gzip 是否需要gzip压缩
     */
    public HttpSimpleRequestImpl(long id, int type, HttpContext context, boolean subSection, boolean gzip) {
        this.id = id;
        this.type = type;
        this.gzip = gzip;
        // Later puts with the same key overwrite earlier ones, so setContentType, setSubSection
        // and setHeader share one Content-Type slot.
        headers = new HashMap<String, String>();
        stringCallback = new BinaryResponseListener(this);
        streamCallback = new ResponseEventCallbackImpl(this);
        transport = new HttpClient(this);
        dnsService = HttpDnsFactory.getService(context.getContext());
    }

    @Override
    public void setSubSection(boolean subSection, String contentType) {
        this.subSection = subSection;
        if (subSection) {
            headers.put("Content-Type", contentType);
        }
    }

    @Override
    public void setContentType(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            headers.put("Content-Type", contentType);
        }
    }

    @Override
    public void setHeader(Map<String, String> header) {
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                headers.put(key, value);
            }
        }
    }

    @Override
    public void setOnHttpRequestListener(OnHttpRequestListener callback) {
        listener = callback;
    }

    @Override
    public void post(String uri, DataReader dataReader) {
        cancelled = false;
        useLocalDns = false;
        url = uri;
        // The body is read in full before the request is built.
        postBody = dataReader.read();

        startRequest(uri);

        // Reset before queueing so that resolveIp, called while the request runs, decides whether
        // a failure is retried.
        retryState = -1;
        transport.enqueue(request);

    }

    /**
     * 将byte[] 数据以 POST方式发送
     * 
     * @param text 要发送的byte[]数据
     */
    @Override
    public void post(String uri, byte[] text) {
        cancelled = false;
        useLocalDns = false;
        url = uri;
        postBody = text;
        startRequest(uri);

        retryState = -1;
        transport.enqueue(request);
    }

    @Override
    public void get(String uri) {
        cancelled = false;

        // Builds a plain TextRequest instead of the BinaryRequest that post uses, and does not
        // touch the DNS-retry state.
        request = new TextRequest(uri, stringCallback, streamCallback, gzip);
        request.setHttpTask(this);
        transport.enqueue(request);
    }

    @Override
    public synchronized void cancel() {
        cancelled = true;
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void afterDns() {
        if (!cancelled) {
            if (null != listener) {
                listener.afterDns(this);
            }
        }
    }

    @Override
    public void afterConnect() {
        if (!cancelled) {
            if (null != listener) {
                listener.afterConnect(this);
            }
        }
    }

    @Override
    public int onResponseHeader(long contentLength, String contentType, String contentEncoding, String server, String transferEncoding, String transferEncodingExtra, String charset, String lastModified, String eTag) {
        int ret = 0;

        // Cleared on every header so that the first body chunk afterwards fires onResponseStart
        // again.
        responseStarted = false;

        // The body must fit one Java array. A length above Integer.MAX_VALUE, or one of zero or
        // less such as an unknown length, is refused with 801703 and no buffer is made. For
        // example, 1024 gives a 1024-byte buffer.
        if (contentLength > Integer.MAX_VALUE) {
            String error = "http content length is too large";
            errorMessage = error;
            ret = 801703;
        } else if (contentLength > 0L) {
            responseBuffer = new byte[((int) contentLength)];
            writePos = 0;
            if (!cancelled) {
                if (null != listener) {
                    listener.onRequestEnd(this, contentType, contentEncoding, server, transferEncoding, transferEncodingExtra);
                }
            }
        } else {
            String error = "http content length is not positive";
            errorMessage = error;
            ret = 801703;
        }

        return ret;
    }

    public int writeBody(byte[] data, int length) {
        int ret = 0;

        if (!responseStarted) {
            responseStarted = true;
            if (!cancelled) {
                if (null != listener) {
                    listener.onResponseStart(this);
                }
            }
        }

        if (!cancelled) {
            if (null != responseBuffer) {
                // Written as a subtraction so the bound cannot overflow. With a 1024-byte buffer,
                // writePos 1000 and a 30-byte chunk, 30 > 24 fails with 801703, and nothing is
                // copied.
                if (length < 0 || length > responseBuffer.length - writePos) {
                    String error = "http content exceeds content length";
                    errorMessage = error;
                    ret = 801703;
                } else {
                    System.arraycopy(data, 0, responseBuffer, writePos, length);
                    writePos += length;
                }
            } else {
                String error = "http content length is not positive";
                errorMessage = error;
                ret = 801703;

            }
        } else {
            // A cancelled request reports -2 and discards the chunk.
            ret = -2;
        }

        return ret;
    }

    public void deliverResult() {
        if (!cancelled) {
            if (null != listener) {
                if (null != responseBuffer) {
                    // Passes the whole buffer sized from Content-Length, not a copy trimmed to
                    // writePos.
                    listener.onResult(responseBuffer, this);
                }
            }
        }

    }

    public void deliverError(int errorCode, int responseCode, String errorMessage) {
        if (!cancelled) {
            if (null != listener) {

                listener.onError(errorCode, responseCode, errorMessage, this, null, null, null, null);
            }
        }
    }

    public void handleError(final int errorCode, final int responseCode, final String errorMsg, final String contentType, final String contentEncoding, final String server, final String charsetName) {
        if (!cancelled) {
            if (null != listener) {
                // 如果之前已经用了localdns重试，则不再重试
                // 如果之前未开始重试通知到listener
                if (0 != retryState) {
                    listener.onError(errorCode, responseCode, errorMsg, this, contentType, contentEncoding, server, charsetName);
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i("httpdns", "HttpDnsSimpleRequestImpl, use localdns to retry request.");
                    }
                    // useLocalDns makes useHttpDns answer false for the resend, and retryState 1
                    // makes a further error reach the listener instead of retrying again.
                    useLocalDns = true;
                    cancelled = false;
                    if (null != dnsService) {
                        // Drops the IP that failed so later lookups for this host do not return
                        // it.
                        dnsService.removeHostIp(host, ip);
                    }
                    host = null;
                    ip = null;
                    startRequest(url);
                    retryState = 1;
                    transport.enqueue(request);
                }
            }
        }
    }

    /**
     * Replaces the current request, so cancel and setHostIp act on the newest attempt.
     */
    private void startRequest(String uri) {
        request = new BinaryRequest(this, 1, uri, stringCallback, streamCallback, this.gzip);
        request.setHttpTask(this);
    }

    @Override
    public int onReceiveData(byte[] data, int length) {
        return writeBody(data, length);
    }

    @Override
    public boolean useHttpDns(String uri) {
        // The uri is ignored; only the local-DNS retry flag decides.
        return !useLocalDns;
    }

    @Override
    public String resolveIp(String uri) {
        String ip = null;
        if (null != dnsService) {
            ip = dnsService.getIpByHost(uri);
        }

        // 直连请求
        if (!TextUtils.isEmpty(ip)) {
            // 发起直连请求到此域名
            retryState = 0;
            request.setHostIp(ip);
            host = uri;
            this.ip = ip;
        } else {
            // 直连请求到此域名，异常处理的走原逻辑
            retryState = 1;
        }

        return ip;
    }

}
