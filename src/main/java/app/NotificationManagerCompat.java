/*
 * Posts and cancels notifications through a version-specific implementation that the static
 * initializer chooses once. Notifications flagged for the side channel are queued to a
 * SideChannelManager instead of going to the system. Every instance returned by `from` shares the
 * static state: the implementation, the side-channel manager created on first use, and the cached
 * set of packages with enabled notification listeners. On API 19 and below, cancels are also
 * queued to the side channel.
 */
package app;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

public class NotificationManagerCompat
{
  private static final Object lock = new Object();
  private static NotificationImpl implementation;
  /**
   * Replaced as a whole, never mutated, whenever getEnabledPackages sees a changed setting string.
   */
  private static Set<String> enabledPackages = new HashSet();
  private static String enabledListenersCache;
  static final int implVersion;
  private final Context context;
  private final NotificationManager notificationManager;
  
  public static NotificationManagerCompat from(Context context)
  {
    return new NotificationManagerCompat(context);
  }
  
  private NotificationManagerCompat(Context context)
  {
    this.context = context;
    this.notificationManager = ((NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE));
  }
  
  public void cancel(int id)
  {
    cancel(null, id);
  }
  
  public void cancel(String tag, int id)
  {
    implementation.cancel(this.notificationManager, tag, id);
    if (Build.VERSION.SDK_INT <= 19) {
      queueTask(new CancelTask(this.context.getPackageName(), id, tag));
    }
  }
  
  public void cancelAll()
  {
    this.notificationManager.cancelAll();
    if (Build.VERSION.SDK_INT <= 19) {
      queueTask(new CancelTask(this.context.getPackageName()));
    }
  }
  
  public void notify(int id, Notification notification)
  {
    notify(null, id, notification);
  }
  
  public void notify(String tag, int id, Notification notification)
  {
    // A side-channel notification is queued, and any system copy with the same tag and id is
    // cancelled, so it does not appear both ways.
    if (hasSideChannel(notification)) {
      queueTask(new NotifyTask(this.context.getPackageName(), id, tag, notification));
      implementation.cancel(this.notificationManager, tag, id);
    } else {
      implementation.notify(this.notificationManager, tag, id, notification);
    }
  }
  
  /**
   * Splits the colon-separated component names in the enabled_notification_listeners secure
   * setting into package names, skipping entries that cannot be parsed; for example,
   * p.one/.A:p.two/.B gives {p.one, p.two}. It parses again only when the string differs from the
   * cached one, and a null setting returns the previous set.
   */
  public static Set<String> getEnabledPackages(Context context)
  {
    String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
    if ((listeners != null) && (!listeners.equals(enabledListenersCache))) {
      String[] components = listeners.split(":");
      HashSet packages = new HashSet(components.length);
      for (String flat : components) {
        ComponentName componentName = ComponentName.unflattenFromString(flat);
        if (componentName != null) {
          packages.add(componentName.getPackageName());
        }
      }
      synchronized (lock) {
        enabledPackages = packages;
        enabledListenersCache = listeners;
      }
    }
    return enabledPackages;
  }
  
  private static boolean hasSideChannel(Notification notification)
  {
    Object extras = NotifyCompat.getExtras(notification);
    return (extras != null) && (((Bundle)extras).getBoolean("android.support.useSideChannel"));
  }
  
  /**
   * The manager is created once, with the application context, under sideChannelLock; the task
   * itself is queued outside the lock.
   */
  private void queueTask(NotificationTask task)
  {
    synchronized (sideChannelLock) {
      if (sideChannelService == null) {
        sideChannelService = new SideChannelManager(this.context.getApplicationContext());
      }
    }
   sideChannelService.queueTask(task);
  }
  
 private static final Object sideChannelLock = new Object();
  private static SideChannelManager sideChannelService;
  
  static
  {
    // API 14 and up gets the Ics implementation, 5 to 13 the Eclair one, and anything lower the
    // base one.
    if (Build.VERSION.SDK_INT >= 14) {
      implementation = new NotificationImplIcs();
    } else if (Build.VERSION.SDK_INT >= 5) {
      implementation = new NotificationImplEclair();
    } else {
      implementation = new NotificationImplBase();
    }
    
    implVersion = implementation.getVersion();
  }
}
