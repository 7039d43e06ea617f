package app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.View;

import dalvik.system.DexClassLoader;

import java.util.Map;

/** 动态分析，能够反射大多数的类，进而调用其方法 */
public class HookPool implements ErrorHandler {
  /**
   * Resolves hidden framework classes, fields and methods once in initialize() and caches the
   * handles. The getters return those handles, which stay null when a lookup was skipped or
   * failed.
   */
  private static String TAG = "HackPool";
  private ReflectClass<Object> activityManagerNativeTarget;
  private ReflectClass<Object> activityThreadTarget;
  private ReflectClass<Resources> resourcesTarget;
  private ReflectClass<Runtime> runtimeTarget;
  private ReflectClass<Application> applicationTarget;
  private ReflectClass<AssetManager> assetManagerTarget;
  private ReflectClass<Object> loadedApkTarget;
  private ReflectClass<ClassLoader> classLoaderTarget;
  private ReflectClass<Object> contextImplTarget;
  private ReflectClass<ContextWrapper> contextWrapperTarget;
  private ReflectClass<ContextThemeWrapper> themeWrapperTarget;
  private ReflectClass<Instrumentation> instrumentationTarget;
  private ReflectClass<Object> activityRecordTarget;
  private ReflectClass<Object> configChangeTarget;
  private ReflectClass<Handler> handlerTarget;
  private ReflectClass<View> viewTarget;
  private ReflectClass<InputMethodService> inputMethodServiceTarget;

  private MethodInvoker currentActivityThreadMethod;
  private MethodInvoker attachMethod;
  private MethodInvoker addAssetPathMethod;
  private MethodInvoker isUpToDateMethod;
  private MethodInvoker execStartActivityMethod;
  private MethodInvoker execStartFragmentMethod;
  private MethodInvoker getClassLoaderMethod;
  private MethodInvoker loadMethod;
  private MethodInvoker loadLibraryMethod;
  private MethodInvoker findLibraryMethod;

  private FieldAccessor<Object, Map<String, Object>> packagesField;
  private FieldAccessor<Object, Instrumentation> instrumentationField;
  private FieldAccessor<Object, ActivityInfo> activityInfoField;
  private FieldAccessor<Object, Intent> intentField;
  private FieldAccessor<Object, Configuration> configField;
  private FieldAccessor<Object, Resources> loadedApkResourcesField;
  private FieldAccessor<Object, ClassLoader> loaderField;
  private FieldAccessor<Object, Resources> contextResourcesField;
  private FieldAccessor<Object, Resources.Theme> contextThemeField;
  private FieldAccessor<Object, Object> handlerField;
  private FieldAccessor<Handler, Handler.Callback> callbackField;
  private FieldAccessor<ContextThemeWrapper, Context> themeWrapperBaseField;
  private FieldAccessor<ContextWrapper, Context> contextWrapperBaseField;
  private FieldAccessor<ContextThemeWrapper, Resources> themeWrapperResourcesField;
  private FieldAccessor<View, Resources> viewResourcesField;
  private FieldAccessor<ContextThemeWrapper, Resources.Theme> themeWrapperThemeField;
  private FieldAccessor<Object, String> appDirField;
  private FieldAccessor<Resources, AssetManager> assetsField;
  private FieldAccessor<AssetManager, Boolean> redirectDrawableField;
  private FieldAccessor<InputMethodService, View> rootViewAccessor;
  private FigiExceptionHandler errorReporter;
  private ErrorLog2 errorLog;


  /**
   * These are static, so the most recent HookPool to initialize sets them for every caller. The
   * four invokers are assigned only when the LexFile target class resolved.
   */
  public static MethodInvoker loadLexFileMethod;
  public static MethodInvoker loadLexClassMethod;
  public static MethodInvoker closeLexFileMethod;
  public static ReflectClass<Object> lexFileClass;
  public static ReflectClass<DexClassLoader> dexClassLoaderClass;
  public static MethodInvoker findClassMethod;

  /**
   * The log starts empty; lookup failures reported through handleException are appended to it.
   */
  public HookPool(FigiExceptionHandler errorReporter) {
    this.errorReporter = errorReporter;
    this.errorLog = new ErrorLog2("Hack Exception:");
  }

  /**
   * Order matters: field accessors and method invokers are built from the class targets, so
   * initClassTargets must run first. A ReflectException stops the remaining steps and leaves later
   * handles null. The collected log is then reported and dropped.
   */
  public void initialize() {
    try {
      initClassTargets();
      initFieldAccessors();
      initMethodInvokers();
    } catch (ReflectException e) {
      errorReporter.report(12, errorLog.toString());
      this.errorLog = null;
    }
  }

