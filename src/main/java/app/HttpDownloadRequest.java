/*
 * Headers are built fresh on each call from the task's downloaded byte count, which is read
 * through a static accessor. This asks only for the missing tail when bytes are already on disk,
 * and adds the referer when one is set.
 */
package app;

import com.iflytek.common.lib.http.core.RequestException;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.request.HttpDownloadTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The GET of an HttpDownloadTask. When part of the file is on disk already, it asks only for
 * the rest (Range), so the download resumes.
 */
public class HttpDownloadRequest extends TextRequest {

    final HttpDownloadTask owner;
    private final String referer;

    public HttpDownloadRequest(HttpDownloadTask owner, String url, ResponseHandler<String> handler,
            ResponseEventCallback callback, boolean keepAlive, String referer) {
        super(url, handler, callback, false);
        this.owner = owner;
        this.referer = referer;
        // Keep-alive is set on the request's config after super has built it.
        getRequestConfig().setKeepAlive(keepAlive);
    }

    @Override
    public Map<String, String> getHeaders() throws RequestException {
        Map<String, String> headers = new HashMap<String, String>();
        // For example, 4096 bytes on disk gives "bytes=4096-", an open-ended range to the end.
        // Zero sends no Range, so the whole file is requested.
        long offset = HttpDownloadTask.getDownloadedBytes(owner);
        if (offset > 0) {
            headers.put("Range", "bytes=" + offset + "-");
        }
        // A null or empty referer sends no Referer header.
        if (referer != null && referer.length() > 0) {
            headers.put("Referer", referer);
        }
        return headers;
    }
}
