package com.iflytek.sdk.dbcache.db;

import android.content.ContentValues;

import com.iflytek.sdk.dbcache.core.CacheSupport;
import com.iflytek.sdk.dbcache.core.ClusterQuery;

import java.util.Collection;
import java.util.List;

/** The storage behind the data caches. Conditions: a where clause with "?", then its values. */
public interface DiskCache {

    /** Opens the database with this version, creating or upgrading its tables. */
    void initRealDb(int version);

    <T extends CacheSupport> boolean insert(T data);

    <T extends CacheSupport> boolean insertAll(Collection<T> data);

    <T extends CacheSupport> int delete(Class<T> type, String... conditions);

    <T extends CacheSupport> int deleteAll(Class<T> type, Collection<String[]> conditions);

    <T extends CacheSupport> int update(Class<T> type, ContentValues values, String... conditions);

    <T extends CacheSupport> int update(T support, String... conditions);

    <T extends CacheSupport> List<T> find(Class<T> type, ClusterQuery query);

    /** Writes what is queued. */
    boolean finalSave();

    boolean close();
}
