/*
 * Bundle activator that publishes a download binder service and relays download task events to
 * remote listeners. On start it creates the download manager from the bundle context and publishes
 * the binder delegate under the DownloadBinderManager class name. Each OnDownloadTaskListener
 * callback fans the event out to every IDownloadTaskListener currently registered in the shared
 * RemoteCallbackList. Stop unpublishes the service, discards the list and detaches the manager, so
 * stop must follow start.
 */
package com.iflytek.inputmethod.download;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import app.DownloadBinderDelegate;
import app.DownloadManagerService;

import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.download.interfaces.IDownloadTaskListener;
import com.iflytek.inputmethod.depend.download.interfaces.OnDownloadTaskListener;

public class BundleActivatorImpl
  implements BundleActivator, OnDownloadTaskListener
{
  private DownloadManagerService downloadManager;
  /**
   * The delegate is built with this instance so it can reach the manager and listener list; it
   * exists before start runs.
   */
  private DownloadBinderManager binderManager = new DownloadBinderDelegate(this);
  /**
   * Set to null in stop, which makes every broadcast method below a no-op afterwards.
   */
  private RemoteCallbackList<IDownloadTaskListener> taskListeners = new RemoteCallbackList<IDownloadTaskListener>();

  // Accessors for the binder delegate, which lives outside this package
  public static DownloadManagerService getDownloadManager(BundleActivatorImpl impl)
  {
    return impl.downloadManager;
  }

  public static RemoteCallbackList getTaskListeners(BundleActivatorImpl impl)
  {
    return impl.taskListeners;
  }

  public void onAdded(DownloadObserverInfo info)
  {
    if (this.taskListeners != null)
    {
      // The snapshot count must be paired with finishBroadcast, or the next beginBroadcast call
      // throws IllegalStateException.
      int i = this.taskListeners.beginBroadcast();
      for (int j = 0; j < i; j++)
      {
        try
        {
          // A RemoteException, such as from a dead client process, is ignored so the remaining
          // listeners still get the event.
          this.taskListeners.getBroadcastItem(j).onAdded(info);
        }
        catch (RemoteException e)
        {
        }
      }
      this.taskListeners.finishBroadcast();
    }
  }

  public void onProgress(DownloadObserverInfo info)
  {
    if (this.taskListeners != null)
    {
      int i = this.taskListeners.beginBroadcast();
      for (int j = 0; j < i; j++)
      {
        try
        {
          this.taskListeners.getBroadcastItem(j).onProgress(info);
        }
        catch (RemoteException e)
        {
        }
      }
      this.taskListeners.finishBroadcast();
    }
  }

  public void onRemoved(DownloadObserverInfo info)
  {
    if (this.taskListeners != null)
    {
      int i = this.taskListeners.beginBroadcast();
      for (int j = 0; j < i; j++)
      {
        try
        {
          this.taskListeners.getBroadcastItem(j).onRemoved(info);
        }
        catch (RemoteException e)
        {
        }
      }
      this.taskListeners.finishBroadcast();
    }
  }

  public void onStatusChanged(DownloadObserverInfo info)
  {
    if (this.taskListeners != null)
    {
      int i = this.taskListeners.beginBroadcast();
      for (int j = 0; j < i; j++)
      {
        try
        {
          this.taskListeners.getBroadcastItem(j).onStatusChanged(info);
        }
        catch (RemoteException e)
        {
        }
      }
      this.taskListeners.finishBroadcast();
    }
  }

  public void start(BundleContext context)
  {
    // Created here only, so calling stop without a prior start fails on the null manager.
    this.downloadManager = new DownloadManagerService(context);
    context.publishService(DownloadBinderManager.class.getName(), this.binderManager);
  }

  public void stop(BundleContext context)
  {
    context.removeService(DownloadBinderManager.class.getName());
    if (this.taskListeners != null)
    {
      // Kill unregisters all callbacks before the list is dropped.
      this.taskListeners.kill();
      this.taskListeners = null;
    }
    this.downloadManager.setOnDownloadTaskListener(null);
    this.downloadManager.unbindServices();
  }
}
