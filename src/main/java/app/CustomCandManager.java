/*
 * Loads, merges and serves the item data of the candidate bar, together with its styles and
 * drawables. Data comes from a default config picked by screen resolution, optionally merged with
 * a user file cand.ud under the app's custom directory. loadData clears the drawable cache, builds
 * the data and lets it load resources against this manager. Asynchronous work runs as tasks on the
 * serial "skin" executor, and results reach the handler as numbered messages. mergeCandidates
 * reorders items against a new list and hands saving to CustomCandSaveTask.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;
import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandInfo;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.sdk.thread.Priority;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the candidate bar item data, a style per orientation and a drawable cache keyed by
 * resource id. Data, styles and the cache are read and written under the instance lock.
 */
public final class CustomCandManager implements CustomCandListener, DrawParams {
    /**
     * Cached drawables keyed by resource id. The array is created on the first putDrawable and set
     * back to null by clearDrawables, so getDrawable must handle both a null and an empty cache.
     */
    private SparseArray<AbsDrawable> drawableCache;
    /**
     * Created lazily by loadDefaultData and reset by release.
     */
    private CustomCandFileParser dataLoader;
    private LocalCustomCandData data;
    Context context;
    /**
     * Set from the isFromCustomized flag on each load. It is volatile because CustomCandLoadTask
     * reads it on the executor thread to decide whether to reload.
     */
    volatile boolean customEnabled;
    private Handler handler;
    StyleResolver layoutManager;
    CustomCandDataChecker pluginChecker;
    /**
     * Computed lazily by getStyle and kept until resetStyles clears both orientations.
     */
    private CandidateStyle portraitStyle;
    private CandidateStyle landscapeStyle;
    /**
     * Resolution folder chosen by the last loadDefaultData call, or "720" when no config exists;
     * getResourcePath builds the png folder from it.
     */
    private String resolutionKey;
    private ModuleProvider skinManager;

    /**
     * Static bridges that let the task classes in this package reach the private loader, directory
     * and dispatch methods.
     */
    static LocalCustomCandData loadDataOf(CustomCandManager manager, boolean isFromCustomized, boolean useThirdDrawable) {
        return manager.loadData(isFromCustomized, useThirdDrawable);
    }

    static String getCustomDirOf(CustomCandManager manager, Context context) {
        return manager.getCustomDir(context);
    }

    static void dispatchResultOf(CustomCandManager manager, LocalCustomCandData data, boolean needSave, ResultCallback8 callback, boolean isUiThread) {
        manager.dispatchResult(data, needSave, callback, isUiThread);
    }

    /**
     * Posts message 8 to the handler; CustomCandSaveTask calls this after writing the file.
     */
    final void sendRefreshMessage() {
        this.handler.obtainMessage(8).sendToTarget();
    }

    public CustomCandManager(Context context, ModuleProvider skin, CustomCandDataChecker checker, StyleResolver layout, Handler handler) {
        this.context = context;
        this.skinManager = skin;
        this.pluginChecker = checker;
        this.handler = handler;
        this.layoutManager = layout;
    }

    final synchronized LocalCustomCandData getData() {
        return this.data;
    }

    /**
     * Records whether this load was customized, then lets non-null data load its resources against
     * this manager and the layout resolver. The boolean it receives is passed on as the landscape
     * flag.
     */
    private void applyData(LocalCustomCandData inData, boolean fromCusromized, boolean isLandscape) {
        this.customEnabled = fromCusromized;
        if (inData != null && inData != null) {
            inData.loadResources(this.context, this, isLandscape, this.layoutManager);
        }
    }

    private String getCustomDir(Context context) {
        return FileUtils.getFilesDir(context).getAbsolutePath() + File.separator + "custom" + File.separator;
    }

    /**
     * Drops the cache instance entirely instead of only emptying it, so the next putDrawable
     * starts a new array.
     */
    private synchronized void clearDrawables() {
        if (this.drawableCache != null) {
            this.drawableCache.clear();
            this.drawableCache = null;
        }
    }

    public synchronized void resetStyles() {
        this.landscapeStyle = null;
        this.portraitStyle = null;
    }

    public synchronized void setData(LocalCustomCandData tmpData) {
        this.data = tmpData;
    }

