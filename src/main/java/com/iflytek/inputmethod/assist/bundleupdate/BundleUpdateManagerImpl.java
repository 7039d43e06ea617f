package com.iflytek.inputmethod.assist.bundleupdate;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import app.AssistHandler;
import app.BundleUpdateInfo;
import app.CacheRecord;
import app.ImeLoggerImpl;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleInfo;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.nano.BundleUpdate;
import com.iflytek.inputmethod.depend.assist.bundleupdate.BundleUpdateManager;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.download.constants.DownloadFlag;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.DownloadBinderManager;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;

/**
 * Bundle updates of the assist process. A check asked for by the user runs at once; otherwise the
 * AssistHandler is asked when the keyboard has just been hidden, and its own interval decides
 * whether a request is due. The server's answer (request type 94) offers bundles; those newer
 * than the framework's pending version are kept in bundle_update.db and downloaded (type 24),
 * and BundleUpdateEnableManager installs the downloaded files while the device is idle. Nothing
 * runs after destroy.
 */
public class BundleUpdateManagerImpl implements BundleUpdateManager, OnPbResultListener {

    private static final String TAG = "BundleUpdateManagerImpl";

    private final Context context;
    private final BundleContext bundleContext;
    private final ImeLoggerImpl imeLogger;
    private volatile AssistHandler assistCore;
    private volatile boolean stopped;
    private volatile boolean inputViewShown;
    private final BundleUpdateEnableManager enableManager;
    private final BundleUpdateManagerImpl$DownloadListener downloadListener;
    private DownloadBinderManager downloadManager;

    public BundleUpdateManagerImpl(Context context, BundleContext bundleContext, ImeLoggerImpl imeLogger) {
        this.context = context;
        this.bundleContext = bundleContext;
        this.imeLogger = imeLogger;
        enableManager = new BundleUpdateEnableManager(context);
        downloadListener = new BundleUpdateManagerImpl$DownloadListener(this);
    }

    // Accessors for the download listener and its task
    static boolean isStopped(BundleUpdateManagerImpl manager) {
        return manager.stopped;
    }

    public static Context getContext(BundleUpdateManagerImpl manager) {
        return manager.context;
    }

    public static BundleUpdateEnableManager getEnableManager(BundleUpdateManagerImpl manager) {
        return manager.enableManager;
    }

    /**
     * The AssistHandler hands this manager its bundle update answers.
     */
    public void setAssistCore(AssistHandler assistCore) {
        this.assistCore = assistCore;
        if (assistCore != null) {
            assistCore.setResultListener(this);
        }
    }

    /**
     * The manager holds no IME callback of its own: the AssistHandler gets the IME's once the IME
     * sets one through IRemoteOperationManager.
     */
    public AssistCallback getAssistCallback() {
        return null;
    }

    @Override
    public void onStartInput(EditorInfo editorInfo) {
        if (editorInfo != null) {
            enableManager.onStartInput(editorInfo);
        }
    }

    /**
     * Nothing is installed while the keyboard is shown.
     */
    @Override
    public void onStartInputView() {
        inputViewShown = true;
        enableManager.deactivate();
    }

    @Override
    public void onFinishInputView() {
        inputViewShown = false;
        enableManager.activate();
        request(false);
    }

    @Override
    public void checkUpdate() {
        request(true);
    }

    private void request(boolean userTrigger) {
        AssistHandler core = assistCore;
        if (stopped || core == null) {
            return;
        }
        if (!userTrigger && inputViewShown) {
            return;
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "request bundle update, user = " + userTrigger + ", app = "
                    + BundleUpdateEnableManager.getCurrentPackage(enableManager));
        }
        // AssistHandler's flag is true for its own automatic checks (network, alarm, notice)
        core.requestBundleUpdate(true, !userTrigger);
    }

    /**
     * The server's bundle offers, answered alone (request type 94) or within the merged hci
     * answer: handled on the "bundleUpdate" queue, with the downloads and installs.
     */
    @Override
    public void onResult(int errorCode, Object result, long requestId, int requestType) {
        if (stopped || errorCode != 0 || !(result instanceof BundleUpdate.BundleUpdateResponse)) {
            return;
        }
        AsyncExecutor.executeSerial(new OfferTask(this, (BundleUpdate.BundleUpdateResponse) result), "bundleUpdate");
    }

    /**
     * Keeps each offered bundle that is newer than the version the framework would run next, and
     * downloads it. The server's time stamp waits (temp) until the offers are installed.
     */
    private void handleOffers(BundleUpdate.BundleUpdateResponse response) {
        AssistSettings.setLastGetBundleServiceTimeTemp(response.timestamp);
        if (response.bundles == null) {
            return;
        }
        CacheRecord cache = CacheRecord.get(context);
        for (BundleUpdate.BundleInfo bundle : response.bundles) {
            BundleInfo installed = bundle != null ? FIGI.getBundleInfo(0, bundle.name) : null;
            if (installed == null || bundle.version <= installed.getPendingVersion()
                    || bundle.linkUrl == null || bundle.linkUrl.length() == 0) {
                continue;
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "bundle update offered: " + bundle.name + ":" + bundle.version);
            }
            BundleUpdateInfo info = new BundleUpdateInfo();
            info.setPackageName(bundle.name);
            info.setVersion(bundle.version);
            info.setDownloadUrl(bundle.linkUrl);
            info.setFileCheck(bundle.md5);
            info.setFileSize(String.valueOf(bundle.size));
            cache.syncReplace(info);
            download(bundle);
        }
    }

    private void download(BundleUpdate.BundleInfo bundle) {
        if (downloadManager == null) {
            DownloadBinderManager manager = (DownloadBinderManager) bundleContext.getServiceSync(DownloadBinderManager.class.getName());
            if (manager == null) {
                return;
            }
            synchronized (this) {
                if (stopped) {
                    return;
                }
                manager.registerDownloadTaskObserver(downloadListener);
                downloadManager = manager;
            }
        }
        DownloadExtraBundle extra = new DownloadExtraBundle();
        extra.putString("package_name", bundle.name);
        extra.putInt("version", bundle.version);
        extra.putString("backup_link_url", bundle.backupLinkUrl);
        String folder = new File(context.getFilesDir(), "bundle_update").getAbsolutePath() + File.separator;
        downloadManager.startDownload(24, bundle.name, null, bundle.linkUrl, folder, extra,
                DownloadFlag.NET_ALL | DownloadFlag.FLAG_RANGE | DownloadFlag.FLAG_COVER);
    }

    public void destroy() {
        stopped = true;
        assistCore = null;
        enableManager.unregisterScreenReceiver();
        synchronized (this) {
            if (downloadManager != null) {
                downloadManager.unregisterDownloadTaskObserver(downloadListener);
            }
        }
    }

    private static class OfferTask implements Runnable {

        private final BundleUpdateManagerImpl owner;
        private final BundleUpdate.BundleUpdateResponse response;

        OfferTask(BundleUpdateManagerImpl owner, BundleUpdate.BundleUpdateResponse response) {
            this.owner = owner;
            this.response = response;
        }

        @Override
        public void run() {
            if (!owner.stopped) {
                owner.handleOffers(response);
            }
        }
    }
}
