/*
 * Handles the results of background server operations and turns them into local work: scheduled
 * backups, resource downloads, version-update checks and user notices. Input-start hooks throttle
 * the version check and the backup pass to at most once per 30 minutes, and the backup pass keeps
 * a random interval and a postponement time per item in two maps. ensureOperationManager attaches
 * this object as listener to the operation manager, whose results arrive through the two onResult
 * overloads and are dispatched by request type, or by command string for combined responses, to
 * handlers that compare server timestamps and versions with the values stored in RunConfig.
 * Download progress returns through one shared DownloadStatusCallBack into the package-private
 * download callbacks, and release unbinds observers and destroys the helpers.
 */
package app;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.lib.permission.IPermissionControl;
import com.iflytek.common.lib.permission.PermissionFactory;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.FilePathUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.AitalkInfo;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.HotWordInfo;
import com.iflytek.inputmethod.blc.entity.NetPluginRes;
import com.iflytek.inputmethod.blc.entity.NetPluginSummary;
import com.iflytek.inputmethod.blc.entity.NetworkClassDictsInfo;
import com.iflytek.inputmethod.blc.entity.NetworkRecommendSkin;
import com.iflytek.inputmethod.blc.entity.NetworkSkin;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.blc.entity.RnnEngineInfo;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.interfaces.AssistCallback;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbResultHelper;
import com.iflytek.inputmethod.blc.pb.dict.nano.GetClassifyDict;
import com.iflytek.inputmethod.blc.pb.hci.nano.HciProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetThemeProtos;
import com.iflytek.inputmethod.blc.pb.nano.PluginProtos;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugConfigProtos;
import com.iflytek.inputmethod.blc.utils.RequestTimeUtils;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.common.view.widget.extend.Pair;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadObserverInfo;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnExpPictureOperationListener;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.main.services.IRemoteAccountService;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.settingprocess.utils.AccountUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.update.version.VersionUpdate;
import com.iflytek.inputmethod.update.version.interfaces.UpdateListener;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as assist callback, plain result listener, protobuf result listener and version-update
 * listener at once, so one instance receives every kind of result that ensureOperationManager
 * subscribes it to.
 */
public class BlcAlertHandler implements AssistCallback, BlcOperationResultListener, OnPbResultListener, UpdateListener {

    private static final String TAG = "BlcAlertHandler";

    private VersionUpdate versionUpdate;
    private InputModeConfig runConfig;
    SmartDecode smartDecode;
    private ClassDictManager classDictManager;
    private DownloadStatusCallBack downloadObserver;
    private ISearchSugManager searchSugManager;
    private DownloadHelper downloadHelper;
    /**
     * Per-resource download helpers created for candidate ad words, fast replies and game lists;
     * they are kept so that release can unbind the shared observer from each and destroy them.
     */
    private List<DownloadHelper> resDownloadHelpers = new ArrayList<DownloadHelper>();
    /**
     * Counts consecutive hotword download errors so that a failed hotword download is retried once
     * and then given up; reset to zero when retrying stops.
     */
    private int hotwordRetryCount;
    /**
     * Same one-retry counter as hotwordRetryCount, for the game-list download.
     */
    private int gameListRetryCount;
    private KeyboardSettings themeManager;
    private AppConfig appConfig;
    private IOperationManager operationManager;

    private IRemoteAccountService remoteAccountService;

    Context appContext;
    AssistProcessService assistService;
    BusinessHub dependencies;
    IPermissionControl permissionControl;

    /**
     * Wall-clock time in milliseconds of the last version check, used to space checks at least 30
     * minutes apart; starts at 0, so the first check after construction runs.
     */
    private long lastUpdateCheckTime;
    /**
     * Wall-clock time of the last backup pass, with the same 30-minute spacing and zero start as
     * lastUpdateCheckTime.
     */
    private long lastUploadCheckTime;
    /**
     * Last seen value of config "010072"; together with flowPluginLoaded it decides when
     * checkFlowPluginConfig reloads the plugin registry.
     */
    private int flowPluginConfigValue;
    private boolean flowPluginLoaded;

    /**
     * Random upload interval in milliseconds per backup id, generated by RequestTimeUtils and
     * reused until it no longer fits the configured day count or an upload runs.
     */
    private HashMap<String, Long> uploadIntervals;
    /**
     * Earliest time per backup id at which an upload may be tried again, set when an upload falls
     * in a rush period; cleared when the upload finally runs.
     */
    private HashMap<String, Long> nextAllowedTimes;

    /**
     * Created on first use by the expression-picture backup and reused on later passes, so
     * repeated loads share one listener.
     */
    OnExpPictureOperationListener expPictureListener;

    /**
     * Wires in the config sources from the hub, wraps the service's app config and looks up the
     * remote account service synchronously; that lookup may yield null, in which case the backup
     * methods fall back to uploading through the operation manager where they have such a path.
     */
    public BlcAlertHandler(BundleContext runtime, Context context, AssistProcessService service,
                           BusinessHub handler) {
        this.appContext = context;
        this.assistService = service;
        this.dependencies = handler;
        this.themeManager = handler.getConfigSource();
        this.runConfig = handler.getConfigManager();
        this.uploadIntervals = new HashMap<String, Long>();
        this.nextAllowedTimes = new HashMap<String, Long>();
        // The wrapper is re-pointed at the service's current app config whenever the operation
        // manager is reattached or permissions are updated.
        this.appConfig = new AppConfig(context, service.getAppConfig());
        this.remoteAccountService = (IRemoteAccountService) runtime
                .getServiceSync(IRemoteAccountService.class.getName());
        // Creating the updater here means setImeShow and shouldShowUpdateDialog can use
        // versionUpdate without a null check.
        initVersionUpdate();
    }

    /**
     * Also forwards the decoder to an existing class-dictionary manager; a manager created later
     * receives it in handleClassDict.
     */
    public void setSmartDecode(SmartDecode decode) {
        smartDecode = decode;
        if (classDictManager != null) {
            classDictManager.setSmartDecode(smartDecode);
        }
    }

    private void initVersionUpdate() {
        if (versionUpdate == null) {
            // The automatic (background) update check, as the BLC alert asks for it.
            versionUpdate = new NormalVersionUpdate(appContext, assistService, 4);
        }
    }

    /**
     * Reuses the updater made in the constructor and only swaps its service reference.
     */
    public void setAssistService(AssistProcessService service) {
        initVersionUpdate();
        versionUpdate.setAssistService(service);
    }

    /**
     * Map lookups for an absent id give null; treating that as 0 means "no interval yet" and "no
     * postponement" for the first pass.
     */
    private static long toLongOrZero(Long value) {
        return (value == null) ? 0L : value;
    }

    /**
     * Registers this object as update listener together with the display callback, so the no-ref
     * version callbacks below only arrive after this has been called.
     */
    public void setImeShow(IImeShow imeShow) {
        versionUpdate.setDisplayCallback(imeShow);
        versionUpdate.setUpdateListener(this);
    }

    @Override
    public void onUpdateNoRef(int noRefVersionCode) {
        // Persists the version code the user chose not to be reminded about, so getNoRefVersion
        // returns it across restarts.
        Settings.setVersionUpdateNoRef(noRefVersionCode);
    }

    @Override
    public int getNoRefVersion() {
        return Settings.getVersionUpdateNoRef();
    }

    /**
     * Always returns true; the actual work is throttled inside uploadIfDue, so calling this on
     * every input start is cheap.
     */
    public boolean onStartInputUpload(EditorInfo editorInfo) {
        uploadIfDue();
        return true;
    }

    /**
     * Always returns true; uploading and update checking are separate hooks so each keeps its own
     * 30-minute timer.
     */
    public boolean onStartInputUpdateCheck(EditorInfo editorInfo) {
        checkUpdateIfDue();
        return true;
    }

    /**
     * The dialog is only considered when the new-version check setting is positive; the updater
     * then decides whether a pending update warrants showing it.
     */
    public boolean shouldShowUpdateDialog() {
        return (themeManager != null) && (themeManager.getNewVersionCheck() > 0) &&
                versionUpdate.checkShowUpdateDialog(false);
    }

