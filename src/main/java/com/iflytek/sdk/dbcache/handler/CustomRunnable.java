package com.iflytek.sdk.dbcache.handler;

import com.iflytek.sdk.dbcache.db.DiskCache;

/**
 * Implementations supply a quick path without a DiskCache and a normal path that receives one.
 */
public interface CustomRunnable<V>
{

    /**
     * 快速执行
     * 
     * @param args
     * @return
     */
    public abstract V quickExecute(Object... args);

    /**
     * 正常的执行
     * @param cacheDb
     * @param args
     * @return
     * @throws Exception
     */
    public abstract V execute(DiskCache cacheDb, Object... args) throws Exception;

}
