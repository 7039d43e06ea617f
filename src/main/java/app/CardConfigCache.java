package app;

import com.iflytek.sdk.dbcache.DataCache;

import java.util.List;

/**
 * The database table of the keyword show records of the top-window (card) plans, so that a
 * window closed or shown for a keyword keeps its protection period after a restart. One record is
 * kept per plan and keyword.
 */
public class CardConfigCache extends DataCache<PlanKeywordRecord> {

    /**
     * Blocks until the query returns; null when there are none.
     */
    public List<PlanKeywordRecord> loadRecords() {
        return syncFind(PlanKeywordRecord.class, null);
    }

    public void saveRecord(PlanKeywordRecord record) {
        delete(PlanKeywordRecord.class, "planid = ? and keyword = ?", record.getPlanId(), record.getKeyword());
        insert(record);
    }

    public void deleteRecords(String planId) {
        delete(PlanKeywordRecord.class, "planid = ?", planId);
    }

    public void clearRecords() {
        deleteAll(PlanKeywordRecord.class);
    }
}
