/*
 * Turns a network response body into a String and hands it, with cancel and finish events, to a
 * ResponseHandler<String>. parseNetworkResponse decodes the bytes with the charset taken from the
 * response headers and attaches cache metadata parsed from the same response. deliverResponse then
 * casts that parsed value back to String and passes it to the listener's onResponse.
 */
package com.iflytek.common.lib.http.core.request;

import com.iflytek.common.lib.http.core.NetworkResponse;
import com.iflytek.common.lib.http.core.Request;
import com.iflytek.common.lib.http.core.Response;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.core.ResponseHandler;

import java.io.UnsupportedEncodingException;

public class TextRequest extends Request {
    private final ResponseHandler<String> listener;

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(Object response) {
        deliverSuccess((String) response);
    }

    public TextRequest(int method, String url,
            ResponseHandler<String> listener,
            ResponseEventCallback errorListener, boolean shouldCache) {
        super(method, url, errorListener, shouldCache);
        this.listener = listener;
    }

    public TextRequest(String url, ResponseHandler<String> listener,
            ResponseEventCallback errorListener, boolean shouldCache) {
        this(0, url, listener, errorListener, shouldCache);
    }

    protected void deliverSuccess(String response) {
        listener.onResponse(this, response);
    }

    @Override
    protected void notifyCanceled() {
        listener.onCancel();
    }

    @Override
    protected void notifyFinished() {
        listener.onFinish();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // A null body yields a null string, still wrapped as a success rather than an error.
            if (response.data == null) {
                parsed = null;
            } else {
                parsed = new String(response.data,
                        HttpHeaderUtils.getCharset(response.headers));
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported header charset falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed,
                HttpHeaderUtils.parseCacheHeaders(response));
    }
}