    /**
     * Cached drawables are always cleared first, so drawables from a previous load are never
     * served for new data. The second flag becomes the landscape flag of both buildData and
     * applyData.
     */
    private LocalCustomCandData loadData(boolean isFromCustomized, boolean useThirdDrawable) {
        clearDrawables();
        LocalCustomCandData data = buildData(isFromCustomized, useThirdDrawable);
        applyData(data, isFromCustomized, useThirdDrawable);
        return data;
    }

    /**
     * Loads synchronously on the calling thread. When data results, it is posted to the handler as
     * message 15 instead of being stored directly.
     */
    public void reload(boolean isFromCustomized, boolean useThirdDrawable) {
        LocalCustomCandData netData = loadData(isFromCustomized, useThirdDrawable);
        if (netData != null) {
            this.handler.obtainMessage(15, netData).sendToTarget();
        }
    }

    /**
     * Non-customized loads keep only the default items accepted by filterData, and return an empty
     * data object when no defaults load. Customized loads parse cand.ud as UTF-8 JSON, merge the
     * defaults into it and copy the defaults' CustomCandInfo. A missing, unreadable or unparsable
     * file leaves the default data as the result.
     */
    private LocalCustomCandData buildData(boolean fromCustomized, boolean isLandscape) {
        LocalCustomCandData data = loadDefaultData(isLandscape);
        if (!fromCustomized) {
            if (data == null) {
                data = loadDefaultData(isLandscape);
                if (data == null) {
                    return new LocalCustomCandData();
                }
            }
            data = filterData(data);
        } else {
            String filePath = getCustomDir(this.context).concat("cand.ud");
            if (FileUtils.isExist(filePath)) {
                byte[] fileByte = FileUtils.readByteArrayFromFile(filePath);
                if (fileByte != null) {
                    try {
                        String json = new String(fileByte, "utf-8");
                        LocalCustomCandData tmp_data = new LocalCustomCandData();
                        tmp_data.fromJson(json);
                        tmp_data.mergeFrom(data);
                        tmp_data.setCustomCandInfo(data.getCustomCandInfo());
                        data = tmp_data;
                    } catch (Exception e) {
                        // an unreadable saved file leaves the default data in place
                    }
                }
            }
        }
        return data;
    }

    private CandidateStyle createStyle(int sw, int sh, String[] res, boolean landscape) {
        return BitmapLoader.chooseScaleResult(sw, sh, null, res, landscape);
    }

    /**
     * Picks a resolution folder by matching the screen size against the config's resolutions, then
     * loads that folder's style. For example, with no config the key stays "720" and the "720"
     * style is loaded. Null or empty style data yields null; otherwise the data carries the config
     * info. The key is stored in resolutionKey as a side effect.
     */
    private LocalCustomCandData loadDefaultData(boolean landscape) {
        if (this.dataLoader == null) {
            this.dataLoader = new CustomCandFileParser(this.context);
        }
        CustomCandInfo info = this.dataLoader.getConfig();
        this.resolutionKey = "720";
        if (info != null) {
            int[] widthAndHeight = new int[2];
            PhoneInfoUtils.getScreenResolution(this.context, widthAndHeight);
            int sw = widthAndHeight[0];
            int sh = widthAndHeight[1];
            CandidateStyle style = createStyle(sw, sh, info.getResolution(), landscape);
            this.resolutionKey = style.resolution;
        }
        LocalCustomCandData loaderData = this.dataLoader.loadStyle(this.resolutionKey);
        if (loaderData != null && !loaderData.isEmpty()) {
            loaderData.setCustomCandInfo(info);
        } else {
            loaderData = null;
        }
        return loaderData;
    }

    /**
     * Walks the items from last to first and ignores null or empty data. Items with no plugin id,
     * or with one of two fixed ids, are not checked against the plugin checker. Among them only
     * key 4009 is disabled and unselected, and only when the device lacks single-hand support.
     * Every other item goes through checkPlugin.
     */
    public void checkPlugins(LocalCustomCandData data) {
        if (data != null && !data.isEmpty()) {
            for (int index = data.getItemCount() - 1; index >= 0; index--) {
                LocalCustomCandItem item = data.getItem(index);
                int keyId = item.getKeyId();
                String plugin = item.getPluginId();
                if (TextUtils.isEmpty(plugin) || "08734f88-c932-11e4-8830-0800200c9a66".equals(plugin) || "1234567".equals(plugin)) {
                    if (keyId == 4009 && !DisplayUtils.isSupportSingleHand(this.context)) {
                        item.setValid(false);
                        item.setSelect(false);
                    }
                } else {
                    checkPlugin(item, plugin);
                }
            }
        }
    }

