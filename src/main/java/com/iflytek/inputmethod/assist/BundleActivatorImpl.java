/*
 * Acts as the assist bundle's lifecycle entry point. start builds one shared config, logger and
 * request factory, wires them into the assist handler, operation manager and bundle-update
 * manager, and publishes the results as services keyed by interface class name. The static
 * accessors let helper classes constructed with this activator reach its state, so they only
 * return the core objects after start has run. start also posts a delayed handler message and
 * writes two settings snapshots that are logged only once per flag. stop tears down the handler,
 * the remote callback lists and the core.
 */
package com.iflytek.inputmethod.assist;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.util.Pair;

import app.AssistProxyImpl;
import app.GrayConfigManagerImpl;
import app.NoticeBinderManagerImpl;
import app.AssistCallbackImpl;
import app.ResultCallbackImpl;
import app.AssistSettingsImpl;
import app.NoticeListenerImpl;
import app.OperationCallbackImpl;
import app.MainHandler;
import app.RemoteOperationManagerImpl;
import app.AppConfigImpl;
import app.AssistHandler;
import app.RequestFactory;
import app.OperationManager;
import app.ResultCallback;
import app.ImeLoggerImpl;
import app.LogCollectorAdapter;
import app.MonitorLoggerImpl;
import app.DataProvider;
import app.NoticeManager2;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleActivator;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.assist.bundleupdate.BundleUpdateManagerImpl;
import com.iflytek.inputmethod.blc.IRemoteOperationManager;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IAssistCallback;
import com.iflytek.inputmethod.blc.interfaces.IBlcOperationResultListener;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IAssistProxy;
import com.iflytek.inputmethod.depend.assist.services.IGrayConfigManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.channel.ChannelUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.BizLogger;
import com.iflytek.inputmethod.depend.datacollect.InputLogProxy;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.inputmethod.depend.notice.api.NoticeBinderManager;
import com.iflytek.inputmethod.depend.notice.api.OnNoticeListener;
import com.iflytek.inputmethod.depend.notice.interfaces.INoticeListener;

import java.util.HashMap;

public class BundleActivatorImpl implements BundleActivator {
    private Context appContext;
    private MainHandler handler;
    /**
     * These helpers are built when the activator is constructed, before start assigns the core
     * fields. Any accessor called at that moment returns null.
     */
    private IAssistProxy assistProxy = new AssistProxyImpl(this);
    private IGrayConfigManager grayConfigManager = new GrayConfigManagerImpl(this);
    private NoticeBinderManager noticeBinderManager = new NoticeBinderManagerImpl(this);

    /**
     * Both remote listener lists are created in start, then killed and set to null in stop. After
     * stop, their accessors return null.
     */
    private RemoteCallbackList<IBlcOperationResultListener> operationListeners;
    private RemoteCallbackList<INoticeListener> noticeListeners;
    private AssistHandler assistCore;
    private NoticeManager2 listenerManager;
    private AppConfigImpl appConfig;
    /**
     * Set only through setAssistCallback and null until then. The field below is separate: it is
     * the local callback object handed out by getAssistCallback.
     */
    private IAssistCallback assistCallback;
    private AssistCallback assistCallbackImpl = new AssistCallbackImpl(this);
    private ResultCallback resultCallback = new ResultCallbackImpl(this);
    private IAssistSettings assistSettings = new AssistSettingsImpl(this);
    private OnNoticeListener noticeListener = new NoticeListenerImpl(this);
    private BundleUpdateManagerImpl bundleUpdateManager;
    private OperationManager contentManager;
    private ImeLoggerImpl logCollector;
    private LogCollectorAdapter dataHelper;
    private DataProvider operationCallback = new OperationCallbackImpl(this);

    private InputLogProxy inputLogProxy;
    private MonitorLoggerImpl monitorLogger;

    // Accessors for RemoteOperationManagerImpl, which lives outside this package
    public static OperationManager getRequestManager(BundleActivatorImpl impl) {
        return impl.contentManager;
    }

