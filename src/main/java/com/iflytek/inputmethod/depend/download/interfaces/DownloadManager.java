/*
 * Declares the calls a client uses to add tasks, stop, resume, restart and remove them, change
 * their visibility and query their observer view; single-task calls take the task's URL, and bulk
 * ones a type or every task.
 */
package com.iflytek.inputmethod.depend.download.interfaces;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

import java.util.List;

/**
 * The download service's operations on tasks, keyed by URL.
 */
public interface DownloadManager {

    void setOnDownloadTaskListener(OnDownloadTaskListener listener);

    /**
     * The flag combines DownloadFlag bits: behaviour bits in the low part and network bits under
     * NET_MASK.
     */
    void startDownload(int type, String title, String desc, String url, String specifiedPath,
                       DownloadExtraBundle extra, int flag);

    void addTaskNotDownload(int type, String title, String desc, String url, String specifiedPath,
                            DownloadExtraBundle extra, int flag);

    void changeVisibility(String url, boolean visible);

    void changeAllVisibility(boolean visible);

    void resume(String url);

    void resumeAll();

    void restart(String url);

    void restartAll();

    void stop(String url);

    void stopAll();

    void removeByUrl(String url);

    void removeByType(int type);

    void removeAll();

    List<DownloadObserverInfo> getAllObserverInfos();

    List<DownloadObserverInfo> getObserverInfoByType(int type);

    DownloadObserverInfo getObserverInfoByUrl(String url);

    void setImeInstallListener(ImeInstallCallback callback);

    void onInstallFinish(int installType, String url, String filePath, int errorCode);

    void onStartInput(EditorInfo editorInfo);
}
