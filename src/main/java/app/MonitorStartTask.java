/*
 * Starts a performance monitor chosen by process name: memory sampling in the assist process,
 * block detection in the main and settings processes, and nothing in any other process.
 */
package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.datacollect.apm.ApmHelper;

public class MonitorStartTask implements Runnable {
  final FlyApp flyApp;
  final String processName;

  public MonitorStartTask(FlyApp flyApp, String processName) {
    this.flyApp = flyApp;
    this.processName = processName;
  }
  
  @Override
  public void run() {
    // Calling equals on the constant means a null processName falls through without throwing.
    if ("com.iflytek.inputmethod.assist".equals(processName)) {
      // 启动内存监控采样
      ApmHelper.startMemoryWatchSampler();
    } else if ("com.iflytek.inputmethod.zte".equals(processName)
        || "com.iflytek.inputmethod.settings".equals(processName)) {
      ApmHelper.startBlockDetect(flyApp.getApplicationContext());
    }
  }
}
