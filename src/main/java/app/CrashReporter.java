/*
 * Implements BundleLogger by passing tags, messages and throwables on to CrashHelper, with each
 * call gated on CrashHelper.isInit().
 */
package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * 崩溃记录器
 * 
 */
public class CrashReporter implements BundleLogger {
  final FlyApp flyApp;

  public CrashReporter(FlyApp flyApp) {
    this.flyApp = flyApp;
  }

  @Override
  public void log(String tag, String message) {
    // CrashHelper未初始化时忽略
    if (CrashHelper.isInit()) {
      CrashHelper.log(tag, message);
    }
  }

  @Override
  public void log(Throwable thr) {
    // CrashHelper未初始化时忽略
    if (CrashHelper.isInit()) {
      CrashHelper.throwCatchException(thr);
    }
  }
}
