/*
 * Sets up every process of the input method as it starts. attachBaseContext turns logging off,
 * then, outside GreenPlugin processes, loads config data and may start crash collection, and hands
 * FIGI a Config built from the static process-name maps. onCreate starts the core plugins and
 * FIGI, then initProcess runs APM, per-process setup, service binding and privacy authorization,
 * in that order. Most branches depend on the process name, which is read again through
 * PackageUtils.getProcessName each time it is needed. GreenPlugin processes skip the FIGI-based
 * work and start activities through the framework, and getResources forces the font scale back to
 * default.
 */
package com.iflytek.inputmethod;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.BundleAnalyzeListener;
import app.CrashCollectorServiceListener;
import app.CrashHelperInitListener;
import app.CrashReporter;
import app.DegradeConfigProvider;
import app.PrivacyAuthManager;
import app.FlyConfigs;
import app.FlyLogger;
import app.MonitorStartTask;
import app.PluginConfig;
import app.ProcessInfo;
import app.ProcessNameReloadTask;
import app.ProtocolVersions;
import app.ServiceListProvider;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.configdatalib.manager.dataimport.interfaces.ConfigDataInitDefault;
import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.crashcollect.XLog;
import com.iflytek.figi.BaseDexOptProvider;
import com.iflytek.figi.BaseReminderActivity;
import com.iflytek.figi.Config;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.servicebus.BaseBinderService;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.FlyImeConfigImport;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.apm.ApmHelper;
import com.iflytek.inputmethod.depend.datacollect.apm.LeakHelper;
import com.iflytek.inputmethod.depend.datacollect.apm.StrictModeHelper;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyExtraInfoGetter;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.logutil.LocationLogUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.recovery.RecoveryHelper;
import com.iflytek.inputmethod.remote.AitalkProcessActivity;
import com.iflytek.inputmethod.remote.AitalkProcessService;
import com.iflytek.inputmethod.remote.AssistProcessActivity;
import com.iflytek.inputmethod.remote.MainProcessActivity;
import com.iflytek.inputmethod.remote.MainProcessService;
import com.iflytek.inputmethod.remote.MmpProcessActivity;
import com.iflytek.inputmethod.remote.MmpProcessService;
import com.iflytek.inputmethod.remote.SettingsProcessActivity;
import com.iflytek.inputmethod.remote.SettingsProcessService;
import com.iflytek.inputmethod.remote.assist.AssistAppService;
import com.iflytek.inputmethod.wizard.SpaceLowActivity;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ServiceConnection only so that it can pass itself to bindService in
 * bindAssistAppService; both callbacks are empty.
 */
public class FlyApp extends Application implements ServiceConnection {
    /**
     * Maps each process name to the binder service class FIGI uses in that process;
     * attachBaseContext passes it to Config.setServiceNames. It uses the same five keys as
     * activityClasses.
     */
    private static Map<String, Class<? extends BaseBinderService>> serviceClasses = new HashMap<String, Class<? extends BaseBinderService>>();
    static {
        serviceClasses.put("com.iflytek.inputmethod.zte", MainProcessService.class);
        serviceClasses.put("com.iflytek.inputmethod.assist", AssistAppService.class);
        serviceClasses.put("com.iflytek.inputmethod.settings", SettingsProcessService.class);
        serviceClasses.put("com.iflytek.inputmethod.mmp", MmpProcessService.class);
        serviceClasses.put("com.iflytek.inputmethod.aitalk", AitalkProcessService.class);
    }

