package app;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored show records of the key-ad notices (AdNoticeCache), one per notice id. Reads block
 * until the database answers; writes are queued.
 */
public class KeyAdDao extends DataCache<AdNoticeCache> {

    public AdNoticeCache query(String noticeId) {
        if (noticeId == null) {
            return null;
        }
        return syncFindFirst(AdNoticeCache.class, new ClusterQuery.Builder().where("notice_id = ?", noticeId).build());
    }

    /**
     * @return the records by notice id, empty when there are none
     */
    public Map<String, AdNoticeCache> getAll() {
        Map<String, AdNoticeCache> all = new HashMap<String, AdNoticeCache>();
        List<AdNoticeCache> list = syncFind(AdNoticeCache.class, null);
        if (list != null) {
            for (AdNoticeCache entry : list) {
                all.put(entry.getNoticeId(), entry);
            }
        }
        return all;
    }

    @Override
    public void save(AdNoticeCache entry) {
        super.save(entry);
    }

    public void update(AdNoticeCache entry) {
        update(entry, "notice_id = ?", entry.getNoticeId());
    }

    /**
     * Deletes the records of notices the server no longer sends.
     */
    public void removeAll(Collection<AdNoticeCache> entries) {
        for (AdNoticeCache entry : entries) {
            delete(AdNoticeCache.class, "notice_id = ?", entry.getNoticeId());
        }
    }
}
