/*
 * A Handler that passes messages to a launcher it holds only weakly. Message 1 shows the guide
 * view with the Bundle in obj, and message 2 hides it. Once the launcher has been collected, every
 * message is ignored.
 */
package app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.depend.wxapi.WXPublicAccountLauncher;

import java.lang.ref.WeakReference;

public class WechatGuideHandler extends Handler {
    /**
     * A weak reference keeps queued messages from holding the launcher in memory.
     */
    private WeakReference<WXPublicAccountLauncher> launcherRef;

    public WechatGuideHandler(WXPublicAccountLauncher launcher) {
        launcherRef = new WeakReference<>(launcher);
    }

    @Override
    public void handleMessage(Message msg) {
        WXPublicAccountLauncher launcher = launcherRef.get();
        if(launcher != null){
            switch (msg.what){
                case 1:
                    // obj must be a Bundle or null; any other object throws ClassCastException.
                    launcher.showWechatGuideView((Bundle) msg.obj);
                    break;
                case 2:
                    launcher.hideWechatGuideView();
                    break;
                default:
                    break;
            }
        }
    }
}