    /**
     * Maps each process name to its reminder activity class in the same way; it goes to
     * Config.setActivityNames.
     */
    private static Map<String, Class<? extends BaseReminderActivity>> activityClasses = new HashMap<String, Class<? extends BaseReminderActivity>>();
    static {
        activityClasses.put("com.iflytek.inputmethod.zte", MainProcessActivity.class);
        activityClasses.put("com.iflytek.inputmethod.assist", AssistProcessActivity.class);
        activityClasses.put("com.iflytek.inputmethod.settings", SettingsProcessActivity.class);
        activityClasses.put("com.iflytek.inputmethod.mmp", MmpProcessActivity.class);
        activityClasses.put("com.iflytek.inputmethod.aitalk", AitalkProcessActivity.class);
    }
    /**
     * Maps a plugin view key to a fully qualified activity class name; onCreate passes it to
     * CorePlugins.init before FIGI.App.onCreate runs.
     */
    private static Map<String, String> pluginActivityNames = new HashMap<String, String>();
    static {
        pluginActivityNames.put("DetailView", "com.iflytek.inputmethod.plugin.view.PluginDetailActivity");
        pluginActivityNames.put("DefaultView", "com.iflytek.inputmethod.plugin.view.PluginDefaultActivity");
    }
    /**
     * 辅助进程Service
     */
    private AssistProcessService assistService;

    /**
     * Stays 0 unless attachBaseContext calls CrashHelper.init. That happens only outside
     * GreenPlugin processes, and only when Settings.isGxbOemEnableBackgroundOperation() is true.
     */
    private int crashInitCode;

    /**
     * 启动辅助进程
     */
    private void bindAssistService() {
        // Skipped when FIGI is disabled; attachBaseContext builds the Config with
        // setEnable(!isGreenPluginProcess()).
        if (FIGI.isEnable()) {
            FIGI.getBundleContext().bindService(AssistProcessService.class.getName(), new BundleAnalyzeListener(this));
        }
    }

    /**
     * Returns early when Bugly is open and APM is off. Otherwise it binds AssistProcessService
     * with a CrashCollectorServiceListener in every process except GreenPlugin and assist.
     * initForProcess then calls bindAssistService, so such processes bind the same service a
     * second time with a BundleAnalyzeListener.
     */
    private void initBundleService() {
        if (BuglyHelper.isBuglyOpen() && !ApmHelper.isEnableApm()) {
            if (Logging.isDebugLogging())
                Logging.d("FLYApp", "checkBlcConfig | BuglyHelper.isBuglyOpen---> return");
            return;
        }

        if (!isGreenPluginProcess() && !isAssistProcess()) {
            BundleContext ctx = FIGI.getBundleContext();
            // The bundle context can be null here, so only a debug log is written and no binding
            // is made.
            if (null == ctx) {
                if (Logging.isDebugLogging())
                    Logging.d("FLYApp", "bundleContext is null!");
                return;
            }
            // 辅助进程服务
            ctx.bindService(AssistProcessService.class.getName(), new CrashCollectorServiceListener(this));
        }
    }

    /**
     * Returns the assist process service.
     * @see #setAssistService(AssistProcessService)
     * @return The assist service.
     */
    public AssistProcessService getAssistService() {
        return assistService;
    }

    /**
     * Sets the assist process service.
     * @param service The assist service.
     * @return The given service.
     * @see #getAssistService()
     */
    public AssistProcessService setAssistService(AssistProcessService service) {
        assistService = service;
        return service;
    }

    /**
     * Returns the result of the crash helper initialization.
     */
    public int getCrashInitCode() {
        return crashInitCode;
    }

    /**
     * The static forwarders call the instance methods, so a null app throws NullPointerException.
     */
    public static AssistProcessService setAssistService(FlyApp app, AssistProcessService service) {
        return app.setAssistService(service);
    }

    public static AssistProcessService getAssistService(FlyApp app) {
        return app.getAssistService();
    }

    public static int getCrashInitCode(FlyApp app) {
        return app.getCrashInitCode();
    }

    /**
     * Compares exact process names; attachBaseContext feeds the result to Config.setNeedKillSelf.
     */
    protected boolean isMmpOrSettingsProcess() {
        String processName = PackageUtils.getProcessName(this);
        return "com.iflytek.inputmethod.mmp".equals(processName) || "com.iflytek.inputmethod.settings".equals(processName);
    }

