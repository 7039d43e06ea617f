/*
 * A pooled LogEntity that carries an identity string and an upload flag. The obtain variants reuse
 * an instance from an ObjectPool of size 5 or allocate a new one, then fill it either from
 * explicit values or by copying another LogEntity. The inUse flag guards recycling: markInUse
 * blocks tryRecycle until markCanRecycle, and cleanForRecycle sets inUse so a pooled object
 * ignores a second tryRecycle until obtain resets the flag.
 */
package com.iflytek.statssdk.entity;

import com.iflytek.common.util.log.Logging;
import com.iflytek.statssdk.util.ObjectPool;
import com.iflytek.statssdk.util.StatsLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明：不重复上传
 */
public class NoRepeatLogEntity extends LogEntity {
    private final static String TAG = "NoRepeatLogEntity";

    private final static int MAX_POOL_SIZE = 5;
    private static ObjectPool<NoRepeatLogEntity> sPool = new ObjectPool<NoRepeatLogEntity>(
            MAX_POOL_SIZE);

    public final static int FLAG_UN_UPLOAD = 0;
    public final static int FLAG_UPLOADED = 1;

    /**
     * Volatile so a flag written inside the synchronized mark methods is seen by tryRecycle, which
     * is not synchronized.
     */
    private volatile boolean inUse;

    /** 唯一标识 */
    public String identity;

    /**
     * FLAG_UN_UPLOAD or FLAG_UPLOADED; copying from another LogEntity always starts at
     * FLAG_UN_UPLOAD.
     */
    public int flag;

    private void setParams(String eventType, String eventName, int count,
            String logData, String logIdentify, int flag) {
        super.setParams(eventType, eventName, count, logData);
        this.identity = logIdentify;
        this.flag = flag;
    }

    private NoRepeatLogEntity() {
    }

    private void setParams(LogEntity log) {
        this.eventType = log.eventType;
        this.eventName = log.eventName;
        this.count = log.count;
        this.logData = log.logData;
        this.flag = FLAG_UN_UPLOAD;
        // getIdentity also rewrites logData, so it must run after logData is copied.
        identity = getIdentity();
    }

    /**
     * Pulls "logIdentity" out of logData and removes it from the stored JSON. Example:
     * {"a":1,"logIdentity":"x1"} gives identity "x1" and logData {"a":1}. If logData is not valid
     * JSON, the result is null and logData stays unchanged.
     */
    private String getIdentity() {
        String identityString = null;
        try {
            JSONObject jsonObject = new JSONObject(logData);
            identityString = jsonObject.optString("logIdentity");
            jsonObject.remove("logIdentity");
            logData = jsonObject.toString();
        } catch (JSONException e) {
        }
        return identityString;
    }

    /**
     * A reused instance comes back with the fields cleared by cleanForRecycle; inUse is reset so
     * the caller can recycle it later.
     */
    public static NoRepeatLogEntity obtain() {
        NoRepeatLogEntity log = sPool.acquire();
        if (log == null) {
            log = new NoRepeatLogEntity();
        } else if (Logging.isDebugLogging()) {
            StatsLogger.debug(TAG, "get NoRepeatLogEntity form pool ");
        }

        // 初始化参数
        log.inUse = false;

        return log;
    }

    public static NoRepeatLogEntity obtain(String eventType, String eventName,
            int count, String logData, String logIdentify, int flag) {
        NoRepeatLogEntity entity = NoRepeatLogEntity.obtain();
        entity.setParams(eventType, eventName, count, logData, logIdentify,
                flag);
        return entity;
    }

    /**
     * Returns a new pooled copy and does not modify the passed log; only the copy's logData loses
     * the identity key.
     */
    public static LogEntity obtain(LogEntity log) {
        NoRepeatLogEntity entity = NoRepeatLogEntity.obtain();
        entity.setParams(log);
        return entity;
    }

    @Override
    public void cleanForRecycle() {
        super.cleanForRecycle();
        // 回收后标记为使用中，防止重复回收
        this.inUse = true;
        this.identity = null;
        this.flag = FLAG_UN_UPLOAD;
    }

    /**
     * Refused while the entity is marked in use or already sitting in the pool.
     */
    @Override
    public void tryRecycle() {
        if (inUse) {
            if (Logging.isDebugLogging())
                StatsLogger.error(TAG, "NoRepeatLogEntity is in use, can't be recycle");
            return;
        }
        recycleUnchecked();
    }

    @Override
    public synchronized void markInUse() {
        inUse = true;
        if (Logging.isDebugLogging())
            StatsLogger.debug(TAG, "mark NoRepeatLog in use: " + this.eventType);
    }

    @Override
    public synchronized void markCanRecycle() {
        inUse = false;
        if (Logging.isDebugLogging())
            StatsLogger.debug(TAG, "mark NoRepeatLog can recycle : " + this.eventType);
    }

    /**
     * Clears fields before release so a pooled object holds no old log data.
     */
    private void recycleUnchecked() {
        if (Logging.isDebugLogging())
            StatsLogger.debug(TAG, "recycle NoRepeatLog: " + this.eventType);
        this.cleanForRecycle();
        sPool.release(this);
    }

}
