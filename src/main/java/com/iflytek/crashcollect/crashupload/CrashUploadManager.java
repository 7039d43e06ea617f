/*
 * Schedules and gates uploads of crash records and dump files on a shared Handler. Triggers from
 * callers, heartbeats and connectivity broadcasts all go through scheduleUpload, which replaces
 * any pending UploadRunnable with a new delayed post. When that runnable runs, checkAndUpload
 * applies the collect-only rule, a five-minute spacing unless forced, a network check and a data
 * check. It then starts a crash-record upload, or a dump upload when no crash records are pending.
 * The lock keeps destroy from clearing the handler while scheduling is in progress, and destroy
 * also unregisters the connectivity receiver.
 */
package com.iflytek.crashcollect.crashupload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.crashcollect.baseinfocollect.HeartbeatInfo;
import com.iflytek.crashcollect.crashdata.CrashDataManager;
import com.iflytek.crashcollect.userstrategy.UserStrategy;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * 上传数据管理
 *
 */
public class CrashUploadManager implements CrashUploader {

    /**
     * Held by scheduleUpload and destroy so the handler cannot be set to null between the null
     * check and postDelayed.
     */
    private Lock lock;

    /**
     * 上下文
     */
    private Context context;

    /**
     * Set to null by destroy; after that, scheduleUpload returns without posting.
     */
    private Handler handler;

    /**
     * 异常数据管理
     */
    private CrashDataManager dataManager;

    /**
     * 崩溃数据上传器
     */
    private CrashDataUploader crashUploader;

    /**
     * dump文件上传器
     */
    private DumpFileUploader dumpUploader;

    /**
     * 默认上传时延30秒
     */
    private final int defaultUploadDelay = 30 * 1000;

    /**
     * 上传间隔时间
     */
    private final long frequencyIntervalMs = 5 * 60 * 1000;

    /**
     * 上一次上传时间
     */
    private long lastUploadTime = 0;

    /**
     * A single instance, so removeCallbacks in scheduleUpload cancels the previous post before a
     * new one is queued, and at most one run is pending at a time.
     */
    private Runnable uploadRunnable;

    /**
     * 上传请求接口
     */
    private CrashUpLoadRequest uploadRequest;

    //心跳管理
    private HeartbeatCache heartbeatCache;

    /**
     * 广播接收器
     */
    private BroadcastReceiver networkReceiver;

    /**
     * 是否强制上传
     */
    private boolean forceUpload;

    /**
     * 构造函数
     *
     * @param context
     * @param dataManager
     */
    public CrashUploadManager(Context context, CrashDataManager dataManager,
                              Handler handler) {
        // The lock and both helpers are created before initialize, because initialize registers
        // networkReceiver and posts uploadRunnable.
        lock = new ReentrantLock();
        uploadRunnable = new UploadRunnable(this);
        networkReceiver = new NoticeReceiver(this);
        this.context = context;
        this.dataManager = dataManager;
        this.handler = handler;
        initialize();
    }

    /**
     * 初始化
     */
    private void initialize() {
        // 崩溃数据上传器
        this.crashUploader = new CrashDataUploader(context, dataManager);
        // uploadRequest is still unassigned here; the request reaches all three helpers through
        // setCrashUpLoadRequest.
        crashUploader.setUploadRequest(uploadRequest);

        // dump文件上传器
        this.dumpUploader = new DumpFileUploader(context);
        dumpUploader.setUploadRequest(uploadRequest);

        //心跳信息上传器
        this.heartbeatCache = new HeartbeatCache(context);
        heartbeatCache.setUploadRequest(uploadRequest);

        registerNoticeReceiver2();

        // The first delay comes from the user strategy. A negative value becomes 60 seconds, while
        // zero falls through to the 30-second default inside scheduleUpload.
        int delay = UserStrategy.getAppReportDelay();
        // 小于0时使用60秒延时
        if (delay < 0) {
            delay = 60 * 1000;
        }

        this.forceUpload = false;
        scheduleUpload(delay);

    }


    /**
     * 设置上传间隔
     *
     * @param delay
     */
    private void scheduleUpload(int delay) {
        lock.lock();
        try {
            if (null == handler) {
                return;
            }
            int delayUpload = delay;
            // Zero or negative delays become the 30-second default, so scheduleUpload(0) posts
            // after 30000 ms.
            if (delayUpload <= 0) {
                delayUpload = defaultUploadDelay;
            }
            // Removing first makes repeated triggers push the run back rather than stack up. Two
            // non-forced triggers ten seconds apart give one run, 30 seconds after the second
            // trigger.
            handler.removeCallbacks(uploadRunnable);
            handler.postDelayed(uploadRunnable, delayUpload);
        } finally {
            lock.unlock();
        }
    }


