/*
 * Acts as the central controller to which an input method service hands its lifecycle, editor,
 * key, gesture and configuration callbacks, and which fans them out to a web of keyboard,
 * candidate, decoder and logging modules. The constructor builds only the soft-window controller
 * and the show controller. onCreate first connects the assist proxy and obtains the business hub
 * and the smart and speech decoders, then builds and cross-wires the remaining modules. onDestroy
 * first unregisters receivers, observers and pending messages, then releases modules and published
 * services. Mode and layout changes return through the listener methods, which recompute the
 * decoder's input mode and the status icon. Notices either go straight to the plugin registry or a
 * download task, or are posted to the message handler.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.api.search.interfaces.ISmartSearchSug;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.BizLogger;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.bundleupdate.InputMethodLogger;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.download.ImeInstallListener;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.clipboard.IClipBoard;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.main.services.IClipBoardCallBack;
import com.iflytek.inputmethod.depend.main.services.ICustomPhraseCallBack;
import com.iflytek.inputmethod.depend.main.services.IImeCore;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IMainSettings;
import com.iflytek.inputmethod.depend.main.services.IRemoteAccountService;
import com.iflytek.inputmethod.depend.main.services.ImeProxy;
import com.iflytek.inputmethod.depend.main.services.ime.IImeLifeCycle;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.api.OnNoticeListener;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.interfaces.IPluginInitFinish;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechDecode;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.List;
import java.util.Map;

/**
 * Implements many callback interfaces so that the modules it builds can be handed this one object
 * in different roles, for example as mode and layout listener for the keyboard state, as candidate
 * page info source for the smart decoder and as install listener for the assist service. Most
 * fields stay null until onCreate, so every callback other than those guarded by null checks
 * assumes onCreate has run.
 */
