/*
 * Holds the skin data of the input method: keyboard layouts for each orientation, bound drawables,
 * screen metrics, theme resources, widget and candidate data. It loads them on background tasks
 * and hands the results back through handler messages. attachBusinessData starts the work: it
 * records the screen size, then submits layout info, theme, custom candidate and layout loading
 * under the "skin" serial key. The task classes reach private members through the static accessors
 * in the middle of the class, post results with sendObject, and handleBusinessMessage passes them
 * to the requester's callback or to the LayoutListener2. Cached layouts, drawables and lazily
 * computed metrics are dropped by clearCaches, by releaseResources on a theme switch, or after a
 * large change in screen size.
 */
package app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.bugly.BuglyCrashConstants;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.input.mode.LayoutType;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;
import com.iflytek.inputmethod.depend.input.skin.ThemeInfoUtils;
import com.iflytek.inputmethod.depend.input.skin.entities.LayoutInfo;
import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.depend.input.skin.manifest.ThemeManifest;
import com.iflytek.inputmethod.depend.recovery.RecoveryHelper;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤数据管理模块
 */
public final class SkinDataImpl extends BaseBusiness implements CustomCandDataChecker, DrawParams, ConfigData {
    /**
     * Exposes this object through its ConfigData view, the same instance that asSkinData returns.
     */
    @Override
    public Object getData() {
        return this.asSkinData();
    }

    /**
     * Tag passed to every CrashHelper.log call in the class, so its crash-log lines can be grouped
     * together.
     */
    private static final String TAG = "SkinDataImpl";

    /**
     * 控件数据
     */
    private SparseArray<SingleStateConfig> widgetDataMap;

    /**
     * 布局图片数据（横屏）
     */
    private SparseArray<PairedLayout> keyboardLayouts;
    /**
     * 布局图片数据（竖屏）
     */
    private SparseArray<PairedLayout> landscapeLayouts;

    /**
     * 气泡数据
     */
    private EmoticonCandidateDrawer balloonData;

    /**
     * 皮肤管理，处理皮肤刷新，图片和颜色资源的加载
     */
    ThemeDataManager skinResourceManager;

    /**
     * 输入模式配置
     */
    private InputModeConfig settings;
    /**
     * 拼音云输入数据
     */
    private SimpleStateConfig pinyinCloudData;
    /**
     * 插件管理
     */
    private PluginManager4 customCandRepository;
    /**
     * 布局刷新监听
     */
    private LayoutListener2 layoutListener;

    /**
     * 自定义候选管理
     */
    private CustomCandManager customCandLoader;
    /**
     * Collector provider handed in by the constructor and kept as given.
     */
    private LogCollectorProvider options;
    /**
     * Session holder created in attachBusinessData and returned by getSkinUi; message 5 calls
     * clearState on it before a theme is reloaded, so it stays null until a non-null data source
     * has been attached.
     */
    private InputSessionHolder skinCache;
    /**
     * Symbol loader created in the constructor; attachBusinessData calls loadSymbols on it once,
     * and getAssetLoader hands it out.
     */
    private CustomSymbolManager themeAssetLoader;
    /**
     * 横屏时使用标准尺寸而非特殊尺寸的布局键
     */
    ArrayList<Integer> excludedLayoutKeys;

    /**
     * 竖屏键盘类型
     */
    private int portraitKeyboardType;
    /**
     * 横屏键盘类型
     */
    private int landscapeKeyboardType;

    /**
     * 布局信息
     */
    private LayoutInfo layoutInfo;

    /**
     * 竖屏尺寸数据
     */
    private CandidateStyle portraitMetrics;

    /**
     * 横屏特殊尺寸数据
     */
    private CandidateStyle landscapeAltMetrics;

    /**
     * 横屏尺寸数据
     */
    private CandidateStyle landscapeMetrics;

    /**
     * Typed view of the lifecycle given to attachBusinessData; get() can return null, which is why
     * attachBusinessData checks it before loading anything.
     */
    Lifecycle<SkinDataSource> dataSource;

    /**
     * Last screen width accepted as nonzero; updateScreenSize compares against it to decide
     * whether the caches must be rebuilt.
     */
    private int screenWidth;
    /**
     * Last screen height accepted as nonzero, paired with screenWidth for the aspect comparison in
     * updateScreenSize.
     */
    private int screenHeight;

    private DataCache skinConfig;

    KeyboardSettings configSource;

    /**
     * 监听未设置时暂存的颜色数据
     */
    private MultiColorSpec pendingLayoutSet;

    /**
     * Landscape drawables stored with keyboardType -1, keyed by layout id; releaseResources sets
     * it back to null.
     */
    private SparseArray<AbsDrawable> landscapeDrawables;
    /**
     * Portrait drawables stored with keyboardType -1, keyed by layout id.
     */
    private SparseArray<AbsDrawable> portraitDrawables;
    /**
     * Landscape drawables for keyboard types other than -1: an outer map by keyboard type whose
     * inner maps are keyed by layout id.
     */
    private SparseArray<SparseArray<AbsDrawable>> landscapeDrawablesByType;
    /**
     * Portrait counterpart of landscapeDrawablesByType, filled and read the same way by
     * putDrawableToCache and getDrawableFromCache.
     */
    private SparseArray<SparseArray<AbsDrawable>> portraitDrawablesByType;

    /**
     * 创建{@link SkinDataImpl}对象
     *
     * @param context 全局上下文对象
     * @param change 业务变更管理器
     * @param currentEntry 输入法入口
     */
    public SkinDataImpl(Context context, ModuleProvider change, LogCollectorProvider options, DataCache currentEntry) {
        // Wiring happens here; loading is deferred to attachBusinessData, so the caches and
        // layoutInfo stay empty until then.
        super(context, change,currentEntry);
        this.skinConfig = currentEntry;
        this.configSource = change.getConfigSource();
        this.settings = change.getConfigManager();
        this.customCandRepository = change.getPluginRegistry();
        // The theme manager is created first because CustomCandManager receives it and the base
        // handler in the next step.
        skinResourceManager = new ThemeDataManager(this.context);
        this.customCandLoader = new CustomCandManager(this.context, change, this, skinResourceManager , getHandler());
        this.themeAssetLoader = new CustomSymbolManager(this.context);
        // Starts empty; getScreenMetricsFor treats a layout key found in this list as using the
        // standard landscape metrics rather than the special ones.
        excludedLayoutKeys = new ArrayList<Integer>();
        this.options = options;
    }

    @Override
    public void attachBusinessData(Lifecycle dataSource) {
        // The field is assigned before the null checks, so a later attach with a null source still
        // replaces the old reference.
        this.dataSource = (Lifecycle<SkinDataSource>) dataSource;

        if (dataSource == null || dataSource.get() == null) {
            return;
        }

        // Logs the process id and this instance's hash only when crash collection is on, which
        // helps tell instances apart across processes.
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log(TAG, "Init skin data, current process id is " + android.os.Process.myPid() + ", SkinDataImpl's hashcode is " + hashCode());
        }

        this.skinCache = new InputSessionHolder();

        // The size is read from the base class; it is stored in RunConfig only when both sides are
        // positive, so getScreenWidth and getScreenHeight can fall back to it later when the base
        // class reports 0.
        screenWidth = super.getScreenWidth();
        screenHeight = super.getScreenHeight();
        if (screenWidth > 0 && screenHeight > 0) {
            RunConfig.setAbsScreenWidth(screenWidth);
            RunConfig.setAbsScreenHeight(screenHeight);
        }

        // Four background jobs are submitted under the same "skin" key in this order: layout info,
        // theme data (not forced from cloud), custom candidates, then the first layout.
        loadLayoutInfo();

        loadThemeData(false);

        loadCustomCandData();

        // Custom symbols are loaded directly on the calling thread, unlike the queued jobs around
        // it.
        themeAssetLoader.loadSymbols();

        // The first layout requested is keyboard type 0 in portrait, using the layout type
        // currently set in the config manager.
        final int keyboardType = 0;
        final int layoutType = provider.getConfigManager().getLayoutType();

