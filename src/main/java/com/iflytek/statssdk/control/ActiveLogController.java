/*
 * Decides when the accumulated active-event statistics are uploaded, and applies what a finished
 * upload returns. Events passed to recordActiveEvent are merged into an ActiveLog store and
 * persisted through LogSettings. handleCheckUploadActive then gates the upload on the activity
 * switch, pending handler messages, channel, uid, network, two time intervals and a blocking
 * window before handing the log to RequestHelper. RequestHelper reports back through onResponse,
 * which forwards to the IUploadCallback, and handleUploadEnd2 stores a successful task's results.
 * Timing state is split between in-memory fields and LogSettings keys, and handler messages 17 and
 * 18 space out the attempts.
 */
package com.iflytek.statssdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.statssdk.env.AppEnvironment2;
import com.iflytek.statssdk.env.RequestHelper;
import com.iflytek.statssdk.config.LogConfiguration;
import com.iflytek.statssdk.entity.ActiveLog;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;
import com.iflytek.statssdk.entity.pb.nano.ActiveProtos;
import com.iflytek.statssdk.interfaces.IStatsDataInterface;
import com.iflytek.statssdk.interfaces.IUploadCallback;
import com.iflytek.statssdk.util.StatsLogger;
import com.iflytek.statssdk.upload.ActiveUploadTask;
import com.iflytek.statssdk.upload.OnRequestEndListener;
import com.iflytek.statssdk.upload.UploadTimeCalculator;

import java.util.Arrays;
import java.util.Map;

final class ActiveLogController implements OnRequestEndListener {
    private Context context;
    private StatsLogHandler handler;
    private ActiveLog activeEventStore;
    private IUploadCallback listener;

    // 是否有活跃事件等待上传
    private boolean pendingActiveEvent = false;
    // 上次Active Log上传时间
    private long lastActiveUploadTime;

    // 记录本次开始屏蔽时间
    private long blockStartTime = 0;
    // 记录本次屏蔽结束时间
    private long blockEndTime = 0;

    /**
     * Restores the stored active-event state from LogSettings and runs the version check at once,
     * so a changed app or bundle version queues message 18 during construction.
     */
    ActiveLogController(Context context, StatsLogHandler handler, IUploadCallback listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        if (activeEventStore == null) {
            activeEventStore = new ActiveLog(context, LogSettings.getActiveLogString());
        }
        checkVersionChange();
    }