    @Override
    public void triggerUpload(boolean force) {
        // 如果网络断网，不上传
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logging.d("CrashUploadImpl",
                "upload | netowork is not connected!");
            return;
        } else {
            // Stored before scheduling and read when the run happens; a non-forced trigger
            // arriving before that run overwrites it with false.
            this.forceUpload = force;
            if (!force) {
                scheduleUpload(defaultUploadDelay);
            } else {
                // Forced uploads run after 100 ms instead of 30 seconds.
                scheduleUpload(100);
            }
        }
    }

    /**
     * 检查
     *
     */
    final void checkAndUpload() {
        if (null == uploadRequest) {
            Logging.d("CrashUploadImpl", "upload | crashUpLoadRequest is null");
            return;
        }
        // 如果是仅仅采集不上传,并且不是由应用调用，则不进行上传
        if (UserStrategy.isCollectNotUpload() && !forceUpload) {
            if (Logging.isDebugLogging()) {
                Logging.d("CrashUploadImpl",
                    "upload | it's colletNotUpload and force = false, return!");
            }
            return;
        }

        if (forceUpload) {
            Logging.d("CrashUploadImpl",
                "upload | force = true ignore frequence stragery");
        } else {
            Logging.d("CrashUploadImpl", "upload | force = false");
            // 如果从上一次到现在未超过五分钟，则不进行上传
            if (System.currentTimeMillis() - lastUploadTime < frequencyIntervalMs) {
                Logging.d("CrashUploadImpl",
                    "checkAndUpload | it's too frequence");
                return;
            }

        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logging.d("CrashUploadImpl",
                "checkAndUpload | NetworkUtil.isNetworkConnected() == false");
            return;
        }

        // 无崩溃数据和dump文件，则返回
        if (!hasUploadData()) {
            Logging.d("CrashUploadImpl",
                "checkAndUpload | there are not crash data need to upload!");
            return;
        }

        // Crash records take priority, and dump files are tried only in a run with no pending
        // crash records, so one run starts at most one of the two uploads.
        if (crashUploader.hasNeedUploadData()) {
            crashUploader.checkAndUpload();
        } else {
            dumpUploader.checkAndUpload();
        }
        // Recorded whenever an uploader is invoked, even if that uploader returns early, for
        // example because its previous batch is still in flight.
        lastUploadTime = System.currentTimeMillis();
    }

    private boolean hasUploadData() {
        return crashUploader.hasNeedUploadData() || dumpUploader.hasUploadData();
    }

    /**
     * 注册广播接收器监听网络变化
     */
    private void registerNoticeReceiver2() {
        Logging.d("CrashUploadImpl", "registerNoticeReceiver()");

        if (null == context) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registration failures are caught and logged only when debug logging is on; uploads
            // then rely on explicit triggers and heartbeats alone.
            context.registerReceiver(networkReceiver, filter);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("CrashUploadImpl", "registerNoticeReceiver error", e);
            }
        }

    }

    /**
     * 反注册广播接收器
     */
    private void unregisterNoticeReceiver() {
        if (null == context) {
            return;
        }
        try {
            context.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                Logging.e("CrashUploadImpl", "unRegisterNoticeReceiver error", e);
            }
        }
    }

    /**
     * 网络连接处理
     */
    final void handleNetworkConnected() {
        // The connectivity broadcast also fires when the connection is lost, so availability is
        // checked before triggering.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logging.d("CrashUploadImpl",
                "handleNetworkConnectedEvent | it's unconnected!");
            return;
        }
        // 触发上传信息
        triggerUpload(false);
    }


    @Override
    public void setCrashUpLoadRequest(CrashUpLoadRequest crashUpLoadRequest) {
        this.uploadRequest = crashUpLoadRequest;
        // Each helper keeps its own reference to the request, so the new request is passed to all
        // three.
        crashUploader.setUploadRequest(crashUpLoadRequest);
        dumpUploader.setUploadRequest(crashUpLoadRequest);
        heartbeatCache.setUploadRequest(crashUpLoadRequest);
    }

    // 发送心跳
    @Override
    public void sendHeartbeat(HeartbeatInfo entity) {
        Logging.d("CrashUploadImpl", "sendHeartbeat");
        if (entity == null) {
            return;
        }
        Logging.d("CrashUploadImpl", "sendHeartbeat | call checkAndUpload");
        // The heartbeat itself is neither stored nor sent here; a non-null one only triggers a
        // non-forced upload.
        triggerUpload(false);
    }

    @Override
    public void destroy() {
        lock.lock();
        try {
            if (null != handler) {
                handler.removeCallbacks(uploadRunnable);
            }
            // Set to null under the lock, so any later scheduleUpload does nothing.
            handler = null;
            // 反注册接收器
            unregisterNoticeReceiver();
        } finally {
            lock.unlock();
        }
    }

}
