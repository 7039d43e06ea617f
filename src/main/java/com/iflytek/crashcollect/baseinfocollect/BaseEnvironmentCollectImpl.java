/*
 * Gathers device, app and runtime environment and copies it into crash and heartbeat records. The
 * constructor snapshots device details, the default process name, the package name and the
 * version. fillBasicCrashInfo then adds per-crash data: time, startup flag, free space and RAM,
 * operation logs, logcat, threads and per-process memory. UserStrategy settings, when present and
 * non-empty, override app id, version, package and the process-name prefix. makeHeartbeat reuses
 * the same snapshot for a smaller record, so device details such as uptime are fixed at
 * construction, not at crash time.
 */
package com.iflytek.crashcollect.baseinfocollect;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.system.CpuUtils;
import com.iflytek.common.util.system.LogcatUtils;
import com.iflytek.common.util.system.MeMoryUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.PhoneStateUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.common.util.system.ShellUtils;
import com.iflytek.common.util.system.SimUtils;
import com.iflytek.common.util.system.ThreadInfo;
import com.iflytek.common.util.system.ThreadUtils;
import com.iflytek.common.util.time.TimeUtils;
import com.iflytek.crashcollect.XLog;
import com.iflytek.crashcollect.base.ProcessMemoryInfo;
import com.iflytek.crashcollect.collectcontrol.CrashInfo;
import com.iflytek.crashcollect.userstrategy.UserStrategy;
import com.iflytek.crashcollect.userstrategy.UserStrategyInfo;
import com.iflytek.crashcollect.util.CrashUtils;
import com.iflytek.crashcollect.util.ThreadGroupUtils;
import com.iflytek.crashcollect.anr2.ProcessUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收集基本环境
 */
public class BaseEnvironmentCollectImpl implements BaseEnvironmentCollect {

    private Context context;
    /** 设备信息 */
    private DeviceInfo deviceInfo;
    /**
     * Defaults to the process name read at construction. setProcessName only replaces it with a
     * non-empty value.
     */
    private String processName;

    private String packageName;
    private String appVersion;
    
    public BaseEnvironmentCollectImpl(Context context){
        this.context = context;
        // Must finish before any fill or heartbeat call, because those read deviceInfo without a
        // null check.
        collectDeviceInfo(context);
        packageName = context.getPackageName();
        appVersion = PackageUtils.getMyVersionName(context);
    }
    
    @Override
    public void setProcessName(String processName){
        if (!StringUtils.isEmpty(processName)) {
            this.processName = processName;
        }
    }
    
    private void collectDeviceInfo(Context context){
        int apiLevel = Build.VERSION.SDK_INT;
        // getTotalRam is scaled by UNIT_MB (1048576), so its value is treated as megabytes; for
        // example, 4096 becomes 4294967296 bytes.
        long memoryTotal = MeMoryUtils.getTotalRam() * UNIT_MB; // 单位：byte
        String deviceName = PhoneInfoUtils.getDeviceName();
        boolean deviceRooted = ShellUtils.isRootSystem();
        String deviceSystemVersion = PhoneInfoUtils.getTelephoneRelease();
        long inneralSpaceTotal = SdCardUtils.getInneralSpaceTotal();
        long sdcardSpaceTotal = SdCardUtils.getSdcardSpaceTotal();
        String deviceIMEI = SimUtils.getIMEINumber(context);
        String mac = PhoneStateUtils.getApMacAddr(context);
        deviceInfo = new DeviceInfo(deviceIMEI, mac, apiLevel, memoryTotal,
                deviceName, deviceRooted, deviceSystemVersion,
                inneralSpaceTotal, sdcardSpaceTotal);
        processName = PackageUtils.getProcessNameImmediate(context);//进程名
        deviceInfo.cpuabi = CpuUtils.getCpuAbi();
        deviceInfo.rom = PhoneInfoUtils.getRom();
        // Whole seconds: an elapsedRealtime of 93,500 ms gives 93.
        deviceInfo.secondsSinceBoot = SystemClock.elapsedRealtime() / 1000;//设备开机时长（秒）
    }
    
