package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

/**
 * Reads the symbol sets from the loader's data source (SymbolLoader) off the main thread, for
 * the orientation the flag gives, and passes them on to the loader's delivery.
 */
class LoadItemsTask implements Runnable {

    private final ItemListLoader loader;
    private final boolean isLandscape;
    private final OnFinishListener<ArrayList<ShareAppItem>> listener;

    LoadItemsTask(ItemListLoader loader, boolean isLandscape,
                  OnFinishListener<ArrayList<ShareAppItem>> listener) {
        this.loader = loader;
        this.isLandscape = isLandscape;
        this.listener = listener;
    }

    @Override
    public void run() {
        SymbolSource source = loader.dataSource == null ? null : loader.dataSource.get();
        ArrayList<ShareAppItem> sets = source == null ? null : source.loadSymbols(isLandscape);
        loader.dispatchLoad(sets, isLandscape, listener, false);
    }
}
