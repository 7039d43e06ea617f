/*
 * Represents one pooled log record: its type, optional name, count, payload and time, plus a
 * control code, timeliness and importance. Records come from obtain, which reuses a static pool
 * sized 20, and go back through tryRecycle unless markInUse has flagged them. cleanForRecycle
 * wipes every field and sets the flag, so a record already in the pool cannot be recycled twice.
 * toString renders the record as a JSON string.
 */
package com.iflytek.statssdk.entity;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.statssdk.util.ObjectPool;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.config.LogTypeRegistry;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEntity {
    private static final String TAG = "LogEntity";
    /**
     * Declared volatile because tryRecycle reads it without the lock that the mark methods take.
     */
    private volatile boolean inUse;//是否正在使用

    public int id;
    public String eventType;

    private String controlCode;
    public String eventName;
    private int timely;
    private int importance;
    public int count;
    public String logData;
    public long time;

    private static final int MAX_POOL_SIZE = 20;

    private static ObjectPool<LogEntity> sPool = new ObjectPool<LogEntity>(MAX_POOL_SIZE);

    LogEntity() {
    }

    /**
     * Package-private and called by the four-argument obtain. It leaves id, time, control code,
     * timely and importance untouched, so those keep their wiped values of 0 or null until set.
     */
    void setParams(String eventType, String eventName, int count, String logData) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.count = count;
        this.logData = logData;
    }

    /**
     * The event type, control code, time, importance and timely are always written. The name and
     * payload are written only when non-empty, and the count only when positive. On a
     * JSONException the keys already put are kept instead of failing.
     */
    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("eventType", eventType);
            obj.put("ctrlCode", getControlCode());

            if (!TextUtils.isEmpty(eventName)) {
                obj.put("eventName", eventName);
            }

            if (count > 0) {
                obj.put("count", count);
            }

            if (!TextUtils.isEmpty(logData)) {
                obj.put("logData", logData);
            }

            obj.put("time", TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss.SSS", time));

            obj.put("importance", importance);
            obj.put("timely", timely);
        } catch (JSONException e) {
            // 忽略，返回已写入的部分
        }
        return obj.toString();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * When no control code has been set, the event type is used in its place.
     */
    public String getControlCode() {
        return controlCode == null ? eventType : controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    /**
     * Both the getter and the setter pass the value through the LogTypeRegistry check, so even a
     * freshly wiped 0 is returned as the checked value.
     */
    public int getTimely() {
        return LogTypeRegistry.checkTimelyValue(timely);
    }

    public void setTimely(int timely) {
        this.timely = LogTypeRegistry.checkTimelyValue(timely);
    }

    public int getImportance() {
        return LogTypeRegistry.checkImportanceValue(importance);
    }

    public void setImportance(int importance) {
        this.importance = LogTypeRegistry.checkImportanceValue(importance);
    }

    /**
     * Whether it comes from the pool or is newly created, the record has inUse cleared and every
     * field null or 0.
     */
    public static LogEntity obtain() {
        LogEntity logEntity = sPool.acquire();
        if (null == logEntity) {
            logEntity = new LogEntity();
        } else {
            if (Logging.isDebugLogging()) {
                StatsLogger.d(TAG, "get LogEntity form pool ");
            }
        }
        //初始化
        logEntity.inUse = false;
        return logEntity;
    }

    public static LogEntity obtain(String eventType, String eventName, int count, String logData) {
        LogEntity logEntity = obtain();
        logEntity.setParams(eventType, eventName, count, logData);
        return logEntity;
    }

    /**
     * 主动回收一个对象，会判断是否正在使用
     */
    public void tryRecycle() {
        if (inUse) {
            if (Logging.isDebugLogging()) {
                StatsLogger.e(TAG, "LogEntity is in use, can't be recycle");
            }
        } else {
            recycleUnchecked();
        }
    }

    public synchronized void markInUse() {
        inUse = true;

        if (Logging.isDebugLogging()) {
            StatsLogger.d(TAG, "mark LogEntity in use : " + eventType);
        }
    }

    public synchronized void markCanRecycle() {
        inUse = false;

        if (Logging.isDebugLogging()) {
            StatsLogger.d(TAG, "mark LogEntity can recycle : " + eventType);
        }
    }

    private void recycleUnchecked() {
        if (Logging.isDebugLogging()) {
            StatsLogger.d(TAG, "recycle LogEntity  : " + eventType);
        }

        cleanForRecycle();
        sPool.release(this);
    }

    /**
     * 清理，准备回收
     */
    public void cleanForRecycle() {
        // The record is marked in use while it sits in the pool, so a stale reference calling
        // tryRecycle is refused, and obtain clears the flag again. This method is public and does
        // not put the record back in the pool by itself.
        inUse = true;

        id = 0;
        eventType = null;
        controlCode = null;
        eventName = null;
        timely = 0;
        importance = 0;
        count = 0;
        logData = null;
        time = 0;
    }
}