    /**
     * 判断当前进程是否为插件进程
     */
    private boolean isGreenPluginProcess() {
        String processName = PackageUtils.getProcessName(this);
        // Matches by substring, so any process whose name contains either marker counts as a
        // GreenPlugin process; a null name returns false.
        if (processName != null && (processName.contains("GreenPlugin.Manager")
                || processName.contains("GreenPlugin.P"))) {
            return true;
        }
        return false;
    }

    private boolean isAssistProcess() {
        String processName = PackageUtils.getProcessName(this);
        return processName != null
                && "com.iflytek.inputmethod.assist".equals(processName);
    }

    @Override
    public Context getApplicationContext() {
        Context context = super.getApplicationContext();
        // Falls back to the application itself whenever the base context reports null, so callers
        // such as initConfigData never receive null from this call.
        return context != null ? context : this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Debug logging is switched off before any other setup. Every Logging.isDebugLogging()
        // branch below is therefore skipped unless something re-enables it, and the same value is
        // passed to Config.setDebugLogging.
        Logging.setDebugLogging(false);
        LocationLogUtils.setOpen(false);
        String currentProcessName = PackageUtils.getProcessName(this);
        LogAgent.setProcessInfo(base, isAssistProcess(), isGreenPluginProcess());
        // Outside GreenPlugin processes this sets the XLog cache, then loads config data, then
        // queries Settings to decide on crash setup.
        if (!isGreenPluginProcess()) {
            XLog.setCache(30480);
            initConfigData();
            if (Settings.isGxbOemEnableBackgroundOperation()) {
                crashInitCode = CrashHelper.init(this, currentProcessName);
            }
        }
        else {
            // In a GreenPlugin process the only work here is to queue a ProcessNameReloadTask on
            // the serial executor.
            AsyncExecutor.executeSerial(new ProcessNameReloadTask(this));
        }
        BuglyCrashConstants.recordRomInfo();
        CrashReporter listener = new CrashReporter(this);
        // Assist is named as the persistent process, and mmp and settings get needKillSelf set to
        // true. The dex-opt provider authority is the package name plus ".dexopt". FIGI is
        // disabled in GreenPlugin processes.
        FIGI.App.attachBaseContext(this, new Config()
                .setDebugLogging(Logging.isDebugLogging())
                .setActivityNames(activityClasses)
                .setServiceNames(serviceClasses)
                .setLibVersion(ProtocolVersions.defaultVersion)
                .setAPIVersions(ProtocolVersions.protocolVersionMap)
                .setLogCollect(listener)
                .setProcessName(currentProcessName)
                .setPersistentProcessName("com.iflytek.inputmethod.assist")
                .setLoadingActivityName(SpaceLowActivity.class.getName())
                .setNeedKillSelf(isMmpOrSettingsProcess())
                .setPackagePrefix("com.iflytek.inputmethod.zte")
                .setDexOptProvider(BaseDexOptProvider.class, getPackageName() + ".dexopt")
                .setEnable(!isGreenPluginProcess()));
        // Runs after FIGI has been attached, in every process, and tells RecoveryHelper whether
        // this is the assist process.
        RecoveryHelper.init(this, isAssistProcess());
    }

