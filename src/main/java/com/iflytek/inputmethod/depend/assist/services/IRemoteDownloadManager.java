/*
 * Declares what another process can ask of the download service. Tasks are named by their URL or
 * grouped by an int type, and each task or all of them can be started, added without downloading,
 * shown or hidden, resumed, restarted, stopped or removed. Their state is read back as observer
 * infos. Registered task listeners hear about task events, and onInstallFinish carries an install
 * type, URL, file path and error code back to the service.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;

import java.util.List;

/**
 * The download service as other processes reach it: tasks by URL and type, their observer
 * infos, remote task observers and the installer of finished files.
 */
public interface IRemoteDownloadManager {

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

    /**
     * Answers the info of one task, looked up by the same URL string that startDownload or
     * addTaskNotDownload took.
     */
    DownloadObserverInfo getObserverInfoByUrl(String url);

    void onInstallFinish(int installType, String url, String filePath, int errorCode);

    void onStartInput(EditorInfo editorInfo);

    void registerDownloadTaskObserver(IDownloadTaskListener listener);

    void unregisterDownloadTaskObserver(IDownloadTaskListener listener);

    void setImeInstallListener(IImeInstallListener listener);
}
