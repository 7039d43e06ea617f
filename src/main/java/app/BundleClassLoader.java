/*
 * Loads classes and native libraries for one bundle. It searches the bundle's own dex file and
 * library directory first, then a ReLinker directory, then a separately set parent loader. Callers
 * must supply the parent loader and the HookPool through the setters before lookups fall back to
 * them. Exceptions from parent class lookups are collected instead of thrown.
 */
package app;

import android.content.Context;

import com.iflytek.figi.services.ReLinker;

import dalvik.system.DexFile;

import java.io.File;

public class BundleClassLoader extends ClassLoader {
  private final DexFile dexFile;
  private final String bundleName;
  private ClassLoader parentLoader;
  private String libraryPath;
  private Context context;
  private final Context baseContext;
  private BundleLoadException loadException;
  private HookPool hookPool;

  public Context getContext() {
    return context;
  }

  public void setContext(Context ctx) {
    context = ctx;
  }

  public BundleClassLoader(Context baseContext, ClassLoader parent, DexFile dexFile,
      String libraryPath,
      String bundleName) {
    // Makes the loader of Object the parent. The inherited loadClass therefore asks that loader
    // before calling this class's findClass.
    super(Object.class.getClassLoader());
    this.baseContext = baseContext;
    this.bundleName = bundleName;
    this.dexFile = dexFile;
    this.libraryPath = libraryPath;
    // Collects every exception raised by the parent fallback in findClass.
    loadException = new BundleLoadException("bundle class loader exception");
  }

  @Override
  public Class<?> findClass(String name) throws ClassNotFoundException {
    Class<?> cls = null;
    // Tries the bundle's own dex first and asks the parent only when the dex has no such class. A
    // parent failure is recorded, so the method can return null instead of throwing.
    if (dexFile != null) {
      cls = dexFile.loadClass(name, this);
    }
    if (cls == null) {
      try {
        cls = parentLoader.loadClass(name);
        if (cls != null) {
          return cls;
        }
      } catch (Exception ex) {
        loadException.addException(ex);
      }
    }
    return cls;
  }

  @Override
  public String findLibrary(String name) {
    if (FigiLogger.isDebugEnabled()) {
      FigiLogger.info("BundleClassLoader", "findLibrary: " + name);
    }
    //第一步在dex的lib目录找
    String mapName = System.mapLibraryName(name);
    File library = new File(libraryPath, mapName);
    if (library != null && library.exists()) {
      return library.getAbsolutePath();
    }

    String relinkerPath = ReLinker.getRelinkerSoPath(baseContext);
    if(relinkerPath != null){
      // Makes sure a directory such as dir becomes dir/ before libfoo.so is appended.
      if(!relinkerPath.endsWith(File.separator)){
        relinkerPath += File.separator;
      }

      File relinkerFile = new File(relinkerPath + mapName);
      if(relinkerFile.exists() && relinkerFile.isFile()){
        if (FigiLogger.isDebugEnabled()) {
          FigiLogger.debug("BundleClassLoader", "findLibrary use relinker path: " + relinkerFile.getAbsolutePath());
        }
        return relinkerFile.getAbsolutePath();
      }
    }

    //在自己的classloader里找不到再找parent的
    try {
      // findLibrary is protected on ClassLoader, so it is reached by reflection through HookPool.
      // Any failure, including an unset hookPool, ends in null.
      return (String) hookPool.getFindLibraryMethod().invoke(parentLoader, name);
    } catch (Exception e) {
    }
    return null;
  }

  public void setHookPool(HookPool hackPool) {
    this.hookPool = hackPool;
  }

  public void setParentLoader(ClassLoader parentLoader) {
    this.parentLoader = parentLoader;
  }
}
