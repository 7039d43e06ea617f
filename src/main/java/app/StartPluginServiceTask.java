/*
 * A Runnable that logs the intent and then starts that service through the plugin manager's host
 * app context, so the start can be scheduled.
 */
package app;

import android.content.Intent;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.server.service.IPluginManagerImpl;

public class StartPluginServiceTask implements Runnable {
  final IPluginManagerImpl pluginManager;
  final Intent intent;

  public StartPluginServiceTask(IPluginManagerImpl pluginManager, Intent intent) {
    this.pluginManager = pluginManager;
    this.intent = intent;
  }

  @Override
  public void run() {
    DebugLog.i("IPluginManagerImpl",
        "startPluginInBackground, startService intent:" + intent);
    pluginManager.mHostAppContext.startService(this.intent);
  }

}