    /**
     * Tears down in reverse of setup: detaches all three listener slots from the operation
     * manager, destroys the updater, then unbinds and destroys every download helper before
     * releasing the permission singleton.
     */
    public void release() {
        if (operationManager != null) {
            operationManager.unregisterOperationResultListener(this);
            operationManager.setBlcResultListener(null);
            operationManager.setPbResultListener(null);
        }
        if (versionUpdate != null) {
            versionUpdate.destory();
        }
        // The shared observer is unbound from each per-resource helper before destroying it; the
        // list is cleared so a second release call does nothing for these helpers.
        for (DownloadHelper helper : resDownloadHelpers) {
            if (downloadObserver != null) {
                helper.unBindObserver(downloadObserver);
            }
            helper.destory();
        }
        resDownloadHelpers.clear();
        // The hotword helper and the shared observer are dropped only together, so if the observer
        // was never created the hotword helper is left as is.
        if ((downloadHelper != null) && (downloadObserver != null)) {
            downloadHelper.unBindObserver(downloadObserver);
            downloadHelper.destory();
            downloadObserver = null;
            downloadHelper = null;
        }
        PermissionFactory.release();
    }

    /**
     * Runs only when background operations are permitted. Example: with the last check at t = 0, a
     * call at t = 1,799,999 ms returns without work and one at t = 1,800,000 ms (30 minutes)
     * checks.
     */
    private void checkUpdateIfDue() {
        final boolean allowed = PrivacyAuthManager.isBackgroundOpEnabled();
        if (allowed) {
            final long now = System.currentTimeMillis();
            final long delta = now - lastUpdateCheckTime;
            if (delta >= 1800000L) {
                // The timestamp is advanced before checking, so a slow or failing check is not
                // retried until the next 30-minute window.
                lastUpdateCheckTime = now;
                // Ensures this object is registered as result listener before the check is issued,
                // so the response reaches the callbacks.
                ensureOperationManager();
                versionUpdate.checkUpdate();
            }
        }
    }

    /**
     * Same 30-minute gate as the update check; within a pass each backup item is considered
     * independently, and only items enabled both by the user's backup list and by their server
     * config id proceed to the per-item interval test.
     */
    private void uploadIfDue() {
        final boolean allowed = PrivacyAuthManager.isBackgroundOpEnabled();
        if (allowed) {
            final long now = System.currentTimeMillis();
            if (now - lastUploadCheckTime >= 1800000L) {
                lastUploadCheckTime = now;
                ensureOperationManager();
                if (isBackupEnabled(3, "010022")) {
                    // Settings use a fixed interval of 1 day, whereas every other item uses the
                    // shared class-dictionary interval, which onResult sets to 1 after a failed
                    // dictionary upload and markBackupDone sets to 7 after a successful upload.
                    isUploadDue("uploadSettings", now, RunConfig.getLastBackupInterfaceTime(
                            3), 1);
                }
                if (isBackupEnabled(2, "010021")) {
                    int interval = RunConfig.getAutoBackupClassDictInterval();
                    isUploadDue("uploadnetclassdict", now, RunConfig.getLastBackupInterfaceTime(2),
                            interval);
                }
                if (isBackupEnabled(11, "010047")) {
                    final int interval = RunConfig.getAutoBackupClassDictInterval();
                    isUploadDue("uploadUserPhrase", now,
                            RunConfig.getLastBackupInterfaceTime(11), interval);
                }
                if (isBackupEnabled(8, "010048")) {
                    final int interval = RunConfig.getAutoBackupClassDictInterval();
                    isUploadDue("uploadEmoticon", now,
                            RunConfig.getLastBackupInterfaceTime(8), interval);
                }
                if (isBackupEnabled(9, "010051")) {
                    final int interval = RunConfig.getAutoBackupClassDictInterval();
                    isUploadDue("uploadDouTu", now,
                            RunConfig.getLastBackupInterfaceTime(9), interval);
                }
                if (isBackupEnabled(10, "010050")) {
                    final int interval = RunConfig.getAutoBackupClassDictInterval();
                    isUploadDue("uploadExpressionPackage", now,
                            RunConfig.getLastBackupInterfaceTime(10), interval);
                }
                if (isBackupEnabled(4, "010082")) {
                    final int interval = RunConfig.getAutoBackupClassDictInterval();
                    isUploadDue("uploadCustomPhrase", now,
                            RunConfig.getLastBackupInterfaceTime(4), interval);
                }
            }
        }
    }

    /**
     * Decides whether one backup item should run now and runs it. Returns false for a non-positive
     * day count, while postponed for a rush period, before the random interval has elapsed since
     * lastTime, or when a rush period begins now; returns true only after runUpload is called.
     */
    private boolean isUploadDue(String id, long now, long lastTime, int intervalDays) {
        if (intervalDays <= 0) {
            return false;
        }

        // A postponement set during an earlier rush period blocks the item until that time is
        // reached, even if its interval has already elapsed.
        final long nextOk = toLongOrZero(nextAllowedTimes.get(id));
        if (now < nextOk) {
            return false;
        }

        long interval = toLongOrZero(uploadIntervals.get(id));
        // A missing interval, or one that no longer suits the day count (for example after the
        // count changed from 7 to 1), is replaced by a fresh random one derived from the day count
        // and the last backup time.
        if (interval <= 0 || !RequestTimeUtils.isAppropriateInterval(intervalDays, interval)) {
            interval = RequestTimeUtils.generateRandomInterval(intervalDays, lastTime);
            uploadIntervals.put(id, interval);
        }

        // Example: lastTime 1,000,000 ms, interval 90,000,000 ms; at now = 80,000,000 the
        // difference 79,000,000 is too small and false is returned; at now = 91,000,000 it is
        // enough and the rush check follows.
        if (now - lastTime >= interval) {
            // A negative value means "not rush time"; any other value is the time at which the
            // upload may be retried.
            final long rushAt = RequestTimeUtils.isRushTime(now);
            if (rushAt < 0) {
                runUpload(id);
            } else {
                // during rush time, postpone until the returned time
                nextAllowedTimes.put(id, rushAt);
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Clears the item's postponement and interval first, so the next due check draws a new random
     * interval rather than reusing the one just consumed.
     */
    private void runUpload(String id) {
        nextAllowedTimes.remove(id);
        uploadIntervals.remove(id);

        if ("uploadnetclassdict".equals(id)) {
            backupUserDict();
        } else if ("uploadSettings".equals(id)) {
            backupSettings();
        } else if ("uploadUserPhrase".equals(id)) {
            // User phrases, emoticons and expression pictures need their data loaded first; the
            // listeners created here receive this handler so the backup can proceed once loading
            // finishes.
            if (dependencies != null) {
                UserPhraseDict phraseManager = dependencies.getShapeData();
                if (phraseManager != null) {
                    phraseManager.loadUserGroups(new UserGroupListener(this));
                }
            }
        } else if ("uploadEmoticon".equals(id)) {
            if (dependencies != null) {
                ClipboardData clipboardData = dependencies.getClipboardData();
                if (clipboardData != null) {
                    clipboardData.loadShareApps(new GroupListListener(this), false);
                }
            }
        } else if ("uploadExpressionPackage".equals(id)) {
            // Expression packages and custom phrases need no preloading and go straight to the
            // type-based backup.
            backupByType(10, "010050");
        } else if ("uploadDouTu".equals(id)) {
            if (dependencies != null) {
                EmojiDataManager candConfig = dependencies.getSkinResourceData();
                if (candConfig != null) {
                    // The expression-picture listener is kept in a field and reused across passes.
                    if (expPictureListener == null) {
                        expPictureListener = new ExpPictureListener(this);
                    }
                    candConfig.loadExpPictures(expPictureListener);
                }
            }
        } else if ("uploadCustomPhrase".equals(id)) {
            backupByType(4, "010082");
        }
    }

    /**
     * Applies a permission result: refreshes the app config, then either builds the permission
     * control on first use, handing the result to its init callback, or passes the result straight
     * to the existing control.
     */
    private void handlePermissionUpdate(int errorCode, BasicInfo basicInfo, long timestamp,
                                        int requestType) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "updatePermission");
        }
        appConfig.setAppconfigAidl(assistService.getAppConfig());
        // First use creates the factory singleton for this service; the result is replayed through
        // PermissionInitCallback after init, so it is not lost while initialisation is in
        // progress.
        if (permissionControl == null) {
            PermissionFactory.createInstance(appContext, assistService);
            permissionControl = PermissionFactory.getInstance();
            permissionControl.setRunConfig(runConfig);
            permissionControl.init(
                    new PermissionInitCallback(this, errorCode, basicInfo, timestamp, requestType));
        } else {
            // The service may have been swapped since the control was created, so it is refreshed
            // before each handling.
            permissionControl.setAssistProcessService(assistService);
            permissionControl.handlePermissionApps(errorCode, basicInfo, timestamp, requestType);
        }
    }

