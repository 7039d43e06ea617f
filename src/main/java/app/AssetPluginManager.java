/*
 * Keeps the plugins bundled as assets in step with a config switch. When the switch is open they
 * are installed into the green-plugin runtime, and when it is closed they are removed from it.
 * onConfigChanged stores the list and acts at once if the runtime is ready; otherwise it starts
 * initialisation. onInitSuccess reads config key 010072 again and queues either an install task
 * (value 1) or an uninstall task on the serial "plugin" executor. Successful installs are
 * registered in the listener's data pool and database, and successful removals are reported
 * through deletePluginData.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.gp.GpInitListener;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.plugin.interfaces.PluginProcessListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.List;

public class AssetPluginManager implements GpInitListener {

    private Context context;
    private PluginProcessListener listener;
    /**
     * The latest list from onConfigChanged, read by both the install and uninstall passes. A null
     * or empty list makes both passes do nothing.
     */
    private List<PluginHolder> assetPlugins;

    public AssetPluginManager(Context context, PluginProcessListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * When the switch is closed and the runtime is not ready, nothing happens and initialisation
     * is not started.
     */
    public void onConfigChanged(List<PluginHolder> assetPlugins, boolean isOpen) {
        this.assetPlugins = assetPlugins;
        if (isOpen) {
            if (Logging.isDebugLogging()) {
                Logging.i("AssetGPluginMgr", "on ClientConfigChanged: config = open");
            }
            if (GreenPluginUtils.isGpInitSuccess()) {
                installInnerPlugins();
            } else {
                initGreenPlugin();
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.i("AssetGPluginMgr", "on ClientConfigChanged: config = close");
            }
            if (GreenPluginUtils.isGpInitSuccess()) {
                uninstallInnerPlugins();
            }
        }
    }

    public void reset() {
    }

    @Override
    public void onInitSuccess() {
        GreenPluginUtils.setGpInitSuccess();
        // The switch is read here again, not taken from the last onConfigChanged call, so the
        // outcome follows the config at init time.
        if (BlcConfig.getConfigValue("010072") == 1) {
            AsyncExecutor.executeSerial(new InstallInnerTask(this), "plugin");
        } else {
            AsyncExecutor.executeSerial(new UninstallInnerTask(this), "plugin");
        }
    }

    void installInnerPlugins() {
        if (Logging.isDebugLogging()) {
            Logging.i("AssetGPluginMgr", "on installInnerGPlugin");
        }
        if (assetPlugins == null || assetPlugins.isEmpty()) {
            return;
        }
        // A plugin is skipped when its installed green version is equal or higher: installed 5
        // against bundled 5 is skipped, while installed 4 against bundled 5 is deleted and then
        // reinstalled.
        for (PluginHolder plugin : assetPlugins) {
            if (GreenPluginUtils.isGreenInstallByPackageName(plugin.getPluginId())) {
                if (Logging.isDebugLogging()) {
                    Logging.i("AssetGPluginMgr", "on installInnerGPlugin: installed other version");
                }
                PackageInfo pi = GreenPluginUtils.getPackageInfo(plugin.getPluginId());
                // 已安装的版本更高
                if (pi != null && pi.versionCode >= plugin.getPluginVersion()) {
                    if (Logging.isDebugLogging()) {
                        Logging.i("AssetGPluginMgr", "on installInnerGPlugin: installed higher plugin version = " + pi.versionCode);
                    }
                    // 不安装
                    continue;
                } else {
                    // 已安装的版本较低，删除再装
                    int deleteResult = GreenPluginUtils.deletePackage(plugin.getPluginId());
                    // If the delete fails, the install below is still attempted.
                    if (deleteResult == 0) {
                        // 通知数据池删除数据
                        listener.deletePluginData(plugin.getPluginId());
                    }
                }
            }
            // A failed install keeps the asset package and registers nothing.
            int result = GreenPluginUtils.install(plugin.getPluginPath());
            if (result == 0) {
                if (Logging.isDebugLogging()) {
                    Logging.i("AssetGPluginMgr", "on installInnerGPlugin: installed ok, version = " + plugin.getPluginVersion());
                }
                // 删除安装包
                FileUtils.deleteFile(plugin.getPluginPath());
                registerInstalledPlugin(plugin);
            }
        }
    }

    void uninstallInnerPlugins() {
        if (Logging.isDebugLogging()) {
            Logging.i("AssetGPluginMgr", "on uninstallInnerGPlugin");
        }
        if (assetPlugins == null || assetPlugins.isEmpty()) {
            return;
        }
        // Only ids the runtime reports as green installs are deleted, and the data pool hears only
        // of successful deletes.
        for (PluginHolder plugin : assetPlugins) {
            if (GreenPluginUtils.isGreenInstallByPackageName(plugin.getPluginId())) {
                int result = GreenPluginUtils.deletePackage(plugin.getPluginId());
                if (result == 0) {
                    if (Logging.isDebugLogging()) {
                        Logging.i("AssetGPluginMgr", "on uninstall Inner GPlugin success");
                    }
                    // 通知数据池删除数据
                    listener.deletePluginData(plugin.getPluginId());
                }
            }
        }
    }

    private void initGreenPlugin() {
        if (!GreenPluginUtils.isGpInitSuccess()) {
            GreenPluginUtils.initGp(context, this, false);
        }
    }

    /**
     * Points the holder at the installed source directory and publishes it to the data pool and
     * database. Nothing happens when the id is empty or no package info or source directory is
     * found.
     */
    private void registerInstalledPlugin(PluginHolder plugin) {
        String packageName = plugin.getPluginId();
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo pi = GreenPluginUtils.getPackageInfo(packageName);
            if (Logging.isDebugLogging() && pi != null) {
                Logging.d("AssetGPluginMgr", "pkgName = " + pi.packageName
                        + ", version = " + pi.versionCode);
            }
            if (pi != null) {
                ApplicationInfo ai = pi.applicationInfo;
                if (ai != null && !TextUtils.isEmpty(ai.sourceDir)) {
                    plugin.setPluginPath(ai.sourceDir);
                    // 添加数据
                    listener.addToDataPool(packageName, plugin);
                    listener.updatePlugin2Db(plugin);
                }
            }
        }
    }

}
