/*
 * Forwards HTTP errors to the listener held by SimpleHttpGetImpl, unpacking the HttpError into
 * codes, message, URL, headers, detail and extras.
 */
package app;

import com.iflytek.common.lib.http.core.HttpError;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.request.SimpleHttpGetImpl;

public class HttpErrorListener implements ResponseEventCallback {
    final SimpleHttpGetImpl owner;

    public HttpErrorListener(SimpleHttpGetImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpError error) {
        if (SimpleHttpGetImpl.getHttpListener(this.owner) == null) {
            return;
        }
        // A null error is reported as codes -1 and -1 with a fixed message and null for everything
        // else. With no listener, the error is dropped.
        if (error != null) {
            SimpleHttpGetImpl.getHttpListener(this.owner).onError(error.getErrorCode(), error.getStatusCode(), error.getMessage(), error.getUrl(), error.getHeaders(), error.getDetail(), error.getExtras());
        } else {
            SimpleHttpGetImpl.getHttpListener(this.owner).onError(-1, -1, "Unknow error!", null, null, null, null);
        }
    }
}
