package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the recent-symbols set (mode 20) of loaded symbol sets from the symbol store: the most
 * used symbols first, then the set's own (default) symbols not among them, up to the loader's
 * page size; then hands the sets to the loader's listener through its handler. Runs on the
 * store's queue.
 */
class SymbolSetTask implements Runnable {

    private final ItemListLoader loader;
    private final ArrayList<ShareAppItem> data;
    private final boolean refresh;
    private final OnFinishListener<ArrayList<ShareAppItem>> listener;
    private final List<SymbolData> symbols;

    SymbolSetTask(ItemListLoader loader, boolean cached, ArrayList<ShareAppItem> data, boolean refresh,
                  OnFinishListener<ArrayList<ShareAppItem>> listener, List<SymbolData> symbols) {
        this.loader = loader;
        this.data = data;
        this.refresh = refresh;
        this.listener = listener;
        this.symbols = symbols;
    }

    @Override
    public void run() {
        int limit = loader.getPageSize();
        List<SymbolData> recent = loader.taskRunner.getRecentSymbols(limit);
        if (symbols != null) {
            List<SymbolData> defaults = new ArrayList<SymbolData>(symbols);
            symbols.clear();
            symbols.addAll(recent);
            for (SymbolData symbol : defaults) {
                if (symbols.size() >= limit) {
                    break;
                }
                if (!symbols.contains(symbol)) {
                    symbols.add(symbol);
                }
            }
        }
        // This runs off the caller's thread, so even a load answered from the cache is handed
        // over through the loader's handler.
        loader.postResult(data, refresh, listener);
    }
}
