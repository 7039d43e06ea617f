/*
 * Runs each request through perform, which calls runOnce and, when the first try failed before any
 * status arrived and the request allows it, runs it once more. runOnce parses the url, picks an
 * address (the request's own, the resolver's, or system DNS), opens an HttpURLConnection, sends
 * headers and any POST body, and reads the status and headers. readBody then hands the body in
 * pieces to the request's task, or gathers it in memory when there is none, and runOnce passes the
 * result to dispatchResponse. Failures end at dispatchError, and every run ends with
 * dispatchFinished.
 */
package com.iflytek.common.lib.http.core;

import com.iflytek.common.util.log.Logging;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs requests over HttpURLConnection, on the shared pool or on the calling thread. Each
 * step is told to the request's task (host resolved, connected, headers, body pieces); the
 * outcome goes to the request's response or error callback, then its finish callback.
 * A host may be reached at an address from HTTP-DNS: the request's own address, or the one
 * the client's resolver gives; the Host header then keeps the name.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    /**
     * Size of each read from the response stream, so a task gets the body in pieces of at most
     * this many bytes.
     */
    private static final int BUFFER_SIZE = 8192;

    /** Resolves hosts through HTTP-DNS for this client's requests; null uses the system's DNS. */
    private final HttpTask mResolver;

    public HttpClient(HttpTask resolver) {
        mResolver = resolver;
    }

    /** Runs the request on the shared pool. */
    public void enqueue(final Request request) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    /**
     * Runs the request on the shared pool, as enqueue does: a download is started from the
     * download manager's handler thread, whose progress, stop and status messages must keep
     * running while the file comes.
     */
    public void execute(Request request) {
        enqueue(request);
    }

    /** Runs the request on the calling thread when synchro is set, else on the shared pool. */
    public void execute(Request request, boolean keepAlive, boolean synchro) {
        // Keep-alive is stored on the request's config before running, because runOnce reads it
        // there to pick the Connection header.
        request.getRequestConfig().setKeepAlive(keepAlive);
        if (synchro) {
            perform(request);
        } else {
            enqueue(request);
        }
    }

    public void sendRequest(Request request, boolean keepAlive, boolean synchro) {
        execute(request, keepAlive, synchro);
    }

    /**
     * Carries an HttpError out of runOnce; beforeAnswer is true only for an IOException or timeout
     * that came before a status code was read, the one case perform may retry.
     */
    private static final class Failure extends Exception {
        final HttpError error;
        final boolean beforeAnswer;

        Failure(HttpError error, boolean beforeAnswer) {
            this.error = error;
            this.beforeAnswer = beforeAnswer;
        }
    }

    private void perform(Request request) {
        try {
            if (request.isCanceled()) {
                return;
            }
            try {
                runOnce(request);
            } catch (Failure f) {
                // A bad url, an unreadable body, an error status or a refusal by the task has
                // beforeAnswer false and is never retried. Only one retry is made: a failure of
                // the second runOnce goes straight to dispatchError.
                if (f.beforeAnswer && request.shouldRetry() && !request.isCanceled()) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "retry " + request.getUrl() + " after " + f.error);
                    }
                    try {
                        runOnce(request);
                    } catch (Failure again) {
                        request.dispatchError(again.error);
                    }
                } else {
                    request.dispatchError(f.error);
                }
            }
        } catch (RuntimeException e) {
            Logging.e(TAG, "request failed: " + request.getUrl(), e);
            request.dispatchError(new HttpError(HttpError.ERROR_REQUEST, -1, String.valueOf(e), request.getUrl(),
                    null, null, null));
        } finally {
            // Runs on every path, also after the early return for an already canceled request: a
            // canceled request gets dispatchCanceled then dispatchFinished, any other only
            // dispatchFinished.
            if (request.isCanceled()) {
                request.dispatchCanceled();
            }
            request.dispatchFinished();
        }
    }

    /**
     * Joins headers as "name: value" lines, each ending in a newline, for HttpError; an empty map
     * gives an empty string and null gives null.
     */
    private static String headersText(Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
        }
        return sb.toString();
    }

    private void runOnce(Request request) throws Failure {
        HttpTask task = request.getHttpTask();
        String urlText = request.getUrl();
        URL url;
        try {
            url = new URL(urlText);
        } catch (MalformedURLException e) {
            throw new Failure(new HttpError(HttpError.ERROR_REQUEST, -1, "bad url: " + urlText, urlText, null, null,
                    null), false);
        }
        String host = url.getHost();
        // An address set on the request wins; the resolver is asked only when there is none and it
        // takes HTTP-DNS for this host.
        String ip = request.getHostIp();
        if (ip == null && mResolver != null && mResolver.useHttpDns(host)) {
            ip = mResolver.resolveIp(host);
        }
        // Starts as the chosen address; when that is null or empty it is replaced below by the
        // system DNS answer, so error reports carry a server address as their detail.
        String serverIp = ip;
        HttpURLConnection conn = null;
        // Stays -1 until getResponseCode returns; the catch blocks use status < 0 to mark a
        // failure as coming before the answer, which is what makes it retryable.
        int status = -1;
        Map<String, String> headers = null;
        try {
            URL target = url;
            if (ip != null && ip.length() > 0) {
                target = new URL(url.getProtocol(), ip, url.getPort(), url.getFile());
            } else {
                // Resolved here only to report the address; an UnknownHostException is an
                // IOException, so it ends as ERROR_NETWORK with status -1 and may be retried.
                serverIp = InetAddress.getByName(host).getHostAddress();
            }
            // Told once the address is settled, whichever way, before any connection is opened.
            if (task != null) {
                task.onDnsResolved();
            }
            conn = (HttpURLConnection) target.openConnection();
            // The one timeout bounds both connecting and each read of the response.
            int timeout = request.getRequestConfig().getTimeout();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(true);
            conn.setUseCaches(false);
            // Asks the server for the body without content coding, so the pieces passed on are the
            // body bytes as sent.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Connection", request.getRequestConfig().isKeepAlive() ? "keep-alive" : "close");
            // Identity comparison: target is a new URL object only when an address replaced the
            // host, so the Host header then keeps the name, with the port only when the url named
            // one (e.g. name:8080).
            if (target != url) {
                conn.setRequestProperty("Host", url.getPort() > 0 ? host + ":" + url.getPort() : host);
            }
            Map<String, String> requestHeaders;
            byte[] body;
            // Headers and body are taken from the request only now; a RequestException from either
            // becomes ERROR_REQUEST and is not retried.
            try {
                requestHeaders = request.getHeaders();
                body = request.getMethod() == Request.METHOD_POST ? request.getBody() : null;
            } catch (RequestException e) {
                throw new Failure(new HttpError(HttpError.ERROR_REQUEST, -1, e.getMessage(), urlText, null, serverIp,
                        null), false);
            }
            // Set when any caller header is Content-Type in any letter case, so the request's
            // default body type is not added over it for a POST.
            boolean typeSet = false;
            if (requestHeaders != null) {
                for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
                    if (h.getKey() == null || h.getValue() == null) {
                        continue;
                    }
                    conn.setRequestProperty(h.getKey(), h.getValue());
                    typeSet |= "content-type".equalsIgnoreCase(h.getKey());
                }
            }
            if (request.getMethod() == Request.METHOD_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (!typeSet) {
                    conn.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                // A null body is sent as zero bytes.
                byte[] data = body == null ? new byte[0] : body;
                // Not streamed: the connection then keeps the body, and sends it once more on a
                // fresh connection when a kept-alive one it took was already closed by the
                // server (a request of Connection: close leaves such ones in its pool).
                conn.connect();
                if (task != null) {
                    task.onConnected();
                }
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.flush();
                out.close();
            } else {
                conn.setRequestMethod("GET");
                conn.connect();
                if (task != null) {
                    task.onConnected();
                }
            }
            // Sends the request if still unsent and reads the status line; once it returns, status
            // holds the code and later failures no longer count as before the answer.
            status = conn.getResponseCode();
            // Names are lowered with Locale.ROOT and only the first value of each is kept; the
            // null key of the status line is skipped. Later lookups such as content-length rely on
            // these lower-case names.
            headers = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                if (h.getKey() != null && h.getValue() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            // The status and headers are stored on the request before the status check, so they
            // are set for error statuses too.
            request.setResponse(status, headers);
            // Any status outside 200..299 fails without reading the body; with redirects followed,
            // a 3xx seen here is one HttpURLConnection did not follow.
            if (status < 200 || status >= 300) {
                throw new Failure(new HttpError(HttpError.ERROR_STATUS, status, "http status code:" + status, urlText,
                        headersText(headers), serverIp, null), false);
            }
            byte[] data = readBody(request, task, conn, status, headers, urlText, serverIp);
            // A cancel during the body leaves no response dispatched; perform then sends
            // dispatchCanceled.
            if (request.isCanceled()) {
                return;
            }
            request.dispatchResponse(new NetworkResponse(status, data, headers));
        } catch (SocketTimeoutException e) {
            throw new Failure(new HttpError(HttpError.ERROR_TIMEOUT, status, String.valueOf(e), urlText,
                    headersText(headers), serverIp, null), status < 0);
        } catch (IOException e) {
            throw new Failure(new HttpError(HttpError.ERROR_NETWORK, status, String.valueOf(e), urlText,
                    headersText(headers), serverIp, null), status < 0);
        } finally {
            // The connection is dropped on every path, success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** The whole length of the entity: the Content-Range total of a partial answer, else its length. */
    private static long entityLength(int status, Map<String, String> headers) {
        // A 206 with Content-Length 1000 and Content-Range "bytes 500-1499/2000" gives 2000; a 200
        // with Content-Length 1000 gives 1000; a missing or unparsable length gives -1.
        long length = -1;
        String len = headers.get("content-length");
        if (len != null) {
            try {
                length = Long.parseLong(len.trim());
            } catch (NumberFormatException e) {
                length = -1;
            }
        }
        String range = headers.get("content-range");
        if (status == 206 && range != null) {
            int slash = range.lastIndexOf('/');
            if (slash >= 0) {
                try {
                    length = Long.parseLong(range.substring(slash + 1).trim());
                } catch (NumberFormatException e) {
                    // "*": the whole length is not known, keep the part's length
                }
            }
        }
        return length;
    }

    private byte[] readBody(Request request, HttpTask task, HttpURLConnection conn, int status,
            Map<String, String> headers, String urlText, String serverIp) throws IOException, Failure {
        // Only with a task: it gets the whole length, type, encoding, address, request url, final
        // url after redirects and a few headers, and answers 0 to go on, -2 to cancel, or another
        // value that becomes the HttpError code.
        if (task != null) {
            int ret = task.onResponseHeaders(entityLength(status, headers), headers.get("content-type"),
                    headers.get("content-encoding"), serverIp, urlText, conn.getURL().toString(), headers.get("etag"),
                    headers.get("content-disposition"), headers.get("content-location"));
            if (ret == -2 || request.isCanceled()) {
                // Marking the request canceled makes runOnce return without a response and perform
                // dispatch the cancel.
                request.cancel();
                return null;
            }
            if (ret != 0) {
                throw new Failure(new HttpError(ret, status, "response refused by task", urlText, headersText(headers),
                        serverIp, null), false);
            }
        }
        InputStream in = conn.getInputStream();
        // Without a task the body is gathered in memory and returned; with one each piece goes to
        // the task and null is returned, so the dispatched response then carries no data.
        ByteArrayOutputStream collected = task == null ? new ByteArrayOutputStream() : null;
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buf)) != -1) {
                // Checked after each read, so a cancel stops the transfer within one buffer.
                if (request.isCanceled()) {
                    return null;
                }
                if (n == 0) {
                    continue;
                }
                if (task != null) {
                    // buf is reused by the next read, so only its first n bytes are this piece,
                    // and they are overwritten once the task returns.
                    int ret = task.onResponseData(buf, n);
                    if (ret == -2) {
                        request.cancel();
                        return null;
                    }
                    if (ret != 0) {
                        throw new Failure(new HttpError(ret, status, "response data refused by task", urlText,
                                headersText(headers), serverIp, null), false);
                    }
                } else {
                    collected.write(buf, 0, n);
                }
            }
        } finally {
            // A failure to close the stream is ignored, so it cannot replace the result or the
            // Failure already on its way.
            try {
                in.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
        return collected == null ? null : collected.toByteArray();
    }
}
