package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import android.view.inputmethod.EditorInfo;
import com.iflytek.inputmethod.depend.assistapp.IDownloadBinder;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.download.interfaces.IImeInstallListener;
import java.util.List;

/**
 * The download service reached through the download binder of the assist process.
 * A call that fails because the other process is gone answers the default value.
 */
class DownloadManagerClient implements IRemoteDownloadManager {

    private final IDownloadBinder mBinder;

    DownloadManagerClient(IDownloadBinder binder) {
        mBinder = binder;
    }

    @Override
    public void startDownload(int type, String title, String desc, String url, String specifiedPath, DownloadExtraBundle extra, int flag) {
        try {
            mBinder.startDownload(type, title, desc, url, specifiedPath, extra, flag);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void addTaskNotDownload(int type, String title, String desc, String url, String specifiedPath, DownloadExtraBundle extra, int flag) {
        try {
            mBinder.addTaskNotDownload(type, title, desc, url, specifiedPath, extra, flag);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void changeVisibility(String url, boolean visible) {
        try {
            mBinder.changeVisibility(url, visible);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void changeAllVisibility(boolean visible) {
        try {
            mBinder.changeAllVisibility(visible);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void resume(String url) {
        try {
            mBinder.resume(url);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void resumeAll() {
        try {
            mBinder.resumeAll();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void restart(String url) {
        try {
            mBinder.restart(url);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void restartAll() {
        try {
            mBinder.restartAll();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void stop(String url) {
        try {
            mBinder.stop(url);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void stopAll() {
        try {
            mBinder.stopAll();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void removeByUrl(String url) {
        try {
            mBinder.removeByUrl(url);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void removeByType(int type) {
        try {
            mBinder.removeByType(type);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void removeAll() {
        try {
            mBinder.removeAll();
        } catch (RemoteException e) {
        }
    }

    @Override
    public List<DownloadObserverInfo> getAllObserverInfos() {
        try {
            return mBinder.getAllObserverInfos();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public List<DownloadObserverInfo> getObserverInfoByType(int type) {
        try {
            return mBinder.getObserverInfoByType(type);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public DownloadObserverInfo getObserverInfoByUrl(String url) {
        try {
            return mBinder.getObserverInfoByUrl(url);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void onInstallFinish(int installType, String url, String filePath, int errorCode) {
        try {
            mBinder.onInstallFinish(installType, url, filePath, errorCode);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) {
        try {
            mBinder.onStartInput(editorInfo);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void registerDownloadTaskObserver(IDownloadTaskListener listener) {
        try {
            mBinder.registerDownloadTaskObserver(listener);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void unregisterDownloadTaskObserver(IDownloadTaskListener listener) {
        try {
            mBinder.unregisterDownloadTaskObserver(listener);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void setImeInstallListener(IImeInstallListener listener) {
        try {
            mBinder.setImeInstallListener(listener);
        } catch (RemoteException e) {
        }
    }
}