    private void fillDeviceInfo(CrashInfo crashInfo){
        crashInfo.deviceApiLevel = deviceInfo.deviceApiLevel;
        crashInfo.deviceImei = deviceInfo.deviceImei;
        crashInfo.deviceMac = deviceInfo.deviceMac;
        crashInfo.deviceMemoryTotal = deviceInfo.deviceMemoryTotal;
        crashInfo.deviceName = deviceInfo.deviceName;
        crashInfo.deviceRooted = deviceInfo.deviceRooted;
        crashInfo.deviceSystemVersion = deviceInfo.deviceSystemVersion;
        crashInfo.inneralSpaceTotal = deviceInfo.inneralSpaceTotal;
        crashInfo.sdcardSpaceTotal = deviceInfo.sdcardSpaceTotal;
        // The device extras are written only when the caller has not supplied customerdata. An
        // existing map is left without cpuabi, rom or secondsSinceBoot.
        if (crashInfo.customerdata == null) {
            crashInfo.customerdata = new HashMap<String, String>();
            if (!TextUtils.isEmpty(deviceInfo.cpuabi)) {
                crashInfo.customerdata.put("cpuabi", deviceInfo.cpuabi);
            }
            if (!TextUtils.isEmpty(deviceInfo.rom)) {
                crashInfo.customerdata.put("rom", deviceInfo.rom);
            }
            crashInfo.customerdata.put("secondsSinceBoot", String.valueOf(deviceInfo.secondsSinceBoot));
        }
    }
    
    @Override
    public void fillBasicCrashInfo(CrashInfo crashInfo){
        crashInfo.crashTime = currentTimeString();//发生崩溃时间
        // Flags a startup crash when ProcessUtil.getLastTime is within the last 10,000 ms. For
        // example, a last time of 1,000,000 with now at 1,008,000 sets the flag, but now at
        // 1,011,000 does not.
        if (ProcessUtil.getLastTime() > TimeUtils.getCurrentTime() - 10 * 1000) {
            crashInfo.isStartupCrash = true;//启动10S内出问题
        }

        // 先填充设备信息
        fillDeviceInfo(crashInfo);

        // 默认填充基础参数，由开发者指定
        crashInfo.packagename = packageName;
        crashInfo.sdkVersion = "";//crashSdk版本
        crashInfo.appVersion = appVersion;

        // A local copy, so a strategy-supplied process name changes only this record's thread
        // prefix and not the field.
        String processName = this.processName;

        // 填充业务参数
        UserStrategyInfo userStrategyInfo = UserStrategy.getUserStrategyInfo();
        if (userStrategyInfo != null) {
            crashInfo.appId = userStrategyInfo.appId;
            crashInfo.uid = UserStrategy.getUid();
            crashInfo.channel = userStrategyInfo.channelId;
            Map<String, String> userDatas = userStrategyInfo.getUserDatas();
            if (userDatas != null && !userDatas.isEmpty()) {
                if (crashInfo.customerdata == null) {
                    crashInfo.customerdata = new HashMap<String, String>();
                }
                // Applied after fillDeviceInfo, so user data with the same key, such as rom,
                // overwrites the device extra.
                crashInfo.customerdata.putAll(userDatas);
            }

            // Each strategy override applies only when non-empty; otherwise the constructor's
            // values stay.
            if (!TextUtils.isEmpty(userStrategyInfo.appVersion)) {
                crashInfo.appVersion = userStrategyInfo.appVersion;//用户自定义的APPversion
            }

            if (!TextUtils.isEmpty(userStrategyInfo.appPackageName)) {
                crashInfo.packagename = userStrategyInfo.appPackageName;
            }
            if (!TextUtils.isEmpty(userStrategyInfo.gpPackageName)) {
                crashInfo.gpPackageName = userStrategyInfo.gpPackageName;
            }
            if (!TextUtils.isEmpty(userStrategyInfo.usedApp)) {
                crashInfo.usedApp = userStrategyInfo.usedApp;
            }

            if (!TextUtils.isEmpty(userStrategyInfo.processName)) {
                processName = userStrategyInfo.processName;
            }

            crashInfo.millisSinceStart = userStrategyInfo.timeSinceStart();
        }

        // Prefixes the thread with the process name. Process com.app:push and thread main give
        // com.app:push#main, and a null thread name gives com.app:push#null.
        crashInfo.crashThreadName = processName + "#" + crashInfo.crashThreadName;

        // 剩余空间信息，内存信息
        crashInfo.inneralSpaceAvailable = SdCardUtils.getInneralSpaceAvailable();
        crashInfo.sdcardSpaceAvailable = SdCardUtils.getSdcardSpaceAvailable();
        // getLeftRam is likewise scaled from megabytes to bytes.
        crashInfo.memoryAvailable = MeMoryUtils.getLeftRam(context) * UNIT_MB;//剩余ram

        crashInfo.opLogs = getOpLogs(crashInfo);
        crashInfo.crashSetups = getCrashSetups(crashInfo);
        crashInfo.apn = NetworkUtils.getApnType(context, true);

        // OOM崩溃时不采集logcat
        if (TextUtils.isEmpty(crashInfo.crashStack)
            || !crashInfo.crashStack.contains("OutOfMemoryError")) {
            // A null or empty stack still captures logcat; only a stack that mentions
            // OutOfMemoryError skips it.
            crashInfo.systemLogCat = LogcatUtils.getSystemLogCat(100000);
        }

        // getUsedMemory returns heap headroom. Above 1 MB, the custom log and the ThreadUtils
        // thread dump are taken; otherwise only the lighter thread list is built and there is no
        // custom log. Thread info already set by the caller is kept in both branches.
        if (getUsedMemory() > 1 * UNIT_MB) {
            crashInfo.customLog = XLog.getCurrentCustomLog();
            if (crashInfo.threadsInfos == null) {
                crashInfo.threadsInfos = ThreadUtils.getCurrentThreadsInfo();
            }
        }
        else {
            if (crashInfo.threadsInfos == null) {
                crashInfo.threadsInfos = getCurrentThreads();
            }
        }

        // 获取同包名不同进程的内存列表
        fillAppMemory(crashInfo);
    }
    
