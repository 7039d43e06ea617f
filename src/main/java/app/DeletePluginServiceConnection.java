/*
 * Handles the bind to a plugin's IPluginAction service during background deletion. On connect it
 * stores the proxy in the plugin manager, asks the plugin to clean up, unbinds, and then deletes
 * the package. The package name is taken from the connected component, so the binding has to
 * target a component in the plugin's own package.
 */
package app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.server.service.IPluginManagerImpl;
import com.iflytek.greenplug.server.service.aidl.IPluginAction;

public class DeletePluginServiceConnection implements ServiceConnection {
  final IPluginManagerImpl pluginManager;

  public DeletePluginServiceConnection(IPluginManagerImpl pluginManager) {
    this.pluginManager = pluginManager;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    DebugLog.i("IPluginManagerImpl",
        "deletePluginInBackground, bindService service:" + service);
    String packageName = name.getPackageName();
    pluginManager.mPluginAction = IPluginAction.Stub.asInterface(service);
    try {
      // 通知插件删除前做的清理工作
      pluginManager.mPluginAction.preDeletePlugin(packageName);
    } catch (RemoteException e) {
      DebugLog.i("IPluginManagerImpl", "preDeletePlugin error:" + e);
    } finally {
      // Unbinding runs whether or not preDeletePlugin returns normally.
      pluginManager.mHostAppContext.unbindService(pluginManager.conn);
    }
    // This runs after unbinding, including when preDeletePlugin threw RemoteException, so a
    // failing cleanup call does not stop the deletion.
    pluginManager.deletePackageFromGP(packageName);
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    pluginManager.mPluginAction = null;
  }

}
