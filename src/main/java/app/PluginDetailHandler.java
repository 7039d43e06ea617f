/*
 * Dispatches messages for the plugin detail screen to a PluginDetailActivity held through a
 * WeakReference, so pending messages do not keep it reachable. PluginPackageReceiver posts codes 1
 * and 5 with a package name. The other codes call static accessors, and code 6 expects a BasicInfo
 * in msg.obj.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

import java.lang.ref.WeakReference;

public class PluginDetailHandler extends Handler {

    private WeakReference<PluginDetailActivity> activityRef;

    public PluginDetailHandler(PluginDetailActivity detailActivity) {
        this.activityRef = new WeakReference<PluginDetailActivity>(detailActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        PluginDetailActivity detailActivity = activityRef.get();
        // Unlike PluginActivityHandler, there is no destroyed-flag check; only a collected
        // activity causes the message to be dropped.
        if (detailActivity == null) {
            if (Logging.isDebugLogging()) {
                Logging.w("PluginDetailActivity", "the weak ref is not exist now.");
            }
            return;
        }

        switch (msg.what) {
            case 1:
                // msg.obj holds the added package name, but it is not passed on.
                detailActivity.onPackageAdded();
                break;
            case 5:
                detailActivity.onPluginReset((String) msg.obj);
                break;
            case 6:
                PluginDetailActivity.accessApplyNetInfo(detailActivity, (BasicInfo) msg.obj);
                break;
            case 4:
                // Code 4 applies the fixed state 6 without reading msg.obj.
                PluginDetailActivity.accessApplyState(detailActivity, 6);
                break;
            case 3:
                PluginDetailActivity.accessSetEnabledState(detailActivity);
                break;
            case 0:
                PluginDetailActivity.accessEnablePlugin(detailActivity, true);
                break;
        }
    }
}
