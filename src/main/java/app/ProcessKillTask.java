/*
 * Wraps ProcessUtils.killCurrentProcess in a Runnable so the call can be scheduled. The plugin
 * manager passed in is only stored.
 */
package app;

import com.iflytek.greenplug.common.utils.ProcessUtils;
import com.iflytek.greenplug.server.service.IPluginManagerImpl;

public class ProcessKillTask implements Runnable {
  final IPluginManagerImpl pluginManager;

  public ProcessKillTask(IPluginManagerImpl pluginManager) {
    this.pluginManager = pluginManager;
  }

  @Override
  public void run() {
    ProcessUtils.killCurrentProcess();
  }

}
