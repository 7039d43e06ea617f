package app;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.List;

/**
 * The database table (cache_table) behind the encrypted candidate cache: rows of a data type,
 * their time and their (encrypted) content.
 */
public class CandidateStorage extends DataCache<CacheRecord2> {

    /** The rows of a data type; null when there are none. Blocks until the query returns. */
    public List<CacheRecord2> getRecords(int dataType) {
        return syncFind(CacheRecord2.class,
                new ClusterQuery.Builder().where("data_type = ?", String.valueOf(dataType)).build());
    }

    public void removeRecords(int dataType) {
        delete(CacheRecord2.class, "data_type = ?", String.valueOf(dataType));
    }

    /**
     * Stores a row of the data type; with merge it takes the place of the rows that type had (one
     * row per type), without it the row is added to them.
     */
    public void saveRecord(int dataType, byte[] content, boolean merge, long time) {
        if (merge) {
            removeRecords(dataType);
        }
        CacheRecord2 record = new CacheRecord2();
        record.setDataType(dataType);
        record.setUpdateTime(time);
        record.setDataContent(content);
        insert(record);
    }
}
