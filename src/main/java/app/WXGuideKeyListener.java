/*
 * Key listener that sends message 2 to the launcher's handler for every key event and consumes it,
 * so the down and the up of a single press both send it.
 */
package app;

import android.view.KeyEvent;
import android.view.View;

import com.iflytek.inputmethod.depend.wxapi.WXPublicAccountLauncher;

public class WXGuideKeyListener implements View.OnKeyListener {
    final WXPublicAccountLauncher launcher;

    public WXGuideKeyListener(WXPublicAccountLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        this.launcher.mHandler.sendEmptyMessage(2);
        return true;
    }
}
