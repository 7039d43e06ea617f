/*
 * A Handler that polls every 500 ms with message 3 until the weakly held launcher reports that the
 * other app has launched. It then starts the Wechat guide with the same bundle. Message 4 quits
 * the launcher's listener thread. Messages arriving after the launcher has been collected are
 * ignored, which also ends the polling.
 */
package app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iflytek.inputmethod.depend.wxapi.WXPublicAccountLauncher;

import java.lang.ref.WeakReference;

public final class WechatLaunchHandler extends Handler {
    private WeakReference<WXPublicAccountLauncher> launcherRef;

    public WechatLaunchHandler(WXPublicAccountLauncher launcher) {
        launcherRef = new WeakReference<>(launcher);
    }

    @Override
    public void handleMessage(Message msg) {
        WXPublicAccountLauncher launcher = launcherRef.get();
        if(launcher != null){
            switch (msg.what) {
                case 3:
                    Bundle bundle = (Bundle) msg.obj;
                    if (launcher.isOtherAppLaunched()) {
                        launcher.launchWechatGuide(bundle);
                        return;
                    }
                    // retry until the other app has been launched
                    Message retry = obtainMessage();
                    // The retry carries the same what and bundle, so the next pass repeats this
                    // check unchanged.
                    retry.what = 3;
                    retry.obj = bundle;
                    // There is no retry limit: the chain ends only when the app is launched, the
                    // launcher is collected, or the message is removed from the queue.
                    sendMessageDelayed(retry, 500);
                    break;
                case 4:
                    // Quitting does not remove pending message 3 retries, so they can still arrive
                    // afterwards.
                    launcher.quitWechatListenerThread();
                    break;
                default:
                    break;
            }
        }
    }
}