    /**
     * Maps each logical process key to its real name, built from the package name. For example, a
     * package "p" gives "p", "p.assist", "p.settings", "p.aitalk" and "p.mmp". The map capacity of
     * 5 and the list capacity of 4 match the number of entries each one gets.
     */
    private void initConfigData() {
        Map<String, String> blcNames = new HashMap<String, String>(5);
        String mainProcessName = getPackageName();
        blcNames.put("com.iflytek.inputmethod.zte", mainProcessName);
        blcNames.put("com.iflytek.inputmethod.assist", mainProcessName + ".assist");
        blcNames.put("com.iflytek.inputmethod.settings", mainProcessName + ".settings");
        blcNames.put("com.iflytek.inputmethod.aitalk", mainProcessName + ".aitalk");
        blcNames.put("com.iflytek.inputmethod.mmp", mainProcessName + ".mmp");

        // 在FlyApp中初始化ConfigDataManger
        List<ProcessInfo> infoList = new ArrayList<ProcessInfo>(4);
        // Each ProcessInfo pairs a key with a private SharedPreferences file name and mode;
        // FlyConfigs receives the four of them through ServiceListProvider.
        infoList.add(new ProcessInfo("url_blc", "config_data_lib_sp.xml",
                Context.MODE_PRIVATE));
        infoList.add(new ProcessInfo("runconfig", "inner_preferences.xml", Context.MODE_PRIVATE));
        infoList.add(new ProcessInfo("setting", "preferences.xml", Context.MODE_PRIVATE));
        infoList.add(new ProcessInfo("assist_setting", "assistsettings.xml", Context.MODE_PRIVATE));
        FlyConfigs.init(getApplicationContext(), new FlyImeConfigImport(getApplicationContext()),
                new PluginConfig(this, blcNames), new DegradeConfigProvider(this),
                new ServiceListProvider(this, infoList), new FlyLogger(this));
    }

    /**
     * An empty hook: the default config-data initializer is accepted and ignored.
     */
    public void initBundleApiInitDefault(ConfigDataInitDefault initDefault) {
    }

    /**
     * Outside GreenPlugin processes, activity starts go through FIGI with request code -1 and the
     * base context. The one-argument form calls the framework's two-argument startActivity, which
     * needs the NewApi suppression.
     */
    @Override
    @SuppressLint("NewApi")
    public void startActivity(Intent intent) {
        if (!isGreenPluginProcess()) {
            FIGI.startActivityInternal("FLYApp", this, intent, -1, null, null, getBaseContext());
        } else {
            super.startActivity(intent, null);
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (!isGreenPluginProcess()) {
            FIGI.startActivityInternal("FLYApp", this, intent, -1, options, null, getBaseContext());
        } else {
            super.startActivity(intent, options);
        }
    }

    @Override
    public void onCreate() {
        // The trace covers only the superclass, CorePlugins and FIGI startup; it ends before
        // initProcess.
        ApmHelper.startMethodTrace("com.iflytek.figi.framework.FIGIApp#onCreate");
        super.onCreate();
        CorePlugins.init(this, pluginActivityNames);

        // FIGI.App.onCreate runs after CorePlugins.init, and LogAgent is told only afterwards that
        // FIGI is initialized.
        FIGI.App.onCreate();

        LogAgent.setFIGIInited();

        ApmHelper.endMethodTrace();

        initProcess();
    }

    private void initProcess() {
        String currentProcessName = PackageUtils.getProcessName(this);

        if (Logging.isDebugLogging())
            Logging.i("FLYApp", "currentProcessName: " + currentProcessName + " , FlyAPP: " + this + " ,pid: " + android.os.Process.myPid());

        initMobileApm2(currentProcessName);

        if (Logging.isDebugLogging()) {
            RebuildLog.d("FLYApp", "APP_OnCreate_Start", System.nanoTime(), "processname:" + currentProcessName);
        }

        // initForProcess runs between the start and end RebuildLog markers, so with debug logging
        // on the two nanoTime stamps bracket it.
        initForProcess(currentProcessName);

        if (Logging.isDebugLogging()) {
            RebuildLog.d("FLYApp", "APP_OnCreate_End", System.nanoTime(), "processname:" + currentProcessName);
        }

        // Runs last in onCreate, in every process including GreenPlugin ones, with a local asset
        // page and a fixed array of int codes.
        PrivacyAuthManager.init(getApplicationContext(), "file:///android_asset/about/Privacy_Statement.html", new int[]{
                -2, -66, -1064, -9993, -1006, -37, -19, -1022, -1049, -1204
        });
    }

    private void initForProcess(String currentProcessName) {
        // StrictMode is started before any per-process initialization.
        startStrictMode();

        // The exact-name checks only exclude the named processes, and isGreenPluginProcess() must
        // also be true. GreenPlugin initialization therefore runs only in GreenPlugin processes.
        if (!"com.iflytek.inputmethod.settings".equals(currentProcessName) && !"com.iflytek.inputmethod.aitalk".equals(currentProcessName)
                && !"com.iflytek.inputmethod.plugin".equals(currentProcessName) && !"com.iflytek.inputmethod.assist".equals(currentProcessName)
                && !"com.iflytek.inputmethod.mmp".equals(currentProcessName) && isGreenPluginProcess()) {
            GreenPluginUtils.initGp(this, new CrashHelperInitListener(this), true);
        }

        bindAssistAppService();

        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "ProcessName:" + currentProcessName);
        }

