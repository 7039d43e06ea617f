/*
 * Builds and owns the keyboard's data modules, each kept in an int-keyed slot that pairs a
 * Lifecycle data provider from createBusiness with a BaseBusiness from BusinessDataFactory.
 * onInitialize must run first: it sets the context, the settings objects and the cache manager,
 * registers a fixed set of slots and starts the plugins. Most accessors then ensure their slot
 * exists, registering it on first use, and cast the module or its data to the type the caller
 * needs. The hub also serves as the ModuleProvider given to each module, holds three callback
 * registries and passes the assist service on to the plugins and slot 19.
 */
package app;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCandidate;

public final class BusinessHub extends InitializableService implements ModuleProvider, LogCollectorProvider {

    private InputModeConfig configManager;
    private KeyboardSettings configSource;
    private ContactImportManager inputSource;
    private AppConfig appConfig;
    private PluginWrapper pluginSystem;
    private AssistProcessService assistService;
    private ImeConfig imeConfig;
    private DataCacheManager dataCacheManager;
    /**
     * Package-private because SettingsChangeListener2 reads it, as it also reads logCollector
     * below.
     */
    Context context;
    LogCollector logCollector;
    /**
     * 定义所有的业务 模块
     */
    private SparseArray<BaseBusiness<?, ?, ?>> businessSlots;
    private Settings.OnOutSettingsListener settingsListener;
    private DownloadHelper downloadHelper;
    private final CallbackRegistry<SkinChangeCallback> skinNotifier = new CallbackRegistry<SkinChangeCallback>();
    private final CallbackRegistry<ActionCallback2> actionNotifier = new CallbackRegistry<ActionCallback2>();
    private final CallbackRegistry<SimpleCallback> settingsNotifier = new CallbackRegistry<SimpleCallback>();

    public BusinessHub(){
        // Made in the constructor, so logging works before onInitialize.
        logCollector = new LogCollectorImpl(this);
    }

    public void clearAssistService() {
        assistService = null;
    }

    @Override
    protected void onInitialize(Context context) {
        this.context = context;
        // Made first because this same listener object goes to KeyboardSettings here and is later
        // removed and re-added by attach and updateSettings.
        settingsListener = new SettingsChangeListener2(this);
        configManager = new InputModeConfig(context);
        this.configSource = new KeyboardSettings(context, settingsListener);
        // Needs configSource, hence this order.
        this.configManager.migrateLegacySettings(configSource);
        // Must exist before any registerBusiness call, which passes it to the factory.
        dataCacheManager = new DataCacheManager(this.context);

        // Each slot number is the key both for createBusiness and for the factory. Slot 1 has to
        // be registered before the getBusiness(1) below, whose cast needs the factory's slot-1
        // module to be a SkinDataImpl.
        registerBusiness(16, new FontFileParser());
        registerBusiness(1, new SkinLayoutProvider(context));
        // The skin data's layout events reach the skin notifier's listeners.
        SkinDataImpl skinData = (SkinDataImpl) getBusiness(1);
        skinData.setLayoutListener(new SkinLayoutNotifier(skinData, skinNotifier));
        registerBusiness(2, new SymbolLoader(context));
        // Slot 5 is the emoticon store, over the groups that EmoticonGroupLoader reads.
        registerBusiness(5, createBusiness(5));
        registerBusiness(6, new MenuStyleManager(context));
        // Slot 12, like slot 1, is registered only here; createBusiness has no case for either, so
        // neither can be recreated lazily.
        registerBusiness(12, new NullResultTask());
        registerBusiness(8, new KeyboardConfigLoader(context));
        registerBusiness(10, new ShapeBusiness(context));
        registerBusiness(11, new ShapeBusiness(context));
        registerBusiness(18, new GameNameResParser(context));

        // Plugins start last, after the fixed slots are in place.
        initPluginSystem();
    }