public final class ImeManager implements ImeServiceProvider, ImeStateListener, CompletionCallback,
        KeyboardEventListener, LayoutListener, ModeListener, InputLoggerProvider, Refreshable,
        LogCollector, BundleServiceListener, ISmartSearchSug, ImeInstallListener, ImeProxy, OnNoticeListener,
        CandidatePageInfoGetter {

    /**
     * Null until the search-sug service is delivered, and set back to null in releaseCoreModules;
     * every read here checks for null first.
     */
    ISearchSugManager searchSugManager;
    /**
     * Created in the constructor, bound in initBusinessService and unbound in releaseCoreModules;
     * the same instance must be used for both calls.
     */
    private BundleServiceListener remoteContactListener;
    /**
     * Passed both to bindService and unBindService, so it is built once with the object rather
     * than per call.
     */
    private SearchSugServiceListener searchSugBindListener = new SearchSugServiceListener(this);
    /**
     * Written by onStateChanged; while it is false at teardown and new-user logging is on,
     * unregisterAll posts one forced operation record, then resets it to false.
     */
    private boolean selectLogDisabled;
    /**
     * Built in the constructor so that it exists before onCreate; it is passed to other modules as
     * IImeCore, ImeConfig, input connection and input service.
     */
    SoftWindowController imeCore;
    private ImeShowController imeShow;
    MusicKeyboardController sessionHelper;
    private DecodeResultHandler popupHelper;
    /**
     * Mirrors whether the status icon is currently shown, so that hideStatusIcon is only called
     * while the icon is shown; refreshStatusIcon stores the value returned by
     * keyEventHandler.updateStatusIcon.
     */
    private boolean statusIconShown;
    private InputStateController inputStateController;
    /**
     * Cached copy of the assist input logger's collection flag, refreshed in initAfterConnect and
     * on each onStartInputView; it gates cursor reporting in onUpdateSelection, and is false
     * whenever no logger is available.
     */
    private boolean inputLogCollected;
    private DictInstallManager imeInstaller;

    DefaultInputViewManager candidateViewManager;
    DefaultInputModeManager keyboardState;
    MenuStateController candidateManager;
    InputDataManager decodeManager;
    TalkbackStateController predictManager;
    /**
     * Optional observer; each lifecycle callback forwards to it only when it is non-null, so it
     * has to be set before onCreate to see the create event.
     */
    private IImeLifeCycle lifeCycle;

    private DeviceCapability keyEventHandler;
    ViewDelegate lifecycleHelper;
    private ImeController statusProvider;
    private FullscreenController fullscreenController;
    IRemoteContactManager remoteContactManager;
    /**
     * Carries message codes 1 and 3, which unregisterAll removes, and code 4, which
     * onFinishInputView schedules with a delay and onStartInputView cancels.
     */
    private ImeMessageHandler mainHandler;
    private InputLoggerProxy inputCallbackManager;
    ClipBoardImpl clipBoardService;
    CustomPhraseManager customPhraseService;
    private BiuBiuImpl biuBiuService;
    private IClipBoardCallBack clipBoardCallBack;
    private ICustomPhraseCallBack customPhraseCallBack;

    private SettingsContentObserver settingsObserver;
    private SpeechDecode speechDecode;
    SmartDecode smartDecode;
    private InputLogCallbackImpl inputCallback;
    private TranslateModeManager inputViewHelper;
    private KeyboardSettings appConfigHelper;
    private InputModeConfig settingsHelper;
    private BusinessHub serviceFactory;
    /**
     * Registered in registerReceivers with the action filter built there, and unregistered in
     * unregisterAll inside a try, because registration may have failed.
     */
    protected BroadcastReceiver commitReceiver = new ImeActionReceiver(this);

    /**
     * Registered for package-removed broadcasts by registerPackageReceiver.
     */
    protected BroadcastReceiver packageReceiver = new ImeSecondaryActionReceiver(this);
    AssistServiceProxy assistService;

    InputMethodService inputMethodService;

    /**
     * Created in initCoreModules; unregisterAll and the fold-state logging check it for null
     * before use.
     */
    private NetEngineHandler2 statCollector;

    private BundleContext bundleContext;

    ReceiverManager inputEditorHelper;

    /**
     * Only the listener and the two controllers that take this object are built here; everything
     * that needs the service context waits for onCreate.
     */
    public ImeManager(BundleContext context) {
        remoteContactListener = new ImeConnectionListener(this);
        bundleContext = context;
        imeCore = new SoftWindowController(this);
        imeShow = new ImeShowController(this);
    }

    /**
     * Reports false until the search-sug service has been delivered and after it has been
     * released.
     */
    @Override
    public boolean isSmartSearchSugOn() {
        if (searchSugManager != null) {
            return searchSugManager.isSmartSearchSugOn();
        } else {
            return false;
        }
    }

    /**
     * Must be called before onCreate for the observer to receive onCreate; later calls only affect
     * the events that follow.
     */
    public void setLifeCycle(IImeLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    /**
     * The order is required: imeCore receives the service before anything reads it; the handler
     * exists before the business services and receivers; initBusinessService creates
     * assistService, serviceFactory and both decoders, which initCoreModules then injects
     * everywhere; and receivers are registered last, once the modules their callbacks reach are
     * built.
     */
    @Override
    public void onCreate(InputMethodService service) {
        inputMethodService = service;
        imeCore.setInputMethodService(inputMethodService);
        inputStateController = new InputStateController(imeCore);
        inputStateController.setCallback(this);
        // Marks the window controller not ready while modules are still being built.
        imeCore.setReady(false);
        mainHandler = new ImeMessageHandler(this);
        initBusinessService();
        initCoreModules();
        BuglyCrashConstants.recordImeManagerInit();
        registerReceivers();
        if (null != lifeCycle) {
            lifeCycle.onCreate();
        }
    }

    /**
     * Unregisters before releasing, so that no receiver or handler message reaches modules that
     * are already released; inputViewHelper is dropped so that a later getTranslateModeManager
     * builds a new one.
     */
    @Override
    public void onDestroy() {
        unregisterAll();
        releaseCoreModules();
        if (null != lifeCycle) {
            lifeCycle.onDestroy();
        }
        inputViewHelper = null;
    }

    /**
     * Stops input-side activity, detaches every receiver, the observer and pending messages, saves
     * logs, then finishes the view delegate and releases the popup helper.
     */
    private void unregisterAll() {
        keyboardState.reset();
        serviceFactory.release2();

        // Each unregister has its own try so that one failure, such as the
        // IllegalArgumentException Android throws for a receiver that was never registered, does
        // not skip the rest.
        try {
            inputMethodService.unregisterReceiver(commitReceiver);
        } catch (Exception e) {
        }
        try {
            inputMethodService.unregisterReceiver(packageReceiver);
        } catch (Exception e) {
        }
        try {
            inputMethodService.getContentResolver().unregisterContentObserver(settingsObserver);
        } catch (Exception e) {
        }
        // Drops queued notice and connection messages so that they are not handled after teardown.
        mainHandler.removeMessages(1);
        mainHandler.removeMessages(3);
        inputCallbackManager.removeInputCallback();
        // The logger is only saved when the assist proxy exists and returns one.
        BizLogger bizLogger = (assistService != null)? assistService.getLogger(): null;
        if (null != bizLogger) {
            bizLogger.saveLog();
        }

        // The forced record needs three things: the state callback has not disabled it, new-user
        // logging is on and the collector exists. The flag is then cleared for the next session.
        if (!selectLogDisabled && imeCore.isCollectNewUserLog() && statCollector != null) {
            statCollector.postOpRecordForced("FT33004", "d_select", "1");
        }
        selectLogDisabled = false;

        if (null != statusProvider) {
            statusProvider.onDestroy();
        }
        lifecycleHelper.finish();
        popupHelper.release();
        if (null != statCollector) {
            statCollector.clearPending();
        }
    }

    /**
     * Connects the assist proxy with this object as listener, then obtains the business hub and
     * the smart and speech decoders and initialises them with callbacks built on that hub.
     * Search-sug and contacts are requested by bind calls, so their managers arrive through the
     * listeners, possibly later. Last, it publishes the account backup service.
     */
    private void initBusinessService() {
        if (Logging.isDebugLogging()) {
            Logging.i("ImeManager", "initBusinessService");
        }
        assistService = new AssistServiceProxy(bundleContext);
        assistService.connect(this);

        // Registry entry 19 is cast to BusinessHub; releaseCoreModules unregisters the same entry.
        serviceFactory = (BusinessHub) ServiceRegistry.acquireService(inputMethodService, 19);
        serviceFactory.setImeConfig(imeCore);

        // 获取ime-smart服务并注册对应的回调接口
        smartDecode = (SmartDecode) bundleContext.getServiceSync(SmartDecode.class.getName());
        // The callback is created before the decoder is initialised and only receives the decoder
        // once init has returned.
        SmartEngineCallbackImpl engineCallback = new SmartEngineCallbackImpl(serviceFactory, imeCore, this);
        smartDecode.init(inputMethodService, engineCallback);
        engineCallback.setSmartDecode(smartDecode);
        smartDecode.setCandidatePageInfoGetter(this);
        smartDecode.setAssistService(assistService);

        // 初始化语音解码
        speechDecode = (SpeechDecode) bundleContext.getServiceSync(SpeechDecode.class.getName());
        speechDecode.init(bundleContext, new SpeechEngineCallbackImpl(serviceFactory));
        speechDecode.initBusiness();

        // 获取search-sug服务接口
        bundleContext.bindService(ISearchSugManager.class.getName(), searchSugBindListener);

        // 绑定联系人服务
        bundleContext.bindService(IRemoteContactManager.class.getName(), remoteContactListener);

        // The account backup, published before the keyboard's modules that look it up.
        bundleContext.publishService(IRemoteAccountService.class.getName(), new AccountBackupManager(
                bundleContext.getApplicationContext(), assistService, serviceFactory, smartDecode,
                (IMainSettings) bundleContext.getServiceSync(IMainSettings.class.getName())));
    }

    /**
     * Returns the same object as getImeCore, typed as ImeConfig for callers that need the
     * configuration view.
     */
    public ImeConfig getImeCoreImpl() {
        return imeCore;
    }

    public IImeCore getImeCore() {
        return imeCore;
    }

    /**
     * Called through the callback registered on inputStateController in onCreate; the value is
     * only read at teardown.
     */
    @Override
    public void onStateChanged(boolean disabled) {
        selectLogDisabled = disabled;
    }

    @Override
    public AssistProcessService getAssistService() {
        return assistService;
    }

    @Override
    public IImeShow getImeShow() {
        return imeShow;
    }

    @Override
    public Handler getHandler() {
        return mainHandler;
    }

    @Override
    public InputLoggerProxy getInputLoggerProxy() {
        return inputCallbackManager;
    }

    @Override
    public MusicKeyboardController getMusicKeyboardController() {
        return sessionHelper;
    }

    /**
     * Pushes the connected assist service into every module that uses it. It dereferences
     * inputCallbackManager, candidateManager, predictManager and inputEditorHelper, so
     * initCoreModules must have run first. The logging delegate is released before the real
     * callback is set back, and settings are applied before the logging flags are read.
     */
    final void initAfterConnect() {
        inputCallbackManager.releaseDelegate();
        inputCallbackManager.setInputCallback(inputCallback);
        assistService.setImeInstallListener(this);
        NoticeManager noticeManager = assistService.getNoticeManager();
        // With no notice manager, registration and cancellation are skipped, and this object then
        // receives no onNotice calls from it.
        if (null != noticeManager) {
            noticeManager.registerOnNoticeListener(this);
            noticeManager.cancelNotification(2L);
        }
        applySettings();
        IAppConfig passportAppConfig = new AppConfig(inputMethodService, assistService.getAppConfig());
        if (null != passportAppConfig) {
            CrashHelper.setUid(passportAppConfig.getUid(), inputMethodService.getApplicationContext());
        }
        serviceFactory.setAssistService(assistService);
        // Both logging flags fall back to false when the assist service gives no logger.
        InputLogger inputLog = assistService.getInputLog();
        if (inputLog != null) {
            inputLogCollected = inputLog.isInputLogCollected();
        } else {
            inputLogCollected = false;
        }
        NewUserLogger newUserLogger = assistService.getNewUserLogger();
        if (newUserLogger != null) {
            imeCore.setCollectNewUserLog(newUserLogger.isCollectNewUserLog());
        } else {
            imeCore.setCollectNewUserLog(false);
        }
        candidateManager.setAssistService(assistService);
        predictManager.setAssistService(assistService);
        // The contact manager is only pushed if the contacts bind has already delivered it.
        if (null != remoteContactManager) {
            candidateManager.setContactManager(remoteContactManager);
            predictManager.setContactManager(remoteContactManager);
        }
        inputEditorHelper.setAssistService(assistService);
        if (null != statusProvider) {
            statusProvider.setAssistService(assistService);
        }
        if (null != searchSugManager) {
            searchSugManager.setAssistService(assistService);
        }
        InputMethodLogger.onAssistServiceConnected(assistService);
    }

    /**
     * Hands the assist settings to the mode config and the keyboard settings, then signals that
     * syncing is complete; with no settings none of the three calls happen.
     */
    private void applySettings() {
        IAssistSettings assistSetting = assistService.getSettings();
        if (assistSetting != null) {
            settingsHelper.setAssistSettings(assistSetting);
            appConfigHelper.pushUserExperience(assistSetting);
            assistSetting.syncSettingsComplete();
        }
    }

    /**
     * Releases in dependency order: view and session state first, then bindings and the assist
     * connection, then published services, and last the decoders and registry entries.
     * searchSugManager is cleared right after its unbind so that isSmartSearchSugOn then reports
     * false.
     */
    private void releaseCoreModules() {
        if (null != sessionHelper) {
            sessionHelper.release();
        }
        candidateViewManager.reloadInputView();
        candidateManager.onKeyboardHidden();
        inputEditorHelper.release();
        // The bind call was made in onCreate whether or not it has connected yet, so it is always
        // undone.
        bundleContext.unBindService(searchSugBindListener);
        searchSugManager = null;
        bundleContext.unBindService(remoteContactListener);
        assistService.disconnect(this);
        // Each published service is removed from the bundle context; the clipboard listener is
        // also stopped, which undoes the start in initCoreModules.
        bundleContext.removeService(IClipBoard.class.getName());
        if (null != clipBoardService) {
            clipBoardService.stopClipBoardListener();
        }
        bundleContext.removeService(ICustomPhrase.class.getName());
        bundleContext.removeService(IRemoteAccountService.class.getName());
        // The decoder is reset before its context reference is released.
        smartDecode.reset();
        smartDecode.releaseContextReference();
        ServiceRegistry.unregisterService(inputMethodService, 17);

        speechDecode.releaseContextReference();
        speechDecode.releaseAitalkRecognize();
        ServiceRegistry.unregisterService(inputMethodService, 18);

        serviceFactory.clearAssistService();
        ServiceRegistry.unregisterService(inputMethodService, 19);

        smartDecode.releaseContextReference();
    }

    /**
     * Builds the modules in dependency order. Config sources come first, then the popup and music
     * controllers, the stat collector, the data manager, the mode manager and the key handlers.
     * The two panel controllers come next and share those handlers, followed by the view manager,
     * the key event handler, the notifier registrations, the alert manager, the components handed
     * to imeCore, the installer, the receiver manager, the logging proxy, the view delegate and
     * the published services. Each later block reads fields that earlier blocks set.
     */
    private void initCoreModules() {
        appConfigHelper = serviceFactory.getConfigSource();
        settingsHelper = serviceFactory.getConfigManager();
        popupHelper = new DecodeResultHandler(this.inputMethodService);
        sessionHelper = new MusicKeyboardController(inputMethodService, serviceFactory.getPluginRegistry());
        sessionHelper.setSoundSource(appConfigHelper);
        // assistService may not be connected yet at this point; the collector receives only the
        // proxy.
        this.statCollector = new NetEngineHandler2(assistService);
        imeCore.setStatCollector(statCollector);
        decodeManager = new InputDataManager(inputMethodService);
        decodeManager.setInputEngine(serviceFactory);
        decodeManager.setAssistService(assistService);
        decodeManager.setInputService(imeCore);
        decodeManager.setSpeechDecode(speechDecode);
        decodeManager.setLayoutListener(popupHelper);
        keyboardState = new DefaultInputModeManager(inputMethodService);
        keyboardState.setLayoutSources(appConfigHelper, serviceFactory.getConfigManager());
        keyboardState.setModeListener((ModeListener) this);
        keyboardState.setLayoutListener((LayoutListener) this);
        // One InputKeyHandler is shared: it is wrapped by the function key handler and handed to
        // both panel controllers, and both key handlers report to the same popup helper.
        InputKeyHandler keyActionsHandler = new InputKeyHandler();
        FunctionKeyHandler actionsHandler = new FunctionKeyHandler(keyActionsHandler, bundleContext);
        actionsHandler.setDecodeResultHandler(popupHelper);
        actionsHandler.setStatCollector(statCollector);
        keyActionsHandler.setDecodeResultHandler(popupHelper);
        // candidateManager and predictManager receive mostly the same dependencies; only
        // candidateManager gets the stat collector as assist handler, and only predictManager gets
        // the popup helper.
        candidateManager = new MenuStateController(inputMethodService, sessionHelper, keyActionsHandler, actionsHandler);
        candidateManager.setInputConnection(imeCore);
        candidateManager.setSmartDecoder(smartDecode);
        candidateManager.setAsrInput(speechDecode);
        candidateManager.setAssistService(assistService);
        // remoteContactManager may still be null here; initAfterConnect pushes it again once it is
        // present.
        candidateManager.setContactManager(remoteContactManager);
        candidateManager.setImeShow(imeShow);
        candidateManager.setEngine(decodeManager);
        candidateManager.setAssistHandler(statCollector);
        this.predictManager = new TalkbackStateController(inputMethodService, sessionHelper, keyActionsHandler,
                actionsHandler);
        predictManager.setInputConnection(imeCore);
        predictManager.setSmartDecoder(smartDecode);
        predictManager.setAsrInput(speechDecode);
        predictManager.setAssistService(assistService);
        predictManager.setContactManager(remoteContactManager);
        predictManager.setImeShow(imeShow);
        predictManager.setEngine(decodeManager);
        predictManager.setDecodeResultHandler(popupHelper);

        fullscreenController = new FullscreenController(imeCore, keyboardState, decodeManager);
        candidateViewManager = new DefaultInputViewManager(inputMethodService, decodeManager);
        // candidateManager fills three parameter roles and predictManager two; the view manager
        // and this object are also passed as listeners.
        candidateViewManager.init(imeCore, imeShow, smartDecode, candidateManager, candidateManager, candidateManager,
                predictManager, fullscreenController, decodeManager, keyboardState, assistService, this, predictManager);
        candidateViewManager.setMenuStateController(candidateManager);
        candidateViewManager.setListener(this);
        imeShow.init(inputMethodService, candidateViewManager, imeCore);
        imeShow.setStatCollector(statCollector);
        // These back-references can only be set now, because the view manager they point to needed
        // the controllers at construction.
        candidateManager.setKeyboardListener(candidateViewManager);
        candidateManager.setInputState(keyboardState);
        predictManager.setKeyboardListener(candidateViewManager);
        predictManager.setInputState(keyboardState);
        decodeManager.setInputView(candidateViewManager);
        decodeManager.setModeManager(keyboardState);

        keyEventHandler = new DeviceCapability(inputMethodService);
        keyEventHandler.setMenuStateController(candidateManager);
        keyEventHandler.setInputModeManager(keyboardState);
        keyEventHandler.setImeCore(imeCore);

        // The three listeners are field initializers, which run before the constructor body, so
        // they are already non-null when registered here.
        serviceFactory.getSkinNotifier().register(imeStateListener);
        serviceFactory.getActionNotifier().register(keyboardListener);
        serviceFactory.getSettingsNotifier().register(settingsListener);
        statusProvider = new InputAlertManager(inputMethodService, bundleContext);
        statusProvider.initComponents(imeCore, serviceFactory, keyboardState, candidateViewManager, imeShow, assistService,
                smartDecode);
        statusProvider.setSmartEngineStatus(smartDecode);
        candidateManager.setDispatcher(statusProvider);
        predictManager.setDispatcher(statusProvider);
        // imeCore receives its components only after all of them exist, so it does not hold a
        // reference to a module that has not been built.
        imeCore.setComponents(inputStateController, keyEventHandler, candidateViewManager,
                candidateManager, keyboardState, settingsHelper,
                statusProvider, smartDecode, appConfigHelper);

        imeInstaller = new DictInstallManager(inputMethodService, this);
        imeInstaller.setDataService(serviceFactory);
        imeInstaller.setSmartDecode(smartDecode);
        imeInstaller.setAssistProcessService(assistService);
        imeInstaller.setProgressHelper(keyboardState);
        imeInstaller.setImeShow(imeShow);

        inputEditorHelper = new ReceiverManager(inputMethodService);
        inputEditorHelper.setAssistService(assistService);
        inputEditorHelper.setInputConnection(imeCore);
        inputEditorHelper.setServiceConfig(serviceFactory);
        inputEditorHelper.setImeShow(imeShow);
        inputEditorHelper.setInputController(decodeManager);
        inputEditorHelper.setKeyboardController(candidateViewManager);

        // The callback set here is set again in initAfterConnect, after the proxy's delegate has
        // been released.
        inputCallbackManager = new InputLoggerProxy(this);
        inputCallback = new InputLogCallbackImpl(imeCore, assistService, appConfigHelper,
                smartDecode, keyboardState, candidateViewManager, serviceFactory, speechDecode);
        inputCallbackManager.setInputCallback(inputCallback);
        smartDecode.setInputLogWarpper(inputCallbackManager);
        candidateManager.bindSource(inputCallbackManager);
        predictManager.bindSource(inputCallbackManager);
        // Only has an effect if the search-sug service has already been delivered.
        updateSearchSug();

        lifecycleHelper = new ViewDelegate(inputMethodService, serviceFactory);
        lifecycleHelper.setDrawableSource(keyboardState);
        lifecycleHelper.setPattern(candidateViewManager);

        clipBoardCallBack = new ClipBoardCallBackImpl(decodeManager, candidateViewManager, imeShow, keyboardState, candidateManager);
        // The clipboard service is published before its listener starts; releaseCoreModules
        // removes it and stops the listener in the reverse order.
        clipBoardService = new ClipBoardImpl(bundleContext.getBundleAppContext(this), clipBoardCallBack);
        bundleContext.publishService(IClipBoard.class.getName(), clipBoardService);
        clipBoardService.startClipBoardListener();

        customPhraseCallBack = new CustomPhraseEngineCallBack(smartDecode, serviceFactory.getPluginRegistry());
        customPhraseService = new CustomPhraseManager(bundleContext.getApplicationContext(), settingsHelper, customPhraseCallBack);
        bundleContext.publishService(ICustomPhrase.class.getName(), customPhraseService);

        biuBiuService = new BiuBiuImpl(bundleContext.getBundleAppContext(this));
        bundleContext.publishService(IBiuBiu.class.getName(), biuBiuService);
        // Must run after the three services above exist, since it injects them into the panel and
        // data modules.
        registerServices();
    }

    /**
     * Built lazily on first call from modules that exist after onCreate, then reused until
     * onDestroy clears it.
     */
    @Override
    public TranslateModeManager getTranslateModeManager() {
        if (null == inputViewHelper) {
            inputViewHelper = new TranslateModeManager(inputMethodService, assistService, imeCore,
                    keyboardState, candidateManager.getViewManager());
        }
        return inputViewHelper;
    }

    /**
     * Hands the current core objects to the search-sug manager and registers it with the
     * consumers. Each consumer is null-checked because this can run before initCoreModules has
     * built them; without a manager nothing happens.
     */
    final void updateSearchSug() {
        if (searchSugManager != null) {
            searchSugManager.setIImeCore(imeCore);
            searchSugManager.setIImeShow(imeShow);
            searchSugManager.setSmartDecode(smartDecode);
            searchSugManager.setAssistService(assistService);
            if (candidateManager != null) {
                candidateManager.setSearchSugManager(searchSugManager);
            }
            if (statusProvider != null) {
                statusProvider.setSearchSugManager(searchSugManager);
            }
            if (candidateViewManager != null) {
                searchSugManager.setSearchCandidateCallback(candidateViewManager.getSearchCallback());
            }
        }
    }

    /**
     * Connects the published clipboard, phrase and biubiu services to the view, panel and data
     * modules, and sets the plugin init listener only when the hub has a plugin registry.
     */
    private void registerServices() {
        candidateViewManager.setClipBoard(clipBoardService);
        candidateViewManager.setBiuBiu(biuBiuService);
        candidateManager.setOutputListener(clipBoardService);
        candidateManager.setBiuBiu(biuBiuService);
        decodeManager.setCustomPhrase(customPhraseService);
        decodeManager.setBiuBiu(biuBiuService);
        if (null != serviceFactory.getPluginRegistry()) {
            serviceFactory.getPluginRegistry().setPluginInitFinishListener(pluginInitListener);
        }
    }

    /**
     * A pending skin force-update tip is shown once, and its run flag is cleared so it does not
     * repeat. In hard keyboard mode no soft input view is returned, and onCreateCandidatesView
     * returns the input view instead.
     */
    @Override
    public View onCreateInputView() {

        if (RunConfig.isEnabledSkinForceUpdated()) {
            ToastUtils.show(inputMethodService, R.string.skin_force_update_tip, true);
            RunConfig.setEnabledSkinForceUpdated(false);
        }
        if (null != lifeCycle) {
            lifeCycle.onCreateInputView();
        }
        return keyboardState.isHardKeyboardMode() ? null : candidateViewManager.getInputView();
    }

    /**
     * The view that is returned swaps with the keyboard mode: the input view in hard keyboard
     * mode, otherwise the candidates view.
     */
    @Override
    public View onCreateCandidatesView() {
        if (null != lifeCycle) {
            lifeCycle.onCreateCandidatesView();
        }
        return keyboardState.isHardKeyboardMode() ? candidateViewManager.getInputView() : candidateViewManager.getCandidatesView();
    }

    /**
     * Applies floating mode and package blocking for the new editor, updates the mode manager,
     * then notifies the alert manager, the receiver manager, the logging proxy, the crash helper,
     * the observer and the session data in that order.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {

        String packageName = attribute != null ? attribute.packageName : null;
        // Floating mode turns on only when the package is known, that app has floating enabled,
        // floating mode is not already on and the floating keyboard setting is on. When any of
        // these fails, including floating already being on, it is set false.
        if (packageName != null && appConfigHelper.isFloatAppEnabled(packageName)
                && !CloudUtils.isFloatingMode() && appConfigHelper.isFloatKeyboardEnabled()) {
            CloudUtils.setFloatingMode(true);
        } else {
            CloudUtils.setFloatingMode(false);
        }

        // Blocking follows membership of the package in the configured blocked set; onFinishInput
        // clears it again.
        if (packageName != null && inputStateController != null) {
            inputStateController.setBlocked(NotificationConfig.blockedPackages.contains(packageName));
        }
        keyboardState.updateEditor(inputMethodService.isInputViewShown(), attribute, false);
        if (null != statusProvider) {
            statusProvider.onStartInput(attribute);
        }
        updateEditorHelper(attribute);
        if (null != inputEditorHelper) {
            inputEditorHelper.onStartInput(attribute);
        }
        inputCallbackManager.inputEditorChange(attribute.packageName, attribute.inputType, attribute.imeOptions);
        CrashHelper.onStartInput(attribute.packageName);
        if (null != lifeCycle) {
            lifeCycle.onStartInput(attribute);
        }
        IInputSessionData inputSessionData = imeCore.getInputSessionData();
        if (inputSessionData != null) {
            inputSessionData.onStartInput(attribute);
        }
    }

    /**
     * Does nothing before the receiver manager exists; otherwise it passes the editor to
     * commitPending.
     */
    private void updateEditorHelper(EditorInfo attribute) {
        if (null == inputEditorHelper) {
            return;
        }
        inputEditorHelper.commitPending(attribute);
    }

    /**
     * Hides a hard-keyboard status icon, detaches the view manager and unblocks input before the
     * observer and the session data hear of the end.
     */
    @Override
    public void onFinishInput() {
        hideStatusIconIfNeeded();
        candidateViewManager.onDetach();
        if (null != inputStateController) {
            inputStateController.setBlocked(false);
        }
        if (null != lifeCycle) {
            lifeCycle.onFinishInput();
        }
        IInputSessionData inputSessionData = imeCore.getInputSessionData();
        if (inputSessionData != null) {
            inputSessionData.onFinishIput();
        }
    }

    /**
     * Hides the candidates view and the window. A hide request is only sent while the input view
     * is shown and the root view's window token exists with a live binder.
     */
    @Override
    public void onUnbindInput() {
        inputMethodService.setCandidatesViewShown(false);
        inputMethodService.hideWindow();
        if (imeCore.isInputViewShown() && getRootView().getWindowToken() != null
                && getRootView().getWindowToken().isBinderAlive()) {
            inputMethodService.requestHideSelf(0);
        }
    }

    /**
     * Prepares the panel for a newly shown editor: it resets composing text, updates the mode
     * manager and view, resets the decoders, records start statistics and refreshes the logging
     * flags. It also cancels the delayed message 4, so that message only fires when the view has
     * stayed finished for the whole delay.
     */
    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {

        if (null != statusProvider) {
            statusProvider.onUpdateInput(info);
        }
        lifecycleHelper.start();
        ComposingManager composingManager = imeCore.getComposingManager();
        if (null != composingManager) {
            CandidateTextProvider provider = composingManager.getCandidateTextProvider();
            if (null != provider) {
                provider.reset();
            }
        }

        keyboardState.updateEditor(inputMethodService.isInputViewShown(), info, false);
        candidateViewManager.onStartInputView(info);

        // The popup check only runs on a fresh start, not on a restart of the same view.
        if (!restarting && null != popupHelper) {
            popupHelper.showIfNeeded(getRootView(), keyboardState.getKeyboardType(),
                    new ImeVisibilityCallback(this));
        }

        // In hard keyboard mode the candidates view is what carries the panel, so it is shown
        // explicitly.
        if (inputMethodService.isInputViewShown() && keyboardState.isHardKeyboardMode()) {
            inputMethodService.setCandidatesViewShown(true);
        }
        smartDecode.startInputView();
        smartDecode.reset();
        // The decoder is given mode values 8 and 1 after its reset, so that the reset does not
        // lose them; onLayoutChanged sends the same pair again.
        smartDecode.setInputPannel(keyboardState.getMode(8), keyboardState.getMode(1));

        speechDecode.startInputView(info.inputType, info.imeOptions, info.packageName);
        candidateManager.onStartInput(info);
        FontManager fontManager = serviceFactory.getResourceData();
        if (null != fontManager) {
            fontManager.refresh();
        }
        smartDecode.pauseRelearn();
        // Key 1223 reaches LogAgent through logStatAction and collectStatLog, which also calls
        // LogAgent.startInputView for that key; StatLogger receives it separately.
        logStatAction("1223", 1);
        StatLogger.collect("1223", 1);
        logLayoutSwitch();

        inputStateController.onInputStart();
        InputLogger inputLog = (assistService == null)? null: assistService.getInputLog();
        if (inputLog != null) {
            inputLogCollected = inputLog.isInputLogCollected();
        } else {
            inputLogCollected = false;
        }
        // assistService is assumed non-null here, unlike the guarded input-log read just above.
        NewUserLogger newUserLogger = assistService.getNewUserLogger();
        if (newUserLogger != null) {
            imeCore.setCollectNewUserLog(newUserLogger.isCollectNewUserLog());
        } else {
            imeCore.setCollectNewUserLog(false);
        }
        // The fold state is posted with true on start here and with false in onFinishInputView,
        // and both depend on the same new-user-log flag.
        if (imeCore.isCollectNewUserLog() && statCollector != null) {
            statCollector.postFoldState(RunConfig.getLayoutID(), keyboardState.getKeyboardType(), true);
        }

        mainHandler.removeMessages(4);
        imeCore.updateEnglishCapitalize();
        if (null != lifeCycle) {
            lifeCycle.onStartInputView(info);
        }
    }

    /**
     * Maps layout ids 0 to 4 to one stat key each; for example layout 4 logs 1321 once. Any other
     * id logs nothing.
     */
    private void logLayoutSwitch() {
        switch (RunConfig.getLayoutID()) {
            case 0:
                logStatAction("1272", 1);
                break;
            case 1:
                logStatAction("1273", 1);
                break;
            case 2:
                logStatAction("1274", 1);
                break;
            case 3:
                logStatAction("1275", 1);
                break;
            case 4:
                logStatAction("1321", 1);
                break;
            default:
        }
    }

    /**
     * Flushes a pending key before anything is dismissed, then dismisses popups and panels and
     * schedules message 4 to run after 300000 ms unless onStartInputView cancels it first.
     */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        sendPendingKeyEvent();
        if (null != statusProvider) {
            statusProvider.onImeStart();
        }
        candidateViewManager.refreshKeyboard();
        candidateViewManager.dismissPopups();
        candidateManager.onPanelDismiss();
        lifecycleHelper.reset();
        if (imeCore.isCollectNewUserLog() && statCollector != null) {
            statCollector.postFoldState(RunConfig.getLayoutID(), keyboardState.getKeyboardType(), false);
        }

        mainHandler.sendEmptyMessageDelayed(4, 300000L);
        if (null != lifeCycle) {
            lifeCycle.onFinishInputView();
        }
    }

    /**
     * Only when the mode manager holds a pending key is a pooled CellLabel obtained with the
     * values shown, dispatched to the candidate manager and recycled. It is recycled right after
     * dispatch, so the handler must not keep it.
     */
    private void sendPendingKeyEvent() {
        if (keyboardState.hasPendingKey()) {
            CellLabel key = CellLabel.obtain(3, -1076, 0, null);
            candidateManager.onKeyEvent(key);
            key.recycle();
        }
    }

    /**
     * Clears the icon only in hard keyboard mode when it is shown; onConfigurationChanged handles
     * the case of leaving hard keyboard mode.
     */
    private void hideStatusIconIfNeeded() {
        if (keyboardState.isHardKeyboardMode() && statusIconShown) {
            inputMethodService.hideStatusIcon();
            statusIconShown = false;
        }
    }

    /**
     * The view manager is told the input closed before the popup helper is asked about a pending
     * result.
     */
    @Override
    public boolean onHidingWindow() {
        candidateViewManager.onCloseInput();
        // Returns whether a result is still pending when the window hides; the hide then waits for
        // it.
        return popupHelper.hasPendingResult();
    }

    /**
     * Tears down one input session: it flushes a pending key, saves user words and resumes
     * relearning, commits through imeCore before resetting the decoder, saves notices, resets
     * modes and views and stops the view delegate. Decoders are told to hide only when the OEM
     * background-op setting is enabled.
     */
    @Override
    public void onWindowHidden() {
        sendPendingKeyEvent();
        serviceFactory.release2();
        smartDecode.saveUserWordsToDictionary(false);
        if (OemSettings.isBackgroundOpEnabled()) {
            smartDecode.hideInputView();
        }
        smartDecode.resumeRelearn();
        if (OemSettings.isBackgroundOpEnabled()) {
            speechDecode.hideInputView();
        }
        imeCore.commit(true);
        smartDecode.reset();
        candidateManager.flushState();
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (null != noticeManager) {
            noticeManager.save();
        }

        keyboardState.reset();
        if (null != statusProvider) {
            statusProvider.onFinishInput();
        }
        candidateViewManager.onDetach();
        candidateViewManager.dismissPopups();
        lifecycleHelper.stop();
        PunctuationProcessor.resetQuotes();
        hideStatusIconIfNeeded();
        keyEventHandler.onWindowHidden();
        if (null != lifeCycle) {
            lifeCycle.onWindowHidden();
        }
    }

    /**
     * Fullscreen is only considered when the keyboard type is not 52 and hard keyboard mode is
     * off. It also needs the framework's suggestion res to be true, an editor that allows extract
     * UI, extract support from the mode manager and the landscape-full setting. Apps with floating
     * enabled stay non-fullscreen. The controller is told the result in every case.
     */
    @Override
    public boolean onEvaluateFullscreenMode(boolean res) {
        boolean eval = false;
        if (keyboardState.getKeyboardType() != 52
                && !keyboardState.isHardKeyboardMode()) {
            EditorInfo editorInfo = imeCore.getEditorInfo();
            // A null editor is treated as allowing extract UI and as not being a floating app. For
            // example, with res true and IME_FLAG_NO_EXTRACT_UI set, the result is false.
            if (res && (editorInfo == null || (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0)
                    && keyboardState.isExtractViewSupported()) {
                boolean fullscreenEnabled = appConfigHelper.isLandKeyboardFull();
                if (editorInfo == null || !appConfigHelper.isFloatAppEnabled(editorInfo.packageName)) {
                    eval = fullscreenEnabled;
                }
            }
        }
        fullscreenController.setFullscreen(eval);
        return eval;
    }

    /**
     * Reports the new selection to the state controller, sends the cursor to the input log when
     * collection is on, and updates English capitalisation when the old selection was a plain
     * caret.
     */
    @Override
    public void onUpdateSelection(int oldStart, int oldEnd,
                                  int newStart, int newEnd, int candidateStart, int candidateEnd) {
        if (null != inputStateController) {
            DecodeResult decodeResult = decodeManager.getDecodeResult();
            // && binds tighter than ||, so either a handwriting decode result or batch editing
            // alone passes false; any other case passes true.
            if (decodeResult != null && SmartResultType.getDecodeType(decodeResult.getResultType()) == SmartResultType.DECODE_HCR
                    || imeCore.isBatchEditing()) {
                inputStateController.onSelectionUpdate(oldStart, oldEnd, newStart, newEnd, candidateStart, candidateEnd, false);
            } else {
                inputStateController.onSelectionUpdate(oldStart, oldEnd, newStart, newEnd, candidateStart, candidateEnd, true);
            }
        }
        if (inputLogCollected && inputCallbackManager != null) {
            inputCallbackManager.inputCursorChange(newEnd, newStart, null);
        }
        if (oldEnd == oldStart) {
            imeCore.updateEnglishCapitalize();
        }
    }

    @Override
    public void onUpdateCursorAnchorInfo(float x, float y, float h) {

        candidateViewManager.onCursorAnchorChanged(x, y, h);
    }

    /**
     * Down and up events both go to the same handler; the key code travels inside the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return keyEventHandler.handleKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        return keyEventHandler.handleKeyEvent(event);
    }

    /**
     * Works out the hard keyboard attach and open values for the mode manager, applies the new
     * configuration, and reacts to the change bits that come back. Bit 0x80 clears the decoder;
     * bit 0x20 updates the status icon, the tip and the meta states.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        VolumeAdjustUtil.resumeMusic(inputMethodService.getApplicationContext());
        sendPendingKeyEvent();

        boolean isHardwareKeyboardShown = PhoneInfoUtils.hasHardKeyboard(newConfig);
        int hardware;
        int keyboard;
        // Values are derived from newConfig unless the hard keyboard feature is enabled and a
        // hardware keyboard is present, in which case the mode manager's current values are kept.
        // For example, feature disabled with a 12-key hardware keyboard gives keyboard 0 and
        // hardware 1; with no hardware keyboard both are 0.
        boolean skipCheck = !(decodeManager.getHardKeyboardConfig().isHardKeyboardEnabled() && isHardwareKeyboardShown);

        if (skipCheck) {
            if (isHardwareKeyboardShown) {
                if (newConfig.keyboard == Configuration.KEYBOARD_QWERTY) {
                    keyboard = 1;
                    hardware = 1;
                } else {
                    keyboard = 0;
                    hardware = 1;
                }
            } else {
                keyboard = 0;
                hardware = 0;
            }
        } else {
            hardware = keyboardState.getHardKeyboardAttached();
            keyboard = keyboardState.getHardKeyboardOpen();
        }

        // A data-manager config change rebuilds the input view and refreshes the split before the
        // mode manager reacts.
        if (decodeManager.onConfigChanged(newConfig)) {
            candidateViewManager.prepareInputView();
            candidateViewManager.refreshSplit();
        }
        int changeInfo = keyboardState
                .onConfigurationChanged(inputMethodService, newConfig, hardware, keyboard);
        imeCore.commit(true);
        candidateViewManager.dismissPopups();
        // changeInfo is a bit set returned by the mode manager, so several of these branches can
        // run for one change.
        if ((changeInfo & 0x80) != 0) {
            smartDecode.clear();
        }

        if ((changeInfo & 0x20) != 0) {
            // When the change has left hard keyboard mode, a shown status icon is hidden here,
            // because hideStatusIconIfNeeded only acts while in hard keyboard mode.
            if (!keyboardState.isHardKeyboardMode() && statusIconShown) {
                inputMethodService.hideStatusIcon();
                statusIconShown = false;
            }
            if (inputMethodService.isInputViewShown()
                    && keyboardState.isHardKeyboardMode()
                    && keyboardState.getHardKeyboardOpen() == 1) {
                imeShow.showToastTip(inputMethodService
                        .getString(R.string.toast_hard_keyboard_tip));
            }
            InputConnection inputConnection = imeCore
                    .getInputConnection();
            if (inputConnection != null) {
                // Clears shift, alt and sym meta states in the editor, and the handler's own meta
                // state, so that no modifier carries over across the keyboard change.
                inputConnection
                        .clearMetaKeyStates(KeyEvent.META_SHIFT_ON
                                | KeyEvent.META_ALT_ON
                                | KeyEvent.META_SYM_ON);
            }
            keyEventHandler.resetMetaState();
        }
        candidateManager.hideTranslate();
        candidateViewManager.stopSplit();
    }

    /**
     * Called by the mode manager as its layout listener; it updates the view, status icon, hard
     * keyboard state, frame and decoder panel modes from the new layout.
     */
    @Override
    public void onLayoutChanged(int layout) {
        candidateViewManager.onLayoutChanged(layout);
        refreshStatusIcon(layout);
        decodeManager.getHardKeyboardConfig().setHardKeyboardState(keyEventHandler.getHardKeyboardState());
        lifecycleHelper.setFrame(layout);
        if (null != smartDecode) {
            smartDecode.setInputPannel(keyboardState.getMode(8), keyboardState.getMode(1));
        }
    }

    /**
     * Guards for calls that arrive before onCreate has stored the service.
     */
    @Override
    public void updateFullscreenMode() {
        if (null != inputMethodService) {
            inputMethodService.updateFullscreenMode();
        }
    }

    @Override
    public void refresh() {
        // Every touch on the keyboard (Refreshable of the keyboard container).
        lifecycleHelper.start();
    }

    /**
     * Only layout flags with bit 4, 0x80 or 0x100 refresh the icon. For example, 0x104 refreshes
     * it, while 0x8 leaves statusIconShown unchanged.
     */
    private void refreshStatusIcon(int flag) {
        if ((flag & 4) > 0
                || (flag & 0x80) > 0
                || (flag & 0x100) > 0) {
            statusIconShown = keyEventHandler.updateStatusIcon(keyboardState,
                    inputMethodService, statusIconShown);
        }
    }

    @Override
    public void onSubModeChanged(int modeType) {
        // Changes of modes 4, 16 and 128 reach onModeChanged as well, which applies them.
    }

    /**
     * Bit 4 or 0x10 recomputes the decoder input mode and the keyboard type. Watching is enabled
     * only when mode 4 and mode 16 are both 1 and the layout id is 0 or 3; layout 2 with the same
     * modes disables it. Bit 0x80 sets English upper case whenever mode 128 is non-zero.
     */
    @Override
    public void onModeChanged(int flag) {
        if ((flag & 4) != 0
                || (flag & 0x10) != 0) {
            updateInputMode(flag);
            if (null != statusProvider) {
                statusProvider.setKeyboardType(keyboardState.getKeyboardType());
            }
            int inputMode = keyboardState.getMode(4);
            int modifyCn = keyboardState.getMode(16);
            int layoutID = RunConfig.getLayoutID();
            if (inputMode == 1
                    && modifyCn == 1
                    && (layoutID == 0
                    || layoutID == 3)) {
                inputStateController.setWatchingEnabled(true);
            } else {
                inputStateController.setWatchingEnabled(false);
            }
        }
        if ((flag & 0x80) != 0) {
            smartDecode.setEnglishUpperCase(keyboardState.getMode(128) != 0);
        }
        // The keyboard view follows the new modes (a panel switch loads that panel's layout).
        candidateViewManager.setCandidateMode(flag);
    }

    /**
     * The flag is not used; the current values of modes 4 and 16 are read back from the mode
     * manager.
     */
    private void updateInputMode(int flag) {
        int layoutId = keyboardState.getMode(4);
        int modifyCn = keyboardState.getMode(16);
        applyInputMode(layoutId, modifyCn);
    }

    // Combines the keyboard's language bits with the layout bits into the decoder's input mode
    private void applyInputMode(final int layoutId, final int modifyCn) {
        // Starts from 1. Layout 0 becomes 16 when a shuangpin setting is set and gains 8 when
        // mixed input is on, so shuangpin off with mixed on gives 9 and shuangpin on with mixed on
        // gives 24. Layout 1 gives 8, layout 2 gives 2, and other layouts keep 1.
        int layoutSetting = 1;
        switch (layoutId) {
            case 0:
                if (Settings.getShuangpinSetting() != 0) {
                    layoutSetting = 16;
                }
                if (Settings.isMixInputEnable()) {
                    layoutSetting |= 8;
                }
                break;
            case 1:
                layoutSetting = 8;
                break;
            case 2:
                layoutSetting = 2;
                break;
            default:
        }

        int layoutType;
        // OR-s a bit from modifyCn onto the layout value. With layout value 1, case 1 gives
        // 0x20101 when QWERTY correction is on, the keyboard is soft and shuangpin is off, and
        // 0x101 otherwise. Case 2 gives 0x401, cases 3 and 7 give 3, and any other value gives
        // 0x20201 or 0x201 under the same correction test.
        switch (modifyCn) {
            case 1:
                layoutType = Settings.isQwertyCorrectionEnable()
                        && !keyboardState.isHardKeyboardMode()
                        && Settings.getShuangpinSetting() == 0
                        ? layoutSetting | 0x20100 : layoutSetting | 0x100;
                break;
            case 2:
                layoutType = layoutSetting | 0x400;
                break;
            case 3:
            case 7:
                layoutType = layoutSetting | 2;
                break;
            default:
                layoutType = Settings.isQwertyCorrectionEnable()
                        && !keyboardState.isHardKeyboardMode()
                        && Settings.getShuangpinSetting() == 0
                        ? layoutSetting | 0x20200 : layoutSetting | 0x200;
                break;
        }
        smartDecode.setInputMode(layoutType);
    }

    /**
     * Field initializer, so it exists from construction; registerServices hands it to the plugin
     * registry when there is one.
     */
    IPluginInitFinish pluginInitListener = new ImePluginInitListener(this);

    /**
     * These initializers run before the constructor body, so initCoreModules can register them
     * with the hub's notifiers.
     */
    private SkinChangeCallback imeStateListener = new ImeSkinListener(this);
    private SimpleCallback settingsListener = new ImeSettingsListener(this);
    private ActionCallback2 keyboardListener = new ImeKeyboardListener(this);

    /**
     * A null result listener fails at once with a NullPointerException. Before onCreate has built
     * the installer, the listener is called back immediately with code 255 and the same id, class
     * path and uri; otherwise the installer handles the request.
     */
    @Override
    public void install(String classPath, int id, String uri, DownloadExtraBundle downloadExtraBundle, ImeInstallResultListener downloadResultListener) {
        if (null == downloadResultListener) {
            throw new NullPointerException("assist process install result listener is null");
        }
        if (imeInstaller == null) {
            downloadResultListener.onImeInstallFinish(id, classPath, uri, 255);
        }
        else {
            imeInstaller.dispatchInstall(classPath, id, uri, downloadExtraBundle, downloadResultListener);
        }

    }

    /**
     * Sends every call through collectStatLog, so key 1223 also triggers LogAgent.startInputView.
     */
    private void logStatAction(String statkey, int count) {
        collectStatLog(statkey, count);
    }

    /**
     * The three registrations are in separate try blocks, so one failure leaves only that receiver
     * or observer unregistered; unregisterAll tolerates each being absent. The rebuild-log action
     * is only added while debug logging is on. The observer watches Settings.System and its
     * descendants.
     */
    private void registerReceivers() {
        try {
            IntentFilter statusFilter = new IntentFilter();
            statusFilter.addAction("com.iflytek.inputmethod.commit");
            statusFilter.addAction("action_recover_all");
            statusFilter.addAction("action_update_key_font_size");
            statusFilter.addAction("action_update_key_capital");
            statusFilter.addAction("launch_from_notice");
            statusFilter.addAction("action_delete_gp_plugin");
            statusFilter.addAction("action_stop_gp_plugin");
            statusFilter.addAction("action_stop_gp_manager");
            statusFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            if (Logging.isDebugLogging()) {
                statusFilter.addAction("action_rebuild_log");
            }
            inputMethodService.registerReceiver(commitReceiver,
                    statusFilter);
        } catch (Exception e) {
        }
        try {
            registerPackageReceiver();
        } catch (Exception e) {

        }
        try {
            settingsObserver = new SettingsContentObserver(this, mainHandler);
            inputMethodService.getContentResolver().registerContentObserver(
                    android.provider.Settings.System.CONTENT_URI, true, settingsObserver);
        } catch (Exception e) {
        }
    }

    /**
     * The package data scheme is required, because package-removed broadcasts carry a package:
     * data URI and a filter without that scheme would not match them.
     */
    private void registerPackageReceiver() {
        IntentFilter intent = new IntentFilter();
        intent.addDataScheme("package");
        intent.addAction("android.intent.action.PACKAGE_REMOVED");
        inputMethodService.registerReceiver(packageReceiver, intent);
    }

    /**
     * Notices are dropped when the hub has no plugin registry.
     */
    private void dispatchNotice(NoticeItem notice) {
        if (serviceFactory.getPluginRegistry() != null) {
            serviceFactory.getPluginRegistry().processNotice(notice);
        }
    }

    /**
     * Passes the new view metrics to the candidate manager, then adjusts the decoder by soft
     * state. State 3 clears it. State 2 resets it when there is no decode result, or when the
     * result is English while mode 16 is 1; otherwise it resets the choice for mode 4 values 0, 2
     * and 3, and also resets for predict results. Other states leave the decoder untouched.
     */
    @Override
    public void onInputViewChanged(int softState, int imeHeight, int atomicHeight, int panelOrientation,
                  int candidateHeight, int candidatesLines, int candidateItemWidth) {

        candidateManager.onInputViewChange(softState, imeHeight, atomicHeight, panelOrientation, candidateHeight, candidatesLines, candidateItemWidth);
        switch (softState) {
            case 2:
                if (null != decodeManager) {
                    DecodeResult decodeResult = decodeManager.getDecodeResult();
                    if (decodeResult == null) {
                        smartDecode.reset();
                        break;
                    }
                    if (SmartResultType.getDecodeType(decodeResult.getResultType()) == SmartResultType.DECODE_ENGLISH
                            && keyboardState.getMode(16) == 1) {
                        smartDecode.reset();
                        break;
                    }
                    if (keyboardState.getMode(4) == 0
                            || keyboardState.getMode(4) == 2
                            || keyboardState.getMode(4) == 3) {
                        smartDecode.resetChoice();
                    }
                    if (SmartResultType.isPredict(decodeResult.getResultType())) {
                        smartDecode.reset();
                    }
                }
                break;
            case 3:
                smartDecode.clear();
                break;
            default:
        }
    }

    @Override
    public void addCommaAfterSpeechResult(int resId) {
        RunConfig.addCommaAfterSpeechResult(resId);
    }

    @Override
    public boolean isAutoIgnoreComma() {
        return RunConfig.isAutoIgnoreComma();
    }


    /**
     * Routes by notice type: type 1004 with show id 2000 goes straight to the plugin registry on
     * the calling thread, and type 1027 starts a download task. Everything else, a null notice
     * included, is posted to the handler as message 1 with the notice in obj and bStr as arg1 1 or
     * 0.
     */
    @Override
    public void onNotice(final NoticeItem notice, final boolean bStr) {
        if (null != notice && notice.getTypeId() == 1004
                && notice.getShowId() == 2000) {
            dispatchNotice(notice);
        } else if (null != notice && notice.getTypeId() == 1027) {
            handleDownloadNotice(notice);
        } else {
            Message message = Message.obtain();
            message.obj = notice;
            message.arg1 = bStr ? 1 : 0;
            message.what = 1;
            mainHandler.sendMessage(message);
        }
    }

    /**
     * Only reason 0 posts message 3; other reasons are ignored here, and so are disconnections.
     */
    @Override
    public void onServiceConnected(String serviceName, Object service, int reason) {
        if (reason == 0) {
            mainHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int reason) {
    }

    /**
     * Registers this object as the data manager's completion listener before handing it the
     * notice. If the notice is immediate and the candidate list is hidden, request 512 goes to the
     * view manager at once; otherwise onComplete can issue it later.
     */
    void handleNotice(NoticeItem item, boolean immed) {
        if (item != null && decodeManager != null) {
            decodeManager.setInputListener(this);
            decodeManager.setNotice(item);
        }
        if (candidateViewManager != null && immed
                && !candidateViewManager.isCandidateListShown()) {
            candidateViewManager.dispatchRequest(512, null);
        }
    }

    /**
     * Issues the same request as an immediate notice, and only while the candidate list is not
     * shown.
     */
    @Override
    public void onComplete() {
        if (candidateViewManager != null && !candidateViewManager.isCandidateListShown()) {
            candidateViewManager.dispatchRequest(512, null);
        }
    }

    /**
     * Every key goes to LogAgent; key 1223 additionally marks the start of an input view there.
     */
    @Override
    public void collectStatLog(String key, int count) {
        LogAgent.collectStatLog(key, count);
        if ("1223".equals(key)) {
            LogAgent.startInputView();
        }
    }

    public void collectLog(String key, Map map) {
        LogAgent.collectLog(key, map);
    }

    @Override
    public void collectErrorLog(ErrorLog errorLog) {
        LogAgent.collectLog("errorlog", errorLog);
    }

    /**
     * Returns null before the assist proxy exists or when it has no input logger.
     */
    @Override
    public InputLogger getInputLogger() {
        return assistService != null ? assistService.getInputLog() : null;
    }

    /**
     * Together with getVisibleCandidateCount this serves the smart decoder, which receives this
     * object through setCandidatePageInfoGetter; both read the view manager directly.
     */
    @Override
    public int getFirstVisibleCandidatePosition() {
        return candidateViewManager.getFirstVisibleCandidatePosition();
    }

    @Override
    public int getVisibleCandidateCount() {
        return candidateViewManager.getVisibleCandidateCount();
    }

    /**
     * Used by onUnbindInput for its window token check and by onStartInputView as the popup
     * anchor.
     */
    public View getRootView() {
        return candidateViewManager.getRootView();
    }

    @Override
    public void collectLogItems(List<ErrorLog> list) {
    }

    /**
     * The task runs on the async executor only when a download helper and the decoder are present;
     * otherwise the notice is dropped without a message.
     */
    private void handleDownloadNotice(final NoticeItem notice) {
        if (assistService != null && assistService.getDownloadHelper() != null
                && smartDecode != null) {
            AsyncExecutor.execute(new DownloadNoticeTask(this, notice));
        }
    }

    /**
     * Quietly does nothing when the assist proxy or its notice manager is missing.
     */
    final void removeListMenuItem(int id) {
        if (null != assistService) {
            NoticeManager manager = assistService.getNoticeManager();
            if (null != manager) {
                manager.removeListMenuItem(id);
            }
        }
    }

    /**
     * The flag is inverted into mode 131072: true stores 0 and false stores 1, and
     * refreshInputMode then applies it. Calls made before the mode manager exists are ignored.
     */
    public void setInputFlag(boolean flag) {
        if (keyboardState != null) {
            if (flag) {
                keyboardState.setMode(131072, 0);
            } else {
                keyboardState.setMode(131072, 1);
            }
            keyboardState.refreshInputMode();
        }
    }

    /**
     * Fling, scroll and down gestures are all answered by the key event handler, whose return
     * value decides whether the event counts as consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return keyEventHandler.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return keyEventHandler.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return keyEventHandler.onDown(event);
    }
}
