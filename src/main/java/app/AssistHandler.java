/*
 * Schedules the background network work of the assist side and applies what comes back. Work
 * starts from broadcast intents (handleAssistIntent), the periodic pass (runAllChecks), named
 * alarms (handleAlarm) and uid or login events. Requests go out through PbRequestManager, or
 * through connectManager for caller, permission and client-info calls. Results return through
 * onResult, onResult2 and handleHciResponse, which write AssistSettings, BlcConfig, UrlAddresses,
 * NoticeManager2 and the app-update manager. Due-ness rests on last-request times persisted in
 * AssistSettings, plus two in-memory maps holding a randomized wait and a rush-hour postponement
 * per alarm action.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.iflytek.common.lib.http.httpdns.impl.HttpDnsFactory;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.ImeUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.figi.BundleDegradeItem;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.inputmethod.assist.R;
import com.iflytek.inputmethod.blc.entity.AdapterResultInfo;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.CallerInfo;
import com.iflytek.inputmethod.blc.entity.ClientInfoResult;
import com.iflytek.inputmethod.blc.entity.ContentInfo;
import com.iflytek.inputmethod.blc.entity.NotifyItem;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.blc.entity.appupd.AppUpInfo;
import com.iflytek.inputmethod.blc.impl.BlcResultHelper;
import com.iflytek.inputmethod.blc.impl.BlcUtils;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.blc.pb.PbResultHelper;
import com.iflytek.inputmethod.blc.pb.app.nano.GetAppAdProtos;
import com.iflytek.inputmethod.blc.pb.appupd.nano.GetAppUpInfoProtos;
import com.iflytek.inputmethod.blc.pb.dict.nano.GetClassifyDict;
import com.iflytek.inputmethod.blc.pb.hci.nano.HciProtos.HCIResponse;
import com.iflytek.inputmethod.blc.pb.hci.nano.HciProtos.ReqItem;
import com.iflytek.inputmethod.blc.pb.hci.nano.HciProtos.RespItem;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate.BundleUpdateResponse;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos.CommonResponse;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos.Host;
import com.iflytek.inputmethod.blc.pb.nano.GetConfigProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetNoticeProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetThemeProtos;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.blc.utils.RequestTimeUtils;
import com.iflytek.inputmethod.common.alarm.AlarmUtils;
import com.iflytek.inputmethod.common.image.ImageLoader;
import com.iflytek.inputmethod.common.notification.NotificationController;
import com.iflytek.inputmethod.common.util.BadgeUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.grayconfig.interfaces.GetConfigCallBack;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.BlcConfigCheckLogCollect;
import com.iflytek.inputmethod.depend.datacollect.ImeLogger;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.apm.StorageSpaceAnalyzer;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.httpdns.HttpDnsHelper;
import com.iflytek.inputmethod.depend.notice.api.entity.NotifyInfo;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData.NoticeType;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.sdk.thread.AsyncExecutor;
import com.iflytek.statssdk.Logger;
import com.iflytek.statssdk.config.getdc.GetDcConfig;
import com.iflytek.statssdk.entity.AnonUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Central scheduler and result sink for the assist side: it decides when each background request
 * is due, builds the requests and applies the responses to settings, notices and URLs. Nearly
 * every entry point returns early unless PrivacyAuthManager.isBackgroundOpEnabled() holds.
 */
public final class AssistHandler implements ResultCallback, OnPbResultListener, LoggerSdkEntry {
    private static final String TAG = "AssistHandler";

    private IAppConfig appConfig;
    private AssistReceiver noticeReceiver;
    private boolean initialized = false;

    /**
     * Queue for deferred work. This class posts what codes 1 (a delayed NotifyItem), 2 (after a
     * connectivity change), 4 (after other intents) and 5 (an image URL to preload).
     * AssistMessageHandler is given this instance when it is built.
     */
    AssistMessageHandler handler;
    ImeLogger imeLogger;
    MonitorLogger monitorLogger;

    private ResultCallback resultManager;
    private OnPbResultListener resultListener;

    OperationManager connectManager;
    SdcardRemoveHandler intentHandler;

    private AdController adController;

    PbRequestManager pbRequestManager;
    private AppUpdManager appUpdateManager;
    private NoticeManager2 noticeManager2;
    private WakeUpManager picCacheCleaner;

    AssistCallback assistCallback;

    /**
     * requestHci resets each of these to false when it packs the matching item into a combined
     * request.
     */
    boolean appUpInfoRequested;
    boolean bundleRequested;
    boolean searchConfigRequested;

    /**
     * Holds the application context, so a long-lived handler does not pin whatever context the
     * caller passed in.
     */
    Context context;

    /**
     * Maps each alarm action to the randomized wait in ms that checkAndRunTimedTask rolled for it,
     * added to the last run time. The wait is kept until handleAlarm removes it, so one roll is
     * reused by every 15-minute sweep instead of being re-rolled each time.
     */
    private HashMap<String, Long> randomIntervals;

    /**
     * Maps each alarm action to a time in ms before which checkAndRunTimedTask will not run it.
     * The value is recorded when RequestTimeUtils.isRushTime returns a non-negative result, and
     * handleAlarm clears it.
     */
    private HashMap<String, Long> rushTimes;

    /**
     * The handler is created before the receiver is registered, so it exists from then on.
     * imeLogger receives a back-reference before connectManager is built with this as its result
     * callback. loadTerminalInfo then copies the stored uuid and caller into appConfig before any
     * request reads them.
     */
    public AssistHandler(Context context, BundleContext bundleContext, IAppConfig appConfig, ImeLoggerImpl imeLogger,
                         RequestFactory connectManagerFactory, ResultCallback resultManager) {
        this.context = context.getApplicationContext();
        this.appConfig = appConfig;
        this.resultManager = resultManager;

        this.randomIntervals = new HashMap<String, Long>();
        this.rushTimes = new HashMap<String, Long>();

        this.handler = new AssistMessageHandler(this);

        this.registerReceiver();

        this.imeLogger = imeLogger;
        imeLogger.setAssistHandler(this);
        this.monitorLogger = new MonitorLoggerImpl(imeLogger);
        this.connectManager = connectManagerFactory.createRequest(this, false);

        this.loadTerminalInfo();

        this.noticeManager2 = new NoticeManager2(this.context, this.appConfig);

        this.intentHandler = new SdcardRemoveHandler(this.context);

        this.picCacheCleaner = new WakeUpManager(this.context);

        this.adController = null;
    }

