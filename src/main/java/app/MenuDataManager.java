/*
 * Supplies menu groups and their drawables to the menu UI. Loading work runs on the serial "skin"
 * executor through MenuLoadTask, MenuDrawableLoadTask and MenuItemDrawableTask. Results come back
 * through sendObject as typed messages, which handleBusinessMessage stores in the caches before
 * calling each listener. loadSubMenuData reads MenuSection data from the menuLoader provider,
 * keeps it in menuDataCache for findMenuItem, and builds ItemList groups whose items carry a
 * MenuDrawableCallback and a MultiColorDrawableFactory. Drawables are cached by style tag;
 * clearCache, reset and refresh drop the caches.
 */
package app;

import android.content.Context;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.MultiColorDrawable;
import com.iflytek.inputmethod.common.view.widget.drawable.SwitchDrawable;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 返回menu主体数据
 */

public class MenuDataManager extends BaseBusiness implements DrawParams,
        ColorDrawableProvider {
    /**
     * Computed lazily by getScreenScale and dropped by refresh.
     */
    private CandidateStyle screenScale;
    /**
     * Prediction data from the module provider. getDrawable, putDrawable and getResourcePath defer
     * to it when next is 1, and isFeatureEnabled does so when id is 1.
     */
    private StyleResolver resourceResolver;
    /**
     * Provides sections, theme style and reset. It may be null or hold null; loadMenu then answers
     * with null data.
     */
    Lifecycle<MenuStyleProvider> menuLoader;

    /**
     * Shared menu background; while set, loadMenu answers a cached group directly instead of
     * queueing MenuLoadTask.
     */
    MultiColorDrawable multiColorDrawable;

    /**
     * Groups by menu id that loadMenu can serve without building them.
     */
    private SparseArray<MenuConfig> menuGroups;
    /**
     * Built sub-menu lists by menu id, stored from messages 5 and 2.
     */
    private SparseArray<SparseArray<ItemList>> menuSubItems;

    /**
     * Menu items by code, stored from message 1.
     */
    private SparseArray<EmptyConfig> menuItems;
    /**
     * Drawables keyed by style tag, or by id as text when stored through putDrawable.
     */
    private HashMap<String, AbsDrawable> drawableCache;
    private SparseArray<Object> objectCache;
    /**
     * Raw sections per menu id, kept so findMenuItem can search every loaded menu.
     */
    private SparseArray<SparseArray<MenuSection>> menuDataCache;

    @Override
    public Object getData() {
        return getMenuProvider();
    }

    public MenuDataManager(Context context, ModuleProvider provider, DataCache loader) {
        super(context, provider, loader);
        resourceResolver = provider.getPredictionData();
    }

    @Override
    public void attachBusinessData(Lifecycle lifecycle) {
        menuLoader = lifecycle;
        if (menuLoader != null && menuLoader.get() == null) {
        }
    }

    /**
     * Unlike reset, keeps multiColorDrawable, but also drops the sub-menu and section caches; it
     * null-checks each field it touches.
     */
    public void clearCache() {
        if (null != menuLoader && menuLoader.get() != null) {
            menuLoader.get().reset();
        }
        if (drawableCache != null) {
            drawableCache.clear();
        }
        if (objectCache != null) {
            objectCache.clear();
        }
        if (null != menuItems) {
            menuItems.clear();
        }
        if (null != menuSubItems) {
            menuSubItems.clear();
        }
        if (null != menuDataCache) {
            menuDataCache.clear();
        }
    }

    public ColorDrawableProvider getMenuProvider() {
        return this;
    }

    @Override
    protected void handleBusinessMessage(int msgType, Message msg) {
        // Each message type carries a different payload, so the cast must match the sendObject
        // call that produced it: 5 comes from dispatchMenuLoad, 4 from applyDefaultBackground and
        // 3 from dispatchDrawable.
        switch (msgType) {
            case 5:
                LoadResult2<MenuConfig> configResult = (LoadResult2<MenuConfig>) msg.obj;

                // The sub-menus are cached under the menu id before the listener runs, so the
                // listener sees caches already filled.
                cacheSubMenus(configResult.code, configResult.data.getStyleMap());
                configResult.listener.onResult(configResult.code, configResult.success, configResult.data);
                break;
            case 2:
                LoadResult2<SparseArray<ItemList>> result = (LoadResult2<SparseArray<ItemList>>) msg.obj;

                cacheSubMenus(result.code, result.data);
                result.listener.onResult(result.code, result.success, result.data);
                break;
            case 1:
                LoadResult2<EmptyConfig> itemResult = (LoadResult2<EmptyConfig>) msg.obj;
                cacheMenuItem(itemResult.code, itemResult.data);
                itemResult.listener.onResult(itemResult.code, itemResult.success, itemResult.data);
                break;
            case 4:
                // Stores the background built on the worker; later loadMenu calls for a cached
                // group can then skip MenuLoadTask.
                MultiColorDrawable drawable = (MultiColorDrawable) msg.obj;
                multiColorDrawable = drawable;
                break;
            case 3:
                FetchResult fetchResult = (FetchResult) msg.obj;

                // The drawable is cached by style tag (the extra), and its switch state is set
                // from the menu id text (the message) before the callback gets it.
                cacheDrawable((String) fetchResult.extra, (AbsDrawable) fetchResult.data);
                applySwitchState(ConvertUtils.getInt(fetchResult.message), (AbsDrawable) fetchResult.data);
                fetchResult.callback.onResult(fetchResult.message, fetchResult.success, fetchResult.data);
                break;
        }
    }

    @Override
    public void loadMenu(int id, boolean isSync, DataCallback2<MenuConfig> callback) {
        if (callback == null) {
            // A null callback is rejected with an exception rather than ignored.
            throw new NullPointerException("menu load Content listener is null");
        } else {
            MenuConfig config = getMenuGroup(id);
            if (config != null) {
                if (multiColorDrawable != null) {
                    callback.onResult(id, isSync, config);
                } else {
                    AsyncExecutor.executeSerial(new MenuLoadTask(this, id, config, isSync, callback), "skin");
                }
            } else if (menuLoader == null || menuLoader.get() == null) {
                callback.onResult(id, isSync, null);
            } else {
                AsyncExecutor.executeSerial(new MenuDrawableLoadTask(this, id, isSync, callback), "skin");
            }
        }
    }

    /**
     * Skipped when a background already exists. The built background is posted as message 4, not
     * assigned here, so multiColorDrawable is set when that message is handled. Needs menuLoader
     * and its provider to be non-null.
     */
    final void applyDefaultBackground() {
        if (multiColorDrawable == null) { // 如果不为空就是本地已经缓存好的
            MultiColorSpec holder = menuLoader.get().getThemeStyle();
            if (holder != null) {
                StyleResolver stylePicker = provider.getPredictionData();
                AbsDrawable background = loadDrawable(holder, stylePicker);
                if (background != null && background instanceof MultiColorDrawable) {
                    sendObject(4, (MultiColorDrawable) background);
                }
            }
        }
    }

    /**
     * Returns null when the provider has no sections for the id or no section yields a group. The
     * sections are first stored in menuDataCache for findMenuItem, and the default background is
     * prepared before building. Result keys are the section keys. Example: sections {0: A, 2: B}
     * where A has no entries give {2: group of B}.
     */
    final SparseArray<ItemList> loadSubMenuData(int id) {
        SparseArray<ItemList> dataList = null;
        SparseArray<MenuSection> styles = menuLoader.get().getSections(id);
        if (!(styles == null || styles.size() == 0)) {
            if (menuDataCache == null) {
                menuDataCache = new SparseArray<SparseArray<MenuSection>>();
            }
            menuDataCache.put(id, styles);
            applyDefaultBackground();
            for (int i = 0; i < styles.size(); i++) {
                MenuSection section = styles.valueAt(i);
                int order = styles.keyAt(i);
                ItemList group = buildMenuGroup(section);
                if (group != null) {
                    if (dataList == null) {
                        dataList = new SparseArray<ItemList>();
                    }
                    dataList.put(order, group);
                }
            }
        }
        return dataList;
    }

    /**
     * Searches every cached menu and section in turn and returns the first entry with the given
     * id. It returns null when nothing is cached or nothing matches. The three breaks stop all
     * levels at the first match.
     */
    final MenuEntry findMenuItem(int id) {
        MenuEntry matchedEntry = null;
        if (menuDataCache != null && menuDataCache.size() != 0) {
            int xmlSize = menuDataCache.size();
            for (int i = 0; i < xmlSize; i++) {
                SparseArray<MenuSection> sparse = menuDataCache.valueAt(i);
                if (sparse != null && sparse.size() != 0) {
                    int sectionSize = sparse.size();
                    for (int j = 0; j < sectionSize; j++) {
                        MenuSection section = sparse.valueAt(j);
                        if (section != null && section.hasEntries()) {
                            for (MenuEntry item : section.getEntries()) {
                                if (item.getId() == id) {
                                    matchedEntry = item;
                                    break;
                                }
                            }
                            if (matchedEntry != null) {
                                break;
                            }
                        }
                    }
                    if (matchedEntry != null) break;
                }
            }
        }
        return matchedEntry;
    }

    private ItemList buildMenuGroup(MenuSection section) {
        // The section index becomes the order of the built ItemList.
        int order = section.getIndex();

        ArrayList<MenuEntry> cps = section.getEntries();
        if (cps != null && !cps.isEmpty()) {
            ItemList group = new ItemList(order);
            for (MenuEntry entry : cps) {
                if (entry != null) {
                    int id = entry.getId();
                    // 不支持离线语音时跳过该菜单项
                    if (id == 1027 && !RunConfig.isSupportOfflineSpeech(context)) {
                        continue;
                    }

                    MenuItem item = new MenuItem();
                    // The menu id is the item's order and CODE (the count) its key code, as for the
                    // notice entries (createNoticeMenuItem) and the lookups by id (findMenuItem).
                    item.setOrder(id);

                    item.setLimit(entry.getCount());

                    // Each item loads its drawable through MenuDrawableCallback, which finds the
                    // entry again by id through findMenuItem.
                    item.setRightSide(new MenuDrawableCallback(this));

                    // The entry text becomes the style tag for the item's
                    // MultiColorDrawableFactory.
                    String styleTag = entry.getText();
                    item.setExtraInfo(new MultiColorDrawableFactory(this, styleTag));

                    group.addItem(item);
                }
            }
            return group;
        }
        // A section without entries gives null, so loadSubMenuData leaves out its key. A section
        // whose entries are all skipped still gives an empty group.
        return null;
    }

    /**
     * Sets the default on/off look of the drawable for five menu ids from current settings; other
     * ids leave it unchanged. For these ids the result must be a SwitchDrawable, since it is cast
     * without a check. The direction differs: for 1034 and 1035 a true setting gives the closed
     * state, for 1061 and 1063 the open state, and 1057 is open only when the space speech mode is
     * 1.
     */
    void applySwitchState(int code, AbsDrawable result) {
        switch (code) {
            case 1034:
                if (Settings.isTraditionalChinese()) {
                    ((SwitchDrawable) result).setCloseDefault();
                } else {
                    ((SwitchDrawable) result).setOpenDefalut();
                }
                break;
            case 1057:
                int mode = Settings.getSpaceSpeechMode();
                if (mode != 1) {
                    ((SwitchDrawable) result).setCloseDefault();
                } else {
                    ((SwitchDrawable) result).setOpenDefalut();
                }
                break;
            case 1035:
                if (Settings.isNightModeEnable()) {
                    ((SwitchDrawable) result).setCloseDefault();
                } else {
                    ((SwitchDrawable) result).setOpenDefalut();
                }
                break;
            case 1061:
                if (CandidatePosition.isFullscreenMode()) {
                    ((SwitchDrawable) result).setOpenDefalut();
                } else {
                    ((SwitchDrawable) result).setCloseDefault();
                }
                break;
            case 1063:
                if (Settings.isTextTranslateOn()) {
                    ((SwitchDrawable) result).setOpenDefalut();
                } else {
                    ((SwitchDrawable) result).setCloseDefault();
                }
                break;
        }
    }

    /**
     * Wraps a drawable result as message 3. Name is the style tag to cache it under; next is used
     * both as the switch-state id and as the first callback argument.
     */
    void dispatchDrawable(String name, String next, AbsDrawable result, ResultCallback7<AbsDrawable> callback, boolean idValid) {
        FetchResult<AbsDrawable> rr = new FetchResult<AbsDrawable>();
        rr.data = result;
        rr.message = next;
        rr.success = idValid;
        rr.extra = name;
        rr.callback = callback;
        sendObject(3, rr);
    }

    /**
     * Returns null for a null or auto-width config. Otherwise it sets type 4 on the passed config,
     * asks the resolver for a style matching the width and height (with sprWidth and count passed
     * as -1), and merges that style in before creating the drawable at scale 1.0.
     */
    protected AbsDrawable loadDrawable(DrawableConfig holder, StyleResolver stylePicker) {
        AbsDrawable result = null;
        if (holder != null && !holder.isAutoWidth()) {
            holder.setType(4);
            int width = holder.getWidth();
            int sprWidth = -1;
            int count = -1;
            int height = holder.getHeight();

            DrawableConfig style = null;
            if (stylePicker != null) {
                Pair<DrawableConfig, Integer> pattern = stylePicker.findDrawableConfig(width, sprWidth, count, height, false);
                if (pattern != null && pattern.first != null) {
                    style = pattern.first;
                }
            }

            if (style != null) {
                holder = holder.mergeWith(style);
            }

            result = holder.createDrawable(context, this, false, false, 1.0f);
        }
        return result;
    }

    /**
     * Posted as message 5, so caching and the listener call happen in handleBusinessMessage.
     */
    protected void dispatchMenuLoad(int code, MenuConfig data, boolean success, DataCallback2<MenuConfig> listener) {
        LoadResult2<MenuConfig> rr = new LoadResult2<MenuConfig>();
        rr.data = data;
        rr.success = success;
        rr.code = code;
        rr.listener = listener;
        sendObject(5, rr);
    }

    /**
     * Null when no groups are cached or the id has none.
     */
    private MenuConfig getMenuGroup(int id) {
        if (menuGroups != null && menuGroups.size() != 0) {
            return menuGroups.get(id);

        }
        return null;
    }

    /**
     * Null or empty data is not stored, so any earlier entry for the code stays.
     */
    private synchronized void cacheSubMenus(int code, SparseArray<ItemList> data) {
        if (data != null && data.size() != 0) {
            if (menuSubItems == null) {
                menuSubItems = new SparseArray<SparseArray<ItemList>>(4);
            }
            menuSubItems.put(code, data);
        }
    }

    /**
     * Unlike cacheSubMenus, stores null data too.
     */
    private void cacheMenuItem(int code, EmptyConfig data) {
        if (menuItems == null) {
            menuItems = new SparseArray<EmptyConfig>();
        }
        menuItems.put(code, data);
    }

    /**
     * Computed once against a 720x1280 portrait baseline; isLandscape is not used, and the shorter
     * side always counts as width. Example: a 1920x1080 screen gives widthScale 1080/720 = 1.5,
     * heightScale 1920/1280 = 1.5 and scale 1.5. Any factor within 0.005 of 1 is snapped to
     * exactly 1.
     */
    public synchronized CandidateStyle getScreenScale(boolean isLandscape) {
        if (screenScale == null) {
            screenScale = new CandidateStyle();
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();
            int viewWidth;
            int viewHeight;
            if (screenWidth > screenHeight) {
                viewWidth = screenHeight;
                viewHeight = screenWidth;
            } else {
                viewWidth = screenWidth;
                viewHeight = screenHeight;
            }
            screenScale.widthScale = viewWidth / 720.0f;
            screenScale.heightScale = viewHeight / 1280.0f;
            screenScale.scale = (screenScale.widthScale + screenScale.heightScale) / 2f;

            if (Math.abs(screenScale.widthScale - 1) < 0.005f) {
                screenScale.widthScale = 1;
            }
            if (Math.abs(screenScale.heightScale - 1) < 0.005f) {
                screenScale.heightScale = 1;
            }
            if (Math.abs(screenScale.scale - 1) < 0.005f) {
                screenScale.scale = 1;
            }
        }
        return screenScale;
    }

    @Override
    public AbsDrawable getDrawable(int size, int id, boolean idValid, int next) {
        // A next value of 1 uses the prediction resolver; any other value reads this manager's
        // cache with the id as text.
        if (next == 1) {
            return resourceResolver.getDrawable(size, id, idValid);
        }
        return getCachedDrawable(String.valueOf(id));
    }

    /**
     * Returns null until something has been cached.
     */
    synchronized AbsDrawable getCachedDrawable(String styleTag) {
        if (drawableCache != null && drawableCache.size() != 0) {
            return drawableCache.get(styleTag);
        }
        return null;
    }

    @Override
    public boolean isFeatureEnabled(int id) {
        if (id == 1) {
            return resourceResolver.isLayoutEnabled();
        }
        return true;
    }

    @Override
    public String getResourcePath(KeyInfo type, boolean idValid, int next) {
        if (next == 1) {
            return resourceResolver.getResourcePath(type, idValid);
        }
        return getMenuPath(type, idValid);
    }

    /**
     * Only png and ttf have menu paths; any other type gives null.
     */
    public String getMenuPath(KeyInfo type, boolean idValid) {
        String bgPath = null;
        switch (type) {
            case png:
                bgPath = "menu/res/";
                break;
            case ttf:
                bgPath = "menu/";
                break;
        }
        return bgPath;
    }

    @Override
    public void putDrawable(AbsDrawable value, int size, int id, boolean idValid, int next) {
        // Null values are dropped. Each stored drawable is also added to the theme resource
        // loader's cache.
        if (value != null) {
            if (next == 1) {
                resourceResolver.putDrawable(value, size, id, idValid);
            } else {
                cacheDrawable(String.valueOf(id), value);
            }
            provider.getThemeResourceLoader().getCache().add(value);
        }
    }

    private synchronized void cacheDrawable(String styleTag, AbsDrawable value) {
        if (drawableCache == null) {
            drawableCache = new HashMap<String, AbsDrawable>();
        }
        drawableCache.put(styleTag, value);
    }

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public MultiColorDrawable getDrawable() {
        return multiColorDrawable;
    }

    /**
     * Unlike clearCache, this assumes menuLoader is non-null.
     */
    public void reset() {
        // Drops the background so the next load rebuilds it, but keeps the sub-menu and section
        // caches, which clearCache drops.
        if (drawableCache != null) {
            drawableCache.clear();
        }
        if (objectCache != null) {
            objectCache.clear();
        }
        multiColorDrawable = null;
        if (menuItems != null) {
            menuItems.clear();
        }
        if (menuLoader.get() != null) {
            menuLoader.get().reset();
        }
    }

    @Override
    public int getScreenHeight() {
        // A zero height from the base class falls back to the absolute screen height from
        // RunConfig.
        int height = super.getScreenHeight();
        if (height == 0) {
            height = RunConfig.getAbsScreenHeight();
        }
        return height;
    }

    @Override
    public int getScreenWidth() {
        int width = super.getScreenWidth();
        // A zero width from the base class falls back to the absolute screen width from RunConfig.
        if (width == 0) {
            width = RunConfig.getAbsScreenWidth();
        }
        return width;
    }

    /**
     * Clears the scale and every cache, so the next getScreenScale and loadMenu rebuild from the
     * provider.
     */
    public synchronized void refresh() {
        screenScale = null;
        reset();
        clearCache();
    }
}
