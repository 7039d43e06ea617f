/*
 * Carries one collected crash record as public mutable fields, from the crash itself through
 * device and app context to logs and thread stacks. toJSONObject writes every field under its own
 * name and fromJson rebuilds a new object from that text, so the two must list the same keys for a
 * record to round-trip. It is also Serializable, and CrashListActivity passes it that way in an
 * Intent extra, where the transient thread list does not go along.
 */
package com.iflytek.crashcollect.collectcontrol;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ThreadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 崩溃信息
 * <p>
 * type: 0 java crash, 1 native crash, 2 anr, 4 caught exception. Stored and uploaded as the JSON
 * of toJSONObject, read back with fromJson; the keys are the field names.
 */
public class CrashInfo implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable after compatible field changes; change it only
     * when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Log tag for the error logs of the two JSON conversions, written only when debug logging is
     * on.
     */
    private static final String TAG = "CrashInfo";

    /** 崩溃id，入库时生成 */
    public String id;
    /** 崩溃类型 */
    public int type;
    /** 崩溃堆栈 */
    public String crashStack;
    /** 崩溃原因 */
    public String crashMsg;
    /** 异常名称 */
    public String exname;
    /** 崩溃线程id */
    public long crashThread;
    /** 崩溃线程名，填充后为 进程名#线程名 */
    public String crashThreadName;
    /** 崩溃时间 yyyy-MM-dd HH:mm:ss.SSS */
    public String crashTime;
    /**
     * These default to false and 0 and are always written, so an unset value reads back the same
     * as a real false or 0.
     */
    public boolean isStartupCrash;
    public long millisSinceStart;

    /**
     * Device fields: the numeric ones are always written and the string ones only when not null;
     * fromJson restores a missing number as 0.
     */
    public int deviceApiLevel;
    public String deviceImei;
    public String deviceMac;
    public long deviceMemoryTotal;
    public String deviceName;
    public boolean deviceRooted;
    public String deviceSystemVersion;
    public long inneralSpaceTotal;
    public long sdcardSpaceTotal;
    public long inneralSpaceAvailable;
    public long sdcardSpaceAvailable;
    public long memoryAvailable;

    /**
     * App and environment strings, each written only when set and read back as null when absent.
     */
    public String packagename;
    public String gpPackageName;
    public String usedApp;
    public String sdkVersion;
    public String appVersion;
    public String appId;
    public String uid;
    public String channel;
    public String apn;

    /**
     * Collected log texts; like the other strings they are left out of the JSON while null.
     */
    public String opLogs;
    public String crashSetups;
    public String systemLogCat;
    public String customLog;
    /**
     * transient: left out of Java serialization, so a CrashInfo sent as a Serializable extra
     * arrives with this list null, while toJSONObject still writes it under threadsInfos.
     */
    public transient List<ThreadInfo> threadsInfos;
    /**
     * Free key/value pairs, written as a nested JSON object and read back with every value turned
     * into a string.
     */
    public Map<String, String> customerdata;

    /** native崩溃时的Java堆栈 */
    public String javaStack;

    /** ANR信息 */
    public String anrmsg;
    /**
     * Thread stack text of an ANR; FeatureExtracter reads this instead of crashStack when type is
     * 2.
     */
    public String anrthread;
    public String anrtraces;

    /**
     * Empty object for fromJson and for callers that fill the fields directly.
     */
    public CrashInfo() {
    }

    /**
     * Sets only the five core crash fields; id, exname, crashTime and every context field stay at
     * their defaults for later filling.
     */
    public CrashInfo(int type, String crashStack, String crashMsg, long crashThread, String crashThreadName) {
        this.type = type;
        this.crashStack = crashStack;
        this.crashMsg = crashMsg;
        this.crashThread = crashThread;
        this.crashThreadName = crashThreadName;
    }

    /**
     * Builds the JSON in field order: putOpt drops null strings so their keys are absent, while
     * numbers and booleans are always present, even as 0 or false. An exception part way is logged
     * and the partly filled object is still returned, never null.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("id", id);
            json.put("type", type);
            json.putOpt("crashStack", crashStack);
            json.putOpt("crashMsg", crashMsg);
            json.putOpt("exname", exname);
            json.put("crashThread", crashThread);
            json.putOpt("crashThreadName", crashThreadName);
            json.putOpt("crashTime", crashTime);
            json.put("isStartupCrash", isStartupCrash);
            json.put("millisSinceStart", millisSinceStart);

            json.put("deviceApiLevel", deviceApiLevel);
            json.putOpt("deviceImei", deviceImei);
            json.putOpt("deviceMac", deviceMac);
            json.put("deviceMemoryTotal", deviceMemoryTotal);
            json.putOpt("deviceName", deviceName);
            json.put("deviceRooted", deviceRooted);
            json.putOpt("deviceSystemVersion", deviceSystemVersion);
            json.put("inneralSpaceTotal", inneralSpaceTotal);
            json.put("sdcardSpaceTotal", sdcardSpaceTotal);
            json.put("inneralSpaceAvailable", inneralSpaceAvailable);
            json.put("sdcardSpaceAvailable", sdcardSpaceAvailable);
            json.put("memoryAvailable", memoryAvailable);

            json.putOpt("packagename", packagename);
            json.putOpt("gpPackageName", gpPackageName);
            json.putOpt("usedApp", usedApp);
            json.putOpt("sdkVersion", sdkVersion);
            json.putOpt("appVersion", appVersion);
            json.putOpt("appId", appId);
            json.putOpt("uid", uid);
            json.putOpt("channel", channel);
            json.putOpt("apn", apn);

            json.putOpt("opLogs", opLogs);
            json.putOpt("crashSetups", crashSetups);
            json.putOpt("systemLogCat", systemLogCat);
            json.putOpt("customLog", customLog);
            json.putOpt("javaStack", javaStack);
            json.putOpt("anrmsg", anrmsg);
            json.putOpt("anrthread", anrthread);
            json.putOpt("anrtraces", anrtraces);

            // Null entries are skipped, so the array can be shorter than the list; a null list
            // writes no key at all, while an empty list writes [].
            if (threadsInfos != null) {
                JSONArray threads = new JSONArray();
                for (ThreadInfo info : threadsInfos) {
                    if (info == null) {
                        continue;
                    }
                    JSONObject thread = new JSONObject();
                    thread.put("threadId", info.threadId);
                    thread.putOpt("threadName", info.threadName);
                    thread.putOpt("threadStack", info.threadStack);
                    threads.put(thread);
                }
                json.put("threadsInfos", threads);
            }
            if (customerdata != null) {
                // The map's entries become the members of a nested object.
                json.put("customerdata", new JSONObject(customerdata));
            }
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "toJSONObject error", e);
            }
        }
        return json;
    }

    /**
     * Compact JSON text of toJSONObject; toString returns this too.
     */
    public String toJson() {
        return toJSONObject().toString();
    }

    /**
     * Null or empty content, or malformed JSON, gives null.
     */
    public static CrashInfo fromJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            CrashInfo info = new CrashInfo();
            info.id = optString(json, "id");
            // A missing numeric or boolean key falls back to 0 or false through the opt getters,
            // matching the defaults of a new object.
            info.type = json.optInt("type");
            info.crashStack = optString(json, "crashStack");
            info.crashMsg = optString(json, "crashMsg");
            info.exname = optString(json, "exname");
            info.crashThread = json.optLong("crashThread");
            info.crashThreadName = optString(json, "crashThreadName");
            info.crashTime = optString(json, "crashTime");
            info.isStartupCrash = json.optBoolean("isStartupCrash");
            info.millisSinceStart = json.optLong("millisSinceStart");

            info.deviceApiLevel = json.optInt("deviceApiLevel");
            info.deviceImei = optString(json, "deviceImei");
            info.deviceMac = optString(json, "deviceMac");
            info.deviceMemoryTotal = json.optLong("deviceMemoryTotal");
            info.deviceName = optString(json, "deviceName");
            info.deviceRooted = json.optBoolean("deviceRooted");
            info.deviceSystemVersion = optString(json, "deviceSystemVersion");
            info.inneralSpaceTotal = json.optLong("inneralSpaceTotal");
            info.sdcardSpaceTotal = json.optLong("sdcardSpaceTotal");
            info.inneralSpaceAvailable = json.optLong("inneralSpaceAvailable");
            info.sdcardSpaceAvailable = json.optLong("sdcardSpaceAvailable");
            info.memoryAvailable = json.optLong("memoryAvailable");

            info.packagename = optString(json, "packagename");
            info.gpPackageName = optString(json, "gpPackageName");
            info.usedApp = optString(json, "usedApp");
            info.sdkVersion = optString(json, "sdkVersion");
            info.appVersion = optString(json, "appVersion");
            info.appId = optString(json, "appId");
            info.uid = optString(json, "uid");
            info.channel = optString(json, "channel");
            info.apn = optString(json, "apn");

            info.opLogs = optString(json, "opLogs");
            info.crashSetups = optString(json, "crashSetups");
            info.systemLogCat = optString(json, "systemLogCat");
            info.customLog = optString(json, "customLog");
            info.javaStack = optString(json, "javaStack");
            info.anrmsg = optString(json, "anrmsg");
            info.anrthread = optString(json, "anrthread");
            info.anrtraces = optString(json, "anrtraces");

            // A missing threadsInfos key leaves the list null; entries that are not objects are
            // skipped.
            JSONArray threads = json.optJSONArray("threadsInfos");
            if (threads != null) {
                info.threadsInfos = new ArrayList<ThreadInfo>();
                for (int i = 0; i < threads.length(); i++) {
                    JSONObject thread = threads.optJSONObject(i);
                    if (thread != null) {
                        // Each thread is rebuilt from the same key names that toJSONObject writes
                        // for it.
                        info.threadsInfos.add(new ThreadInfo(thread.optLong("threadId"),
                                optString(thread, "threadName"), optString(thread, "threadStack")));
                    }
                }
            }
            JSONObject data = json.optJSONObject("customerdata");
            if (data != null) {
                info.customerdata = new HashMap<String, String>();
                for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // optString turns non-string values into text, e.g. 5 becomes "5".
                    info.customerdata.put(key, data.optString(key));
                }
            }
            return info;
        } catch (JSONException e) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "fromJson error", e);
            }
            return null;
        }
    }

    /** Absent keys stay null, so a round trip keeps unset strings unset. */
    private static String optString(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so either gives
        // null instead of the text "null".
        return json.isNull(key) ? null : json.optString(key);
    }

    @Override
    public String toString() {
        // Gives the full JSON, which grows long when logs and stacks are set.
        return toJson();
    }
}
