/*
 * Delivers a finished response held by SimpleHttpGetImpl. When the owner has response bytes, they
 * are wrapped in a fresh ByteArrayInputStream. That stream goes to the owner's HTTP listener,
 * together with status, headers, URL, content type and extras. If there is no listener, it goes to
 * the stream processor with its parameters instead. The response string itself is ignored.
 */
package app;

import java.io.ByteArrayInputStream;

import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.request.SimpleHttpGetImpl;

public class HttpDataListener implements ResponseHandler<String> {
    final SimpleHttpGetImpl owner;

    public HttpDataListener(SimpleHttpGetImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public <StringRequest> void onResponse(StringRequest requester, String str) {
        // Nothing is delivered when the owner holds no bytes, even if a listener is set.
        if (SimpleHttpGetImpl.getResponseBytes(this.owner) != null) {
            if (SimpleHttpGetImpl.getHttpListener(this.owner) != null) {
                SimpleHttpGetImpl.getHttpListener(this.owner).onData(new ByteArrayInputStream(SimpleHttpGetImpl.getResponseBytes(this.owner)), SimpleHttpGetImpl.getStatusCode(this.owner), SimpleHttpGetImpl.getResponseHeaders(this.owner), SimpleHttpGetImpl.getRequestUrl(this.owner), SimpleHttpGetImpl.getContentType(this.owner), SimpleHttpGetImpl.getExtras(this.owner));
            } else if (SimpleHttpGetImpl.getStreamProcessor(this.owner) != null) {
                SimpleHttpGetImpl.getStreamProcessor(this.owner).execute(new ByteArrayInputStream(SimpleHttpGetImpl.getResponseBytes(this.owner)), SimpleHttpGetImpl.getProcessorParams(this.owner));
            }
        }
    }
}