  /**
   * Each target gets this object as its error handler, so lookup failures are routed to
   * handleException.
   */
  private void initClassTargets() throws ReflectException {
    activityManagerNativeTarget = new ReflectClass<>("android.app.ActivityManagerNative",this);
    activityThreadTarget = new ReflectClass<>("android.app.ActivityThread",this);
    activityRecordTarget = new ReflectClass<>("android.app.ActivityThread$ActivityClientRecord",this);
    configChangeTarget = new ReflectClass<>("android.app.ActivityThread$ConfigChangeData",this);
    applicationTarget = new ReflectClass<>(Application.class, this);
    assetManagerTarget = new ReflectClass<>(AssetManager.class, this);
    classLoaderTarget = new ReflectClass<>(ClassLoader.class, this);

    contextImplTarget = new ReflectClass<>("android.app.ContextImpl",this);
    themeWrapperTarget = new ReflectClass<>(ContextThemeWrapper.class, this);
    contextWrapperTarget = new ReflectClass<>(ContextWrapper.class, this);
    viewTarget = new ReflectClass<>(View.class, this);

    // ActivityThread$PackageInfo == LoadedApk
    if (Build.VERSION.SDK_INT <= 8) {
      loadedApkTarget = new ReflectClass<>("android.app.ActivityThread$PackageInfo",this);
    } else {
      loadedApkTarget = new ReflectClass<>("android.app.LoadedApk",this);
    }
    resourcesTarget = new ReflectClass<>(Resources.class, this);

    instrumentationTarget = new ReflectClass<>("android.app.Instrumentation",this);
    runtimeTarget = new ReflectClass<>(Runtime.class,this);
    handlerTarget = new ReflectClass<>(Handler.class,this);
    inputMethodServiceTarget = new ReflectClass<>(InputMethodService.class,this);

    // This class may not exist on the device, so initMethodInvokers checks getTargetClass() before
    // using it.
    lexFileClass = new ReflectClass<>("dalvik.system.LexFile",this);
    dexClassLoaderClass = new ReflectClass<>(DexClassLoader.class, this);
  }

  /**
   * Needs every target from initClassTargets. Accessors inside a try are optional: a failure
   * leaves them null instead of aborting initialize, so their getters can return null.
   */
  private void initFieldAccessors() throws ReflectException {
    packagesField = activityThreadTarget.field("mPackages").ofGenericType(Map.class);
    instrumentationField = activityThreadTarget.field("mInstrumentation").ofType(Instrumentation.class);
    handlerField = activityThreadTarget.field("mH");
    activityInfoField = activityRecordTarget.field("activityInfo").ofType(ActivityInfo.class);
    intentField = activityRecordTarget.field("intent").ofType(Intent.class);
    // Only the configuration-change path in DelegateHandlerCallback reads this, and it checks for
    // null first.
    try {
      configField = configChangeTarget.field("config").ofType(Configuration.class);
    }catch (Exception e){
    }

    contextResourcesField = contextImplTarget.field("mResources").ofType(Resources.class);
    contextThemeField = contextImplTarget.field("mTheme").ofType(Resources.Theme.class);
    themeWrapperBaseField = themeWrapperTarget.field("mBase").ofType(Context.class);
    viewResourcesField = viewTarget.field("mResources").ofType(Resources.class);
    themeWrapperThemeField = themeWrapperTarget.field("mTheme").ofType(Resources.Theme.class);

    // getDeclaredField throws NoSuchFieldException instead of returning null, so a missing field
    // lands in the catch. themeWrapperResourcesField then stays null, as it does below SDK 17.
    try {
      // ContextThemeWrapper may declare its own mResources from SDK 17 on
      if (Build.VERSION.SDK_INT >= 17 &&
          themeWrapperTarget.getTargetClass().getDeclaredField("mResources") != null) {
        themeWrapperResourcesField = themeWrapperTarget.field("mResources").ofType(Resources.class);
      }
    } catch (NoSuchFieldException e) {
      if (FigiLogger.isDebugEnabled()) {
        FigiLogger.warn(TAG, "mResources not found in SDK " + Build.VERSION.SDK_INT, e);
      }
    }
    contextWrapperBaseField = contextWrapperTarget.field("mBase").ofType(Context.class);

    appDirField = loadedApkTarget.field("mAppDir").ofType(String.class);
    loaderField = loadedApkTarget.field("mClassLoader").ofType(ClassLoader.class);
    loadedApkResourcesField = loadedApkTarget.field("mResources").ofType(Resources.class);

    assetsField = resourcesTarget.field("mAssets").ofType(AssetManager.class);
    callbackField = handlerTarget.field("mCallback").ofType(Handler.Callback.class);

    try {
      redirectDrawableField = assetManagerTarget.field("mTryToGetRedirectedDrawable")
          .ofType(Boolean.class);
    } catch (Exception e) {
      // optional field
    }
    rootViewAccessor = inputMethodServiceTarget.field("mRootView").ofType(View.class);
  }

  public FieldAccessor<InputMethodService, View> getInputRootView() {
    return rootViewAccessor;
  }


  public MethodInvoker getFindLibraryMethod() {
    return findLibraryMethod;
  }

