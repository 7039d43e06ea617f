package com.iflytek.inputmethod.depend.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.main.R;

import java.io.File;

/**
 * Paths, checks and texts of downloads.
 */
public final class DownloadUtils {

    /** no network */
    public static final int ERROR_NO_NETWORK = 900;
    /** the task failed before and starts again */
    public static final int ERROR_TASK_FAILED = 901;
    /** the task was stopped and can resume */
    public static final int ERROR_TASK_STOPPED = 902;
    /** the same URL is queued or transferring */
    public static final int ERROR_TASK_RUNNING = 904;
    /** the file is complete and goes to its installer again */
    public static final int ERROR_TASK_INSTALL = 907;
    /** the file is complete or gone and is fetched again */
    public static final int ERROR_TASK_REDOWNLOAD = 908;
    /** no external storage */
    public static final int ERROR_NO_SDCARD = 801801;

    private DownloadUtils() {
    }

    /**
     * Folder where downloads land unless the caller names another.
     */
    public static String getDownloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator;
    }

    /**
     * Folder of app updates and recommended apps.
     */
    public static String getAppUpdDownloadPath() {
        return getDownloadPath() + "appupd" + File.separator;
    }

    /**
     * 0 when a download can start, {@link #ERROR_NO_SDCARD} without mounted external storage,
     * {@link #ERROR_NO_NETWORK} without a connected network.
     */
    public static int checkSdAndNet(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return ERROR_NO_SDCARD;
        }
        if (!isNetworkAvailable(context)) {
            return ERROR_NO_NETWORK;
        }
        return 0;
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * What to do with a new request whose URL already has a task: 0 when there is none, else
     * one of the ERROR_TASK_ codes by the task's status and file.
     */
    public static int checkDownloadTask(DownloadInfo info) {
        if (info == null) {
            return 0;
        }
        int status = info.getStatus();
        if (DownloadStatus.isAlreadyStarted(status)) {
            return ERROR_TASK_RUNNING;
        }
        if (status == DownloadStatus.STOPPED) {
            return ERROR_TASK_STOPPED;
        }
        if (DownloadStatus.isAlreadyFinished(status)) {
            String path = info.getFilePath();
            if (info.isInstall() && path != null && new File(path).exists()) {
                return ERROR_TASK_INSTALL;
            }
            return ERROR_TASK_REDOWNLOAD;
        }
        return ERROR_TASK_FAILED;
    }

    /**
     * The name of a download type, for notifications without a title.
     */
    public static String getDefaultDownloadTitle(Context context, int type) {
        int resId;
        switch (type) {
            case 3:
                resId = R.string.downloadType_application;
                break;
            case 8:
            case 40:
                resId = R.string.downloadType_mmp_application;
                break;
            case 6:
                resId = R.string.downloadType_hotword_dictionary;
                break;
            case 13:
                resId = R.string.downloadType_aitalk_package;
                break;
            case 14:
                resId = R.string.downloadType_plugin_package;
                break;
            case 15:
                resId = R.string.downloadType_expression_package;
                break;
            default:
                resId = R.string.downloadType_unknown;
                break;
        }
        return context.getString(resId);
    }

    /**
     * A format string with one %s, filled with the name of the download type.
     */
    public static String getInstallDescription(Context context, int formatResId, int type) {
        return context.getString(formatResId, getDefaultDownloadTitle(context, type));
    }

    public static String getInstallErrorDescription(Context context, int errorCode, int type) {
        return getDefaultDownloadTitle(context, type) + " " + context.getString(R.string.error_code, errorCode);
    }

    /**
     * The text shown for an error code of a download.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case ERROR_NO_NETWORK:
                return context.getString(R.string.network_unavailable);
            case ERROR_NO_SDCARD:
                return context.getString(R.string.error_sdcard_invalid);
            default:
                return context.getString(R.string.error_code, errorCode);
        }
    }

    /**
     * Toast of a download request: "added" for 0, the reason otherwise. Codes of tasks that are
     * already there show nothing unless force is set.
     */
    public static void showDownloadToast(Context context, int errorCode, String title, boolean force) {
        String text;
        if (errorCode == 0) {
            text = context.getString(R.string.download_toast);
        } else if (errorCode == ERROR_NO_NETWORK || errorCode == ERROR_NO_SDCARD || force) {
            text = getErrorMessage(context, errorCode);
        } else {
            return;
        }
        if (title != null) {
            text = title + " " + text;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
