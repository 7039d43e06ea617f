/*
 * Sends an HTTP error of the owning SimpleHttpGetTask to the receiver that task holds, reading its
 * executor, listener and request tag through the task's static accessors.
 */
package app;

import com.iflytek.common.lib.http.core.HttpError;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.interfaces.SimpleGetObjectExecutor;
import com.iflytek.common.lib.http.listener.OnpSimpleHttGetListener;
import com.iflytek.common.lib.http.request.SimpleHttpGetTask;

/** A SimpleHttpGetTask failed: the object executor, or else the listener, is told. */
public class GetConnectListener implements ResponseEventCallback {

    final SimpleHttpGetTask owner;

    public GetConnectListener(SimpleHttpGetTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(HttpError error) {
        // The executor takes precedence, and the return below keeps the listener from hearing the
        // same error twice.
        SimpleGetObjectExecutor executor = SimpleHttpGetTask.getObjectExecutor(owner);
        if (executor != null) {
            executor.occurError(error.getErrorCode(), error.getMessage());
            return;
        }
        OnpSimpleHttGetListener listener = SimpleHttpGetTask.getListener(owner);
        if (listener != null) {
            // Only the listener gets the status code, url, headers, detail and request tag.
            listener.onError(error.getErrorCode(), error.getStatusCode(), error.getMessage(), error.getUrl(),
                    error.getHeaders(), error.getDetail(), SimpleHttpGetTask.getRequestTag(owner));
        }
    }
}