    /**
     * Compares the current app version and an MD5 of the bundle info with the values saved on the
     * last run. On the first run the saved values are null, so a non-null version counts as a
     * change. A missing channel id returns before anything is saved, so the comparison is repeated
     * on the next call.
     */
    final void checkVersionChange() {
        if (StringUtils.isEmpty(AppEnvironment2.getInstance().getChannelId())) { // 没有渠道号，是错误状态
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLogController", "checkVersionChange | channel has not set yet");
            }
            return;
        }
        String currentAppVersion = AppEnvironment2.getInstance().getAppVersion(); // 获取当前程序版本
        String lastAppVersion = LogSettings.getString("current_version", null); // 获取历史程序版本
        String currentBundleInfo = AppEnvironment2.getInstance().getBundleInfo(); // 获取当前bundle信息
        // A null bundle info is saved as the empty string, and only the hash is kept here, never
        // the raw info.
        String currentBundleMd5 = currentBundleInfo == null ? "" : Md5Utils.md5Encode(currentBundleInfo); // 获取bundle信息md5
        String lastBundleInfoMd5 = LogSettings.getString("current_bundle", null); // 获取历史bundle信息md5
        if (!StringUtils.isEquals(currentAppVersion, lastAppVersion)
                || !StringUtils.isEquals(currentBundleMd5, lastBundleInfoMd5)) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLogController", "upload activeLog because app version or bundle version changed");
            }
            // Resets the config time that later uploads pass to RequestHelper. The new version and
            // hash are saved before message 18 is queued, so the next check finds them equal and
            // does not trigger again.
            LogSettings.setString("last_get_config_time", "");
            // 记录本次程序、bundle信息
            LogSettings.setString("current_version", currentAppVersion);
            LogSettings.setString("current_bundle", currentBundleMd5);
            handler.sendEmptyMessage(18); // 触发立即上传程序信息
            // Emergency limits from the previous version are dropped together with their persisted
            // copy.
            EmergencyController.clearConfig(); // 清除紧急控制过滤配置
        }
    }

    /**
     * Persists the store only when updateStats reports a change. pendingActiveEvent stays true
     * across calls until an upload request is accepted, and while it is true checkInterval is
     * false. For example, right after a change only the preconditions and the block window can
     * hold the upload back.
     */
    final void recordActiveEvent(String eventId, Map<String, Boolean> map) {
        boolean isChanged = activeEventStore.updateStats(eventId, map);
        if (isChanged) { // 数据有更新，再进行持久化
            LogSettings.setActiveLogString(activeEventStore.toSaveJsonString());
        }
        pendingActiveEvent |= isChanged; // 标示是否有日志等待上传
        // 是否要进行上传
        handleCheckUploadActive("onActiveEvent", !pendingActiveEvent, true);
    }

    /**
     * 上传活跃event数据
     * 
     * @param from
     *            调用来源
     * @param checkInterval
     *            是否检查上传时间间隔
     * @param checkBlock
     *            是否检查屏蔽时间
     */
    final boolean handleCheckUploadActive(String from, boolean checkInterval, boolean checkBlock) {
        boolean result = false;

        if (Logging.isDebugLogging()) {
            StatsLogger.debug("ActiveLogController", "handleCheckUploadActive | from=" + from + ", checkInterval="
                    + checkInterval);
        }

        // With the switch off nothing is scheduled, so no later message 17 is queued by this path
        // either.
        if (!AppEnvironment2.getInstance().isActiveBlcEnable()) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLogController", "handleCheckUploadActive | blc not enable");
            }
            return result;
        }

        // A queued message 18 already stands for an upload that skips the interval checks. This
        // call gives way to it, returning false without scheduling message 17.
        if (handler.hasMessages(18)) {
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLogController",
                        "checkUploadActiveLog | there has another uncheckinterval task in handler, discard this task");
            }
            return result;
        }

        if (!handler.hasMessages(17)) { // 发起上传日活的下次检测
            // Math.random() is in [0,1), so the delay ranges from 12 h up to just under 24 h. For
            // example, 0.5 gives 6 h + 12 h = 64,800,000 ms, and the cast truncates any fraction.
            long delayTime = (long) (12 * Math.random() * 60 * 60 * 1000) + 12 * 60 * 60 * 1000;
            handler.sendEmptyMessageDelayed(17, delayTime); // 12~24小时检测一次
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLogController", "trigger next CheckUploadActive after " + delayTime / 60000L
                        + " minutes");
            }
        }

        // These three preconditions only log and fall through to return false; message 17 was
        // already queued above, so a later check still happens.
        if (!activeEventStore.isActivated()) { // 没有渠道信息则不上传活跃日志
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLogController", "checkUploadActiveLog | channel has not set yet");
            }
        } else if (!UidManager.getInstance().hasUid()) { // 没有uid信息则不上传活跃日志
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLogController", "checkUploadActiveLog | has no uid");
            }
        } else if (!NetworkUtils.isNetworkAvailable(context)) { // 没有网络则不上传活跃日志
            if (Logging.isDebugLogging()) {
                StatsLogger.debug("ActiveLogController", "checkUploadActiveLog | has no network");
            }
        } else {
            // Two clocks are checked, and both intervals must have elapsed.
            // last_upload_active_time is written below whenever a request is accepted, while
            // last_upload_active_success_time is written only in handleUploadEnd2 for a successful
            // task.
            if (checkInterval) { // 如果需要判断时间，进行时间间隔判断
                // 检查最小上传间隔
                if (!UploadTimeCalculator.isIntervalElapsed(LogSettings.getLong("last_upload_active_time"),
                        LogConfiguration.getActiveCheckIntervalMillis())) {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.debug("ActiveLogController", "checkUploadActiveLog | within min interval");
                    }
                    return result;
                }
                // 检查日志上传间隔
                if (!UploadTimeCalculator.isIntervalElapsed(LogSettings.getLong("last_upload_active_success_time"),
                        LogConfiguration.getActiveUploadIntervalMillis())) {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.debug("ActiveLogController", "checkUploadActiveLog | within upload interval");
                    }
                    return result;
                }
            }

            // The window is exclusive at both ends, and with both bounds at 0 no time falls inside
            // it, so the delay is queried again. Example: at time T with a 300000 ms delay, the
            // window becomes T..T+300000 and message 17 is posted for T+300000. Calls inside that
            // window return false without querying.
            if (checkBlock) {
                long currentTime = System.currentTimeMillis();
                // 仍处于本次屏蔽时间内则不上传，否则再次获取屏蔽时间
                if (currentTime > blockStartTime && currentTime < blockEndTime) {
                    return result;
                } else {
                    // 获取屏蔽时间
                    long blockTime = UploadTimeCalculator.getRemainingDelayMillis("1018", currentTime);
                    // 如果屏蔽时间不为0，则设置定时
                    if (0L != blockTime) {
                        // 记录本次屏蔽开始时间和结束时间
                        blockStartTime = currentTime;
                        blockEndTime = currentTime + blockTime;
                        // 等待屏蔽时间之后再上传
                        handler.sendEmptyMessageDelayed(17, blockTime);
                        return result;
                    } else {
                        blockStartTime = 0;
                        blockEndTime = 0;
                    }
                }
            }

            // 距上次上传已跨天，则清空上次获取配置时间
            if (lastActiveUploadTime != 0
                    && Math.abs(TimeUtils.getDayInterval(lastActiveUploadTime, System.currentTimeMillis())) > 0) {
                LogSettings.setString("last_get_config_time", "");
            }

            String useLog = activeEventStore.getUploadLogString();
            RequestHelper requestHelper = new RequestHelper(this);
            result = requestHelper.uploadActiveLog(useLog, LogSettings.getLastGetConfigTime());

            // true only means the request was accepted; it clears the pending flag and records the
            // attempt time. The server's success is judged separately in handleUploadEnd2.
            if (result) {
                pendingActiveEvent = false;
                long currentTime = System.currentTimeMillis();
                if (Logging.isDebugLogging()) {
                    StatsLogger.debug("ActiveLogController", "uploadActiveLog | time = " + currentTime);
                }
                lastActiveUploadTime = currentTime;
                LogSettings.setLong("last_upload_active_time", currentTime);
            }

        }

        return result;
    }

    @Override
    public final void onResponse(ActiveUploadTask task, InterfaceMonitorLog accessLog) {
        if (task != null) {
            listener.onUploadEnd(task);
            listener.onRequestResult(task.emergencyConfig);
        }
        listener.onMonitorLog(accessLog);
    }

    /**
     * Applies a successful task's results; a failed or null task changes nothing. Each server
     * field is stored only when non-empty, so an empty reply keeps the previous config time, uid
     * and phone number.
     */
    final void handleUploadEnd2(ActiveUploadTask task) {
        if (task != null && task.isSuccess()) {
            LogSettings.setLong("last_upload_active_success_time", System.currentTimeMillis());

            if (!TextUtils.isEmpty(task.getConfigTime())) { // 更新服务器返回时间
                LogSettings.setString("last_get_config_time", task.getConfigTime());
            }

            if (!StringUtils.isEmpty(task.getUid())) { // 更新服务器下发的uid
                UidManager.getInstance().setUid(context, task.getUid());
            }

            if (!StringUtils.isEmpty(task.getPhoneNo())) {
                AppEnvironment2.getInstance().setPhoneNo(task.getPhoneNo());
            }

            ActiveProtos.ParamConf[] confs;
            // LogConfiguration is updated first, then message 24 is sent and the DC configs are
            // handed to the data interface, so both see the new configuration.
            if (task.getParamConfs() != null
                    && (confs = (ActiveProtos.ParamConf[]) task.getParamConfs()) != null) { // 更新config数据
                // 解析活跃日志中挂载的日志配置
                LogConfiguration.updateLogOptions(Arrays.asList(confs), true);
                // 通知handler配置已更新
                handler.sendEmptyMessage(24);

                // 保存自定义字段数据
                IStatsDataInterface dataInterface = AppEnvironment2.getInstance().getDataInterface();
                if (dataInterface != null) {
                    dataInterface.onGetDcConfig(LogConfiguration.getDcConfigs());
                } else {
                    if (Logging.isDebugLogging()) {
                        StatsLogger.info("ActiveLogController", "handleUploadEnd(), dataInterface is null!");
                    }
                }
            }
        }
    }
}
