/*
 * Touch listener tied to a WXPublicAccountLauncher that turns a touch on its guide layout into
 * message 2 on the launcher's handler, the same message the guide key listener sends.
 */
package app;

import android.view.MotionEvent;
import android.view.View;

import com.iflytek.inputmethod.depend.wxapi.WXPublicAccountLauncher;

public class WXGuideTouchListener implements View.OnTouchListener {
    final WXPublicAccountLauncher launcher;

    public WXGuideTouchListener(WXPublicAccountLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a down on the guide layout is consumed and posts message 2.
        if (v != this.launcher.mGuideLayout || event.getAction() != MotionEvent.ACTION_DOWN) {
            // Returning false leaves the event unconsumed, so other handlers for the view can
            // still receive it.
            return false;
        }
        this.launcher.mHandler.sendEmptyMessage(2);
        return true;
    }
}
