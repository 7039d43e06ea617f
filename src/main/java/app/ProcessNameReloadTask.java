/*
 * Wraps CrashHelper.reloadProcessName in a Runnable, passing the stored FlyApp, so the reload can
 * be scheduled.
 */
package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

public class ProcessNameReloadTask implements Runnable {
  final FlyApp flyApp;

  public ProcessNameReloadTask(FlyApp flyApp) {
    this.flyApp = flyApp;
  }
  
  @Override
  public void run() {
    CrashHelper.reloadProcessName(flyApp);
  }
}
