package com.iflytek.sdk.dbcache.core;

import app.CacheOptionsBuilder;

import com.iflytek.sdk.dbcache.DataCache;
import com.iflytek.sdk.dbcache.exception.CacheException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The set-up of one cache database: its file name and version, how often and after how many
 * queued writes it saves, and the DataCache classes it serves with the options of the
 * CacheSupport class each one keeps.
 */
public class CacheConfiguration {

    /** Default time between saves of queued writes, in milliseconds. */
    public static final long DEFAULT_SAVE_INTERVAL = 5000L;
    /** Default number of queued writes that makes a save happen at once. */
    public static final int DEFAULT_SAVE_COUNT = 20;

    private String mDbCacheName;
    private int mDbVersion;
    private long mSaveDbInterval = DEFAULT_SAVE_INTERVAL;
    private int mSaveDbCacheCount = DEFAULT_SAVE_COUNT;
    private final Map<Class<?>, DataCache<? extends CacheSupport>> mDataCaches =
            new LinkedHashMap<Class<?>, DataCache<? extends CacheSupport>>();
    private final Map<String, DataCacheOptions> mOptions = new LinkedHashMap<String, DataCacheOptions>();

    private CacheConfiguration() {
    }

    public String getDbCacheName() {
        return mDbCacheName;
    }

    /** The version to open the database with; 0 lets the structure scan decide it. */
    public int getDbVersion() {
        return mDbVersion;
    }

    public long getSaveDbInterval() {
        return mSaveDbInterval;
    }

    public int getSaveDbCacheCount() {
        return mSaveDbCacheCount;
    }

    public Map<Class<?>, DataCache<? extends CacheSupport>> getDataCaches() {
        return mDataCaches;
    }

    @SuppressWarnings("unchecked")
    public <D extends DataCache<? extends CacheSupport>> D getDataCache(Class<D> cls) {
        return (D) mDataCaches.get(cls);
    }

    /** The options of a CacheSupport class by its name, or null when it is not registered. */
    public DataCacheOptions getDataCacheOption(String className) {
        return mOptions.get(className);
    }

    public Collection<DataCacheOptions> getDataCacheOptions() {
        return mOptions.values();
    }

    /** The CacheSupport class a DataCache subclass keeps, read from its type argument. */
    static Class<?> findSupportClass(Class<?> dataCacheClass) {
        Class<?> c = dataCacheClass;
        while (c != null && c != Object.class) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == DataCache.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                return null;
            }
            c = c.getSuperclass();
        }
        return null;
    }

    public static class Builder {
        private final CacheConfiguration mConfig = new CacheConfiguration();
        private final Map<Class<?>, Integer> mRegistered = new LinkedHashMap<Class<?>, Integer>();

        public Builder setCacheDbName(String name) {
            mConfig.mDbCacheName = name;
            return this;
        }

        public Builder setDbCacheVersion(int version) {
            mConfig.mDbVersion = version;
            return this;
        }

        public Builder setSaveDbInterval(long intervalMillis) {
            mConfig.mSaveDbInterval = intervalMillis;
            return this;
        }

        public Builder setSaveDbCacheCount(int count) {
            mConfig.mSaveDbCacheCount = count;
            return this;
        }

        /** Adds a DataCache class, with the priority of the work on its table (-2 to 1). */
        public Builder registerCache(Class<? extends DataCache<? extends CacheSupport>> dataCacheClass,
                int priority) {
            mRegistered.put(dataCacheClass, priority);
            return this;
        }

        /**
         * Creates each registered DataCache and reads the options of its CacheSupport class.
         *
         * @throws CacheException when no database name is set, or a DataCache can't be made
         */
        @SuppressWarnings("unchecked")
        public CacheConfiguration build() {
            if (mConfig.mDbCacheName == null || mConfig.mDbCacheName.length() == 0) {
                throw new CacheException("cache db name not set");
            }
            Map<String, DataCacheOptions> options = new HashMap<String, DataCacheOptions>();
            for (Map.Entry<Class<?>, Integer> entry : mRegistered.entrySet()) {
                Class<?> cacheClass = entry.getKey();
                Class<?> supportClass = findSupportClass(cacheClass);
                if (supportClass == null) {
                    throw new CacheException("no cache data type for " + cacheClass.getName());
                }
                DataCacheOptions option = new CacheOptionsBuilder(supportClass).setPriority(entry.getValue())
                        .setHandleClassName(cacheClass).build();
                try {
                    java.lang.reflect.Constructor<?> constructor = cacheClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    mConfig.mDataCaches.put(cacheClass, (DataCache<? extends CacheSupport>) constructor.newInstance());
                } catch (Exception e) {
                    throw new CacheException("can not create " + cacheClass.getName() + ": " + e);
                }
                mConfig.mOptions.put(option.getClassName(), option);
            }
            return mConfig;
        }
    }
}
