/*
 * Serves the caller-supplied map as the authority map, returning the same instance on each call.
 */
package app;

import com.iflytek.inputmethod.FlyApp;

import java.util.Map;

public class PluginConfig implements AuthProvider {
  final FlyApp flyApp;
  final Map extras;

  public PluginConfig(FlyApp flyApp, Map extras) {
    this.flyApp = flyApp;
    this.extras = extras;
  }

  @Override
  public Map<String, String> getAuthMap() {
    return this.extras;
  }

  /**
   * @return 映射表中主进程名对应的值
   */
  @Override
  public String getDefaultAuth() {
    // Returns null when the map has no such key. A non-String value makes the cast throw
    // ClassCastException.
    return (String) this.extras.get("com.iflytek.inputmethod.zte");
  }
}
