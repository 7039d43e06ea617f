/*
 * Static helpers for plugins that keep no state of their own. They build the folders and file
 * paths plugins live in, load a plugin's data from its installed package, resolve icon paths
 * inside a plugin archive, launch plugins, turn error codes into toast text, and send operation
 * and download statistics. Icon resolution runs from resolveIconPaths through resolveIconPath to
 * hasZipEntry: the plugin's archive is checked for a resource-specific file before falling back to
 * the default resource dir. getPluginRootDir uses a "plugin" folder and getPluginsRootDir uses
 * "plugins", both under the app's files dir, and the APK path is built on the latter.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.image.ImageUrl;
import com.iflytek.inputmethod.common.util.Environment;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.plugin.R;
import com.iflytek.inputmethod.plugin.interfaces.PluginResult;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PluginUtils {
    /**
     * Relative path built with the platform separator, such as "plugin/gplugin" on Android.
     */
    public static final String GREEN_PLUGIN_PATH = ("plugin" + File.separator + "gplugin");
    /**
     * Ends with a separator so that a file name can be appended directly.
     */
    public static final String ICON_DIR_PATH = ("plugin" + File.separator + "icon" + File.separator);

    /**
     * Points to a hidden ".iFlyIME" folder on external storage, and the result ends with a
     * separator.
     */
    public static String getExternalPluginDir() {
        return SdCardUtils.getExternalStorageDirectory() + File.separator + ".iFlyIME" + File.separator + "plugin" + File.separator;
    }

    /**
     * Looks the package up in the green-plugin registry or through the system package manager,
     * depending on isGreenPlugin, then has pluginResult parse the APK at the package's sourceDir.
     * Returns null if the package or its applicationInfo is missing, or if parsing yields nothing.
     * Otherwise the holder gets the source path and state 3 before it is returned.
     */
    public static PluginHolder loadPluginData(Context context, String packageName, PluginResult pluginResult, boolean isGreenPlugin) {
        PluginHolder pluginHolder = null;
        PackageInfo appPackageInfo;
        if (isGreenPlugin) {
            appPackageInfo = GreenPluginUtils.getPackageInfo(packageName);
        } else {
            appPackageInfo = PackageUtils.getAppPackageInfo(packageName, context);
        }
        if (appPackageInfo == null || appPackageInfo.applicationInfo == null) {
            return null;
        }
        String sourceDir = appPackageInfo.applicationInfo.sourceDir;
        PluginHolder pluginDataFromFile = pluginResult.getPluginDataFromFile(sourceDir);
        if (pluginDataFromFile != null) {
            pluginDataFromFile.setPluginPath(sourceDir);
            pluginDataFromFile.setPluginState(3);
            pluginHolder = pluginDataFromFile;
        }
        return pluginHolder;
    }

    /**
     * Built from FileUtils.getFilesDir, so with a files dir F and separator "/" the result is F +
     * "/plugin/".
     */
    public static String getPluginRootDir(Context context) {
        return FileUtils.getFilesDir(context).getAbsolutePath() + File.separator + "plugin" + File.separator;
    }

    /**
     * Adds the id and a trailing separator, so id "abc" gives F + "/plugin/abc/".
     */
    public static String getPluginDir(Context context, String pluginId) {
        return getPluginRootDir(context) + pluginId + File.separator;
    }

    /**
     * Built on getPluginDataDir, so under "plugins", not getPluginDir's "plugin": id "abc" gives F
     * + "/plugins/abc/abc.apk".
     */
    public static String getPluginApkPath(Context context, String pluginId) {
        return getPluginDataDir(context, pluginId) + pluginId + ".apk";
    }

    public static String getPluginDataDir(Context context, String pluginId) {
        return getPluginsRootDir(context) + pluginId + File.separator;
    }

    public static String getPluginsRootDir(Context context) {
        return FileUtils.getFilesDir(context).getAbsolutePath() + File.separator + "plugins" + File.separator;
    }

    /**
     * No separator is put before "plugin", so the path is well formed only if getSdcardFlyImePath
     * ends with one; getSdcardEnableDir has the same precondition.
     */
    public static String getSdcardInstallDir() {
        return Environment.getSdcardFlyImePath() + "plugin" + File.separator + "install" + File.separator;
    }

    public static String getSdcardEnableDir(String pluginId) {
        return Environment.getSdcardFlyImePath() + "plugin" + File.separator + "enable" + File.separator + pluginId + File.separator;
    }

    /**
     * Opens the archive and scans its file entries, skipping directories, for one whose name ends
     * with entrySuffix, and stops at the first match. It returns false for a null path, a null
     * suffix, no match, or any exception while opening or reading, because exceptions are
     * swallowed after the file is closed. Matching is by suffix, so "res/icon.png" matches both
     * "res/icon.png" and "x/res/icon.png".
     */
    private static boolean hasZipEntry(String zipPath, String entrySuffix) {
        boolean found = false;
        if (zipPath != null) {
            ZipFile zipFile = null;
            try {
                zipFile = new ZipFile(new File(zipPath));
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    if (!zipEntry.isDirectory()) {
                        String name = zipEntry.getName();
                        if (entrySuffix != null && name.endsWith(entrySuffix)) {
                            found = true;
                            break;
                        }
                    }
                }
                // Closing on the normal path happens after the loop, including after an early
                // break on a match.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException e) {
                    }
                }
            } catch (ZipException e) {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException closeError) {
                    }
                }
            } catch (IOException e) {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException closeError) {
                    }
                }
            } catch (Exception e) {
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException closeError) {
                    }
                }
            } catch (Throwable th) {
                // Exception is caught above, so only Errors reach here; they close the archive and
                // are rethrown.
                if (zipFile != null) {
                    try {
                        zipFile.close();
                    } catch (IOException closeError) {
                    }
                }
                throw th;
            }
        }
        return found;
    }

    /**
     * Rewrites both the menu icon path and the icon path of the holder's summary in place. The
     * holder and its summary must be non-null, since both are dereferenced.
     */
    public static void resolveIconPaths(Context context, PluginHolder pluginHolder) {
        PluginSummary summary = pluginHolder.getSummary();
        summary.setMenuIconPath(resolveIconPath(context, summary, summary.getMenuIconPath()));
        summary.setIconPath(resolveIconPath(context, summary, summary.getIconPath()));
    }

    // Replaces the "%p%" placeholder with the matched resource dir, falling back to the default one
    private static String resolveIconPath(Context context, PluginSummary pluginSummary, String iconPath) {
        String resolvedPath = null;
        // Paths that are null, empty or without the placeholder come back unchanged.
        if (iconPath == null || iconPath.length() == 0 || !iconPath.contains("%p%")) {
            resolvedPath = iconPath;
        } else {
            String replace = iconPath.replace("%p%", pluginSummary.getMatchedResDir(context));
            String pngName = replace;
            // A leading separator is removed because zip entry names are relative. With iconPath
            // "%p%icon.png" and matched dir "/hdpi/", replace is "/hdpi/icon.png" and pngName is
            // "hdpi/icon.png".
            if (replace.substring(0, 1).equals(File.separator)) {
                pngName = replace.substring(1);
            }
            String pluginDataDir = getPluginDataDir(context, pluginSummary.getPluginId());
            // The log string is built only when debug logging is on.
            if (Logging.isDebugLogging()) {
                Logging.d("PluginUtils", "getMatchedResPath filesPath = " + pluginDataDir + ", resdir = " + replace + ", pngname = " + pngName);
            }
            // The lookup uses the summary's plugin path as the archive.
            if (hasZipEntry(pluginSummary.getPluginPath(), pngName)) {
                // The separator-stripped name is returned, not the raw replacement.
                resolvedPath = pngName;
            } else {
                // The fallback substitutes the default dir without stripping a leading separator
                // and without checking that the file exists.
                resolvedPath = iconPath.replace("%p%", pluginSummary.getDefaultResDir(context));
            }
        }
        return resolvedPath;
    }

    /**
     * Returns null if either argument is empty. Otherwise only what FileUtils.getFileNameFromPath
     * derives from imagePath is passed, with no inner path.
     */
    public static ImageUrl createZipImageUrl(String zipPath, String imagePath) {
        return (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(zipPath)) ? null : ImageLoader.forZipFile(zipPath, null, null, FileUtils.getFileNameFromPath(imagePath));
    }

    /**
     * Only imagePath is checked. With fromAssets, the whole imagePath is the asset path and
     * zipPath and innerPath are ignored; otherwise the zip and inner path are used.
     */
    public static ImageUrl createImageUrl(String zipPath, String innerPath, String imagePath, boolean fromAssets) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        return fromAssets ? ImageLoader.forAssets(imagePath) : ImageLoader.forZipFile(zipPath, innerPath, null, FileUtils.getFileNameFromPath(imagePath));
    }

    /**
     * Checks a null summary and an empty path first, so the file system is consulted only for a
     * real path.
     */
    public static boolean isPluginFileExist(PluginSummary pluginSummary) {
        return pluginSummary != null && !TextUtils.isEmpty(pluginSummary.getPluginPath()) && FileUtils.isExist(pluginSummary.getPluginPath());
    }

    /**
     * If the package is installed, it builds an explicit component intent with the extras when
     * className is given, or else uses the package's launch intent, and starts it only if it
     * resolves. If the package is not installed, it opens the app as a green plugin. Any exception
     * makes it return false.
     */
    public static boolean launchPlugin(Context context, String packageName, String className, Bundle extras) {
        boolean launched = false;
        try {
            Intent launchIntentForPackage;
            if (PackageUtils.isPackageInstalled(context, packageName)) {
                if (className != null) {
                    launchIntentForPackage = new Intent();
                    launchIntentForPackage.setComponent(new ComponentName(packageName, className));
                    launchIntentForPackage.putExtras(extras);
                } else {
                    launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
                }
                if (launchIntentForPackage != null && IntentUtils.isExistIntent(context, launchIntentForPackage)) {
                    // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context, and
                    // SINGLE_TOP with CLEAR_TOP brings an existing instance forward. setFlags
                    // replaces any flags the launch intent already had.
                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(launchIntentForPackage);
                    launched = true;
                }
            } else if (GreenPluginUtils.isGreenInstallByPackageName(packageName)) {
                GreenPluginUtils.openApkByPkgName(packageName);
                // Counted as launched once openApkByPkgName returns without throwing.
                launched = true;
            }
        } catch (Exception e) {
        }
        return launched;
    }

    /**
     * Returns the passed toast unchanged when the code has no message; otherwise it returns
     * whatever ToastUtils.showToastTip returns.
     */
    public static Toast showErrorToast(Context context, Toast toast, int errorCode) {
        String errorMessage = getErrorMessage(context, errorCode);
        return !TextUtils.isEmpty(errorMessage) ? ToastUtils.showToastTip(context, toast, errorMessage) : toast;
    }

    /**
     * Only codes 700001 to 700009 map to string resources, and any other code yields null. For
     * example, 700004 gives the certificate-failure text followed by "(700004)".
     */
    private static String getErrorMessage(Context context, int errorCode) {
        String message = null;
        switch (errorCode) {
            case 700001:
                message = context.getString(R.string.plugin_file_damage);
                break;
            case 700002:
                message = context.getString(R.string.plugin_ERROR_VERSION_HIGH);
                break;
            case 700003:
                message = context.getString(R.string.plugin_ERROR_EXIST_HIGH_VERSION);
                break;
            case 700004:
                message = context.getString(R.string.plugin_cert_fail);
                break;
            case 700005:
                message = context.getString(R.string.setting_sdcard_not_exist);
                break;
            case 700006:
                message = context.getString(R.string.plugin_phone_sdk_invalid);
                break;
            case 700007:
                message = context.getString(R.string.plugin_ERROR_COPY_FAIL);
                break;
            case 700008:
                message = context.getString(R.string.plugin_ERROR_NO_MEMORY_PLUGIN_DATA);
                break;
            case 700009:
                message = context.getString(R.string.skin_toast_enable_failed);
                break;
        }
        if (!TextUtils.isEmpty(message)) {
            return message + "(" + errorCode + ")";
        }
        return message;
    }

    /**
     * Does nothing for a null packageInfo. Otherwise it sends a map with "opcode" and, when
     * non-empty, the package name and version name to the "oplog_rt" log.
     */
    public static void collectPluginOpLog(String opCode, PackageInfo packageInfo) {
        if (packageInfo != null) {
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("opcode", opCode);
            if (!TextUtils.isEmpty(packageName)) {
                hashMap.put("d_pluginid", packageName);
            }
            if (!TextUtils.isEmpty(versionName)) {
                hashMap.put("d_pluginversion", versionName);
            }
            LogAgent.collectOpLog(hashMap, "oplog_rt");
        }
    }

    /**
     * Builds the same map as collectPluginOpLog and sends it to the same "oplog_rt" log.
     */
    public static void collectPluginVersionLog(String opCode, PackageInfo packageInfo) {
        if (packageInfo != null) {
            String packageName = packageInfo.packageName;
            String versionName = packageInfo.versionName;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("opcode", opCode);
            if (!TextUtils.isEmpty(packageName)) {
                hashMap.put("d_pluginid", packageName);
            }
            if (!TextUtils.isEmpty(versionName)) {
                hashMap.put("d_pluginversion", versionName);
            }
            LogAgent.collectOpLog(hashMap, "oplog_rt");
        }
    }

    /**
     * Skipped if the URL is empty, the network is down, or the service or its operation manager is
     * null. With url "U" and resId 5, the posted URL is "U?gid=12&rid=5&atm=<current
     * millis>&a=download".
     */
    public static void postDownloadStatistics(Context context, AssistProcessService assistProcessService, String url, int resId) {
        if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkAvailable(context)) {
            StringBuilder urlBuilder = new StringBuilder().append(url).append("?").append("gid=").append(12).append("&").append("rid=").append(resId).append("&").append("atm=").append(System.currentTimeMillis()).append("&").append("a=").append("download");
            if (assistProcessService != null) {
                IOperationManager operationManager = assistProcessService.getOperationManager();
                if (operationManager != null) {
                    operationManager.postStatistics(urlBuilder.toString());
                }
            }
        }
    }

    /**
     * Tests bit 8 (value 256): flags 0x101 gives true and 0x0FF gives false.
     */
    public static boolean hasPluginFlag(int flags) {
        return (flags & 256) == 256;
    }

    /**
     * getPluginDir with a fixed id string.
     */
    public static String getFixedPluginDir(Context context) {
        return getPluginDir(context, "08734f88-c932-11e4-8830-0800200c9a66");
    }

    /**
     * TextUtils.equals handles null, so a null packageName gives false.
     */
    public static boolean isBuiltinKeyboardPackage(String packageName) {
        return TextUtils.equals("com.iflytek.inputmethod.musickeyboard", packageName) || TextUtils.equals("com.iflytek.inputmethod.pretend", packageName) || TextUtils.equals("com.iflytek.inputmethod.handwriteeffect", packageName);
    }
}
