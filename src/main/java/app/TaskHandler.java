package app;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table all_symbol_table: the symbols typed from the symbol sets, each with how often and
 * when it was last used, from which ItemListLoader fills the recent-symbols set (mode 20). Work
 * on the table runs one task after another on the "symbol" queue.
 */
public class TaskHandler extends DataCache<SymbolData> {

    /**
     * Records one use of a symbol: its text (key) and caret offset (value). A stored symbol is
     * counted up and stamped with the time; a new one is added with a count of 1.
     */
    public void putValue(final String key, final int value) {
        if (key == null || key.length() == 0) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                recordUse(key, value);
            }
        });
    }

    void recordUse(String content, int offset) {
        SymbolData stored = syncFindFirst(SymbolData.class,
                new ClusterQuery.Builder().where("data_content = ?", content).build());
        long now = System.currentTimeMillis();
        if (stored != null) {
            stored.incrementCount();
            stored.setUpdateTime(now);
            syncUpdate(stored, "data_content = ?", content);
        } else {
            SymbolData symbol = new SymbolData(content, offset);
            symbol.incrementCount();
            symbol.setUpdateTime(now);
            syncSave(symbol);
        }
    }

    /**
     * The stored symbols, most used first (ties: the latest first), at most limit of them. Blocks
     * until the query returns.
     */
    public List<SymbolData> getRecentSymbols(int limit) {
        List<SymbolData> stored = syncFind(SymbolData.class, new ClusterQuery.Builder().build());
        List<SymbolData> result = new ArrayList<SymbolData>();
        if (stored != null) {
            result.addAll(stored);
            Collections.sort(result);
        }
        if (limit >= 0 && result.size() > limit) {
            return new ArrayList<SymbolData>(result.subList(0, limit));
        }
        return result;
    }

    /** Runs the task on the "symbol" queue, after the ones posted before it. */
    public void post(Runnable task) {
        AsyncExecutor.executeSerial(task, "symbol");
    }
}
