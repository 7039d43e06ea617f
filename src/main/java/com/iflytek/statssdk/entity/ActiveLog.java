/*
 * Tracks day-by-day activity for named items as 32-bit masks, and writes them out both for local
 * saving and for upload. The constructor restores state from a JSON string or from the data
 * interface's history. checkVersionAndChannel then compares the stored version, channel and bundle
 * with AppEnvironment2; when they differ, it snapshots the old counts into pendingLog and zeroes
 * every mask. Both updateStats and buildUploadLog move masks forward through updateStat, so
 * building an upload log also changes the state that is later saved. getUploadLogString sends the
 * current log plus any pendingLog once, and toSaveJsonString writes the format the constructor
 * reads.
 */
package com.iflytek.statssdk.entity;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.env.AppEnvironment2;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能：activeLog日志
 */
public final class ActiveLog {
    /**
     * Start of the counting window. It is reset to the current time whenever version, channel or
     * bundle changes, and it is used to compute the reported "days".
     */
    private long initTime;
    /**
     * Version, channel and bundle last recorded by checkVersionAndChannel; each check compares
     * them with the values from AppEnvironment2.
     */
    private String actVer;
    private String actDf;
    private String bundleInfo;

    private Context context;
    /**
     * Keyed by item name; updateStats builds each name by appending "stat" to the app or parameter
     * name.
     */
    private HashMap<String, StatItem> statItems;
    private IStatsDataInterface statsDataInterface;

    // 版本或渠道变化前的日志，随下次上传一并上报
    private JSONObject pendingLog;

    public ActiveLog(Context context, String activeLog) {
        statItems = new HashMap<String, StatItem>();
        this.context = context;
        statsDataInterface = AppEnvironment2.getInstance().getDataInterface();

        try {
            JSONObject jsonObject = null;
            // With no saved string, history comes from the data interface. If that interface is
            // null, the empty string goes to new JSONObject, which throws and leaves the log
            // empty.
            if (StringUtils.isEmpty(activeLog) && statsDataInterface != null) {
                jsonObject = statsDataInterface.getHisActiveLog(context);
            } else {
                jsonObject = new JSONObject(activeLog);
            }

            if (jsonObject != null) {
                // getLong and getJSONArray throw on missing keys, which sends the whole load to
                // the catch; fields assigned before that point keep their values.
                initTime = jsonObject.getLong("initstattime");
                actVer = jsonObject.optString("actver");
                actDf = jsonObject.optString("actdf");
                bundleInfo = jsonObject.optString("bundleinfo");

                JSONArray statsList = jsonObject.getJSONArray("statlist");
                for (int i = 0, list_len = statsList.length(); i < list_len; i++) {
                    JSONObject json = statsList.getJSONObject(i);
                    StatItem item = new StatItem(this);
                    item.type = json.optInt("type");
                    item.name = json.optString("name");
                    item.dayMask = json.optInt("value");
                    item.lastTime = json.optLong("time");
                    // Saved entries with the same name overwrite each other, so the last one wins.
                    statItems.put(item.name, item);
                }
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                StatsLogger.warn("ActiveLog", "parse saved activeLog error");
            }
        }

        // Runs after loading so that a saved log from another version or channel is snapshotted
        // and reset before any update.
        checkVersionAndChannel();
    }

    /**
     * Marks the app item (type 0) as happened today and gives each parameter item (type 1) its own
     * state; returns true if any mask changed.
     */
    public final boolean updateStats(String appName, Map<String, Boolean> params) {
        checkVersionAndChannel();
        String staName = appName + "stat";
        boolean isChanged = updateStat(0, staName, true);
        if (params != null && !params.isEmpty()) {
            Iterator<Map.Entry<String, Boolean>> paramsIter = params.entrySet().iterator();
            while (paramsIter.hasNext()) {
                Map.Entry<String, Boolean> entry = paramsIter.next();
                staName = entry.getKey() + "stat";
                // updateStat is evaluated before the OR, so every entry is still updated after
                // isChanged is already true.
                boolean tmpChanged = updateStat(1, staName, entry.getValue());
                isChanged = isChanged || tmpChanged;
            }
        }
        return isChanged;
    }