  /**
   * Needs the class targets. The execStartActivity signature picked here must match the argument
   * lists the starter classes pass.
   */
  @SuppressLint("NewApi")
  private void initMethodInvokers() throws ReflectException {
    currentActivityThreadMethod = activityThreadTarget.staticMethod("currentActivityThread");
    attachMethod = applicationTarget.method("attach", Context.class);

    addAssetPathMethod = assetManagerTarget.method("addAssetPath", String.class);
    isUpToDateMethod = assetManagerTarget.method("isUpToDate", Boolean.class);
    findLibraryMethod = classLoaderTarget.method("findLibrary", String.class);
    // From SDK 16, execStartActivity takes a trailing options Bundle; up to 15 it ends at the
    // request code.
    if (Build.VERSION.SDK_INT > 15) {
      execStartActivityMethod = instrumentationTarget.method(
          "execStartActivity", Context.class, IBinder.class,
          IBinder.class, Activity.class, Intent.class, int.class, Bundle.class);
    } else {
      execStartActivityMethod = instrumentationTarget.method(
          "execStartActivity", Context.class, IBinder.class,
          IBinder.class, Activity.class, Intent.class, int.class);
    }

    //andv 6.0之后么有去支持fragment
    if (Build.VERSION.SDK_INT > 22) {
      if (FigiLogger.isDebugEnabled()) {
        FigiLogger.error(TAG, "SDK level too high, can not shadow execStartActivityFragment");
      }
    } else if (Build.VERSION.SDK_INT > 15) {
      execStartFragmentMethod = InstrumentationHelper.getFragmentStartMethod(instrumentationTarget);
    } else {
      // Errors are caught as well as exceptions, so a failing legacy lookup leaves the invoker
      // null instead of ending initialize.
      try {
        execStartFragmentMethod = InstrumentationHelper.getLegacyFragmentStartMethod(instrumentationTarget);
      } catch (Exception e) {
        if (FigiLogger.isDebugEnabled()) {
          FigiLogger.debug(TAG, e.toString());
        }
      } catch (Error e) {
        if (FigiLogger.isDebugEnabled()) {
          FigiLogger.debug(TAG, e.toString());
        }
      }

    }
    getClassLoaderMethod = loadedApkTarget.method("getClassLoader", new Class[0]);
    loadLibraryMethod = runtimeTarget.method("loadLibrary", String.class,ClassLoader.class);
    loadMethod = runtimeTarget.method("load", String.class,ClassLoader.class);
    // Skipped when the LexFile class did not resolve; the static invokers then keep their earlier
    // values.
    if (lexFileClass != null && lexFileClass.getTargetClass() != null) {
      loadLexFileMethod = lexFileClass.method("loadLex",String.class,int.class);
      loadLexClassMethod = lexFileClass.method("loadClass", String.class,ClassLoader.class);
      closeLexFileMethod = lexFileClass.method("close", new Class[0]);
      findClassMethod = dexClassLoaderClass.method("findClass", String.class);
    }
  }

  public MethodInvoker getLoadLibraryMethod() {
    return loadLibraryMethod;
  }

  public MethodInvoker getLoadMethod() {
    return loadMethod;
  }

  public MethodInvoker getGetClassLoaderMethod() {
    return getClassLoaderMethod;
  }

  /**
   * Records every lookup failure and returns true. The log is recreated here because initialize
   * nulls it after reporting.
   */
  @Override
  public boolean handleException(ReflectException e) {
    if (this.errorLog == null) {
      this.errorLog = new ErrorLog2("Hack Exception:");
    }
    this.errorLog.add(e);
    return true;
  }

  public MethodInvoker getCurrentActivityThreadMethod() {
    return currentActivityThreadMethod;
  }

  public FieldAccessor<Object, Map<String, Object>> getPackagesField() {
    return packagesField;
  }

  public FieldAccessor<Object, ClassLoader> getClassLoaderField() {
    return loaderField;
  }

  public FieldAccessor<Object, Instrumentation> getInstrumentationField() {
    return instrumentationField;
  }

  public FieldAccessor<ContextThemeWrapper, Resources> getThemeWrapperResources() {
    return themeWrapperResourcesField;
  }

  public FieldAccessor<ContextThemeWrapper, Resources.Theme> getThemeWrapperTheme() {
    return themeWrapperThemeField;
  }

  public FieldAccessor<View, Resources> getViewResources() {
    return viewResourcesField;
  }

  public MethodInvoker getExecStartActivityMethod() {
    return execStartActivityMethod;
  }

  public MethodInvoker getExecStartFragmentMethod() {
    return  execStartFragmentMethod;
  }

  public MethodInvoker getAddAssetPathMethod() {
    return addAssetPathMethod;
  }

  public FieldAccessor<Object, Resources> getContextResources() {
    return contextResourcesField;
  }

  public FieldAccessor<Object, Resources.Theme> getContextTheme() {
    return contextThemeField;
  }

  public FieldAccessor<Object, Object> getHandlerField() {
    return handlerField;
  }

  public FieldAccessor<Handler, Handler.Callback> getCallbackField() {
    return callbackField;
  }

  public FieldAccessor<AssetManager, Boolean> getRedirectDrawableField() {
    return redirectDrawableField;
  }

  public FieldAccessor<Object, Configuration> getConfigField() {
    return configField;
  }
}
