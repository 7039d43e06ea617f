/*
 * Response handler that ignores both cancellation and the response string. On each response it
 * calls handleResponse on the owning HttpSimpleRequestImpl.
 */
package app;

import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.request.HttpSimpleRequestImpl;

public class BinaryResponseListener implements ResponseHandler<String> {
    final HttpSimpleRequestImpl owner;

    public BinaryResponseListener(HttpSimpleRequestImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public <StringRequest> void onResponse(StringRequest requester, String str) {
        this.owner.handleResponse();
    }
}
