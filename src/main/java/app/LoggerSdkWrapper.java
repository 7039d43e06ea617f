/*
 * Starts the stats SDK in the constructor with this object as its IStatsDataInterface, then turns
 * the log service's calls into static Logger calls, mapping numeric log types to SDK type names
 * through typeName. Its own state lives in the "stats_sdk_app" preferences: the old-log flag, the
 * last uid, and the new-user login time and expiry, which onAnonUserInfo writes and
 * isCollectNewUserLog2 reads. Answers from the SDK (uid, data-control config, anonymous login) are
 * handed to the LoggerSdkEntry given by sendEntry; until one is set, those answers are only stored
 * locally. The new-user and chat-message logs are sent only while isBlcEnable is true.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.inputmethod.depend.datacollect.InputLogCallback;
import com.iflytek.inputmethod.depend.datacollect.entity.BaseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.statssdk.Logger;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.LogEntity;
import com.iflytek.statssdk.entity.LogType;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's side of the stats SDK in the assist process: starts it (Logger.init) with the app's
 * data (IStatsDataInterface) and turns the log calls of the log service into SDK events. A log is
 * addressed by its type ("oplog", "statlog", ...), its control code and its event name.
 */
public class LoggerSdkWrapper implements IStatsDataInterface {

    private static final String TAG = "LoggerSdkWrapper";

    /**
     * Every key below is stored in this one private preferences file, which preferences() opens on
     * each access.
     */
    private static final String SP_NAME = "stats_sdk_app";
    private static final String KEY_OLD_LOG_DONE = "old_log_process_done";
    private static final String KEY_HIS_UID = "his_uid";

    /**
     * Holds the wall-clock milliseconds when an anonymous login reported a new user; 0 or absent
     * means no new-user window is open.
     */
    private static final String KEY_NEW_USER_LOGIN = "new_user_login_time";
    /**
     * Holds the login's expiry string exactly as the SDK gave it; isCollectNewUserLog2 parses it
     * as a millisecond time.
     */
    private static final String KEY_NEW_USER_EXPIRE = "new_user_log_expire";
    /** 语音与接口监控日志的类型编号 */
    static final int MONITOR_LOG_TYPE = 17;

    private final Context context;
    private final IAppConfig appConfig;
    /**
     * Volatile so that a value set by sendEntry is seen by SDK callbacks on any thread; each
     * callback copies it to a local before the null check, so it cannot become null between the
     * check and the call.
     */
    private volatile LoggerSdkEntry assistHandler;
    private volatile InputLogCallback logCallback;

    public LoggerSdkWrapper(Context context, IAppConfig appConfig) {
        this.context = context;
        this.appConfig = appConfig;
        // Set before init so that init already runs with the app's current debug-logging setting.
        Logger.setDebugable(Logging.isDebugLogging());
        // Registers this object as the data source; the SDK later calls the IStatsDataInterface
        // methods at the end of this class.
        Logger.init(context, this);
        // the app's data that the SDK asks for (channel, bundle info) is at hand from here on
        Logger.onAppInitDataComplete();
    }

    // ---- log calls ----

    /** 键值对日志 */
    public void collectEventMap(String type, String controlCode, String eventName, Map<String, String> map) {
        Logger.onEvent(type, controlCode, eventName, map);
    }

    /** JSON 对象或数组日志 */
    public void collectLogEvent(String type, String controlCode, String eventName, String json) {
        Logger.onEvent(type, controlCode, eventName, json);
    }

    /** 计数日志 */
    public void collectStatsValueByName(String type, String controlCode, String eventName, int value) {
        Logger.onStatsEvent(type, controlCode, eventName, value);
    }