    /**
     * Joins the operation logs matched to the crash stack and appends !@# after every entry,
     * including the last: [a, b] gives a!@#b!@#. No matches give an empty string, and a null
     * record gives null.
     */
    private String getOpLogs(CrashInfo crashInfo) {
        if (crashInfo == null) {
            return null;
        }
        else {
            List<String> stringList = UserStrategy.getOpLogByLog(crashInfo.crashStack);
            if (stringList == null || stringList.isEmpty()) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (String opLog : stringList) {
                sb.append(opLog).append("!@#");
            }
            return sb.toString();
        }
    }

    /**
     * Uses the same format for crash setups as key:value pairs: {k=v} gives k:v!@#, in the map's
     * iteration order.
     */
    private String getCrashSetups(CrashInfo crashInfo) {
        if (crashInfo == null) {
            return null;
        }
        else {
            Map<String, String> setupMap = UserStrategy.getCrashSetupByLog(crashInfo.crashStack);
            if (setupMap == null || setupMap.isEmpty()) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            for (Map.Entry<String, String> entry : setupMap.entrySet()) {
                sb.append(entry.getKey()).append(":").append(entry.getValue()).append("!@#");
            }
            return sb.toString();
        }
    }

    private static String currentTimeString() {
        return TimeUtils.getSimpleDateMillisFormatTime();
    }

