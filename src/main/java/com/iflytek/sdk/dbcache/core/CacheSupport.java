package com.iflytek.sdk.dbcache.core;

import com.iflytek.sdk.dbcache.annotation.Column;

/**
 * Base of every object kept in a cache table. Its row id lives in the "id" column; 0 means
 * the object has not been stored yet.
 */
public abstract class CacheSupport {

    @Column(name = "id")
    protected long mDbId;

    public long getDbId() {
        return mDbId;
    }

    public void setDbId(long id) {
        mDbId = id;
    }
}
