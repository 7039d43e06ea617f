/*
 * Manages a set of HTTP file downloads: it queues, starts, stops, resumes, restarts and deletes
 * tasks, persists them through a task cache, and reports their state to listeners and
 * notifications. Public DownloadManager calls and the HTTP listener callbacks do little work
 * themselves; they post messages to DownloadMessageHandler, and the package-level methods here
 * carry out each request. Tasks live in downloadTasks keyed by url, each pairing a DownloadInfo
 * with its running HttpDownload. idToUrl maps each HttpDownload id back to a url so callbacks can
 * find their task. State changes are posted to a main-looper handler, and observerInfos keeps a
 * per-url DownloadObserverInfo snapshot that the handle* methods update before passing it to the
 * single OnDownloadTaskListener.
 */
package app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.lib.http.factory.HttpRequestFactory;
import com.iflytek.common.lib.http.interfaces.HttpDownload;
import com.iflytek.common.lib.http.listener.OnHttpDownloadListener;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Md5Utils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.blc.impl.BlcUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.constants.ImeDownloadConstants;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.entity.DownloadInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.download.entity.DownloadStatus;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadManager;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallCallback;
import com.iflytek.inputmethod.depend.download.interfaces.OnDownloadTaskListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Implements three roles at once: the HTTP download listener for every HttpDownload it creates,
 * the DownloadManager API, and the UrlCallback that receives replacement urls.
 */
public class DownloadHandleManager implements OnHttpDownloadListener, DownloadManager, UrlCallback {
    private final static String TAG = "DownloadHandleManager";

    private BundleContext bundleContext;
    private Context context;
    private ImeInstallCallback installCallback;
    private DownloadTaskDataCache dataCache;
    /**
     * Worker-side handler; the public API methods and the HTTP callbacks post their requests here,
     * keyed by message what codes such as 5 for a new download and 2 for an error update.
     */
    DownloadMessageHandler handler;
    /**
     * Bound to the main looper, so every state, progress, add and remove message posted to it is
     * handled on the main thread.
     */
    private Handler mainHandler = new ManagerMessageHandler(this, Looper.getMainLooper());
    private DownloadNotificationController notifier;

    /**
     * Live tasks keyed by url. findTaskByUrl scans the values instead of using the key, so a task
     * can also be found by its original url.
     */
    private ConcurrentHashMap<String, DownloadRequest> downloadTasks;
    /**
     * Per-url observer snapshots handed to the task listener; replaced by a HashMap the first time
     * loadObserverInfos runs.
     */
    private Map<String, DownloadObserverInfo> observerInfos;
    private OnDownloadTaskListener taskListener;
    /**
     * Maps each HttpDownload id to its task url; a TreeMap so nextDownloadId can read the largest
     * id in use through lastKey.
     */
    private TreeMap<Long, String> idToUrl;

    /**
     * A value of 0 or below makes getMaxConcurrent fall back to 20.
     */
    private int maxConcurrent;
    private SparseIntArray maxConcurrentByType;
    private DownloadProgressListener statusListener;
    private DownloadMonitorLogHelper callback;

    /**
     * Set once loadTasksFromDb has filled downloadTasks, even when the cache returned no task
     * list; updateAitalkTaskUrl does nothing before that.
     */
    private volatile boolean dataLoaded;
    private boolean observerInfosLoaded;

    /**
     * Time of the last wifi resume pass, persisted in AssistSettings; handleConnectivityChange
     * uses it to allow at most one resume pass every 30 minutes.
     */
    private long lastNetChangeTime;
    private boolean receiverRegistered;
    private BroadcastReceiver connectivityReceiver = new DownloadConnectivityReceiver(this);

    AitalkResFileChecker aitalkManager;

    private IAppConfig appConfig;

    /**
     * Takes the application context from the bundle context and runs init, so the receiver is
     * registered and the handlers exist as soon as construction returns.
     */
    public DownloadHandleManager(BundleContext bundleContext, DownloadProgressListener statusListener, DownloadMonitorLogHelper callback) {
        this.bundleContext = bundleContext;
        context = this.bundleContext.getApplicationContext();
        this.statusListener = statusListener;
        this.callback = callback;
        init();
    }

    public void setAppConfig(IAppConfig appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * Records a newly added task's observer snapshot. method is 1 for local adds and 0 otherwise,
     * the convention sendObserverInfo uses. A new url is always stored for method 0, but for
     * method 1 it is skipped when the error is no network or no SD card. An existing entry keeps
     * its identity and only takes the new extra, visibility, net type and error code. Only method
     * 1 shows a toast (when visible) and calls onAdded.
     */
    void addObserverInfo(int method, DownloadObserverInfo observerInfo) {
        if (null == observerInfo) {
            return;
        }

        String url = observerInfo.getUrl();
        DownloadObserverInfo localInfo = observerInfos.get(url);
        int errorCode = observerInfo.getErrorCode();

        if (localInfo == null) {
            if (method == 0) {
                observerInfos.put(observerInfo.getUrl(), observerInfo);
            } else if (errorCode != DownloadUtils.ERROR_NO_NETWORK && errorCode != DownloadUtils.ERROR_NO_SDCARD) {
                observerInfos.put(observerInfo.getUrl(), observerInfo);
            }
        } else {
            localInfo.setExtra(observerInfo.getExtra());
            localInfo.setVisibility(observerInfo.isVisibility());
            localInfo.setNetType(observerInfo.getNetType());
            localInfo.setErrorCode(errorCode);
            // From here on the stored entry, not the caller's object, is what the listener
            // receives.
            observerInfo = localInfo;
        }

        if (this.taskListener != null && method == 1) {
            if (observerInfo.isVisibility()) {
                DownloadUtils.showDownloadToast(context, errorCode, null,false);
            }
            this.taskListener.onAdded(observerInfo);
        }
    }

    /**
     * Applies a status change to the stored observer snapshot. extraObj is either a
     * DownloadObserverInfo carrying new fields or a plain url string carrying none; a url with no
     * stored entry is ignored. Only the fields that belong to each status are copied: the last
     * download time for PENDING, size, path and MIME type for STARTED, and the path for FINISHED
     * and INSTALLED.
     */
    void handleStatusChanged(int status, int errorCode, Object extraObj) {
        if (extraObj == null) {
            return;
        }

        String url = null;
        DownloadObserverInfo item = null;
        DownloadObserverInfo info = null;

        if (extraObj instanceof DownloadObserverInfo) {
            info = (DownloadObserverInfo) extraObj;
            url = info.getUrl();

            item = observerInfos != null ? observerInfos.get(url) : null;
            if (item == null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "handleOnStatusChanged : by url:  status" + url + status + "observerInfo == null");
                }

                return;
            }
        } else {
            // Any non-DownloadObserverInfo payload is treated as the url string.
            url = (String) extraObj;

            item = observerInfos != null ? observerInfos.get(url) : null;
            if (item == null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "handleOnStatusChanged : by url:  status" + url + status + "observerInfo == null");
                }

