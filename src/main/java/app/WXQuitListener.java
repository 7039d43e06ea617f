/*
 * Finish callback that first quits the launcher's wechat listener thread and then hides the wechat
 * guide view.
 */
package app;

import com.iflytek.inputmethod.depend.wxapi.WXPublicAccountLauncher;

public class WXQuitListener implements FinishCallback {
    final WXPublicAccountLauncher launcher;

    public WXQuitListener(WXPublicAccountLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onFinish() {
        this.launcher.quitWechatListenerThread();
        this.launcher.hideWechatGuideView();
    }
}
