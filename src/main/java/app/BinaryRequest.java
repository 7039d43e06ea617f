/*
 * TextRequest for HttpSimpleRequestImpl that takes its headers and body from the owner and labels
 * the body binary/octet-stream.
 */
package app;

import com.iflytek.common.lib.http.core.RequestException;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.request.HttpSimpleRequestImpl;

import java.util.Map;

public class BinaryRequest extends TextRequest {
    final HttpSimpleRequestImpl owner;

    public BinaryRequest(HttpSimpleRequestImpl owner, int method, String url, ResponseHandler handler, ResponseEventCallback callback, boolean shouldCache) {
        super(method, url, handler, callback, shouldCache);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Adds Accept-Encoding: identity to the owner's header map when there is one. A null map
        // is returned as it is.
        if (HttpSimpleRequestImpl.getHeaders(this.owner) != null) {
            HttpSimpleRequestImpl.getHeaders(this.owner).put("Accept-Encoding", "identity");
        }
        return HttpSimpleRequestImpl.getHeaders(this.owner);
    }

    @Override
    public byte[] getBody() throws RequestException {
        // The body bytes are fetched from the owner on each call and sent unchanged.
        return HttpSimpleRequestImpl.getBody(this.owner);
    }

    @Override
    public String getBodyContentType() {
        return "binary/octet-stream";
    }
}
