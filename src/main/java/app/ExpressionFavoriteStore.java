package app;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.List;

/**
 * The emoticons of the online tab (table online_emoticon_table) with their collected status
 * (1 collected, 0 not). Changes run on the "emoticon" queue; reads block until the query returns.
 */
public class ExpressionFavoriteStore extends DataCache<OnlineEmoticonRecord> {

    /** Stores the record, replacing the one with the same text. */
    public void update(final OnlineEmoticonRecord record) {
        if (record == null || record.getContent() == null) {
            return;
        }
        AsyncExecutor.executeSerial(new Runnable() {
            @Override
            public void run() {
                if (syncUpdate(record, "data_content = ?", record.getContent()) <= 0) {
                    syncSave(record);
                }
            }
        }, "emoticon");
    }

    public List<OnlineEmoticonRecord> queryAll() {
        return syncFind(OnlineEmoticonRecord.class, new ClusterQuery.Builder().build());
    }
}
