/*
 * Handles a successful uninstall task for one package. It logs the event when debug logging is on
 * and posts code 3 with the package name to the activity handler, the same message
 * PackageChangeReceiver sends for a removal. It then records an op log under FT65002 with the
 * stored package info.
 */
package app;

import android.content.pm.PackageInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.gp.GpProcessListener;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class UninstallProcessListener implements GpProcessListener {

    final PluginActivity activity;
    final String packageName;
    final PackageInfo packageInfo;

    public UninstallProcessListener(PluginActivity activity, String packageName, PackageInfo packageInfo) {
        this.activity = activity;
        this.packageName = packageName;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onTaskSuccess() {
        if (Logging.isDebugLogging()) {
            Logging.i("PluginActivity",
                    "after delay task, on uninstall Inner GPlugin success, package = "
                            + packageName);
        }
        PluginActivity.getHandler(activity)
                .obtainMessage(3, packageName)
                .sendToTarget();
        PluginUtils.collectPluginOpLog("FT65002", packageInfo);
    }
}
