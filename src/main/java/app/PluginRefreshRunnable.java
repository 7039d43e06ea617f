/*
 * Task that asks the activity's plugin manager to refresh normal APK plugin data for one package
 * name; the manager must be set when the task runs.
 */
package app;

import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class PluginRefreshRunnable implements Runnable {

    final PluginActivity activity;
    final String packageName;

    public PluginRefreshRunnable(PluginActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        PluginActivity.getPluginManager(activity)
                .updateNormalApkPluginData(packageName);
    }
}