    public static AssistHandler getBlcController(BundleActivatorImpl impl) {
        return impl.assistCore;
    }

    public static RemoteCallbackList<IBlcOperationResultListener> getResultListenerManager(BundleActivatorImpl impl) {
        return impl.operationListeners;
    }

    public static AssistCallback getAssistCallback(BundleActivatorImpl impl) {
        return impl.assistCallbackImpl;
    }

    /**
     * Overwrites any earlier callback. getRemoteAssistCallback returns whatever was stored last,
     * including null.
     */
    public static void setAssistCallback(BundleActivatorImpl impl, IAssistCallback callback) {
        impl.assistCallback = callback;
    }

    // Accessors for the app implementation classes built on this activator
    public static IAssistCallback getRemoteAssistCallback(BundleActivatorImpl impl) {
        return impl.assistCallback;
    }

    public static RemoteCallbackList<INoticeListener> getNoticeListeners(BundleActivatorImpl impl) {
        return impl.noticeListeners;
    }

    public static NoticeManager2 getNoticeManager(BundleActivatorImpl impl) {
        return impl.listenerManager;
    }

    @Override
    public void start(BundleContext bundleContext) {

        appContext = bundleContext.getApplicationContext();
        // The bundle-specific context returned here is the one kept and passed to every later
        // constructor and to NotificationController.
        appContext = bundleContext.getBundleAppContext(this);
        NotificationController.newInstance(appContext);

        appConfig = new AppConfigImpl(appContext);
        // The factory and the logger depend on each other. The factory is built first, and
        // setImeLogger hands it the logger once the logger exists.
        RequestFactory requestFactory = new RequestFactory(appConfig);
        logCollector = new ImeLoggerImpl(bundleContext, appConfig, requestFactory, operationCallback);
        dataHelper = new LogCollectorAdapter(logCollector.getCollector());
        // assistCore must exist before listenerManager is read from it. It shares resultCallback
        // with the operation manager created below.
        assistCore = new AssistHandler(appContext, bundleContext, appConfig, logCollector, requestFactory, resultCallback);
        requestFactory.setImeLogger(logCollector);
        // Channel data may be absent. The error log is only reported when a channel pair is found,
        // and it is tagged with the config's version.
        Pair<Integer, String> channel = ChannelUtils.getChannel(appContext);
        if (channel != null) {
            ChannelUtils.collectErrorLog(channel, appConfig.getVersion());
        }
        noticeListeners = new RemoteCallbackList<>();

        // The notice manager belongs to assistCore. This activator only attaches its listener here
        // and detaches it in stop.
        listenerManager = assistCore.getNoticeManager();
        listenerManager.setNoticeListener(noticeListener);
        inputLogProxy = new InputLogProxy(logCollector);

        operationListeners = new RemoteCallbackList<>();
        // Uses the same resultCallback and logger as assistCore, so results from both paths reach
        // the same callback object.
        contentManager = new OperationManager(resultCallback, appConfig, logCollector, false);
        monitorLogger = new MonitorLoggerImpl(logCollector);
        bundleUpdateManager = new BundleUpdateManagerImpl(appContext, bundleContext, logCollector);
        // The update manager and the core reference each other: the manager receives the core, and
        // the core takes its assist callback from the manager.
        bundleUpdateManager.setAssistCore(assistCore);
        assistCore.setAssistCallback(bundleUpdateManager.getAssistCallback());
        handler = new MainHandler(this);
        // Posts what code 1 triggers in MainHandler once, five seconds after start. stop drops it
        // if it is still pending.
        handler.sendEmptyMessageDelayed(1, 5000);

        // IAssistProxy is the only service here that stop removes by name.
        bundleContext.publishService(IAssistProxy.class.getName(), assistProxy);
        DownloadBinderManager downloadBinderManager = (DownloadBinderManager) bundleContext.getServiceSync(DownloadBinderManager.class.getName());
        RemoteOperationManagerImpl manager = new RemoteOperationManagerImpl(this);

        // logCollector fills three logger parameters of the stub. The same instance is also
        // published below as both BizLogger and NewUserLogger.
        AssistBinderStub stub = new AssistBinderStub(downloadBinderManager, manager, assistSettings,
                noticeBinderManager, appConfig, logCollector, dataHelper,
                logCollector,logCollector,inputLogProxy,monitorLogger,grayConfigManager,bundleUpdateManager);
        // The wrapper pairs the binder stub with the service's class name before publishing.
        AssistProcessService.Wrapper wrapper = new AssistProcessService.Wrapper(stub, AssistProcessService.class.getName());
        bundleContext.publishService(AssistProcessService.class.getName(), wrapper);

        bundleContext.publishService(IAppConfig.class.getName(), appConfig);
        bundleContext.publishService(NoticeBinderManager.class.getName(), noticeBinderManager);
        bundleContext.publishService(BizLogger.class.getName(), logCollector);
        bundleContext.publishService(NewUserLogger.class.getName(), logCollector);
        bundleContext.publishService(InputLogProxy.class.getName(), inputLogProxy);
        bundleContext.publishService(IAssistSettings.class.getName(), assistSettings);
        bundleContext.publishService(IRemoteOperationManager.class.getName(), manager);
        bundleContext.publishService(IGrayConfigManager.class.getName(), grayConfigManager);
        bundleContext.publishService(BundleUpdateManager.class.getName(), bundleUpdateManager);
        bundleContext.publishService(MonitorLogger.class.getName(), monitorLogger);

        // Passes a server-side config value to CrashHelper. The key is used as given.
        CrashHelper.grayContrl(BlcConfig.getConfigValue("110098"));
        // The snapshot is logged once: the flag is set right after logging, so later starts skip
        // this block. For example, with push notifications enabled, d_switch is "1".
        if (!AssistSettings.isCollectPushNotification()) {
            String d_switch = AssistSettings.isPushNotificationEnable() ? "1" : "0";
            HashMap<String, String> params = new HashMap<>();
            params.put("opcode", "FT92001");
            params.put("d_switch", d_switch);
            LogAgent.collectOpLog(params);
            AssistSettings.setCollectPushNotification(true);
        }

        if (!AssistSettings.isCollectAdOpPage()) {
            int grayCount = BlcConfig.getConfigValue("110087");
            // The switches are inverted: a cancelled ad page or splash screen logs "0", and an
            // active one logs "1".
            String adOpSwitch = AssistSettings.isCancelAdOperationPage() ? "0" : "1";
            String adSplashSwitch = AssistSettings.isCancelADSplashScreen() ? "0" : "1";
            HashMap<String, String> params = new HashMap<>();
            params.put("opcode", "FT93001");
            // Records the raw config value as a number string alongside the two settings switches.
            params.put("d_switch_ad_all", String.valueOf(grayCount));
            params.put("d_switch_ad_op", adOpSwitch);
            params.put("d_switch_ad_splash", adSplashSwitch);
            LogAgent.collectOpLog(params);
            AssistSettings.setCollectAdOpPage(true);
        }
    }

    @Override
    public void stop(BundleContext bundleContext) {
        // Of the services published in start, only the proxy is unpublished here.
        bundleContext.removeService(IAssistProxy.class.getName());
        bundleUpdateManager.destroy();
        if (Logging.isDebugLogging()) {
            Logging.e("BundleActivatorImpl", "assist onDestroy");
        }
        // A null token removes every pending message and callback, including the delayed code-1
        // message if it has not fired.
        handler.removeCallbacksAndMessages(null);
        // kill unregisters every remote callback. Setting the field to null afterwards makes later
        // accessor calls return null instead of a dead list.
        if (operationListeners != null) {
            operationListeners.kill();
            operationListeners = null;
        }
        if (noticeListeners != null) {
            noticeListeners.kill();
            noticeListeners = null;
        }

        // The listener is detached before the core is destroyed, so the core's notice manager no
        // longer holds this activator's listener during teardown.
        listenerManager.setNoticeListener(null);
        assistCore.destroy();
    }
}