    /**
     * Validity always follows whether the checker enables the plugin. A selected item whose plugin
     * is disabled is also unselected and marked drawn. An unselected item only has its validity
     * updated.
     */
    private void checkPlugin(LocalCustomCandItem item, String pluginName) {
        if (Logging.isDebugLogging()) {
            Logging.i("CustomCandManager", "checkPlugin 1: " + item.getName() + "  " + item.isSelect() + " " + item.getPluginId() + " " + item.isValid() + " " + item.isDrawn());
        }
        if (item.isSelect()) {
            if (!this.pluginChecker.isPluginEnabled(pluginName)) {
                item.setValid(false);
                item.setSelect(false);
                item.setDrawn(true);
            } else {
                item.setValid(true);
            }
        } else if (!this.pluginChecker.isPluginEnabled(pluginName)) {
            item.setValid(false);
        } else {
            item.setValid(true);
        }
        if (Logging.isDebugLogging()) {
            Logging.i("CustomCandManager", "checkPlugin 2: " + item.getName() + "  " + item.isSelect() + " " + item.getPluginId() + " " + item.isValid() + " " + item.isDrawn());
        }
    }

    /**
     * Reports the customEnabled flag set by the last load, not whether data is present.
     */
    @Override
    public boolean isLoaded() {
        return this.customEnabled;
    }

    /**
     * Skin type 1 defers to the layout resolver; any other type is always enabled.
     */
    @Override
    public boolean isFeatureEnabled(int skinType) {
        if (skinType == 1) {
            return this.layoutManager.isLayoutEnabled();
        }
        return true;
    }

    /**
     * Skin type 1 resolves paths through the layout resolver. Otherwise ttf maps to "custom/cand/"
     * and png to the resolution folder. For example, with resolutionKey "720" and '/' as the
     * separator, png gives "custom/cand/720/res/". Any other type returns null.
     */
    @Override
    public String getResourcePath(KeyInfo type, boolean isLandscape, int skinType) {
        String path = null;
        if (skinType == 1) {
            path = this.layoutManager.getResourcePath(type, isLandscape);
        } else {
            switch (type) {
                case ttf:
                    path = "custom/cand/";
                    break;
                case png:
                    path = "custom/cand/" + buildPath("res") + File.separator;
                    break;
            }
        }
        return path;
    }

    private String buildPath(String res) {
        return this.resolutionKey + File.separator + res;
    }

    /**
     * Returns null when no cache exists or when it is empty. Only res affects the lookup; the
     * other parameters are ignored.
     */
    @Override
    public synchronized AbsDrawable getDrawable(int res, int drawableType, boolean multiTouch, int skinType) {
        if (this.drawableCache == null || this.drawableCache.size() == 0) {
            return null;
        }
        return this.drawableCache.get(res);
    }

    /**
     * Null drawables are ignored. Each stored drawable is also added to the cache of the skin
     * provider's theme resource loader. A second put under the same id replaces the local entry.
     */
    @Override
    public synchronized void putDrawable(AbsDrawable absDrawable, int res, int drawableType, boolean multiTouch, int skinType) {
        if (absDrawable != null) {
            if (this.drawableCache == null) {
                this.drawableCache = new SparseArray<>();
            }
            this.drawableCache.put(res, absDrawable);
            this.skinManager.getThemeResourceLoader().getCache().add(absDrawable);
        }
    }

