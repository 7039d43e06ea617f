/*
 * getAuthMap builds a new one-entry HashMap on every call, so a caller may modify the result
 * without affecting later calls.
 */
package app;

import com.iflytek.inputmethod.FlyApp;

import java.util.HashMap;
import java.util.Map;

public class DegradeConfigProvider implements AuthMapProvider {
  final FlyApp flyApp;

  public DegradeConfigProvider(FlyApp flyApp) {
    this.flyApp = flyApp;
  }

  /**
   * @return 主进程名到降级服务类名的映射
   */
  @Override
  public Map<String, String> getAuthMap() {
    // The initial capacity of 1 matches the single entry put below.
    HashMap<String, String> extras = new HashMap(1);
    extras.put("com.iflytek.inputmethod.zte", "com.iflytek.inputmethod.remote.config.MainDegradeService");
    return extras;
  }
}
