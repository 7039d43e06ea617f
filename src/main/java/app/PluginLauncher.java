/*
 * Opens a plugin from a package name: with no name it shows the plugin list, and otherwise, once
 * the SD card is present, it launches an installed app, opens a green-installed plugin, installs a
 * stored third-party APK, or falls back to the plugin's detail page.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;

public class PluginLauncher {
    public static void launchPlugin(Context context, IImeShow iimeShow, PluginManager4 pluginManager, String packageName) {
        // An empty or null name opens the plugin list, tagged with view source "-102".
        if (TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(context, PluginActivity.class);
            intent.putExtra("view_source", String.valueOf(-102));
            iimeShow.launchActivity(intent);
            return;
        }
        // Every named path needs the SD card; without it only a toast is shown.
        if (!SdCardUtils.checkSDCardStatus()) {
            iimeShow.showToastTip(R.string.setting_sdcard_not_exist);
            return;
        }
        // An installed package is launched at once, before the green-plugin and stored-plugin
        // checks.
        boolean isPackageInstalled = PackageUtils.isPackageInstalled(context, packageName);
        if (isPackageInstalled) {
            PackageUtils.launchInstalledSoftWare(context, packageName, true);
        } else if (GreenPluginUtils.isGreenInstallByPackageName(packageName)) {
            GreenPluginUtils.openApkByPkgName(packageName);
        } else {
            PluginHolder pluginHolder = pluginManager == null ? null : pluginManager.getPluginData(packageName);
            // The APK is installed only for a known third-party APK plugin whose file exists; a
            // null manager, a missing holder or summary, any other plugin type or a missing file
            // leads to the detail page.
            if (pluginHolder == null || pluginHolder.getSummary() == null || !pluginHolder.getSummary().isThirdApkPlugin() || !FileUtils.isExist(pluginHolder.getPluginPath())) {
                openPluginDetail(context, iimeShow, packageName);
            } else {
                CommonSettingUtils.installApplication(context, PluginUtils.getPluginApkPath(context, packageName));
            }
        }
    }

    /**
     * Opens the detail view for packageName, marked as reached from a plugin notice.
     */
    public static void openPluginDetail(Context context, IImeShow iimeShow, String packageName) {
        Intent intent = new Intent(context, PluginDetailActivity.class);
        intent.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE, packageName);
        intent.putExtra("key_view_type", "DetailView");
        intent.putExtra("download_origin", "from_notice_plugin");
        iimeShow.launchActivity(intent);
    }
}
