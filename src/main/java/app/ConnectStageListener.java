/*
 * Forwards an HTTP error to its HttpDownloadTask, passing the error's code, type, message, URL,
 * headers, detail and extras to reportErrorWithDetails.
 */
package app;

import com.iflytek.common.lib.http.core.HttpError;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.request.HttpDownloadTask;

/** An HttpDownloadTask failed: the task closes its file and reports the error. */
public class ConnectStageListener implements ResponseEventCallback {

    final HttpDownloadTask owner;

    public ConnectStageListener(HttpDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpError error) {
        // The error is dereferenced directly, so it must not be null.
        owner.reportErrorWithDetails(error.getErrorCode(), error.getType(), error.getMessage(), error.getUrl(),
                error.getHeaders(), error.getDetail(), error.getExtras());
    }
}
