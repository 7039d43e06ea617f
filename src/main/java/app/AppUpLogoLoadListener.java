/*
 * Receives the result of loading a category logo and passes the bitmap to the manager's main
 * handler as a show message. Any show message still pending is replaced. Results for another URL
 * are ignored, and a load error posts nothing.
 */
package app;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;

class AppUpLogoLoadListener implements OnImageLoadResultListener {
    final AppUpdManager manager;
    final String logoUrl;

    AppUpLogoLoadListener(AppUpdManager manager, String logoUrl) {
        this.manager = manager;
        this.logoUrl = logoUrl;
    }

    @Override
    public void onFinish(String url, Bitmap bitmap) {
        // An empty callback URL counts as a match, so the bitmap is still forwarded when the
        // loader reports no URL.
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, logoUrl)) {
            if (manager.mainHandler != null) {
                manager.mainHandler.removeMessages(AppUpdManager.MSG_SHOW_APPUP);
                Message message = Message.obtain();
                message.what = AppUpdManager.MSG_SHOW_APPUP;
                message.obj = bitmap;
                manager.mainHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onError(String url, int error) {
    }
}