    /** 一组计数日志：事件名 -> 次数 */
    public void collectStatsMap(String type, String controlCode, Map<String, Integer> values) {
        // A null map sends nothing; an empty map also sends nothing, because the loop has no
        // entries.
        if (values == null) {
            return;
        }
        for (Map.Entry<String, Integer> entry : values.entrySet()) {
            // Skips entries with an empty event name or a null count; for example, {"a":3, "":1,
            // "b":null} sends only one event, a=3.
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                Logger.onStatsEvent(type, controlCode, entry.getKey(), entry.getValue());
            }
        }
    }

    /** 二进制日志（Base64 文本） */
    public void collectBinLog(String type, String controlCode, String content) {
        Logger.onBinLog(type, controlCode, content);
    }

    /** JSON 数组日志，控制码与日志类型相同 */
    public void collectEvent(String type, String eventName, String jsonArray) {
        Logger.onEvent(type, type, eventName, jsonArray);
    }

    /**
     * 监控日志：接口监控日志的 JSON 前面加上子类型头（minterface / mvoice）作为事件名
     */
    public void collectMonitorLog(int logType, String subType, String controlCode, InterfaceMonitorLog log) {
        if (log == null) {
            return;
        }
        JSONObject json = log.toJson();
        if (json != null) {
            // A null control code falls back to the monitor type name, so the event is always
            // filed under the monitor type; a JSON-less log sends nothing.
            Logger.onEvent(LogType.MONITOR_LOG, controlCode == null ? LogType.MONITOR_LOG : controlCode,
                    subType, json.toString());
        }
    }

    /**
     * 以监控日志上报一条实体日志（语音会话等）
     */
    public void collectBaseLogWithSubType(int logType, String subType, String controlCode, BaseLog log) {
        if (log == null) {
            return;
        }
        // Sends the entity as a key-value map under the monitor type, with the sub-type as the
        // event name and the same control-code fallback as above.
        Logger.onEvent(LogType.MONITOR_LOG, controlCode == null ? LogType.MONITOR_LOG : controlCode,
                subType, log.toMap());
    }

    /**
     * 按编号上传一类日志：0 语音日志，1 操作日志，2 统计日志，3 错误日志，4 监控日志，5 崩溃日志；
     * 其他编号上传操作日志
     */
    public void uploadLogByType2(int type) {
        String[] types = {LogType.VOICE_LOG, LogType.OP_LOG, LogType.STATS_LOG, LogType.ERROR_LOG,
                LogType.MONITOR_LOG, LogType.CRASH_LOG};
        // Out-of-range numbers fall back to oplog; for example, 2 gives statlog, while -1 and 6
        // both give oplog.
        uploadLog(type >= 0 && type < types.length ? types[type] : LogType.OP_LOG);
    }

    /** 上传错误日志 */
    public void uploadErrorLog2() {
        uploadLog(LogType.ERROR_LOG);
    }

    /** 日活：打开了设置 */
    public void reportOpsetState() {
        Logger.onActiveEventAndStatus("opset", null);
    }

    /** 日活：打开了键盘 */
    public void reportKeyboardOpen() {
        Logger.onActiveEventAndStatus("keyboard", null);
    }

    /** 上传一种类型的日志，如 "oplog" */
    public void uploadLog(String type) {
        Logger.upload(type);
    }

    /** 输入框切换 */
    public void onEditorChange(String packageName) {
        Logger.onEditorChange(packageName);
    }

    /** 上屏文字 */
    public void onCommitText(String text) {
        Logger.onCommitText(text);
    }

    public void release() {
        Logger.release();
    }

    // ---- the assist process's logger (ImeLoggerImpl) ----

    /**
     * The assist core that hears the SDK's answers: the data-control config, the uid of the
     * anonymous login and the login's user info.
     */
    public void sendEntry(LoggerSdkEntry entry) {
        this.assistHandler = entry;
    }

    /** 日志类型编号 -> SDK 的日志类型 */
    static String typeName(int logType) {
        // Number 17 lies outside the 0..5 table and would otherwise fall to oplog, so it is
        // checked first; 4 and 17 both map to the monitor type.
        if (logType == MONITOR_LOG_TYPE) {
            return LogType.MONITOR_LOG;
        }
        String[] types = {LogType.VOICE_LOG, LogType.OP_LOG, LogType.STATS_LOG, LogType.ERROR_LOG,
                LogType.MONITOR_LOG, LogType.CRASH_LOG};
        return logType >= 0 && logType < types.length ? types[logType] : LogType.OP_LOG;
    }

    /** 计数日志，控制码即日志类型 */
    public void collectStatsValue(int logType, String opCode, long value) {
        String type = typeName(logType);
        // The long is cast to int, which keeps only its low 32 bits: 5 stays 5, but 2^32 + 5 also
        // becomes 5.
        Logger.onStatsEvent(type, type, opCode, (int) value);
    }

    /** 计数日志，放在 tag 这个控制码下 */
    public void collectStatsValueByCode(int logType, String tag, String opCode, long value) {
        String type = typeName(logType);
        // A null or empty tag uses the type name itself as the control code, which is the same as
        // collectStatsValue.
        Logger.onStatsEvent(type, TextUtils.isEmpty(tag) ? type : tag, opCode, (int) value);
    }

    public void collectMapLog(int logType, Map<String, String> map) {
        String type = typeName(logType);
        // No event name is given, so the map is the whole event under the type's own control code.
        Logger.onEvent(type, type, null, map);
    }

    public void collectMapLogByType(int logType, String tag, Map<String, String> map) {
        String type = typeName(logType);
        Logger.onEvent(type, TextUtils.isEmpty(tag) ? type : tag, null, map);
    }

    /** 错误等实体日志，按实体所属的日志类型记录 */
    public void collectBaseLog(int flag, BaseLog log) {
        if (log == null) {
            return;
        }
        // Only ErrorLog instances go to the error log; every other BaseLog is recorded as oplog.
        String type = log instanceof ErrorLog ? LogType.ERROR_LOG : LogType.OP_LOG;
        Logger.onEvent(type, type, null, log.toMap());
    }

    /** 输入框切换：只把包名交给 SDK */
    public void onEditorChange(String packageName, int imeOptions, int startPos) {
        onEditorChange(packageName);
    }

    /** SDK 每收到一条日志即写入存储，这里不留日志，无需刷新 */
    public void flushLogs() {
    }

    public void setLogCallback(InputLogCallback callback) {
        this.logCallback = callback;
    }

    /**
     * 新用户日志：匿名登录说是新用户时收集，到登录给的期限为止（毫秒时间；没有期限时只收登录当天）；
     * isForce 时不看期限
     */
    public void collectNewUserLog2(Map<String, String> eventMap, boolean isForce) {
        // The privacy switch is checked even when isForce is set, so forcing skips only the time
        // window.
        if (eventMap == null || eventMap.isEmpty() || !isBlcEnable()) {
            return;
        }
        if (isForce || isCollectNewUserLog2()) {
            Logger.onEvent(LogType.NEW_USER_LOG, LogType.NEW_USER_LOG, null, eventMap);
        }
    }

    public boolean isCollectNewUserLog2() {
        SharedPreferences sp = preferences();
        long login = sp.getLong(KEY_NEW_USER_LOGIN, 0L);
        // A value of 0 means that no new-user login was stored, or that a later non-new login
        // removed it.
        if (login <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        String expire = sp.getString(KEY_NEW_USER_EXPIRE, null);
        if (!TextUtils.isEmpty(expire)) {
            try {
                // The expiry is compared as epoch milliseconds; a value that cannot be parsed is
                // logged in debug builds and falls through to the same-day check below.
                return now < Long.parseLong(expire.trim());
            } catch (NumberFormatException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "new user expire not a time: " + expire);
                }
            }
        }
        // Reached only when there is no usable expiry: it compares the login time with now through
        // TimeUtils.isOneDay.
        return TimeUtils.isOneDay(login, now);
    }

    /** 日活：上屏了文字 */
    public void reportDocmtActive() {
        Logger.onActiveEventAndStatus("docmt", null);
    }

    /**
     * 聊天消息日志：只在输入回调允许使用用户身份时记录，且只记来源与长度，不记内容
     */
    public void collectChatMsgLog2(String text, int sourceType, String sourceName, List<String> members) {
        // All of these must hold: non-null text, the privacy switch on, a callback set through
        // setLogCallback, and that callback allowing the user id; otherwise nothing is logged.
        if (text == null || !isBlcEnable() || logCallback == null || !logCallback.canUseUserId()) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("sourcetype", String.valueOf(sourceType));
        if (sourceName != null) {
            map.put("sourcename", sourceName);
        }
        // Only the text's length is recorded; for example, "hello" gives length 5.
        map.put("length", String.valueOf(text.length()));
        // A null member list counts as 0 members.
        map.put("members", String.valueOf(members == null ? 0 : members.size()));
        Logger.onEvent(LogType.OP_LOG, LogType.OP_LOG, "chatmsg", map);
    }

    // ---- IStatsDataInterface ----

    private SharedPreferences preferences() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void processLogDone(Context ctx) {
        // apply writes in the background, so a process that dies right after this call may lose
        // the flag.
        preferences().edit().putBoolean(KEY_OLD_LOG_DONE, true).apply();
    }

    @Override
    public boolean isOldLogProcessDone(Context ctx) {
        return preferences().getBoolean(KEY_OLD_LOG_DONE, false);
    }

    /** 后台数据开关（隐私授权后打开） */
    @Override
    public boolean isBlcEnable() {
        // With no app config, background collection counts as enabled.
        return appConfig == null || appConfig.isBlcBackground();
    }

    @Override
    public boolean isActiveLogRealTime() {
        return false;
    }

    @Override
    public boolean isActiveBlcEnable() {
        return isBlcEnable();
    }

    /** 应用没有旧日志库，没有需要迁移的日志 */
    @Override
    public List<LogEntity> getStatsLog() {
        return null;
    }

    @Override
    public List<LogEntity> getBlobLog() {
        return null;
    }

    @Override
    public List<LogEntity> getCommonTextLog() {
        return null;
    }

    @Override
    public List<LogEntity> getMonitorLog() {
        return null;
    }

    @Override
    public List<LogEntity> getNewUserLog() {
        return null;
    }

    @Override
    public void onUid(String uid) {
        // An empty or null uid is ignored. Otherwise the uid is stored first, so getHisUid returns
        // it after a restart, then given to the app config and then to the assist core.
        if (!TextUtils.isEmpty(uid)) {
            preferences().edit().putString(KEY_HIS_UID, uid).apply();
            if (appConfig != null) {
                appConfig.setUUid(uid);
            }
            LoggerSdkEntry entry = assistHandler;
            if (entry != null) {
                entry.setTerminalUid(uid);
            }
        }
    }

    @Override
    public void onLoggerInited() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "stats sdk inited");
        }
    }

    @Override
    public JSONObject getHisActiveLog(Context ctx) {
        return null;
    }

    @Override
    public Map<String, Object> getExtrasStatItems(Context ctx) {
        return null;
    }

    @Override
    public boolean getStatItemValue(Context ctx, String key) {
        return false;
    }

    @Override
    public void onGetDcConfig(Map<String, GetDcConfig> configs) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onGetDcConfig " + (configs == null ? 0 : configs.size()));
        }
        LoggerSdkEntry entry = assistHandler;
        if (entry != null) {
            entry.handleGetDcConfig(configs);
        }
    }

    @Override
    public String getHisUid(Context ctx) {
        // Returns null until onUid has stored a uid.
        return preferences().getString(KEY_HIS_UID, null);
    }

    /** 由系统 DNS 解析 */
    @Override
    public String getIpByHost(String host) {
        return null;
    }

    @Override
    public String getChannelId(Context ctx) {
        return appConfig == null ? null : appConfig.getChannelId();
    }

    @Override
    public String getOriginChannelId(Context ctx) {
        return appConfig == null ? null : appConfig.getOEMChannelId();
    }

    @Override
    public String getBundleInfo(Context ctx) {
        return appConfig == null ? null : appConfig.getBundleInfo();
    }

    @Override
    public void onAnonUserInfo(AnonUserInfo anonUserInfo) {
        // The caller in the app config is overwritten only by a non-empty value; a login without
        // one keeps the old caller.
        if (anonUserInfo != null && appConfig != null && !TextUtils.isEmpty(anonUserInfo.getCaller())) {
            appConfig.setCaller(anonUserInfo.getCaller());
        }
        if (anonUserInfo != null) {
            SharedPreferences.Editor editor = preferences().edit();
            // A new user opens the collection window from now, with the login's expiry. Any other
            // login removes both keys, so isCollectNewUserLog2 returns false from then on.
            if (anonUserInfo.isNew()) {
                editor.putLong(KEY_NEW_USER_LOGIN, System.currentTimeMillis())
                        .putString(KEY_NEW_USER_EXPIRE, anonUserInfo.getExpire());
            } else {
                editor.remove(KEY_NEW_USER_LOGIN).remove(KEY_NEW_USER_EXPIRE);
            }
            editor.apply();
        }
        LoggerSdkEntry entry = assistHandler;
        // The assist core hears every non-null login answer, after the preferences above have been
        // updated.
        if (entry != null && anonUserInfo != null) {
            entry.onAnonLogin(anonUserInfo);
        }
    }

    @Override
    public Map<String, String> getUploadLogExtraParams(Context ctx, String url) {
        return null;
    }

    @Override
    public Map<String, String> getExtraParams(Context ctx, String url) {
        return null;
    }
}