        loadLayoutData(keyboardType, layoutType, false);
    }

    /**
     * 清空布局、图片和尺寸缓存
     *
     */
    private synchronized void clearCaches() {
        // Clears the layout maps and the flat drawable maps in place; the per-type drawable maps
        // are left as they are.
        if (keyboardLayouts != null) {
            keyboardLayouts.clear();
        }
        if (landscapeLayouts != null) {
            landscapeLayouts.clear();
        }

        if (landscapeDrawables != null) {
            landscapeDrawables.clear();
        }
        if (portraitDrawables != null) {
            portraitDrawables.clear();
        }

        // Nulling the metrics makes getScreenMetricsForLayout recompute them from the current
        // screen size on the next call.
        portraitMetrics = null;
        landscapeAltMetrics = null;
        landscapeMetrics = null;

        // Custom candidate data is released as well, so onConfigurationChanged must queue
        // loadCustomCandData again afterwards.
        customCandLoader.release();
    }

    public ConfigData asSkinData() {
        return this;
    }

    /**
     * 将屏幕布局缓存到{@link SkinDataImpl#keyboardLayouts}横屏缓存或者{@link SkinDataImpl#landscapeLayouts}竖屏缓存
     *
     * @param keyboardType
     * @param layoutType 布局需要分盘显示，标识这是哪一个盘面
     * @param isLandscape 是横屏还是竖屏
     * @param screenset 屏幕布局图片数据
     */
    private synchronized void putLayoutData(final int keyboardType, final int layoutType, final boolean isLandscape, final PairedLayout screenset) {
        // A null layout is ignored, so a failed parse never replaces a cached entry. Landscape
        // entries go to keyboardLayouts and portrait entries to landscapeLayouts, each map created
        // on first use and keyed by makeLayoutKey.
        if (screenset != null) {
            if (isLandscape) {
                if (keyboardLayouts == null) {
                    keyboardLayouts = new SparseArray<PairedLayout>();
                }
                keyboardLayouts.put(makeLayoutKey(keyboardType, layoutType), screenset);
            } else {
                if (landscapeLayouts == null) {
                    landscapeLayouts = new SparseArray<PairedLayout>();
                }
                landscapeLayouts.put(makeLayoutKey(keyboardType, layoutType), screenset);
            }
        }
    }

    /**
     * Drops cached main, symbol and digit panel layouts from both orientation maps and leaves
     * other layout types in place.
     */
    final synchronized void clearPanelLayouts() {
        if (keyboardLayouts != null) {
            int size = keyboardLayouts.size();
            // Keys are collected first and removed afterwards, because removing from a SparseArray
            // while walking it by index would shift later entries and skip some of them.
            ArrayList<Integer> keys = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                int key = keyboardLayouts.keyAt(i);
                // getLayoutType takes the low 16 bits of the packed key; for example, key (2 <<
                // 16) | 5 gives layout type 5.
                if (LayoutType.isMainPanel(getLayoutType(key)) || LayoutType.isSymbolPanel(getLayoutType(key)) || LayoutType.isDigitPanel(getLayoutType(key))) {
                    keys.add(key);
                }
            }
            for (int i = 0; i < keys.size(); i++) {
                keyboardLayouts.remove(keys.get(i));
            }
        }

        if (landscapeLayouts != null) {
            int size = landscapeLayouts.size();
            ArrayList<Integer> keys = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                int key = landscapeLayouts.keyAt(i);
                if (LayoutType.isMainPanel(getLayoutType(key)) || LayoutType.isSymbolPanel(getLayoutType(key)) || LayoutType.isDigitPanel(getLayoutType(key))) {
                    keys.add(key);
                }
            }
            for (int i = 0; i < keys.size(); i++) {
                landscapeLayouts.remove(keys.get(i));
            }
        }
    }

    /**
     * 根据当前布局和屏幕方向，返回一个合适的图片数据
     *
     * @param keyboardType 
     * @param layoutType 布局匹配的标志
     * @param isLandscape 横竖屏
     *
     * @return 布局图片资源
     */
    private synchronized PairedLayout getLayoutData(final int keyboardType, final int layoutType, final boolean isLandscape) {
        // Reads the same orientation-to-map pairing that putLayoutData writes: landscape from
        // keyboardLayouts, portrait from landscapeLayouts.
        SparseArray<PairedLayout> layouts = null;
        if (isLandscape) {
            layouts = keyboardLayouts;
        } else {
            layouts = landscapeLayouts;
        }
        // A missing or empty map returns null, which callers such as applyTheme treat as "not
        // cached yet".
        if (null == layouts || layouts.size() == 0) {
            return null;
        }

        return layouts.get(makeLayoutKey(keyboardType, layoutType));
    }

    /**
     * 添加后台托管的布局加载业务
     *
     * @param keyboardType
     * @param layoutType
     * @param isLandscape
     */
    private void loadLayoutData(final int keyboardType, final int layoutType, final boolean isLandscape) {
        // The log records the calling thread id and arguments before the parse is handed off, so a
        // failed load can be traced back to its request.
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log(TAG, "Call load layout data runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId() + ", keyboardType=" + keyboardType + ", layouttype=" + layoutType + ", land=" + isLandscape);
        }
        // The parse runs as a LayoutParseTask under the "skin" key; its result reaches the cache
        // through the onLayoutLoaded accessor.
        AsyncExecutor.executeSerial(new LayoutParseTask(this, keyboardType, layoutType, isLandscape), "skin", Priority.IMMEDIATE);
    }

    /**
     * 判断是否是特殊类型键盘
     *
     * @param keyboardType
     * @return
     */
    private boolean isSpecialKeyboard(final int keyboardType) {
        // Only keyboard types 6, 22 and 39 count as special; every other value returns false.
        return keyboardType == 6 ||
                keyboardType == 22 ||
                keyboardType == 39;
    }

    /**
     * 异步加载布局
     *
     * @param keyboardType 布局标志
     * @param layoutType 布局类型
     * @param isLandscape 是否横屏
     * @param listener 回调结果
     */
    @Override
    public void loadSkinData(final int keyboardType, final int layoutType, final boolean isLandscape, DataUpdateCallback<PairedLayout> listener) {
        // A null listener fails at once on the caller's thread instead of failing later inside the
        // background task.
        if (listener == null) {
            throw new NullPointerException("getSkinData listener is null");
        }
        // SkinDataTask gets this object and the request; its result arrives as message 1 through
        // postLayoutResult.
        AsyncExecutor.executeSerial(new SkinDataTask(this, isLandscape, layoutType, keyboardType, listener), "skin", Priority.IMMEDIATE);
    }

    private void updateCustomCand(final boolean reload) {
        // Custom candidates are enabled only when a theme is loaded and it supports them; with no
        // theme, support stays false and the loader is still told to reload.
        final ThemeInfo currentTheme = skinResourceManager.getThemeInfo();
        boolean support = false;
        if (currentTheme != null) {
            support = currentTheme.isSupportCustomCand();
        }
        customCandLoader.reload(support, reload);
    }

    // Accessors for the loading tasks of this class (SkinDataTask, ThemeParseTask, ...).

    static boolean isSpecialKeyboard(SkinDataImpl skin, int keyboardType) {
        // Forwards to the private check so tasks outside this class can ask the same question.
        return skin.isSpecialKeyboard(keyboardType);
    }

    static PairedLayout getLayoutData(SkinDataImpl skin, int keyboardType, int layoutType, boolean isLandscape) {
        return skin.getLayoutData(keyboardType, layoutType, isLandscape);
    }

    static CandidateStyle getScreenMetricsForLayout(SkinDataImpl skin, boolean isLandscape, PairedLayout set, boolean isSpecialScreen) {
        return skin.getScreenMetricsForLayout(isLandscape, set, isSpecialScreen);
    }

    static boolean isLayoutAvailable(SkinDataImpl skin, StyleResolver resolver, int layoutType) {
        // Forwards to isChineseInputAvailable, the check that decides the extra-layer flag passed
        // to drawLayout.
        return skin.isChineseInputAvailable(resolver, layoutType);
    }

    static void onLayoutLoaded(SkinDataImpl skin, int keyboardType, int layoutType, boolean isLandscape, PairedLayout layout) {
        // A finished task parse enters the cache here; a null layout is dropped by putLayoutData.
        skin.putLayoutData(keyboardType, layoutType, isLandscape, layout);
    }

    static void setLayoutInfo(SkinDataImpl skin, LayoutInfo info) {
        skin.setLayoutInfo(info);
    }

    static void onLayoutInfoLoaded(SkinDataImpl skin, LayoutInfo info) {
        // Posts the info as message 2 so the layout listener receives the current layout tags on
        // the handler.
        skin.postLayoutInfo(info);
    }

    static void saveLayoutInfo(SkinDataImpl skin, LayoutInfo info) {
        // Performs the same posting as onLayoutInfoLoaded; nothing is written to storage here.
        skin.postLayoutInfo(info);
    }

    static boolean enableSkin(SkinDataImpl skin, String themeID, String themePath, boolean isCloud, boolean force) {
        // Returns applyTheme's result: true when the requested theme's layout loaded, false when
        // the default theme was used instead.
        return skin.applyTheme(themeID, themePath, isCloud, force);
    }

    static void loadDefaultTheme(SkinDataImpl skin, ThemeManifest manifest, boolean forceCloud) {
        skin.applyThemeManifest(manifest, forceCloud);
    }

    static void saveTheme(SkinDataImpl skin, String themePath, ThemeInfo info) {
        // The first argument is used as the asset subfolder name under "theme" when the files are
        // copied.
        skin.copyThemeAssets(themePath, info);
    }

    static void updateMusicController(SkinDataImpl skin, SkinManagerListener controller, MusicEffectProvider manager, boolean isMusicSkin) {
        skin.applyMusicSkin(controller, manager, isMusicSkin);
    }

    static CandidateStyle resolveThemeStyle(SkinDataImpl skin, ThemeInfo theme, int width, int height, boolean isSpecial) {
        // Metrics from the theme's own resolutions, as opposed to resolveLayoutStyle, which uses
        // the layout info.
        return skin.computeMetrics(theme, width, height, isSpecial);
    }

    static CandidateStyle resolveLayoutStyle(SkinDataImpl skin, LayoutInfo info, int width, int height, boolean isSpecial) {
        return skin.computeLayoutMetrics(info, width, height, isSpecial);
    }

    static void setWidgetDataMap(SkinDataImpl skin, SparseArray<SingleStateConfig> dataMap) {
        skin.setWidgetDataMap(dataMap);
    }

    static void applyColorSet(SkinDataImpl skin, MultiColorSpec set) {
        // Color sets reach the listener as message 10; a null set is not posted.
        skin.postLayoutSet(set);
    }

    static void updateCustomCand(SkinDataImpl skin, boolean reload) {
        skin.updateCustomCand(reload);
    }

    final void postLayoutResult(
            final PairedLayout screenset,
            final DataUpdateCallback<PairedLayout> listener,
            final boolean done,
            final int requestCode,
            final int resultCode,
            CandidateStyle mScreenMetrics) {
        // Package-level entry used by the tasks; it only forwards to the private builder.
        postLayoutMessage(screenset, listener, done, requestCode, resultCode, mScreenMetrics);

    }

    /**
     * 发送布局加载结果消息
     *
     * @param screenset 刷新的图片数据
     * @param listener 刷新回调
     * @param done 是否完成
     * @param requestCode 请求标志
     */
    private void postLayoutMessage(
            final PairedLayout screenset,
            final DataUpdateCallback<PairedLayout> listener,
            final boolean done,
            final int requestCode,
            final int resultCode,
            CandidateStyle mScreenMetrics) {
        // Packs the request code, result code, done flag, callback, layout and metrics into one
        // object, sent as message 1; case 1 of handleBusinessMessage unpacks it in the same order
        // for onLayoutResult.
        RequestState<PairedLayout> result = new RequestState<PairedLayout>();
        result.done = done;
        result.requestCode = requestCode;
        result.resultCode = resultCode;
        result.callback = listener;
        result.data = screenset;
        result.extra = mScreenMetrics;
        sendObject(1, result);
    }

    private void postClearMessage() {
        // Message 6 makes the listener reset its view; it carries no data.
        sendObject(6, null);
    }

    private void postLayoutSet(MultiColorSpec set) {
        // A null color set is not posted at all, so case 10 never receives a holder without data.
        if (set != null) {
            ResultHolder<MultiColorSpec> result = new ResultHolder<MultiColorSpec>();
            result.data = set;
            sendObject(10, result);
        }
    }

    /**
     * 按解析方式获取图片：1 取主题资源，否则取布局缓存
     */
    @Override
    public AbsDrawable getDrawable(int keyboardType, int id, boolean isLandscape, int resolveState) {
        // resolveState 1 reads from the theme manager's store; any other value reads this class's
        // layout-bound cache.
        if (resolveState == 1) {
            return skinResourceManager.getDrawable(keyboardType, id, isLandscape);
        }
        return getDrawableFromCache(keyboardType, id, isLandscape);
    }

    /**
     * 获取布局已绑定的图片资源
     * @param layoutId 布局按钮id
     */
    private synchronized AbsDrawable getDrawableFromCache(final int keyboardType, final int layoutId, boolean isLand) {
        // Layout id 201 also records the keyboard type it was requested with, separately for each
        // orientation.
        if (layoutId == 201) {
            if (isLand) {
                landscapeKeyboardType = keyboardType;
            } else {
                portraitKeyboardType = keyboardType;
            }
        }

        SparseArray<AbsDrawable> drawables = null;
        if (isLand) {
            // keyboardType -1 selects the flat map; any other value selects that type's inner map,
            // if one has been created.
            if (keyboardType == -1) {
                drawables = landscapeDrawables;
            } else if (landscapeDrawablesByType != null) {
                drawables = landscapeDrawablesByType.get(keyboardType);
            }
        } else {
            if (keyboardType == -1) {
                drawables = portraitDrawables;
            } else if (portraitDrawablesByType != null) {
                drawables = portraitDrawablesByType.get(keyboardType);
            }
        }
        // A missing or empty map returns null without a lookup, so a cold cache simply reads as
        // "no drawable".
        if (drawables == null || drawables.size() == 0) {
            return null;
        }

        return drawables.get(layoutId);
    }

    /**
     * 保存布局已绑定的图片资源
     */
    @Override
    public void putDrawable(final AbsDrawable drawable, final int keyboardType, final int layoutId, final boolean isLand, int resolveState) {
        // A null drawable is ignored. Otherwise it is stored according to resolveState, like
        // getDrawable reads it, and is also added to the shared drawable pool that
        // releaseResources empties.
        if (drawable != null) {
            if (resolveState == 1) {
                skinResourceManager.putDrawable(drawable, keyboardType, layoutId, isLand);
            } else {
                putDrawableToCache(drawable, keyboardType, layoutId, isLand);
            }
            final IPool<AbsDrawable> pool = provider.getThemeResourceLoader().getCache();
            pool.add(drawable);
        }
    }

    /**
     * 保存布局已绑定的图片资源
     * @param drawable
     * @param layoutId 布局按钮id
     */
    private synchronized void putDrawableToCache(final AbsDrawable drawable, final int keyboardType, final int layoutId, final boolean isLand) {
        // Maps are created on first store, so a put with a new keyboard type such as 3 creates the
        // outer map if needed and then an inner map for type 3.
        if (isLand) {
            if (keyboardType == -1) {
                if (landscapeDrawables == null) {
                    landscapeDrawables = new SparseArray<AbsDrawable>();
                }
                landscapeDrawables.put(layoutId, drawable);
            } else {
                if (landscapeDrawablesByType == null) {
                    landscapeDrawablesByType = new SparseArray<SparseArray<AbsDrawable>>();
                }

                SparseArray<AbsDrawable> drawables = landscapeDrawablesByType.get(keyboardType);
                if (drawables == null) {
                    drawables = new SparseArray<AbsDrawable>();
                    landscapeDrawablesByType.put(keyboardType, drawables);
                }

                drawables.put(layoutId, drawable);
            }
        } else {
            if (keyboardType == -1) {
                if (portraitDrawables == null) {
                    portraitDrawables = new SparseArray<AbsDrawable>();
                }
                portraitDrawables.put(layoutId, drawable);
            } else {
                if (portraitDrawablesByType == null) {
                    portraitDrawablesByType = new SparseArray<SparseArray<AbsDrawable>>();
                }
                SparseArray<AbsDrawable> drawables = portraitDrawablesByType.get(keyboardType);
                if (drawables == null) {
                    drawables = new SparseArray<AbsDrawable>();
                    portraitDrawablesByType.put(keyboardType, drawables);
                }

                drawables.put(layoutId, drawable);
            }
        }
    }

    private synchronized CandidateStyle getScreenMetricsForLayout(boolean isLandscape, PairedLayout set, boolean isSpecialScreen) {
        // Portrait metrics are computed once from the current layout info and screen size, and
        // then reused until clearCaches or setLayoutInfo replaces them.
        if (!isLandscape) {
            if (portraitMetrics == null) {
                portraitMetrics = computeLayoutMetrics(getCurrentLayoutInfo(), getScreenWidth(), getScreenHeight(), isLandscape);
            }
            return portraitMetrics;
        } else {
            if (landscapeMetrics == null) {
                landscapeMetrics = computeLayoutMetrics(getCurrentLayoutInfo(), getScreenWidth(), getScreenHeight(), isLandscape);
                // The first landscape computation swaps the heights. The computed end height
                // becomes the start height, and the new end height is either 550/460 of the
                // special variant's end height or the old start height. Example with no special
                // variant: start 100 and end 80 become start 80, end 100, center 90.
                float startHeight = landscapeMetrics.startHeight;

                landscapeMetrics.startHeight = landscapeMetrics.endHeight;
                if (landscapeAltMetrics != null) {
                    landscapeMetrics.endHeight = landscapeAltMetrics.endHeight * 550.0f / 460.0f;
                } else {
                    landscapeMetrics.endHeight = startHeight ;
                }
                // The center height is always the midpoint of the adjusted start and end, and
                // screenHeight is set to the current screen height.
                landscapeMetrics.centerHeight = (landscapeMetrics.startHeight + landscapeMetrics.endHeight) / 2;
                landscapeMetrics.screenHeight = getScreenHeight();
            }
            // With isSpecialScreen false the adjusted landscape metrics are returned; otherwise
            // the special variant is built and cached.
            if (!isSpecialScreen) {
                return landscapeMetrics;
            } else {
                if (landscapeAltMetrics == null) {
                    // The special variant is computed with width and height swapped. Its end
                    // height is 460/550 of the adjusted landscape end height, so the two stay
                    // reciprocal: a landscape end of 55 gives 46, and 46 gives 55 back. Its center
                    // height comes from the unswapped computation.
                    CandidateStyle basic = computeLayoutMetrics(getCurrentLayoutInfo(), getScreenWidth(), getScreenHeight(), isLandscape);
                    landscapeAltMetrics = computeLayoutMetrics(getCurrentLayoutInfo(), getScreenHeight(), getScreenWidth(), isLandscape);
                    if (landscapeMetrics != null) {
                        landscapeAltMetrics.endHeight = landscapeMetrics.endHeight * 460.0f / 550.0f;
                    } else {
                        // This branch runs only when landscapeMetrics is null. In that case the
                        // end height is scaled by BitmapLoader's ratio for the variant's
                        // resolution.
                        landscapeAltMetrics.endHeight = basic.endHeight * BitmapLoader.getLandHeightRatio(landscapeAltMetrics.resolution);
                    }
                    landscapeAltMetrics.centerHeight = basic.centerHeight;
                }
                return landscapeAltMetrics;
            }
        }
    }

    @Override
    public CandidateStyle getScreenMetricsFor(final boolean isLandscape, final int keyboardType, final int layoutType) {
        // Landscape requests use the special metrics unless the packed key of this keyboard and
        // layout type is listed in excludedLayoutKeys; portrait requests always use the standard
        // portrait metrics.
        if (isLandscape) {
            return getScreenMetricsForLayout(isLandscape,
                    null,
                    !excludedLayoutKeys.contains(makeLayoutKey(keyboardType, layoutType)));
        } else {
            return getScreenMetricsForLayout(isLandscape, null, false);
        }
    }

    public CustomCandListener getLayoutManager() {
        return customCandLoader;
    }

    public CoreDataReader getAssetLoader() {
        return themeAssetLoader;
    }

    @Override
    public StyleResolver getStyleResolver() {
        return skinResourceManager;
    }

    @Override
    public boolean isFeatureEnabled(final int featureIntention) {
        // Only intention 1 is checked, against the theme manager's layout flag; every other value
        // returns true.
        switch (featureIntention) {
            case 1:
                return skinResourceManager.isLayoutEnabled();
        }
        return true;
    }

    /**
     * ttf gives "layout/" and png gives "layout/<resolution dir>/res/"; any other KeyInfo value
     * returns null.
     */
    private String buildResourcePath(KeyInfo type, boolean portrait) {
        String path = null;
        switch (type) {
            case ttf:
                return "layout" + File.separator;
            case png:
                return "layout" + File.separator + getResourceDir() + File.separator + "res" + File.separator;
        }
        return path;
    }

    @Override
    public String getResourcePath(KeyInfo type, boolean isLand, int resolveState) {
        // resolveState 1 asks the theme manager for the path; any other value builds a path under
        // the layout folder.
        if (resolveState == 1) {
            return skinResourceManager.getResourcePath(type, isLand);
        }
        return buildResourcePath(type, isLand);
    }

    /**
     * 资源分辨率目录
     */
    private String resourceDir;

    private String getResourceDir() {
        // The resolution directory is computed once from the portrait layout metrics and then kept
        // for the life of the object; clearCaches and releaseResources do not reset it.
        if (this.resourceDir == null) {
            this.resourceDir = computeLayoutMetrics(getCurrentLayoutInfo(), getScreenWidth(), getScreenHeight(), false).resolution;
        }
        return this.resourceDir;
    }

    /**
     * Queued under the same "skin" key as the theme and layout loads; onConfigurationChanged calls
     * it again after clearCaches has released the loader.
     */
    private void loadCustomCandData() {
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log(TAG, "Call load custom cand data runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId());
        }
        AsyncExecutor.executeSerial(new CustomCandLoadTask2(this), "skin", Priority.IMMEDIATE);
    }

    /**
     * 加载布局信息
     */
    private void loadLayoutInfo() {
        // LayoutInfoLoadTask fills layoutInfo through setLayoutInfo, which also recomputes the
        // portrait metrics.
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log(TAG, "Call loadLayoutInfo runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId());
        }
        AsyncExecutor.executeSerial(new LayoutInfoLoadTask(this), "skin", Priority.IMMEDIATE);
    }

    private void postLayoutInfo(LayoutInfo info) {
        // The info is placed in both data and extra; case 2 of handleBusinessMessage reads only
        // data.
        ResultHolder<LayoutInfo> result = new ResultHolder<LayoutInfo>();
        result.extra = info;
        result.data = info;
        sendObject(2, result);
    }



    @Override
    public void getBalloonData(final int code, final boolean isLand, final DataCallback2<EmoticonCandidateDrawer> callback) {
        if (callback == null) {
            throw new NullPointerException("getBalloonData listener is null");
        }
        // A loaded balloon is returned at once on the caller's thread. Otherwise BalloonDataTask
        // loads it, and case 3 stores it, so later calls take the immediate path.
        if (balloonData != null) {
            callback.onResult(code, isLand, balloonData);
        } else {
            AsyncExecutor.executeSerial(new BalloonDataTask(this, isLand, code, callback), "skin", Priority.IMMEDIATE);
        }
    }

    /**
     * 发送拼写栏数据加载结果
     * @param isLand
     * @param result
     */
    protected void postComposingData(final boolean isLand, final ButtonGridItem result, DataCallback2<ButtonGridItem> listener) {
        // The orientation flag travels in the success field and comes back as the second argument
        // of onResult; case 4 passes -1 as the code.
        LoadResult2<ButtonGridItem> loadResult = new LoadResult2<ButtonGridItem>();
        loadResult.data = result;
        loadResult.listener = listener;
        loadResult.success = isLand;
        sendObject(4, loadResult);
    }

    /**
     * 发送拼音数据加载结果
     * @param isLand
     * @param result
     */
    protected void postPinyinData(final boolean isLand, final ButtonGridItem result, DataCallback2<ButtonGridItem> listener) {
        // Built the same way as the composing result but sent as message 9.
        LoadResult2<ButtonGridItem> loadResult = new LoadResult2<ButtonGridItem>();
        loadResult.data = result;
        loadResult.listener = listener;
        loadResult.success = isLand;
        sendObject(9, loadResult);
    }

    protected void postBalloonData(int code, final boolean isLand, final EmoticonCandidateDrawer result, DataCallback2<EmoticonCandidateDrawer> listener) {
        // Unlike the composing and pinyin results, this one carries the caller's code, which case
        // 3 returns unchanged.
        LoadResult2<EmoticonCandidateDrawer> loadResult = new LoadResult2<EmoticonCandidateDrawer>();
        loadResult.listener = listener;
        loadResult.data = result;
        loadResult.code = code;
        loadResult.success = isLand;
        sendObject(3, loadResult);
    }

    protected void postWidgetData(int code, final boolean isLand, final SingleStateConfig result, DataCallback2<SingleStateConfig> listener) {
        // The widget id travels in code, so case 11 answers the listener with the id it asked for.
        LoadResult2<SingleStateConfig> loadResult = new LoadResult2<SingleStateConfig>();
        loadResult.listener = listener;
        loadResult.data = result;
        loadResult.code = code;
        loadResult.success = isLand;
        sendObject(11, loadResult);
    }

    protected void postPinyinCloudData(final boolean isLand, final SimpleStateConfig result, DataCallback2<SimpleStateConfig> listener) {
        // Case 12 caches this result in pinyinCloudData before calling the listener with code -1.
        LoadResult2<SimpleStateConfig> loadResult = new LoadResult2<SimpleStateConfig>();
        loadResult.listener = listener;
        loadResult.data = result;
        loadResult.success = isLand;
        sendObject(12, loadResult);
    }

    @Override
    public void setLayoutListener(final LayoutListener2 listener) {
        // A newly set listener at once receives the current layout tags, if layout info has a
        // current set, and any colors that arrived while no listener was set.
        layoutListener = listener;
        if (getCurrentLayoutInfo() != null && getCurrentLayoutInfo().getCurrentLayoutSet() != null) {
            layoutListener.onLayoutTags(getCurrentLayoutInfo().getCurrentLayoutSet().getLayoutTag());
        }
        if (pendingLayoutSet != null) {
            layoutListener.onColorsSet(pendingLayoutSet.getFocusedColor(), pendingLayoutSet.getPressedColor());
            // The pending colors are cleared after delivery, so they are replayed to only one
            // listener.
            pendingLayoutSet = null;
        }
    }

    @Override
    protected void handleBusinessMessage(final int what, Message msg) {
        // Dispatches on the same codes that this class passes to sendObject: 1 layout result, 2
        // layout tags, 3 balloon, 4 composing, 5 theme switch, 6 reset, 7 finish callback, 8
        // refresh, 9 pinyin, 10 colors, 11 widget, 12 pinyin cloud, 13 finish result, 14 and 15
        // custom candidates, 16 loaded.
        switch (what) {
            case 1:
            { // 布局加载完成
                RequestState<PairedLayout> result = (RequestState<PairedLayout>) msg.obj;
                result.callback.onLayoutResult(result.requestCode, result.resultCode, result.done, result.data, (CandidateStyle) result.extra);
                // After the requester's callback, the listener is asked to refresh, so a finished
                // layout redraws the keyboard.
                layoutListener.notifyRefresh();
                break;
            }
            case 10:
            {
                ResultHolder<MultiColorSpec> result = (ResultHolder<MultiColorSpec>) msg.obj;

                if (layoutListener != null) {
                    MultiColorSpec set = result.data;
                    layoutListener.onColorsSet(set.getFocusedColor(), set.getPressedColor());
                } else {
                    // Colors that arrive before a listener exists are kept here, and
                    // setLayoutListener delivers them later.
                    this.pendingLayoutSet = result.data;
                }
                break;
            }
            case 2: // 构建皮肤信息
            {
                ResultHolder<LayoutInfo> result = (ResultHolder<LayoutInfo>) msg.obj;
                if (layoutListener != null) {
                    // A layout info with no current set sends null tags instead of skipping the
                    // call.
                    layoutListener.onLayoutTags(result.data.getCurrentLayoutSet() == null ? null : result.data.getCurrentLayoutSet().getLayoutTag());
                }
                break;
            }
            case 3: // 构建气泡数据
            {
                LoadResult2<EmoticonCandidateDrawer> result = (LoadResult2<EmoticonCandidateDrawer>) msg.obj;
                // The balloon data is cached before the callback, so getBalloonData can answer
                // later calls synchronously.
                balloonData = result.data;
                result.listener.onResult(result.code, result.success, result.data);
                break;
            }
            case 11: // 构建控件数据
            {
                LoadResult2<SingleStateConfig> result = (LoadResult2<SingleStateConfig>) msg.obj;
                result.listener.onResult(result.code, result.success, result.data);
                break;
            }
            case 12: // 构建拼音云输入数据
            {
                LoadResult2<SimpleStateConfig> result = (LoadResult2<SimpleStateConfig>) msg.obj;
                this.pinyinCloudData = result.data;
                result.listener.onResult(-1, result.success, result.data);
                break;
            }
            case 9: // 更新拼音数据
            {
                LoadResult2<ButtonGridItem> result = (LoadResult2<ButtonGridItem>) msg.obj;
                result.listener.onResult(-1, result.success, result.data);
                break;
            }
            case 4: // 更新拼写栏数据
            {
                LoadResult2<ButtonGridItem> result = (LoadResult2<ButtonGridItem>) msg.obj;
                result.listener.onResult(-1, result.success, result.data);
                break;
            }
            case 5: // 切换主题
            {
                if (layoutListener != null) {
                    // The listener is told before the session state is cleared and the theme task
                    // is queued, so it can prepare for the reload.
                    layoutListener.onBeforeReload();
                }
                skinCache.clearState();
                ThemeSwitchMessage message = (ThemeSwitchMessage) msg.obj;
                if (message != null) {
                    // keepLayout carries the force flag from switchTheme into SkinEnableTask.
                    loadThemeAsync(message.themeId, message.themePath, message.fromCloud, message.keepLayout, message.listener);
                }
                break;
            }
            case 7:
            {
                ResultHolder result = (ResultHolder) msg.obj;
                // A raw holder: its callback receives the data with no type check here.
                result.callback.onFinish(result.data);
                break;
            }
            case 6: // 更新界面
            {
                if (layoutListener != null) {
                    layoutListener.onReset();
                }
                break;
            }
            case 8:
                if (layoutListener != null) {
                    layoutListener.notifyRefresh();
                }
                break;
            case 13: {
                FinishResult finishResult = (FinishResult) msg.obj;
                finishResult.listener.onFinish(finishResult.success, finishResult.data, finishResult.extra);
                break;
            }
            case 14: {
                ResultHolder resultHolder = (ResultHolder) msg.obj;
                if (customCandLoader != null) {
                    // Merging runs only when the custom candidate loader exists; the holder's
                    // callback is passed through to it.
                    customCandLoader.mergeCandidates((LocalCustomCandData) resultHolder.data,resultHolder.callback);
                }
                break;
            }
            case 15: {
                if (customCandLoader != null) {
                    // The message object itself is the candidate data, with no holder around it.
                    customCandLoader.setData((LocalCustomCandData) msg.obj);
                }
                break;
            }
            case 16:
                if (layoutListener != null) {
                    layoutListener.onLoaded();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getComposingData(final boolean isLand, DataCallback2<ButtonGridItem> listener) {
        // Unlike the balloon, composing data is not cached here, so every call queues a new
        // ComposingDataTask.
        if (listener == null) {
            throw new NullPointerException("getComposingData listener is null");
        }
        AsyncExecutor.executeSerial(new ComposingDataTask(this, isLand, listener), "skin", Priority.IMMEDIATE);
    }

    @Override
    public void getPinyinData(final boolean isLand, DataCallback2<ButtonGridItem> listener) {
        if (listener == null) {
            throw new NullPointerException("getPinyinCloudData listener is null");
        }
        // Each call queues a PinyinDataTask; its result arrives as message 9.
        AsyncExecutor.executeSerial(new PinyinDataTask(this, isLand, listener), "skin", Priority.IMMEDIATE);
    }

    @Override
    public void getPinyinCloudData(final boolean isLand, DataCallback2<SimpleStateConfig> listener) {
        if (listener == null) {
            throw new NullPointerException("getPinyinCloudData listener is null");
        }
        // A cached result is delivered at once and a reload is still queued, so the listener can
        // be called twice: first with the cached data, then with the fresh data through message
        // 12.
        if (pinyinCloudData != null) {
            listener.onResult(-1, isLand, pinyinCloudData);
        }
        AsyncExecutor.executeSerial(new PinyinCloudDataTask(this, isLand, listener), "skin", Priority.IMMEDIATE);
    }

    @Override
    public void getWidgetData(final boolean isLand, final int widgetId, DataCallback2<SingleStateConfig> listener) {
        if (listener == null) {
            throw new NullPointerException("getWidgetData listener is null");
        }
        // Once the widget map is loaded, lookups are synchronous; an unknown widget id yields a
        // null result, not a reload.
        SparseArray<SingleStateConfig> map = getWidgetDataMap();
        if (map != null) {
            listener.onResult(widgetId, isLand, map.get(widgetId));
        } else {
            AsyncExecutor.executeSerial(new WidgetDataTask(this, widgetId, isLand, listener), "skin", Priority.IMMEDIATE);
        }
    }

    /**
     * 主题构建
     * @param forceCloud
     */
    private void loadThemeData(boolean forceCloud) {
        if (CrashHelper.isCrashCollectOpen()) {
            CrashHelper.log(TAG, "Call load theme data runnable, SkinDataImpl's hashcode is" + hashCode() + ", Current Thread ID is:" + Thread.currentThread().getId());
        }

        // ThemeParseTask receives the forceCloud flag; attachBusinessData and
        // onConfigurationChanged both pass false.
        AsyncExecutor.executeSerial(new ThemeParseTask(this, forceCloud), "skin", Priority.IMMEDIATE);
    }

    /**
     * 兼容老版本皮肤系统
     */
    final void migrateOldLayoutId() {
        // Runs only while RunConfig reports -1 for the layout ID in file. A stored old identifier
        // is mapped to layout ID 0 to 3 when it matches one of the four listed identifiers,
        // ignoring case.
        if (RunConfig.getLayoutIDInFile() == -1) {
            String oldID = RunConfig.getOldSkinLayoutID();
            if (oldID != null) {
                if (oldID
                        .equalsIgnoreCase("d2c1b370-39c0-11e2-81c1-0800200c9a66")) {
                    RunConfig.setLayoutID(0);
                } else if (oldID
                        .equalsIgnoreCase("4ae752c0-8a10-11e2-9e96-0800200c9a66")) {
                    RunConfig.setLayoutID(1);
                } else if (oldID
                        .equalsIgnoreCase("975f34e0-8abc-11e2-9e96-0800200c9a66")) {
                    RunConfig.setLayoutID(2);
                } else if (oldID
                        .equalsIgnoreCase("010cad00-7cbc-11e2-b92a-0800200c9a66")) {
                    RunConfig.setLayoutID(3);
                }

                // The old identifier is cleared even when none of the four matches, so the mapping
                // is tried at most once for each stored value.
                RunConfig.setOldSkinLayoutID(null);
            }
        }
    }

    /**
     * 加载当前主题，过旧或无布局时回退到默认主题
     * @param manifest
     * @param forceCloud
     */
    private void applyThemeManifest(ThemeManifest manifest, boolean forceCloud) {
        boolean forceApply = false;

        // Loads the theme from its non-cloud directory first, then applies the music state that
        // the theme reports.
        skinResourceManager.setThemeDir(false, null);
        skinResourceManager.loadTheme(getScreenWidth(), getScreenHeight());

        applyMusicSkin(musicController, skinResourceManager.getMusicEffectProvider(), skinResourceManager.hasSounds());

        ThemeInfo theme = skinResourceManager.getThemeInfo();
        if (skinResourceManager.getSkinLayoutCache() != null) {
            // A fallback is forced when the protocol version is below 1.0, the theme version below
            // 7 and inner layouts are supported, or when the theme has the listed ID with a
            // version below 5.12.
            forceApply = theme.getProtocalVersion() < 1.0f && theme.getThemeVersion() < 7f && theme.isSupporInnertLayout();

            if (TextUtils.equals("da8c8df0-fe41-11e2-b778-0800200c9a66", theme.getThemeID()) && theme.getThemeVersion() < 5.12f && !forceApply) {
                forceApply = true;
            }

            // The theme is replaced by the manifest's default item when its ID has an entry in the
            // manifest or a fallback is forced; a forced fallback is also recorded in RunConfig.
            if (manifest.getThemeManifestItem(theme.getThemeID()) != null || forceApply) {
                skinResourceManager.release();

                skinResourceManager.setThemeDir(true, manifest.getDefaultManifestItem().getPath());
                skinResourceManager.loadTheme(getScreenWidth(), getScreenHeight());
            }

            if (forceApply) {
                RunConfig.setEnabledSkinForceUpdated(true);
            }
        }

        // This second check also covers a default theme that failed to load its layout above, so
        // one more load from the default path is tried.
        if (skinResourceManager.getSkinLayoutCache() == null) {
            skinResourceManager.release();

            skinResourceManager.setThemeDir(true, manifest.getDefaultManifestItem().getPath());
            skinResourceManager.loadTheme(getScreenWidth(), getScreenHeight());
        }
    }

    @Override
    public ThemeSource getSkinUi() {
        return skinCache;
    }

    /**
     * 应用主题
     * @param themeID 主题id
     * @param themePath 主题路径
     * @param isCloud 
     * @param force
     * @return 布局是否读取成功
     */
    private boolean applyTheme(final String themeID, final String themePath, boolean isCloud, boolean force) {
        // All cached drawables, widget data and theme resources are dropped before the new theme
        // loads, so nothing from the old theme is drawn with the new one.
        releaseResources();

        boolean prepareLayoutOK = false;
        // Cloud themes are read from their path as they are; other themes are installed with the
        // force flag first.
        if (isCloud) {
            skinResourceManager.setThemeDir(isCloud, themePath);
        } else {
            skinResourceManager.installSkin(themePath, themeID, force);
            skinResourceManager.setThemeDir(isCloud, themePath);
        }

        skinResourceManager.loadTheme(getScreenWidth(), getScreenHeight());

        applyMusicSkin(musicController, skinResourceManager.getMusicEffectProvider(), skinResourceManager.hasSounds());

        // A theme counts as applied only when its layout cache is present. Cloud themes that
        // report needing a save are copied in a task started with execute, outside the "skin" key;
        // otherwise the manifest default is loaded and false is returned.
        if (skinResourceManager.getSkinLayoutCache() != null) {
            ThemeInfo current = skinResourceManager.getThemeInfo();
            if (current != null && current.isNeedSave() && isCloud) {
                AsyncExecutor.execute(new ThemeSaveTask(this, themePath, current));
            }
            prepareLayoutOK = true;
        } else {
            skinResourceManager.setThemeDir(true, skinResourceManager.getManifest().getDefaultManifestItem().getPath());
            skinResourceManager.loadTheme(getScreenWidth(), getScreenHeight());
        }
        ThemeInfo theme = skinResourceManager.getThemeInfo();
        BuglyCrashConstants.recordSkinID(theme.getThemeID(),false);

        CandidateStyle screenMetrics = computeMetrics(theme, getScreenWidth(),
                getScreenHeight(), false);
        CandidateStyle layoutMetrics = computeLayoutMetrics(getCurrentLayoutInfo(), getScreenWidth(), getScreenHeight(), false);

        // The scale is the layout resolution over the theme resolution, both parsed as integers;
        // for example "720" over "1080" gives about 0.667. Integer.valueOf throws if either string
        // is not a number.
        float res = Integer.valueOf(layoutMetrics.resolution) / (float) Integer.valueOf(screenMetrics.resolution);
        skinResourceManager.scaleAll(res, screenMetrics.centerHeight , screenMetrics.startHeight);
        // The theme's float keyboard alpha is removed, and the keyboard alpha is set to the
        // theme's default only when none is stored (-1).
        provider.getConfigSource().removeFloatKeyboardAlpha(theme.getThemeID());

        if (provider.getConfigSource().getKeyboardAlpha(
                skinResourceManager.getThemeInfo().getThemeID()) == -1) {
            provider.getConfigSource().setKeyboardAlpha(
                    skinResourceManager.getThemeInfo().getThemeID(),
                    skinResourceManager.getThemeInfo().getThemeAlaph());
        }

        // Key colors are resolved against the new theme and posted as message 10 when the data
        // source has key info for this resolution.
        SingleStateConfig single = dataSource.get().getKeyInfo(false, layoutMetrics.resolution);
        if (single != null) {
            postLayoutSet(single.resolveKeyState(skinResourceManager));
        }

        int layoutType = settings.getLayoutType();
        // Every cached portrait layout is recycled and redrawn with the new theme and scale;
        // cached landscape layouts are not redrawn here.
        if (landscapeLayouts != null) {
            for (int i = 0; i < landscapeLayouts.size(); i++) {
                PairedLayout set = landscapeLayouts.valueAt(i);
                set.recycle();
                set.drawLayout(context, this, false, skinResourceManager, isChineseInputAvailable(skinResourceManager ,layoutType), skinResourceManager.getScale());
            }
        }

        // If no portrait layout for keyboard type 0 is cached, one is built and drawn
        // synchronously on this thread and cached, so the first keyboard is ready without a
        // separate parse task.
        if (getLayoutData(0, layoutType, false) == null) {
            CandidateStyle mScreenMetrics = getScreenMetricsForLayout(false, null,false);
            PairedLayout screenset = dataSource.get().getLayout(0, RunConfig.getLayoutID(), settings.getLayoutType(), false, mScreenMetrics.resolution);
            if (screenset != null) {
                screenset.drawLayout(context, this, false, skinResourceManager, isChineseInputAvailable(skinResourceManager ,layoutType), skinResourceManager.getScale());
                putLayoutData(0, settings.getLayoutType(), false, screenset);
            }
        }

        if (balloonData != null) {
            balloonData.drawParts(context, this, false, skinResourceManager, false, 1);
        }

        // Custom candidates follow the theme finally in effect, which may be the default after a
        // fallback; message 16 then tells the listener that loading has finished.
        theme = skinResourceManager.getThemeInfo();
        boolean support = false;
        support = theme.isSupportCustomCand();
        customCandLoader.reload(support, false);

        sendObject(16, null);

        return prepareLayoutOK;
    }

    /**
     * 拷贝离线（内置）皮肤
     * @param themeID 主题id
     * @param manifestItem 清单信息
     */
    private void copyThemeAssets(final String themeID, final ThemeInfo manifestItem) {
        String skinPath = SkinDirUtils.getThemeDirPath(context);
        ThemeInfo info = ThemeInfoUtils.getDataDirThemeInfo(context);
        // The copy is skipped when the data-directory theme has the same ID and a version at least
        // as new as the given info.
        if (manifestItem != null && info != null) {
            if (TextUtils.equals(manifestItem.getThemeID(), info.getThemeID()) &&
                    info.getThemeVersion() >= manifestItem.getThemeVersion()) {
                return;
            }
        }

        // An existing directory is emptied of its children; a missing one is created before the
        // assets are copied into it.
        File skinFile = new File(skinPath);
        if (skinFile.exists()) {
            FileUtils.deleteChildFile(skinFile);
        } else {
            FileUtils.mkDirs(skinPath);
        }

        FileUtils.copyDirFromAssets(context, "theme" + File.separator + themeID, skinPath, true);
    }

    @Override
    public void switchTheme(final String themeID, final String themePath, final boolean isCloud, final boolean force, OnSkinOperationListener listener) {
        // The switch is posted as message 5 rather than run here, so onBeforeReload and the
        // session reset happen on the handler before the task is queued.
        ThemeSwitchMessage message = new ThemeSwitchMessage(this);
        message.themeId = themeID;
        message.themePath = themePath;
        message.fromCloud = isCloud;
        message.keepLayout = force;
        message.listener = listener;
        sendObject(5, message);
    }

    private void loadThemeAsync(final String themeID, final String themePath, final boolean isCloud, final boolean keepLayout, OnSkinOperationListener listener) {
        // Records recovery action 4 before the enable task is queued; restoreDefaultTheme records
        // action 8.
        RecoveryHelper.onAction(context, 4);
        AsyncExecutor.executeSerial(new SkinEnableTask(this, themeID, themePath, isCloud, keepLayout, listener), "skin", Priority.IMMEDIATE);
    }

    @Override
    public void restoreDefaultTheme(final int layoutId, OnSkinOperationListener listener) {
        RecoveryHelper.onAction(context, 8);
        // The reset message is posted before LayoutSwitchTask is queued, so the listener clears
        // its view before the new layout loads.
        postClearMessage();
        AsyncExecutor.executeSerial(new LayoutSwitchTask(this, layoutId, listener), "skin", Priority.IMMEDIATE);
    }

    /**
     * 释放图片竖屏和横屏资源
     */
    private synchronized void releaseResources(){
        // Unlike clearCaches, the drawable maps are set to null, so putDrawableToCache creates
        // fresh ones.
        if (landscapeDrawables != null) {
            landscapeDrawables.clear();
            landscapeDrawables = null;
        }
        if (portraitDrawables != null) {
            portraitDrawables.clear();
            portraitDrawables = null;
        }
        if (landscapeDrawablesByType != null) {
            landscapeDrawablesByType.clear();
            landscapeDrawablesByType = null;
        }
        if (portraitDrawablesByType != null) {
            portraitDrawablesByType.clear();
            portraitDrawablesByType = null;
        }
        // Dropping pinyinCloudData forces the next getPinyinCloudData to wait for the background
        // load.
        this.pinyinCloudData = null;
        skinResourceManager.release();
        provider.getWordData().clearCache();
        final IPool<AbsDrawable> pool = provider.getThemeResourceLoader().getCache();
        pool.clearAll();

        // Each widget config is recycled before the map is dropped, and a null map makes
        // getWidgetData queue a reload.
        if (widgetDataMap != null && widgetDataMap.size() > 0) {
            for (int i = 0; i < widgetDataMap.size(); i++) {
                widgetDataMap.valueAt(i).recycle();
            }
            widgetDataMap.clear();
            widgetDataMap = null;
        }

        // Assumes attachBusinessData has set dataSource.
        if (dataSource.get() != null) {
            dataSource.get().clearCache();
        }

        // A RunConfig flag is reset whenever resources are released.
        RunConfig.setCaidanHasTiped(false);
    }

    @Override
    public void installSkin(String updateId, String skinPath, ImeInstallResultListener listener) {
        // Installation runs under the same "skin" key as the other loads, after any work already
        // submitted there.
        AsyncExecutor.executeSerial(new ImeInstallTask(this, updateId, skinPath, listener),
                "skin", Priority.IMMEDIATE);
    }

    @Override
    public void loadSkinPackage(String skinId, OnSkinOperationListener listener) {
        // The package is handed to SkinUninstallTask with the listener.
        AsyncExecutor.executeSerial(new SkinUninstallTask(this, skinId, listener),
                "skin", Priority.IMMEDIATE);
    }

    private synchronized void setLayoutInfo(final LayoutInfo info) {
        // Setting the info also recomputes the portrait metrics at once, so
        // getScreenMetricsForLayout does not return metrics based on the previous layout.
        this.layoutInfo = info;
        this.portraitMetrics = computeLayoutMetrics(this.layoutInfo, getScreenWidth(), getScreenHeight(), false);
    }

    final synchronized LayoutInfo getCurrentLayoutInfo() {
        return layoutInfo;
    }

    @Override
    public int getInputMode() {
        return 0;
    }

    public static int makeLayoutKey(int keyboardType, int layoutType) {
        // Packs keyboard type into the high 16 bits and layout type into the low 16. For example,
        // (3, 7) gives 196615. Keys stay distinct only while layoutType fits in 16 unsigned bits.
        return (keyboardType << 16) | layoutType;
    }
    public static int getLayoutType(int key) {
        // Recovers the low 16 bits written by makeLayoutKey; the keyboard type is not extracted
        // anywhere in the class.
        return 0xFFFF & key;
    }

    @Override
    public boolean isDataReady() {
        return skinResourceManager.getThemeInfo().isSupportCustomCand();
    }

    @Override
    public float getThemeVersion() {
        ThemeInfo info = skinResourceManager.getThemeInfo();
        // Returns 0 when no theme info is loaded.
        return info!= null? info.getThemeVersion() : 0;
    }

    @Override
    public boolean isPluginEnabled(String id) {
        // A plugin counts as enabled when the registry returns an object for the ID; with no
        // registry the answer is false.
        if (customCandRepository != null) {
            IPlugin data = customCandRepository.getPlugin(id);
            if (Logging.isDebugLogging()) {
                Logging.i("CustomCandManager","data: " + data);
            }
            return data != null;
        }
        return false;
    }

    @Override
    public void refreshThemeAlpha() {
        // Overwrites the stored keyboard alpha with the current theme's default, and does nothing
        // while no theme is loaded.
        if (skinResourceManager.getThemeInfo() != null) {
            provider.getConfigSource().setKeyboardAlpha(
                    skinResourceManager.getThemeInfo().getThemeID(),
                    skinResourceManager.getThemeInfo().getThemeAlaph());
        }
    }

    private synchronized void setWidgetDataMap(SparseArray<SingleStateConfig> dataMap) {
        this.widgetDataMap = dataMap;
    }

    final synchronized SparseArray<SingleStateConfig> getWidgetDataMap() {
        return widgetDataMap;
    }




    @Override
    public synchronized void removeLayoutData(int keyboardType, int layoutType, boolean isLandscape) {
        if (isLandscape) {
            if (keyboardLayouts != null) {
                keyboardLayouts.remove(makeLayoutKey(keyboardType, layoutType));
            }
        } else {
            if (landscapeLayouts != null) {
                landscapeLayouts.remove(makeLayoutKey(keyboardType, layoutType));
            }
        }
    }






    /** 主题音乐控制器 **/
    SkinManagerListener musicController;

    @Override
    public void setMusicController(SkinManagerListener controller) {
        // The controller is stored before the check, so later theme loads pass it to
        // applyMusicSkin even when no effect provider exists yet; a bound manager is reported at
        // once.
        musicController = controller;
        if (skinResourceManager != null) {
            MusicEffectProvider effect = skinResourceManager.getMusicEffectProvider();
            if (effect != null && controller != null) {
                if (skinResourceManager.getMusicEffectProvider() != null) {
                    controller.onManagerBound(skinResourceManager.getMusicEffectProvider());
                } else {
                    controller.onManagerUnbound(skinResourceManager.getMusicEffectProvider());
                }
            }
        }
    }

    /**
     * 应用音乐皮肤
     * @param controller 皮肤控制器
     * @param manager 音乐皮肤管理器
     * @param isMusicSkin 当前主题是否是音乐皮肤
     */
    private void applyMusicSkin(SkinManagerListener controller, 
            MusicEffectProvider manager, boolean isMusicSkin) {
        if (controller != null) {
            if (manager != null) {
                // For a music skin, the music type is set to 2 only if music skins were not
                // enabled before, then the skin type is set to 1 and music skins are enabled.
                if (isMusicSkin) {
                    if (!RunConfig.getMusicSkinEnabled()) {
                        RunConfig.setCurrentMusicType(2);
                    }
                    RunConfig.setCurrentSkinType(1);
                    RunConfig.setMusicSkinEnabled(true);
                } else {
                    // For other skins, type 2 becomes 1 when the stored no-music effect is 1 and
                    // the music keyboard is enabled, otherwise 0. Type 1 is kept and any other
                    // value becomes 0. The result is then stored as the no-music effect.
                    if (RunConfig.getCurrentMusicType() == 2) {
                        if (RunConfig.getNoMusicSkinEffect() == 1 && RunConfig.getMusicKeyboardEnabled()) {
                            RunConfig.setCurrentMusicType(1);
                        } else {
                            RunConfig.setCurrentMusicType(0);
                        }
                    } else if (RunConfig.getCurrentMusicType() != 1) {
                        RunConfig.setCurrentMusicType(0);
                    }
                    RunConfig.setCurrentSkinType(0);
                    RunConfig.setNoMusicSkinEffect(RunConfig.getCurrentMusicType());
                }
                controller.onManagerBound(manager);
            } else {
                // A null manager unbinds the controller, and a null controller skips every
                // RunConfig change.
                controller.onManagerUnbound(manager);
            }
        }
    }


    /** ============================= 工具方法，获取其他模块的数据 ============================= **/


    @Override
    public CandidateStyle getScreenMetrics(boolean isLandscape) {
        // Landscape always uses the special variant here, unlike getScreenMetricsFor, which
        // consults excludedLayoutKeys.
        return isLandscape ? getScreenMetricsForLayout(true, null, true) : getScreenMetricsForLayout(false,null, false);
    }

    /**
     * 主题带额外图层且为中文主输入盘时可用
     */
    private boolean isChineseInputAvailable(StyleResolver resolver, int layoutType) {
        // True only with a resolver whose extra layout layer is enabled and a layout type that
        // LayoutType counts as main Chinese input.
        return resolver != null && resolver.isLayoutEnabled() && LayoutType.isMainChineseInput(layoutType);
    }

    @Override
    public ThemeInfo getThemeInfo() {
        return skinResourceManager.getThemeInfo();
    }


    @Override
    public int getScreenHeight() {
        // A height of 0 from the base class falls back to the value RunConfig stored in
        // attachBusinessData, and the fallback is logged with the settings object.
        int height = super.getScreenHeight();
        if (height == 0) {
            height = RunConfig.getAbsScreenHeight();
            CrashHelper.log(TAG, "Screen Height From Runconfig:" + height + "," + settings);
        }
        return height;
    }

    @Override
    public int getScreenWidth() {
        // Same fallback as getScreenHeight, for the width.
        int width = super.getScreenWidth();
        if (width == 0) {
            width = RunConfig.getAbsScreenWidth();
            CrashHelper.log(TAG, "Screen Width From Runconfig:" + width + "," + settings);
        }
        return width;
    }


    @Override
    public void setSoundEggs(List<SoundEggItem> items) {
        // Sound egg items are passed to the theme manager; getSoundEggs returns null when no
        // manager exists.
        if (skinResourceManager != null) {
            skinResourceManager.setSoundEggItems(items);
        }
    }

    @Override
    public List<SoundEggItem> getSoundEggs() {
        return skinResourceManager != null ? skinResourceManager.getSoundEggItems() : null;
    }

    @Override
    public String getLayoutDirName() {
        return SkinLayoutProvider.INFO_FILE_PATH;
    }

    @Override
    public String getThemeDirName() {
        return ThemeDataManager.themeManifestPath;
    }

    private CandidateStyle computeMetrics(ThemeInfo theme, int srcW, int srcH, boolean isSpecial) {
            // A null theme passes null default and resolution values to BitmapLoader, which then
            // chooses the scale from the screen size and flag alone.
            return BitmapLoader.chooseScaleResult(srcW, srcH, theme == null ? null : theme.getDefaultRes(), theme == null ? null : theme.getResolution(), isSpecial);
    }

    private CandidateStyle computeLayoutMetrics(LayoutInfo info, int srcW, int srcH, boolean isSpecial) {
        CandidateStyle result = BitmapLoader.chooseScaleResult(srcW, srcH, info == null ? null : info.getDefaultRes(), info == null ? null : info.getResolution(), isSpecial);
        // A result without a resolution is logged with the inputs when crash collection is on, and
        // is still returned.
        if (result != null && result.resolution == null) {
            if (CrashHelper.isCrashCollectOpen()) {
                CrashHelper.log(TAG, "Screen Width:" + srcW + ", Screen Height:" + srcH + ", Default Res:" + (info == null ? null : info.getDefaultRes()) + ", Resolution:" + (info == null ? null : info.getResolution()));
            }
        }
        return result;
    }


    @Override
    public int getVersion() {
        ThemeInfo theme = skinResourceManager.getThemeInfo();
        // The theme's dynamic value is returned as the version, or 0 when no theme is loaded.
        return theme != null ? theme.getDynamic() : 0;
    }


    @Override
    public boolean hasExtraLayer() {
        return skinResourceManager.isLayoutEnabled();
    }

    @Override
    public boolean onConfigurationChanged(Configuration newConfig) {
        // The caches are rebuilt only when BitmapLoader reports a large aspect difference between
        // the old and new screen sizes; other configuration changes return false and keep
        // everything.
        boolean heightChanged = updateScreenSize();
        
        if (heightChanged) {
            // Rebuild order: clear the caches, reset the candidate styles, then queue custom
            // candidates, theme data and the portrait layout for keyboard type 0 under the "skin"
            // key.
            clearCaches();

            customCandLoader.resetStyles();

            loadCustomCandData();

            loadThemeData(false);

            loadLayoutData(0, provider.getConfigManager().getLayoutType(), false);
        }

        return heightChanged;
    }

    private boolean updateScreenSize() {
        int lastWidth = screenWidth;
        int lastHeight = screenHeight;
        
        final int screenWidth = getScreenWidth();
        final int screenHeight = getScreenHeight();
        
        // A zero dimension is not stored, so the fields keep the last good size. The comparison
        // still uses the raw new values, including zeros.
        if (screenWidth != 0 && screenHeight != 0) {
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
        }

        return BitmapLoader.isLargeAspectDifference(lastWidth, lastHeight, screenWidth, screenHeight);
    }

}
