package com.iflytek.inputmethod.depend.appdeal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

/**
 * A click that asks for an app: opens the app when it is installed, or acts on the download
 * already kept for its URL (installs a finished file, resumes a stopped task, starts a failed or
 * vanished one again, tells of a running one). Without either the click is left to the caller,
 * which offers the download.
 */
public class AppDownloadHandler {

    private static final String TAG = "AppDownloadHandler";

    /**
     * @param info        the download kept for the app's URL, or null
     * @param packageName the app's package, or null when unknown
     * @return true when the click was handled here
     */
    public static boolean handleAppDownloadClick(Context context, DownloadObserverInfo info,
                                                 String packageName, AssistProcessService assistService) {
        if (!TextUtils.isEmpty(packageName) && PackageUtils.isPackageInstalled(context, packageName)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        }
        int code = DownloadUtils.checkDownloadTask(info);
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleAppDownloadClick: package = " + packageName + ", task check = " + code);
        }
        if (code == 0) {
            return false;
        }
        IRemoteDownloadManager downloads = assistService == null ? null : assistService.getDownloadHelper();
        switch (code) {
            case DownloadUtils.ERROR_TASK_INSTALL:
                PackageUtils.installApplication(context, info.getFilePath());
                return true;
            case DownloadUtils.ERROR_TASK_RUNNING:
                DownloadUtils.showDownloadToast(context, code, info.getTitle(), true);
                return true;
            case DownloadUtils.ERROR_TASK_STOPPED:
                if (downloads == null) {
                    return false;
                }
                downloads.resume(info.getUrl());
                return true;
            default:
                if (downloads == null) {
                    return false;
                }
                downloads.restart(info.getUrl());
                return true;
        }
    }
}