    /**
     * Computes a missing style from the held data and caches it; with no data it returns null
     * without caching. Screen sizes are normalized so that sw is the shorter side: 2340x1080
     * becomes sw 1080 and sh 2340, and landscape then passes (2340, 1080). Resolutions come from
     * the data's info, or {"1280","720"} when it has none.
     */
    @Override
    public synchronized CandidateStyle getStyle(boolean isLandscape) {
        CandidateStyle style;
        if (isLandscape) {
            style = this.landscapeStyle;
        } else {
            style = this.portraitStyle;
        }
        if (style == null) {
            LocalCustomCandData lcd = getData();
            if (lcd == null) {
                style = null;
            } else {
                int[] wh = new int[2];
                PhoneInfoUtils.getScreenResolution(this.context, wh);
                int sw = wh[0];
                int sh = wh[1];
                if (sw > sh) {
                    sw = wh[1];
                    sh = wh[0];
                }
                CustomCandInfo info = lcd.getCustomCandInfo();
                String[] res = {"1280", "720"};
                if (info != null) {
                    res = info.getResolution();
                }
                if (isLandscape) {
                    style = BitmapLoader.chooseScaleResult(sh, sw, null, res, isLandscape);
                    // Landscape needs the portrait scale, so the portrait style is built first if
                    // absent, which also fills the portrait cache.
                    if (this.portraitStyle == null) {
                        this.portraitStyle = createStyle(sw, sh, res, false);
                    }
                    // the landscape style takes over the portrait scale
                    style.scale = this.portraitStyle.scale;
                    this.landscapeStyle = style;
                } else {
                    style = BitmapLoader.chooseScaleResult(sw, sh, null, res, isLandscape);
                    this.portraitStyle = style;
                }
            }
        }
        return style;
    }

    /**
     * Builds new data with the same info, holding only the items whose key id passes
     * ResultCodes.isCloudErrorCode, in their original order.
     */
    private LocalCustomCandData filterData(LocalCustomCandData customData) {
        LocalCustomCandData data = new LocalCustomCandData();
        data.setCustomCandInfo(customData.getCustomCandInfo());
        List<LocalCustomCandItem> list = new ArrayList<>();
        data.setItems(list);
        List<LocalCustomCandItem> items = customData.getItems();
        for (LocalCustomCandItem item : items) {
            int keyId = item.getKeyId();
            if (ResultCodes.isCloudErrorCode(keyId)) {
                list.add(item);
            }
        }
        return data;
    }

