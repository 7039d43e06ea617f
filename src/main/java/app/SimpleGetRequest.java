/*
 * Builds a text GET for a SimpleHttpGetTask: url, response handler, event callback and retry flag
 * go unchanged to TextRequest, and the owning task is kept alongside.
 */
package app;

import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.request.SimpleHttpGetTask;

/** The GET of a SimpleHttpGetTask. */
public class SimpleGetRequest extends TextRequest {

    final SimpleHttpGetTask owner;

    public SimpleGetRequest(SimpleHttpGetTask owner, String url, ResponseHandler<String> handler,
            ResponseEventCallback callback, boolean retry) {
        super(url, handler, callback, retry);
        this.owner = owner;
    }
}