        // The crash extra-info callback and the image loader are set up only outside GreenPlugin
        // processes. onLowMemory and onTrimMemory check ImageLoader.isInit for this reason.
        if (!isGreenPluginProcess()) {
            CrashHelper.setExtraInfoCallback(new BuglyExtraInfoGetter());
            ImageLoader.initWrapper();
        }

        initBundleService();

        // The font scale is reset before the assist service is bound; both steps are skipped in
        // GreenPlugin processes.
        if (!isGreenPluginProcess()) {
            resetFontScale();
            bindAssistService();
        }
    }

    private void bindAssistAppService() {
        if (!isGreenPluginProcess()) {
            // BIND_AUTO_CREATE creates AssistAppService if it is not running and keeps it alive
            // while bound; the connection callbacks do nothing.
            bindService(new Intent(this, AssistAppService.class), this, BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    private void resetFontScale() {
        // getResources goes through the override below, which may already have reset the font
        // scale; this then applies a default Configuration once more.
        Resources resources = getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        if (resources != null) {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    private void initMobileApm2(String currentProcessName) {
        if (Logging.isDebugLogging())
            Logging.d("FLYApp", "initMobileApm(), process name is " + currentProcessName);
        // When APM is enabled, APM, LeakCanary and a serial MonitorStartTask for this process all
        // start together.
        if (ApmHelper.isEnableApm()) {
            ApmHelper.initApm(getApplicationContext(), isGreenPluginProcess());
            LeakHelper.initLeakCanary(this);
            AsyncExecutor.executeSerial(new MonitorStartTask(this, currentProcessName));
        }
    }

    private void startStrictMode() {
        StrictModeHelper.start(this);
    }

    @Override
    public Resources getResources() {
        // Resources come from FIGI rather than super, and fontScale is checked on every call. For
        // example, a system fontScale of 1.15 is replaced with setToDefaults, which resets the
        // whole configuration and not just the scale.
        Resources resources = FIGI.App.getResources();
        boolean needResetFontScale = resources.getConfiguration().fontScale != 1.0f;
        if (needResetFontScale) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        // Assets come from the same FIGI resources, so this call also triggers the font-scale
        // check.
        return getResources().getAssets();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "onLowedMemory begin = " + System.currentTimeMillis());
        }
        // Skipped when the image loader was never initialized, as in GreenPlugin processes.
        if (ImageLoader.isInit()) {
            ImageLoader.getWrapper().lowMemory(this);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "onLowedMemory end = " + System.currentTimeMillis());
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "onTrimMemory begin = " + System.currentTimeMillis());
        }
        if (ImageLoader.isInit()) {
            // The trim level is passed through unchanged to the image loader.
            ImageLoader.getWrapper().trimMemory(this, level);
        }
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "onTrimMemory end = " + System.currentTimeMillis());
        }
    }
}