    public void release2(){
    }
    /**
     * 注册 数据业务模块到模块管理器
     */
    private void registerBusiness(int state, Lifecycle dataProvider) {
        // A null provider or a taken slot is ignored, so the first registration of a slot wins and
        // a slot for which createBusiness gives null stays empty.
        if (dataProvider == null || hasBusiness(state)) {
            return;
        }
        // The provider is started before its module is made and attached; if the factory has no
        // module for the slot, the RuntimeException comes after the provider has already started.
        dataProvider.start();
        BaseBusiness<?,?,?> dataManager = BusinessDataFactory.create(context, state, this, this, dataCacheManager);
        if (dataManager == null) {
            throw new RuntimeException("business data impl must be impled type = " + state);
        }
        if (businessSlots == null) {
            businessSlots = new SparseArray<BaseBusiness<?, ?, ?>>();
        }
        dataManager.attachBusinessData(dataProvider);
        businessSlots.put(state, dataManager);
    }

    private void initPluginSystem() {
        pluginSystem = new PluginWrapper(context, this);
        pluginSystem.initPlugins();
    }
    /**
     * 判断业务模块中的数据buss 是否已经存在
     */
    private boolean hasBusiness(int state) {
        return !(businessSlots == null || businessSlots.size() == 0 || businessSlots.get(state) == null);
    }

    /**
     * 确保该 buss 数据管理类存在
     *
     * @return true 注册了新的任务 false 说明已经注册过了
     */
    private synchronized boolean ensureBusiness(int state) {
        // Returns true whenever the slot was empty, even if createBusiness gave null and nothing
        // got registered.
        boolean result = false;
        if (!hasBusiness(state)) {
            Lifecycle dataProvider = createBusiness(state);
            registerBusiness(state, dataProvider);
            result = true;
        }
        return result;
    }

