/*
 * Tracks the bundle service connection for WXEntryActivity. On connect it marks the activity
 * connected and runs its connected handling, skipping both when the activity is destroyed. On
 * disconnect it clears the flag every time, even for a destroyed activity.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.zte.wxapi.WXEntryActivity;

public class WXServiceListener implements BundleServiceListener {
    final WXEntryActivity activity;

    public WXServiceListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(String name, final Object service,
                                   final int callId) {
        if (!this.activity.isActivityDestroyed()) {
            WXEntryActivity.setServiceConnected(this.activity, true);
            WXEntryActivity.handleServiceConnected(this.activity);
        }
    }

    @Override
    public void onServiceDisconnected(String name, int callId) {
        WXEntryActivity.setServiceConnected(this.activity, false);
    }
}
