package app;

import com.iflytek.common.lib.http.core.ResponseHandler;
import com.iflytek.common.lib.http.request.HttpDownloadTask;

/** The body of an HttpDownloadTask is all on disk: the task moves the file in place. */
public class DnsStageListener implements ResponseHandler<String> {

    final HttpDownloadTask owner;

    public DnsStageListener(HttpDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public <R> void onResponse(R request, String response) {
        owner.finishDownload();
    }

    @Override
    public void onCancel() {
        owner.close();
    }
}
