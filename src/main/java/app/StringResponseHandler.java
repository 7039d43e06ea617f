package app;

import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.request.SimpleHttpRequestTask;

/** The answer of a SimpleHttpRequestTask came whole: the task hands its buffer to its listener. */
public class StringResponseHandler implements ResponseHandler<String> {

    final SimpleHttpRequestTask owner;

    public StringResponseHandler(SimpleHttpRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public <R> void onResponse(R request, String response) {
        owner.deliverResult();
    }

    @Override
    public void onCancel() {
    }
}