    /**
     * Returns the cached operation manager while it is alive; otherwise fetches a new one and
     * re-registers this object in all three listener roles. May return null if the service has
     * none, and callers check for that.
     */
    private IOperationManager ensureOperationManager() {
        if ((operationManager == null) || (!operationManager.isAlive())) {
            operationManager = assistService.getOperationManager();
            if (operationManager != null) {
                operationManager.registerOperationResultListener(this);
                operationManager.setBlcResultListener(this);
                operationManager.setPbResultListener(this);
            }
            // The assist callback and app config are refreshed whenever the manager is replaced,
            // even if the new manager is null.
            assistService.setAssistCallBack(this);
            appConfig.setAppconfigAidl(assistService.getAppConfig());
        }
        return operationManager;
    }

    /**
     * Backs up the user dictionary only when backup is enabled, the decoder (if present) reports
     * words, and the device is on Wi-Fi. The remote account service is preferred; otherwise the
     * dictionary and associate files are uploaded directly and the backup time is recorded.
     */
    private void backupUserDict() {
        if (!isBackupEnabled(2, "010021")) {
            return;
        }

        // A missing decoder does not block the backup; only a decoder reporting zero or fewer user
        // words does.
        if ((smartDecode != null) && (smartDecode.getUserWordCount() <= 0)) {
            return;
        }

        // Dictionary backups run only on Wi-Fi; on other networks the method returns without
        // recording anything, so the item stays due on later passes.
        if (NetworkUtils.isWifiNetworkType(appContext)) {
            if (remoteAccountService != null) {
                remoteAccountService.doBackup(new int[]{2});
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "backup user dict: ");
                }
            } else {
                final IOperationManager opMgr = ensureOperationManager();
                if (opMgr != null) {
                    IAssistSettings settings = assistService.getSettings();
                    if (settings != null) {
                        List<UploadFileDataInfo> infoLst = new ArrayList<UploadFileDataInfo>();
                        // Two entries are sent in one request: the user dictionary with its word
                        // count, and the associate file with a count of 0.
                        infoLst.add(new UploadFileDataInfo(
                                9,
                                2,
                                ResourceFile.getUserDictFullName(appContext),
                                smartDecode != null ?
                                        smartDecode.getUserWordCount() : 0));

                        infoLst.add(new UploadFileDataInfo(59,
                                5,
                                ResourceFile.getUserAssociateFullName(appContext),
                                0));
                        opMgr.uploadUserDict(infoLst,
                                settings.getString("setting_user_account"),
                                RunConfig.getUserPassword());
                        // Records the request time right after issuing the upload, so the interval
                        // check in uploadIfDue restarts from this moment whatever the server
                        // replies.
                        RunConfig.setLastBackupInterfaceTime(2,
                                System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * Backs up one type when its backup is enabled; the upload listeners call it once the data
     * they waited for has loaded.
     */
    void reportOperation(int type, String configId) {
        backupByType(type, configId);
    }

    /**
     * Has no direct-upload fallback: without Wi-Fi or without the remote account service nothing
     * happens for this type.
     */
    private void backupByType(int type, String configId) {
        if (!isBackupEnabled(type, configId)) {
            return;
        }
        if (NetworkUtils.isWifiNetworkType(appContext) && (remoteAccountService != null)) {
            remoteAccountService.doBackup(new int[]{type});
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "backup type: " + type);
            }
        }
    }

    /**
     * Uploads the settings file only when it exists, a settings change time has been recorded and
     * that change is newer than the last settings backup. Example: last backup at 500, settings
     * changed at 800 gives an upload; changed at 400 skips it.
     */
    private void backupSettings() {
        if (!isBackupEnabled(3, "010022")) {
            return;
        }
        if (NetworkUtils.isWifiNetworkType(appContext)) {
            final File settingFile = ResourceFile.getUserSettingsFile(appContext);
            if (((settingFile != null) && settingFile.exists()) &&
                    (RunConfig.getSettingsUpdateTime() != 0L) && RunConfig.getLastBackupLocalTime(
                    3) < RunConfig.getSettingsUpdateTime()) {
                if (remoteAccountService != null) {
                    remoteAccountService.doBackup(new int[]{3});
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "backup setting");
                    }
                } else {
                    // The current app version code is stored before the direct upload.
                    Settings.setLastVersion(PackageUtils.getAppVersionCode(appContext.getPackageName(),
                            appContext));
                    final IOperationManager operationManager = ensureOperationManager();
                    if (operationManager != null) {
                        operationManager.uploadSettingFile(settingFile.getAbsolutePath());
                        // The local backup time is set when the request is sent;
                        // markSettingsBackedUp sets it again when a successful result for request
                        // type 28 arrives.
                        RunConfig.setLastBackupLocalTime(3,
                                System.currentTimeMillis());
                    }
                }
            }
        }
    }

