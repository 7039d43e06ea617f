/*
 * Returns the list handed to its constructor, the same instance on every call, as the process
 * list.
 */
package app;

import com.iflytek.inputmethod.FlyApp;

import java.util.List;

public class ServiceListProvider implements ProcessListProvider {
  final FlyApp flyApp;
  final List services;

  public ServiceListProvider(FlyApp flyApp, List services) {
    this.flyApp = flyApp;
    this.services = services;
  }
  
  @Override
  public List<ProcessInfo> getProcessList() {
    return services;
  }
}