    @Override
    public HeartbeatInfo makeHeartbeat(){
        HeartbeatInfo heartbeatInfo = new HeartbeatInfo();
        heartbeatInfo.currenttime = currentTimeString();

        heartbeatInfo.deviceImei = deviceInfo.deviceImei;
        heartbeatInfo.deviceMac = deviceInfo.deviceMac;
        heartbeatInfo.deviceApiLevel = deviceInfo.deviceApiLevel;
        heartbeatInfo.deviceName = deviceInfo.deviceName;
        heartbeatInfo.deviceSystemVersion = deviceInfo.deviceSystemVersion;

        // 默认填充基础参数，由开发者指定
        heartbeatInfo.packagename = packageName;
        heartbeatInfo.sdkVersion = "";
        heartbeatInfo.appVersion = appVersion;

        // 填充业务参数
        UserStrategyInfo userStrategyInfo = UserStrategy.getUserStrategyInfo();
        if (userStrategyInfo != null) {
            heartbeatInfo.appId = userStrategyInfo.appId;
            heartbeatInfo.uid = UserStrategy.getUid();
            heartbeatInfo.channel = userStrategyInfo.channelId;

            if (!TextUtils.isEmpty(userStrategyInfo.appVersion)) {
                heartbeatInfo.appVersion = userStrategyInfo.appVersion;//用户自定义
            }

            if (!TextUtils.isEmpty(userStrategyInfo.appPackageName)) {
                heartbeatInfo.packagename = userStrategyInfo.appPackageName;
            }
        }

        return heartbeatInfo;
    }

    // 获取appmemory
    private void fillAppMemory(CrashInfo crashInfo) {
        // Per-process memory is added only for records of type 0.
        if (crashInfo.type != 0) {
            return;
        }
        // Returns early on a null or empty sample, so no empty appmemory entry is written.
        List<ProcessMemoryInfo> memoryInfoList = CrashUtils.sampleMemory(context);
        if (memoryInfoList == null || memoryInfoList.size() <= 0) {
            return;
        }
        if (crashInfo.customerdata == null) {
            crashInfo.customerdata = new HashMap<String, String>();
        }

        StringBuffer sb = new StringBuffer();
        for (ProcessMemoryInfo memoryInfo : memoryInfoList) {
            // Each line converts KB to MB, rounded to two decimals by CrashUtils.roundDouble:
            // 51200 KB is 50 MB.
            sb.append("process=").append(memoryInfo.processName).append(", memory=")
                .append(CrashUtils.roundDouble(((double)memoryInfo.memory / UNIT_KB2MB), 2))
                .append("M\n");
        }
        // Drops the trailing newline. The list is non-empty here, so the buffer holds at least one
        // character.
        sb.deleteCharAt(sb.length() - 1);
        crashInfo.customerdata.put("appmemory", sb.toString());
    }

    /**
     * 获取当前进程内的线程列表
     * 
     * @return 当前进程内的线程列表
     */
    private List<ThreadInfo> getCurrentThreads() {
        List<ThreadInfo> currentThreads = new ArrayList<ThreadInfo>();
        ThreadGroup root = com.iflytek.crashcollect.util.ThreadGroupUtils.getRootGroup();
        int cnt = root.activeCount();
        // activeCount is only an estimate, so the array gets 50% spare room (20 active threads
        // give 30 slots). enumerate fills at most that many and returns the count written.
        Thread[] threads = new Thread[cnt + cnt / 2];
        int enumerated = root.enumerate(threads);
        for (int i = 0; i < enumerated; i++) {
            // The thread group is left null in these lighter entries.
            currentThreads.add(new ThreadInfo(threads[i].getId(), threads[i].getName(), null));
        }
        return currentThreads;
    }

    /**
     * Maximum heap minus the current heap, plus the current heap's free part, which is the memory
     * the app can still allocate. For example, max 256 MB, total 100 MB and free 20 MB give 176
     * MB.
     */
    private long getUsedMemory() {
        return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()
                        + Runtime.getRuntime().freeMemory();
    }

    /**
     * Conversion factors: UNIT_MB is 1048576 bytes, and UNIT_KB2MB divides a KB count into MB.
     */
    public static final long UNIT_KB = 1024;// KB的转换单位
    public static final long UNIT_MB = UNIT_KB * UNIT_KB;//MB的转换单位
    public static final double UNIT_KB2MB = (double)UNIT_KB;//KB转成MB的单位
}
