/*
 * Exposes download task control over the IDownloadBinder AIDL interface by relaying every call,
 * with arguments unchanged, to the DownloadBinderManager given to setRealize. The calls cover
 * observer registration, task creation, per-URL and bulk state changes, removal, observer queries
 * and install notifications. The manager's return values are handed back untouched. setRealize
 * must come before any other call, since the field starts null and no method checks it.
 */
package com.iflytek.inputmethod.assist;

import android.os.RemoteException;
import android.view.inputmethod.EditorInfo;

import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;

import java.util.List;

/**
 * Download stub.
 */
class DownloadBinder extends IDownloadBinder.Stub {

    /**
     * Null until setRealize runs. No method guards it, so an early call throws
     * NullPointerException.
     */
    private DownloadBinderManager mDownloadManager;

    /**
     * Set up real download manager
     */
    public void setRealize(DownloadBinderManager realize) {
        mDownloadManager = realize;
    }

    @Override
    public void registerDownloadTaskObserver(IDownloadTaskListener listener) throws RemoteException {
        // Unlike the listener methods in BlcBinder, a null listener is not filtered here and
        // reaches the manager as received.
        mDownloadManager.registerDownloadTaskObserver(listener);
    }

    @Override
    public void unregisterDownloadTaskObserver(IDownloadTaskListener listener) throws RemoteException {
        mDownloadManager.unregisterDownloadTaskObserver(listener);
    }

    @Override
    public void startDownload(int type, String url, String localtion, String fileName, String md5,
            DownloadExtraBundle downloadExtraBundle, int visibility) throws RemoteException {
        // startDownload and addTaskNotDownload take the same seven arguments in the same order and
        // differ only in which manager method receives them.
        mDownloadManager.startDownload(type, url, localtion, fileName, md5, downloadExtraBundle, visibility);
    }

    @Override
    public void addTaskNotDownload(int type, String url, String localtion, String fileName, String md5,
            DownloadExtraBundle downloadExtraBundle, int visibility) throws RemoteException {
        mDownloadManager.addTaskNotDownload(type, url, localtion, fileName, md5, downloadExtraBundle, visibility);
    }

    @Override
    public void changeVisibility(String url, boolean visibility) throws RemoteException {
        // The URL-keyed operations changeVisibility, resume, restart, stop and removeByUrl each
        // have an all-tasks form that takes no URL.
        mDownloadManager.changeVisibility(url, visibility);
    }

    @Override
    public void changeAllVisibility(boolean visibility) throws RemoteException {
        mDownloadManager.changeAllVisibility(visibility);
    }

    @Override
    public void resume(String url) throws RemoteException {
        mDownloadManager.resume(url);
    }

    @Override
    public void resumeAll() throws RemoteException {
        mDownloadManager.resumeAll();
    }

    @Override
    public void restart(String url) throws RemoteException {
        mDownloadManager.restart(url);
    }

    @Override
    public void restartAll() throws RemoteException {
        mDownloadManager.restartAll();
    }

    @Override
    public void stop(String url) throws RemoteException {
        mDownloadManager.stop(url);
    }

    @Override
    public void stopAll() throws RemoteException {
        mDownloadManager.stopAll();
    }

    @Override
    public void removeByUrl(String url) throws RemoteException {
        mDownloadManager.removeByUrl(url);
    }

    @Override
    public void removeByType(int type) throws RemoteException {
        // Takes the same int type that startDownload and addTaskNotDownload receive.
        mDownloadManager.removeByType(type);
    }

    @Override
    public void removeAll() throws RemoteException {
        mDownloadManager.removeAll();
    }

    @Override
    public List<DownloadObserverInfo> getAllObserverInfos() throws RemoteException {
        // Returned as the manager gives it, without copying or filtering.
        return mDownloadManager.getAllObserverInfos();
    }

    @Override
    public List<DownloadObserverInfo> getObserverInfoByType(int type) throws RemoteException {
        return mDownloadManager.getObserverInfoByType(type);
    }

    @Override
    public DownloadObserverInfo getObserverInfoByUrl(String url) throws RemoteException {
        return mDownloadManager.getObserverInfoByUrl(url);
    }

    @Override
    public void setImeInstallListener(IImeInstallListener listener) throws RemoteException {
        mDownloadManager.setImeInstallListener(listener);
    }

    @Override
    public void onInstallFinish(int downloadTaskType, String downloadTaskUrl, String fileLocalPath, int errorCode) throws RemoteException {
        // All four install-result values, errorCode included, go to the manager as received;
        // nothing is interpreted here.
        mDownloadManager.onInstallFinish(downloadTaskType, downloadTaskUrl, fileLocalPath, errorCode);
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) throws RemoteException {
        // The EditorInfo is forwarded as given, the same way BundleUpdateBinder passes its own
        // onStartInput to its manager.
        mDownloadManager.onStartInput(editorInfo);
    }
}
