/*
 * Installs and uninstalls APK plugins. When a plugin's summary asks for auto install, it goes
 * through the green-plugin runtime; otherwise the package is handed to the system installer. Auto
 * installs that arrive before that runtime is initialised are parked in pendingInstalls, and
 * initialisation is started with this object as its listener. onInitSuccess then queues a
 * PendingInstallTask on the serial "plugin" executor, and that task replays the parked requests
 * through installPlugin. Each finished install writes a result code into its request and reports
 * it to the PluginProcessListener with type 2.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.depend.gp.GpInitListener;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.plugin.interfaces.PluginProcessListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApkPluginManager implements GpInitListener {

    private Context context;
    private PluginProcessListener listener;

    /**
     * Holds plugins waiting for green-plugin initialisation, keyed by holder, so a second request
     * for the same holder replaces the first. The map is created on the first deferral.
     */
    private Map<PluginHolder, PluginEnableRequest> pendingInstalls;

    public ApkPluginManager(Context context, PluginProcessListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Result codes are 0 after a successful green install, 700009 when the green install fails,
     * and 700000 once the package is handed to the system installer. A deferred request sends no
     * notification until it is replayed.
     */
    public void installPlugin(PluginHolder plugin, PluginEnableRequest request) {
        if (Logging.isDebugLogging()) {
            Logging.d("ApkPluginMgr", "enable()");
        }
        int result;
        if (plugin.getSummary().isAutoInstall()) { // 自动安装
            if (!GreenPluginUtils.isGpInitSuccess()) { // 还未初始化绿色插件，稍后再装
                if (pendingInstalls == null) {
                    pendingInstalls = new HashMap<>(1);
                }
                // This entry is replayed later on the executor thread, after onInitSuccess.
                pendingInstalls.put(plugin, request);
                // 初始化绿色插件
                initGreenPlugin();
                return;
            }
            // Any nonzero return counts as a failed install.
            int installedResult = GreenPluginUtils.install(plugin.getPluginPath());
            if (installedResult == 0) {
                // 删除安装包
                FileUtils.deleteFile(plugin.getPluginPath());
                // State 2 is set before the package info lookup, so it stays set even when no info
                // is found and the data pool is not updated.
                plugin.setPluginState(2);
                PackageInfo pi = GreenPluginUtils.getPackageInfo(plugin.getPluginId());
                if (pi != null) {
                    ApplicationInfo ai = pi.applicationInfo;
                    if (Logging.isDebugLogging()) {
                        Logging.d("ApkPluginMgr", "pkgName = " + pi.packageName
                                + ", version = " + pi.versionCode);
                    }
                    // The holder's path becomes the installed source directory, and it is
                    // published to the data pool and database, only when that directory is
                    // non-empty.
                    if (ai != null && !TextUtils.isEmpty(ai.sourceDir)) {
                        plugin.setPluginPath(ai.sourceDir);
                        // 添加数据
                        listener.addToDataPool(plugin.getPluginId(), plugin);
                        listener.updatePlugin2Db(plugin);
                    }
                }
                // The version log is collected whether or not package info was found.
                PluginUtils.collectPluginVersionLog("FT65001", pi);
                result = 0;
            } else {
                // The package file is deleted on failure as well.
                FileUtils.deleteFile(plugin.getPluginPath());
                result = 700009;
            }
        } else { // 直接安装
            // 拷贝安装包到sdcard
            String sdPath = SdCardUtils.getExternalStorageDirectory()
                    + File.separator + plugin.getPluginId() + plugin.getPluginVersion() + ".apk";
            // 若安装包已经在sd目录
            if (!TextUtils.equals(sdPath, plugin.getPluginPath())) {
                // If the copy fails, installation uses the original path and the original file is
                // kept.
                boolean copyResult = FileUtils.copyFile(plugin.getPluginPath(), sdPath, true);
                if (copyResult) {
                    // 删除安装包
                    FileUtils.deleteFile(plugin.getPluginPath());
                    plugin.setPluginPath(sdPath);
                } else {
                    sdPath = plugin.getPluginPath();
                }
            } else {
                sdPath = plugin.getPluginPath();
            }
            // 700000 is set right after this call, whatever the installer later does.
            CommonSettingUtils.installApplication(context, sdPath);
            result = 700000;
        }
        request.resultCode = result;
        listener.notifyResult(2, request);
    }


    /**
     * Returns the green delete result for a green install, or 0 when nothing is removed. Returns
     * 700000 when the system uninstall is started, which overrides the green result. Requests
     * flagged plugin_download_from_notice skip the system uninstall.
     */
    public int uninstallPlugin(PluginHolder plugin, PluginInstallRequest request) {
        int result = 0;
        if (Logging.isDebugLogging()) {
            Logging.d("ApkPluginMgr", "uninstall()");
        }
        boolean fromNotice = false;
        // A missing extras bundle counts as not coming from a notice.
        if (request.extras != null) {
            fromNotice = request.extras.getBoolean("plugin_download_from_notice", false);
        }
        // 插件id
        String pluginId = plugin.getPluginId();
        // 是否绿色插件
        if (GreenPluginUtils.isGreenInstallByPackageName(pluginId)) {
            result = GreenPluginUtils.deletePackage(pluginId);
        }
        // 判断安装状态
        if (PackageUtils.isPackageInstalled(context, pluginId)) {
            // 推送时不卸载插件
            if (!fromNotice) {
                IntentUtils.uninstallAPK(context, pluginId);
                result = 700000;
            }
        }
        return result;
    }

    private void initGreenPlugin() {
        if (!GreenPluginUtils.isGpInitSuccess()) {
            GreenPluginUtils.initGp(context, this, false);
        }
    }

    public void installPendingPlugins() {
        if (pendingInstalls != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("ApkPluginMgr", "continue install mPlugin app after GreenPlug init");
            }
            // Init has already been flagged as successful here, so installPlugin installs at once
            // and never adds to the map during this loop. The map is cleared only after every
            // entry has been replayed.
            for (Map.Entry<PluginHolder, PluginEnableRequest> entry : pendingInstalls.entrySet()) {
                installPlugin(entry.getKey(), entry.getValue());
            }
            pendingInstalls.clear();
        }
    }

    @Override
    public void onInitSuccess() {
        if (Logging.isDebugLogging()) {
            Logging.d("ApkPluginMgr", "init GreenPlug success");
        }
        // The flag is set before the task is queued, so the replayed installs see init as done and
        // do not defer again.
        GreenPluginUtils.setGpInitSuccess();
        AsyncExecutor.executeSerial(new PendingInstallTask(this), "plugin");
    }

    /**
     * Drops deferred requests without notifying the listener.
     */
    public void clearPendingInstalls() {
        if (pendingInstalls != null && !pendingInstalls.isEmpty()) {
            pendingInstalls.clear();
        }
    }
}
