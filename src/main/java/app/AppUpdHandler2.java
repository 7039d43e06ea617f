/*
 * Runs AppUpdManager's steps on the main thread: message 1 loads the category logo, message 2
 * shows the update notifier, and MSG_SHOW_APPUP shows the notification with a bitmap. The manager
 * is held weakly, so messages that arrive after it is collected are dropped. A message whose obj
 * has the wrong type is ignored.
 */
package app;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.blc.entity.appupd.AppUpInfo;

import java.lang.ref.WeakReference;

/**
 * AppUpd消息处理器
 *
 */
class AppUpdHandler2 extends Handler {
    private WeakReference<AppUpdManager> controllerRef;

    AppUpdHandler2(AppUpdManager appUpdManager) {
        super(Looper.getMainLooper());
        this.controllerRef = new WeakReference<>(appUpdManager);
    }

    @Override
    public void handleMessage(Message msg) {
        AppUpdManager appUpdManager = controllerRef.get();
        if (appUpdManager == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof AppUpInfo) {
                    appUpdManager.loadCtgLogo((AppUpInfo) msg.obj);
                }
                break;
            case 2:
                if (msg.obj instanceof AppUpInfo) {
                    AppUpdManager.callShowUpdateNotifier(appUpdManager, (AppUpInfo) msg.obj);
                }
                break;
            // Case labels must be distinct constants, so MSG_SHOW_APPUP cannot equal 1 or 2.
            case AppUpdManager.MSG_SHOW_APPUP:
                if (msg.obj instanceof Bitmap) {
                    AppUpdManager.callShowNotification(appUpdManager, (Bitmap) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
