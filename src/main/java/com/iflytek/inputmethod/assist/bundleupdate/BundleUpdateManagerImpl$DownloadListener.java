/*
 * Receives download events through a binder callback stub and acts only on status changes. When
 * its manager is not stopped and a download of type 24 has finished with extra data attached, it
 * queues a BundleUpdateDownloadTask on the serial "bundleUpdate" executor. The added, progress and
 * removed events are ignored.
 */
package com.iflytek.inputmethod.assist.bundleupdate;

import android.os.RemoteException;

import app.BundleUpdateDownloadTask;
import com.iflytek.inputmethod.assist.bundleupdate.BundleUpdateManagerImpl;

import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.sdk.thread.AsyncExecutor;

public class BundleUpdateManagerImpl$DownloadListener extends IDownloadTaskListener.Stub
{

    /**
     * The manager whose stopped state gates every status event.
     */
    public final BundleUpdateManagerImpl outer;

    public BundleUpdateManagerImpl$DownloadListener(BundleUpdateManagerImpl bundlemanagerimpl)
    {
        super();
        outer = bundlemanagerimpl;
    }

    public void onAdded(DownloadObserverInfo downloadobserverinfo)
        throws RemoteException
    {
    }

    public void onProgress(DownloadObserverInfo downloadobserverinfo)
        throws RemoteException
    {
    }

    public void onRemoved(DownloadObserverInfo downloadobserverinfo)
        throws RemoteException
    {
    }

    public void onStatusChanged(DownloadObserverInfo downloadobserverinfo)
        throws RemoteException
    {
        // Checked first, so no task is queued after the manager has stopped.
        if(BundleUpdateManagerImpl.isStopped(outer))
            return;
        // All three conditions must hold: type 24, a finished status, and a non-null extra. Any
        // other event is dropped.
        if(downloadobserverinfo.getType() == 24 && DownloadStatus.isAlreadyFinished(downloadobserverinfo.getStatus()) && downloadobserverinfo.getExtra() != null)
            AsyncExecutor.executeSerial(new BundleUpdateDownloadTask(this, downloadobserverinfo), "bundleUpdate");
    }
}
