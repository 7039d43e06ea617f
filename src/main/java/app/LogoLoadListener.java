/*
 * Turns a logo load result into the controller's display message. The message carries the bitmap
 * on success and none on failure, so the banner still appears without the icon.
 */
package app;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.image.OnImageLoadResultListener;

class LogoLoadListener implements OnImageLoadResultListener {
    final AppUpdFloatController controller;
    final int messageWhat;

    LogoLoadListener(AppUpdFloatController controller, int messageWhat) {
        this.controller = controller;
        // Captured when the load starts, so the message code matches the category check made in
        // show.
        this.messageWhat = messageWhat;
    }
    @Override
    public void onFinish(String uri, Bitmap bitmap) {
        // A result counts only if its URI is empty or matches the logo still wanted. Once reset
        // nulls logoUrl, or a newer show changes it, a result with a non-empty URI is dropped.
        if (TextUtils.isEmpty(uri) || TextUtils.equals(uri, controller.logoUrl)) {
            // 发送显示消息
            if (controller.handler != null) {
                // 清除可能已经存在的即将显示消息
                controller.handler.removeMessages(messageWhat);
                Message msg = Message.obtain();
                msg.what = messageWhat;
                msg.obj = bitmap;
                controller.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onError(String uri, int logUri) {
        if (TextUtils.isEmpty(uri) || TextUtils.equals(uri, controller.logoUrl)) {
            // 发送显示Message
            if (controller.handler != null) {
                // 清除可能已经存在的即将显示消息
                controller.handler.removeMessages(messageWhat);
                Message msg = Message.obtain();
                msg.what = messageWhat;
                controller.handler.sendMessage(msg);
            }
        }
    }
}