    /**
     * True once a channel has been recorded, either loaded from saved state or set by
     * checkVersionAndChannel.
     */
    public final boolean isActivated() {
        return !StringUtils.isEmpty(actDf);
    }

    private void checkVersionAndChannel() {
        String activeVer = AppEnvironment2.getInstance().getAppVersion();
        String activeChannel = AppEnvironment2.getInstance().getChannelId();
        String bundle = AppEnvironment2.getInstance().getBundleInfo();

        // Without a channel the stored values stay as they are, so no reset can happen until the
        // channel is known.
        if (StringUtils.isEmpty(activeChannel)) {
            if (Logging.isDebugLogging()) {
                StatsLogger.warn("ActiveLog", "checkVerAndChannel | channel has not set yet");
            }
        } else {
            // activeChannel确定
            if (!TextUtils.equals(actVer, activeVer) || !TextUtils.equals(actDf, activeChannel)
                    || !TextUtils.equals(bundleInfo, bundle)) {
                // 版本或渠道变化，要清空记录
                if (!statItems.isEmpty()) {
                    // The snapshot is taken before the reset, and buildUploadLog first moves each
                    // mask forward to today. A pendingLog that has not been uploaded yet is
                    // replaced here.
                    pendingLog = buildUploadLog();
                }
                Iterator<Map.Entry<String, StatItem>> iterState = statItems.entrySet().iterator();
                long time = System.currentTimeMillis();
                while (iterState.hasNext()) {
                    Map.Entry<String, StatItem> entry = iterState.next();
                    StatItem item = entry.getValue();
                    // Items are kept but their history restarts; setting lastTime to now makes the
                    // next updateStat see a day interval of 0.
                    item.dayMask = 0;
                    item.lastTime = time;
                }
                initTime = time;
                actVer = activeVer;
                actDf = activeChannel;
                bundleInfo = bundle;
            }
        }
    }

