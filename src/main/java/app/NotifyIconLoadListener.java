/*
 * Receives the float window's icon load result, stores the bitmap (or null) on the window, then
 * sends message 1 so that the window's handler shows it.
 */
package app;

import android.graphics.Bitmap;
import android.os.Message;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;
import com.iflytek.inputmethod.depend.notice.window.NotifyFloatWindow;

public class NotifyIconLoadListener implements OnImageLoadResultListener {
    final NotifyFloatWindow window;

    public NotifyIconLoadListener(NotifyFloatWindow window) {
        this.window = window;
    }

    @Override
    public void onFinish(String requestUrl, Bitmap bmp) {
        this.window.mIcon = bmp;
        Message msg = Message.obtain();
        msg.what = 1;
        this.window.mHandler.sendMessage(msg);
    }

    @Override
    public void onError(String requestUrl, int imageSource) {
        // A failed load still shows the window, only with no icon.
        this.window.mIcon = null;
        Message msg = Message.obtain();
        msg.what = 1;
        this.window.mHandler.sendMessage(msg);
    }
}
