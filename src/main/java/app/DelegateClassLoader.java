/*
 * Serves as the app-wide class loader. It asks each registered bundle loader before its own path,
 * and makes sure a bundle's activity or service is installed before that class is loaded.
 * loadClass first passes each name through resolveComponent. resolveComponent installs the owning
 * bundle when needed and may swap a failed activity for the fallback activity. A static cache of
 * every bundle's component names is shared by all instances and guarded by the class lock.
 */
package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.FigiConstants;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.figi.services.ActivityOrServiceHook;

import dalvik.system.PathClassLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

public class DelegateClassLoader extends PathClassLoader {
  /**
   * Never changed in place; addBundleLoader swaps in a new list.
   */
  private ArrayList<BundleClassLoader> bundleClassLoaders = new ArrayList<>();
  /**
   * Filled lazily from FIGI's bundle info and shared across instances.
   */
  public static HashSet<String> componentNames = new HashSet<>();

  /**
   * Walks the loaders in registration order and keeps the first non-null class. A
   * ClassNotFoundException from one loader stops the walk and propagates.
   */
  private Class<?> findInBundles(String className) throws ClassNotFoundException {
    Class<?> foundClass = null;
    for (BundleClassLoader bundleClassLoader : bundleClassLoaders) {
      foundClass = bundleClassLoader.loadClass(className);
      if (foundClass != null) {
        break;
      }
    }
    return foundClass;
  }

  private void loadComponentNames(){
    synchronized (DelegateClassLoader.class) {
    // Loads only while the set is empty. The first call collects every bundle's activities and
    // services and later calls reuse them. If no bundle lists any, the scan repeats on each call.
    if(componentNames.size() <= 0){
      for(Map.Entry<String,BundleInfo> infoEntry:FIGI.getBundleInfo().entrySet()){
        BundleInfo bundleInfo = infoEntry.getValue();
        if(bundleInfo.getActivities() != null){
          componentNames.addAll(bundleInfo.getActivities());
        }
        if(bundleInfo.getServices() != null){
          componentNames.addAll(bundleInfo.getServices());
        }
      }
    }
    }
  }

  public String resolveComponent(String className){
    loadComponentNames();
    boolean listed;
    synchronized (DelegateClassLoader.class) {
      // An empty set lists nothing, so every name is treated as a possible component.
      listed = componentNames.size() <= 0 || componentNames.contains(className);
    }
    if (className == null || listed) {

      // component type 1: activity, 3: service
      //保证在startActivity之前，activity类加载成功，确保befor->bundleInstall成功
      ActivityLoadState activityLoadState = PluginManager2
          .getLoadState(1, className);
      // Installs only when the class is not already loaded as either an activity or a service. A
      // match as an activity is tried before a match as a service.
      if(activityLoadState == null || !activityLoadState.isLoaded()){
        //保证在startService之前，service类加载成功
        ActivityLoadState serviceLoadState = PluginManager2
            .getLoadState(3, className);
        if(serviceLoadState == null || !serviceLoadState.isLoaded()){
          if(PluginManager2.findComponent(1, className) != null){
            if(!PluginManager2.installComponent(1, className).isSuccess()){
              // After a failed activity install, the fallback activity name is returned, and
              // loadClass loads that class in place of the requested one.
              ActivityOrServiceHook.throwNewActivityException(FigiConstants.FALLBACK_ACTIVITY);
              return FigiConstants.FALLBACK_ACTIVITY;
            }
          }else if(PluginManager2.findComponent(3, className) != null){
            if(!PluginManager2.installComponent(3, className).isSuccess()){
              // After a failed service install, the original name is kept.
              ActivityOrServiceHook.throwNewServiceException(className);
            }
          }
        }
      }
    }

    return className;
  }

  @Override
  protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {

      // May swap the name, so asking for an activity whose install failed yields the fallback
      // class.
      name = resolveComponent(name);

      Class<?> foundClass = findInBundles(name);

      if (foundClass != null) {
        return foundClass;
      }

    // Names that no bundle provides go through PathClassLoader's normal delegation.
    return super.loadClass(name, resolve);
  }

  public DelegateClassLoader(ClassLoader parent) {
    // Passes "." as the dex path; lookups then depend on the parent and the bundle loaders.
    super(".", parent);
  }

  @Override
  protected Class<?> findClass(String name) throws ClassNotFoundException {

    Class<?> foundClass = findInBundles(name);

    // Falls back to the parent only when no bundle has the class. The parent's own
    // ClassNotFoundException propagates unchanged.
    if (foundClass == null) {
      if (FigiLogger.isDebugEnabled()) {
        FigiLogger.logError("DelegateClassLoader",
            "findClass: " + name + " cls: " + foundClass + "   " + bundleClassLoaders.size(),
            false);
      }
      final ClassLoader parentClassLoader = getParent();
      foundClass = parentClassLoader.loadClass(name);
      if (foundClass == null) {
        throw new ClassNotFoundException("Can't find class by figi " + name);
      }
    }
    return foundClass;
  }

  public void addBundleLoader(BundleClassLoader bundleClassLoader) {
    // Copies the list, appends, and swaps the reference, so a findInBundles loop already iterating
    // the old list is not disturbed.
    ArrayList loaders = new ArrayList(this.bundleClassLoaders);
    loaders.add(bundleClassLoader);
    this.bundleClassLoaders = loaders;
  }
}
