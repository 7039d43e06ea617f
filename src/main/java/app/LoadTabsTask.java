package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the recent tab (mode 0) with the most used emoticons of the store's data source, then
 * hands the tabs on as message 1 of the store.
 */
class LoadTabsTask implements Runnable {
    /** How many recent emoticons the recent tab shows. */
    static final int RECENT_LIMIT = 24;

    final EmoticonDataManager manager;
    final ArrayList<ShareAppItem> tabs;
    final boolean success;
    final OnFinishListener<ArrayList<ShareAppItem>> listener;
    final List<SymbolData> recentSymbols;

    LoadTabsTask(EmoticonDataManager manager, boolean applyNow, ArrayList<ShareAppItem> tabs, boolean success,
                 OnFinishListener<ArrayList<ShareAppItem>> listener, List<SymbolData> recentSymbols) {
        this.manager = manager;
        this.tabs = tabs;
        this.success = success;
        this.listener = listener;
        this.recentSymbols = recentSymbols;
    }

    @Override
    public void run() {
        if (recentSymbols != null) {
            List<SymbolData> recent = EmoticonDataManager.getDataSource(manager).getRecentExpressions(RECENT_LIMIT);
            recentSymbols.clear();
            recentSymbols.addAll(recent);
        }
        // The task runs on the emoticon queue: even a load that asked for the tabs at once gets
        // them through message 1, on the thread whose views the listener updates.
        manager.sendLoadMessage(tabs, success, listener);
    }
}