    /**
     * Empties the drawable cache but keeps its instance, unlike clearDrawables, and resets the
     * file parser. The held data and the styles stay.
     */
    public void release() {
        if (this.drawableCache != null) {
            this.drawableCache.clear();
        }
        if (this.dataLoader != null) {
            this.dataLoader.reset();
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }

    /**
     * When data is already held, this reloads that data's portrait resources, rechecks plugins and
     * dispatches it unsaved on the path chosen by the calling thread. Otherwise CustomCandLoadTask
     * loads the data on the serial "skin" executor and dispatches the result from there.
     */
    @Override
    public void loadAsync(ResultCallback8<LocalCustomCandData> callback) {
        boolean isUiThread = ThreadUtils.isUiThread();
        LocalCustomCandData netData = getData();
        if (netData != null) {
            netData.loadResources(this.context, this, false, this.layoutManager);
            checkPlugins(netData);
            dispatchResult(netData, false, callback, isUiThread);
            return;
        }
        AsyncExecutor.executeSerial(new CustomCandLoadTask(this, callback), "skin", Priority.IMMEDIATE);
    }

    /**
     * On the UI thread the callback runs at once and, when saving, the data is stored with
     * setData. Off the UI thread the callback and data go to the handler as message 7, and saving
     * is requested as message 15 rather than done here.
     */
    private void dispatchResult(LocalCustomCandData data, boolean needSave, ResultCallback8<LocalCustomCandData> callback, boolean isUiThread) {
        if (isUiThread) {
            callback.onFinish(data);
            if (needSave) {
                setData(data);
                return;
            }
            return;
        }
        ResultHolder<LocalCustomCandData> holder = new ResultHolder<>();
        holder.data = data;
        holder.callback = callback;
        this.handler.obtainMessage(7, holder).sendToTarget();
        if (needSave) {
            this.handler.obtainMessage(15, data).sendToTarget();
        }
    }

    /**
     * Always returns true; no work happens here beyond posting the data and callback to the
     * handler as message 14.
     */
    @Override
    public boolean postUpdate(LocalCustomCandData netData, ResultCallback8<LocalCustomCandData> callback) {
        ResultHolder<LocalCustomCandData> holder = new ResultHolder<>();
        holder.data = netData;
        holder.callback = callback;
        this.handler.obtainMessage(14, holder).sendToTarget();
        return true;
    }

    /**
     * True when any held item whose non-empty plugin id equals name is selected; false with no
     * data or no match.
     */
    @Override
    public boolean isPluginActive(String name) {
        String item_plugin;
        boolean isActive = false;
        LocalCustomCandData lcd = getData();
        if (lcd != null) {
            for (int i = lcd.getItemCount() - 1; i >= 0; i--) {
                LocalCustomCandItem cand = lcd.getItem(i);
                if (cand != null && (item_plugin = cand.getPluginId()) != null && !TextUtils.isEmpty(item_plugin) && name.equals(item_plugin) && cand.isSelect()) {
                    return true;
                }
            }
        }
        return isActive;
    }

    @Override
    public boolean hasItem(int keyCode) {
        // Without held data no key counts as selected.
        LocalCustomCandData lcd = getData();
        if (lcd == null) {
            return false;
        }
        return lcd.isKeyCodeSelected(keyCode);
    }

    /**
     * The held data goes back unchanged through the callback when the new data is null, the
     * checker is not ready, or either side is empty or missing. Otherwise each new item is swapped
     * for the stored item with the same key id, which takes the new selection, and stored items
     * absent from the new list are reinserted at their old index or appended. Example: stored
     * [A,B,C] and new [B,D] give [A,B,D], then [A,B,C,D]. The held data takes this list, and
     * CustomCandSaveTask writes its JSON and calls the callback.
     */
    public void mergeCandidates(LocalCustomCandData netData, ResultCallback8<LocalCustomCandData> callback) {
        LocalCustomCandData oldData = getData();
        if (netData == null || !this.pluginChecker.isDataReady()) {
            if (callback != null) {
                callback.onFinish(oldData);
                return;
            }
            return;
        }
        if (netData.isEmpty() || oldData == null || oldData.isEmpty()) {
            if (callback != null) {
                callback.onFinish(oldData);
                return;
            }
            return;
        }
        List<LocalCustomCandItem> oldCandidates = oldData.getItems();
        List<LocalCustomCandItem> netCandidates = netData.getItems();
        int oldSize = oldCandidates.size();
        int netSize = netCandidates.size();
        List<Integer> oldCandIdsList = new ArrayList<>();
        // keep the stored items for keys in the new list, taking over the new selection state
        for (int netIndex = 0; netIndex < netSize; netIndex++) {
            LocalCustomCandItem netCand = netCandidates.get(netIndex);
            int netKeyId = netCand.getKeyId();
            LocalCustomCandItem oldCand = findItemById(oldData, netKeyId);
            if (oldCand != null) {
                oldCand.setSelect(netCand.isSelect());
                netCandidates.set(netIndex, oldCand);
                oldCandIdsList.add(Integer.valueOf(netKeyId));
            }
        }
        // stored items missing from the new list go back at their old position
        for (int oldIndex = 0; oldIndex < oldSize; oldIndex++) {
            LocalCustomCandItem oldCand = oldCandidates.get(oldIndex);
            if (!oldCandIdsList.contains(oldCand.getKeyId())) {
                int size = netCandidates.size();
                // An old index past the current end appends instead, since List.add throws for an
                // index beyond size.
                if (oldIndex > size) {
                    netCandidates.add(size, oldCand);
                } else {
                    netCandidates.add(oldIndex, oldCand);
                }
            }
        }
        oldData.setItems(netCandidates);
        String saveStr = oldData.toJson();
        AsyncExecutor.executeSerial(new CustomCandSaveTask(this, saveStr, oldData, callback), "skin", Priority.IMMEDIATE);
    }

    /**
     * Linear search returning the first item with the id, or null.
     */
    private LocalCustomCandItem findItemById(LocalCustomCandData data, int id) {
        List<LocalCustomCandItem> items = data.getItems();
        for (LocalCustomCandItem item : items) {
            if (id == item.getKeyId()) {
                return item;
            }
        }
        return null;
    }
}
