/*
 * Passes an HttpError to the SimpleHttpRequestTask that owns it. The error's code, type, message,
 * URL, headers, detail and extras are unpacked into reportErrorWithDetails.
 */
package app;

import com.iflytek.common.lib.http.core.HttpError;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.request.SimpleHttpRequestTask;

/** A SimpleHttpRequestTask failed: the task reports the error with its details. */
public class ResponseEventListener implements ResponseEventCallback {

    final SimpleHttpRequestTask owner;

    public ResponseEventListener(SimpleHttpRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpError error) {
        // The error's type is passed in the second position, not its HTTP status code.
        owner.reportErrorWithDetails(error.getErrorCode(), error.getType(), error.getMessage(), error.getUrl(),
                error.getHeaders(), error.getDetail(), error.getExtras());
    }
}
