package app;

import com.iflytek.common.lib.http.core.HttpError;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.request.HttpSimpleRequestImpl;

/**
 * An HttpSimpleRequestImpl failed: the request retries once through the system's DNS when
 * it went to an HTTP-DNS address, else reports the error.
 */
public class ResponseEventCallbackImpl implements ResponseEventCallback {

    final HttpSimpleRequestImpl owner;

    public ResponseEventCallbackImpl(HttpSimpleRequestImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpError error) {
        owner.handleError(error.getErrorCode(), error.getStatusCode(), error.getMessage(), error.getUrl(),
                error.getHeaders(), error.getDetail(), error.getExtras());
    }
}
