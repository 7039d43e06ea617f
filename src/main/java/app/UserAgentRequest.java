/*
 * TextRequest for SimpleHttpGetImpl that sends the owner's user agent as the only header when one
 * is set.
 */
package app;

import com.iflytek.common.lib.http.core.RequestException;
import com.iflytek.common.lib.http.core.ResponseEventCallback;
import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.core.request.TextRequest;
import com.iflytek.common.lib.http.request.SimpleHttpGetImpl;

import java.util.HashMap;
import java.util.Map;

public class UserAgentRequest extends TextRequest {
    final SimpleHttpGetImpl owner;

    public UserAgentRequest(SimpleHttpGetImpl owner, String url, ResponseHandler handler, ResponseEventCallback callback, boolean shouldCache) {
        super(url, handler, callback, shouldCache);
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() throws RequestException {
        // With a user agent set, the headers from super are replaced entirely by a one-entry map
        // holding User-Agent. Without one, the default headers are used.
        if (SimpleHttpGetImpl.getUserAgent(this.owner) == null) {
            return super.getHeaders();
        }
        Map<String, String> hashMap = new HashMap(1);
        hashMap.put("User-Agent", SimpleHttpGetImpl.getUserAgent(this.owner));
        return hashMap;
    }
}
