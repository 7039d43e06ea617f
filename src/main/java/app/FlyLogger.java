/*
 * Sends each diagnostic message to CrashHelper under the fixed tag Flyconfig and each error to
 * throwCatchException. Unlike CrashReporter, neither call first checks CrashHelper.isInit().
 */
package app;

import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * 将配置模块的日志和异常转交CrashHelper
 */
public class FlyLogger implements DiagnosticListener {
  final FlyApp flyApp;

  public FlyLogger(FlyApp flyApp) {
    this.flyApp = flyApp;
  }

  @Override
  public void onMessage(String message) {
    CrashHelper.log("Flyconfig", message);
  }

  @Override
  public void onError(Throwable throwable) {
    CrashHelper.throwCatchException(throwable);
  }
}
