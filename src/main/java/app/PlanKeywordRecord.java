package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

/**
 * The stored form of a plan's keyword show record (see PlanTimesRecord): when the top window of a
 * plan last showed for a keyword, and whether the user closed it (type 1) or it was only shown
 * (type 0).
 */
@Table(name = "plan_keyword_record", maxCount = 1000, delCount = 200)
public class PlanKeywordRecord extends CacheSupport {

    @Column(name = "planid", nullable = false)
    private String planId;
    @Column(name = "keyword", nullable = false)
    private String keyword;
    @Column(name = "type")
    private int type;
    @Column(name = "time")
    private long time;

    public PlanKeywordRecord() {
    }

    public PlanKeywordRecord(String planId, String keyword, int type, long time) {
        this.planId = planId;
        this.keyword = keyword;
        this.type = type;
        this.time = time;
    }

    public String getPlanId() {
        return planId;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