    /**
     * Bit 0 of dayMask is the current day and bit n is n days earlier. The mask is shifted left by
     * the days since lastTime, then bit 0 is set when state is true. Example: mask 5 (101), two
     * days elapsed, state true gives 5<<2 = 20, plus 1 = 21 (10101).
     */
    private boolean updateStat(int type, String name, boolean state) {
        boolean isChanged = false;

        StatItem item = statItems.get(name);
        if (item == null) {
            item = new StatItem(this);
            item.type = type;
            item.name = name;
            statItems.put(name, item);
        }

        int dayMask = item.dayMask;
        long lastTime = item.lastTime;
        long currTime = System.currentTimeMillis();

        int dayInt = 0;
        // A new item has lastTime 0, so it is treated as the same day and is not shifted.
        if (lastTime > 0) {
            dayInt = TimeUtils.getDayInterval(lastTime, currTime);
        }
        if (dayInt != 0) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLog", "dayInt = " + dayInt + ", happened = " + state);
            }
            if (dayInt > 0) {
                // Java uses only the low five bits of an int shift count, so a shift by 32 would
                // be a shift by 0; gaps of 32 days or more therefore clear the mask explicitly. A
                // negative interval also clears it.
                dayMask = dayInt >= 32 ? 0 : dayMask << dayInt;
                if (state) {
                    dayMask = dayMask + 1;
                }
            } else {
                dayMask = 0;
            }
        }

        // On the same day, a true state sets bit 0 if it is unset; a false state never clears a
        // bit already set today.
        if (state) {
            if ((dayMask & 1) == 0) {
                dayMask = dayMask + 1;
            }
        }

        if (item.dayMask != dayMask) {
            isChanged = true;
        }

        item.dayMask = dayMask;
        // lastTime moves to now even when state is false, so the next call measures from this one.
        item.lastTime = System.currentTimeMillis();

        if (Logging.isDebugLogging()) {
            StatsLogger.debug("ActiveLog", name + " = " + item.dayMask + ", changed = " + isChanged);
        }

        return isChanged;
    }

    /**
     * Returns a JSON object whose "activelog" array holds the current log and, if present, the
     * snapshot from before the change. The snapshot is cleared so it is sent only once. Returns
     * null on any exception.
     */
    public final String getUploadLogString() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray activeLogArray = new JSONArray();
            activeLogArray.put(buildUploadLog());
            if (pendingLog != null) {
                activeLogArray.put(pendingLog);
                pendingLog = null;
            }
            jsonObject.put("activelog", activeLogArray);
            if (Logging.isDebugLogging())
                StatsLogger.debug("ActiveLog", "getUploadLogString = " + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Brings every item up to today before reading it. Type 1 items take their state from the data
     * interface (false without one), while type 0 items pass false and so only age. Returns null
     * if any JSON step throws.
     */
    private JSONObject buildUploadLog() {
        JSONObject upLoadObject = null;

        try {
            JSONObject jsonObject = new JSONObject();
            // updateStat finds each item already present, so no new keys enter the map during this
            // iteration.
            Iterator<String> stateIter = statItems.keySet().iterator();
            while (stateIter.hasNext()) {
                StatItem item = statItems.get(stateIter.next());
                if (1 == item.type) {
                    // 内部可动态调整状态
                    boolean isEnable = statsDataInterface != null ?
                            statsDataInterface.getStatItemValue(context, item.name)
                            : false;
                    updateStat(item.type, item.name, isEnable);
                } else {
                    updateStat(item.type, item.name, false);
                }

                jsonObject.put(item.name, item.dayMask);
            }

            // 加上时间
            long currTime = System.currentTimeMillis();
            jsonObject.put("stm", TimeUtils.getSimpleDateFormatTime(currTime));

            // 加上天数
            int days = TimeUtils.getDayInterval(initTime, currTime) + 1;
            // 天数至多为32
            jsonObject.put("days", days > 32 ? 32 : days);

            if (!TextUtils.isEmpty(actVer)) {
                jsonObject.put("actver", actVer);
            }
            if (!TextUtils.isEmpty(actDf)) {
                jsonObject.put("actdf", actDf);
            }

            // The real-time flag and bundle info are added only when the data interface reports
            // real-time mode.
            if (statsDataInterface != null && statsDataInterface.isActiveLogRealTime()) {
                jsonObject.put("realtimelog", 1);
                if (!TextUtils.isEmpty(bundleInfo)) {
                    jsonObject.put("bundleinfo", bundleInfo);
                }
            }

            // Extras are put last, so an extra key that matches a stat name or a field replaces
            // that value.
            addExtraItems(jsonObject);

            if (Logging.isDebugLogging())
                StatsLogger.debug("ActiveLog", "getUploadLog = " + jsonObject.toString());
            upLoadObject = jsonObject;
        } catch (Exception e) {
        }

        return upLoadObject;
    }

    private void addExtraItems(JSONObject upLoadObject) throws JSONException {
        Map<String, Object> keyValueMap = statsDataInterface == null ? null
                : statsDataInterface.getExtrasStatItems(context);
        if (keyValueMap != null && (!keyValueMap.isEmpty())) {
            Iterator<Map.Entry<String, Object>> itorMap = keyValueMap.entrySet().iterator();
            while (itorMap.hasNext()) {
                Map.Entry<String, Object> ent = itorMap.next();
                String key = ent.getKey();
                // Empty keys and null values are skipped.
                if (!StringUtils.isEmpty(key) && ent.getValue() != null) {
                    upLoadObject.put(key, ent.getValue());
                }
            }

        }
    }

    /**
     * Writes the stored masks as they are, without aging them, in the key layout the constructor
     * parses; returns null on any exception.
     */
    public final String toSaveJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("initstattime", initTime);
            jsonObject.put("actver", actVer);
            jsonObject.put("actdf", actDf);
            jsonObject.put("bundleinfo", bundleInfo);

            JSONArray statsList = new JSONArray();
            Iterator<String> iterState = statItems.keySet().iterator();
            while (iterState.hasNext()) {
                StatItem item = statItems.get(iterState.next());
                JSONObject json = new JSONObject();
                json.put("type", item.type);
                json.put("name", item.name);
                json.put("value", item.dayMask);
                json.put("time", item.lastTime);
                statsList.put(json);
            }
            jsonObject.put("statlist", statsList);

            if (Logging.isDebugLogging())
                StatsLogger.debug("ActiveLog", "getSaveJsonString() = " + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
        }

        return null;
    }
}
