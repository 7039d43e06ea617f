/*
 * Listens for package add and remove broadcasts and forwards them to the detail screen's handler
 * as messages that carry the bare package name. Adds are forwarded only for the package the screen
 * shows, as code 1. Removals are forwarded for any package, as code 5.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

public class PluginPackageReceiver extends BroadcastReceiver {

    final PluginDetailActivity detailActivity;

    public PluginPackageReceiver(PluginDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Swallows any exception, such as one from a missing data string, so a malformed broadcast
        // is simply ignored.
        try {
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                // Strips the "package:" prefix (seven letters plus the colon, so index 8), turning
                // "package:com.example.app" into "com.example.app".
                String packageName = intent.getDataString().substring("package".length() + 1);
                if (packageName.equals(PluginDetailActivity.getPluginPackage(detailActivity))) {
                    PluginDetailActivity.getPluginDetailHandler(detailActivity)
                            .obtainMessage(1, packageName)
                            .sendToTarget();
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                String packageName = intent.getDataString().substring("package".length() + 1);
                PluginDetailActivity.getPluginDetailHandler(detailActivity)
                        .obtainMessage(5, packageName)
                        .sendToTarget();
            }
        } catch (Exception ignored) {
        }
    }
}
