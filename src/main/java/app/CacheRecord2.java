/*
 * Describes one row of the cache_table database table for the dbcache library: the Column
 * annotations bind the data type, update time and raw byte content fields to columns, and
 * CacheSupport is the base class.
 */
package app;

import com.iflytek.sdk.dbcache.annotation.Column;
import com.iflytek.sdk.dbcache.annotation.Table;
import com.iflytek.sdk.dbcache.core.CacheSupport;

@Table(name = "cache_table")
public class CacheRecord2 extends CacheSupport{

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    @Column(name = "data_type")
    private int mDataType;

    @Column(name = "update_time")
    private long mUpdateTime;

    @Column(name = "data_content")
    private byte[] mDataContent;

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    public byte[] getDataContent() {
        return mDataContent;
    }

    /**
     * Stores the given array itself, so later changes to the caller's array show up in this
     * record.
     */
    public void setDataContent(byte[] dataContent) {
        this.mDataContent = dataContent;
    }
}