    /**
     * Handles plain results. On any failure only request type 9 has an effect, resetting the
     * shared backup interval to 1 day so the next attempt comes sooner; on success each known type
     * records its backup time or triggers a permission update.
     */
    @Override
    public void onResult(int errorCode, BasicInfo basicInfo, long timestamp, int requestType) {
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "onResult(" + errorCode + ", " + basicInfo + ", " + timestamp + ", " +
                    requestType + ")");
        }
        // A non-zero error code, a missing result or an unsuccessful result all count as failure.
        if ((errorCode != 0) || (basicInfo == null) || (!basicInfo.isSuccessful())) {
            switch (requestType) {
                case 9: {
                    RunConfig.setAutoBackupClassDictInterval(1);
                }
                default:
                    break;
            }
        } else {
            switch (requestType) {
                case 9: {
                    // Most success cases call markBackupDone with the matching backup type index,
                    // which also sets the shared interval back to 7 days.
                    markBackupDone(2);
                }
                break;
                case 28: {
                    markSettingsBackedUp();
                }
                break;
                case 72: {
                    markBackupDone(8);
                }
                break;
                case 77: {
                    markBackupDone(11);
                }
                break;
                case 81: {
                    markBackupDone(9);
                }
                break;
                case 83: {
                    markBackupDone(10);
                }
                break;
                case 87: {
                    // Permission updates are applied only from successful results; the HCI path
                    // reaches the same method with error code 0 and timestamp 0.
                    handlePermissionUpdate(errorCode, basicInfo, timestamp, requestType);
                }
                break;
                case 96: {
                    markBackupDone(4);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Flattens the plugin categories into one NetPluginRes, counting every item added, and passes
     * it on to the update check. A response with no categories still produces an empty result with
     * total 0, which handlePluginData2 ignores.
     */
    private void handlePluginResponse(PluginProtos.PluginResponse info) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePbPluginData()");
        }

        if (info != null) {
            NetPluginRes pluginRes = new NetPluginRes();
            pluginRes.setDesc(info.base.desc);
            pluginRes.setIsEnd(info.isEnd);
            int totalCount = 0;
            if ((info.cat != null) && (info.cat.length > 0)) {
                PluginProtos.PluginCategory[] pluginCategoryArray = info.cat;
                int pluginCategoryCount = pluginCategoryArray.length;
                for (int pluginCategoryI = 0; pluginCategoryI < pluginCategoryCount;
                     ++pluginCategoryI) {
                    PluginProtos.PluginCategory pluginCategory = pluginCategoryArray[pluginCategoryI];
                    if ((pluginCategory.res != null) && (pluginCategory.res.length > 0)) {
                        PluginProtos.PluginResItem[] pluginResArray = pluginCategory.res;
                        int pluginResCount = pluginResArray.length;
                        for (int pluginResI = 0; pluginResI < pluginResCount; ++pluginResI) {
                            // Categories with a null or empty item array add nothing; the total is
                            // the count of items across all non-empty categories.
                            NetPluginSummary pluginSummary = new NetPluginSummary(pluginResArray[pluginResI]);
                            pluginRes.addPluginInfo(pluginSummary);
                            ++totalCount;
                        }
                    }
                }
            }
            pluginRes.setTotal(totalCount);
            handlePluginData2(pluginRes);
        }
    }

    /**
     * Compares each offered plugin with the installed one and posts a single plugin-update notice
     * as soon as any installed plugin has a lower version than offered.
     */
    private void handlePluginData2(NetPluginRes pluginRes) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePluginData()");
        }

        List<NetPluginSummary> pluginSummaryArray = pluginRes.getNetPluginInfos();
        if ((pluginSummaryArray == null) || (pluginSummaryArray.isEmpty())) {
            return;
        }

        EngineInstaller installer;
        NetPluginSummary pluginSummary;
        PluginHolder holder;
        boolean hasEnginePlugin = false;
        // Loops until the iterator is exhausted or a newer version is found; null summaries, empty
        // ids, a missing registry and plugins that are not installed are skipped.
        Iterator<NetPluginSummary> pluginSummaryIterator = pluginSummaryArray.iterator();
        do {
            if (!pluginSummaryIterator.hasNext()) {
                break;
            }
            pluginSummary = pluginSummaryIterator.next();
            if (pluginSummary == null) {
                continue;
            }
            String id = pluginSummary.getPluginId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            installer = dependencies.getPluginRegistry();
            if (installer == null) {
                continue;
            }
            holder = installer.getPluginHolder(id);
            if (holder == null) {
                continue;
            }
            // Example: installed version 3, offered 4 sets the flag and stops; installed 4,
            // offered 4 continues with the next plugin.
            if (holder.getPluginVersion() < pluginSummary.getPluginVersion()) {
                hasEnginePlugin = true;
                break;
            }
        } while (true);

        // Only one notice is added however many plugins are outdated, and none if the notice
        // manager is unavailable.
        if (hasEnginePlugin) {
            NoticeItem noticeItem = new NoticeItem();
            noticeItem.setPrompt(appContext.getString(R.string.setting_plugin_new));
            noticeItem.setKeyCode(-42);
            noticeItem.setType(NoticeData.NoticeType.PLUGIN_UPDATE);
            noticeItem.setShowId(2004);
            NoticeManager noticeManager = assistService.getNoticeManager();
            if (noticeManager != null) {
                noticeManager.addNoticeData(noticeItem);
            }
        }
    }

    /**
     * Dispatches a resource-file response to the handler for its type, using only the first item
     * of the first category that has items. Any exception thrown during dispatch ends handling
     * silently.
     */
    private void handleResFile(GetResFileProtos.ResFileResponse info) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleResFile");
        }

        try {
            // The type is read once; unknown types fall to the default case and nothing is
            // handled.
            int type = Integer.valueOf(info.type);

            List<GetResFileProtos.ResCategory> categoryList = null;
            if ((info.cat != null) && (info.cat.length > 0)) {
                categoryList = new ArrayList<GetResFileProtos.ResCategory>();
                for (GetResFileProtos.ResCategory category : info.cat) {
                    categoryList.add(category);
                }
            }

            // Both bounds come from the same array, so the limit equals the number of categories,
            // or 0 when there are none.
            int countLimit =
                    Math.min((info.cat == null) ? 0 : info.cat.length, (categoryList == null) ? 0 :
                            categoryList.size());
            // Categories without items are skipped; every switch branch returns, so at most one
            // item is handled per response.
            for (int categoryI = 0; categoryI < countLimit; ++categoryI) {
                GetResFileProtos.ResCategory category = categoryList.get(categoryI);

                List<GetResFileProtos.ResItem> resItemList = null;
                if ((category.res != null) && (category.res.length > 0)) {
                    resItemList = new ArrayList<GetResFileProtos.ResItem>();
                    for (GetResFileProtos.ResItem item : category.res) {
                        resItemList.add(item);
                    }
                }

                int resCountLimit =
                        Math.min(((category.res == null) ? 0 : category.res.length),
                                (resItemList == null) ? 0 : resItemList.size());
                if (resCountLimit > 0) {
                    // only the first item of the first non-empty category is handled
                    GetResFileProtos.ResItem resItem = resItemList.get(0);
                    switch (type) {
                        case 31:
                            handleRnnEngine(resItem, info.statUrl);
                            return;
                        case 35:
                            handleAiEngine(resItem, info.statUrl);
                            return;
                        case 34:
                            handleOnlineGame(resItem, info.statUrl);
                            return;
                        case 4:
                            handleHotword(resItem, info.statUrl);
                            return;
                        case 13:
                            handleAitalkRes(resItem);
                            return;
                        case 32:
                            handleOnlineEmoticon(resItem, info.statUrl);
                            return;
                        case 33:
                            handleOnlineFastReply(resItem, info.statUrl);
                            return;
                        case 38:
                            handleCandidateAdWord(resItem, info.statUrl);
                            return;
                        default:
                            return;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Downloads the candidate ad-word package when the item is complete and differs from what is
     * stored. It is skipped when the stored "resId,version" pair has the same resId and a version
     * at least as high, or when the upload time equals the stored timestamp.
     */
    private void handleCandidateAdWord(GetResFileProtos.ResItem resItem, String statUrl) {
        DownloadHelper resDownloadHelper = null;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePbCanditateAdWord");
        }
        try {
            if (resItem != null) {
                String url = resItem.linkUrl;
                String time = resItem.upTime;
                String resId = resItem.resId;
                String version = resItem.version;
                if (Logging.isDebugLogging()) {
                    Logging.e("CustomPhraseImpl", " url = " + url + " time = " + time + " resId " +
                            "= " + resId + " version = " + version);
                }
                // URL, upload time and resource id are all required; the version is not checked
                // here.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(time) || TextUtils.isEmpty(resId)) {
                    return;
                }

                if (Logging.isDebugLogging()) {
                    Logging.e("CustomPhraseImpl", "RunConfig = " + runConfig);
                }
                if (runConfig == null) {
                    return;
                }

                // The stored pair is written by onCandidateAdWordDownload after a download
                // completes.
                String lastCandidateAdWordResIdAndVersion =
                        RunConfig.getLastCandidateAdWordResIdAndVersion();

                if (Logging.isDebugLogging()) {
                    Logging.e("CustomPhraseImpl", "lastCandidateAdWordResIdAndVersion = " +
                            lastCandidateAdWordResIdAndVersion);
                }
                // Example: stored "r7,5" and incoming r7 version 5 returns; version 6, or a
                // different resId, continues. A malformed stored pair that does not split into
                // exactly two parts is ignored, and a non-numeric version throws and lands in the
                // catch.
                if (!TextUtils.isEmpty(lastCandidateAdWordResIdAndVersion)) {
                    String[] s = StringUtils.splitString(lastCandidateAdWordResIdAndVersion, ",");

                    if (s.length == 2) {
                        String lastResId = s[0];
                        String lastVersion = s[1];
                        if (!TextUtils.isEmpty(lastResId) && !TextUtils.isEmpty(lastVersion) && lastResId.equals(resId) &&
                                (Long.valueOf(lastVersion) >= Long.valueOf(version))) {
                            return;
                        }
                    }
                }
                if (Logging.isDebugLogging()) {
                    Logging.i("CustomPhraseImpl",
                            "BlcAlertHandler#handlePbCanditateAdWord, GetResFile backupLink = " +
                                    resItem.backupLinkUrl);
                }
                if (Logging.isDebugLogging()) {
                    Logging.d("CustomPhraseImpl", "handlePbCanditateAdWord url: " + url + " " +
                            "time: " + time);
                }
                // The timestamp is saved before downloading, so a repeat of the same response does
                // not start a second download even if this one fails.
                if (!time.equals(RunConfig.getCandidateAdWordTimeStamp())) {
                    RunConfig.setCandidateAdWordTimeStamp(resItem.upTime);
                    if (assistService != null) {
                        resDownloadHelper = new DownloadHelperImpl(appContext,
                                assistService.getDownloadHelper());
                    }

                    // One observer instance is shared by all downloads of this class; its stored
                    // value is overwritten by each new candidate ad-word download.
                    if (downloadObserver == null) {
                        downloadObserver = new DownloadStatusCallBack(this);
                    }
                    downloadObserver.setMd5(resId + "," + version);

                    if (resDownloadHelper != null) {
                        // The observer is bound before download starts so early status events are
                        // not missed, and the helper is kept so release can clean it up.
                        resDownloadHelper.bindObserver(42, downloadObserver);
                        resDownloadHelpers.add(resDownloadHelper);
                        resDownloadHelper.download(42, appContext
                                .getString(R.string.app_name), null, url,
                                FilePathUtils.getFilesDir(appContext) + File.separator + "cphrase" +
                                        File.separator, 262158, resItem.backupLinkUrl);

                        if (Logging.isDebugLogging()) {
                            Logging.e("CustomPhraseImpl", " 资源包开始下载 ");
                        }
                    }
                    // The download statistic is posted even when no helper could be created.
                    postDownloadStat(statUrl, 38, resId);
                }
            }
            // The check time is recorded after a normal pass, including when nothing new was
            // found; the early returns above skip it.
            RunConfig.setLastCheckCandidateAdWordTime(System.currentTimeMillis());
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as handleCandidateAdWord for fast-reply packages: validate, compare the stored
     * "resId,version" pair and the timestamp, then download with resId and version set on the
     * shared observer.
     */
    private void handleOnlineFastReply(GetResFileProtos.ResItem resItem, String statUrl) {
        DownloadHelper resDownloadHelper = null;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePbOnlineFastReply");
        }
        try {
            if (resItem != null) {
                String url = resItem.linkUrl;
                String time = resItem.upTime;
                String resId = resItem.resId;
                String version = resItem.version;
                if (Logging.isDebugLogging()) {
                    Logging.e("UserPhraseDataImpl", " url = " + url + " time = " + time + " resId " +
                            "= " + resId + " version = " + version);
                }
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(time) || TextUtils.isEmpty(resId)) {
                    return;
                }

                if (Logging.isDebugLogging()) {
                    Logging.e("UserPhraseDataImpl", "RunConfig = " + runConfig);
                }
                if (runConfig == null) {
                    return;
                }

                String lastOnlineFastReplyResIdAndVersion =
                        RunConfig.getLastOnlineFastReplyResIdAndVersion();

                if (Logging.isDebugLogging()) {
                    Logging.e("UserPhraseDataImpl", "lastOnlineFastReplyResIdAndVersion = " +
                            lastOnlineFastReplyResIdAndVersion);
                }
                if (!TextUtils.isEmpty(lastOnlineFastReplyResIdAndVersion)) {
                    String[] s = StringUtils.splitString(lastOnlineFastReplyResIdAndVersion, ",");
                    if (s.length == 2) {
                        String lastResId = s[0];
                        String lastVersion = s[1];
                        if (!TextUtils.isEmpty(lastResId) && !TextUtils.isEmpty(lastVersion) && lastResId.equals(resId) &&
                                (Long.valueOf(lastVersion) >= Long.valueOf(version))) {
                            return;
                        }
                    }
                }
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG,
                            "BlcAlertHandler#handlePbOnlineFastReply, GetResFile backupLink = " + resItem.backupLinkUrl);
                }
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "handlePbOnlineFastReply url: " + url + " time: " + time);
                }
                // The new timestamp is saved before the download starts, so the same response is
                // not downloaded twice.
                if (!time.equals(RunConfig.getOnlineFastReplyTimeStamp())) {
                    RunConfig.setOnlineFastReplyTimeStamp(resItem.upTime);
                    if (assistService != null) {
                        resDownloadHelper = new DownloadHelperImpl(appContext,
                                assistService.getDownloadHelper());
                    }

                    if (downloadObserver == null) {
                        downloadObserver = new DownloadStatusCallBack(this);
                    }
                    // The id and version ride on the observer's name and path, and
                    // onFastReplyDownload receives them to store as the last pair on completion.
                    downloadObserver.setName(resId);
                    downloadObserver.setPath(version);
                    if (resDownloadHelper != null) {
                        resDownloadHelper.bindObserver(36, downloadObserver);
                        resDownloadHelpers.add(resDownloadHelper);
                        resDownloadHelper.download(36, appContext
                                        .getString(R.string.app_name), null, url,
                                DownloadUtils.getDownloadPath(), 262158, resItem.backupLinkUrl);

                        if (Logging.isDebugLogging()) {
                            Logging.e("UserPhraseDataImpl", " 资源包开始下载 ");
                        }
                    }
                    postDownloadStat(statUrl, 33, resId);
                }
            }
            RunConfig.setLastCheckOnlineFastReplyTime(System.currentTimeMillis());
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the time and links into a HotWordInfo and passes it on with the resource id used for
     * statistics.
     */
    private void handleHotword(GetResFileProtos.ResItem resItem, String statUrl) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePbHotwordInfo");
        }

        HotWordInfo hotwordInfo = new HotWordInfo();
        hotwordInfo.setTime(resItem.upTime);
        hotwordInfo.setLinkUrl(resItem.linkUrl);
        hotwordInfo.setBackupLinkUrl(resItem.backupLinkUrl);
        if (Logging.isDebugLogging()) {
            Logging.i("backup", "BlcAlertHandler#handlePbHotwordInfo, GetResFile backuplink = "
                    + resItem.backupLinkUrl);
        }
        handleHotwordInfo(hotwordInfo, statUrl, resItem.resId);
    }

    /**
     * Downloads a hotword package when the server timestamp and link are present and the timestamp
     * differs from the stored one. It uses one long-lived helper, created on first need and bound
     * to the shared observer for type 6.
     */
    private void handleHotwordInfo(HotWordInfo hotwordInfo, String statUrl, String rid) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleHotwordInfo");
        }

        String localTimeStamp = RunConfig.getHotwordTimeStamp();
        String onlineTimeStamp = hotwordInfo.getTime();
        String linkUrl = hotwordInfo.getLinkUrl();
        if ((!TextUtils.isEmpty(onlineTimeStamp)) && (!TextUtils.isEmpty(linkUrl)) &&
                (!onlineTimeStamp.equals(localTimeStamp))) {
            if (assistService != null) {
                // The helper is created only once; later downloads reuse it and its existing
                // observer binding.
                if ((assistService.getDownloadHelper() != null) && (downloadHelper == null)) {
                    downloadHelper = new DownloadHelperImpl(appContext,
                            assistService.getDownloadHelper());
                    if (downloadObserver == null) {
                        downloadObserver = new DownloadStatusCallBack(this);
                    }
                    downloadHelper.bindObserver(6, downloadObserver);
                }
            }
            if (downloadHelper != null) {
                if (Logging.isDebugLogging()) {
                    Logging.d(TAG, "handleHotwordInfo download url = " + linkUrl);
                }
                // A statistic is logged for each download request.
                logStat("1336");
                downloadHelper.download(6, appContext
                        .getString(R.string.setting_hot_word_update),
                        appContext.getString(R.string.setting_hot_word_has_new), linkUrl,
                        DownloadUtils.getDownloadPath(),
                        262190,
                        hotwordInfo.getBackupLinkUrl());
                // Stored after the download request, so the next response with the same timestamp
                // is ignored.
                RunConfig.setHotwordTimeStamp(onlineTimeStamp);
                postDownloadStat(statUrl, 4, rid);
            }
        }
    }

    /**
     * Called by the shared observer for candidate ad-word events. On status 4 the downloaded file
     * is loaded into the decoder and the "resId,version" pair is stored; on status 2 a leftover
     * file at the fixed local path is deleted.
     */
    void onCandidateAdWordDownload(DownloadObserverInfo downloadObserverInfo, String rid) {
        if (downloadObserverInfo.getType() == 42) {
            int status = downloadObserverInfo.getStatus();
            String localPath =
                    FilePathUtils.getFilesDir(appContext) + File.separator + "cphrase" + File.separator + "ad_phrase.ini";
            if (status == 4) {
                if (smartDecode != null) {
                    smartDecode.loadCandidateAdWord(downloadObserverInfo.getFilePath());
                }
                RunConfig.setLastCandidateAdWordResIdAndVersion(rid);
            } else if (status == 2) {
                if (FileUtils.isExist(localPath)) {
                    FileUtils.deleteFile(localPath);
                }
            }
        }
    }

    /**
     * Retries a hotword or game-list download once after an error with code 1. Example: first
     * error raises the counter to 1 and re-downloads; a second error raises it to 2, resets it to
     * 0 and stops.
     */
    void onHotwordDownloadError(DownloadObserverInfo downloadObserverInfo) {
        if (downloadObserverInfo.getType() == 6) {
            int errorCode = downloadObserverInfo.getErrorCode();
            if (errorCode == 1) {
                // retry the download once
                hotwordRetryCount++;
                if (hotwordRetryCount > 1) {
                    hotwordRetryCount = 0;
                    return;
                }
                if (assistService != null) {
                    // Recreates the shared hotword helper if needed, binding it for the type of
                    // the failed download.
                    if ((assistService.getDownloadHelper() != null) && (downloadHelper == null)) {
                        downloadHelper = new DownloadHelperImpl(appContext,
                                assistService.getDownloadHelper());
                        if (downloadObserver == null) {
                            downloadObserver = new DownloadStatusCallBack(this);
                        }
                        downloadHelper
                                .bindObserver(downloadObserverInfo.getType(), downloadObserver);
                    }
                }
                if (downloadHelper != null) {
                    logStat("1336");
                    // The retry uses the URL from the failed event and no backup link.
                    downloadHelper.download(6, appContext
                            .getString(R.string.setting_hot_word_update),
                            appContext.getString(R.string.setting_hot_word_has_new),
                            downloadObserverInfo.getUrl(), DownloadUtils.getDownloadPath(),
                            262190,
                            "");
                }
            }
        } else if (downloadObserverInfo.getType() == 39) {
            if (downloadObserverInfo.getErrorCode() == 1) {
                logStat("1421");
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "GameListZip is download error or file damage");
                }
                // Game-list retries use their own counter, so a hotword failure does not use up
                // the game list's retry.
                gameListRetryCount++;
                if (gameListRetryCount > 1) {
                    gameListRetryCount = 0;
                    return;
                }
                if (assistService != null) {
                    if ((assistService.getDownloadHelper() != null) && (downloadHelper == null)) {
                        downloadHelper = new DownloadHelperImpl(appContext,
                                assistService.getDownloadHelper());
                        if (downloadObserver == null) {
                            downloadObserver = new DownloadStatusCallBack(this);
                        }
                        downloadHelper
                                .bindObserver(downloadObserverInfo.getType(), downloadObserver);
                    }
                }
                if (downloadHelper != null) {
                    downloadHelper.download(39, appContext
                                    .getString(R.string.app_name), null, downloadObserverInfo.getUrl(),
                            DownloadUtils.getDownloadPath(), 262158, "");
                    logStat("1419");
                }
            }
        }
    }

    /**
     * Called by the shared observer for fast-reply events. Only status 8 has a lasting effect,
     * storing "name,version" so the same package is skipped next time; statuses 2, 6 and 4 only
     * write debug logs.
     */
    void onFastReplyDownload(DownloadObserverInfo downloadObserverInfo,
                                     String phraseName, String version) {
        if (downloadObserverInfo.getType() == 36) {
            int status = downloadObserverInfo.getStatus();
            if (status == 8) {
                RunConfig.setLastOnlineFastReplyResIdAndVersion(phraseName + "," + version);
            } else if (status == 2) {
                if (Logging.isDebugLogging()) {
                    Logging.d("UserPhraseDataImpl", "STATUS_STARTED");
                }
            } else if (status == 6) {
                if (Logging.isDebugLogging()) {
                    Logging.d("UserPhraseDataImpl", "STATUS_ERROR");
                }
            } else if (status == 4) {
                if (Logging.isDebugLogging()) {
                    Logging.d("UserPhraseDataImpl", "STATUS_FINISHED");
                }
            }
        }
    }

    /**
     * Builds an update descriptor from the item's description and integer version and hands it to
     * a background task; a non-numeric version throws and nothing is started.
     */
    private void handleAitalkRes(GetResFileProtos.ResItem resItem) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePbAitalkRes");
        }

        try {
            AitalkInfo info = new AitalkInfo();
            info.setUpdateDesc(resItem.desc);
            info.setVersionCode(Integer.valueOf(resItem.version));

            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handlePbAitalkRes: desc = " + resItem.desc + ", version = " +
                        resItem.version);
            }

            startAitalkUpdate(info);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
    }

    private void startAitalkUpdate(AitalkInfo info) {
        // The update runs off the calling thread; the task receives this handler and the
        // descriptor.
        AsyncExecutor.execute(new AitalkUpdateTask(this, info));
    }

    /**
     * Converts the theme response and checks only the first skin of the first category against the
     * current theme.
     */
    private void handleSkinResponse(GetThemeProtos.ThemeResponse info) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePbSkinInfo");
        }

        NetworkRecommendSkin skinRes = PbResultHelper.getTheme(info);
        if ((skinRes != null) && (skinRes.getCategoryItems() != null) &&
                (skinRes.getCategoryItems().size() > 0)) {
            NetworkSkin ns = new NetworkSkin();
            ns.setThemeItems(skinRes.getCategoryItems().get(0).getSkinItems());

            ArrayList<NetworkSkinItem> skinItems = ns.getThemeItems();
            if ((skinItems != null) && (!skinItems.isEmpty())) {
                notifyNewSkin(skinItems.get(0));
            }
        }
    }

    /**
     * Posts a new-skin notice only when the offered skin is the one in use (resource ids compared
     * ignoring case) and its version exceeds the installed one. Example: installed 2.0, offered
     * 2.5 gives a notice; offered 2.0 or a different theme gives none.
     */
    private void notifyNewSkin(NetworkSkinItem skinItem) {
        if ((skinItem == null) || TextUtils.isEmpty(skinItem.getResId()) ||
                TextUtils.isEmpty(skinItem.getSkinName())) {
            return;
        }

        // A non-positive installed version means there is no version to compare, so no notice is
        // posted.
        float oldVersion = dependencies.getConfigData().getThemeVersion();
        if (oldVersion <= 0.0f) {
            return;
        }

        String resourceId = themeManager.getThemeId();
        if ((!skinItem.getResId().equalsIgnoreCase(resourceId)) ||
                (skinItem.getVersion() <= oldVersion)) {
            return;
        }

        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            NoticeItem noticeItem = new NoticeItem();
            noticeItem.setTitle(String.format(appContext.getString(R.string.notice_has_new_skin),
                    skinItem.getSkinName()));
            noticeItem.setKeyCode(-35);
            noticeItem.setType(NoticeData.NoticeType.SKIN);
            // The skin item travels with the notice so that whatever handles it has the full skin
            // data.
            noticeItem.setExtraObj(skinItem);
            noticeItem.setShowId(skinItem.getShowId());
            noticeManager.addNoticeData(noticeItem);
        }
    }

    private void markSettingsBackedUp() {
        RunConfig.setLastBackupLocalTime(3,
                System.currentTimeMillis());
    }

    /**
     * A successful backup of any type resets the shared interval to 7 days, lengthening the
     * schedule of every item that uses it.
     */
    private void markBackupDone(int type) {
        RunConfig.setLastBackupLocalTime(type, System.currentTimeMillis());
        RunConfig.setAutoBackupClassDictInterval(7);
    }

    /**
     * Handles protobuf results by request type, casting the object to the matching response class;
     * a null result is ignored, and types not listed are ignored as well.
     */
    @Override
    public void onResult(int errorCode, Object result, long timestamp, int requestType) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "requestType = " + requestType + ", errorCode = " + errorCode);
        }

        if (result == null) {
            return;
        }

        switch (requestType) {
            case 34:
                handleSkinResponse((GetThemeProtos.ThemeResponse) result);
                break;
            case 38:
                handlePluginResponse((PluginProtos.PluginResponse) result);
                break;
            case 25:
                handleClassDict((GetClassifyDict.ThesaurusResponse) result);
                break;
            case 60:
                handleSearchConfig2((SearchSugConfigProtos.QuerySugConfigResponse) result);
                break;
            case 68:
                handleHci2((HciProtos.HCIResponse) result);
                break;
            case 74:
                handleResFile((GetResFileProtos.ResFileResponse) result);
                break;
            case 36:
                // This request type carries no payload that is used; it only triggers the plugin
                // config comparison.
                checkFlowPluginConfig();
                break;
        }
    }

    /**
     * Reloads the plugin registry on the first call and afterwards only when config "010072" has
     * changed since the last value seen. Example: values 0, 0, 1 reload on the first and third
     * calls.
     */
    private void checkFlowPluginConfig() {
        if (Logging.isDebugLogging()) {
            Logging.i("AssetGPluginMgr", "FlowPluginConfig = " + BlcConfig.getConfigValue("010072"));
        }
        EngineInstaller installer = dependencies.getPluginRegistry();
        if (!flowPluginLoaded) {
            flowPluginConfigValue = BlcConfig.getConfigValue("010072");
            if (installer != null) {
                installer.reload();
            }
            flowPluginLoaded = true;
        } else if (flowPluginConfigValue != BlcConfig.getConfigValue("010072")) {
            if (installer != null) {
                installer.reload();
            }
            flowPluginConfigValue = BlcConfig.getConfigValue("010072");
        }
    }

    /**
     * Creates the class-dictionary manager lazily with the current decoder and context, then
     * passes it every converted response.
     */
    private void handleClassDict(GetClassifyDict.ThesaurusResponse info) {
        NetworkClassDictsInfo classDicsInfo = PbResultHelper.getNetworkClassDictInfo(info, true);
        if ((classDicsInfo != null) && (appContext != null)) {
            if (classDictManager == null) {
                classDictManager = new ClassDictManager(appContext, assistService, smartDecode);
            }
            classDictManager.handleClassDicts(classDicsInfo);
        }
    }

    /**
     * Handles a combined response whose items each carry a command and an encoded payload. Each
     * recognised command decodes its payload and reuses the single-response handler; an error in
     * one item is caught so later items are still processed.
     */
    private void handleHci2(HciProtos.HCIResponse info) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleHci()");
        }

        if (info == null) {
            return;
        }

        List<HciProtos.RespItem> respItems = null;
        if ((info.items != null) && (info.items.length > 0)) {
            respItems = new ArrayList<HciProtos.RespItem>();
            for (HciProtos.RespItem item : info.items) {
                respItems.add(item);
            }
        }

        if ((respItems == null) || respItems.isEmpty()) {
            return;
        }

        for (HciProtos.RespItem item : respItems) {
            // Items missing the command or the payload are skipped without error.
            if ((item == null) || (item.cmd == null) || (item.data == null)) {
                continue;
            }

            String cmd = item.cmd;
            if ("100810".equals(cmd)) {
                try {
                    GetResFileProtos.ResFileResponse resResponse =
                            GetResFileProtos.ResFileResponse.parseFrom(item.data);
                    if (resResponse != null) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci handleResFile");
                        }
                        handleResFile(resResponse);
                    }
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        e.printStackTrace();
                    }
                }
            } else if ("6006".equals(cmd)) {
                try {
                    SearchSugConfigProtos.QuerySugConfigResponse pbSearchConfigRsp =
                            SearchSugConfigProtos.QuerySugConfigResponse.parseFrom(item.data);
                    if (pbSearchConfigRsp != null) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci handleSearchConfig");
                        }
                        handleSearchConfig2(pbSearchConfigRsp);
                    }
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        e.printStackTrace();
                    }
                }
            } else if ("100802".equals(cmd)) {
                try {
                    GetThemeProtos.ThemeResponse themeResponse =
                            GetThemeProtos.ThemeResponse.parseFrom(item.data);
                    if (themeResponse != null) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci handleSkin");
                        }
                        handleSkinResponse(themeResponse);
                    }
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        e.printStackTrace();
                    }
                }
            } else if ("100805".equals(cmd)) {
                try {
                    PluginProtos.PluginResponse pbPluginResponse =
                            PluginProtos.PluginResponse.parseFrom(item.data);
                    if (pbPluginResponse != null) {
                        if (Logging.isDebugLogging()) {
                            Logging.d(TAG, "handleHci handlePlugin");
                        }
                        handlePluginResponse(pbPluginResponse);
                    }
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        e.printStackTrace();
                    }
                }
            } else if ("9004".equals(cmd)) {
                try {
                    // This payload is text, decoded as UTF-8 and parsed as a result of request
                    // type 87, then applied as a successful permission update.
                    String data = new String(item.data, "UTF-8");
                    if (data != null) {
                        BasicInfo cmdInfo = OperationResultFactory.parseOperationResult(
                                87, data);
                        if (cmdInfo != null) {
                            if (Logging.isDebugLogging()) {
                                Logging.d(TAG, "handleHci handleUpdatePermission");
                            }
                            handlePermissionUpdate(0, cmdInfo, 0L,
                                    87);
                        }
                    }
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        e.printStackTrace();
                    }
                }
            } else if ("100807".equals(cmd)) {
                try {
                    GetClassifyDict.ThesaurusResponse getClassifyDict =
                            GetClassifyDict.ThesaurusResponse.parseFrom(item.data);
                    if (getClassifyDict != null) {
                        handleClassDict(getClassifyDict);
                    }
                } catch (Exception e) {
                    if (Logging.isDebugLogging()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * When the server timestamp equals the stored one, only a "no content" operation log is
     * written; otherwise a success log is written and the response goes to the search suggestion
     * manager if one is set. A null timestamp counts as changed.
     */
    private void handleSearchConfig2(SearchSugConfigProtos.QuerySugConfigResponse info) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handleSearchConfig()");
        }

        if ((info.timestamp != null) &&
                info.timestamp.equals(RunConfig.getSearchConfigTimeStamp())) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handleSearchConfig() getTimestamp not change");
            }

            Map<String, String> operLogMap = new HashMap<String, String>();
            operLogMap.put("opcode", "FT21000");
            operLogMap.put("d_res", "d_failure_no_content");
            LogAgent.collectOpLog(operLogMap, "oplog_settle");
        } else {
            Map<String, String> operLogMap = new HashMap<String, String>();
            operLogMap.put("opcode", "FT21000");
            operLogMap.put("d_res", "d_success");
            LogAgent.collectOpLog(operLogMap, "oplog_settle");

            if (searchSugManager != null) {
                searchSugManager.hanldeUpdate(info);
            }
        }
    }

    /**
     * Starts an engine download when the service and decoder exist and the decoder does not
     * already support the AI path. A version "a.b" gives the version code and sub-version, for
     * example "3.12" gives 3 and 12; any other shape leaves both unset.
     */
    private void handleRnnEngine(GetResFileProtos.ResItem resItem, String statUrl) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePbRnnEngineInfo()");
        }

        if ((assistService == null) || (smartDecode == null) || (resItem == null)
                || smartDecode.isSupportAi()) {
            return;
        }

        try {
            RnnEngineInfo engineInfo = new RnnEngineInfo();
            engineInfo.setDownUrl(resItem.linkUrl);
            engineInfo.setBackupDownUrl(resItem.backupLinkUrl);
            if (Logging.isDebugLogging()) {
                Logging.i("backup", "BlcAlertHanler#handlePbRnnEngineInfo, GetResFile backuplinkurl" +
                        " = " + resItem.backupLinkUrl);
            }
            String version = resItem.version;
            if (!TextUtils.isEmpty(version)) {
                // A non-numeric part makes parseInt throw, which the catch below absorbs, so no
                // download is started.
                String[] s = version.split("\\.");
                if ((s != null) && (s.length == 2)) {
                    engineInfo.setVersionCode(Integer.parseInt(s[0]));
                    engineInfo.setSubVersion(Integer.parseInt(s[1]));
                }
            }
            startRnnEngineDownload(engineInfo, statUrl, resItem.resId);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
    }

    private void startRnnEngineDownload(RnnEngineInfo engineInfo, String sts, String rid) {
        if ((assistService == null) || (smartDecode == null) || (engineInfo == null)) {
            return;
        }

        // The download runs on the async executor; the statistic URL and resource id go with it
        // for reporting.
        AsyncExecutor.execute(new RnnEngineTask(this, engineInfo, sts, rid));
    }

    /**
     * Same as handleRnnEngine but without the AI-support check, and handing the descriptor to
     * AiEngineTask.
     */
    private void handleAiEngine(GetResFileProtos.ResItem resItem, String statUrl) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "handlePbAiEngineInfo()");
        }

        if ((assistService == null) || (smartDecode == null) || (resItem == null)) {
            return;
        }

        try {
            RnnEngineInfo engineInfo = new RnnEngineInfo();
            engineInfo.setDownUrl(resItem.linkUrl);
            engineInfo.setBackupDownUrl(resItem.backupLinkUrl);
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "BlcAlertHanler#handlePbAiEngineInfo, GetResFile backuplinkurl = " +
                        resItem.backupLinkUrl);
            }
            String version = resItem.version;
            if (!TextUtils.isEmpty(version)) {
                String[] s = version.split("\\.");
                if ((s != null) && (s.length == 2)) {
                    engineInfo.setVersionCode(Integer.parseInt(s[0]));
                    engineInfo.setSubVersion(Integer.parseInt(s[1]));
                }
            }
            startAiEngineDownload(engineInfo, statUrl, resItem.resId);
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
    }

    private void startAiEngineDownload(RnnEngineInfo engineInfo, String statUrl, String rid) {
        if ((assistService == null) || (smartDecode == null) || (engineInfo == null)) {
            return;
        }

        AsyncExecutor.execute(new AiEngineTask(this, engineInfo, statUrl, rid));
    }

    /**
     * Sends a download statistic to statUrl when the URL and resource id are present, the service
     * exists, a network is available and an operation manager can be obtained. Example: "s", gid
     * 4, rid "abc" gives "s?gid=4&rid=abc&atm=<current ms>&a=download".
     */
    void postDownloadStat(String statUrl, int gid, String rid) {
        if (TextUtils.isEmpty(statUrl)) {
            return;
        }
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        if (assistService == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            return;
        }

        IOperationManager operationService = ensureOperationManager();
        if (operationService == null) {
            return;
        }

        final StringBuilder stats = new StringBuilder();
        stats.append(statUrl);
        stats.append("?");
        stats.append("gid=");
        stats.append(gid);
        stats.append("&");
        stats.append("rid=");
        stats.append(rid);
        stats.append("&");
        stats.append("atm=");
        stats.append(System.currentTimeMillis());
        stats.append("&");
        stats.append("a=");
        stats.append("download");

        operationService.postStatistics(stats.toString());
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "stat: " + stats.toString());
        }
    }


    public void setSearchSugManager(ISearchSugManager searchSugManager) {
        this.searchSugManager = searchSugManager;
    }

    /**
     * The getters below let the operation side read the locally stored timestamps and theme id
     * when building its requests.
     */
    @Override
    public String getHotwordTimeStamp() {
        return RunConfig.getHotwordTimeStamp();
    }

    @Override
    public String getThemeId() {
        return themeManager.getThemeId();
    }

    @Override
    public String getSearchConfigTimeStamp(boolean isYuYinCaiDan) {
        // The flag selects which of the two stored search-config timestamps is returned.
        return isYuYinCaiDan ? RunConfig.getSearchConfigYuYinCaiDanTimeStamp() :
                RunConfig.getSearchConfigTimeStamp();
    }

    @Override
    public void setRequestingSearchConfigYuYinCaiDan(boolean requestingSearchConfigYuYinCaiDan) {
        RunConfig.setRequestingSearchConfigYuYinCaiDan(requestingSearchConfigYuYinCaiDan);
    }

    @Override
    public String getOnlineEmoticonTimeStamp() {
        return RunConfig.getOnlineEmoticonTimeStamp();
    }

    @Override
    public String getOnlineFastReplyTimeStamp() {
        return RunConfig.getOnlineFastReplyTimeStamp();
    }

    /**
     * Returns true only when the service exists, account auto-backup is switched on, the user is
     * logged in, the user's backup list enables this item index and the server config for the id
     * equals 1. Example: list with index 3 set to true and config "010022" equal to 1 enables
     * settings backup.
     */
    private boolean isBackupEnabled(int index, String id) {
        if (assistService == null) {
            return false;
        }
        if (Settings.getAccountAutoBackupStatus() == 0) {
            return false;
        }
        if (!RunConfig.isUserLogin()) {
            return false;
        }
        String values = Settings.getAccountAutoBackupItems();
        if (TextUtils.isEmpty(values)) {
            return false;
        }
        List<Pair<Integer, Boolean>> infos = AccountUtils.parserSetting(values);
        if ((infos == null) || (infos.size() <= 0)) {
            return false;
        }
        boolean enabled = false;
        // The first pair with a matching index decides; an index missing from the list leaves the
        // item disabled.
        for (Pair<Integer, Boolean> info : infos) {
            if (info.first == index) {
                enabled = info.second;
                break;
            }
        }
        if ((!enabled) || (BlcConfig.getConfigValue(id) != 1)) {
            return false;
        }
        return true;
    }

    /**
     * Downloads the online emoticon package when URL and time are present and the time differs
     * from the stored one. Unlike the other resource downloads, this helper is neither observed
     * nor kept in the list.
     */
    private void handleOnlineEmoticon(GetResFileProtos.ResItem resItem, String statUrl) {
        DownloadHelper resDownloadHelper = null;
        try {
            if (resItem != null) {
                String url = resItem.linkUrl;
                String time = resItem.upTime;
                if (Logging.isDebugLogging()) {
                    Logging.i("backup", "BlcAlertHandler#handlePbOnlineEmoticonRes, GetResFile " +
                            "backupLink = " + resItem.backupLinkUrl);
                }
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(time)) {
                    if (Logging.isDebugLogging()) {
                        Logging.d(TAG, "handlePbOnlineEmoticonRes url: " + url + " " +
                                "time: " + time);
                    }
                    // The timestamp is saved before downloading, so the same response does not
                    // trigger a second download.
                    if (!time.equals(RunConfig.getOnlineEmoticonTimeStamp())) {
                        RunConfig.setOnlineEmoticonTimeStamp(resItem.upTime);
                        if (assistService != null) {
                            resDownloadHelper =
                                    new DownloadHelperImpl(appContext, assistService.getDownloadHelper());
                        }
                        if (resDownloadHelper != null) {
                            resDownloadHelper.download(31, appContext
                                            .getString(R.string.app_name), null, url, DownloadUtils
                                            .getDownloadPath(),
                                    262158,
                                    resItem.backupLinkUrl);
                        }
                        postDownloadStat(statUrl, 32, resItem.resId);
                    }
                }
            }
            // The check time is recorded whenever no exception occurs, so checkOnlineEmoticonIfDue
            // waits another day even if nothing was offered.
            RunConfig.setLastCheckOnlineEmotiocnTime(System.currentTimeMillis());
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests an emoticon check when at least 24 hours (86,400,000 ms) have passed since the last
     * recorded check.
     */
    public void checkOnlineEmoticonIfDue() {
        long lastCheckOnlineEmoticonTime = RunConfig.getLastCheckOnlineEmoticonTime();
        if (System.currentTimeMillis() - lastCheckOnlineEmoticonTime >= 86400000L) {
            ensureOperationManager();
            if (assistService != null) {
                // The manager is taken from the service again after ensureOperationManager, which
                // already registered this object to receive the result.
                IOperationManager operationService = assistService.getOperationManager();
                if (operationService != null) {
                    operationService.checkOnlineEmoticon();
                }
            }
        }
    }

    /**
     * Downloads the game list when URL and time are present and the time differs from the stored
     * one; the helper is bound to the shared observer so errors reach the retry logic in
     * onHotwordDownloadError.
     */
    private void handleOnlineGame(GetResFileProtos.ResItem resItem, String statUrl) {
        DownloadHelper resDownloadHelper = null;
        try {
            if (resItem != null) {
                String url = resItem.linkUrl;
                String time = resItem.upTime;
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(time)) {
                    return;
                }
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "handlePbOnlineGameRes url: " + url + " time: " + time);
                }
                if (!time.equals(RunConfig.getOnlineGameListTimeStamp())) {
                    RunConfig.setOnlineGameListTimeStamp(resItem.upTime);
                    if (assistService != null) {
                        resDownloadHelper =
                                new DownloadHelperImpl(appContext, assistService.getDownloadHelper());
                        if (downloadObserver == null) {
                            downloadObserver = new DownloadStatusCallBack(this);
                        }
                        resDownloadHelper.bindObserver(39, downloadObserver);
                        resDownloadHelpers.add(resDownloadHelper);
                    } else {
                        Logging.i(TAG, "assistService is null");
                    }
                    if (resDownloadHelper != null) {
                        if (Logging.isDebugLogging()) {
                            Logging.i(TAG, "OnlineGameRes start download");
                        }
                        resDownloadHelper.download(39, appContext
                                        .getString(R.string.app_name), null, url,
                                DownloadUtils.getDownloadPath(),
                                262158,
                                resItem.backupLinkUrl);
                    }
                    // The statistics are sent whenever the timestamp changed, even if no helper
                    // could be created.
                    logStat("1419");
                    postDownloadStat(statUrl, 34, resItem.resId);
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.i(TAG, "local timeStamp = " + RunConfig
                                .getOnlineGameListTimeStamp() + " online timeStamp = " + time);
                    }
                }
            }
        } catch (Exception e) {
            if (Logging.isDebugLogging()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same 24-hour gate as checkOnlineEmoticonIfDue, for fast replies; the check time is set by
     * handleOnlineFastReply.
     */
    public void checkOnlineFastReplyIfDue() {
        long lastCheckOnlineFastReplyTime = RunConfig.getLastCheckOnlineFastReplyTime();
        long lastCheckFastReplyTime = lastCheckOnlineFastReplyTime;
        if (System.currentTimeMillis() - lastCheckFastReplyTime >= 86400000L) {
            ensureOperationManager();
            if (assistService != null) {
                IOperationManager operationService = assistService.getOperationManager();
                if (operationService != null) {
                    operationService.checkOnlineFastReply();
                }
            }
        }
    }

    /**
     * Turns hotword download statuses into statistics codes; status 8 is counted only when it
     * carries error code 0, and other statuses are ignored.
     */
    void onHotwordDownloadStatus(DownloadObserverInfo downloadObserverInfo) {
        if (downloadObserverInfo.getType() == 6) {
            int status = downloadObserverInfo.getStatus();
            switch (status) {
                case 4:
                    logStat("1337");
                    break;

                case 6:
                    logStat("1338");
                    break;

                case 7:
                    logStat("1339");
                    break;

                case 8:
                    if (downloadObserverInfo.getErrorCode() == 0) {
                        logStat("1348");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Each call records one occurrence of the given statistics code.
     */
    private void logStat(String code) {
        LogAgent.collectStatLog(code, 1);
    }
}
