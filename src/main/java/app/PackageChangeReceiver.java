/*
 * Turns package add and remove broadcasts into messages for the PluginActivity handler. Each
 * message carries the package name, with code 3 for a removal and 4 for an addition.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.plugin.view.PluginActivity;

public class PackageChangeReceiver extends BroadcastReceiver {

    final PluginActivity activity;

    public PackageChangeReceiver(PluginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The data string has the form package:name, so skipping the length of "package" plus
            // one for the colon leaves the bare name. For example, package:com.example.app gives
            // com.example.app.
            String packageName =
                    intent.getDataString()
                            .substring("package".length() + 1);
            // A removal is reported only if the package is no longer installed. A remove broadcast
            // sent while the package is being replaced, and is still installed, therefore posts
            // nothing.
            if (!PackageUtils.isPackageInstalled(activity, packageName)) {
                PluginActivity.getHandler(activity)
                        .obtainMessage(
                                3,
                                packageName
                        )
                        .sendToTarget();
            }
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            String packageName =
                    intent.getDataString()
                            .substring("package".length() + 1);
            // Additions are posted without any installed check.
            PluginActivity.getHandler(activity)
                    .obtainMessage(
                            4,
                            packageName
                    )
                    .sendToTarget();
        }
    }
}
