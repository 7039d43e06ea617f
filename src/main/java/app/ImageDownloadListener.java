/*
 * Listener for the first download attempt of an auto-send picture. On success the downloaded image
 * goes to sendByHostApp; on any error the same url is retried through loadImageFromUrl, whose own
 * listener reports a failure.
 */
package app;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;

class ImageDownloadListener implements OnImageDownloadResultListener {
    final String url;
    final ImageSendHelper owner;
    final ResultCallback5 callback;

    ImageDownloadListener(ImageSendHelper owner, ResultCallback5 callback, String url) {
        this.owner = owner;
        this.callback = callback;
        this.url = url;
    }

    @Override // com.iflytek.inputmethod.common.image.OnImageDownloadResultListener
    public void onFinish(String originalUrl, String imageUrl) {
        this.owner.sendByHostApp(imageUrl, this.callback);
    }

    @Override // com.iflytek.inputmethod.common.image.OnImageDownloadResultListener
    public void onError(String imageUrl, int error) {
        this.owner.loadImageFromUrl(this.url, this.callback);
    }
}
