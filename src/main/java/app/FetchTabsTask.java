package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the emoticon groups of the store's data source on the "emoticon" queue and fills the
 * custom tab (mode 10) from the custom emoticons and the online tab (mode 100) from the online
 * records; the tabs then go on as loadOrFetchTabs takes them (the recent tab is filled there).
 */
class FetchTabsTask implements Runnable {
    final EmoticonDataManager manager;
    final boolean refresh;
    final OnFinishListener<ArrayList<ShareAppItem>> listener;

    FetchTabsTask(EmoticonDataManager manager, boolean refresh, OnFinishListener<ArrayList<ShareAppItem>> listener) {
        this.manager = manager;
        this.refresh = refresh;
        this.listener = listener;
    }

    @Override
    public void run() {
        GroupListProvider provider = manager.expressionStore != null ? manager.expressionStore.get() : null;
        ArrayList<ShareAppItem> tabs = provider != null ? provider.loadGroups() : null;
        if (tabs != null) {
            for (ShareAppItem tab : tabs) {
                if (tab.getMode() == 10 && manager.historyStore != null) {
                    tab.setSymbols(new ArrayList<SymbolData>(manager.historyStore.queryAll()));
                } else if (tab.getMode() == 100 && manager.favoriteStore != null) {
                    List<OnlineEmoticonRecord> records = manager.favoriteStore.queryAll();
                    List<SymbolData> symbols = new ArrayList<SymbolData>();
                    if (records != null) {
                        symbols.addAll(records);
                    }
                    tab.setSymbols(symbols);
                }
            }
        }
        manager.loadOrFetchTabs(tabs, tabs != null, listener, false);
    }
}
