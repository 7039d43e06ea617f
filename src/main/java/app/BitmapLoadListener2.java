/*
 * Result listener for the fallback download that loadImageFromUrl starts. On success the
 * downloaded image goes to sendByHostApp; on failure an error message is posted to the helper's
 * handler.
 */
package app;

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener;

class BitmapLoadListener2 implements OnImageDownloadResultListener {
    final ResultCallback5 callback;

    final ImageSendHelper owner;

    BitmapLoadListener2(ImageSendHelper owner, ResultCallback5 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override // com.iflytek.inputmethod.common.image.OnImageDownloadResultListener
    public void onFinish(String originalUrl, String imageUrl) {
        this.owner.sendByHostApp(imageUrl, this.callback);
    }

    @Override // com.iflytek.inputmethod.common.image.OnImageDownloadResultListener
    public void onError(String imageUrl, int error) {
        if (this.callback != null) {
            // Message what 2 with arg1 -2 makes the handler show the download-failed text; nothing
            // is posted when there is no callback.
            this.owner.handler.obtainMessage(2, -2, 0, new SendRequest(null, this.callback)).sendToTarget();
        }
    }
}
