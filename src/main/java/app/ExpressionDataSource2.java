package app;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoticons committed from the emoticon panel (table emoticon_recent_table), from which the
 * emoticon store fills its recent tab (mode 0). Work runs one task after another on the
 * "emoticon" queue, the queue of the store's own tasks.
 */
public class ExpressionDataSource2 extends DataCache<EmoticonUseRecord> {

    /** Runs the task on the "emoticon" queue, after the ones posted before it. */
    public void runTask(Runnable task) {
        AsyncExecutor.executeSerial(task, "emoticon");
    }

    /**
     * Records one use of an emoticon (its text and caret offset): a stored one is counted up and
     * stamped with the time, a new one is added with a count of 1.
     */
    public void updateExpressionState(final String content, final int offset) {
        if (content == null || content.length() == 0) {
            return;
        }
        runTask(new Runnable() {
            @Override
            public void run() {
                recordUse(content, offset);
            }
        });
    }

    void recordUse(String content, int offset) {
        EmoticonUseRecord stored = syncFindFirst(EmoticonUseRecord.class,
                new ClusterQuery.Builder().where("data_content = ?", content).build());
        long now = System.currentTimeMillis();
        if (stored != null) {
            stored.incrementCount();
            stored.setUpdateTime(now);
            syncUpdate(stored, "data_content = ?", content);
        } else {
            EmoticonUseRecord record = new EmoticonUseRecord(content, offset);
            record.incrementCount();
            record.setUpdateTime(now);
            syncSave(record);
        }
    }

    /** Deletes the record of this emoticon; returns when it is gone. */
    public void removeExpression(String content) {
        syncDelete(EmoticonUseRecord.class, "data_content = ?", content);
    }

    /**
     * The recorded emoticons, most used first (ties: the latest first), at most limit of them.
     * Blocks until the query returns.
     */
    public List<SymbolData> getRecentExpressions(int limit) {
        List<EmoticonUseRecord> stored = syncFind(EmoticonUseRecord.class, new ClusterQuery.Builder().build());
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
}
