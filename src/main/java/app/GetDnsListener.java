/*
 * Turns a finished response of the owning SimpleHttpGetTask into a stream over the task's own
 * response buffer, ignoring the String passed in, and reads the task's fields through its static
 * accessors.
 */
package app;

import com.iflytek.common.lib.http.core.Request;
import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.interfaces.SimpleGetObjectExecutor;
import com.iflytek.common.lib.http.listener.OnpSimpleHttGetListener;
import com.iflytek.common.lib.http.request.SimpleHttpGetTask;

import java.io.ByteArrayInputStream;

/**
 * The answer of a SimpleHttpGetTask came whole: its body goes, as a stream, to the object
 * executor of a synchronous get, or else to the listener.
 */
public class GetDnsListener implements ResponseHandler<String> {

    final SimpleHttpGetTask owner;

    public GetDnsListener(SimpleHttpGetTask owner) {
        this.owner = owner;
    }

    @Override
    public <R> void onResponse(R request, String response) {
        byte[] body = SimpleHttpGetTask.getResponseBuffer(owner);
        // Without a buffer, neither the executor nor the listener is called.
        if (body == null) {
            return;
        }
        // The buffer offset serves as the body length, so a 4096-byte buffer with offset 300 gives
        // a 300-byte stream.
        int length = SimpleHttpGetTask.getBufferOffset(owner);
        SimpleGetObjectExecutor executor = SimpleHttpGetTask.getObjectExecutor(owner);
        if (executor != null) {
            executor.execute(new ByteArrayInputStream(body, 0, length), length);
            return;
        }
        OnpSimpleHttGetListener listener = SimpleHttpGetTask.getListener(owner);
        if (listener != null) {
            // When the request is not a Request, the status code becomes -1 and the url null.
            Request r = request instanceof Request ? (Request) request : null;
            listener.onData(new ByteArrayInputStream(body, 0, length), r == null ? -1 : r.getStatusCode(), null,
                    r == null ? null : r.getUrl(), SimpleHttpGetTask.getContentType(owner),
                    SimpleHttpGetTask.getRequestTag(owner));
        }
    }

    @Override
    public void onCancel() {
    }
}
