/*
 * Dispatches messages posted to the plugin list screen back onto a PluginActivity, which it holds
 * only through a WeakReference so queued messages do not keep that activity reachable. Each code
 * in msg.what selects one static accessor on PluginActivity. For codes 3, 4 and 5 the accessor
 * also receives msg.obj, which the sender must have set to the matching type.
 */
package app;

import android.os.Handler;
import android.os.Message;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

import java.lang.ref.WeakReference;

public class PluginActivityHandler extends Handler {

    /**
     * Weak, so this handler and any messages it still queues do not stop the activity from being
     * garbage collected.
     */
    private WeakReference<PluginActivity> activityRef;

    public PluginActivityHandler(PluginActivity pluginActivity) {
        this.activityRef = new WeakReference<PluginActivity>(pluginActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        PluginActivity pluginActivity = activityRef.get();
        // Drops the message when the activity has been collected or is flagged destroyed, so no
        // accessor runs against a dead screen.
        if (pluginActivity == null || PluginActivity.isDestroyedFlag(pluginActivity)) {
            if (Logging.isDebugLogging()) {
                Logging.w("PluginActivity", "the weak ref is not exist now.");
            }
            return;
        }

        switch (msg.what) {
            case 5:
                PluginActivity.handleNetDataOf(pluginActivity, (BasicInfo) msg.obj);
                break;
            case 0:
                PluginActivity.onNetworkTimeoutOf(pluginActivity);
                break;
            case 1:
            // Codes 1 and 2 share the same action; codes not listed fall through the switch and
            // are ignored silently.
            case 2:
                PluginActivity.fetchPluginListOf(pluginActivity);
                break;
            case 3:
                PluginActivity.handlePluginStateOf(pluginActivity, (String) msg.obj);
                break;
            case 4:
                PluginActivity.refreshPluginByIdOf(pluginActivity, (String) msg.obj);
                break;
            case 6:
                PluginActivity.requestMoreOf(pluginActivity);
                break;
            case 7:
                PluginActivity.refreshPluginListOf(pluginActivity);
                break;
        }
    }
}
