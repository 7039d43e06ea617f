/*
 * Schedules two periodic wake-up checks. Each check is gated by a BlcConfig switch and by
 * timestamps kept in AssistSettings, and then posts a delayed message to WakeUpHandler, which
 * calls back into wakeUpLinxi, checkMguardService or reportMguardStatus. The bound flag is shared
 * with LinxiServiceConnection, which clears it and unbinds. release removes pending messages and
 * drops the handler, so later checks can still update timestamps but post nothing.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

import java.util.TreeMap;

public class WakeUpManager {
    static final String TAG = WakeUpManager.class.getSimpleName();

    /**
     * Package-private because LinxiServiceConnection uses it to unbind.
     */
    Context context;
    private WakeUpHandler handler;

    /**
     * Null until checkMguardService first reads it. It is cached and sent with every report
     * afterwards.
     */
    private String manufacturer;


    public WakeUpManager(Context context) {
        this.context = context;
        handler = new WakeUpHandler(this);
    }

    public void startWakeUpChecks() {
        checkLinxiWakeUp();
        checkLieBaoWakeUp();
    }

    /**
     * Setting handler to null stops every later scheduling and report path, because each one
     * checks the handler for null first.
     */
    public void release() {
        if (handler != null) {
            handler.removeMessages(WakeUpHandler.WHAT_WAKE_LINXI);
            handler.removeMessages(WakeUpHandler.WHAT_CHECK_LIEBAO_WAKE);
            handler.removeMessages(WakeUpHandler.WHAT_REPORT_LIEBAO_PROCESS_STATUS);
            handler = null;
        }
    }

    // 启动灵犀唤醒
    public void checkLinxiWakeUp() {
        // Only a config value of exactly 1 enables this check.
        if (BlcConfig.getConfigValue("010035") != 1) {
            return;
        }

        final long lastWakeLinxiTime = AssistSettings.getLastWakeLinxiTime();
        // 72,000,000 ms is 20 hours. A last wake 19 hours ago returns here, while a last wake of
        // 0, meaning it was never recorded, passes.
        if (System.currentTimeMillis() - lastWakeLinxiTime <= 72000000L) {
            return;
        }

        // The time is saved before posting, so the 20-hour wait restarts even when the handler is
        // null or the later bind does not happen.
        AssistSettings.setLastWakeLinxiTime(System.currentTimeMillis());
        if (handler != null) {
            // Removing before sending keeps at most one pending wake message, posted to run 10
            // seconds later.
            handler.removeMessages(WakeUpHandler.WHAT_WAKE_LINXI);
            handler.sendEmptyMessageDelayed(WakeUpHandler.WHAT_WAKE_LINXI, 10000L);
        }
    }

    final void wakeUpLinxi() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "wakeUpLinxi");
        }
        // Stops when PackageUtils returns no version for the target package.
        if (PackageUtils.getAppVersion("com.iflytek.cmcc", context) == null) {
            return;
        }
        try {

            Intent intent = new Intent();
            intent.setAction("com.iflytek.component.speechrecognizer");
            intent.setPackage("com.iflytek.cmcc");
            // A new connection is built on every call, but it is used only when no bind is
            // pending.
            ServiceConnection conn = new LinxiServiceConnection(this);

            // bound blocks a second bind until the bind fails or LinxiServiceConnection clears it
            // on connect or disconnect.
            if (!bound) {
                bound = true;
                // Any Throwable from binding is caught and dropped below, so a failed bind leaves
                // no log.
                bound = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "wakeLinxi.bindService");
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Written here and by LinxiServiceConnection's callbacks.
     */
    boolean bound = false;

    private void checkLieBaoWakeUp() {
        int blcConfig = BlcConfig.getConfigValue("010071");
        // Only a value of 0 disables this check; any other value enables it, unlike the exact-1
        // test in checkLinxiWakeUp.
        if (blcConfig == 0) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "checkLieBaoWakeUp end because blcConfig = " + blcConfig);
            }
            return;
        }

        long lastWakeUp = AssistSettings.getLastAppWakeUpTime();
        long current = System.currentTimeMillis();
        // The threshold is the config value in hours, widened to long before the multiply. For
        // example, 24 gives 86,400,000 ms, and 0 gives a zero threshold that never blocks.
        if (current - lastWakeUp < BlcConfig.getConfigValue("110142") * 3600000L) { // 阈值内，不唤醒
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "checkLieBaoWakeUp end because of lastAppWakeUpTime");
            }
            return;
        }

        long lastCheck = AssistSettings.getLastAppWakeUpCheckTime();
        if (current - lastCheck < 1800000L) { // 半小时检测一次
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "checkLieBaoWakeUp end because of lastAppWakeUpCheckTime");
            }
            return;
        }

        // The check time is saved before posting, so a check counts toward the half-hour spacing
        // even when no message is sent.
        AssistSettings.setLastAppWakeUpCheckTime(current);
        if (handler != null) {
            handler.removeMessages(WakeUpHandler.WHAT_CHECK_LIEBAO_WAKE);
            handler.sendEmptyMessageDelayed(WakeUpHandler.WHAT_CHECK_LIEBAO_WAKE, 10000L);
        }
    }

    // 需要做的事情
    // 0、没有安装，则直接设置 AssistSettings.setLastAppWakeUpTime(current)，阈值内下次不再执行唤醒操作
    // 1、检测进程是否保活
    // 2、使用startService方式唤醒
    // 3、上报埋点[FT81001]
    final void checkMguardService() {
        // A missing package still records a wake time, so the 110142 threshold suppresses later
        // checks.
        if (!PackageUtils.isPackageInstalled(context, "com.cleanmaster.mguard_cn")) {
            AssistSettings.setLastAppWakeUpTime(System.currentTimeMillis());
            // 没有安装，不上报埋点
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "checkLieBaoWakeUp end because package not installed");
            }
            return;
        }
        // An already running process returns without recording a wake time, so the check repeats
        // after the next half-hour gap.
        if (PackageUtils.isProcessRunning(context, "com.cleanmaster.mguard_cn:service")) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "checkLieBaoWakeUp end because process running");
            }
            return;
        }

        try {
            // The wake time is saved before startService, so a failed start still counts. The
            // exception is swallowed, and the report below is still scheduled.
            AssistSettings.setLastAppWakeUpTime(System.currentTimeMillis());
            Intent cmIntent = new Intent();
            cmIntent.setComponent(new ComponentName("com.cleanmaster.mguard_cn", "com.cleanmaster.api.CMAPIService"));
            cmIntent.putExtra("source", context.getPackageName());
            context.startService(cmIntent);
        } catch (Exception e) {

        }

        if (handler != null) {
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = PhoneInfoUtils.getTelephoneManufacturer();
            }
            // Earlier report messages are not removed first. After 5 seconds reportMguardStatus
            // checks whether the process now runs.
            handler.sendEmptyMessageDelayed(WakeUpHandler.WHAT_REPORT_LIEBAO_PROCESS_STATUS, 5000L);
        }
    }

    final void reportMguardStatus() {
        // A running process reports suc, and anything else reports fail, both under opcode
        // FT81001.
        if (PackageUtils.isProcessRunning(context, "com.cleanmaster.mguard_cn:service")) {
            reportOpLog("FT81001", "suc", manufacturer);
        } else {
            reportOpLog("FT81001", "fail", manufacturer);
        }
    }

    private void reportOpLog(final String fullOpKey, final String status, String manufacturer) {
        // TreeMap keeps the keys sorted and accepts the manufacturer value even when it is null.
        final TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("opcode", fullOpKey);
        treeMap.put("d_ret", status);
        treeMap.put("d_manu", manufacturer);
        LogAgent.collectOpLog(treeMap);
    }


}
