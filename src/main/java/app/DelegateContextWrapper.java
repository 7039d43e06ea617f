/*
 * Wraps a context so that callers get the injected resources and class loader. Before starting an
 * activity or binding a service, it loads the target class through that loader. setResources must
 * be called before getResources or getAssets give useful results, and a base context must be
 * attached before the framework calls reach it.
 */
package app;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

public class DelegateContextWrapper extends ContextWrapper {

  private ClassLoader classLoader;
  private Resources resources;

  public void setResources(Resources resources) {
    this.resources = resources;
  }

  @Override
  public Resources getResources() {
    // Returns only what setResources stored, and null before that; the base context's resources
    // are not used.
    return resources;
  }

  @Override
  public AssetManager getAssets() {
    // Fails on a null dereference until setResources has been called.
    return resources.getAssets();
  }

  @Override
  public ClassLoader getClassLoader() {
    return classLoader != null ? classLoader : super.getClassLoader();
  }



  @Override
  public Resources.Theme getTheme() {
    // Locks on this wrapper so that concurrent first calls do not race while the theme is created.
    synchronized (this){
      return super.getTheme();
    }
  }

  @Override
  public void startActivity(Intent intent) {
    String className;

    // Takes the target class from an explicit component; otherwise the package manager resolves
    // the intent.
    if (intent.getComponent() != null) {
      className = intent.getComponent().getClassName();
    } else {
      ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
      if (null != resolveInfo && null != resolveInfo.activityInfo) {
        className = resolveInfo.activityInfo.name;
      } else {
        className = null;
      }
    }

    try {
      if (!TextUtils.isEmpty(className)) {
        Class<?> alternateActivity = getClassLoader().loadClass(className);
        // Loading the class first lets the class loader prepare the target. If loadClass returns
        // null, nothing is started. A ClassNotFoundException still starts the intent.
        if (null != alternateActivity) {
          super.startActivity(intent);
        }
      } else {
        super.startActivity(intent);
      }
    } catch (ClassNotFoundException e) {
      super.startActivity(intent);
    }
    Log.e("DelegateContextImpl", "startActivity : " + className);
  }

  @Override
  public boolean bindService(Intent intent, ServiceConnection conn, int flags) {
    String className;
    if (intent.getComponent() != null) {
      className = intent.getComponent().getClassName();
    } else {
      ResolveInfo resolveInfo = getBaseContext().getPackageManager().resolveActivity(intent, 0);

      if (null != resolveInfo && null != resolveInfo.serviceInfo) {
        className = resolveInfo.serviceInfo.name;
      } else {
        className = null;
      }
    }

    boolean isSuccess = false;

    // Every branch binds in the end, whether the class loads, returns null, or is not found;
    // loading it first only prepares and logs the target.
    try {
      if (!TextUtils.isEmpty(className)) {
        Class<?> alternateActivity = getClassLoader().loadClass(className);
        if (null != alternateActivity) {
          if (FigiLogger.isDebugEnabled()) {
            FigiLogger.debug("DelegateContextImpl", "componentName load succ: " + className);
          }
          isSuccess = super.bindService(intent, conn, flags);
        } else {
          isSuccess = super.bindService(intent, conn, flags);
        }
      } else {
        isSuccess = super.bindService(intent, conn, flags);
      }

    } catch (ClassNotFoundException e) {
      if (FigiLogger.isDebugEnabled()) {
        FigiLogger.debug("DelegateContextImpl", "componentName load fail: " + e.getMessage());
      }

      isSuccess = super.bindService(intent, conn, flags);
    }

    return isSuccess;
  }

  protected DelegateContextWrapper() {
    // Created with no base context; one must be attached before any call reaches the base.
    super(null);
  }
}