                return;
            }
        }

        if (status == DownloadStatus.PENDING) {
            if (info != null) {
                item.setLastDownloadTime(info.getLastDownloadTime());
            }
        } else if (status == DownloadStatus.STARTED) {
            if (info != null) {
                item.setTotleBytes(info.getTotleBytes());
                item.setFilePath(info.getFilePath());
                item.setMimeType(info.getMimeType());
            }
        } else if (status == DownloadStatus.FINISHED) {
            if (info != null) {
                item.setFilePath(info.getFilePath());
            }
        } else if (status == DownloadStatus.INSTALLED) {
            if (info != null) {
                // For INSTALLED with details, a new DownloadObserverInfo built from the stored
                // entry is updated and sent, so the status, error and path set below land on that
                // new object and not on the map's entry.
                item = new DownloadObserverInfo(item);
                item.setFilePath(info.getFilePath());
            }
        }

        item.setStatus(status);
        item.setErrorCode(errorCode);
        if (info != null) {
            item.setErrorDetail(info.getErrorDetail());
        }

        if (taskListener != null) {
            this.taskListener.onStatusChanged(item);
        }
    }

    /**
     * Converts a percentage into a byte count from the stored total. For example a total of 2000
     * bytes at 25 percent gives 2000 * 25 / 100 = 500 current bytes; a total of 0 always yields 0.
     */
    void handleProgress(String url, int percent) {
        DownloadObserverInfo item = observerInfos != null ? observerInfos.get(url) : null;

        if (item == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handleOnProgress : by url " + url + "observerInfo == null");
            }

            return;
        }

        item.setStatus(DownloadStatus.RUNNING);
        item.setCurrentBytes(item.getTotleBytes() * percent / 100);

        if (taskListener != null) {
            this.taskListener.onProgress(item);
        }
    }

    /**
     * Removes the url's snapshot and tells the listener; the listener receives null when no
     * snapshot existed.
     */
    void handleRemoved(int type, String url) {
        DownloadObserverInfo item = observerInfos != null ? observerInfos.get(url) : null;
        if (observerInfos != null) {
            this.observerInfos.remove(url);
        }

        if (taskListener != null) {
            this.taskListener.onRemoved(item);
        }
    }

    /**
     * Only updates the stored snapshot's visibility; the listener is not notified of this change.
     */
    void handleVisibilityChanged(DownloadObserverInfo observerInfo) {
        if (observerInfo == null) {
            return;
        }

        String url = observerInfo.getUrl();
        boolean visibility = observerInfo.isVisibility();

        DownloadObserverInfo item = observerInfos != null ? observerInfos.get(url) : null;
        if (item == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handleOnProgress : by url " + url + "observerInfo == null");
            }

            return;
        }

        item.setVisibility(visibility);
    }

    /**
     * Builds the handlers, notification controller, task cache and maps, then registers the
     * connectivity receiver once (guarded by receiverRegistered) and posts message 9 to the worker
     * handler.
     */
    public void init() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onCreate");
        }
        handler = new DownloadMessageHandler(this);
        notifier = new DownloadNotificationManager(context);

        dataCache = (new DownloadTaskCacheFramework(context)).getDataCache(DownloadTaskDataCache.class);
        downloadTasks = new ConcurrentHashMap<String, DownloadRequest>();
        observerInfos = new ConcurrentHashMap<String, DownloadObserverInfo>();
        idToUrl = new TreeMap<Long, String>();

        lastNetChangeTime = AssistSettings.getLastDownloadNetChangeTime();
        // A stored time in the future or not positive is replaced by now, so a wrong clock or an
        // unset value cannot skip or stretch the 30 minute window.
        if (lastNetChangeTime > System.currentTimeMillis() || lastNetChangeTime <= 0) {
            lastNetChangeTime = System.currentTimeMillis();
        }

        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(connectivityReceiver, filter);
            receiverRegistered = true;
        }
        handler.sendEmptyMessage(9);
    }

    /**
     * On wifi, resumes resumable tasks, but no more than once per 30 minutes; on a non-wifi
     * network, stops every unfinished wifi-only task. When no network is available neither branch
     * runs.
     */
    void handleConnectivityChange(Context context) {
        if (NetworkUtils.isWifiNetworkType(context)) {
            long now = System.currentTimeMillis();
            // Within 30 minutes (1,800,000 ms) of the last pass, the check is deferred: any
            // pending message 18 is removed first so only one delayed retry stays queued, then a
            // new one is posted for 30 minutes later.
            if (now - lastNetChangeTime <= 30 * 60 * 1000) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "CONNECTIVITY_CHANGE in wifi handleErrorRange: < half hour");
                }
                handler.removeMessages(18);
                handler.sendMessageDelayed(handler.obtainMessage(18, context), 30 * 60 * 1000);
                return;
            }

            List<DownloadInfo> infos = getRangeTasks();
            // The timestamp is only advanced when there are candidate tasks, so an empty pass does
            // not start a new 30 minute window.
            if (infos == null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "CONNECTIVITY_CHANGE wifi resume: empty");
                }
                return;
            }

            lastNetChangeTime = System.currentTimeMillis();
            AssistSettings.setLastDownloadNetChangeTime(lastNetChangeTime);

            for (DownloadInfo info : infos) {
                if (info == null) {
                    continue;
                }
                if (DownloadStatus.isAlreadyFinished(info.getStatus())) {
                    continue;
                }
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "CONNECTIVITY_CHANGE wifi resume: " + info.getTitle()
                            + ", " + info.getUrl());
                }
                // PENDING or WAITING tasks would be reported by isDownloading or isWaiting and
                // rejected by resumeTask with error 901, so they are moved to STOPPED first.
                if (info.getStatus() == DownloadStatus.PENDING || info.getStatus() == DownloadStatus.WAITING) {
                    info.setStatus(DownloadStatus.STOPPED);
                }
                if (DownloadFlag.isAitalkTask(info.getFlag())) {
                    startAitalkTask();
                } else {
                    resumeTask(info.getUrl(), true);
                }
            }
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            List<DownloadInfo> infos = getWifiOnlyTasks();
            if (infos == null || infos.isEmpty()) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "CONNECTIVITY_CHANGE not wifi stop : empty");
                }
                return;
            }
            for (DownloadInfo info : infos) {
                if (info == null) {
                    continue;
                }
                if (DownloadStatus.isAlreadyFinished(info.getStatus())) {
                    continue;
                }
                // stopTask sets STOPPED and, for resumable tasks, persists that; the in-memory
                // status is then overwritten with ERROR, which the cache keeps only until the next
                // update.
                stopTask(info.getUrl());
                info.setStatus(DownloadStatus.ERROR);
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "CONNECTIVITY_CHANGE not wifi stop : " + info.getTitle()
                            + ", " + info.getUrl());
                }
            }
        }
    }

    /**
     * Collects resumable tasks that are not already STOPPED, plus every resumable aitalk task
     * whatever its status. Returns null, not an empty list, when nothing matches.
     */
    private List<DownloadInfo> getRangeTasks() {
        List<DownloadInfo> infos = null;

        if (downloadTasks == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getRangeInfosmDownloadTasks == null ");
            }
            return infos;
        }

        Collection<DownloadRequest> requests = downloadTasks.values();
        DownloadInfo info;
        for (DownloadRequest request : requests) {
            if (request == null || (info = request.info) == null) {
                continue;
            }

            if (info.isRange() && (info.getStatus() != DownloadStatus.STOPPED
                    || DownloadFlag.isAitalkTask(info.getFlag()))) {
                if (infos == null) {
                    infos = new ArrayList<DownloadInfo>();
                }
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Collects tasks whose network flag allows wifi only; returns null when none match.
     */
    private List<DownloadInfo> getWifiOnlyTasks() {
        List<DownloadInfo> infos = null;

        if (downloadTasks == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getOnlyWifiInfosmDownloadTasks == null ");
            }
            return infos;
        }

        Collection<DownloadRequest> requests = downloadTasks.values();
        DownloadInfo info;
        for (DownloadRequest request : requests) {
            if (request == null || (info = request.info) == null) {
                continue;
            }

            if (DownloadFlag.isOnlySupportWifi(info.getSupportNetType())) {
                if (infos == null) {
                    infos = new ArrayList<DownloadInfo>();
                }
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Posts message 17 (the same one stopAll posts), unregisters the receiver once and unbinds the
     * aitalk checker if one was created.
     */
    public void release() {
        handler.sendEmptyMessage(17);
        if (receiverRegistered) {
            context.unregisterReceiver(connectivityReceiver);
            receiverRegistered = false;
        }

        if (aitalkManager != null) {
            aitalkManager.unbindServices();
        }
    }

    /**
     * Persists a new task, then either dispatches it (local adds) or only registers it. A remote
     * add starts downloading immediately only when there is capacity, it is not an aitalk task, it
     * allows automatic wifi download and the device is on wifi; otherwise it stays registered
     * without a running download. An empty url fails with 801701 and a failed save with 905, both
     * before the task enters downloadTasks.
     */
    private void startTask(DownloadInfo info, boolean isFromLocal) {
        if (TextUtils.isEmpty(info.getUrl())) {
            info.setStatus(DownloadStatus.ERROR);
            info.setErrorCode(801701);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, 801701, info.getUrl()));
            notifyTaskStatus(2, info);
            return;
        }

        DownloadTask task = new DownloadTask(info);
        if (!dataCache.saveTask(task)) {
            info.setStatus(DownloadStatus.ERROR);
            info.setErrorCode(905);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, 905, info.getUrl()));
            notifyTaskStatus(2, info);
            return;
        }
        notifyTaskStatus(1, info);
        if (isFromLocal) {
            dispatchTask(info);
            return;
        }

        DownloadRequest request = new DownloadRequest();
        request.info = info;
        // The request is registered before the start check so a later resume or dispatch can find
        // it by url.
        downloadTasks.put(info.getUrl(), request);

        if (canStartTask(info) && !DownloadFlag.isAitalkTask(info.getFlag()) &&
                DownloadFlag.isAutoDownloadInWifi(info.getSupportNetType()) &&
                NetworkUtils.isWifiNetworkType(context)) {//add wifi auto download
            long id = nextDownloadId();
            idToUrl.put(id, info.getUrl());
            HttpDownload download = HttpRequestFactory.newDownloadRequestInstance(id, info.mType, null, true);
            download.setOnHttpDownloadListener(this);
            download.start(info.getUrl(), info.getFilePath(), info.getSpecifiedPath(), info.isCover(), info.getETag());
            info.setLastDownloadTime(System.currentTimeMillis());
            request.download = download;
        }

        dataCache.updateTask(new DownloadTask(info));
    }

    /**
     * Forwards a status code (1 added, 2 error, 3 stopped and so on as passed by callers) to the
     * progress listener. For code 2 the task's error code is added to its extra bundle under
     * error_code, creating the bundle if absent, so the listener can read it.
     */
    private void notifyTaskStatus(int status, DownloadInfo info) {
        if (statusListener != null) {
            if (status == 2) {
                DownloadExtraBundle extra = info.getExtra();
                if (extra == null) {
                    extra = new DownloadExtraBundle();
                }
                extra.putInt("error_code", info.getErrorCode());
                info.setExtra(extra);
            }
            statusListener.onHandleProgress(status, info.getType(), info.getUrl(), info.getFilePath(),
                    info.getExtra());
        }
    }

    /**
     * Moves a task to PENDING with a new HttpDownload when capacity allows, otherwise queues it as
     * WAITING. A network or SD card problem, or a task that is already downloading (801704), posts
     * an ERROR state instead. The task is persisted at the end of either success path.
     */
    void dispatchTask(DownloadInfo info) {
        int errorCode = checkNetworkError(context);
        int netType = info.getSupportNetType();
        if (errorCode != 0) {
            info.setStatus(DownloadStatus.ERROR);
            info.setErrorCode(errorCode);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, errorCode, info.getUrl()));
            return;
        }

        // Must run before the capacity check, so a second dispatch of the same url cannot create a
        // second HttpDownload for a task already PENDING, STARTED or RUNNING.
        if (isDownloading(info.getUrl())) {
            info.setStatus(DownloadStatus.ERROR);
            info.setErrorCode(801704);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, 801704, info.getUrl()));
            return;
        }

        boolean isWaiting = isWaiting(info.getUrl());
        if (canStartTask(info)) {
            long id = nextDownloadId();
            idToUrl.put(id, info.getUrl());
            HttpDownload download = HttpRequestFactory.newDownloadRequestInstance(id, info.mType, null, true);
            download.setOnHttpDownloadListener(this);

            DownloadRequest request = new DownloadRequest();
            request.info = info;
            request.download = download;

            info.mStatus = DownloadStatus.PENDING;
            downloadTasks.put(info.getUrl(), request);
            // A PENDING task counts toward concurrency even when this condition is false and no
            // transfer starts; it starts only with automatic wifi download on wifi, or when all
            // networks are allowed.
            if ((DownloadFlag.isAutoDownloadInWifi(netType) && NetworkUtils.isWifiNetworkType(context)) || DownloadFlag.isDownloadInAllNet(netType)) {
                download.start(info.getUrl(), info.getFilePath(), info.getSpecifiedPath(), info.isCover(), info.getETag());
                info.setLastDownloadTime(System.currentTimeMillis());
            }

            DownloadObserverInfo observerInfo = new DownloadObserverInfo();
            observerInfo.setUrl(info.getUrl());
            observerInfo.setLastDownloadTime(info.getLastDownloadTime());

            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.PENDING, 0, observerInfo));
            if (info.isVisibility()) {
                notifier.updateNotification(info);
            }
        } else {
            // A task already WAITING is left as is, so repeated dispatches do not post duplicate
            // WAITING messages.
            if (!isWaiting) {
                info.mStatus = DownloadStatus.WAITING;
                DownloadRequest item = new DownloadRequest();
                item.info = info;
                downloadTasks.put(info.getUrl(), item);
                mainHandler.sendMessage(mainHandler.obtainMessage(3,
                        DownloadStatus.WAITING, 0, info.getUrl()));
                if (info.isVisibility()) {
                    notifier.updateNotification(info);
                }
            }
        }
        dataCache.updateTask(new DownloadTask(info));
    }

    /**
     * Aitalk tasks never pass, since they are started through startAitalkTask. Otherwise the total
     * active count must be below the overall limit and, unless the per-type limit already exceeds
     * the total active count, the active count of this type must be below the per-type limit. With
     * limits 20 and 2, 5 active tasks and 1 of this type: 5 < 20, 2 > 5 fails, 2 > 1 passes.
     */
    private boolean canStartTask(DownloadInfo info) {
        if (DownloadFlag.isAitalkTask(info.getFlag())) {
            return false;
        }
        boolean sizeCheck = false;
        int maxTasks = getMaxConcurrent();
        int maxTaskByType = getMaxConcurrentByType(info.mType);
        int active = countActiveTasks();
        if (active < maxTasks) {
            if (maxTaskByType > active) {
                sizeCheck = true;
            } else if (maxTaskByType > countActiveTasksByType(info.mType)) {
                sizeCheck = true;
            }
        }
        return sizeCheck;
    }

    /**
     * Only downloading or waiting tasks are affected. The visibility message is posted only when
     * the value really changes, while the notification update or cancel and the cache update
     * always run.
     */
    void setTaskVisibility(String url, boolean isVisible) {
        if (!isDownloading(url) && !isWaiting(url)) {
            return;
        }
        DownloadInfo info = null;

        DownloadRequest item = findTaskByUrl(url);
        if (item != null) {
            info = item.info;
        }

        if (info != null && info.isVisibility() != isVisible) {
            info.setVisibility(isVisible);
            DownloadObserverInfo observerInfo = new DownloadObserverInfo();
            observerInfo.setUrl(url);
            observerInfo.setVisibility(isVisible);
            mainHandler.sendMessage(mainHandler.obtainMessage(5, observerInfo));
        }

        if (isVisible) {
            if (info != null) {
                notifier.updateNotification(info);
            }
        } else {
            notifier.cancelNotification(info.getUrl());
        }
        dataCache.updateTask(new DownloadTask(info));
    }

    /**
     * Applies visibility to every task, persisting each one and posting one visibility message per
     * task, then refreshes or cancels all notifications in one call.
     */
    void setAllVisibilityInternal(boolean isVisible) {
        ArrayList<DownloadInfo> arrayItems = new ArrayList<DownloadInfo>();

        Collection<DownloadRequest> requests = downloadTasks.values();
        for (DownloadRequest request : requests) {
            DownloadInfo info = request.info;
            if (info != null) {
                info.setVisibility(isVisible);
                arrayItems.add(info);

                DownloadTask task = new DownloadTask(info);
                dataCache.updateTask(task);

                DownloadObserverInfo observerInfo = new DownloadObserverInfo();
                observerInfo.setUrl(info.getUrl());
                observerInfo.setVisibility(isVisible);
                mainHandler.sendMessage(mainHandler.obtainMessage(5, observerInfo));
            }
        }

        if (isVisible) {
            notifier.updateNotifications(arrayItems);
        } else {
            notifier.cancelAllNotifications();
        }
    }

    /**
     * Cancels the transfer, then keeps a resumable task as STOPPED in the cache but fully discards
     * a non-resumable one: map entry, cache record and partial file. A finished task is only
     * cancelled. Freeing the slot lets startNextWaitingTask dispatch one queued task.
     */
    void stopTask(String url) {
        DownloadRequest download = findTaskByUrl(url);
        if (download != null) {
            if (download.download != null) {
                download.download.cancel();
            }
            DownloadInfo info = download.info;
            if (DownloadStatus.isAlreadyFinished(info.mStatus)) {
                return;
            }
            info.mStatus = DownloadStatus.STOPPED;
            if (info.isRange()) {
                dataCache.updateTask(new DownloadTask(info));
            } else {
                downloadTasks.remove(info.getUrl());
                dataCache.deleteTaskByUrl(info.getUrl());
                deleteFile(info.mFilePath);
                mainHandler.sendMessage(mainHandler.obtainMessage(2, info.getType(), 0, info.getUrl()));
            }
            notifyTaskStatus(3, info);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.STOPPED, 0, info.getUrl()));
            if (info.isVisibility()) {
                notifier.updateNotification(info);
            }
            startNextWaitingTask();
        }
    }

    /**
     * Starts a task from zero: progress, ETag and error are cleared, the retry budget is reset to
     * 3 and the partial file is deleted before dispatching. Without a network or SD card it
     * reports an ERROR instead, after the transfer was already cancelled.
     */
    void restartTask(String url, boolean isFromUser) {
        DownloadRequest item = findTaskByUrl(url);
        if (item == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "restart " + url + " mDownloadTasks is empty");
            }
            return;
        }

        if (item.download != null) {
            item.download.cancel();
        }

        DownloadInfo info = item.info;
        int errorCode = checkNetworkError(context);

        if (errorCode != 0) {
            info.setStatus(DownloadStatus.ERROR);
            info.setErrorCode(errorCode);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, errorCode, info.getUrl()));
            notifyTaskStatus(2, info);
        } else {
            info.mErrorCode = 0;
            info.mETag = null;
            info.mCurrentBytes = 0;
            info.mTotalBytes = 0;
            info.mRetryCnt = 3;

            notifyTaskStatus(5, info);
            deleteFile(info.mFilePath);
            dispatchTask(info);
        }
    }

    /**
     * Continues a stopped task. A task already downloading or waiting fails with 901, and an
     * unknown url with 903. Aitalk tasks go to the resource checker. When the retry budget is
     * exhausted (below 0), a local resume stops the task, an aitalk-type task (type 13) flagged
     * with aitalk_download_from 1 clears that flag and stops, and any other call restarts from
     * zero.
     */
    void resumeTask(String url, boolean isFromLocal) {
        if (isDownloading(url) || isWaiting(url)) {
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, 901, url));
            return;
        }

        DownloadInfo info = null;
        DownloadRequest item = findTaskByUrl(url);
        if (item != null) {
            info = item.info;
        }

        if (info == null) {
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, 903, url));
            return;
        }

        if (DownloadFlag.isAitalkTask(info.getFlag())) {
            startAitalkTask();
            return;
        }

        int errorCode = checkNetworkError(context);

        if (errorCode != 0) {
            info.setStatus(DownloadStatus.ERROR);
            info.setErrorCode(errorCode);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, errorCode, info.getUrl()));
            notifyTaskStatus(2, info);
        } else {
            notifyTaskStatus(4, info);

            // The budget starts at 3 and handleError subtracts one per error, so it goes 3, 2, 1,
            // 0, -1 and this branch is reached after the fourth error.
            if (info.mRetryCnt < 0) {
                if (isFromLocal) {
                    stopTask(url);
                } else if (info.getType() == 13 && info.getExtra() != null &&
                                info.getExtra().getInt("aitalk_download_from") == 1) {
                    info.getExtra().putInt("aitalk_download_from", 0);
                    stopTask(url);
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "stop aitalk task!!!");
                    }
                } else {
                    restartTask(url, false);
                }
            } else {
                dispatchTask(info);
            }
        }
    }

    /**
     * Removes a task completely: transfer, map entry, cache record, file and notification, then
     * reports code 6, posts a removal message and lets one waiting task start.
     */
    void deleteTask(String url) {
        DownloadRequest download = findTaskByUrl(url);
        if (download == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "deleteDownload by " + url + "item == null");
            }
            return;
        }
        if (download.download != null) {
            download.download.cancel();
        }

        DownloadInfo info = download.info;
        if (info == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "deleteDownload by " + url + " info == null");
            }
            return;
        }

        downloadTasks.remove(info.getUrl());
        dataCache.deleteTaskByUrl(info.getUrl());
        deleteFile(info.getFilePath());

        notifyTaskStatus(6, info);
        mainHandler.sendMessage(mainHandler.obtainMessage(2, info.getType(), 0, info.getUrl()));
        notifier.cancelNotification(download.info.getUrl());
        startNextWaitingTask();
    }

    /**
     * Deletes every task of the given type one by one through deleteTask, so each removal is
     * reported separately.
     */
    void removeTasksByType(int type) {
        ArrayList<DownloadInfo> infos = getTasksByType(type);
        if (null == infos) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "remove type: " + type + "infos == null");
            }

            return;
        }

        for (DownloadInfo item : infos) {
            if (null != item) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "remove type: " + type + "info.mUrl " + item.getUrl());
                }
                deleteTask(item.getUrl());
            }
        }
    }

    /**
     * Restarts every task from zero without checking the network first. Each entry is removed
     * before dispatchTask so that, with no free slot, dispatchTask re-adds it as WAITING instead
     * of skipping it as already waiting. The retry count is not reset here.
     */
    final void resumeAllTasks() {
        Collection<DownloadRequest> requests = downloadTasks.values();
        for (DownloadRequest request : requests) {
            if (request == null) {
                continue;
            }
            if (request.download != null) {
                request.download.cancel();
            }
            DownloadInfo info = request.info;
            if (info != null) {
                info.mErrorCode = 0;
                info.mETag = null;
                info.mCurrentBytes = 0;
                info.mTotalBytes = 0;
                info.mStatus = DownloadStatus.WAITING;

                deleteFile(info.mFilePath);
                downloadTasks.remove(info.getUrl());
                dispatchTask(info);
            }
        }
    }

    /**
     * Cancels and discards every task and file, posting one removal message per task, then clears
     * the map, the whole cache and all notifications.
     */
    final void deleteAllTasks() {
        if (downloadTasks == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "deleteAllDownload mDownloadTasks == null");
            }
            return;
        }

        Collection<DownloadRequest> requests = downloadTasks.values();
        for (DownloadRequest request : requests) {
            if (request.download != null) {
                request.download.cancel();
            }

            DownloadInfo info = request.info;
            if (info != null) {
                deleteFile(info.getFilePath());
                mainHandler.sendMessage(mainHandler.obtainMessage(2,
                        info.getType(), 0, info.getUrl()));
            }
        }

        downloadTasks.clear();
        dataCache.deleteAllTasks();

        notifier.cancelAllNotifications();
    }

    /**
     * For each unfinished task: a visible resumable task is dispatched again, a non-resumable one
     * is discarded with its record and file, and a hidden resumable one is left untouched.
     */
    final void cleanupTasks() {
        if (downloadTasks == null || downloadTasks.isEmpty()) {
            return;
        }

        Collection<DownloadRequest> requests = downloadTasks.values();
        for (DownloadRequest request : requests) {
            if (request == null) {
                continue;
            }
            DownloadInfo info = request.info;
            if (info.mStatus != DownloadStatus.FINISHED) {
                if (info.isRange() && info.isVisibility()) {
                    dispatchTask(info);
                } else if (!info.isRange()) {
                    downloadTasks.remove(info.getUrl());
                    dataCache.deleteTaskByUrl(info.getUrl());
                    deleteFile(info.mFilePath);
                    mainHandler.sendMessage(mainHandler.obtainMessage(2,
                            info.getType(), 0, info.getUrl()));
                }
            }
        }
    }

    /**
     * Stops only tasks that have an HttpDownload; queued tasks without one keep their state.
     * Resumable ones are persisted as STOPPED and announced with what 3 and argument 5; others are
     * discarded. Removals from the map are gathered first and applied after the loop.
     */
    final void stopAllTasks() {
        int size = downloadTasks.size();
        if (size > 0) {
            List<DownloadRequest> tasksNeedRemove = new ArrayList<DownloadRequest>();

            Collection<DownloadRequest> requests = downloadTasks.values();
            for (DownloadRequest request : requests) {
                if (request.download != null) {
                    request.download.cancel();

                    DownloadInfo info = request.info;
                    if (DownloadStatus.isAlreadyFinished(info.mStatus)) {
                        continue;
                    }

                    info.mStatus = DownloadStatus.STOPPED;
                    if (info.isRange()) {
                        dataCache.updateTask(new DownloadTask(info));
                        mainHandler.sendMessage(mainHandler.obtainMessage(
                                3, 5, 0,
                                info.getUrl()));
                    } else {
                        tasksNeedRemove.add(downloadTasks.get(info.getUrl()));
                        dataCache.deleteTaskByUrl(info.getUrl());
                        deleteFile(info.mFilePath);
                        mainHandler.sendMessage(mainHandler.obtainMessage(2,
                                info.getType(), 0, info.getUrl()));
                    }
                }
            }

            for (DownloadRequest request : tasksNeedRemove) {
                downloadTasks.remove(request.info.getUrl());
            }
        }
    }

    /**
     * Handles a failed transfer identified by its HttpDownload id. It spends one retry, marks the
     * task ERROR, and then either switches to a backup link or keeps a resumable task and discards
     * a non-resumable one. The switch needs needChangeUrl, an app config, config value 010066
     * equal to 1, a task not already on its backup url and a non-empty backup_link_url in the
     * extras.
     */
    void handleError(int errorCode, String newPath, long id, boolean needChangeUrl) {
        String url = idToUrl.get(id);
        DownloadRequest download = downloadTasks.get(url);

        if (download != null) {
            if (download.download != null) {
                download.download.cancel();
            }
            DownloadInfo info = download.info;
            info.mRetryCnt--;
            info.mStatus = DownloadStatus.ERROR;
            info.mErrorCode = errorCode;
            String backupLink = null;
            boolean backupError = false;
            if (needChangeUrl && appConfig != null && BlcConfig.getConfigValue("010066") == 1 && !info.isNowUseBackupUrl()) {
                DownloadExtraBundle extras = info.getExtra();
                if (extras != null) {
                    backupLink = extras.getString("backup_link_url", null);
                    if (!TextUtils.isEmpty(backupLink)) {
                        backupError = true;
                    }
                }
            }

            // When switching to the backup link the old task is discarded entirely so a fresh one
            // can be created below under the same url.
            if (backupError) {
                downloadTasks.remove(url);
                dataCache.deleteTaskByUrl(info.getUrl());
                deleteFile(info.mFilePath);
                mainHandler.sendMessage(mainHandler.obtainMessage(2, info.getType(), 0, info.getUrl()));
            } else {
                if (info.isRange()) {
                    dataCache.updateTask(new DownloadTask(info));
                    // A resumable task whose url must change cannot keep its partial file, so the
                    // file goes while the record stays.
                    if (needChangeUrl) {
                        deleteFile(info.mFilePath);
                    }
                } else {
                    downloadTasks.remove(url);
                    dataCache.deleteTaskByUrl(info.getUrl());
                    deleteFile(info.mFilePath);
                    mainHandler.sendMessage(mainHandler.obtainMessage(2, info.getType(), 0, info.getUrl()));
                }
            }

            if (info.isVisibility()) {
                notifier.updateNotification(info);

                if (backupError) {
                    notifier.cancelNotification(info.getUrl());
                }
            }

            notifyTaskStatus(2, info);

            onBackupEvent(info.getType(), info.getUrl(), errorCode, newPath);
            DownloadObserverInfo observerInfo = new DownloadObserverInfo();
            observerInfo.setUrl(info.getUrl());
            observerInfo.setErrorCode(errorCode);
            observerInfo.setErrorDetail(newPath);

            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.ERROR, errorCode, observerInfo));

            // The retry is posted with what 5, the same message startDownload uses for new tasks,
            // so it goes through the normal add path with a fresh retry budget of 3. No waiting
            // task is started here, since the retry takes the freed slot.
            if (backupError) {
                DownloadInfo restartInfo = createDownloadInfo(info.getTitle(), info.getUrl(), info.getDesc(),
                        info.getSpecifiedPath(), info.getType(), info.getExtra(), info.getFlag());
                restartInfo.setUseBackupUrl(backupLink);
                handler.sendMessage(handler.obtainMessage(5, restartInfo));
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "download error, use backup link to retry : " + backupLink);
                }
            } else {
            	startNextWaitingTask();
            }
        }
    }

    /**
     * The first progress after any other state switches the task to RUNNING, persists it and posts
     * that state once; every call also posts the percentage with what 4.
     */
    void handleDownloadProgress(long currentBytes, int progress, long id) {
        String url = idToUrl.get(id);
        DownloadRequest download = downloadTasks.get(url);

        if (download != null) {
            DownloadInfo info = download.info;
            if (info.mStatus != DownloadStatus.RUNNING) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "downloadProgress update db");
                }
                info.mStatus = DownloadStatus.RUNNING;
                dataCache.updateTask(new DownloadTask(info));
                mainHandler.sendMessage(mainHandler.obtainMessage(3,
                        DownloadStatus.RUNNING, 0, info.getUrl()));
            }

            mainHandler.sendMessage(mainHandler.obtainMessage(4,
                    progress, 0, info.getUrl()));
        }
    }

    /**
     * Marks the task FINISHED with its final path, persists and reports it, then frees the slot
     * and hands it to handleInstall. A task that is not installed and has deleteDB set loses its
     * map entry and cache record here, but its file is kept.
     */
    void handleDownloadFinished(String newPath, long id) {
        String url = idToUrl.get(id);
        DownloadRequest download = downloadTasks.get(url);
        if (download != null) {
            DownloadInfo info = download.info;
            info.mFilePath = newPath;
            info.mStatus = DownloadStatus.FINISHED;

            DownloadTask task = new DownloadTask(info);
            dataCache.updateTask(task);
            if (info.isVisibility()) {
                notifier.updateNotification(info);
            }

            onFileUpdate(info.getType(), info.getUrl());
            DownloadObserverInfo observerInfo = new DownloadObserverInfo();
            observerInfo.setUrl(info.getUrl());
            observerInfo.setFilePath(newPath);

            notifyTaskStatus(9, info);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.FINISHED, 0, observerInfo));

            if (!info.isInstall() && info.isDeleteDB()) {
                downloadTasks.remove(url);
                dataCache.deleteTaskByUrl(info.getUrl());
                mainHandler.sendMessage(mainHandler.obtainMessage(2, info.getType(), 0, info.getUrl()));
            }
            startNextWaitingTask();
            handleInstall(info);
        }
    }

    /**
     * Stores the size, MIME type, path and ETag the server reported at start and persists them, so
     * a later resume can continue with that ETag.
     */
    final void handleDownloadStarted(long totalBytes, String mimeType, String newPath, String eTag, long id) {
        String url = idToUrl.get(id);

        DownloadRequest download = downloadTasks.get(url);
        if (download != null) {
            DownloadInfo info = download.info;
            info.mStatus = DownloadStatus.STARTED;
            info.mTotalBytes = totalBytes;
            info.mMimeType = mimeType;
            info.mFilePath = newPath;
            info.mETag = eTag;
            dataCache.updateTask(new DownloadTask(info));
            if (info.isVisibility()) {
                notifier.updateNotification(info);
            }

            onStatusUpdate(info.getType(), info.getUrl());
            DownloadObserverInfo observerInfo = new DownloadObserverInfo();
            observerInfo.setUrl(info.getUrl());
            observerInfo.setTotleBytes(info.mTotalBytes);
            observerInfo.setFilePath(info.mFilePath);
            observerInfo.setMimeType(mimeType);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.STARTED, 0, observerInfo));
        }
    }

    /**
     * Uses the current time as the id but moves one past the largest id in idToUrl when the clock
     * has not advanced. For example with lastKey 1000 and a clock reading of 1000, the id is 1001,
     * so two downloads started in the same millisecond still get distinct ids.
     */
    private long nextDownloadId() {
        long id = System.currentTimeMillis();
        if (!idToUrl.isEmpty() && idToUrl.lastKey() >= id) {
            id = idToUrl.lastKey() + 1;
        }
        return id;
    }

    /**
     * Dispatches at most one WAITING task, the first that fits in iteration order;
     * ConcurrentHashMap does not keep insertion order, so this is not first-in first-out.
     */
    private void startNextWaitingTask() {
        Collection<DownloadRequest> requests = downloadTasks.values();
        for (DownloadRequest request : requests) {
            DownloadInfo item = request.info;
            if (item == null) {
            	continue;
            }
            if (item.getStatus() == DownloadStatus.WAITING) {
            	if (canStartTask(request.info)) {
                    dispatchTask(request.info);
                    break;
            	}
            }
        }
    }

    /**
     * Only tasks marked for install are touched: they move to INSTALLING, are reported, and are
     * passed to the install callback when one is set.
     */
    void handleInstall(DownloadInfo info) {
        if (info != null && info.isInstall()) {
            info.setStatus(DownloadStatus.INSTALLING);
            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.INSTALLING, 0, info.getUrl()));
            notifyTaskStatus(10, info);
            if (installCallback != null) {
                installCallback.install(info.getUrl(), info.getType(), info.getFilePath(), info.getExtra());
            }
        }
    }

    /**
     * The result of File.delete is ignored, so a missing file or a failed deletion goes unnoticed.
     */
    private void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            f.delete();
        }
    }

    /**
     * Rebuilds downloadTasks from the task cache. A task without a specified path gets the default
     * download path. A task saved in any started state cannot still be running after a reload, so
     * it becomes STOPPED and hidden, and its current size is taken from the partial file when its
     * total is known and the file exists.
     */
    private void loadTasksFromDb() {
        if (downloadTasks == null) {
            downloadTasks = new ConcurrentHashMap<String, DownloadRequest>();
        }

        downloadTasks.clear();
        List<DownloadTask> tasks = dataCache.findAllTasks();

        if (tasks == null) {
            dataLoaded = true;
            return;
        }

        DownloadInfo info;
        DownloadRequest request;
        DownloadTask task;

        for (int i = 0; i < tasks.size(); ++i) {
            task = tasks.get(i);
            if (task == null) {
                continue;
            }
            if (TextUtils.isEmpty(task.getSpecifiedPath())) {
                task.setSpecifiedPath(DownloadUtils.getDownloadPath());
            }

            request = new DownloadRequest();
            info = new DownloadInfo(task.getDbId(), task.getType(), task.getTitle(), task.getUrl(), task.getDesc(),
                    task.getFileName(), task.getFilePath(), task.getSpecifiedPath(), task.getMimeType(), task.getStatus(),
                    task.getErrorCode(), task.getTotalLength(), task.getCurrentLength(), task.getEtag(),
                    task.getRetryCount(), task.getAdditionalInfo(), task.getLastDownload(), task.getExtraBundle());
            info.setFlag(task.getFlag());
            request.info = info;

            int status = info.getStatus();
            if (DownloadStatus.isAlreadyStarted(status)) {
                if (info.getTotleBytes() > 0 && !TextUtils.isEmpty(info.getFilePath())) {
                    File f = new File(info.getFilePath());
                    if (f.exists()) {
                        info.setCurrentBytes(f.length());
                    }
                }

                info.setStatus(DownloadStatus.STOPPED);
                info.setVisibility(false);
                mainHandler.sendMessage(mainHandler.obtainMessage(3,
                        DownloadStatus.STOPPED, 0, info.getUrl()));
            }

            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "readAllTask " + task.getDbId());
            }

            downloadTasks.put(info.getUrl(), request);
        }

        dataLoaded = true;
    }

    /**
     * Converts an HTTP failure into a DownloadUpdate posted with what 2: the download id goes in
     * timestamp, the request type in status, the error code in type and the path in filePath, with
     * enabled false. An error type of 0 is turned into -1 so it is never read as success.
     */
    @Override
    public void onError(int type, int subType, String newPath, HttpDownload download, String hostIp, String servIp, String serverInfo, String ext) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onError errorCode : " + type);
        }

        int errorCode = (type == 0 ? -1 : type);

        if (download != null) {
            DownloadUpdate update = new DownloadUpdate();
            update.timestamp = download.getId();
            update.status = download.getType();
            update.type = errorCode;
            update.filePath = newPath;
            update.enabled = false;
            handler.sendMessage(handler.obtainMessage(2, update));
            if (callback != null) {
                String url = idToUrl.get(download.getId());
                callback.onError2(errorCode, subType, newPath, download, hostIp, servIp, serverInfo, ext, findTaskInfo(url));
            }
        }
    }

    /**
     * Returns ".apk" for the app, ad app and version update types and for type 37, and null for
     * every other type.
     */
    @Override
    public String getExtensionName(int type) {
        String extension = null;
        switch (type) {
            case ImeDownloadConstants.TYPE_APP:
            case ImeDownloadConstants.TYPE_AD_APP:
            case ImeDownloadConstants.TYPE_VERSION_UPDATE:
            case 37:
                extension = ".apk";
                break;
        }

        return extension;
    }

    /**
     * Confirms the task still exists before passing the finished file on with what 23; a download
     * whose task is gone is reported through onError with 903.
     */
    @Override
    public void onFinish(String newPath, HttpDownload download) {
    	if (Logging.isDebugLogging()) {
    		Logging.d(TAG, "onFinish filename : " + newPath);
        }
    	if (download == null) {
    		return;
    	}

        DownloadInfo info = findTaskInfo(idToUrl.get(download.getId()));
        if (info == null) {
            onError(903, 3, "", download, null, null, null, null);
        } else {
            info.setType(download.getType());
            info.setId(download.getId());
            info.mFilePath = newPath;
            handler.sendMessage(handler.obtainMessage(23, info));
        }
    }

    /**
     * Compares the expected res_md5 from the extras with an MD5 of the file. The check passes when
     * no expected value is given, when no digest was computed or when both match; a mismatch is
     * posted as error 801822. The file path and computed digest are written into the extras so the
     * monitor callback and later consumers can read them.
     */
    void checkDownloadedFile(DownloadInfo info) {
        // check MD5
        DownloadExtraBundle bundle = info.getExtra();
        String resCheck = null;
        if (bundle != null) {
            resCheck = bundle.getString("res_md5");
            bundle.putString("download_file_path", info.getFilePath());
        }

        String realCheck = null;
        if (!TextUtils.isEmpty(resCheck) && info.getFilePath() != null) {
            File file = new File(info.getFilePath());
            if (file.exists()) {
                info.setCurrentBytes(file.length());
            }
            realCheck = Md5Utils.md5EncodeFile(file);
            if (bundle != null) {
                bundle.putString("real_check_md5", realCheck);
            }
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "resCheck = " + resCheck + ", realcheck = " + realCheck);
        }

        if (TextUtils.isEmpty(resCheck) || TextUtils.isEmpty(realCheck) || TextUtils.equals(resCheck, realCheck)) {
            handler.sendMessage(handler.obtainMessage(3, info));
        } else {
            DownloadUpdate update = new DownloadUpdate();
            update.timestamp = info.getId();
            update.status = info.getType();
            update.type = 801822;
            update.filePath = "file check is not available";
            update.enabled = true;
            handler.sendMessage(handler.obtainMessage(2, update));
        }
        if (callback != null) {
            callback.onDownloadFinish(info.getFilePath(), realCheck, info);
        }
    }

    /**
     * Rejects a transfer that has grown past its reported total with error 801821. Otherwise it
     * forwards progress only after at least 5 percent of the total has arrived since the last
     * forward: with a 1,000,000 byte total, a jump from 0 to 40,000 is dropped and one to 60,000
     * is sent. With a total of 0 the threshold is 0, so every non-decreasing update is sent.
     */
    @Override
    public void onProgress(long currentBytes, int progress, HttpDownload download) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onProgress percent : " + progress + " currentBytes : " + currentBytes + ", thread = " + Thread.currentThread().toString());
        }

        if (download == null) {
        	return;
        }

        DownloadInfo info = findTaskInfo(idToUrl.get(download.getId()));
        if (info == null) {
            onError(903, 3, "", download, null, null, null, null);
        } else {
            info.setId(download.getId());
            if (info.getTotleBytes() != 0 && currentBytes != 0 && currentBytes > info.getTotleBytes()) {
                DownloadUpdate update = new DownloadUpdate();
                update.timestamp = info.getId();
                update.status = info.getType();
                update.type = 801821;
                update.filePath = "file size is not same";
                update.enabled = true;
                handler.sendMessage(handler.obtainMessage(2, update));

                if (callback != null) {
                    callback.onProgress2(currentBytes, download, info);
                }
            } else {
                if ((currentBytes - info.mCurrentBytes) >= info.getTotleBytes() * 0.05) {
                    info.mCurrentBytes = currentBytes;
                    handler.sendMessage(handler.obtainMessage(4, progress, download.getType(), info));
                }
            }
        }
    }

    @Override
    public void afterDns(HttpDownload download) {
        if (download != null) {
            if (callback != null) {
                callback.onDnsResolved(download);
            }
        }
    }

    @Override
    public void afterConnect(HttpDownload download) {
        if (download != null) {
            if (callback != null) {
                callback.onConnectEnd(download);
            }
        }
    }

    /**
     * Copies the server's size, MIME type, path and ETag into the task and posts them with what
     * 22; CDN statistics are sent only when config value 010064 equals 1 and an app config is set.
     */
    @Override
    public void onStart(long length, String mimeType, String hostIp, String servIp, String serverInfo, String ext, String newPath, String eTag, HttpDownload download) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "onStart length : " + length + " mimeType : " + mimeType + " newPath : " + newPath + " eTag : " + eTag);
        }
        if (download == null) {
        	return;
        }
        DownloadInfo info = findTaskInfo(idToUrl.get(download.getId()));
        if (info == null) {
            onError(903, 3, "", download, hostIp, servIp, serverInfo, ext);
        } else {
        	info.setId(download.getId());
            info.mTotalBytes = length;
            info.mMimeType = mimeType;
            info.mFilePath = newPath;
            info.mETag = eTag;
            handler.sendMessage(handler.obtainMessage(22, info));
            if (callback != null) {
                callback.onStart2(length, mimeType, hostIp, servIp, serverInfo, ext, newPath, eTag, download, info);
            }

            if (appConfig != null && BlcConfig.getConfigValue("010064") == 1) {
                BlcUtils.postCDNStatistics(appConfig, BlcConfig.getConfigValueString("110136"), UrlAddresses.getUrlNonblocking("cdncheck"), ImeDownloadConstants.getBlcCmdFromType(info.getType()), length, serverInfo);
            }
        }
    }

    /**
     * Only the version update type is size-checked by checkDownloadStart.
     */
    private boolean isInstallType(int type) {
        boolean isInstall = false;
        switch (type) {
            case ImeDownloadConstants.TYPE_VERSION_UPDATE:
                isInstall = true;
                break;
        }
        return isInstall;
    }

    /**
     * For version update tasks, compares the expected res_size text with the reported total before
     * letting the download continue with what 1. The comparison is textual, so "1024" matches 1024
     * bytes but "01024" does not. A zero or empty expected size, a zero total, or a res_size that
     * cannot be parsed skips the check and continues.
     */
    void checkDownloadStart(DownloadInfo info) {
        DownloadExtraBundle bundle = info.getExtra();

        if (bundle != null && isInstallType(info.getType())) {
            String resSize = bundle.getString("res_size");
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "downloadStartCheck(), size is " + resSize + ", download size is " + info.getTotleBytes());
            }

            try {
                if (info.getTotleBytes() != 0L) {
                    if (!TextUtils.isEmpty(resSize) && Long.valueOf(resSize) != 0L) {
                        if (!TextUtils.equals(resSize, String.valueOf(info.getTotleBytes()))) {
                            DownloadUpdate update = new DownloadUpdate();
                            update.timestamp = info.getId();
                            update.status = info.getType();
                            update.type = 801821;
                            update.filePath = "file size is not same";
                            update.enabled = true;
                            handler.sendMessage(handler.obtainMessage(2, update));
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                ;
            }
        }
        handler.sendMessage(handler.obtainMessage(1, info));
    }

    private void onStatusUpdate(int type, String url) {
    }

    private void onFileUpdate(int type, String url) {
    }

    private void onBackupEvent(int type, String url, int errorCode, String newPath) {
    }

    /**
     * True only when the task found by url is in WAITING state.
     */
    private boolean isWaiting(String url) {
        boolean isWaiting = false;
        if (downloadTasks != null && downloadTasks.size() != 0) {
            DownloadRequest item = findTaskByUrl(url);
            if (item != null && item.info != null && item.info.getStatus() == DownloadStatus.WAITING) {
                isWaiting = true;
            }
        }
        return isWaiting;
    }

    /**
     * True only when the task has an HttpDownload and is PENDING, STARTED or RUNNING; a PENDING
     * task without a download object does not count here, although countActiveTasks counts it.
     */
    private boolean isDownloading(String url) {
        boolean isDownloading = false;
        if (downloadTasks != null && downloadTasks.size() != 0) {
            DownloadRequest item = findTaskByUrl(url);
            if (item != null && item.download != null) {
                if (item.info != null) {
                    int status = item.info.getStatus();

                    if (status == DownloadStatus.PENDING ||
                            status == DownloadStatus.STARTED ||
                            status == DownloadStatus.RUNNING) {
                        isDownloading = true;
                    }
                }
            }
        }
        return isDownloading;
    }

    /**
     * Counts PENDING, STARTED and RUNNING tasks, with or without an HttpDownload object, as the
     * global load for canStartTask.
     */
    private int countActiveTasks() {
        int counts = 0;
        Collection<DownloadRequest> requests = downloadTasks.values();
        for (DownloadRequest request : requests) {
            DownloadInfo info = request.info;
            if (info != null) {
                int status = info.getStatus();
                if (status == DownloadStatus.RUNNING
                        || status == DownloadStatus.PENDING
                        || status == DownloadStatus.STARTED) {
                    counts = counts + 1;
                    continue;
                }
            }
        }
        return counts;
    }

    private int countActiveTasksByType(int type) {
        int counts = 0;
        Collection<DownloadRequest> requests = downloadTasks.values();
        for (DownloadRequest request : requests) {
            DownloadInfo info = request.info;
            if (info != null) {
                int status = info.getStatus();
                if (info.getType() == type) {
                    if (status == DownloadStatus.RUNNING
                            || status == DownloadStatus.PENDING
                            || status == DownloadStatus.STARTED) {
                        counts = counts + 1;
                        continue;
                    }
                }
            }
        }
        return counts;
    }

    /**
     * Falls back to 20 when no positive limit is set.
     */
    public int getMaxConcurrent() {
        return (maxConcurrent > 0) ? maxConcurrent : 20;
    }

    /**
     * SparseIntArray.get returns 0 for a missing type, so an absent or non-positive per-type limit
     * also means 20.
     */
    public int getMaxConcurrentByType(int type) {
        int concurrent = 20;
        if (null != maxConcurrentByType) {
            concurrent = maxConcurrentByType.get(type);
            if (0 < concurrent) {
                return concurrent;
            }
        }

        return 20;
    }

    /**
     * The SD card is checked first, so when both the card and the network are missing the result
     * is ERROR_NO_SDCARD; 0 means both are available.
     */
    public int checkNetworkError(Context context) {
        int errorCode = 0;
        if (!SdCardUtils.checkSDCardStatus()) {
            errorCode = DownloadUtils.ERROR_NO_SDCARD;
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            errorCode = DownloadUtils.ERROR_NO_NETWORK;
        }
        return errorCode;
    }

    /**
     * Linear scan that matches either a task's url or its original url, so a lookup succeeds with
     * either form.
     */
    private DownloadRequest findTaskByUrl(String url) {
        if (downloadTasks == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getDownloadByUrl mDownloadTasks == null");
            }
            return null;
        }

        Collection<DownloadRequest> requests = downloadTasks.values();

        for (DownloadRequest request : requests) {
            if (request == null) {
                continue;
            }

            DownloadInfo info = request.info;
            if (info == null) {
                continue;
            }

            if (info.getUrl().equals(url) || (info.getOriginalUrl() != null && info.getOriginalUrl().equals(url))) {
                return request;
            }
        }

        return null;
    }

    /**
     * Only one listener is held; a new one replaces the previous one whatever listenerType is.
     */
    public void addListener(int listenerType, OnDownloadTaskListener listener) {
        this.taskListener = listener;
    }

    public void removeListener(OnDownloadTaskListener listener) {
        this.taskListener = null;
    }

    public void addTask(DownloadInfo info) {
        addTaskWithOptions(info, true);
    }

    /**
     * Entry point for new tasks. When storage and network are available, an existing task with the
     * same url first takes the new flag (or, for aitalk tasks, the new extras) and passes its
     * backup state on, and DownloadUtils.checkDownloadTask decides the case from that existing
     * task. Every case except a redownload first reports the add to observers, then the switch
     * starts, restarts, resumes, installs or replaces the task, or reports the error.
     */
    public void addTaskWithOptions(DownloadInfo newInfo, boolean isFromLocal) {
        String url = newInfo.getUrl();
        DownloadInfo localInfo = null;

        int errorCode = checkNetworkError(context);
        if (errorCode == 0) {
            localInfo = findTaskInfo(newInfo.getUrl());
            if (localInfo != null) {
                if (!DownloadFlag.isAitalkTask(localInfo.getFlag())) {
                    localInfo.setFlag(newInfo.getFlag());
                } else {
                    localInfo.setExtra(newInfo.getExtra());
                }
                if (localInfo.isNowUseBackupUrl()) {
                    newInfo.setUseBackupUrl(localInfo.getUrl());
                }
            }
            errorCode = DownloadUtils.checkDownloadTask(localInfo);
        }

        newInfo.setErrorCode(errorCode);

        if (errorCode != DownloadUtils.ERROR_TASK_REDOWNLOAD) {
            sendObserverInfo(newInfo, isFromLocal);
        }

        switch (errorCode) {
            case 0:
                startTask(newInfo, isFromLocal);
                break;
            case DownloadUtils.ERROR_NO_NETWORK:
                // A remote add without network is still saved through startTask; since the device
                // is not on wifi, no transfer starts, but the task can be resumed later.
                if (!isFromLocal) {
                    startTask(newInfo, false);
                } else {
                    newInfo.setErrorCode(DownloadUtils.ERROR_NO_NETWORK);

                    notifyTaskStatus(2, newInfo);
                }
                break;
            case DownloadUtils.ERROR_TASK_FAILED:
                // A failed task that the caller marks WAITING is restarted from zero; otherwise
                // only its flag, extras and path are refreshed.
                if (newInfo.getStatus() == DownloadStatus.WAITING) {
                    restartTask(url, true);
                } else {
                    mergeTaskInfo(newInfo, localInfo);
                }
                break;
            case DownloadUtils.ERROR_TASK_STOPPED:
                if (isFromLocal) {
                    resumeTask(url, false);
                }
                break;
            case DownloadUtils.ERROR_TASK_INSTALL:
                handleInstall(localInfo);
                break;
            case DownloadUtils.ERROR_TASK_REDOWNLOAD:
                deleteTaskRecord(url);
                startTask(newInfo, isFromLocal);
                break;
            default:
                notifyTaskStatus(2, newInfo);
        }
    }

    /**
     * Same removal as deleteTask but silent: no status code, removal message or notification
     * change, and no waiting task is started, since startTask follows right away.
     */
    private void deleteTaskRecord(String url) {
        DownloadRequest download = findTaskByUrl(url);
        if (download == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "deleteDownload by " + url + "item == null");
            }
            return;
        }
        if (download.download != null) {
            download.download.cancel();
        }

        DownloadInfo info = download.info;
        if (info == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "deleteDownload by " + url + " info == null");
            }
            return;
        }

        downloadTasks.remove(info.getUrl());
        dataCache.deleteTaskByUrl(info.getUrl());
        deleteFile(info.getFilePath());
    }

    private void mergeTaskInfo(DownloadInfo newInfo, DownloadInfo oldInfo) {
        if (newInfo == null || oldInfo == null) {
            return;
        }

        oldInfo.setFlag(newInfo.getFlag());
        oldInfo.setExtra(newInfo.getExtra());
        oldInfo.setSpecifiedPath(newInfo.getSpecifiedPath());
    }

    /**
     * Builds the observer snapshot for a new task and posts it with what 1, using 1 for local adds
     * and 0 otherwise.
     */
    private void sendObserverInfo(DownloadInfo info, boolean isFromLocal) {
        DownloadObserverInfo observerInfo = new DownloadObserverInfo();
        observerInfo.setTitle(info.getTitle());
        observerInfo.setDesc(info.getDesc());
        observerInfo.setType(info.getType());
        observerInfo.setUrl(info.getUrl());
        observerInfo.setExtra(info.getExtra());
        observerInfo.setSpecifiedPath(info.getSpecifiedPath());

        observerInfo.setVisibility(info.isVisibility());
        observerInfo.setRange(info.isRange());
        observerInfo.setNetType(info.getSupportNetType());
        observerInfo.setErrorCode(info.getErrorCode());
        observerInfo.setStatus(info.getStatus());

        int addMethod = isFromLocal ? 1 : 0;
        mainHandler.sendMessage(mainHandler.obtainMessage(1,
                addMethod, 0, observerInfo));
    }

    /**
     * Posts the new task with what 21 instead of 5; a null url is ignored without any report.
     */
    @Override
    public void addTaskNotDownload(int type, String fileName, String desc, String fileUrl, String specifiedPath, DownloadExtraBundle extra, int flag) {
        if (fileUrl != null) {
            DownloadInfo info = createDownloadInfo(fileName, fileUrl, desc, specifiedPath, type, extra, flag);
            handler.sendMessage(handler.obtainMessage(21, info));
        }
    }

    /**
     * Returns null rather than an empty list when there are no snapshots.
     */
    public ArrayList<DownloadObserverInfo> getObserverInfos() {
        ArrayList<DownloadObserverInfo> arrayItems = null;
        if (observerInfos == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getAllDownloadInfos mDownloadTasks == null ");
            }

            return arrayItems;
        }

        Collection<DownloadObserverInfo> requests = observerInfos.values();

        for (DownloadObserverInfo info : requests) {
            if (info != null) {
                if (arrayItems == null) {
                    arrayItems = new ArrayList<DownloadObserverInfo>();
                }
                arrayItems.add(info);
            }
        }
        return arrayItems;
    }

    public ArrayList<DownloadObserverInfo> getObserverInfosByType(int type) {
        ArrayList<DownloadObserverInfo> arrayItems = null;
        if (observerInfos == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getDownloadInfo mObserverInfos == null " + type);
            }

            return arrayItems;
        }

        Collection<DownloadObserverInfo> requests = observerInfos.values();
        for (DownloadObserverInfo info : requests) {
            if (info != null) {
                if (info.getType() == type) {
                    if (arrayItems == null) {
                        arrayItems = new ArrayList<DownloadObserverInfo>();
                    }
                    arrayItems.add(info);
                }
            }
        }

        return arrayItems;
    }

    /**
     * Returns null rather than an empty list when no task matches.
     */
    public ArrayList<DownloadInfo> getTasksByType(int type) {
        ArrayList<DownloadInfo> arrayItems = null;
        if (downloadTasks == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getDownloadInfo mDownloadTasks == null " + type);
            }
            return arrayItems;
        }

        Collection<DownloadRequest> requests = downloadTasks.values();

        for (DownloadRequest request : requests) {
            if (request == null) {
                continue;
            }
            DownloadInfo info = request.info;
            if (info != null && info.getType() != type) {
                continue;
            }

            if (arrayItems == null) {
                arrayItems = new ArrayList<DownloadInfo>();
            }
            arrayItems.add(info);
        }

        return arrayItems;
    }

    public DownloadObserverInfo getObserverInfo(String url) {
        DownloadObserverInfo item = null;
        if (observerInfos == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getDownloadObserverInfo mObserverInfos == null " + url);
            }
            return item;
        }

        item = observerInfos.get(url);
        return item;
    }

    private DownloadInfo findTaskInfo(String url) {
        DownloadInfo info = null;

        if (downloadTasks == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getDownloadInfo mDownloadTasks == null ");
            }

            return info;
        }

        DownloadRequest item = findTaskByUrl(url);
        if (item != null) {
            info = item.info;
        }
        return info;
    }

    /**
     * Synchronized so concurrent callers load the cache and build the observer map only once;
     * tasks must be loaded before the snapshots can be built from them.
     */
    final synchronized void initObserverInfos() {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "initObserverInfos");
        }
        ensureDataLoaded();
        loadObserverInfos();
    }

    private void loadObserverInfos() {
        if (observerInfosLoaded) {
            return;
        }

        if (downloadTasks == null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getAllDownloadInfos mDownloadTasks == null ");
            }
            return;
        }

        // The map built in init is replaced here by a snapshot taken from the current tasks,
        // including tasks just restored from the cache.
        observerInfos = new HashMap<String, DownloadObserverInfo>();
        Collection<DownloadRequest> requests = downloadTasks.values();

        DownloadInfo info = null;
        DownloadRequest request;
        for (Iterator<DownloadRequest> it = requests.iterator(); it.hasNext(); ) {
            request = it.next();
            if (request == null || (info = request.info) == null) {
                continue;
            }
            observerInfos.put(info.getUrl(), toObserverInfo(info));
        }

        observerInfosLoaded = true;
    }

    private DownloadObserverInfo toObserverInfo(DownloadInfo info) {
        return (info != null ? new DownloadObserverInfo(info) : null);
    }

    private void ensureDataLoaded() {
        if (dataLoaded) {
            return;
        }
        loadTasksFromDb();
    }

    /**
     * The listener is set through the main handler, so it changes in order with the state messages
     * already queued there.
     */
    @Override
    public void setOnDownloadTaskListener(OnDownloadTaskListener listener) {
        mainHandler.sendMessage(mainHandler.obtainMessage(6, listener));
    }

    /**
     * A null url is reported at once as error 909 on the calling thread; otherwise the task is
     * posted with what 5.
     */
    @Override
    public void startDownload(int type, String fileName, String desc, String fileUrl, String specifiedPath, DownloadExtraBundle extra, int flag) {
        DownloadInfo info = createDownloadInfo(fileName, fileUrl, desc, specifiedPath, type, extra, flag);

        if (fileUrl == null) {
            info.setErrorCode(909);
            notifyTaskStatus(2, info);
        } else {
            handler.sendMessage(handler.obtainMessage(5, info));
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "startDownload, title = " + fileName + ", url = " + fileUrl +
                        ", backupLink = " + (extra == null ? null : extra.getString("backup_link_url", null)));
            }
        }
    }

    @Override
    public void changeVisibility(String url, boolean isVisible) {
        // A bare DownloadInfo carries just the url and visibility to the worker handler.
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setVisibility(isVisible);
        handler.sendMessage(handler.obtainMessage(11, info));
    }

    @Override
    public void changeAllVisibility(boolean isVisible) {
        handler.sendMessage(handler.obtainMessage(10, isVisible));
    }

    @Override
    public void resume(String url) {
        handler.sendMessage(handler.obtainMessage(12, url));
    }

    @Override
    public void resumeAll() {
        handler.sendEmptyMessage(15);
    }

    @Override
    public void restart(String url) {
        handler.sendMessage(handler.obtainMessage(14, url));
    }

    @Override
    public void restartAll() {
        handler.sendEmptyMessage(13);
    }

    @Override
    public void stop(String url) {
        handler.sendMessage(handler.obtainMessage(6, url));
    }

    @Override
    public void stopAll() {
        handler.sendEmptyMessage(17);
    }

    @Override
    public void removeByUrl(String url) {
        handler.sendMessage(handler.obtainMessage(16, url));
    }

    @Override
    public void removeByType(int type) {
        handler.sendMessage(handler.obtainMessage(7, type));
    }

    @Override
    public void removeAll() {
        handler.sendEmptyMessage(8);
    }

    /**
     * Runs FetchAllTask on AsyncExecutor and blocks the caller for at most 5 seconds;
     * interruption, failure or timeout all return null.
     */
    @Override
    public List<DownloadObserverInfo> getAllObserverInfos() {
        FetchAllTask fetchTask = new FetchAllTask(this);
        FutureTask<List<DownloadObserverInfo>> futureTask = new FutureTask<List<DownloadObserverInfo>>(fetchTask);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "getAllDownload time" + System.currentTimeMillis());
        }

        AsyncExecutor.execute(futureTask);

        try {
            return futureTask.get(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getAllDownloadObserverInfo InterruptedException", e);
            }
        } catch (ExecutionException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getAllDownloadObserverInfo ExecutionException", e);
            }
        } catch (TimeoutException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getAllDownloadObserverInfo ExecutionException", e);
            }
        }
        return null;
    }

    @Override
    public List<DownloadObserverInfo> getObserverInfoByType(int type) {
        FetchByTypeTask fetchTask = new FetchByTypeTask(this, type);
        FutureTask<List<DownloadObserverInfo>> futureTask = new FutureTask<List<DownloadObserverInfo>>(fetchTask);

        AsyncExecutor.execute(futureTask);
        try {
            return futureTask.get(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getDownloadObserverInfo InterruptedException", e);
            }
        } catch (ExecutionException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getDownloadObserverInfo ExecutionException", e);
            }
        } catch (TimeoutException e) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "getDownloadObserverInfo ExecutionException", e);
            }
        }
        return null;
    }

    /**
     * Reads the snapshot map directly when it exists; only without a map is a fetch run in the
     * background with the same 5 second limit and null on failure.
     */
    @Override
    public DownloadObserverInfo getObserverInfoByUrl(String url) {
        DownloadObserverInfo item = null;
        if (observerInfos != null) {
            item = getObserverInfo(url);
        } else {
            FetchByPackageTask fetchTask = new FetchByPackageTask(this, url);
            FutureTask<DownloadObserverInfo> futureTask = new FutureTask<DownloadObserverInfo>(fetchTask);

            AsyncExecutor.execute(futureTask);
            try {
                return futureTask.get(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "getDownloadObserverInfo InterruptedException", e);
                }
            } catch (ExecutionException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "getDownloadObserverInfo ExecutionException", e);
                }
            } catch (TimeoutException e) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "getDownloadObserverInfo ExecutionException", e);
                }
            }
        }
        return item;
    }

    /**
     * Every task built here starts with a retry budget of 3 and no file path, status or progress.
     */
    private DownloadInfo createDownloadInfo(String title, String url, String desc, String specifiedPath, int type, DownloadExtraBundle extra, int flag) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setSpecifiedPath(specifiedPath);

        info.setDesc(desc);
        info.setType(type);
        info.setTitle(title);
        info.setRetryCnt(3);

        info.setExtra(extra);
        info.setFlag(flag);

        return info;
    }

    @Override
    public void setImeInstallListener(ImeInstallCallback listener) {
        this.installCallback = listener;
    }

    /**
     * Records an install result posted by onInstallFinish, reading the same fields it packed: the
     * url holds the task key and the error code holds the returned task id. The lookup uses the
     * exact map key, not findTaskByUrl. The task is marked INSTALLED with that code, and its
     * record is dropped when deleteDB is set.
     */
    void handleDownloadFailed(DownloadObserverInfo observerInfo) {
        int type = observerInfo.getType();
        String id = observerInfo.getUrl();
        String filePath = observerInfo.getFilePath();
        int errorCode = observerInfo.getErrorCode();

        DownloadRequest download = downloadTasks.get(id);
        if (download != null) {
            DownloadInfo info = download.info;

            info.setStatus(DownloadStatus.INSTALLED);
            info.setErrorCode(errorCode);

            observerInfo = new DownloadObserverInfo();
            observerInfo.setFilePath(filePath);
            observerInfo.setErrorCode(errorCode);
            observerInfo.setUrl(id);

            mainHandler.sendMessage(mainHandler.obtainMessage(3,
                    DownloadStatus.INSTALLED, errorCode, observerInfo));

            if (info.isDeleteDB()) {
                downloadTasks.remove(id);
                dataCache.deleteTaskByUrl(info.getUrl());

                mainHandler.sendMessage(mainHandler.obtainMessage(
                        2, info.getType(), 0, info.getUrl()));
            }

            if (statusListener != null) {
                statusListener.onTaskEvent(type, id, errorCode);
            }
        }
    }

    /**
     * Moves the first aitalk task found onto a new url: its old cache record is deleted, bit 0x100
     * of its flag is toggled, it is saved and re-keyed under the new url, and observers get a
     * removal for the old key and an add for the new one before the task is resumed. Nothing
     * happens before tasks are loaded or when no aitalk task exists.
     */
    final void updateAitalkTaskUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!dataLoaded || downloadTasks == null) {
            return;
        }

        Iterator<String> it = downloadTasks.keySet().iterator();
        DownloadRequest request;
        String key;
        // find the first aitalk task; nothing to do if there is none
        do {
            if (!it.hasNext()) {
                return;
            }
            key = it.next();
            request = downloadTasks.get(key);
        } while (request == null || request.info == null || !DownloadFlag.isAitalkTask(request.info.getFlag()));

        dataCache.deleteTaskByUrl(request.info.getUrl());
        request.info.setFlag(request.info.getFlag() ^ 0x100);
        request.info.setUrl(url);

        DownloadTask task = new DownloadTask(request.info);
        dataCache.saveTask(task);

        downloadTasks.remove(key);
        // Re-keying is needed because handleError, handleDownloadFailed and the other id callbacks
        // look tasks up by exact map key.
        downloadTasks.put(url, request);

        DownloadObserverInfo observerInfo = getObserverInfo(key);
        if (observerInfo != null && mainHandler != null) {
            observerInfo.setUrl(url);
            mainHandler.sendMessage(mainHandler.obtainMessage(2, request.info.getType(), 0, key));
            mainHandler.sendMessage(mainHandler.obtainMessage(1, 0, 0, observerInfo));
        }

        resumeTask(url, false);

        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "resume aitalk task url: " + url);
        }
    }

    /**
     * Packs the install result into an observer info: the name goes in filePath, newTaskId in
     * errorCode, path in url and installType in type, then it is posted with what 20.
     */
    @Override
    public void onInstallFinish(int installType, String path, String name, int newTaskId) {
        DownloadObserverInfo observerInfo = new DownloadObserverInfo();
        observerInfo.setFilePath(name);
        observerInfo.setErrorCode(newTaskId);
        observerInfo.setUrl(path);
        observerInfo.setType(installType);
        handler.sendMessage(handler.obtainMessage(20, observerInfo));
    }

    @Override
    public void onStartInput(EditorInfo attribute) {
    }

    /**
     * A non-empty url is posted with what 24; message 8 is posted to the main handler even when
     * the value is empty.
     */
    @Override
    public void onUrlReceived(String value) {
        if (handler != null && !TextUtils.isEmpty(value)) {
            handler.sendMessage(handler.obtainMessage(24, value));
        }
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(8);
        }
    }

    /**
     * Creates the resource checker once and reuses it; release unbinds it.
     */
    private void startAitalkTask() {
        if (aitalkManager == null) {
            aitalkManager = new AitalkResFileChecker(bundleContext, this);
        }
        aitalkManager.startCheck();
    }
}
