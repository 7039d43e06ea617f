/*
 * Completion listener for deleting the hosted copy of a removed package. On success it logs at
 * debug level and records a plugin operation log with the package info read before deletion.
 */
package app;

import android.content.pm.PackageInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.gp.GpProcessListener;

class UninstallSuccessListener implements GpProcessListener {
    final ReceiverManager owner;
    final PackageInfo packageInfo;

    UninstallSuccessListener(ReceiverManager owner, PackageInfo packageInfo) {
        super();
        this.owner = owner;
        this.packageInfo = packageInfo;
    }

    @Override
    public void onTaskSuccess() {
        if (Logging.isDebugLogging()) {
            Logging.i("ReceiverManager", "after delay task, on uninstall Inner GPlugin success, package = " + packageInfo.packageName);
        }
        PluginUtils.collectPluginOpLog("FT65002", packageInfo);
    }
}
