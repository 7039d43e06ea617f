/*
 * Holds what the cache knows of one CacheSupport class in public fields that other code fills in.
 * The copy constructor copies each field across, and the getters read them, with the column
 * lookups coping with a column map that was never set.
 */
package com.iflytek.sdk.dbcache.core;

import java.util.Collection;
import java.util.HashMap;

/** What the cache knows of one CacheSupport class: its table, columns and row limits. */
public class DataCacheOptions {

    /**
     * Nothing here checks these values; any code holding the object can change them.
     */
    public int mPriority;
    public String mClassName;
    public String mHandleClassName;
    public String mTableName;
    public int mMaxDbCount;
    public int mBeyondDbDelCount;
    public HashMap<String, ColumnMode> mColumnModes;
    public String[] mDbColumns;
    public boolean mCanDbCache;

    /** A copy of the given options, or empty options when null. */
    public DataCacheOptions(DataCacheOptions from) {
        if (from != null) {
            mPriority = from.mPriority;
            mClassName = from.mClassName;
            mHandleClassName = from.mHandleClassName;
            mTableName = from.mTableName;
            mMaxDbCount = from.mMaxDbCount;
            mBeyondDbDelCount = from.mBeyondDbDelCount;
            // Only references are copied, so a copy and its source share one column map and one
            // column name array, and a change to either shows in both.
            mColumnModes = from.mColumnModes;
            mDbColumns = from.mDbColumns;
            mCanDbCache = from.mCanDbCache;
        }
    }

    public int getPriority() {
        return mPriority;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getHandleClassName() {
        return mHandleClassName;
    }

    public String getTableName() {
        return mTableName;
    }

    public int getMaxDbCount() {
        return mMaxDbCount;
    }

    public int getBeyondDbDelCount() {
        return mBeyondDbDelCount;
    }

    public String[] getDbColumns() {
        return mDbColumns;
    }

    public ColumnMode getColumnMode(String column) {
        // Gives null both for an unknown column and when no map was set.
        return mColumnModes == null ? null : mColumnModes.get(column);
    }

    public Collection<ColumnMode> getColumnModes() {
        // Without a map this returns an empty collection rather than null, so callers can loop
        // over it without a null check.
        return mColumnModes == null ? new HashMap<String, ColumnMode>().values() : mColumnModes.values();
    }

    public boolean isCanDbCache() {
        return mCanDbCache;
    }
}
