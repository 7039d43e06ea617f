package com.iflytek.common.util.system;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;

import java.io.File;
import java.util.List;

/** Installed-package queries, process names and package launches. */
public final class PackageUtils {

    private static final String TAG = "PackageUtils";
    /** The manifest's FileProvider, which hands a file to another app from API 24. */
    private static final String FILE_AUTHORITY = "com.iflytek.inputmethod.userdefine.fileprovider";
    private static volatile String sProcessName;

    private PackageUtils() {
    }

    public static PackageInfo getAppPackageInfo(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getAppPackageInfo(packageName, context) != null;
    }

    /** The version name of the package, or null when it is not installed. */
    public static String getAppVersion(String packageName, Context context) {
        PackageInfo info = getAppPackageInfo(packageName, context);
        return info == null ? null : info.versionName;
    }

    /** The version code of the package, or 0 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(String packageName, Context context) {
        PackageInfo info = getAppPackageInfo(packageName, context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getMyVersionName(Context context) {
        return getAppVersion(context.getPackageName(), context);
    }

    public static CharSequence getApplicationName(String packageName, Context context) {
        PackageInfo info = getAppPackageInfo(packageName, context);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        return context.getPackageManager().getApplicationLabel(info.applicationInfo);
    }

    /** The path of the installed APK of the package, or null. */
    public static String getInstallApkSoureceDir(Context context, String packageName) {
        PackageInfo info = getAppPackageInfo(packageName, context);
        return info == null || info.applicationInfo == null ? null : info.applicationInfo.sourceDir;
    }

    /** This app is installed on external storage. */
    public static boolean checkInstalledInSdcard(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0;
    }

    public static String getAppPackageName(EditorInfo editorInfo) {
        return editorInfo == null ? null : editorInfo.packageName;
    }

    /** The name of the current process, looked up once. */
    public static String getProcessName(Context context) {
        String name = sProcessName;
        if (name == null) {
            name = getProcessNameImmediate(context);
            sProcessName = name;
        }
        return name;
    }

    /**
     * The name of the current process, looked up now: from the platform, else from the
     * running-process list, else from /proc; the package name when none answers.
     */
    public static String getProcessNameImmediate(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
            if (procs != null) {
                for (ActivityManager.RunningAppProcessInfo proc : procs) {
                    if (proc.pid == Process.myPid() && !TextUtils.isEmpty(proc.processName)) {
                        return proc.processName;
                    }
                }
            }
        }
        String cmdline = FileUtils.readStringFromFile("/proc/" + Process.myPid() + "/cmdline");
        if (cmdline != null && context != null) {
            int end = cmdline.indexOf('\0');
            String name = (end >= 0 ? cmdline.substring(0, end) : cmdline).trim();
            if (name.startsWith(context.getPackageName())) {
                return name;
            }
        }
        return context == null ? null : context.getPackageName();
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am == null ? null : am.getRunningAppProcesses();
        if (procs == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo proc : procs) {
            if (TextUtils.equals(proc.processName, processName)) {
                return true;
            }
        }
        return false;
    }

    /** The class name of the activity on top of the front task, or null. */
    @SuppressWarnings("deprecation")
    public static String getTopActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (RuntimeException e) {
            Logging.w(TAG, "getTopActivity error", e);
        }
        return null;
    }

    /**
     * The URI another app reads the file through: the manifest's FileProvider from API 24, where
     * a file URI may not leave the app, else the file URI.
     */
    public static Uri getFileUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, FILE_AUTHORITY, file) : Uri.fromFile(file);
    }

    /** Opens the system installer for an APK file path (or a content/file URI). */
    public static void installApplication(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = path.contains("://") ? Uri.parse(path) : getFileUri(context, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logging.w(TAG, "installApplication error", e);
        }
    }

    /** Starts the launcher activity of an installed package. */
    public static boolean launchInstalledSoftWare(Context context, String packageName, boolean newTask) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logging.w(TAG, "launchInstalledSoftWare error", e);
            return false;
        }
    }

    /** Starts an activity of another package with the action, categories and data URL. */
    public static boolean lauchExternalActivity(Context context, String packageName, String className,
            String action, String[] categories, String data) {
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(packageName, className));
        if (categories != null) {
            for (String category : categories) {
                intent.addCategory(category);
            }
        }
        if (!TextUtils.isEmpty(data)) {
            intent.setData(Uri.parse(data));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logging.w(TAG, "lauchExternalActivity error", e);
            return false;
        }
    }

    /** Opens the SMS editor for the number (none when null) with the text. */
    public static void sendSmsIntent(Context context, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logging.w(TAG, "sendSmsIntent error", e);
        }
    }
}