    /**
     * 确保该 buss 数据管理类存在
     *
     * @return true 注册了新的任务 false 说明已经注册过了
     */
    private synchronized boolean ensureBusinesses(int state, int[] subStates) {
        boolean result = false;
        // Only the parent slot is checked; each sub-slot is then registered unless already taken,
        // and true is returned even if none of them could be.
        if (!hasBusiness(state)) {
            if (subStates != null) {
                for (int curState : subStates) {
                    Lifecycle dataProvider = createBusiness(curState);
                    registerBusiness(curState, dataProvider);
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * 数据加载子类
     */
    private Lifecycle createBusiness(int state) {
        // Unknown slots, and slots 14 and 15, give null.
        Lifecycle dataProvider = null;
        switch (state) {
            case 2:
                dataProvider = new SymbolLoader(context);
                break;
            case 3:
                // The emoji store: the installed expression packages and the doutu pictures.
                dataProvider = new SkinBusiness(context);
                break;
            case 5:
                dataProvider = new EmoticonGroupLoader(context);
                break;
            case 6:
                dataProvider = new MenuStyleManager(context);
                break;
            case 14:
            case 15:
                // The skin-side emoji hooks (PlaceholderComponent) are not in the tree yet, as above.
                break;
            case 17:
                dataProvider = new EmptyObjectTask();
                break;
            case 8:
                dataProvider = new KeyboardConfigLoader(context);
                break;
            case 10:
                dataProvider = new ShapeBusiness(context);
                break;
            case 11:
                dataProvider = new ShapeBusiness(context);
                break;
            case 16:
                dataProvider = new FontFileParser();
                break;
            case 18:
                dataProvider = new GameNameResParser(context);
                break;
            case 19:
                dataProvider = new NoticeManager3(context);
                break;
            default:
                break;
        }
        return dataProvider;
    }
    /**
     * 获取制定bus 数据管理模块
     */
    @SuppressWarnings("unchecked")
    private synchronized BusinessData<?> getBusiness(int state) {
        if (!hasBusiness(state)) {
            return null;
        }
        return businessSlots.get(state);
    }

    public ConfigData getConfigData() {
        BusinessData<?> business = getBusiness(1);
        return business == null ? null : (ConfigData) business.getData();
    }

    public SkinListCallback getThemeData() {
        // A no-op once onInitialize has registered slot 2.
        ensureBusiness(2);
        BusinessData<?> business = getBusiness(2);
        return business == null ? null : (SkinListCallback) business.getData();
    }

    @Override
    public KeyboardSettings getConfigSource() {
        return this.configSource;
    }

    @Override
    public InputModeConfig getConfigManager() {
        return this.configManager;
    }

    @Override
    public CustomCandListener getImeStateProvider() {
        SkinDataImpl business = (SkinDataImpl) getBusiness(1);
        return business == null ? null : business.getLayoutManager();
    }

    public CoreDataReader getSkinDataHelper() {
        SkinDataImpl business = (SkinDataImpl) getBusiness(1);
        return business == null ? null : business.getAssetLoader();
    }

    public EmojiDataManager getSkinResourceData() {
        // Registers slots 3, 14 and 15 together the first time; since createBusiness gives nothing
        // for 14 and 15, both extra candidates set once below are null.
        boolean registered = ensureBusinesses(3, new int[]{3, 14, 15});
        SkinResourceBusiness business = (SkinResourceBusiness) getBusiness(3);
        if (business == null) {
            return null;
        }
        //首次注册时设置附加候选
        if (registered) {
            business.setExtraCandidates(getFirstExtraCandidate(), getSecondExtraCandidate());
        }
        return business.getSkinResourceData();
    }

    public ClipboardData getClipboardData() {
        ensureBusiness(5);
        BusinessData<?> business = getBusiness(5);
        return business == null ? null : (ClipboardData) business.getData();
    }

    @Override
    public ColorDrawableProvider getWordData() {
        ensureBusiness(6);
        BusinessData<?> business = getBusiness(6);
        return business == null ? null : (ColorDrawableProvider) business.getData();
    }

    @Override
    public StyleResolver getPredictionData() {
        SkinDataImpl business = (SkinDataImpl) getBusiness(1);
        return business == null ? null : business.getStyleResolver();
    }

    public PathCollector getInputDataHelper() {
        // Not ensured, since createBusiness cannot build slot 12.
        EncryptedCandidateCache business = (EncryptedCandidateCache) getBusiness(12);
        return business == null ? null : business.asCandidateSource();
    }

    public PunctuationHandler getSmartDataSource() {
        ensureBusiness(8);
        PunctuationProcessor business = (PunctuationProcessor) getBusiness(8);
        return business == null ? null : business.getSelf();
    }

    public UserPhraseDict getShapeData() {
        ensureBusiness(10);
        ShapeService business = (ShapeService) getBusiness(10);
        return business == null ? null : business.getUserPhraseDict();
    }

    /** Slot 11 has the user phrase data source of slot 10 (ShapeBusiness), so its data is a UserPhraseDict. */
    public UserPhraseDict getImeSettingsData() {
        ensureBusiness(11);
        ShapeService business = (ShapeService) getBusiness(11);
        return business == null ? null : business.getUserPhraseDict();
    }

    /** The emoji source of the input engine, from the emoji business of slot 3 (EmojiDataProvider). */
    public EmojiSourceProxy getEmojiDataSource() {
        // Called for its side effect of registering slot 3 and running its one-time
        // extra-candidate setup.
        getSkinResourceData();
        SkinResourceBusiness business = (SkinResourceBusiness) getBusiness(3);
        return business == null ? null : business.getEmojiSource();
    }

    /** The emoticon store (slot 5) as the remote emoticon service takes it (EmoticonBinder). */
    public HotwordDict getEmoticonDataSource() {
        return getClipboardData();
    }

    private EmojiSkinCallback getFirstExtraCandidate() {
        ExtraCandidateService business = (ExtraCandidateService) getBusiness(14);
        return business == null ? null : business.getExtraCandidate();
    }

    private EmojiSkinCallback getSecondExtraCandidate() {
        ExtraCandidateService business = (ExtraCandidateService) getBusiness(15);
        return business == null ? null : business.getExtraCandidate();
    }

    public boolean attach(Context context) {
        // Resets every setting, then adds the hub's listener; the result is always true.
        configSource.resetAll(context);
        configSource.addSettingsListener(settingsListener);
        return true;
    }

    public void updateSettings(String condition, Settings.OnOutSettingsListener onSettingsChangeListener) {
        // The hub's own listener is detached while Settings.update runs with the caller's listener
        // and the settings reload, then reattached.
        configSource.removeSettingsListener(settingsListener);
        Settings.update(context, condition, onSettingsChangeListener);
        configSource.loadSettings(context);
        configSource.addSettingsListener(settingsListener);
    }

    public void setAssistService(AssistProcessService assistProcessService) {
        // Clears the cached download helper and app config, then hands the service to the slot-19
        // module, which getAssistData creates if needed, and to the plugins.
        assistService = assistProcessService;
        downloadHelper = null;
        appConfig = null;
        KeyAdNoticeLoader business = (KeyAdNoticeLoader) getAssistData();
        if (business != null) {
            business.setAssistService(assistProcessService);
        }
        if (pluginSystem != null) {
            pluginSystem.setAssistProcessService(assistProcessService);
        }
    }

    /** Listeners of skin changes. */
    public CallbackRegistry<SkinChangeCallback> getSkinNotifier() {
        return skinNotifier;
    }

    /** Listeners of finished or cancelled actions on the keyboard's data. */
    public CallbackRegistry<ActionCallback2> getActionNotifier() {
        return actionNotifier;
    }

    /** Listeners of changed settings; told by the settings listener of the config store. */
    public CallbackRegistry<SimpleCallback> getSettingsNotifier() {
        return settingsNotifier;
    }

    void notifySettingsChanged() {
        // Called by SettingsChangeListener2 on every config change.
        for (SimpleCallback callback : settingsNotifier.getCallbacks()) {
            callback.onCallback();
        }
    }

    /** The shared module accessors, which this hub serves itself. */
    public ModuleProvider getModuleProvider() {
        return this;
    }

    public void setImeConfig(ImeConfig imeConfig) {
        this.imeConfig = imeConfig;
    }

    @Override
    public LogCollector getLogCollector() {
        return logCollector;
    }

    public ImeConfig getImeConfig() {
        return imeConfig;
    }

    @Override
    public ThemeResourceLoader getThemeResourceLoader() {
        // Builds a new loader on every call.
        return new ThemeResourceLoader(context);
    }
    public ContactImportManager getInputSource() {
        // Created once from slot 12; if that slot is empty, a null source is passed in.
        if (inputSource == null) {
            inputSource = new ContactSettings(
                    (PathCollector) getBusiness(12)
            );
        }
        return inputSource;
    }

    @Override
    public FontManager getResourceData() {
        ensureBusiness(16);
        ResourceService business = (ResourceService) getBusiness(16);
        return business == null ? null : business.getFontManager();
    }

    /** The online game list: its installs (NewsData) and its names (FileNameChecker). */
    public NewsService getNewsData() {
        ensureBusiness(18);
        return (NewsService) getBusiness(18);
    }

    public AssistData getAssistData() {
        ensureBusiness(19);
        // Each call hands the current assist service, possibly null, to the slot-19 module before
        // returning its provider.
        KeyAdNoticeLoader business = (KeyAdNoticeLoader) getBusiness(19);
        if (business != null) {
            business.setAssistService(assistService);
            return business.getProvider();
        }
        return null;
    }

    @Override
    public PluginManager4 getPluginRegistry() {
        return pluginSystem;
    }

    @Override
    public PluginSummaryCache getDataCacheStore() {
        // Null before onInitialize creates the cache manager.
        return dataCacheManager != null ? dataCacheManager.getDataCache(PluginSummaryCache.class) : null;
    }

    public void rollBackNewWordCheckTime() {
        if (assistService != null) {
            IAssistSettings assistSettings = assistService.getSettings();
            if (assistSettings != null) {
                long lastTime = assistSettings.getLong("last_check_new_word_time");
                // 86400000 ms is one day, so the stored last-check time moves back a day; a zero
                // or negative time, a missing service or missing settings leave it unchanged.
                if (lastTime > 0) {//上次检查时间回退一天
                    assistSettings.setLong("last_check_new_word_time", lastTime - 86400000L);
                }
            }
        }
    }

    public IEmailCandidate getEmailCandidate() {
        return dataCacheManager != null ? dataCacheManager.getDataCache(EmailCandidateCache.class) : null;
    }
}
