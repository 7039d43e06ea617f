/*
 * A pooled LogEntity that carries version and channel instead of log data. obtain reuses an
 * instance from an ObjectPool of size 5 or allocates one, overwrites all its fields and resets
 * inUse. markInUse blocks tryRecycle until markCanRecycle is called. Recycling clears the fields,
 * returns the object to the pool and sets inUse, so a second tryRecycle does nothing until the
 * object is obtained again.
 */
package com.iflytek.statssdk.entity;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.ObjectPool;
import com.iflytek.statssdk.util.StatsLogger;

/**
 * @功能：Log实体
 */
public class StatsLogEntity extends LogEntity {
    private final static String TAG = "StatsLogEntity";

    private final static int MAX_POOL_SIZE = 5;
    private static ObjectPool<StatsLogEntity> sPool = new ObjectPool<StatsLogEntity>(MAX_POOL_SIZE);

    /**
     * Volatile so tryRecycle, which is not synchronized, sees the value written by the
     * synchronized mark methods.
     */
    private volatile boolean inUse;

    public String version;

    public String channel;

    private void setParams(String eventType, String eventName, int count,
            String version, String channel) {
        // logData is always null for this entity type.
        super.setParams(eventType, eventName, count, null);

        this.version = version;
        this.channel = channel;
    }

    /**
     * A pooled instance arrives with fields cleared by cleanForRecycle, and setParams then
     * overwrites every one of them.
     */
    public static StatsLogEntity obtain(String eventType, String eventName,
            int count, String version, String channel) {
        StatsLogEntity log = sPool.acquire();
        if (log == null) {
            log = new StatsLogEntity();
        } else if (Logging.isDebugLogging()) {
            StatsLogger.debug(TAG, "get StatsLogEntity form pool ");
        }
        log.setParams(eventType, eventName, count, version, channel);
        // 初始化参数
        log.inUse = false;
        return log;
    }

    @Override
    public void cleanForRecycle() {
        super.cleanForRecycle();
        // 回收后标记为使用中，防止重复回收
        this.inUse = true;
        this.version = null;
        this.channel = null;
    }

    /**
     * Logs an error and returns when the entity is marked in use or is already in the pool.
     */
    @Override
    public void tryRecycle() {
        if (inUse) {
            if (Logging.isDebugLogging())
                StatsLogger.error(TAG, "StatsLogEntity is in use, can't be recycle");
            return;
        }
        recycleUnchecked();
    }

    @Override
    public synchronized void markInUse() {
        inUse = true;
        if (Logging.isDebugLogging())
            StatsLogger.debug(TAG, "mark StaticLog in use: " + this.eventType);
    }

    @Override
    public synchronized void markCanRecycle() {
        inUse = false;
        if (Logging.isDebugLogging())
            StatsLogger.debug(TAG, "mark StaticLog can recycle: " + this.eventType);
    }

    /**
     * Fields are cleared before release so the pool holds no old version or channel.
     */
    private void recycleUnchecked() {
        if (Logging.isDebugLogging())
            StatsLogger.debug(TAG, "recycle StaticLog: " + this.eventType);
        this.cleanForRecycle();
        sPool.release(this);
    }
}