    /**
     * Registers for the app-update notice action and connectivity changes, and only when
     * appConfig.isBlcBackground() is true. The null check makes repeat calls harmless, which
     * matters because runScheduledTasks calls this on every sweep. A Throwable from registration
     * is swallowed and logged only in debug builds.
     */
    private void registerReceiver() {
        if (this.appConfig.isBlcBackground()) {
            try {
                if(this.noticeReceiver == null){
                    this.noticeReceiver = new AssistReceiver(this);

                    IntentFilter localIntentFilter = new IntentFilter();
                    localIntentFilter.addAction("notice_app_upd");
                    localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    this.context.registerReceiver(this.noticeReceiver, localIntentFilter);

                    if(Logging.isDebugLogging()){
                        Logging.d(TAG, "registerReceiver");
                    }
                }
            } catch (Throwable e) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "registerReceiver e = " + e.getMessage());
                }
            }
        }
    }

    /**
     * Reverses registerReceiver. Clearing the field afterwards lets a later registerReceiver
     * register again. Throwables are ignored, such as the IllegalArgumentException Android raises
     * for a receiver that is not registered.
     */
    private void unregisterReceiver() {
        try {
            if (this.noticeReceiver != null) {
                this.context.unregisterReceiver(this.noticeReceiver);
                this.noticeReceiver = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Unregisters the receiver and drops every pending handler message, since a null token matches
     * all of them. It then releases the helpers that exist; appUpdateManager may still be null if
     * nothing created it.
     */
    public void destroy() {
        this.unregisterReceiver();

        this.handler.removeCallbacksAndMessages(null);

        if(this.picCacheCleaner != null){
            this.picCacheCleaner.release();
        }
        if(this.appUpdateManager != null){
            this.appUpdateManager.release();
        }

        if(this.noticeManager2 != null){
            this.noticeManager2.destroy();
        }
    }

    public NoticeManager2 getNoticeManager() {
        return this.noticeManager2;
    }

    /**
     * resultListener receives bundle-update results from the combined response and type-94
     * results. Both paths dereference it without a null check, so it must be set before those
     * results can arrive.
     */
    public void setResultListener(OnPbResultListener listener) {
        this.resultListener = listener;
    }

    public IAppConfig getAppConfig() {
        return this.appConfig;
    }

    /**
     * Creates the protobuf request manager on first use, with this as its result listener, so its
     * responses arrive in onResult. Every send path calls this first because the field starts out
     * null.
     */
    private void ensurePbRequestManager() {
        if (this.pbRequestManager == null) {
            this.pbRequestManager = new PbRequestManager(this.monitorLogger, this.appConfig, this.context, this);
        }
    }

    void ignoreEvent(String event, int errorCode) {
    }

    /**
     * Routes broadcast intents. A connectivity change removes any pending message 2 and posts a
     * new one 3 s later, so a burst of broadcasts yields one message 3 s after the last. The
     * SD-card and permission actions go straight to SdcardRemoveHandler. Any other action is
     * debounced the same way on message 4 with a 10 s delay, and an input-method change also
     * records the switch at once.
     */
    public void handleAssistIntent(Intent intent) {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }

        if(Logging.isDebugLogging()){
            Logging.d(TAG, "handleAssistIntent : " + intent);
        }

        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    this.handler.removeMessages(2);
                    this.handler.sendEmptyMessageDelayed(2, 3000L);
                } else if ("ACTION_SDCADR_REMOVE".equals(action)
                        || "ACTION_SHOW_SDCARD_REOMOVE".equals(action)
                        || "ACTION_SHOW_NOT_PER_ENABLE_MSG".equals(action)
                        || "ACTION_SHOW_PER_ENABLE_MSG".equals(action)) {
                    if(Logging.isDebugLogging()){
                        Logging.d(TAG, "handleAssistIntent2 : ");
                    }
                    this.intentHandler.handleIntent(intent);
                } else {
                    if(Logging.isDebugLogging()){
                        Logging.d(TAG, "handleAssistIntent3 : ");
                    }
                    this.handler.removeMessages(4);
                    this.handler.sendEmptyMessageDelayed(4, 10L * 1000L);
                    if ("android.intent.action.INPUT_METHOD_CHANGED".equals(action)) {
                        this.recordInputMethodSwitch();
                    }
                }
            }
        }
    }

    /**
     * Runs once connectivity has settled. With a network up, it asks for config (subject to the
     * 12-hour rule in requestConfigIfDue) and for notices (subject to their frequency). It also
     * runs the log-config check, unless getOurInputMethodState returns 2, and a bundle update with
     * userTrigger true, so the bundle interval counted in days applies.
     */
    final void handleNetworkConnectionChanged2() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleNetworkConnectionChanged() begin = " + System.currentTimeMillis());
        }
        if (PrivacyAuthManager.isBackgroundOpEnabled()) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                this.requestConfigIfDue(false, "network_change");
                this.requestNotice(false);

                if (ImeUtils.getOurInputMethodState(context) != 2) {
                    this.checkClientInfoUpdate();
                }
                this.requestBundleUpdate(false, true);
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleNetworkConnectionChanged() end = " + System.currentTimeMillis());
        }
    }

    /**
     * A caller fetch is allowed only when all of these hold: switch 110067 is 1; no caller is
     * stored yet; the 2-day window (172,800,000 ms) since the last attempt has passed; and the
     * current subtype is a mobile network. Once applyCallerInfo or onAnonLogin stores a caller,
     * this stays false.
     */
    private boolean canFetchCaller() {
        return PrivacyAuthManager.isBackgroundOpEnabled() && BlcConfig.getConfigValue("110067") == 1
                && TextUtils.isEmpty(AssistSettings.getTerminalCaller())
                && AlarmUtils.checkOverIntervalTime(AssistSettings.getLastGetCallerTime(), 2L * 24L * 60L
                * 60L * 1000L)
                && NetworkUtils.isMobileNetwork(this.appConfig.getNetSubType());
    }

    /**
     * The attempt time is stored as soon as the request is sent, not when a caller arrives, so a
     * fetch that yields nothing still waits the full 2 days.
     */
    private void fetchCaller() {
        if (this.canFetchCaller()) {
            this.connectManager.requestCaller();
            AssistSettings.setLastGetCallerTime(System.currentTimeMillis());
        }
    }

    /**
     * An empty caller from the server is ignored, so it cannot wipe a stored one. A non-empty
     * caller is persisted and pushed into appConfig for later requests.
     */
    private void applyCallerInfo(CallerInfo callerInfo) {
        String caller = callerInfo.getCaller();
        if (!TextUtils.isEmpty(caller)) {
            AssistSettings.setTerminalCaller(caller);
            this.appConfig.setCaller(caller);
        }
    }

    /**
     * While this is null, most resource checks return false: hotword, skin, district, search, fast
     * reply, emoticon and ad word. Several of them read timestamps or the theme id from this
     * callback.
     */
    public void setAssistCallback(AssistCallback callback) {
        this.assistCallback = callback;
    }

    /**
     * Periodic sweep, throttled to once every 15 minutes (900,000 ms) by the stored last-check
     * time. That time is written before any task runs, so a sweep that fails partway is not
     * repeated until the next window. The receiver is re-registered first in case it was missing.
     */
    public void runScheduledTasks() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }

        this.registerReceiver();

        BlcConfigCheckLogCollect.collectCheckConfigOpLog();

        long curTime = System.currentTimeMillis();
        // 15分钟检查一次
        if (AlarmUtils.checkOverIntervalTime(AssistSettings.getLastCheckBlcTime(), curTime, 900000L)) {
            AssistSettings.setLastCheckBlcTime(curTime);
            // 获取客户配置信息
            this.checkAndRunTimedTask("BlcAlarmManager.getConfig", curTime,
                    AssistSettings.getLastGetConfigTime(), 1, false);

            // 获取基本公告,通知信息
            if (BlcConfig.hasPermission("010023")) {
                // Notice frequency is switch 110086, in hours. A value in [2, 24) bypasses the
                // randomized scheduler: with 6, the notice alarm fires as soon as more than
                // 21,600,000 ms have passed. Any other value falls back to checkAndRunTimedTask
                // with interval 1.
                int freq = BlcConfig.getConfigValue("110086");
                if (freq >= 2 && freq < 24) {
                    if (curTime - AssistSettings.getLastGetNotifyTime() > freq * 3600000L) {
                        this.handleAlarm("BlcAlarmManager.getNotice");
                    }
                } else {
                    this.checkAndRunTimedTask("BlcAlarmManager.getNotice", curTime,
                            AssistSettings.getLastGetNotifyTime(), 1, false);
                }
            }

            // The caller alarm goes through the randomized scheduler with interval 2. When it
            // fires, fetchCaller still applies its own 2-day and network checks.
            if (BlcConfig.getConfigValue("110067") == 1) {
                this.checkAndRunTimedTask("BlcAlarmManager.getCaller", curTime,
                        AssistSettings.getLastGetCallerTime(), 2, false);
            }
            // The remaining checks run on AsyncExecutor in AlarmCheckTask, which is handed the
            // same curTime used above.
            AsyncExecutor.execute(new AlarmCheckTask(this, curTime));
        }
    }

    /**
     * An app-update check is due only when: switch 110087 is 1; interval 110147 (hours) is
     * positive; the user allows update notifications; isAppUpRequestAllowed passes; and more than
     * that many hours have passed. Example: with 110147 = 12, over 43,200,000 ms must have elapsed
     * since getLastGetAppUpInfoTime.
     */
    boolean shouldRequestAppUpInfo(long curTime) {
        if(1 != BlcConfig.getConfigValue("110087")){
            return false;
        }

        int updateCheckInterval = BlcConfig.getConfigValue("110147");
        if (updateCheckInterval <= 0) {
            return false;
        }

        if (!AssistSettings.isAppUpdNotificationEnable() || !isAppUpRequestAllowed(curTime)) {
            return false;
        }

        if ((curTime - AssistSettings.getLastGetAppUpInfoTime()) > (updateCheckInterval * 3600000L)) {
            return true;
        }
        return false;
    }

    /**
     * Backs off once getNotProcessAppUpdCount reaches 3; handleNoticeAppUpdClick increments that
     * count. Switch 110150 (days) then decides. 0 blocks requests for good. A positive N blocks
     * while the last request is at most N days old: N = 7 with the last request 5 days ago gives
     * 432,000,000 ≤ 604,800,000, so it is blocked. A negative value allows requests. Below 3
     * requests are always allowed.
     */
    private boolean isAppUpRequestAllowed(long curTime) {
        boolean canProcessAppUpRequest = true;
        // 未处理的更新通知达到3次
        if (AssistSettings.getNotProcessAppUpdCount() >= 3) {
            // 获取推迟的天数
            int postponeDays = BlcConfig.getConfigValue("110150");

            // 推迟天数为0，表示不再请求
            if (postponeDays == 0) {
                canProcessAppUpRequest = false;
            }
            // 推迟天数内不请求
            else if (postponeDays >= 0
                    && (curTime - AssistSettings.getLastGetAppUpInfoTime()) <= 86400000L * postponeDays) {
                canProcessAppUpRequest = false;
            }
        }

        if(Logging.isDebugLogging()){
            Logging.d(TAG, "canProcessAppUpRequest " + canProcessAppUpRequest);
        }

        return canProcessAppUpRequest;
    }

    /**
     * Only stores the current time as the last picture-clean time; no files are touched here.
     */
    private void cleanPicCache() {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "cleanPicCache");
        }
        AssistSettings.setPicCleanLastTime(System.currentTimeMillis());
    }

    // 按随机间隔和高峰期判断是否执行定时任务
    final boolean checkAndRunTimedTask(String action, long curTime, long lastTime, int interval, boolean force) {
        // Randomized, rush-hour-aware scheduler shared by the alarm actions. A non-positive
        // interval disables the action. Before the stored rush time it waits. Otherwise it rolls a
        // random wait from RequestTimeUtils once per action and waits until lastTime plus that
        // wait. When due, a negative isRushTime result runs handleAlarm now and returns true. Any
        // other result is stored as the new rush time and the action waits. Because handleAlarm
        // clears both map entries, the next cycle rolls a fresh wait.
        if (interval <= 0)
            return false;

        long rushTime = unboxLong(this.rushTimes.get(action));
        if (curTime < rushTime)
            return false;

        long intervalTime = unboxLong(this.randomIntervals.get(action));
        if (intervalTime <= 0L) {
            intervalTime = RequestTimeUtils.generateRandomInterval(interval, lastTime);
            this.randomIntervals.put(action, intervalTime);
        }

        if (curTime < lastTime + intervalTime) {
            return false;
        }
        rushTime = RequestTimeUtils.isRushTime(curTime);

        if (rushTime < 0) {
            this.handleAlarm(action);
            return true;
        } else {
            this.rushTimes.put(action, rushTime);
        }
        return false;
    }

    /**
     * Dispatches a named alarm. Both map entries for the action are cleared first, so the next
     * cycle starts a new randomized wait however this was reached. Unknown names do nothing. Most
     * targets still apply their own due checks, so a direct call does not by itself force a
     * request.
     */
    public void handleAlarm(String action) {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }

        this.rushTimes.remove(action);
        this.randomIntervals.remove(action);
        if ("BlcAlarmManager.getNotice".equals(action)) {
            this.requestNotice(true);
        } else if ("BlcAlarmManager.getConfig".equals(action)) {
            this.requestConfigIfDue(true, "alarm");
        } else if ("BlcAlarmManager.clientinfo".equals(action)) {
            this.checkClientInfoUpdate();
        } else if ("BlcAlarmManager.picfile_clean".equals(action)) {
            this.cleanPicCache();
        } else if ("BlcAlarmManager.getBundle".equals(action)) {
            this.requestBundleUpdate(true, true);
        } else if ("BlcAlarmManager.getHotword".equals(action)) {
            this.requestHotword();
        } else if ("BlcAlarmManager.getSkin".equals(action)) {
            this.requestSkin();
        } else if ("BlcAlarmManager.getPlugin".equals(action)) {
            this.requestPlugin();
        } else if ("BlcAlarmManager.getAitalk".equals(action)) {
            this.requestAitalk();
        } else if ("BlcAlarmManager.getRnnEngine".equals(action)) {
            this.requestRnnEngine();
        } else if ("BlcAlarmManager.getSearchConfig".equals(action)) {
            this.requestSearchConfig();
        } else if ("BlcAlarmManager.getHci".equals(action)) {
            this.requestHci();
        } else if ("BlcAlarmManager.getCaller".equals(action)) {
            this.fetchCaller();
        } else if ("getPermissions".equals(action)) {
            this.updatePermission();
        } else if ("BlcAlarmManager.getDistrictDict".equals(action)) {
            this.requestDistrictDict();
        } else if ("BlcAlarmManager.getAppUpInfo".equals(action)) {
            this.requestAppUpInfo();
        } else if ("BlcAlarmManager.getGameList".equals(action)) {
            this.requestGameList();
        } else if ("BlcAlarmManager.getAIEngine".equals(action)) {
            this.requestAiEngine();
        } else if ("BlcAlarmManager.getCandidateAdWord".equals(action)) {
            this.checkCandidateAdWord();
        }
    }

    /**
     * A missing map entry counts as 0. checkAndRunTimedTask reads 0 as no rush time stored and no
     * wait rolled yet.
     */
    private static long unboxLong(Long value) {
        return value == null ? 0L : value.longValue();
    }

    /**
     * Counts a stat event only for notice results (request type 20) with type id 1001, 1009 or
     * 1005, or 1014 when its action id is 3010. Every other combination is ignored.
     */
    private void logStatByRequest(int requestType, int typeId, int actionId) {
        switch (requestType) {
            case 20:
                switch (typeId) {
                    case 1001:
                        LogAgent.collectStatLog("1068", 1);
                        break;
                    case 1009:
                        LogAgent.collectStatLog("1069", 1);
                        break;
                    case 1005:
                        LogAgent.collectStatLog("1072", 1);
                        break;
                    case 1014:
                        if (actionId == 3010) {
                            LogAgent.collectStatLog("1081", 1);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求Config接口
     *
     * @param configCallBack 回调接口
     * @param reason         请求原因
     * @param force          是否忽略请求间隔
     * @return boolean 是否启动请求 true 表示已请求  false 表示未请求
     */
    public boolean requestConfig(GetConfigCallBack configCallBack, String reason, boolean force) {
        // The callback always gets onRequestFinish when nothing is sent, and onRequestStart when a
        // request goes out. The matching finish then comes from handleConfigResponse or onResult2
        // once a config result is applied. The callback is parked in the configCallBack field
        // before the send, so the result path can find it. force skips only the 15-minute window;
        // privacy, network and uid are still required.
        if (PrivacyAuthManager.isBackgroundOpEnabled() && NetworkUtils.isNetworkAvailable(context)) {
            this.configCallBack = configCallBack;
            if (!TextUtils.isEmpty(this.appConfig.getUid())) {
                return this.doRequestConfig(configCallBack, force, reason);
            }
        }

        if (configCallBack != null) {
            configCallBack.onRequestFinish();
        }

        this.configCallBack = null;
        return false;
    }

    /**
     * Callback of the config request in flight, or null. Only one is held, so a second
     * requestConfig replaces an earlier one that has not finished yet. It is cleared when a
     * request is refused or once a config result is applied. onAnonLogin checks it to decide
     * whether to force a config fetch.
     */
    private GetConfigCallBack configCallBack;

    /**
     * Each refusal path finishes the callback and clears the field, so the same callback is not
     * finished a second time later. The refusal paths are: privacy off, no uid, or inside the
     * 15-minute window when force is false. On a send, the last-config time is stored at once and
     * the field stays set for the response handler. A non-positive return from getClientConfig
     * counts as not sent.
     */
    private boolean doRequestConfig(GetConfigCallBack configCallBack, boolean force, String reason) {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            if (configCallBack != null) {
                configCallBack.onRequestFinish();
            }

            this.configCallBack = null;
            return false;
        }

        if (TextUtils.isEmpty(this.appConfig.getUid())) {
            if (configCallBack != null) {
                configCallBack.onRequestFinish();
            }

            this.configCallBack = null;
            return false;
        }

        if (!force && !AlarmUtils.checkOverIntervalTime(AssistSettings.getLastGetConfigTime(), 900000L)) {
            if (configCallBack != null) {
                configCallBack.onRequestFinish();
            }

            this.configCallBack = null;
            return false;
        }

        this.ensurePbRequestManager();
        int[] methodNum = {0};

        if (0 < this.pbRequestManager.getClientConfig(UrlAddresses.getUrlNonblocking("base"), methodNum,
                null, reason)) {
            AssistSettings.setLastGetConfigTime(System.currentTimeMillis());

            if (configCallBack != null) {
                configCallBack.onRequestStart();
            }

            return true;
        }
        if (configCallBack != null) {
            configCallBack.onRequestFinish();
        }

        this.configCallBack = null;
        return false;
    }

    /**
     * Background config refresh with no callback and a longer window than doRequestConfig: 12
     * hours (43,200,000 ms) instead of 15 minutes. With needNetwork true it stops when there is no
     * network; with false it sends without checking. The time is stored only when getClientConfig
     * returns a positive value.
     */
    private void requestConfigIfDue(boolean needNetwork, String reason) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "getConfig: " + this.appConfig.getUid());
        }

        if (PrivacyAuthManager.isBackgroundOpEnabled()) {
            if (TextUtils.isEmpty(this.appConfig.getUid())) {
                return;
            }

            long lastTime = AssistSettings.getLastGetConfigTime();
            long interval = 43200000L;
            if (AlarmUtils.checkOverIntervalTime(lastTime, interval)) {
                if (!needNetwork || NetworkUtils.isNetworkAvailable(this.context)) {
                    this.ensurePbRequestManager();
                    int[] methodNum = {0};
                    if (0 < this.pbRequestManager.getClientConfig(UrlAddresses.getUrlNonblocking("base"),
                            methodNum, null, reason)) {
                        AssistSettings.setLastGetConfigTime(System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * Turns the stats SDK's data-control configs into one JSON array for
     * imeLogger.handleDataControl. Each value's toJson object gains a "type" key holding its map
     * key, so {"x": cfg} becomes [{..., "type": "x"}]. A JSONException on that put is swallowed,
     * and the entry is still added without its type. A null map is logged and ignored.
     */
    public void handleGetDcConfig(Map<String, GetDcConfig> configMap) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleGetDc()");
        }
        if (configMap == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handleGetDc(), getDcConfig is null!");
            }
            return;
        }

        JSONArray array = new JSONArray();
        for (Map.Entry<String, GetDcConfig> entry : configMap.entrySet()) {
            String type = entry.getKey();
            GetDcConfig dcConfig = entry.getValue();
            JSONObject json = dcConfig.toJson();
            try {
                json.put("type", type);
            } catch (JSONException e) {
            }
            array.put(json);
        }
        String config = array.toString();
        imeLogger.handleDataControl(config);
    }

    /**
     * Delegates to imeLogger, which decides whether its log configuration needs updating.
     */
    private void checkClientInfoUpdate() {
        // 调试信息
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "checkUpClientInfo()");
        }
        this.imeLogger.checkUpdateLogConfig();
    }

    private void recordInputMethodSwitch() {
        // 调试信息
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "recordInputmethoSwitchLog()");
        }
        if(this.imeLogger != null){
            this.imeLogger.switchInputmethod();
        }
    }

    /**
     * @param needNetwork 是否需要网络
     */
    private void requestNotice(boolean needNetwork) {
        // Notice fetch, gated by uid, privacy, the 110086 frequency and permission 010023. A
        // frequency outside [2, 24) falls back to 24 hours: 1 becomes 24, so 86,400,000 ms must
        // pass, while 8 stays 28,800,000 ms. The last-notify time is stored only when getNotice
        // returns a positive value, so a failed dispatch is tried again on the next trigger.
        String uid = this.appConfig.getUid();

        if (TextUtils.isEmpty(uid) || !PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }

        long now = System.currentTimeMillis();
        int freq = BlcConfig.getConfigValue("110086");
        if(freq < 2 || freq >= 24){
            freq = 24;
        }
        boolean freqOk = (now - AssistSettings.getLastGetNotifyTime()) >= (freq * 3600L * 1000L);
        if (freqOk) {
            // 是否需要在有网络的情况下获取notice
            if (!needNetwork || NetworkUtils.isNetworkAvailable(this.context)) {
                // 是否有权限获取
                if (BlcConfig.hasPermission("010023")) {
                    if(Logging.isDebugLogging()){
                        Logging.d(TAG, "getNotifyInfo");
                    }
                    if (this.pbRequestManager == null) {
                        this.ensurePbRequestManager();
                    }
                    if(0 < this.pbRequestManager.getNotice(UrlAddresses.getUrlNonblocking("notice"), null,
                            null, null, null)){
                        AssistSettings.setLastGetNotifyTime(System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * 判断是否需要自发更新
     */
    private boolean shouldRequestBundle(boolean userTrigger) {
        // A zero or negative 110110 disables bundle checks. With userTrigger false, one hour since
        // the last bundle request is enough; otherwise 110110 is read as days. Example: 110110 = 3
        // and the last request 2 days ago. userTrigger false returns true (over 3,600,000 ms).
        // userTrigger true returns false (172,800,000 < 259,200,000).
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }

        int bundleCheckInterval = BlcConfig.getConfigValue("110110");
        if (bundleCheckInterval <= 0) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        if (!userTrigger && curTime - AssistSettings.getLastGetBundleTime() > 3600000L) {
            return true;
        }
        // 更新间隔判断（天）
        return curTime - AssistSettings.getLastGetBundleTime() >= bundleCheckInterval * 86400000L;
    }

    /**
     * 是否需要自发更新Bundle
     *
     * @param needNetwork 是否需要网络
     */
    public void requestBundleUpdate(boolean needNetwork, boolean userTrigger) {
        // Skipped entirely while the bundle framework reports it is disabled. The request manager
        // is created on this thread, so it exists before BundleSyncTask starts on AsyncExecutor.
        if (!FIGI.isEnable()) {
            return;
        }
        if (!this.shouldRequestBundle(userTrigger)) {
            return;
        }

        if (!needNetwork || NetworkUtils.isNetworkAvailable(this.context)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getBundleUpdate");
            }
            ensurePbRequestManager();
            AsyncExecutor.execute(new BundleSyncTask(this, userTrigger));
        }
    }

    /**
     * Sink for string results from connectManager. Request ids 4, 19, 30, 37, 38, 69 and 87 go
     * straight to resultManager, errors included, and stop here. For the rest, errors and null
     * bodies are dropped, BlcResultHelper.obtain parses the text, and only a successful result is
     * handled. 36 applies adapter config, caller and URLs, 20 processes notices, 58 stores a
     * caller and 47 refreshes notices.
     */
    @Override
    public void onResult2(int errorCode, String result, long date, int requestId) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "requestType = " + requestId + ", errorCode = " + errorCode);
        }

        // 非blc内部事件透传后续处理
        if (this.resultManager != null) {
            switch (requestId) {
                case 4:
                case 19:
                case 30:
                case 37:
                case 38:
                case 69:
                case 87:
                    this.resultManager.onResult2(errorCode, result, date, requestId);
                    return;
                default:
                    break;
            }
        }

        if (errorCode != 0 || result == null) {
            return;
        }

        BasicInfo info = BlcResultHelper.obtain(requestId, result);
        if (info != null && info.isSuccessful()) {
            switch (requestId) {
                case 36:
                    AdapterResultInfo adapterInfo = (AdapterResultInfo) info;
                    applyAdapterConfig(adapterInfo);

                    // Must follow applyAdapterConfig, because applyServerUrls reads the URL
                    // strings that call has just stored in BlcConfig.
                    this.applyCallerAndUrls(adapterInfo.getCaller());

                    if (configCallBack != null) {
                        configCallBack.onRequestFinish();
                        configCallBack = null;
                    }

                    break;
                case 20:
                    NotifyInfo notifyInfo = (NotifyInfo) info;
                    handleNotifyInfo(notifyInfo);

                    break;
                case 58:
                    CallerInfo callerInfo = (CallerInfo) info;
                    applyCallerInfo(callerInfo);
                    break;
                case 47:
                    NoticeHelper.refreshNotice(this.context, this.appConfig);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empty uids are ignored. After storing the uid it runs the version and channel check, which
     * may force a config request, then passes the uid to crash reporting.
     */
    public void setTerminalUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            AssistSettings.setTerminalUID(uid);
            this.checkAfterVersionChange();
            CrashHelper.setUid(uid, this.context);
        }
    }

    /**
     * The string config store is cleared first and then refilled from both the URL maps and the
     * adapter maps, so string keys missing from this response do not survive. Each integer map is
     * merged through setBlcConfig and logged, and the get-config log time is stamped again for
     * each map.
     */
    private void applyAdapterConfig(AdapterResultInfo adapterInfo) {
        BlcConfig.clearBlcConfigString();
        List<Map<String, Integer>> ctrlParams = adapterInfo.getCtrlParams();
        if (ctrlParams != null) {
            for (Map<String, Integer> params : ctrlParams) {
                // 更新config接口获取的黑白名单数据。
                BlcConfig.setBlcConfig(params);
                BlcConfigCheckLogCollect.collectGetConfigOpLog(params);
                BlcConfigCheckLogCollect.setLastGetCopnfigTime(System.currentTimeMillis());
            }
        }
        List<Map<String, String>> blcConfigStrings = adapterInfo.getStringUrls();
        if (blcConfigStrings != null) {
            for (Map<String, String> stringtParams : blcConfigStrings) {
                // 更新config接口获取的urls数据。
                BlcConfig.setBlcConfigString(stringtParams);
            }
        }
        // 处理扩展的信息
        List<Map<String, String>> adapterParams = adapterInfo.getAdapterParams();
        if(adapterParams != null){
            for (Map<String, String> params : adapterParams) {
                BlcConfig.setBlcConfigString(params);
            }
        }
    }

    /**
     * Applies an anonymous-login result from the stats SDK; a null user or empty uid stops
     * everything. Otherwise the uid goes to crash reporting and a non-empty caller is stored. A
     * new user gets the new-user flags, install time and log expiry, and ConfigReportTask runs on
     * AsyncExecutor. A returning user has the flag and expiry cleared. Config is then fetched:
     * forced when a callback is waiting, otherwise under the 12-hour rule.
     */
    public void onAnonLogin(AnonUserInfo anonUser) {
        if ((anonUser == null) || StringUtils.isEmpty(anonUser.getUid())) {
            if(Logging.isDebugLogging()){
                Logging.i(TAG, "anonLogin user info is null or uid is empty");
            }
            return;
        }

        String uid = anonUser.getUid();

        if(Logging.isDebugLogging()){
            Logging.d(TAG, "anonLogin uid : " + uid);
        }

        if (!TextUtils.isEmpty(uid)) {
            // 设置uid
            CrashHelper.setUid(uid, this.context);
        }
        String caller = anonUser.getCaller();
        if (!TextUtils.isEmpty(caller)) {
            AssistSettings.setTerminalCaller(caller);
            this.appConfig.setCaller(caller);
        }

        // 是否新用户，是
        if (anonUser.isNew()) {
            AssistSettings.setTerminalNewUser(true);
            AssistSettings.setTerminalFirstInstallTime(System.currentTimeMillis());
            AssistSettings.setNewUserLogExpireTime(anonUser.getExpire());
            AssistSettings.setIsResearchNewUser(true);

            if(Logging.isDebugLogging()){
                Logging.d(TAG, "is a new user, upload app infos");
            }
            // 上传应用列表
            AsyncExecutor.execute(new ConfigReportTask(this));
        }
        // 非新用户
        else {
            AssistSettings.setTerminalNewUser(false);
            AssistSettings.setNewUserLogExpireTime(null);
        }

        // 进行获取config 调用
        if (configCallBack != null) {
            this.doRequestConfig(configCallBack, true, "anonlogin_trigger");
        } else {
            this.requestConfigIfDue(false, "anonlogin_trigger");
        }
    }

    /**
     * Collects prompt strings from the item through NoticeHelper, and sends them as client info
     * only when at least one was found.
     */
    void handleNotifyPrompt(NotifyItem notifyItem) {
        if (!PrivacyAuthManager.isBackgroundOpEnabled() || notifyItem == null) {
            return;
        }

        ArrayList<String> promptList = NoticeHelper.collectPrompts(notifyItem, this.context);
        if (!promptList.isEmpty()) {
            this.connectManager.sendClientInfo(promptList, (byte[]) null, (ContentInfo[]) null);
        }
    }

    /**
     * 处理接收到的通知，分别进行处理
     *
     * @param result
     */
    public void handleNotifyInfo(NotifyInfo result) {
        // Makes two passes over the sub-items. The first acts on items that need immediate
        // handling: 1018 and 1019 prompts, and 1028 bundle update or rollback. The second turns
        // each item NoticeIntentHelper does not filter into a NoticeItem for NoticeManager2,
        // preloads its images and sets the badge. Op logs cover positive message ids only, and the
        // notice list is persisted once at the end rather than per item.
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }

        ArrayList<NotifyItem> subItemList = result.getSubItemList();

        // 处理 1018、1019、1028 类的通知
        if(subItemList != null && !subItemList.isEmpty()){
            int count = subItemList.size();
            Message notifyMessage = null;
            for (int index = 0; index < count; index++) {
                NotifyItem subItem = subItemList.get(index);
                // A 1018 item is logged, then queued as message 1 one minute later, unless the
                // input method state is 2 or the screen is in landscape. Message 1 is removed
                // before each post, so of several eligible 1018 items in one list only the last
                // stays pending.
                if (subItem.getTypeId() == 1018 && !TextUtils.isEmpty(subItem.getPrompt())) {
                    LogAgent.collectOpLog(NoticeLogUtils.getNoticeGetLog(subItem.getMsgId()), "oplog_settle");
                    // 判断当前是否处于横屏模式
                    if ((ImeUtils.getOurInputMethodState(context) != 2) && !PhoneInfoUtils.isLandscape(context)) {
                        this.handler.removeMessages(1);
                        notifyMessage = Message.obtain();
                        notifyMessage.what = 1;
                        notifyMessage.obj = subItem;
                        this.handler.sendMessageDelayed(notifyMessage, 60L * 1000L);
                    }
                }
                else if (subItem.getTypeId() == 1019 && (subItem.getPrompt() != null)) {
                    // A 1019 item only needs a non-null prompt; an empty string still reaches
                    // handleNotifyPrompt.
                    handleNotifyPrompt(subItem);
                }
                else if(subItem.getTypeId() == 1028){
                    // 执行自发更新
                    if(subItem.getActionId() == 3038){
                        // Action 3038 starts an update check with userTrigger true, so the bundle
                        // interval counted in days still applies.
                        this.requestBundleUpdate(false, true);
                    }
                    // 执行自发回滚
                    else if(subItem.getActionId() == 3045){
                        if(Logging.isDebugLogging()){
                            Logging.d(TAG, "to uninstall bundle: bundle packagename = " +
                                    subItem.getBundleName() + ", bundle version start = " + subItem.getBundleVersionStart() +
                                    ", bundle version end = " + subItem.getBundleVersionEnd());
                        }
                        // A bundle name the framework does not know skips only this item; the rest
                        // of the list is still processed.
                        BundleInfo info = FIGI.getBundleInfo(7, subItem.getBundleName());
                        if(info == null){
                            continue;
                        }

                        // Both ends of the range must be positive, with end >= start. Start 5 and
                        // end 8 passes; start 5 with end 4, or any 0, skips the item silently. The
                        // "nickname:pendingVersion" and "nickname:start-end" strings are handed to
                        // BundleInstallReporter with the degrade request.
                        if(subItem.getBundleVersionStart() > 0 && subItem.getBundleVersionEnd() > 0
                                && (subItem.getBundleVersionEnd() >= subItem.getBundleVersionStart() )){
                            BundleDegradeItem degradeItem = new BundleDegradeItem();
                            degradeItem.mPackageName = info.getPackageName();
                            degradeItem.mStartVersion = subItem.getBundleVersionStart();
                            degradeItem.mEndVersion = subItem.getBundleVersionEnd();
                            List<BundleDegradeItem> degradeFileInfoList = new ArrayList<BundleDegradeItem>();
                            degradeFileInfoList.add(degradeItem);

                            String beforeInstalledVersion = info.getNickName() + ":" + info.getPendingVersion();
                            String afterInstalledVersion = info.getNickName() + ":" + degradeItem.mStartVersion
                                    + "-" + degradeItem.mEndVersion;
                            FIGI.degradeBundle(degradeFileInfoList,
                                    new BundleInstallReporter(AssistHandler.this, beforeInstalledVersion, afterInstalledVersion));
                        }
                    }
                }

            }
        }

        // 根据消息类型进行notice处理
        if (subItemList != null && !subItemList.isEmpty()) {
            // 存放notice msg_id 的整型数组，用于生成log
            int[] noticeIdList = new int[subItemList.size()];
            int count = subItemList.size();
            for (int index = 0; index < count; index++) {
                NotifyItem item = subItemList.get(index);
                if(NoticeIntentHelper.isNotifyFilterWhenHandleNotify(item)){
                    // A filtered item leaves its noticeIdList slot at 0, which filterValidIds
                    // drops later, so it is not logged as received.
                    continue;
                }

                NoticeItem noticeItem = new NoticeItem();
                noticeItem.setPrompt(item.getPrompt());
                noticeItem.setType(NoticeType.NOTIFY);
                noticeItem.setKeyCode(-16);
                noticeItem.setDownUrl(item.getDownUrl());
                noticeIdList[index] = item.getMsgId();
                noticeItem.setMsgId(item.getMsgId());
                int typeId = item.getTypeId();
                noticeItem.setTypeId(typeId);
                int actionId = item.getActionId();
                noticeItem.setActionId(actionId);

                noticeItem.setActionId1(item.getActionId1());
                noticeItem.setActionString(item.getActionString());
                noticeItem.setAction1String(item.getAction1String());
                noticeItem.setPackageName(item.getPackageName());
                noticeItem.setEndTime(item.getEndTime());
                noticeItem.setStartTime(item.getStartTime());
                noticeItem.setReachTime(System.currentTimeMillis());

                // Typeid 1000 or 1020 always gets show id -1. Any other type with show id 0
                // defaults to 2002, and other values keep the server's choice. Example: typeId
                // 1005 with showId 0 ends up as 2002.
                int showId = item.getShowId();
                if (typeId == 1000 || typeId == 1020) {
                    showId = -1;
                } else {
                    if (showId == 0) {
                        showId = 2002;
                    }
                }
                noticeItem.setShowId(showId);
                noticeItem.setTitle(item.getTitle());
                noticeItem.setOpenUrl(item.getOpenUrl());
                noticeItem.setOpenUrl1(item.getOpenUrl1());
                noticeItem.setPackageName(item.getPackageName());
                noticeItem.setPicUrl(item.getPicUrl());
                noticeItem.setPluginIconUrl(item.getPluginIconUrl());
                noticeItem.setPluginVersion(item.getPluginVersion());
                noticeItem.setNeedUpdPluVer(item.getNeedUpdPluVer());
                noticeItem.setInstallWay(item.getInstallWay());
                noticeItem.setClientId(item.getClientId());

                noticeItem.setExpireTime(item.getExpireTime());
                noticeItem.setFocus(item.getFocus());
                noticeItem.setClientCoord(item.getClientCoord());
                noticeItem.setTargetMsgId(item.getTargetMsgId());
                noticeItem.setMd5(item.getMd5());
                noticeItem.setShowTimeRange(item.getShowTimeRange());
                noticeItem.setShowNetType(item.getShowNetType());
                noticeItem.setShowDelayTime(item.getShowDelayTime());
                noticeItem.setWakeUpPkgName(item.getWakeUpPkgName());
                noticeItem.setBadge(item.getBadge());
                noticeItem.setShowIndex(item.getShowIndex());
                noticeItem.setAdSlot(item.getAdSlot());
                noticeItem.setKeyAdAnimDownloadUrl(item.getKeyAdAnimDownloadUrl());

                // 按展示方式预加载图片
                if (showId == 2005 || showId == 2007) {
                    // Preloading follows the show id. 2005, 2007 and 2013 preload the picture,
                    // 2006 the plugin icon and 2001 both. -1 preloads only the picture of a 1020
                    // item with a non-empty URL. Other show ids preload nothing.
                    this.scheduleImagePreload(item.getPicUrl());
                } else if (showId == 2006) {
                    this.scheduleImagePreload(item.getPluginIconUrl());
                } else if (showId == 2001) {
                    this.scheduleImagePreload(item.getPicUrl());
                    this.scheduleImagePreload(item.getPluginIconUrl());
                } else if (showId == -1) {
                    if (typeId == 1020 && !TextUtils.isEmpty(item.getPicUrl())) {
                        this.scheduleImagePreload(item.getPicUrl());
                    }
                } else if(showId == 2013) {
                    this.scheduleImagePreload(item.getPicUrl());
                }

                // Type 1000 removes the notice it targets instead of adding one; every other type
                // is added or updated.
                if (typeId == 1000) {
                    this.noticeManager2.dismissTargetNotice(noticeItem);
                } else {
                    this.noticeManager2.addOrUpdateNotice(noticeItem);
                }

                // A badge flag of 1 shows a count of 1 and stores it; any other flag leaves an
                // existing badge alone.
                if (item.getBadge() == 1) {
                    BadgeUtils.showBadge(context, 1);
                    AssistSettings.setNotifyBadgeNumber(1);
                }
                this.logStatByRequest(20, typeId, actionId);
            }
            int[] values = this.filterValidIds(noticeIdList);
            if(values != null && values.length > 0) {
                this.collectNoticeGetLog(values);
            }

            this.noticeManager2.persistNotices();
        }
    }

    /**
     * Keeps positive ids in their original order, and returns null when none remain, which the
     * caller treats as nothing to log. Example: [0, 12, -3, 7] gives [12, 7]; [0, 0] gives null.
     */
    private int[] filterValidIds(int[] ids){
        if(ids == null || ids.length <= 0){
            return null;
        }

        List<Integer> validIds = new ArrayList<Integer>();

        for(int index = 0; index < ids.length; index++){
            int id = ids[index];
            if(id > 0){
                validIds.add(id);
            }
        }

        int[] values = null;
        if(validIds.size() > 0){
            values = new int[validIds.size()];
            for(int index = 0; index < validIds.size(); index += 1){
                values[index] = validIds.get(index);
            }
        }
        return values;
    }

    /**
     * 收集notice指定id 获取log
     *
     * @param idList
     */
    private void collectNoticeGetLog(int[] idList) {
        Map<String, String> extraParams = NoticeLogUtils.getNoticeGetLog(idList);
        LogAgent.collectOpLog(extraParams, "oplog_settle");
    }

    /**
     * Full periodic pass: the throttled sweep, the picture-cache wake-up checks, then a chance for
     * the update manager to show its notice. The update step does nothing until requestAppUpInfo
     * or requestHci has created appUpdateManager.
     */
    public void runAllChecks() {
        this.runScheduledTasks();
        this.runPicCacheTask();
        this.runAppUpdateTask();
    }

    private void runPicCacheTask() {
        if(this.picCacheCleaner != null){
            this.picCacheCleaner.startWakeUpChecks();
        }
    }

    private void runAppUpdateTask(){
        if(this.appUpdateManager != null){
            this.appUpdateManager.tryShowNotice();
        }
    }

    /**
     * A permission refresh is due when switch 110049 is 1 and at least 13 days (1,123,200,000 ms)
     * have passed since the last one.
     */
    private boolean shouldUpdatePermission() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }

        boolean bool = false;
        if (BlcConfig.getConfigValue("110049") == 1) {
            long time = System.currentTimeMillis() - AssistSettings.getLastUpdatePermissionTime();
            if (time >= 1123200000L) {
                bool = true;
            }
        }
        return bool;
    }

    /**
     * Also needs a network. The time is stored right after the request is sent, not when a reply
     * comes.
     */
    private void updatePermission() {
        if (this.shouldUpdatePermission()) {
            if (NetworkUtils.isNetworkAvailable(this.context)) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "updatePermission");
                }
                this.connectManager.getPermissionApps();
                AssistSettings.setLastUpdatePermissionTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Only 1018 items reach the status bar. The click intent opens settings with the notice id, a
     * from-notification flag and the notification scene. SINGLE_TOP with CLEAR_TOP reuses an
     * existing settings screen, and NEW_TASK is required when starting from a non-Activity
     * context. The earlier notification with this tag and id 0 is cancelled first, so only one is
     * shown. A null title falls back to the app name.
     */
    void showNoticeNotification(NotifyItem notifyItem) {
        if ((notifyItem != null) && (notifyItem.getTypeId() == 1018)) {
            Bundle metaData = new Bundle();
            metaData.putBoolean("from_click_notification", true);
            metaData.putInt("notice_id", notifyItem.getMsgId());
            metaData.putInt("msg_custom_notification", NoticeLogUtils.getNotificationScene(notifyItem));
            Intent intent = SettingLauncher.getIntent(this.context, metaData, 512);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NotificationController notificationControl = NotificationController.newInstance(this.context);
            notificationControl.cancelNotification(AssistHandler.class.getSimpleName(), 0L);
            notificationControl.postNotification(AssistHandler.class.getSimpleName(), 0L,
                    this.context, R.drawable.app_icon, intent, null,
                    notifyItem.getTitle() != null ? notifyItem.getTitle() : this.context.getString(R.string.app_name),
                    notifyItem.getPrompt(), false);
            // 记录通知消息在系统通知栏显示时产生的统计Log。
            Map<String, String> extraParams = NoticeLogUtils.getNoticeShowLog(notifyItem);
            LogAgent.collectOpLog(extraParams, "oplog_settle");
        }
    }


    /**
     * 发送Notice消息
     *
     * @param notifyItem
     */
    private void saveNotice(NotifyItem notifyItem) {
        // Builds a small NoticeItem carrying only type, ids, title, prompt and image URLs, and
        // sends it through NoticeManager2.
        NoticeItem item = new NoticeItem();
        item.setType(NoticeType.NOTIFY);
        item.setMsgId(notifyItem.getMsgId());
        item.setShowId(notifyItem.getShowId());
        item.setTypeId(notifyItem.getTypeId());
        item.setTitle(notifyItem.getTitle());
        item.setPrompt(notifyItem.getPrompt());
        item.setPicUrl(notifyItem.getPicUrl());
        item.setPluginIconUrl(notifyItem.getPluginIconUrl());
        this.noticeManager2.sendNoticeMessage(item);
    }

    /**
     * @param downloadUrl 图片Url
     */
    private void scheduleImagePreload(String downloadUrl) {
        // Posts message 5 carrying the URL, removing any message 5 still in the queue first. If
        // the handler has not run yet, only the latest URL is preloaded. Null URLs are ignored.
        if (downloadUrl != null) {
            this.handler.removeMessages(5);
            this.handler.sendMessage(this.handler.obtainMessage(5, downloadUrl));
        }
    }

    /**
     * 下载图片
     *
     * @param downloadUrl
     */
    final void downloadImage(String downloadUrl) {
        // Starts a download with no callback; null URLs are ignored.
        if (downloadUrl != null) {
            ImageLoader.getWrapper().download(context, downloadUrl, null);
        }
    }

    /**
     * Copies the persisted uuid and caller into appConfig. The constructor calls this, so requests
     * built later carry them.
     */
    public void loadTerminalInfo() {
        this.appConfig.setUUid(AssistSettings.getTerminalUUID());
        this.appConfig.setCaller(AssistSettings.getTerminalCaller());
    }

    // 将config中下发的地址设置到各服务
    private void applyServerUrls() {
        String baseUrl = null, uplogUrl = null,
                loginUrl = null, registerUrl = null, pycldUrl = null, noticeUrl = null, updUrl = null, uplog2_0Url = null;
        String rediectUrl = null;
        String operationBlcUrl = null;
        String defMspAddrUrl = null;
        String speechTutorialAddrUrl = null;
        String persionalizeSpeechUrl = null;

        String speechIndependentUrl = null;
        String speechVipTestUrl = null;
        String vipSpeechSurveyUrl = null;
        String smartSearchSugUrl = null;
        // 获取operation 的base url
        String urlValueStr = BlcConfig.getConfigValueString("300001");

        if (urlValueStr != null) {
            baseUrl = decodeUrl(urlValueStr);
            if (null != baseUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mBaseUrl:" + baseUrl);
                }
                UrlAddresses.setUrlForServer("base", baseUrl);
            }
        }
        // 获取日志collect url
        urlValueStr = BlcConfig.getConfigValueString("300002");
        if (urlValueStr != null) {
            uplogUrl = decodeUrl(urlValueStr);
            if (null != uplogUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mUplogUrl:" + uplogUrl);
                }
                UrlAddresses.setUrlForServer("uplog", uplogUrl);
            }
        }
        // 登录url
        urlValueStr = BlcConfig.getConfigValueString("300003");
        if (urlValueStr != null) {
            loginUrl = decodeUrl(urlValueStr);
            if (null != loginUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mLoginUrl:" + loginUrl);
                }
                UrlAddresses.setUrlForServer("login", loginUrl);
            }
        }
        // 注册url
        urlValueStr = BlcConfig.getConfigValueString("300004");
        if (urlValueStr != null) {
            registerUrl = decodeUrl(urlValueStr);
            if (null != registerUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mRegisterUrl:" + registerUrl);
                }
                UrlAddresses.setUrlForServer("register", registerUrl);
            }
        }
        // 拼音cloud url
        urlValueStr = BlcConfig.getConfigValueString("300005");
        if (urlValueStr != null) {
            pycldUrl = urlValueStr;
            try {
                pycldUrl = URLDecoder.decode(urlValueStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "mPycldUrl:" + pycldUrl);
            }
            UrlAddresses.setUrlForServer("pinyincloud", pycldUrl);
        }
        // notice url
        urlValueStr = BlcConfig.getConfigValueString("300006");
        if (urlValueStr != null) {
            noticeUrl = decodeUrl(urlValueStr);
            if (null != noticeUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mPycldUrl:" + noticeUrl);
                }
                UrlAddresses.setUrlForServer("notice", noticeUrl);
            }
        }
        // upmd url
        urlValueStr = BlcConfig.getConfigValueString("300007");
        if (urlValueStr != null) {
            updUrl = decodeUrl(urlValueStr);
            if (null != updUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mNoticeUrl:" + updUrl);
                }
                UrlAddresses.setUrlForServer("upmd", updUrl);
            }
        }
        urlValueStr = BlcConfig.getConfigValueString("300008");
        if (urlValueStr != null) {
            uplog2_0Url = decodeUrl(urlValueStr);
            if (null != uplog2_0Url) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mUplog2_0Url:" + uplog2_0Url);
                }
                UrlAddresses.setUrlForServer("redirect", uplog2_0Url);
            }
        }

        urlValueStr = BlcConfig.getConfigValueString("300009");
        if (urlValueStr != null) {
            rediectUrl = decodeUrl(urlValueStr);
            if (null != rediectUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mRediectUrl:" + rediectUrl);
                }
                UrlAddresses.setUrlForServer("operationblc", rediectUrl);
            }
        }
        urlValueStr = BlcConfig.getConfigValueString("300010");
        if (urlValueStr != null) {
            operationBlcUrl = decodeUrl(urlValueStr);
            if (null != operationBlcUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mOperationBlcUrl:" + operationBlcUrl);
                }
                UrlAddresses.setUrlForServer("speechdig", operationBlcUrl);
            }
        }
        // defMspAddr url
        urlValueStr = BlcConfig.getConfigValueString("300011");
        if (urlValueStr != null) {
            defMspAddrUrl = decodeUrl(urlValueStr);
            if (null != defMspAddrUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mDefMspAddrUrl:" + defMspAddrUrl);
                }
                UrlAddresses.setUrlForServer("defmspaddr", defMspAddrUrl);
            }
        }
        // 新手教程文件
        urlValueStr = BlcConfig.getConfigValueString("300012");
        if (urlValueStr != null) {
            speechTutorialAddrUrl = decodeUrl(urlValueStr);
            if (null != speechTutorialAddrUrl) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mSpeechTutorialAddrUrl:" + speechTutorialAddrUrl);
                }
                UrlAddresses.setUrlForServer("speechtutorialaddr", speechTutorialAddrUrl);
            }
        }

        // 个性化学习
        urlValueStr = BlcConfig.getConfigValueString("410001");
        if (urlValueStr != null) {
            persionalizeSpeechUrl = decodeUrl(urlValueStr);
            if (null != persionalizeSpeechUrl && !TextUtils.isEmpty(appConfig.getUserId())) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "mPersionalizeSpeechUrl:" + persionalizeSpeechUrl);
                }
                UrlAddresses.setUrlForServer("persionalizespeechaddr", persionalizeSpeechUrl);
            }
        }

        // 独立配置性语音地址
        urlValueStr = BlcConfig.getConfigValueString("300015");
        if (urlValueStr != null) {
            speechIndependentUrl = decodeUrl(urlValueStr);
            if (!TextUtils.isEmpty(speechIndependentUrl)) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "URL_SPEECH_INDEPENDENT:" + speechIndependentUrl);
                }
                UrlAddresses.setUrlForServer("speechindependentaddr", speechIndependentUrl);
            }
        }

        // vip体验测试地址
        urlValueStr = BlcConfig.getConfigValueString("300016");
        if (urlValueStr != null) {
            speechVipTestUrl = decodeUrl(urlValueStr);
            if (!TextUtils.isEmpty(speechVipTestUrl)) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "URL_SPEECH_VIP_TEST:" + speechVipTestUrl);
                }
                UrlAddresses.setUrlForServer("speechviptestaddr", speechVipTestUrl);
            }
        }

        // VIP语音测试调研地址
        urlValueStr = BlcConfig.getConfigValueString("300017");
        if (!TextUtils.isEmpty(urlValueStr)) {
            vipSpeechSurveyUrl = decodeUrl(urlValueStr);
            if (!TextUtils.isEmpty(vipSpeechSurveyUrl)) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "S_VIP_SPEECH_SURVEY_URL:" + vipSpeechSurveyUrl);
                }
                UrlAddresses.setUrlForServer("vipspeechsurvey1", vipSpeechSurveyUrl);
                UrlAddresses.setUrlForServer("vipspeechsurvey2", vipSpeechSurveyUrl);
                UrlAddresses.setUrlForServer("vipspeechsurvey3", vipSpeechSurveyUrl);
            }
        }

        // 智能搜索联想地址
        urlValueStr = BlcConfig.getConfigValueString("300018");
        if (!TextUtils.isEmpty(urlValueStr)) {
            smartSearchSugUrl = decodeUrl(urlValueStr);
            if (!TextUtils.isEmpty(smartSearchSugUrl)) {
                if(Logging.isDebugLogging()){
                    Logging.d(TAG, "S_SMART_SEARCH_SUG_URL:" + smartSearchSugUrl);
                }
                UrlAddresses.setUrlForServer("smartsearchsug", smartSearchSugUrl);
            }
        }

        String realTimeUploadUrl = null;
        // 实时上传
        urlValueStr = BlcConfig.getConfigValueString("310001");
        if (!TextUtils.isEmpty(urlValueStr)) {
            realTimeUploadUrl = decodeUrl(urlValueStr);
            if (!TextUtils.isEmpty(realTimeUploadUrl)) {
                Logger.setRealTimeUploadUrl(realTimeUploadUrl);
            }
        }
        String notRealTimeUploadUrl = null;
        // 非实时上传
        urlValueStr = BlcConfig.getConfigValueString("310002");
        if (!TextUtils.isEmpty(urlValueStr)) {
            notRealTimeUploadUrl = decodeUrl(urlValueStr);
            if (!TextUtils.isEmpty(notRealTimeUploadUrl)) {
                Logger.setNotRealTimeUploadUrl(notRealTimeUploadUrl);
            }
        }
        String anonLoginUrl = null;
        // anon login
        urlValueStr = BlcConfig.getConfigValueString("310003");
        if (!TextUtils.isEmpty(urlValueStr)) {
            anonLoginUrl = decodeUrl(urlValueStr);
            if (!TextUtils.isEmpty(anonLoginUrl)) {
                Logger.setAnonLoginUrl(anonLoginUrl);
            }
        }

        String upmdUrl = null;
        // upmd
        urlValueStr = BlcConfig.getConfigValueString("310004");
        if (!TextUtils.isEmpty(urlValueStr)) {
            upmdUrl = decodeUrl(urlValueStr);
            if (!TextUtils.isEmpty(upmdUrl)) {
                Logger.setUpmdUrl(upmdUrl);
            }
        }
    }

    /**
     * Hotword check: privacy on, a callback present (it supplies the timestamp), switch 010025
     * equal to 1, at least one day (86,400,000 ms) since the last check, and Wi-Fi. requestHci
     * reuses this for its hotword item.
     */
    private boolean canRequestHotword() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }

        if (this.assistCallback == null) {
            return false;
        }

        if (BlcConfig.getConfigValue("010025") != 1) {
            return false;
        }
        if ((System.currentTimeMillis() - AssistSettings.getLastCheckNewHotwordTime()) < 86400000L) {
            return false;
        }
        if (!NetworkUtils.isWifiNetworkType(this.context)) {
            return false;
        }
        return true;
    }

    /**
     * 请求行政区划字典接口
     */
    private void requestDistrictDict() {
        if (this.canRequestDistrictDict()) {
            // 调试信息
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getDistrictDict");
            }
            ensurePbRequestManager();

            String uuid = StringUtils.getRandomUUid();
            String bhttps = "0";
            String url = UrlAddresses.getUrlNonblocking("operationblc");
            if (BlcConfig.getConfigValue("010080") == 1 && !TextUtils.isEmpty(url)
                    && url.startsWith("http") && !url.startsWith("https")) {
                url = url.replaceFirst("http", "https");
            }
            int imgFlag = 0;
            String clientpic = null;
            String useLastest = "1";
            this.pbRequestManager.getDistrictDict(
                    url, bhttps, imgFlag, clientpic,
                    useLastest, uuid, true);
            AssistSettings.setLastGetDistrictDictTime(System.currentTimeMillis());
        }
    }

    /**
     * On the first call, with a stored time of 0, it sets the last time to 2 days ago and returns
     * false. With the 3-day interval (259,200,000 ms), the first request therefore comes about one
     * day later. requestHci also calls this, so that seeding can happen there.
     */
    private boolean canRequestDistrictDict() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }
        if (this.assistCallback == null) {
            return false;
        }

        if (BlcConfig.getConfigValue("010068") != 1) {
            return false;
        }

        // 如果是第一次获取，则设置上次获取时间为两天前
        if (AssistSettings.getLastGetDistrictDictTime() == 0) {
            AssistSettings.setLastGetDistrictDictTime(System.currentTimeMillis() - 172800000L);
            return false;
        }

        if ((System.currentTimeMillis() - AssistSettings.getLastGetDistrictDictTime()) < 259200000L) {
            return false;
        }

        return true;
    }

    /**
     * Requests resource type 34 with the stored game-list timestamp, which handleHciResponse
     * updates, and stores the check time on send.
     */
    private void requestGameList() {
        if (this.canRequestGameList()) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getGameList");
            }
            ensurePbRequestManager();
            this.pbRequestManager.getResFile(UrlAddresses.getUrlNonblocking("operationblc"),
                    34, RunConfig.getOnlineGameListTimeStamp(), -1);
            AssistSettings.setLastGetGameListTime(System.currentTimeMillis());
        }
    }

    /**
     * Uses the same seeding as the district dictionary. The first call sets the time 12 days back
     * (1,036,800,000 ms) and returns false. With the 13-day interval (1,123,200,000 ms), the first
     * request is due one day later. Also needs switch 010089 and a network.
     */
    private boolean canRequestGameList() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }

        if (BlcConfig.getConfigValue("010089") != 1) {
            return false;
        }

        // 如果是第一次获取，则设置上次获取时间为12天前
        if (AssistSettings.getLastGetGameListTime() == 0) {
            AssistSettings.setLastGetGameListTime(System.currentTimeMillis() - 1036800000L);
            return false;
        }

        if ((System.currentTimeMillis() - AssistSettings.getLastGetGameListTime()) < 1123200000L) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            return false;
        }
        return true;
    }

    /**
     * 请求热词更新
     */
    private void requestHotword() {
        // Requests resource type 4 with the callback's hotword timestamp, and stores the check
        // time on send.
        if (this.canRequestHotword()) {
            // 调试信息
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHotword");
            }
            this.ensurePbRequestManager();

            this.pbRequestManager.getResFile(UrlAddresses.getUrlNonblocking("operationblc"),
                    4, this.assistCallback.getHotwordTimeStamp(), -1);

            AssistSettings.setLastCheckNewHotwordTime(System.currentTimeMillis());
        }
    }

    /**
     * Skin check: privacy on, a callback present, switch 010028 equal to 1, and 13 days since the
     * last check. The network is checked by requestSkin.
     */
    private boolean canRequestSkin() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }
        if (this.assistCallback == null) {
            return false;
        }
        if (BlcConfig.getConfigValue("010028") != 1) {
            return false;
        }
        if ((System.currentTimeMillis() - AssistSettings.getLastCheckNewSkinTime()) < 1123200000L) {
            return false;
        }

        return true;
    }

    /**
     * 请求皮肤更新
     */
    private void requestSkin() {
        // A request goes out only when the callback has a theme id, but the check time is stored
        // either way. A missing theme id therefore also waits the full 13 days before the next
        // try.
        if (!this.canRequestSkin() || !NetworkUtils.isNetworkAvailable(this.context)) {
            return;
        }

        // 调试信息
        if(Logging.isDebugLogging()){
            Logging.d(TAG, "getSkin");
        }
        String themeId = this.assistCallback.getThemeId();
        if (!TextUtils.isEmpty(themeId)) {
            this.ensurePbRequestManager();
            this.pbRequestManager.getThemeRes(UrlAddresses.getUrlNonblocking("operationblc"),
                    null, null, null, themeId, null, this.shouldUseHttpDns());
        }

        AssistSettings.setLastCheckNewSkinTime(System.currentTimeMillis());
    }

    /**
     * HTTP DNS is used only when all of these hold: switch 010056 is 1; appConfig holds at least
     * one server-host entry, which applyServerHosts fills; a network is up; and no proxy is
     * detected.
     */
    public boolean shouldUseHttpDns() {
        if(this.context == null){
            return false;
        }
        if (BlcConfig.getConfigValue("010056") != 1) {
            return false;
        }

        List<ServerHostInfo> ipLists = this.appConfig.getIpLists();
        if (ipLists == null || ipLists.size() <= 0) {
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }
        if (NetworkUtils.detectIfProxyExist(context)) {
            return false;
        }
        return true;
    }

    /**
     * A plugin check needs only privacy and 13 days; requestPlugin adds the network check.
     */
    private boolean canRequestPlugin() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }
        if ((System.currentTimeMillis() - AssistSettings.getLastCheckNewPluginTime()) < 1123200000L) {
            return false;
        }
        return true;
    }

    /**
     * 请求插件更新
     */
    private void requestPlugin() {
        // Applies the same http-to-https upgrade as requestDistrictDict under switch 010080, with
        // the https flag left at "0". The check time is stored on send.
        if (!this.canRequestPlugin() || !NetworkUtils.isNetworkAvailable(this.context)) {
            return;
        }

        // 调试信息
        if(Logging.isDebugLogging()){
            Logging.d(TAG, "getPlugin");
        }
        this.ensurePbRequestManager();
        String bHttpsUsed = "0";
        String urlHead = UrlAddresses.getUrlNonblocking("operationblc");
        if (BlcConfig.getConfigValue("010080") == 1 && !TextUtils.isEmpty(urlHead)
                && urlHead.startsWith("http") && !urlHead.startsWith("https")) {
            urlHead = urlHead.replaceFirst("http", "https");
        }
        this.pbRequestManager.getPlugin(urlHead, bHttpsUsed, null, null,
                this.shouldUseHttpDns());
        AssistSettings.setLastCheckNewPluginTime(System.currentTimeMillis());
    }

    /**
     * An aitalk check needs privacy and 13 days; requestAitalk adds the network check.
     */
    private boolean canRequestAitalk() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }
        if ((System.currentTimeMillis() - AssistSettings.getLastCheckNewAitalkTime()) < 1123200000L) {
            return false;
        }
        return true;
    }

    /**
     * 请求aitalk激活文件更新
     */
    private void requestAitalk() {
        // Requests resource type 13 with an empty timestamp, and stores the check time on send.
        if (!this.canRequestAitalk() || !NetworkUtils.isNetworkAvailable(this.context)) {
            return;
        }

        // 调试信息
        if(Logging.isDebugLogging()){
            Logging.d(TAG, "getAitalk");
        }
        this.ensurePbRequestManager();
        this.pbRequestManager.getResFile(
                UrlAddresses.getUrlNonblocking("operationblc"),
                13, "", 0);
        AssistSettings.setLastCheckNewAitalkTime(System.currentTimeMillis());
    }

    /**
     * The RNN engine check needs privacy, switch 010040, 13 days since the last check, and Wi-Fi.
     */
    private boolean canRequestRnnEngine() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }
        if (BlcConfig.getConfigValue("010040") != 1) {
            return false;
        }

        if ((System.currentTimeMillis() - AssistSettings.getLastCheckRnnEngineTime()) < 1123200000L) {
            return false;
        }
        if (!NetworkUtils.isWifiNetworkType(this.context)) {
            return false;
        }
        return true;
    }

    /**
     * 下载rnn引擎
     */
    private void requestRnnEngine() {
        // Requests resource type 31 with an empty timestamp, and stores the check time on send.
        if (!this.canRequestRnnEngine()) {
            return;
        }

        // 调试信息
        if(Logging.isDebugLogging()){
            Logging.d(TAG, "getRnnEngine");
        }
        this.ensurePbRequestManager();

        this.pbRequestManager.getResFile(
                UrlAddresses.getUrlNonblocking("operationblc"),
                31, "", -1);
        AssistSettings.setLastCheckRnnEngineTime(System.currentTimeMillis());
    }

    /**
     * Gated by appConfig.isBlcBackground() instead of the privacy flag, plus switch 010098, 3 days
     * (259,200,000 ms) since the last check, and Wi-Fi.
     */
    private boolean canRequestAiEngine() {
        if (!this.appConfig.isBlcBackground()) {
            return false;
        }

        if (BlcConfig.getConfigValue("010098") != 1) {
            return false;
        }

        if ((System.currentTimeMillis() - AssistSettings.getLastCheckAiEngineTime()) < 259200000L) {
            return false;
        }
        if (!NetworkUtils.isWifiNetworkType(this.context)) {
            return false;
        }
        return true;
    }

    /**
     * 下载Ai引擎
     */
    private void requestAiEngine() {
        // Requests resource type 35 with an empty timestamp, and stores the check time on send.
        if (!this.canRequestAiEngine()) {
            return;
        }

        // 调试信息
        if(Logging.isDebugLogging()){
            Logging.d(TAG, "getAiEngine");
        }
        this.ensurePbRequestManager();

        this.pbRequestManager.getResFile(
                UrlAddresses.getUrlNonblocking("operationblc"),
                35, "", -1);
        AssistSettings.setLastCheckAiEngineTime(System.currentTimeMillis());
    }

    /**
     * Needs a callback, switches 110078 and 110087 both equal to 1, and at least 110149 hours
     * elapsed; values outside [1, 24] count as 24. The absolute value means a stored time in the
     * future, for example after a clock change, counts as elapsed by its distance. Stored 5 h
     * ahead with 110149 = 4 reads as 5 h and passes.
     */
    private boolean canRequestSearchConfig() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }

        if (this.assistCallback == null) {
            return false;
        }

        if (BlcConfig.getConfigValue("110078") != 1
                || BlcConfig.getConfigValue("110087") != 1) {
            return false;
        }

        int time = BlcConfig.getConfigValue("110149");
        if (time < 1 || time > 24)// 检查范围，是否正常
            time = 24;

        long timeSpace = Math.abs(System.currentTimeMillis() - AssistSettings.getLastGetSearchConfigTime());
        if (timeSpace < time * 3600000L) {
            return false;
        }

        return true;
    }

    /**
     * Uses the same hour window against its own timestamp, gated by switch 010042 instead. There
     * is no absolute value here, so a stored time in the future keeps this false until the clock
     * has passed it by the full window.
     */
    private boolean canRequestSearchConfigYuYin() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }

        if (this.assistCallback == null) {
            return false;
        }

        if (BlcConfig.getConfigValue("010042") != 1) {
            return false;
        }

        int time = BlcConfig.getConfigValue("110149");
        if (time < 1 || time > 24)// 检查范围，是否正常
            time = 24;

        long timeSpace = System.currentTimeMillis() - AssistSettings.getLastGetSearchConfigYuYinCaiDanTime();
        if (!(timeSpace >= (time * 3600000L))) {
            return false;
        }
        return true;
    }

    /**
     * 请求搜索联想配置
     */
    private void requestSearchConfig() {
        // 调试信息
        if(Logging.isDebugLogging()){
            // The regular config wins when both are due. The variant runs only when the regular
            // one is not due, and then sends "4" as the extra argument along with its own
            // timestamp. The callback is told which variant is in flight before the send, and only
            // that variant's time is stored.
            Logging.d(TAG, "getSearchConfig");
        }

        boolean canRequestYuYinCaiDan = false;
        if (!this.canRequestSearchConfig()) {
            if (!this.canRequestSearchConfigYuYin()) {
                return;
            } else {
                canRequestYuYinCaiDan = true;
            }
        }

        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            return;
        }
        // 获取联想配置
        this.ensurePbRequestManager();
        this.assistCallback.setRequestingSearchConfigYuYinCaiDan(canRequestYuYinCaiDan);
        this.pbRequestManager.getSearchSugConfig(UrlAddresses.getUrlNonblocking("operationblc"),
                this.assistCallback.getSearchConfigTimeStamp(canRequestYuYinCaiDan), canRequestYuYinCaiDan ? "4" : null);

        if (canRequestYuYinCaiDan) {
            AssistSettings.setLastGetSearchConfigYuYinCaiDanTime(System.currentTimeMillis());
        } else {
            AssistSettings.setLastGetSearchConfigTime(System.currentTimeMillis());
        }
    }

    /**
     * 合并请求：把各项需要更新的请求合并为一个hci请求发出
     */
    private void requestHci() {
        // Packs every due update into one combined request under switch 110112, when a network is
        // up. Each section reuses the matching check, asks the request manager for just the
        // payload bytes, and only when bytes come back adds a ReqItem and stores that feature's
        // check time. The times are stored before the combined request is sent, so a failed send
        // still waits each feature's interval. Nothing is sent when no section produced data.
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }

        // 判断总功能模块是否开启
        if ((BlcConfig.getConfigValue("110112") != 1)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            return;
        }
        this.ensurePbRequestManager();

        List<ReqItem> reqItems = new ArrayList<ReqItem>();

        // Most items carry connID, which ties them to this combined request. The search and bundle
        // payloads are built with a fresh random id of their own.
        String connID = StringUtils.getRandomUUid();

        long nowTime = System.currentTimeMillis();

        // 热词部分
        boolean result = this.canRequestHotword();
        if (result) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getHotword");
            }

            ReqItem item = new ReqItem();
            item.cmd = "100810";
            item.pver = "3.0";
            item.lastreqtime = AssistSettings.getLastGetHciHotwordTime();
            byte[] resfiledata = this.pbRequestManager.getResFileData(4,
                    this.assistCallback.getHotwordTimeStamp(), -1, connID);
            if (resfiledata != null) {
                try {
                    item.data = resfiledata;
                    reqItems.add(item);
                    AssistSettings.setLastCheckNewHotwordTime(nowTime);
                } catch (Exception e) {
                }
            }
        }

        // 联想词部分
        boolean canRequestYuyinCaiDan = false;
        // 是否需要更新联想词
        boolean needUpdate = false;
        // Same preference as requestSearchConfig: the regular search config when due, otherwise
        // the variant. lastreqtime is left empty for this item.
        if (!this.canRequestSearchConfig()) {
            if (this.canRequestSearchConfigYuYin()) {
                needUpdate = true;
                canRequestYuyinCaiDan = true;
            }
        } else {
            needUpdate = true;
            canRequestYuyinCaiDan = false;
        }
        if (needUpdate) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getSearchConfig");
            }
            ReqItem item = new ReqItem();
            item.cmd = "6006";
            item.pver = "3.0";
            item.lastreqtime = "";
            byte[] searchdata = this.pbRequestManager.getSearchSugConfigData(
                    this.assistCallback.getSearchConfigTimeStamp(canRequestYuyinCaiDan), canRequestYuyinCaiDan ? "4" : null,
                    StringUtils.getRandomUUid());
            if (searchdata != null) {
                try {
                    item.data = searchdata;
                    reqItems.add(item);
                    if (canRequestYuyinCaiDan) {
                        AssistSettings.setLastGetSearchConfigYuYinCaiDanTime(nowTime);
                    } else {
                        AssistSettings.setLastGetSearchConfigTime(nowTime);
                    }
                    this.assistCallback.setRequestingSearchConfigYuYinCaiDan(canRequestYuyinCaiDan);
                    this.searchConfigRequested = false;
                } catch (Exception e) {
                }
            }
        }

        // 更新Skin部分
        result = this.canRequestSkin();
        if (result) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getSkin");
            }
            ReqItem item = new ReqItem();
            item.cmd = "100802";
            item.pver = "3.0";
            item.lastreqtime = AssistSettings.getLastGetHciThemeTime();
            byte[] resthemedata = null;
            String themeId = this.assistCallback.getThemeId();
            if (!TextUtils.isEmpty(themeId)) {
                resthemedata = this.pbRequestManager.getThemeResData(null,
                        null, null, themeId, null, connID);
            }
            if (resthemedata != null) {
                try {
                    item.data = resthemedata;
                    reqItems.add(item);
                    AssistSettings.setLastCheckNewSkinTime(nowTime);
                } catch (Exception e) {
                }
            }
        }

        // Bundle部分
        if (BlcConfig.getConfigValue("110110") > 0 && this.shouldRequestBundle(true)) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getBundleUpdate");
            }
            // The bundle item is guarded by shouldRequestBundle(true), so the 110110 interval in
            // days applies. The payload is built from the stored bundle service time, which
            // checkAfterVersionChange resets.
            ReqItem item = new ReqItem();
            item.cmd = "6016";
            item.pver = "3.0";
            item.lastreqtime = AssistSettings.getLastGetHciBundleTime();

            byte[] bundledata = this.pbRequestManager.getBundleUpdateData(AssistSettings.getLastGetBundleServiceTime(),
                    StringUtils.getRandomUUid(), "undefine");
            if (bundledata != null) {
                try {
                    item.data = bundledata;
                    reqItems.add(item);
                    AssistSettings.setLastGetBundleTime(nowTime);
                    this.bundleRequested = false;
                } catch (Exception e) {
                }
            }
        }

        // Aitalk部分
        result = this.canRequestAitalk();
        if (result) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getAitalkUpdate");
            }
            ReqItem item = new ReqItem();
            item.cmd = "100810";
            item.pver = "3.0";
            item.lastreqtime = AssistSettings.getLastGetHciAitalkTime();
            byte[] resfiledata = this.pbRequestManager.getResFileData(13, "", 0, connID);
            if (resfiledata != null) {
                try {
                    item.data = resfiledata;
                    reqItems.add(item);
                    AssistSettings.setLastCheckNewAitalkTime(nowTime);
                } catch (Exception e) {
                }
            }
        }

        // Ai引擎部分
        result = this.canRequestAiEngine();
        if (result) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getAiEngine");
            }
            ReqItem item = new ReqItem();
            item.cmd = "100810";
            item.pver = "3.0";
            // The stored AI timestamp may be null, so it is replaced by an empty string for both
            // the item and the payload.
            item.lastreqtime = AssistSettings.getLastGetHciAiTime() == null ? "" : AssistSettings.getLastGetHciAiTime();

            byte[] resfiledata = this.pbRequestManager.getResFileData(35,
                    AssistSettings.getLastGetHciAiTime() == null ? "" : AssistSettings.getLastGetHciAiTime(),
                    -1, connID);
            if (resfiledata != null) {
                try {
                    item.data = resfiledata;
                    reqItems.add(item);
                    AssistSettings.setLastCheckAiEngineTime(System.currentTimeMillis());
                } catch (Exception e) {
                }
            }
        }

        // Rnn引擎部分
        result = this.canRequestRnnEngine();
        if (result) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getRnnUpdate");
            }
            ReqItem item = new ReqItem();
            item.cmd = "100810";
            item.pver = "3.0";
            item.lastreqtime = AssistSettings.getLastGetHciRnnTime();

            byte[] resfiledata = this.pbRequestManager.getResFileData(31, "", -1, connID);
            if (resfiledata != null) {
                try {
                    item.data = resfiledata;
                    reqItems.add(item);
                    AssistSettings.setLastCheckRnnEngineTime(nowTime);
                } catch (Exception e) {
                }
            }
        }

        // 插件部分
        result = this.canRequestPlugin();
        if (result) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getPluginUpdate");
            }
            ReqItem item = new ReqItem();
            item.cmd = "100805";
            item.pver = "3.0";
            item.lastreqtime = AssistSettings.getLastGetHciPluginTime();
            byte[] pluginData = this.pbRequestManager.getPluginData("0", null, null, connID);
            if (pluginData != null) {
                try {
                    item.data = pluginData;
                    reqItems.add(item);
                    AssistSettings.setLastCheckNewPluginTime(nowTime);
                } catch (Exception e) {
                }
            }
        }

        // 权限部分
        result = this.shouldUpdatePermission();
        if (result) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci UpdatePermission");
            }
            ReqItem item = new ReqItem();
            item.cmd = "9004";
            item.pver = "2.0";
            item.lastreqtime = AssistSettings.getLastGetHciPermissionTime();

            // The permission item uses protocol 2.0 and a UTF-8 text payload from BlcUtils instead
            // of protobuf bytes. getBytes declares a checked exception, and the catch turns it
            // into skipping the item.
            String permData = BlcUtils.getPermissionData(this.appConfig);
            if (permData != null) {
                try {
                    item.data = permData.getBytes("UTF-8");
                    reqItems.add(item);
                    AssistSettings.setLastUpdatePermissionTime(nowTime);
                } catch (Exception e) {
                }
            }

        }

        // 行政区划部分
        if (this.canRequestDistrictDict()) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "getHci getDistrictDict");
            }
            ReqItem reqItem = new ReqItem();
            reqItem.cmd = "100807";
            reqItem.pver = "3.0";
            reqItem.lastreqtime = AssistSettings.getLastGetHciDistrictDictTime();

            byte[] districtRespBytes = this.pbRequestManager.getDistrictDictRequestBytes("0",
                    0, null, "1", null, connID);
            if (districtRespBytes != null) {
                try {
                    reqItem.data = districtRespBytes;
                    reqItems.add(reqItem);
                    AssistSettings.setLastGetDistrictDictTime(nowTime);
                } catch (Exception e) {
                }
            }
        }

        // 在线游戏配置
        if (this.canRequestGameList()) {
            if(Logging.isDebugLogging()){
                Logging.i(TAG, "getHci getGameList");
            }
            ReqItem reqItem = new ReqItem();
            reqItem.cmd = "100810";
            reqItem.pver = "3.0";
            reqItem.lastreqtime = RunConfig.getOnlineGameListTimeStamp();

            byte[] gameListData = this.pbRequestManager.getResFileData(34,
                    RunConfig.getOnlineGameListTimeStamp(), -1, connID);
            if (gameListData != null) {
                try {
                    reqItem.data = gameListData;
                    reqItems.add(reqItem);
                    AssistSettings.setLastGetGameListTime(nowTime);
                } catch (Exception e) {

                }
            }
        }

        // 应用更新
        if (this.shouldRequestAppUpInfo(nowTime)) {
            if(Logging.isDebugLogging()){
                Logging.i(TAG, "getHci getAppUpInfo");
            }
            ReqItem reqItem = new ReqItem();
            reqItem.cmd = "6017";
            reqItem.pver = "3.0";
            // This lastreqtime is the local last-request time in ms as text. Most other items send
            // back a timestamp that handleHciResponse stored from a server response.
            reqItem.lastreqtime = String.valueOf(AssistSettings.getLastGetAppUpInfoTime());

            // The update manager is created here when missing, because it supplies the
            // installed-app list. An empty list adds no item and stores no time.
            if (this.appUpdateManager == null) {
                this.appUpdateManager = new AppUpdManager(this.context, this.pbRequestManager);
            }

            List<GetAppUpInfoProtos.InstalledAppInfo> installedApps = this.appUpdateManager.getInstalledApps();
            if ((installedApps != null) && !installedApps.isEmpty()) {
                byte[] data = this.pbRequestManager.getAppUpInfoData(installedApps, connID);
                if (data != null) {
                    try {
                        reqItem.data = data;
                        reqItems.add(reqItem);
                        AssistSettings.setLastGetAppUpInfoTime(nowTime);
                        this.appUpInfoRequested = false;
                    } catch (Exception e) {
                    }
                }
            }
        }

        // 更新候选广告词
        if (this.canRequestCandidateAdWord()) {
            if(Logging.isDebugLogging()){
                Logging.i(TAG, "getHci getCandidateAdWord");
            }
            ReqItem reqItem = new ReqItem();
            reqItem.cmd = "100810";
            reqItem.pver = "3.0";
            reqItem.lastreqtime = AssistSettings.getLastGetHciCandidateAdWordTime();

            byte[] adWordData = this.pbRequestManager.getResFileData(
                    38, RunConfig.getCandidateAdWordTimeStamp(), -1, connID);
            if (adWordData != null) {
                try {
                    reqItem.data = adWordData;
                    reqItems.add(reqItem);
                    // The ad-word time is stored as text built from the ms value.
                    AssistSettings.setLastGetHciCandidateAdWordTime(nowTime + "");
                } catch (Exception e) {
                }
            }
        }

        // 整体参数部分
        if (!reqItems.isEmpty()) {
            // Sent to the "hci" address; onResult handles the combined HCIResponse under type 68.
            this.pbRequestManager.getHci(UrlAddresses.getUrlNonblocking("hci"), "", reqItems, connID);
            AssistSettings.setLastCheckHciTime(nowTime);
        }
    }

    public void onAppInfoList(ArrayList<ClientInfoResult.AppInfo> list) {
    }

    /**
     * Makes sure both managers exist, then lets AppUpdManager build and send the request. This is
     * one of the two places that create appUpdateManager; applyAppUpInfo and applyAppAdInfo need
     * it.
     */
    public void requestAppUpInfo() {
        this.ensurePbRequestManager();
        if (this.appUpdateManager == null) {
            this.appUpdateManager = new AppUpdManager(this.context, this.pbRequestManager);
        }
        this.appUpdateManager.requestAppUpInfo();
    }

    /**
     * Sink for protobuf results. On an error or null result, type 67 clears the app-ad state by
     * passing null, type 60 logs a failed op event, and every other type is dropped. Successful
     * results are cast by type, and most are re-serialised with MessageNano.toByteArray and
     * forwarded, so resultManager receives bytes rather than objects.
     */
    @Override
    public void onResult(int errorCode, Object resultObject, long postDate, int requestType) {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "requestType = " + requestType + ", errorCode = " + errorCode + ", result = " + resultObject);
        }

        if (errorCode != 0 || resultObject == null) {
            if (67 == requestType) {
                this.applyAppAdInfo(null);
            }
            if (requestType == 60) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("opcode", "FT21000");
                params.put("d_res", "d_fail");
                LogAgent.collectOpLog(params, "oplog_settle");
            }
            return;
        }

        switch (requestType) {
            case 68:
                HCIResponse hciResponse = (HCIResponse) resultObject;
                // For the combined response, per-item timestamps are stored first, then the server
                // hosts from the common header, and then the whole response is forwarded as bytes.
                this.handleHciResponse(errorCode, hciResponse, postDate, requestType);

                this.applyServerHosts(hciResponse.base);
                byte[] hci = MessageNano.toByteArray(hciResponse);
                this.resultManager.onResultBytes(errorCode, hci, postDate, requestType);
                break;
            case 20:
                this.handleNoticeResponse(errorCode, resultObject, postDate, requestType);
                break;
            case 36:
                // For a config result: apply the config, then start the one-time storage analysis,
                // then forward an empty byte array as a completion signal. Last, the ad controller
                // is started or stopped from the switch 110096 just applied.
                this.handleConfigResponse(errorCode, resultObject, postDate, requestType);

                this.checkStorageAnalyze();
                this.resultManager.onResultBytes(errorCode, new byte[0], postDate, requestType);
                this.applyAdConfig();
                break;
            case 34:
                GetThemeProtos.ThemeResponse theme = (GetThemeProtos.ThemeResponse) resultObject;
                byte[] themeData = MessageNano.toByteArray(theme);
                this.resultManager.onResultBytes(errorCode, themeData, postDate, requestType);
                break;
            case 38:
                PluginProtos.PluginResponse plugin = (PluginProtos.PluginResponse) resultObject;
                byte[] pluginData = MessageNano.toByteArray(plugin);
                this.resultManager.onResultBytes(errorCode, pluginData, postDate, requestType);
                break;
            case 95:
                this.applyAppUpInfo((AppUpInfo) resultObject);
                break;
            case 67:
                GetAppAdProtos.AppAdResponseInfo appAdInfo = (GetAppAdProtos.AppAdResponseInfo) resultObject;
                this.applyAppAdInfo(appAdInfo);
                break;
            case 74:
                this.handleResFileResponse(errorCode, resultObject, postDate, requestType);
                break;
            case 25:
                GetClassifyDict.ThesaurusResponse thesaurus = (GetClassifyDict.ThesaurusResponse) resultObject;
                byte[] thesaurusData = MessageNano.toByteArray(thesaurus);
                this.resultManager.onResultBytes(errorCode, thesaurusData, postDate, requestType);
                break;
            case 94:
                // The object is passed to resultListener unchanged, without a null check.
                this.resultListener.onResult(errorCode, resultObject, postDate, requestType);
                break;
            case 60:
                // The search-suggestion plan time is stored before the response is forwarded.
                AssistSettings.setSearchSugPlanUpTime(System.currentTimeMillis());
                SearchSugConfigProtos.QuerySugConfigResponse config = (SearchSugConfigProtos.QuerySugConfigResponse) resultObject;
                byte[] configData = MessageNano.toByteArray(config);
                this.resultManager.onResultBytes(errorCode, configData, postDate, requestType);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while adController is null. Otherwise switch 110096 equal to 1 starts it, and
     * any other value stops it.
     */
    private void applyAdConfig() {
        if (this.adController == null) {
            return;
        }

        if (BlcConfig.getConfigValue("110096") == 1) {
            this.adController.start(this.context);
        } else {
            this.adController.stop(this.context);
        }
    }


    /**
     * 对网络响应的Notice进行处理
     *
     * @param errorCode
     * @param resultObject
     * @param postDate
     * @param requestType
     */
    private void handleNoticeResponse(int errorCode, Object resultObject, long postDate, int requestType) {
        // 网络响应结果正确
        if (errorCode == 0
        // 是否拿到了正确的notice结果
                && resultObject != null
                && resultObject instanceof GetNoticeProtos.GetNoticeResponse) {
            // Converts a GetNoticeResponse into NotifyInfo through PbResultHelper and hands a
            // successful result to handleNotifyInfo. Anything else, including a response of
            // another class, is ignored.
            BasicInfo result = PbResultHelper
                    .getNotifyInfo((GetNoticeProtos.GetNoticeResponse) resultObject);
            // 解析出业务数据，判断业务处理是否成功
            if (result != null && result.isSuccessful()) {
                this.handleNotifyInfo((NotifyInfo) result);
            }
        }
    }

    /**
     * 响应Config接口返回的数据，运用返回的数据
     *
     * @param errorCode    网络错误码
     * @param resultObject Config 返回的数据
     * @param postDate     请求发出的日期
     * @param requestType  请求的Type
     */
    private void handleConfigResponse(int errorCode, Object resultObject,
                                      long postDate, int requestType) {
        // Server hosts are applied first. The string config store is then cleared even when the
        // response has no config items, so an empty list wipes string settings. Config items are
        // split by BlcUtils into integer and string maps and stored. Caller and URLs come after,
        // because applyServerUrls reads the string store, and the pending config callback is
        // finished last.
        if (resultObject != null
                && resultObject instanceof GetConfigProtos.GetConfigResponse) {
            GetConfigProtos.GetConfigResponse response = (GetConfigProtos.GetConfigResponse) resultObject;

            // 处理服务器地址信息
            if (response.base != null) {
                applyServerHosts(response.base);
            }

            // 释放已存储的Config带字符类型的黑白名单。
            BlcConfig.clearBlcConfigString();

            if ((response.config != null) && (response.config.length > 0)) {
                TreeMap<String, Integer> blcTreeMap = new TreeMap<String, Integer>();
                TreeMap<String, String> blcConfigStringMap = new TreeMap<String, String>();
                // 将config项拆分成两个map进行处理
                BlcUtils.resolveGetConfigConfig("OperationResultFactory", blcTreeMap, blcConfigStringMap, response.config);
                if (blcTreeMap != null && blcTreeMap.size() > 0) {
                    BlcConfig.setBlcConfig(blcTreeMap);

                    BlcConfigCheckLogCollect.collectGetConfigOpLog(blcTreeMap);
                    BlcConfigCheckLogCollect.setLastGetCopnfigTime(System.currentTimeMillis());
                }

                if (blcConfigStringMap != null && blcConfigStringMap.size() > 0) {
                    BlcConfig.setBlcConfigString(blcConfigStringMap);
                }

            }

            this.applyCallerAndUrls(response.caller);

            if (configCallBack != null) {
                configCallBack.onRequestFinish();
                configCallBack = null;
            }
        }
    }

    private void applyCallerAndUrls(String caller) {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return;
        }
        // 检查取到的caller数据
        if (!TextUtils.isEmpty(caller)) {
            AssistSettings.setTerminalCaller(caller);
            this.appConfig.setCaller(caller);
        }
        this.applyServerUrls();
    }

    /**
     * 更新配置中的ServerHost信息
     *
     * @param commonResponse 公共请求返回的数据
     */
    private void applyServerHosts(CommonResponse commonResponse) {
        // Replaces the known server hosts only when the response carries at least one; otherwise
        // the current list is kept. Each host's comma-separated ipList becomes a list under its
        // domain, so "a,b" becomes [a, b]. The HTTP DNS trust map is then rebuilt from the new
        // list.
        if ((commonResponse != null) && (commonResponse.serverHosts != null)
                && (commonResponse.serverHosts.length > 0)) {
            // 清空当前的ServerHosts信息
            this.appConfig.clearServerHosts();
            Host host;
            List<String> lsIps;
            String[] ips;
            ServerHostInfo serverHostInfo;
            for (int index = 0, count = commonResponse.serverHosts.length; index < count; index++) {
                host = commonResponse.serverHosts[index];
                // 将ipList 进行拆分成ip列
                ips = host.ipList.split(",");
                if (ips.length > 0) {
                    lsIps = new ArrayList<String>();
                    int len = ips.length;
                    for (int i = 0; i < len; i++) {
                        lsIps.add(ips[i]);
                    }
                    serverHostInfo = new ServerHostInfo(host.domain, lsIps);
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "commonResponse.getServerHosts, domain = " + host.domain + ", ips = " + lsIps);
                    }
                    this.appConfig
                            .addServerHost(serverHostInfo);
                }
            }
            this.applyHttpDnsHosts();
        }
    }

    /**
     * With switch 010056 on, gives the HTTP DNS service a map from domain to IP list, built from
     * appConfig's hosts with null entries skipped; with it off, only logs. When a domain appears
     * twice, the later list wins, as HashMap.put replaces.
     */
    private void applyHttpDnsHosts() {
        if (BlcConfig.getConfigValue("010056") != 1) {
            if(Logging.isDebugLogging()) {
                Logging.d(TAG, "http_dns blc closed");
            }
        } else {
            if(Logging.isDebugLogging()) {
                Logging.d(TAG, "http_dns blc open");
            }
            List<ServerHostInfo> serverHostList = this.appConfig.getIpLists();
            Map<String, List<String>> ipMap = new HashMap<String, List<String>>();
            if (serverHostList != null) {
                for (ServerHostInfo serverHostInfo : serverHostList) {
                    if (serverHostInfo != null) {
                        ipMap.put(serverHostInfo.domain, serverHostInfo.ipList);
                    }
                }
            }
            HttpDnsFactory.getService(this.context, HttpDnsHelper.useDripHttpDns()).setTrustIpMap(ipMap);
        }
    }

    /**
     * Walks the combined response, skipping items with no cmd or data. For each known command it
     * stores the response-level server timestamp into that feature's setting, and most of these go
     * back as lastreqtime in the next requestHci. Bundle updates (6016) are parsed and passed to
     * resultListener, and app-update data (6017) is parsed and applied. A parse failure skips only
     * that item.
     */
    private void handleHciResponse(int errorCode, HCIResponse response, long postDate, int requestType) {
        // 调试信息
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleHci()");
        }

        RespItem item = null;
        ArrayList<RespItem> items = null;

        if (response != null) {
            if (response.items != null && response.items.length > 0) {
                items = new ArrayList<RespItem>();
                for (RespItem respItem : response.items) {
                    items.add(respItem);
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "handleHci() item = " + respItem);
                    }
                }
            }

            if (items != null && !items.isEmpty()) {
                for (int index = 0, count = items.size(); index < count; index++) {
                    item = items.get(index);
                    if (item == null || item.cmd == null || item.data == null) {
                        continue;
                    }

                    String cmdStr = item.cmd;
                    if ("1003".equals(cmdStr)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci() setLastGetHciVersionTime " + response.timestamp);
                        }
                        AssistSettings.setLastGetHciVersionTime(response.timestamp);
                    } else if ("6016".equals(cmdStr)) {
                        try {
                            BundleUpdateResponse bundleUpdateResponse = BundleUpdateResponse.parseFrom(item.data);
                            if (Logging.isDebugLogging()) {
                                Logging.d(TAG, "handleHci() setLastGetHciBundleTime " + response.timestamp);
                            }
                            AssistSettings.setLastGetHciBundleTime(response.timestamp);
                            this.resultListener.onResult(errorCode, bundleUpdateResponse, postDate, requestType);
                        } catch (InvalidProtocolBufferNanoException e) {
                        }
                    } else if ("100810".equals(cmdStr)) {
                        // 资源文件类命令，按文件类型分别记录时间
                        try {
                            // Resource-file items share one command, and the inner type picks
                            // which timestamp to store. 4, 13, 31 and 35 go to AssistSettings. 34
                            // and 38 go to RunConfig, where requestGameList and
                            // checkCandidateAdWord read them. Other types are ignored.
                            GetResFileProtos.ResFileResponse resFileResponse = GetResFileProtos.ResFileResponse
                                    .parseFrom(item.data);
                            if (resFileResponse != null) {
                                switch (resFileResponse.type) {
                                    case 4:
                                        if (Logging.isDebugLogging()) {
                                            Logging.d(TAG, "handleHci() setLastGetHciHotwordTime " + response.timestamp);
                                        }
                                        AssistSettings.setLastGetHciHotwordTime(response.timestamp);
                                        break;
                                    case 13:
                                        if (Logging.isDebugLogging()) {
                                            Logging.d(TAG, "handleHci() setLastGetHciAitalkTime " + response.timestamp);
                                        }
                                        AssistSettings.setLastGetHciAitalkTime(response.timestamp);
                                        break;
                                    case 31:
                                        if (Logging.isDebugLogging()) {
                                            Logging.d(TAG, "handleHci() setLastGetHciRnnTime " + response.timestamp);
                                        }
                                        AssistSettings.setLastGetHciRnnTime(response.timestamp);
                                        break;
                                    case 34:
                                        if (Logging.isDebugLogging()) {
                                            Logging.d(TAG, "handleHci() setLastGetHciGameListTime " +
                                                    response.timestamp);
                                        }
                                        RunConfig.setOnlineGameListTimeStamp(response.timestamp);
                                        break;
                                    case 35:
                                        if (Logging.isDebugLogging()) {
                                            Logging.d(TAG, "handleHci() setLastGetHciAiTime " + response.timestamp);
                                        }
                                        AssistSettings.setLastGetHciAiTime(response.timestamp);
                                        break;
                                    case 38:
                                        if (Logging.isDebugLogging()) {
                                            Logging.d(TAG, "handleHci() setCandidateAdWordTime " +
                                                    response.timestamp);
                                        }
                                        RunConfig.setCandidateAdWordTimeStamp(response.timestamp);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            if (Logging.isDebugLogging()) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("6006".equals(cmdStr)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci() setLastGetHciSearchTime " + response.timestamp);
                        }
                        AssistSettings.setLastGetHciSearchTime(response.timestamp);
                    } else if ("100802".equals(cmdStr)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci() setLastGetHciThemeTime " + response.timestamp);
                        }
                        AssistSettings.setLastGetHciThemeTime(response.timestamp);
                    } else if ("100805".equals(cmdStr)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci() setLastGetHciPluginTime " + response.timestamp);
                        }
                        AssistSettings.setLastGetHciPluginTime(response.timestamp);
                    } else if ("9004".equals(cmdStr)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci() setLastGetHciPermissionTime " + response.timestamp);
                        }
                        AssistSettings.setLastGetHciPermissionTime(response.timestamp);
                    } else if ("9007".equals(cmdStr)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci() setLastGetHciGetDCTime " + response.timestamp);
                        }
                    } else if ("100807".equals(cmdStr)) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci() setLastGetDistrictDictTime " + response.timestamp);
                        }
                        AssistSettings.setLastGetHciDistrictDictTime(response.timestamp);
                    } else if ("6017".equals(cmdStr)) {
                        // 解析应用更新数据。
                        try {
                            GetAppUpInfoProtos.GetAppUpInfoResponse appUpInfo = GetAppUpInfoProtos.GetAppUpInfoResponse.parseFrom(item.data);
                            AppUpInfo info = PbResultHelper.getAppUpInfo(appUpInfo);
                            this.applyAppUpInfo(info);
                            if (Logging.isDebugLogging()) {
                                Logging.d(TAG, "handleHci() setLastGetAppUpInfoTime " + response.timestamp);
                            }
                        } catch (InvalidProtocolBufferNanoException e) {
                            if (Logging.isDebugLogging()) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 解析 ResFileResult 的信息项
     *
     * @param errorCode   网络错误码
     * @param result      解析后的网络返回内容
     * @param postDate    请求发送的时间
     * @param requestType 请求类型
     */
    private void handleResFileResponse(int errorCode, Object result, long postDate, int requestType) {
        // Re-serialises the resource-file response and forwards it to resultManager whatever its
        // type. The cast sits inside the try, so a result of another class is only logged in debug
        // builds.
        try {
            GetResFileProtos.ResFileResponse resFileResponse = (GetResFileProtos.ResFileResponse) result;
            switch (resFileResponse.type) {
                case 32:
                    byte[] emoticonData = MessageNano.toByteArray(resFileResponse);
                    this.resultManager.onResultBytes(errorCode, emoticonData, postDate, requestType);
                    break;
                case 33:
                    byte[] fastReplyData = MessageNano.toByteArray(resFileResponse);
                    this.resultManager.onResultBytes(errorCode, fastReplyData, postDate, requestType);
                    break;
                case 38:
                    byte[] adWordData = MessageNano.toByteArray(resFileResponse);
                    this.resultManager.onResultBytes(errorCode, adWordData, postDate, requestType);
                    break;
                default:
                    byte[] resFileData = MessageNano.toByteArray(resFileResponse);
                    this.resultManager.onResultBytes(errorCode, resFileData, postDate, requestType);
                    break;
            }
        } catch (Exception ex) {
            if (Logging.isDebugLogging()) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 应用更新项
     *
     * @param appInfo
     */
    private void applyAppUpInfo(AppUpInfo appInfo) {
        // Dropped while appUpdateManager is null; it exists only after requestAppUpInfo, or after
        // requestHci reached its app-update section.
        if (this.appUpdateManager != null) {
            this.appUpdateManager.sendAppUpInfo(appInfo);
        }
    }

    /**
     * Dropped while appUpdateManager is null; a null argument is passed through to clear the ad
     * state after a failed request.
     */
    private void applyAppAdInfo(GetAppAdProtos.AppAdResponseInfo appAdResponseInfo) {
        if (this.appUpdateManager != null) {
            this.appUpdateManager.sendAppAdResponse(appAdResponseInfo);
        }
    }

    @Override
    public void onResultBytes(int errorCode, byte[] resultBytes, long postDate, int requestType) {
    }

    /**
     * Returns the UTF-8 decoded string, or null on any failure; callers treat null as no address.
     * URLDecoder turns "a%20b" and "a+b" both into "a b". NoSuchMethodError is an Error rather
     * than an Exception, so it needs its own catch.
     */
    private static String decodeUrl(String sourceUrl) {
        String destinationUrl = null;
        try {
            destinationUrl = URLDecoder.decode(sourceUrl, "UTF-8");
        } catch (Exception e) {

        } catch (NoSuchMethodError e) {

        }
        return destinationUrl;
    }

    /**
     * 检查在线快捷回复
     */
    public void checkOnlineFastReply() {
        // Runs on demand and keeps no timestamp. Every call with privacy on and a callback present
        // sends resource type 33, whose result handleResFileResponse forwards.
        if (this.canRequestFastReply()) {
            // 调试信息
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "checkOnlineFastReply");
            }
            this.ensurePbRequestManager();
            this.pbRequestManager.getResFile(
                    UrlAddresses.getUrlNonblocking("operationblc"),
                    33,
                    this.assistCallback.getOnlineFastReplyTimeStamp(),
                    -1);
        }
    }

    /**
     * Requests resource type 38 with the RunConfig timestamp that handleHciResponse updates, then
     * stores the local check time used by the one-day window.
     */
    public void checkCandidateAdWord() {
        if (this.canRequestCandidateAdWord()) {
            // 调试信息
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "checkCandidateAdWord");
            }
            this.ensurePbRequestManager();
            this.pbRequestManager.getResFile(
                    UrlAddresses.getUrlNonblocking("operationblc"),
                    38,
                    RunConfig.getCandidateAdWordTimeStamp(),
                    -1);

            AssistSettings.setLastGetCandidateAdWordTime(System.currentTimeMillis());
        }
    }

    /**
     * Compares appConfig's version and channel with the stored pair; a missing current value or an
     * unchanged pair stops here. On a change it stores the new pair first and forces a config
     * request. It then empties both stored bundle service times, so the next bundle payload in
     * requestHci is built without one.
     */
    private void checkAfterVersionChange() {
        // 调试信息
        if(Logging.isDebugLogging()){
            Logging.d(TAG, "checkAfterVersionChange");
        }

        String myVersion = this.appConfig.getVersion();
        String myDf = this.appConfig.getChannelId();
        if ((myVersion == null) || (myDf == null)) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "checkAfterVersionChange myVersion = " + myVersion + ", myDf = " + myDf);
            }
            return;
        }

        String lastVersion = AssistSettings.getString("current_version");
        String lastDf = AssistSettings.getString("current_df");
        if (TextUtils.equals(myVersion, lastVersion) && TextUtils.equals(myDf, lastDf)) {
            // 调试信息
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "checkAfterVersionChange lastVersion = " + lastVersion + ", lastDf = " + lastDf);
            }
            return;
        }

        AssistSettings.setString("current_version", myVersion);
        AssistSettings.setString("current_df", myDf);
        this.doRequestConfig(null, true, "version_changed_trigger");
        AssistSettings.setLastGetBundleServiceTime("");
        AssistSettings.setLastGetBundleServiceTimeTemp("");
    }

    /**
     * Needs only privacy and a callback; there is no time window.
     */
    private boolean canRequestEmoticon() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }
        if (this.assistCallback == null) {
            return false;
        }
        return true;
    }

    /**
     * Needs only privacy and a callback; there is no time window.
     */
    private boolean canRequestFastReply() {
        if (!PrivacyAuthManager.isBackgroundOpEnabled()) {
            return false;
        }

        if (this.assistCallback == null) {
            return false;
        }
        return true;
    }

    /**
     * Needs at least one day (86,400,000 ms) since the last check, appConfig.isBlcBackground() and
     * a callback; it is gated by the background flag rather than the privacy check.
     */
    private boolean canRequestCandidateAdWord() {
        boolean intervalOk = (System.currentTimeMillis() - AssistSettings
                .getLastGetCandidateAdWordTime()) >= 86400000L;

        return intervalOk && this.appConfig.isBlcBackground()
                && this.assistCallback != null;
    }

    /**
     * 检查在线表情
     */
    public void checkOnlineEmoticon() {
        // Like checkOnlineFastReply, it keeps no timestamp, so each qualifying call sends resource
        // type 32.
        if (this.canRequestEmoticon()) {
            // 调试信息
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "checkOnlineEmoticon");
            }
            this.ensurePbRequestManager();
            this.pbRequestManager.getResFile(
                    UrlAddresses.getUrlNonblocking("operationblc"),
                    32,
                    this.assistCallback.getOnlineEmoticonTimeStamp(),
                    -1);
        }
    }

    /**
     * Starts the storage analysis only while the stored last-analysis time is 0 or less. Once any
     * positive time is stored, later config results skip it.
     */
    private void checkStorageAnalyze() {
        long lastAnalyzeTime = AssistSettings.getLong("last_storage_analyze_time");
        if (lastAnalyzeTime > 0) {
            if(Logging.isDebugLogging()){
                Logging.d(TAG, "last storage analyze time = " + TimeUtils.getSimpleDateFormatTime(lastAnalyzeTime));
            }
            return;
        }

        StorageSpaceAnalyzer.start(this.context, new StorageAnalyzeReporter(this));
    }

    /**
     * Handles a click on the app-update notice. The extras' class loader is set to AppUpInfo's
     * before reading, since the default loader may not resolve that Parcelable class. A valid item
     * increments the count that isAppUpRequestAllowed compares with 3, opens settings on the
     * update page with a copy of the info, and logs an op event. Any exception is swallowed.
     */
    void handleNoticeAppUpdClick(Intent intent) {
        if(Logging.isDebugLogging()){
            Logging.d(TAG, "handleNoticeAppUpdClick");
        }

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    bundle.setClassLoader(AppUpInfo.class.getClassLoader());
                    Parcelable parcelable = bundle.getParcelable("data");
                    if ((parcelable != null) && (parcelable instanceof AppUpInfo)) {
                        AssistSettings.setNotProcessAppUpdCount(AssistSettings.getNotProcessAppUpdCount() + 1);

                        // 启动应用更新页面
                        Intent settingIntent = SettingLauncher.getIntent(this.context, null, 19473);
                        if (settingIntent != null) {
                            settingIntent.putExtra("back_view", R.id.software_update_page);
                            Bundle data = new Bundle();
                            data.putParcelable("data", new AppUpInfo((AppUpInfo) parcelable));
                            settingIntent.putExtras(data);
                            this.context.startActivity(settingIntent);
                        }

                        if(Logging.isDebugLogging()){
                            Logging.d(TAG, "handleNoticeAppUpdClick Logger");
                        }
                        Map<String, String> params = new TreeMap<String, String>();
                        params.put("opcode", "FT87008");
                        LogAgent.collectOpLog(params, "oplog_settle");
                    }
                } catch (Exception ex) {
                }
            }
        }
    }
}
