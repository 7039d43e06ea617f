/*
 * Keeps the emoticon panel's cached tab list and edits the history and favorite stores behind it.
 * loadShareApps either hands out the cached tabs or starts one serial background fetch, queuing
 * later callers until applyTabs delivers the same result to all of them. Results posted with
 * sendObject come back through handleBusinessMessage. updateItemType and checkItem edit the
 * history tab in place together with the stores, while resetHistory and invalidateTabs drop the
 * cache so the next load fetches again. Deletes, imports and exports are queued on the same
 * "emoticon" serial executor as the fetch, so they run one after another.
 */
package app;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.share.ShareAppInfos;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmoticonDataManager extends BaseBusiness implements ClipboardData, EmoticonListener {
    static final String TAG = EmoticonDataManager.class.getSimpleName();
    /**
     * Provider set by attachBusinessData. While it or the value it holds is null, loadShareApps
     * skips the fetch and delivers null tabs.
     */
    Lifecycle<GroupListProvider> expressionStore;
    private ExpressionDataSource2 dataSource;
    private TabChangeListener3 changeListener;
    /**
     * Cached tabs. Null means not loaded, and loadShareApps then fetches or reports null.
     */
    private ArrayList<ShareAppItem> tabList;
    private boolean visible = true;
    /**
     * Set when a fetch starts and cleared by applyTabs or resetHistory. While it is set, new
     * loadShareApps callers are queued instead of starting another fetch.
     */
    private volatile boolean loading;
    /**
     * Callers that arrived during a fetch. applyTabs gives them the same result as the first
     * caller, then sets this to null.
     */
    private ArrayList<OnFinishListener<ArrayList<ShareAppItem>>> pendingListeners;
    LogCollector statistics;
    private int selectedTabIndex;
    private String searchKey;
    private ShareAppInfos shareAppInfo;
    private Uri imageUri;
    ExpressionHistoryStore historyStore;
    ExpressionFavoriteStore favoriteStore;

    @Override
    public Object getData() {
        return getEmoticonHost();
    }

    public EmoticonDataManager(Context context, ModuleProvider provider, LogCollectorProvider lcp, ExpressionDataSource2 dataSource, ExpressionHistoryStore historyStore, ExpressionFavoriteStore favoriteStore) {
        super(context, provider, dataSource);
        this.statistics = lcp.getLogCollector();
        this.dataSource = dataSource;
        this.historyStore = historyStore;
        this.favoriteStore = favoriteStore;
    }

    /**
     * Handles messages posted through sendObject. Code 1 delivers a finished tab load through
     * applyTabs. Codes 2 and 3 report failure to the listener, and 3 also passes the extra. Code 4
     * swaps an updated item into the tab list and signals a tab change.
     */
    @Override
    protected void handleBusinessMessage(int what, Message msg) {
        FinishResult<ArrayList<ShareAppItem>> result;
        switch (what) {
            case 1:
                result = (FinishResult<ArrayList<ShareAppItem>>) msg.obj;
                OnFinishListener<ArrayList<ShareAppItem>> listener = result.listener;
                applyTabs((ArrayList) result.data, result.success, listener);
                break;
            case 2:
                result = (FinishResult<ArrayList<ShareAppItem>>) msg.obj;
                listener = result.listener;
                if (listener != null) {
                    listener.onFinish(false, result.data, null);
                }
                break;
            case 3:
                result = (FinishResult<ArrayList<ShareAppItem>>) msg.obj;
                listener = result.listener;
                if (listener != null) {
                    listener.onFinish(false, result.data, result.extra);
                }
                break;
            case 4:
                FinishResult<ShareAppItem> item = (FinishResult<ShareAppItem>) msg.obj;
                if (!(item == null || item.data == null)) {
                    ArrayList<ShareAppItem> shareAppItems = getTabs(false);
                    if (shareAppItems != null) {
                        for (int i = 0; i < shareAppItems.size(); i++) {
                            // The first tab with mode 100 is replaced, but the new item goes to
                            // index 2 rather than the old slot. For example, modes [0,10,100,5]
                            // become [0,10,new,5]. At least two tabs must remain after the
                            // removal, or add(2, ...) throws.
                            if (shareAppItems.get(i).getMode() == 100) {
                                shareAppItems.remove(i);
                                shareAppItems.add(2, item.data);
                                break;
                            }
                        }
                    }
                }
                // The change listener is told even when no item came or no mode-100 tab was found.
                if (this.changeListener != null) {
                    this.changeListener.onTabsChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores tabs as the cache, relabels them, and reports to the requesting listener. If a fetch
     * was marked in progress, it also reports to each queued listener and clears the loading
     * state.
     */
    private void applyTabs(ArrayList<ShareAppItem> tabs, boolean success, OnFinishListener<ArrayList<ShareAppItem>> listener) {
        this.tabList = tabs;
        labelBiliEmoticons(this.tabList);
        listener.onFinish(success, tabs, null);
        if (this.loading) {
            if (this.pendingListeners != null) {
                for (OnFinishListener<ArrayList<ShareAppItem>> l : this.pendingListeners) {
                    l.onFinish(success, tabs, null);
                }
            }
            this.pendingListeners = null;
            this.loading = false;
        }
    }

    /**
     * Wraps the result as message 1, so applyTabs runs later from handleBusinessMessage instead of
     * on the calling thread.
     */
    final void sendLoadMessage(ArrayList<ShareAppItem> tabs, boolean success, OnFinishListener<ArrayList<ShareAppItem>> listener) {
        FinishResult<ArrayList<ShareAppItem>> result = new FinishResult<>();
        result.data = tabs;
        result.success = success;
        result.listener = listener;
        sendObject(1, result);
    }

    /**
     * Posts the item as message 4, so handleBusinessMessage puts it in place of the mode-100 tab.
     */
    private void sendItemUpdate(ShareAppItem item) {
        FinishResult<ShareAppItem> result = new FinishResult<>();
        result.data = item;
        sendObject(4, result);
    }

    /**
     * The refresh flag is ignored. The cache is returned as is, possibly null.
     */
    protected ArrayList<ShareAppItem> getTabs(boolean refresh) {
        return this.tabList;
    }

    @Override
    public void setItemType(String id, int type) {
        this.dataSource.updateExpressionState(id, type);
    }

    /**
     * Searches for the first tab with mode 0. If there is none, or tabs is null, the tabs are
     * delivered at once when applyNow is set, otherwise by message. If there is one, a
     * LoadTabsTask runs on the data source with that tab's symbols.
     */
    void loadOrFetchTabs(ArrayList<ShareAppItem> tabs, boolean success, OnFinishListener<ArrayList<ShareAppItem>> listener, boolean applyNow) {
        ShareAppItem historyItem = null;
        if (tabs != null) {
            Iterator<ShareAppItem> iterator = tabs.iterator();
            while (iterator.hasNext()) {
                ShareAppItem tab = iterator.next();
                if (tab.getMode() == 0) {
                    historyItem = tab;
                    break;
                }
            }
        }
        if (historyItem == null) {
            if (applyNow) {
                applyTabs(tabs, success, listener);
            } else {
                sendLoadMessage(tabs, success, listener);
            }
        } else {
            this.dataSource.runTask(new LoadTabsTask(this, applyNow, tabs, success, listener, historyItem.getSymbols()));
        }
    }

    /**
     * There are four paths. Cached tabs are delivered at once, and a missing store delivers null;
     * in both, refresh is passed as the success value. A fetch in progress queues the listener.
     * Otherwise a FetchTabsTask is started on the serial emoticon executor.
     */
    @Override
    public void loadShareApps(OnFinishListener<ArrayList<ShareAppItem>> listener, boolean refresh) {
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        ArrayList<ShareAppItem> tabs = getTabs(refresh);
        if (tabs != null) {
            loadOrFetchTabs(tabs, refresh, listener, true);
            return;
        }
        if (this.expressionStore == null || this.expressionStore.get() == null) {
            loadOrFetchTabs(null, refresh, listener, true);
            return;
        }
        // Queued listeners are answered by applyTabs together with the caller that started the
        // fetch.
        if (this.loading) {
            if (this.pendingListeners == null) {
                this.pendingListeners = new ArrayList<>();
            }
            this.pendingListeners.add(listener);
            return;
        }
        // Set before the task is queued, so a second call during the fetch is queued rather than
        // starting another fetch.
        this.loading = true;
        AsyncExecutor.executeSerial(new FetchTabsTask(this, refresh, listener), "emoticon");
    }

    /**
     * When one particular package is installed, every mode-11 tab is renamed from a string
     * resource. A statistic is also logged once per call, even when no tab matched.
     */
    private void labelBiliEmoticons(ArrayList<ShareAppItem> tabs) {
        if (PackageUtils.isPackageInstalled(this.context, "tv.danmaku.bili")) {
            for (ShareAppItem item : tabs) {
                if (11 == item.getMode()) {
                    item.setName(this.context.getString(R.string.emoticon_b_zhan));
                }
            }
            this.statistics.collectStatLog("1221", 1);
        }
    }

    /**
     * Stores the index as the last emoticon tab in RunConfig. getSize reads that same value back.
     */
    @Override
    public void setSortType(int tab) {
        RunConfig.setEmoticonLastTab(tab);
    }

    @Override
    public int getSize() {
        return RunConfig.getEmoticonLastTab();
    }

    @Override
    public void setTabChangeListener(TabChangeListener3 listener) {
        this.changeListener = listener;
    }

    /**
     * Adds the id to the history store, then moves it to the front of the last mode-10 tab,
     * removing any earlier entry so it appears once. Success is true only when such a tab exists.
     * With no cached tabs, the store is not touched and false is reported.
     */
    @Override
    public void updateItemType(String id, int type, FinishListener<Boolean> callback) {
        boolean success = false;
        if (this.tabList != null) {
            this.historyStore.addHistory(id, type);
            for (int i = this.tabList.size() - 1; i >= 0; i--) {
                ShareAppItem item = this.tabList.get(i);
                if (item.getMode() == 10) {
                    List<SymbolData> items = item.getSymbols();
                    // Entries are matched by content. For history [a,b,c] and id b, the result is
                    // [b,a,c].
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).getContent().equals(id)) {
                            items.remove(j);
                            break;
                        }
                    }
                    items.add(0, new SymbolData(id, type));
                    success = true;
                    if (this.changeListener != null) {
                        this.changeListener.onHistoryChanged();
                    }
                    break;
                }
            }
        }
        if (callback != null) {
            callback.onFinish(Boolean.valueOf(success));
        }
    }

    /**
     * Removes the id from the history store and from the last mode-10 tab. It then resets the
     * matching record in the last mode-100 tab to status 0 and saves it. Success, and the
     * history-changed event, require an actual removal from the history tab. An empty id or no
     * cache reports false without touching the stores.
     */
    @Override
    public void checkItem(String id, FinishListener<Boolean> callback) {
        boolean success = false;
        if (this.tabList != null && !TextUtils.isEmpty(id)) {
            this.historyStore.removeHistory(id);
            for (int i = this.tabList.size() - 1; i >= 0; i--) {
                ShareAppItem item = this.tabList.get(i);
                if (item.getMode() == 10) {
                    List<SymbolData> items = item.getSymbols();
                    for (int j = 0; j < items.size(); j++) {
                        if (id.equals(items.get(j).getContent())) {
                            items.remove(j);
                            success = true;
                            break;
                        }
                    }
                    break;
                }
            }
            if (this.favoriteStore != null) {
                for (int tabIndex = this.tabList.size() - 1; tabIndex >= 0; tabIndex--) {
                    ShareAppItem favoriteTab = this.tabList.get(tabIndex);
                    if (favoriteTab.getMode() == 100) {
                        List<SymbolData> favoriteSymbols = favoriteTab.getSymbols();
                        for (int k = 0; k < favoriteSymbols.size(); k++) {
                            // Symbols of the mode-100 tab must be OnlineEmoticonRecord instances,
                            // or this cast throws.
                            OnlineEmoticonRecord record = (OnlineEmoticonRecord) favoriteSymbols.get(k);
                            if (id.equals(record.getContent())) {
                                record.setStatus(0);
                                this.favoriteStore.update(record);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            if (success && this.changeListener != null) {
                this.changeListener.onHistoryChanged();
            }
        }
        if (callback != null) {
            callback.onFinish(Boolean.valueOf(success));
        }
    }

    @Override
    public boolean isReady() {
        // True until setEnabled changes it.
        return this.visible;
    }

    @Override
    public void setEnabled(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int getLimit() {
        // getLimit and setLimit only hold the selected tab index. Nothing here reads it.
        return this.selectedTabIndex;
    }

    @Override
    public void setLimit(int index) {
        this.selectedTabIndex = index;
    }

    @Override
    public void deleteItems(String id, boolean history, OnFinishListener<Integer> onFinishListener) {
        // All tasks below share the serial emoticon executor, so each runs after any fetch, delete
        // or import already queued.
        AsyncExecutor.executeSerial(new SelectExpressionTask(this, id, history, onFinishListener), "emoticon");
    }

    @Override
    public void deleteItem(String id, OnFinishListener<Integer> onFinishListener) {
        AsyncExecutor.executeSerial(new CheckExpressionTask(this, id, onFinishListener), "emoticon");
    }

    @Override
    public void removeItem(String id) {
        // An empty or null id queues nothing.
        if (!TextUtils.isEmpty(id)) {
            AsyncExecutor.executeSerial(new DeleteExpressionTask(this, id), "emoticon");
        }
    }

    /**
     * Saves the record to the favorite store. Status 1 then moves its content to the front of
     * history; any other status removes it through checkItem. A null record does nothing, and the
     * callback is then never called.
     */
    @Override
    public void saveRecord(OnlineEmoticonRecord record, FinishListener<Boolean> callback) {
        if (record != null) {
            this.favoriteStore.update(record);
            if (record.getStatus() == 1) {
                updateItemType(record.getContent(), record.getType(), callback);
            } else {
                checkItem(record.getContent(), callback);
            }
        }
    }

    @Override
    public String getKey() {
        return this.searchKey;
    }

    @Override
    public void setKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public ShareAppInfos getShareInfo() {
        return this.shareAppInfo;
    }

    @Override
    public void setShareInfo(ShareAppInfos shareAppInfo) {
        this.shareAppInfo = shareAppInfo;
    }

    @Override
    public Uri getUri() {
        return this.imageUri;
    }

    @Override
    public void setUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public void attachBusinessData(Lifecycle provider) {
        // loadShareApps fetches only once this provider yields a non-null value.
        this.expressionStore = provider;
    }

    public ClipboardData getEmoticonHost() {
        return this;
    }

    @Override
    public List<EmoticonItem> getHistoryItems() {
        // Returns null, not an empty list, when there is no history store.
        return this.historyStore != null ? this.historyStore.queryAll() : null;
    }

    /**
     * Clearing tabList and loading forces the next loadShareApps to fetch again. This returns false
     * only when there is no history store.
     */
    @Override
    public boolean resetHistory(List<EmoticonItem> onlineFavorites, boolean keepHistory) {
        boolean success = false;
        this.tabList = null;
        this.loading = false;
        if (this.historyStore != null) {
            List<EmoticonItem> olds = null;
            // Old entries are read before the clear only when keepHistory is false. They are
            // re-added after the online favorites with type 0.
            if (!keepHistory) {
                olds = this.historyStore.queryAll();
            }
            this.historyStore.clear();
            // Sort indexes count down from 0. With 3 online favorites and 2 old entries, the
            // favorites get 0, -1, -2 and the old entries -3, -4. With no online favorites,
            // history is just cleared, and neither old entries are restored nor favorite records
            // updated.
            if (onlineFavorites != null && onlineFavorites.size() > 0) {
                for (int i = 0; i < onlineFavorites.size(); i++) {
                    EmoticonItem item = onlineFavorites.get(i);
                    item.setSortIndex(-i);
                    this.historyStore.insert(item);
                }
                if (olds != null && olds.size() > 0) {
                    for (int oldIndex = 0; oldIndex < olds.size(); oldIndex++) {
                        EmoticonItem emoticonItem = new EmoticonItem(olds.get(oldIndex).getContent(), 0);
                        emoticonItem.setSortIndex(0 - onlineFavorites.size() - oldIndex);
                        this.historyStore.insert(emoticonItem);
                    }
                }
                if (this.favoriteStore != null) {
                    List<OnlineEmoticonRecord> onlineRecords = this.favoriteStore.queryAll();
                    if (onlineRecords != null && onlineRecords.size() > 0) {
                        Iterator<OnlineEmoticonRecord> it = onlineRecords.iterator();
                        // Each favorite record gets status 1 if its content matches an online
                        // favorite, otherwise 0. Only records whose status changed are written
                        // back.
                        while (it.hasNext()) {
                            OnlineEmoticonRecord record = it.next();
                            int status = record.getStatus();
                            record.setStatus(0);
                            Iterator<EmoticonItem> favoriteIt = onlineFavorites.iterator();
                            while (favoriteIt.hasNext()) {
                                EmoticonItem favorite = favoriteIt.next();
                                if (!TextUtils.isEmpty(record.getContent()) && record.getContent().equals(favorite.getContent())) {
                                    record.setStatus(1);
                                    break;
                                }
                            }
                            if (status != record.getStatus()) {
                                this.favoriteStore.update(record);
                            }
                        }
                    }
                }
            }
            success = true;
        }
        return success;
    }

    /**
     * Static accessor that lets tasks in this package reach the private data source.
     */
    static ExpressionDataSource2 getDataSource(EmoticonDataManager manager) {
        return manager.dataSource;
    }

    /**
     * Drops the loaded tabs on the main thread, so the next loadShareApps reads them again, and
     * tells the listener.
     */
    final void invalidateTabs() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                tabList = null;
                if (changeListener != null) {
                    changeListener.onTabsChanged();
                }
            }
        });
    }

    /**
     * An emoticon package is a text file of emoticons, one a line: they join the custom ones.
     */
    @Override
    public void install(String path) {
        // Imports without overwrite and with no listener to report to.
        importEmoticons(path, false, null);
    }

    @Override
    public void importEmoticons(String path, boolean overwrite, OnFinishListener<Integer> finListener) {
        // Queued on the serial emoticon executor, after any fetch or delete already waiting.
        AsyncExecutor.executeSerial(new ImportEmoticonsTask(this, path, overwrite, finListener), "emoticon");
    }

    @Override
    public void exportEmoticons(String path, OnFinishListener<Integer> finListener) {
        AsyncExecutor.executeSerial(new ExportEmoticonsTask(this, path, finListener), "emoticon");
    }
}
