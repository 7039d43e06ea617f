/*
 * Builds a text request for a SimpleHttpRequestTask, with the method chosen by the caller. Its
 * headers and body are fetched from the owning task through that task's static accessors each time
 * TextRequest asks for them, not copied when the request is built.
 */
package app;

import com.iflytek.common.lib.http.core.RequestException;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.request.SimpleHttpRequestTask;

import java.util.HashMap;
import java.util.Map;

/** The POST of a SimpleHttpRequestTask: its headers and its body. */
public class SimpleRequestWorker extends TextRequest {

    final SimpleHttpRequestTask owner;

    public SimpleRequestWorker(SimpleHttpRequestTask owner, int method, String url, ResponseHandler<String> handler,
            ResponseEventCallback callback, boolean retry) {
        super(method, url, handler, callback, retry);
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, String> getHeaders() throws RequestException {
        Map<String, String> headers = SimpleHttpRequestTask.getHeaders(owner);
        // A null header map from the task becomes an empty map, so callers always get a map to
        // read.
        return headers == null ? new HashMap<String, String>() : headers;
    }

    @Override
    public byte[] getBody() throws RequestException {
        // The body bytes pass through exactly as the task gives them.
        return SimpleHttpRequestTask.getRequestBody(owner);
    }
}
