/*
 * Relays download observer events to the owning AppDownloadFloatingWindow. Progress and status
 * changes go to the window's package-private handlers, removals are only logged in debug builds,
 * and additions are ignored. Null event info is dropped before it reaches the window.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;

class AppDownloadCallback extends DownloadTaskCallBack
{
    final AppDownloadFloatingWindow window;

    AppDownloadCallback(AppDownloadFloatingWindow window)
    {
        super();
        this.window = window;
    }

    @Override
    public void onAdded(DownloadObserverInfo info)
    {
        
    }

    @Override
    public void onRemoved(DownloadObserverInfo info)
    {
        if (info != null && Logging.isDebugLogging())
        {
            Logging.d("AppDownloadFloatingWindow", "remove downloadinfo: " + info.getUrl());
        }
    }

    @Override
    public void onProgress(DownloadObserverInfo info)
    {
        // The null check keeps null info away from the window's handlers, which read the info
        // without checking it.
        if (info != null)
        {
            window.onDownloadProgress(info);
        }
    }

    @Override
    public void onStatusChanged(DownloadObserverInfo info)
    {
        if (info != null)
        {
            window.onDownloadStatusChanged(info);
        }
    }

}
