package app;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds an emoticon: in the custom list when history is set, otherwise among the recent ones
 * (most used first). The listener gets its place in that list (0 the first), or -1.
 */
class SelectExpressionTask implements Runnable {
    final EmoticonDataManager manager;
    final String id;
    final boolean history;
    final OnFinishListener<Integer> listener;

    SelectExpressionTask(EmoticonDataManager manager, String id, boolean history, OnFinishListener<Integer> listener) {
        this.manager = manager;
        this.id = id;
        this.history = history;
        this.listener = listener;
    }

    @Override
    public void run() {
        List<? extends SymbolData> items;
        if (history) {
            items = manager.historyStore != null ? manager.historyStore.queryAll() : new ArrayList<SymbolData>();
        } else {
            items = EmoticonDataManager.getDataSource(manager).getRecentExpressions(-1);
        }
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContent() != null && items.get(i).getContent().equals(id)) {
                index = i;
                break;
            }
        }
        if (listener != null) {
            listener.onFinish(index >= 0, Integer.valueOf(index), null);
        }
    }
}
