/*
 * Runs cloud backup and restore of several kinds of input data (settings, user dictionary and
 * association file, user phrases, emoticons, expressions, sticker packs, custom phrases) for
 * remote account clients. doBackup and doRecover turn each requested type into a start method,
 * which records a task, issues a request through the operation manager, and waits. onResult, keyed
 * by result flag, then uploads, downloads, copies and imports, or finishes the task. Backup and
 * recover tasks live in two lists keyed by status code, and every change is pushed to the
 * registered listeners. A task is done at flag 3 (success) or 4 (failure), and a run finishes when
 * every task in its list is done.
 */
package app;

import android.content.Context;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.SdCardUtils;
import com.iflytek.depend.common.account.IRemoteAccountListener;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.blc.IOperationManager;
import com.iflytek.inputmethod.blc.entity.BackupInfo;
import com.iflytek.inputmethod.blc.entity.BackupItem;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.DownDataInfo;
import com.iflytek.inputmethod.blc.entity.DownDataItem;
import com.iflytek.inputmethod.blc.entity.DownResInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.entity.UploadFileDataInfo;
import com.iflytek.inputmethod.blc.entity.UserDictInfo;
import com.iflytek.inputmethod.blc.interfaces.BlcOperationResultListener;
import com.iflytek.inputmethod.blc.pb.OnPbResultListener;
import com.iflytek.inputmethod.blc.pb.PbRequestManager;
import com.iflytek.inputmethod.common.util.ResourceFile;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadTaskCallBack;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.IRemoteCustomPhraseDataObserver;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.userphrase.UserPhraseConstants;
import com.iflytek.inputmethod.depend.main.services.IMainSettings;
import com.iflytek.inputmethod.depend.main.services.IRemoteAccountService;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Receives operation results through the BasicInfo onResult overload and NetExpressionInfo results
 * through the Object overload. It also serves as the remote account service that clients register
 * with.
 */
public class AccountBackupManager implements BlcOperationResultListener, OnPbResultListener, IRemoteAccountService {
    static final String TAG = AccountBackupManager.class.getSimpleName();
    /**
     * Number of expression packs still awaited during expression recovery. It is set from the
     * server item count in the Object onResult and lowered by onExpressionItemDone until it
     * reaches zero.
     */
    private int pendingCount;
    // 本地已有的表情配置
    private List<EmojiConfigItem> emojiConfigItems;
    // 云上已有表情包id
    private List<String> existingResIds;
    // 尝试了或者本来已经没有的斗图，剩余恢复的总数减掉这部分是真正需要恢复的总数
    int completedDouTuCount = 0;
    Context context;
    IRemoteCustomPhraseDataObserver customPhraseObserver;
    boolean recoverFlag;
    ICustomPhrase customPhrase;
    ICustomPhraseDataManager customPhraseDataManager;
    /**
     * The last user-dictionary query result, kept after flag 8 so that compression can be looked
     * up per type later through isTypeCompressed.
     */
    UserDictInfo userDictInfo;
    /**
     * The type-5 entry from the last dictionary query, stored while flag 8 scans the items.
     */
    UserDictInfo.UserDictItem userDictItem;
    private DownDataItem userPhraseItem;
    private DownDataItem emoticonItem;
    private DownDataItem customPhraseItem;
    /**
     * Sticker items still waiting to be recovered; an item leaves the list once it is found
     * locally, matched to a finished download, or removed by URL.
     */
    LinkedList<DownDataItem> douTuItems;
    protected IOperationManager operationManager;
    private AssistProcessService assistService;
    private RemoteCallbackList<IRemoteAccountListener> listenerList;
    /**
     * Each entry holds a status code, the request id from the last updateBackupStatus, a flag and
     * a retry count. cancelTasks hands that stored id to the operation manager to cancel the
     * request.
     */
    private List<TimedEntry> backupTasks = new ArrayList<>();
    private List<TimedEntry> recoverTasks = new ArrayList<>();
    private DownloadHelper downloadHelper;
    private BusinessHub dataProvider;
    private SmartDecode smartDecode;
    private IMainSettings mainSettings;
    // 和表情包后台交互
    private PbRequestManager pbRequestManager;
    // 本地斗图表情包
    private Map<String, EmojiPack> douTuPictures;

    /**
     * These helpers all receive this manager, so download, bundle-service and main-thread
     * callbacks lead back into its package-private methods.
     */
    MainThreadHandler2 callbackHelper = new MainThreadHandler2(this);
    private DownloadTaskCallBack downloadCallback = new DownloadStatusCallback(this);
    BundleServiceListener serviceListener = new CustomPhraseServiceListener2(this);
    
    /**
     * Everything stored here can be null except the context. Each use checks first and reports
     * status 4 with -3 in the retry slot when a needed dependency is missing.
     */
    public AccountBackupManager(Context context, AssistProcessService assistService, BusinessHub dataProvider, SmartDecode smartDecode, IMainSettings mainSettings) {
        this.context = context;
        this.assistService = assistService;
        this.dataProvider = dataProvider;
        this.smartDecode = smartDecode;
        this.mainSettings = mainSettings;
    }

    /**
     * Synchronized with the task-list updates, so a new listener is replayed a consistent
     * snapshot. If either list still holds an unfinished task, every entry of that list, finished
     * or not, is sent to the new listener. A RemoteException stops the replay, but the
     * registration stays.
     */
    @Override
    public synchronized void registListener(IRemoteAccountListener listener) {
        if (listener != null) {
            if (listenerList == null) {
                listenerList = new RemoteCallbackList<IRemoteAccountListener>();
            }
            listenerList.register(listener);
            // 向新注册的监听器传递任务的当前状态
            try {
                if (hasActiveTasks(backupTasks)) {
                    for (TimedEntry task : backupTasks) {
                        listener.onBackupStatus(task.code, task.flags, task.retryCount);
                    }
                }
                if (hasActiveTasks(recoverTasks)) {
                    for (TimedEntry task : recoverTasks) {
                        listener.onRecoverStatus(task.code, task.flags, task.retryCount);
                    }
                }
            } catch (RemoteException ignored) {
            }
        }
    }

    @Override
    public void unRegistListener(IRemoteAccountListener listener) {
        if (listenerList != null && listener != null) {
            listenerList.unregister(listener);
        }
    }

    @Override
    public void doBackup(int[] datas) {
        dispatchBackup(datas);
    }

    @Override
    public void doRecover(int[] datas, boolean overlay) {
        recoverFlag = overlay;
        dispatchRecover(datas);
    }

    /**
     * 1 cancels backups and 2 cancels recoveries; both pass each unfinished request id to the
     * operation manager. 0 only empties both lists and issues no cancellation. Any other value
     * does nothing.
     */
    @Override
    public synchronized void cancel(int task) {
        if (task == 1) {
            cancelTasks(backupTasks);
        } else if (task == 2) {
            cancelTasks(recoverTasks);
        } else if (task == 0) {
            clearTasks(backupTasks);
            clearTasks(recoverTasks);
        }
    }

    /**
     * Unfinished tasks are marked with flag 3 before the list is cleared, but no listener is told.
     * The list is cleared even when no operation manager is available.
     */
    private void cancelTasks(List<TimedEntry> taskList) {
        if (taskList != null && taskList.size() > 0) {
            IOperationManager executor = getOperationManager();
            if (executor != null) {
                for (TimedEntry task : taskList) {
                    if (task.flags != 4 && task.flags != 3) {
                        executor.cancel(task.timeMillis);
                        task.flags = 3;
                    }
                }
            }
            taskList.clear();
        }
    }

    private void clearTasks(List<TimedEntry> taskList) {
        if (taskList != null && taskList.size() > 0) {
            taskList.clear();
        }
    }

    @Override
    public synchronized boolean isRunning(int task) {
        boolean isRunning = false;
        if (task == 1) {
            isRunning = hasActiveTasks(backupTasks);
        } else if (task == 2) {
            isRunning = hasActiveTasks(recoverTasks);
        }
        return isRunning;
    }

    /**
     * Custom-phrase backup and restore need the bound service: beginCustomPhraseBackup does
     * nothing while customPhraseDataManager is null, and queryCustomPhraseBackup reads
     * customPhrase directly.
     */
    @Override
    public void initCustomPhrase(IRemoteCustomPhraseDataObserver observer) {
        customPhraseObserver = observer;
        FIGI.getBundleContext().bindService(ICustomPhrase.class.getName(), serviceListener);
    }

    /**
     * A list with at least one entry whose flag is neither 3 nor 4 counts as active. An empty or
     * null list counts as idle.
     */
    private boolean hasActiveTasks(List<TimedEntry> taskList) {
        if (taskList != null && taskList.size() > 0) {
            for (TimedEntry task : taskList) {
                // 3 为成功，4 为失败，其余状态为进行中
                if (task.flags != 4 && task.flags != 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each type code starts its own task, and several types can run at once. A code with no case,
     * such as 5, is skipped without any status. Passing {3, 2} starts the settings upload and then
     * the dictionary upload.
     */
    private void dispatchBackup(int[] types) {
        if (types == null || types.length <= 0) {
            return;
        }

        for (int type : types) {
            switch (type) {
                case 3:
                    beginSettingsBackup();
                    break;
                case 2:
                    beginUserDictBackup();
                    break;
                case 11:
                    beginUserPhraseBackup();
                    break;
                case 8:
                    beginEmoticonBackup();
                    break;
                case 10:
                    beginExpressionBackup();
                    break;
                case 9:
                    beginPictureBackup();
                    break;
                case 4:
                    beginCustomPhraseBackup();
                    break;
            }
        }
    }

    /**
     * Uses the same type codes as dispatchBackup, but each case sends a query for the stored
     * backup. The download or import happens later, when the query result arrives in onResult.
     */
    private void dispatchRecover(int[] types) {
        if (types == null || types.length <= 0) {
            return;
        }

        for (int type : types) {
            switch (type) {
                case 3:
                    querySettingsBackup();
                    break;
                case 2:
                    queryUserDictBackup();
                    break;
                case 11:
                    queryUserPhraseBackup();
                    break;
                case 8:
                    queryEmoticonBackup();
                    break;
                case 10:
                    queryExpressionBackup();
                    break;
                case 9:
                    queryPictureBackup();
                    break;
                case 4:
                    queryCustomPhraseBackup();
                    break;
            }
        }
    }

    /**
     * The debug log is written after the upload request has been issued, so it does not show when
     * the upload started.
     */
    private void beginSettingsBackup() {
        uploadSettings();
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "upload setting begin");
        }
    }

    private void beginUserDictBackup() {
        uploadUserDictAndAssociate();
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "upload user dict begin");
        }
    }

    /**
     * The task is recorded as 77 before exporting. When the export finishes,
     * UserPhraseUploadListener is expected to lead to uploadUserPhraseBackup. If the provider or
     * dictionary is null, no task is recorded and nothing is reported.
     */
    private void beginUserPhraseBackup() {
        if (dataProvider != null) {
            UserPhraseDict phraseDict = dataProvider.getShapeData();
            if (phraseDict != null) {
                updateBackupStatus(77, 0L, 1);
                phraseDict.exportPhrases(ResourceFile.USER_PHRASE_BACKUP_TEMP, UserPhraseConstants.FileType.eJsonFile, new UserPhraseUploadListener(this));
            }
        }
    }

    /**
     * Same pattern as user phrases: record task 72, export the emoticons to the temp file, then
     * upload from the listener callback.
     */
    private void beginEmoticonBackup() {
        if (dataProvider != null) {
            HotwordDict hotDict = dataProvider.getClipboardData();
            if (hotDict != null) {
                updateBackupStatus(72, 0L, 1);
                hotDict.exportEmoticons(ResourceFile.EMOTICON_BACKUP_TEMP, new EmoticonUploadListener(this));
            }
        }
    }

    /**
     * The emoji configs are read off the caller's thread by ListPostTask. The only failure
     * reported here is a missing provider or manager, as 83 with flag 4.
     */
    private void beginExpressionBackup() {
        if (dataProvider != null) {
            EmojiDataManager manager = dataProvider.getSkinResourceData();
            if (manager != null) {
                updateBackupStatus(83, 0L, 1);
                AsyncExecutor.execute(new ListPostTask(this, manager));
                return;
            }
        }
        updateStatusCode(83, 4, -3);
    }

    /**
     * Package-private way into the expression upload flow; it simply forwards to
     * broadcastExpressionConfigs.
     */
    void downloadEmojiResources(List<EmojiConfigItem> configItems) {
        broadcastExpressionConfigs(configItems);
    }

    /**
     * Unboxes success on the way to onCustomPhraseExported, so a null Boolean would throw here.
     */
    void startCustomPhraseUpload(int count, Boolean success) {
        onCustomPhraseExported(count, success);
    }

    /**
     * 按表情ID向后台查询表情信息
     *
     * @param configItems
     */
    private void broadcastExpressionConfigs(List<EmojiConfigItem> configItems) {
        // A null or empty config list finishes task 83 as a success straight away, with nothing to
        // upload.
        if (configItems != null && configItems.size() > 0) {
            List<String> emojiIds = new ArrayList<String>();
            for (EmojiConfigItem item : configItems) {
                // 跳过 Emoji 以及 Sg_、Bd_ 开头的表情
                if (!item.isEmoji() && !item.getId().startsWith("Sg_") && !item.getId().startsWith("Bd_")) {
                    emojiIds.add(item.getId());
                }
            }

            // Joins the ids with commas and trims the trailing one, so ["a1","b2"] becomes
            // "a1,b2". If every config was filtered out, an empty string is still sent. The answer
            // arrives as flag 44 in the BasicInfo onResult, which uploads the returned resource
            // ids.
            StringBuilder builder = new StringBuilder();
            for (String id : emojiIds) {
                builder.append(id).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            operationManager = getOperationManager();
            if (operationManager == null) {
                updateStatusCode(83, 4, -3);
                return;
            }
            operationManager.registerOperationResultListener(this);
            operationManager.getDownRes3(16, builder.toString());
        } else {
            updateStatusCode(83, 3, 0);
        }
    }

    /**
     * The pack map is copied, so later removals during batching do not touch the manager's own
     * collection.
     */
    private void beginPictureBackup() {
        operationManager = getOperationManager();
        if (operationManager != null && dataProvider != null) {
            EmojiDataManager manager = dataProvider.getSkinResourceData();
            if (manager != null) {
                // 扫描本地表情包并查询云端备份信息
                updateBackupStatus(81, 0L, 1);
                douTuPictures = new HashMap<>(manager.getEmojiPacks());
                queryPictureBackupInfo();
                return;
            }
        }
        updateStatusCode(81, 4, -3);
    }

    /**
     * Nothing is recorded or reported when the data manager is absent. Otherwise the export runs
     * on the executor and is expected to end in startCustomPhraseUpload.
     */
    private void beginCustomPhraseBackup() {
        if (this.customPhraseDataManager != null) {
            updateBackupStatus(96, 0L, 1);
            AsyncExecutor.execute(new CustomPhraseExportTask(this));
        }
    }

    /**
     * On failure the temp export file is deleted, so no partial export is left behind for a later
     * upload.
     */
    private void onCustomPhraseExported(int count, boolean success) {
        if (success) {
            uploadCustomPhraseBackup(count);
        } else {
            updateStatusCode(96, 4, -3);
            FileUtils.deleteFile(ResourceFile.CUSTOM_PHRASE_BACKUP_TEMP);
        }
    }

    /**
     * The last-recover time is updated only on a successful import. Both outcomes close task 97.
     */
    void onCustomPhraseImported(boolean success) {
        if (success) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "importCustomPhrase success ");
            }
            RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
            updateStatusCode(97, 3, 0);
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "importCustomPhrase fail  ");
            }
            updateStatusCode(97, 4, -3);
        }
    }

    /**
     * Asks the server which of the local pack ids are already backed up. The answer comes back as
     * flag 76, which then starts the first upload batch. If there are no local packs, task 81
     * completes at once.
     */
    final void queryPictureBackupInfo() {
        if (douTuPictures == null || douTuPictures.isEmpty()) {
            updateStatusCode(81, 3, 0);
            return;
        }
        operationManager.registerOperationResultListener(this);
        List<String> resList = new ArrayList<String>(douTuPictures.keySet());
        operationManager.getBackupInfo(new int[]{9}, 1, resList);
    }

    /**
     * Uploads only when the settings file exists and has changed since the last settings backup.
     * With update time 2000 and last backup time 1500 it uploads; with last backup 2500, or an
     * update time of 0, it returns without recording or reporting anything.
     */
    private void uploadSettings() {
        File localFile = ResourceFile.getUserSettingsFile(context);
        if (localFile.exists()) {
            // 检查是否有改变
            long lastUpdateTime = RunConfig.getSettingsUpdateTime();
            if (lastUpdateTime != 0 && RunConfig.getLastBackupSettingLocalTime() < lastUpdateTime) {
                // 保存备份时的软件版本
                Settings.setLastVersion(PackageUtils.getAppVersionCode(context.getPackageName(), context));
                operationManager = getOperationManager();
                if (operationManager != null) {
                    operationManager.registerOperationResultListener(this);
                    // The task is recorded with id 0 first, so listeners see it as running before
                    // the request. Once the request is issued, the entry is updated with the real
                    // request id so cancel can target it.
                    updateBackupStatus(28, 0L, 1);
                    long reqId = operationManager.uploadSettingFile(localFile.getAbsolutePath());
                    if (reqId > 0) {
                        updateBackupStatus(28, reqId, 1);
                        RunConfig.setLastBackupInterfaceTime(3, System.currentTimeMillis());
                    } else {
                        updateStatusCode(28, 4, -3);
                    }
                }
            }
        }
    }

    /**
     * The user words and the association data are flushed to their files first, so the upload
     * reads current data rather than the last saved state.
     */
    private void uploadUserDictAndAssociate() {
        if (smartDecode != null) {
            smartDecode.saveUserWordsToDictionary(true);
            smartDecode.loadOrSaveUserAssociate(ResourceFile.getUserAssociateFullName(context), 1);
        }

        // 上传用户词库
        operationManager = getOperationManager();
        if (assistService != null && assistService.getSettings() != null && operationManager != null) {
            operationManager.registerOperationResultListener(this);
            IAssistSettings settings = assistService.getSettings();
            if (settings != null) {
                // 同时发送联想文件和词库文件
                List<UploadFileDataInfo> list = new ArrayList<UploadFileDataInfo>();
                // Both files go in one request, tagged 9/2 for the dictionary (with its word
                // count) and 59/5 for the association file. A single flag-9 result therefore
                // covers both.
                list.add(new UploadFileDataInfo(9, 2, ResourceFile.getUserDictFullName(context),
                        smartDecode != null ? smartDecode.getUserWordCount() : 0));
                list.add(new UploadFileDataInfo(59, 5, ResourceFile.getUserAssociateFullName(context), 0));

                updateBackupStatus(9, 0L, 1);
                long reqId = operationManager.uploadUserDict(list, settings.getString("setting_user_account"), RunConfig.getUserPassword());
                if (reqId > 0) {
                    updateBackupStatus(9, reqId, 1);
                    RunConfig.setLastBackupInterfaceTime(2, System.currentTimeMillis());
                } else {
                    updateStatusCode(9, 4, -3);
                }
            }
        }
    }

    /**
     * size is the exported emoticon count. A count of 0 is treated as failure and the temp file is
     * removed, so an empty export never reaches the server.
     */
    void uploadEmoticonBackup(int size) {
        operationManager = getOperationManager();
        if (operationManager != null && size > 0) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.uploadBackupFile(Collections.singletonList(ResourceFile.EMOTICON_BACKUP_TEMP), 8, size, 0, null, null,
                    null);
            if (reqId > 0) {
                updateBackupStatus(72, reqId, 1);
                RunConfig.setLastBackupInterfaceTime(8, System.currentTimeMillis());
            } else {
                updateStatusCode(72, 4, -3);
                FileUtils.deleteFile(ResourceFile.EMOTICON_BACKUP_TEMP);
            }
        } else {
            updateStatusCode(72, 4, -3);
            FileUtils.deleteFile(ResourceFile.EMOTICON_BACKUP_TEMP);
        }
    }

    /**
     * Sends no file, only the resource id list, which is passed as both the name list and the id
     * list. It is called only from the flag-44 result of the expression backup query.
     */
    private void uploadExpressionBackup(int size, List<String> resNameList, List<String> resIdList) {
        operationManager = getOperationManager();
        if (operationManager != null && size > 0) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.uploadBackupFile(null, 10, size, 0, resNameList, resIdList, null);
            if (reqId > 0) {
                updateBackupStatus(83, reqId, 1);
                RunConfig.setLastBackupInterfaceTime(10, System.currentTimeMillis());
            } else {
                updateStatusCode(83, 4, -3);
            }
        } else {
            updateStatusCode(83, 4, -3);
        }
    }

    /**
     * Uploads at most 10 new packs per call and removes every id it visits from the map, uploaded
     * or not. With 25 new packs, the calls send 10, 10 and 5; each flag-81 success calls this
     * again until the map is empty. A first call (bSkipItemOnSucc 0) also records the task and the
     * backup time; follow-up calls (1) do not.
     */
    private void uploadPictureBatch(Map<String, EmojiPack> packs, int bSkipItemOnSucc) {
        List<EmojiPack> localPacks = new ArrayList<>();
        List<String> resIds = new ArrayList<>();
        List<String> filenames = null;
        List<String> newIds = new ArrayList<>();
        List<String> md5s = new ArrayList<>();
        Iterator<String> iterator = packs.keySet().iterator();
        while (iterator.hasNext()) {
            String resId = iterator.next();
            // With no server list, every pack counts as new. A pack already backed up is only
            // added to resIds, so one batch can list more ids than files, for example 3 known plus
            // 10 new gives 13 ids and 10 files.
            if (existingResIds == null || !existingResIds.contains(resId)) {
                EmojiPack pack = packs.get(resId);
                // A null pack aborts the whole picture backup as failed, leaving the remaining ids
                // in the map.
                if (pack == null) {
                    updateStatusCode(81, 4, -3);
                    return;
                }
                localPacks.add(pack);
                newIds.add(resId);
                md5s.add(pack.getMd5());
            }
            // 不管是否需要上传，都记录该ID
            resIds.add(resId);
            iterator.remove();
            // 一次备份10个
            if (localPacks.size() >= 10) {
                break;
            }
        }
        operationManager = getOperationManager();
        if (operationManager != null) {
            operationManager.registerOperationResultListener(this);
            filenames = new ArrayList<>();
            for (EmojiPack pack : localPacks) {
                // The upload path is the pack directory joined directly with the file name, with
                // no separator added here.
                filenames.add(pack.getDirPath() + pack.getFileName());
            }
            long reqId = operationManager.uploadBackupFile(filenames, 9, resIds.size(), bSkipItemOnSucc, resIds, newIds, md5s);
            if (reqId <= 0) {
                updateStatusCode(81, 4, -3);
            } else if (bSkipItemOnSucc == 0) {
                updateBackupStatus(81, reqId, 1);
                RunConfig.setLastBackupInterfaceTime(9, System.currentTimeMillis());
            }
        } else {
            updateStatusCode(81, 4, -3);
        }
    }

    /**
     * Mirrors uploadEmoticonBackup for user phrases: a zero count or a failed request marks 77
     * failed and deletes the temp export.
     */
    void uploadUserPhraseBackup(int size) {
        operationManager = getOperationManager();
        if (operationManager != null && size > 0) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.uploadBackupFile(Collections.singletonList(ResourceFile.USER_PHRASE_BACKUP_TEMP), 11, size, 0, null,
                    null, null);
            if (reqId > 0) {
                updateBackupStatus(77, reqId, 1);
                RunConfig.setLastBackupInterfaceTime(11, System.currentTimeMillis());
            } else {
                updateStatusCode(77, 4, -3);
                FileUtils.deleteFile(ResourceFile.USER_PHRASE_BACKUP_TEMP);
            }
        } else {
            updateStatusCode(77, 4, -3);
            FileUtils.deleteFile(ResourceFile.USER_PHRASE_BACKUP_TEMP);
        }
    }

    /**
     * Same shape again for custom phrases under status 96 and backup type 4; the temp export is
     * removed on every failure path.
     */
    private void uploadCustomPhraseBackup(int size) {
        operationManager = getOperationManager();
        if (operationManager != null && size > 0) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.uploadBackupFile(Collections.singletonList(ResourceFile.CUSTOM_PHRASE_BACKUP_TEMP), 4, size, 0, null,
                    null, null);
            if (reqId > 0) {
                updateBackupStatus(96, reqId, 1);
                RunConfig.setLastBackupInterfaceTime(4, System.currentTimeMillis());
            } else {
                updateStatusCode(96, 4, -3);
                FileUtils.deleteFile(ResourceFile.CUSTOM_PHRASE_BACKUP_TEMP);
            }
        } else {
            updateStatusCode(96, 4, -3);
            FileUtils.deleteFile(ResourceFile.CUSTOM_PHRASE_BACKUP_TEMP);
        }
    }

    /**
     * Asks for dictionary types 2 and 5 with the account name and password from settings. The
     * result comes back as flag 8. If settings are unavailable it returns without reporting a
     * status.
     */
    private void queryUserDictBackup() {
        if (assistService != null) {
            // 查询可以下载的词典URL
            operationManager = getOperationManager();
            if (operationManager != null) {
                operationManager.registerOperationResultListener(this);
                IAssistSettings settings = assistService.getSettings();
                if (settings == null) {
                    return;
                }
                long reqId = operationManager.getUserDict(settings.getString("setting_user_account"), RunConfig.getUserPassword(),
                        new int[]{2, 5});
                if (reqId > 0) {
                    updateBackupStatus(8, reqId, 1);
                    return;
                }
            }
        }
        updateStatusCode(8, 4, -3);
    }

    /**
     * Recovery queries all follow this shape: register for results, ask for the stored backup of
     * one type, record the recover code under the request id, or mark that code failed if the
     * request could not be issued.
     */
    private void querySettingsBackup() {
        operationManager = getOperationManager();
        if (operationManager != null) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.getBackupFile(3);
            if (reqId > 0) {
                updateBackupStatus(27, reqId, 1);
                return;
            }
        }
        updateStatusCode(27, 4, -3);
    }

    private void queryUserPhraseBackup() {
        operationManager = getOperationManager();
        if (operationManager != null) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.getBackupFile(11);
            if (reqId > 0) {
                updateBackupStatus(78, reqId, 1);
                return;
            }
        }
        updateStatusCode(78, 4, -3);
    }

    /**
     * When the custom-phrase status is 3 no query is made and nothing is reported, so no recover
     * task is recorded for this type.
     */
    private void queryCustomPhraseBackup() {
        int customPhraseStatus = customPhrase.getCustomPhraseStatus();
        if (customPhraseStatus == 3) {
            return;
        }
        operationManager = getOperationManager();
        if (operationManager != null) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.getBackupFile(4);
            if (reqId > 0) {
                updateBackupStatus(97, reqId, 1);
                return;
            }
        }
        updateStatusCode(97, 4, -3);
    }

    private void queryEmoticonBackup() {
        operationManager = getOperationManager();
        if (operationManager != null) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.getBackupFile(8);
            if (reqId > 0) {
                updateBackupStatus(73, reqId, 1);
                return;
            }
        }
        updateStatusCode(73, 4, -3);
    }

    /**
     * The local configs are captured before the query, so the later flag-44 handler can skip packs
     * already installed. The field is reset first so a stale list from an earlier run is not
     * reused.
     */
    private void queryExpressionBackup() {
        operationManager = getOperationManager();
        if (operationManager != null) {
            emojiConfigItems = null;
            if (dataProvider != null) {
                EmojiDataManager manager = dataProvider.getSkinResourceData();
                if (manager != null) {
                    emojiConfigItems = manager.getEmojiConfigs();
                }
            }
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.getBackupFile(10);
            if (reqId > 0) {
                updateBackupStatus(84, reqId, 1);
                return;
            }
        }
        updateStatusCode(84, 4, -3);
    }

    /**
     * 从后台获取表情配置
     */
    private void requestNetExpressions(List<String> resIds) {
        // An empty id list means nothing was backed up, so task 84 completes as a success without
        // contacting the server.
        if (resIds == null || resIds.isEmpty()) {
            updateStatusCode(84, 3, 0);
            return;
        }
        // The protobuf request manager is built once, on first use, from the assist service's
        // config and monitor logger. It assumes assistService is not null at this point.
        if (pbRequestManager == null) {
            AppConfig config = new AppConfig(context, assistService.getAppConfig());
            pbRequestManager = new PbRequestManager(assistService.getMonitorLogger(), config, context, this);
        }
        StringBuilder builder = new StringBuilder();
        for (String resId : resIds) {
            builder.append(resId).append(",");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        // The result goes to the OnPbResultListener side of this class, which handles it as flag
        // 44 in the Object onResult and schedules the downloads.
        pbRequestManager.getExpressions(UrlAddresses.getUrlNonblocking("operationblc"), null, null, null, null, null, null, builder.toString(),
                null, -1L);
    }

    private void queryPictureBackup() {
        operationManager = getOperationManager();
        if (operationManager != null) {
            operationManager.registerOperationResultListener(this);
            long reqId = operationManager.getBackupFile(9);
            if (reqId > 0) {
                updateBackupStatus(82, reqId, 1);
                return;
            }
        }
        updateStatusCode(82, 4, -3);
    }

    /**
     * Returns the cached manager while it is alive and fetches a new one when it is missing or
     * dead. Callers must still null-check, because the service may return none.
     */
    protected IOperationManager getOperationManager() {
        if (assistService == null) {
            return null;
        }
        if (operationManager == null || !operationManager.isAlive()) {
            operationManager = assistService.getOperationManager();
        }
        return operationManager;
    }

    @Override
    public void onResult(int code, Object result, long id, int flag) {
        if (flag == 44) {
            if (code == 0 && result != null) {
                List<NetExpressionInfoItem> items = ((NetExpressionInfo) result).getNetExpressionInfoItems();
                downloadHelper = obtainDownloadHelper();
                if (items != null && !items.isEmpty() && downloadHelper != null) {
                    List<String> litePagkNames = new ArrayList<String>();
                    if (emojiConfigItems != null) {
                        for (EmojiConfigItem config : emojiConfigItems) {
                            if (!config.isEmoji()) {
                                litePagkNames.add(config.getId());
                            }
                        }
                    }
                    // Example: with 3 server items of which 1 is local, the loop leaves
                    // pendingCount at 2 and starts two downloads, and onExpressionItemDone must
                    // run twice to finish. If all 3 are local, the count reaches 0 inside the loop
                    // and the task completes.
                    pendingCount = items.size();
                    for (NetExpressionInfoItem item : items) {
                        if (litePagkNames.contains(item.getId())) {
                            pendingCount--;
                            if (pendingCount == 0) {
                                RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
                                updateStatusCode(84, 3, 0);
                                return;
                            }
                        } else {
                            DownloadExtraBundle extraBundle = new DownloadExtraBundle();
                            extraBundle.putString("net_expression_item_extra", item.toJson().toString());
                            extraBundle.putString("backup_link_url", item.getBackupLinkUrl());
                            downloadHelper.download(15, null, null, item.getLinkUrl(), DownloadUtils.getDownloadPath(), extraBundle,
                                    262158);
                        }
                    }
                    return;
                }
            }
            updateStatusCode(84, 4, -3);
        }
    }

    @Override
    public void onResult(int code, BasicInfo result, long id, int flag) {
        if (flag == 27) {
            if (code == 0 && result != null && result.isSuccessful()) {
                DownResInfo downResInfo = (DownResInfo) result;
                if (downResInfo.getDownloadUrl() != null) {
                    // Downloads go to external storage, so a failed SD card check fails task 27
                    // with -1 in the retry slot, while a missing URL or failed result uses -2.
                    if (SdCardUtils.checkSDCardStatus()) {
                        startDownload(10, context.getString(R.string.setting_acount_setting_recover),
                                context.getString(R.string.setting_acount_setting_recover_msg), downResInfo.getDownloadUrl(), DownloadUtils.getDownloadPath(),
                                262156);
                    } else {
                        updateStatusCode(27, 4, -1);
                    }
                } else {
                    updateStatusCode(27, 4, -2);
                }
            } else {
                updateStatusCode(27, 4, -2);
            }
        } else if (flag == 8) {
            // The dictionary info is kept in a field before validation, so it is replaced even
            // when the query then turns out to be invalid.
            if (code == 0 && result != null && result.isSuccessful()) {
                userDictInfo = ((UserDictInfo) result);
                if (!isUserDictInfoValid(userDictInfo)) {
                    updateStatusCode(8, 4, -2);
                    return;
                }
                if (SdCardUtils.checkSDCardStatus()) {
                    List<UserDictInfo.UserDictItem> users = userDictInfo.getUserDictInfo();
                    UserDictInfo.UserDictItem normalDic = null;
                    if (users != null) {
                        // If several entries share a type, the last one of that type wins. Only
                        // the type-2 dictionary URL is downloaded here, as download type 4.
                        for (UserDictInfo.UserDictItem item : users) {
                            if (item.getType() == 2) {
                                normalDic = item;
                            }
                            if (item.getType() == 5) {
                                userDictItem = item;
                            }
                        }
                    }
                    if (normalDic != null) {
                        startDownload(4, context.getString(R.string.setting_acount_user_dict_recover),
                                context.getString(R.string.setting_acount_user_dict_recover_msg), normalDic.getDictUrl(), DownloadUtils.getDownloadPath(),
                                262156);
                    }
                } else {
                    updateStatusCode(8, 4, -1);
                }
            } else {
                updateStatusCode(8, 4, -3);
            }
        } else if (flag == 78) {
            if (code == 0 && result != null && result.isSuccessful()) {
                // The user-phrase, custom-phrase and emoticon branches download only the first
                // returned item. They keep that item in a field so the later copy can check
                // whether it is compressed.
                DownDataInfo downDataInfo = (DownDataInfo) result;
                if (SdCardUtils.checkSDCardStatus()) {
                    List<DownDataItem> downDataItemList = downDataInfo.getItems();
                    if (downDataItemList != null && downDataItemList.size() > 0) {
                        userPhraseItem = downDataItemList.get(0);
                        downloadRecoverItem(28, userPhraseItem);
                        return;
                    }
                }
            }
            updateStatusCode(78, 4, -3);
        } else if (flag == 97) {
            if (code == 0 && result != null && result.isSuccessful()) {
                DownDataInfo downDataInfo = (DownDataInfo) result;
                if (SdCardUtils.checkSDCardStatus()) {
                    List<DownDataItem> downDataItemList = downDataInfo.getItems();
                    if (downDataItemList != null && downDataItemList.size() > 0) {
                        customPhraseItem = downDataItemList.get(0);
                        downloadRecoverItem(38, customPhraseItem);
                        return;
                    }
                }
            }
            updateStatusCode(97, 4, -3);
        } else if (flag == 73) {
            if (code == 0 && result != null && result.isSuccessful()) {
                DownDataInfo downDataInfo = (DownDataInfo) result;
                if (SdCardUtils.checkSDCardStatus()) {
                    List<DownDataItem> downDataItemList = downDataInfo.getItems();
                    if (downDataItemList != null && downDataItemList.size() > 0) {
                        emoticonItem = downDataItemList.get(0);
                        downloadRecoverItem(27, emoticonItem);
                        return;
                    }
                }
            }
            updateStatusCode(73, 4, -3);
        } else if (flag == 84) {
            // Only the first item's resource ids are used; they are fetched from the expression
            // backend next.
            if (code == 0 && result != null && result.isSuccessful()) {
                DownDataInfo downDataInfo = (DownDataInfo) result;
                List<DownDataItem> downDataItemList = downDataInfo.getItems();
                if (downDataItemList != null && downDataItemList.size() > 0) {
                    requestNetExpressions(downDataItemList.get(0).getResIdList());
                }
            } else {
                updateStatusCode(84, 4, -3);
            }
        } else if (flag == 44) {
            // 从表情后台获取的信息
            if (code == 0 && result != null && result.isSuccessful()) {
                List<NetExpressionInfoItem> expressions = ((NetExpressionInfo) result).getNetExpressionInfoItems();
                if (expressions == null || expressions.isEmpty()) {
                    updateStatusCode(83, 4, -3);
                    return;
                }
                List<String> resIdList = new ArrayList<String>();
                for (NetExpressionInfoItem item : expressions) {
                    resIdList.add(item.getResId());
                }
                uploadExpressionBackup(resIdList.size(), resIdList, resIdList);
            } else {
                updateStatusCode(83, 4, -3);
            }
        } else if (flag == 82) {
            // douTuItems is refilled from the server list each time. Packs are loaded from the
            // data provider if no backup has filled douTuPictures in this session.
            if (code == 0 && result != null && result.isSuccessful()) {
                final DownDataInfo downDataInfo = (DownDataInfo) result;
                if (SdCardUtils.checkSDCardStatus()) {
                    if (douTuItems == null) {
                        douTuItems = new LinkedList<DownDataItem>();
                    }
                    douTuItems.clear();
                    douTuItems.addAll(downDataInfo.getItems());
                    if (douTuPictures == null) {
                        EmojiDataManager manager = dataProvider.getSkinResourceData();
                        if (manager != null) {
                            douTuPictures = new HashMap<>(manager.getEmojiPacks());
                        }
                    }
                    // An item whose first resource id is already installed is dropped. Example: 3
                    // server items, 2 installed, and a count of 0 leave 1 download. With all 3
                    // installed, the size reaches 0 and recovery finishes without any download.
                    for (final DownDataItem downData : downDataInfo.getItems()) {
                        // 本地已有该资源包则无需恢复
                        if (douTuPictures != null && douTuPictures.containsKey(downData.getResIdList().get(0))) {
                            douTuItems.remove(downData);
                            if (douTuItems.size() == completedDouTuCount) {
                                finishDouTuRecover();
                                return;
                            }
                        }
                    }

                    // Each remaining item is downloaded as type 30 into its own folder. Completion
                    // is then driven by recoverDouTuItem and removeDouTuItem.
                    for (final DownDataItem downData : douTuItems) {
                        downloadRecoverItem(30, downData);
                    }
                    return;
                }
            }
            updateStatusCode(82, 4, -3);
        } else if (flag == 9) {
            // 通知应用程序上传结果
            if (code == 0 && result != null && result.isSuccessful()) {
                long curTime = System.currentTimeMillis();
                RunConfig.setLastBackupLocalTime(2, curTime);
                RunConfig.setAccountLastBackupTime(curTime);
                updateStatusCode(9, 3, 0);
            } else {
                updateStatusCode(9, 4, -3);
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "upload user dict end");
            }
        } else if (flag == 28) {
            if (code == 0 && result != null && result.isSuccessful()) {
                long curTime = System.currentTimeMillis();
                RunConfig.setLastBackupLocalTime(3, curTime);
                RunConfig.setAccountLastBackupTime(curTime);
                updateStatusCode(28, 3, 0);
            } else {
                updateStatusCode(28, 4, -3);
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "upload setting end");
            }
        } else if (flag == 77) {
            if (code == 0 && result != null && result.isSuccessful()) {
                long curTime = System.currentTimeMillis();
                RunConfig.setLastBackupLocalTime(11, curTime);
                RunConfig.setAccountLastBackupTime(curTime);
                updateStatusCode(77, 3, 0);
            } else {
                updateStatusCode(77, 4, -3);
            }
            FileUtils.deleteFile(ResourceFile.USER_PHRASE_BACKUP_TEMP);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "upload user phrase end");
            }
        } else if (flag == 96) {
            if (code == 0 && result != null && result.isSuccessful()) {
                long curTime = System.currentTimeMillis();
                RunConfig.setLastBackupLocalTime(4, curTime);
                RunConfig.setAccountLastBackupTime(curTime);
                updateStatusCode(96, 3, 0);
            } else {
                updateStatusCode(96, 4, -3);
            }
            FileUtils.deleteFile(ResourceFile.CUSTOM_PHRASE_BACKUP_TEMP);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "upload custom phrase end");
            }
        } else if (flag == 72) {
            if (code == 0 && result != null && result.isSuccessful()) {
                long curTime = System.currentTimeMillis();
                RunConfig.setLastBackupLocalTime(8, curTime);
                RunConfig.setAccountLastBackupTime(curTime);
                updateStatusCode(72, 3, 0);
            } else {
                updateStatusCode(72, 4, -3);
            }
            FileUtils.deleteFile(ResourceFile.EMOTICON_BACKUP_TEMP);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "upload emoticon end");
            }
        } else if (flag == 83) {
            if (code == 0 && result != null && result.isSuccessful()) {
                long curTime = System.currentTimeMillis();
                RunConfig.setLastBackupLocalTime(10, curTime);
                RunConfig.setAccountLastBackupTime(curTime);
                updateStatusCode(83, 3, 0);
            } else {
                updateStatusCode(83, 4, -3);
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "upload expression end");
            }
        } else if (flag == 81) {
            // Each successful batch upload triggers the next batch while packs remain. Only the
            // call that finds the map empty records the backup times and completes task 81.
            if (code == 0 && result != null && result.isSuccessful()) {
                if (douTuPictures.size() > 0) {
                    uploadPictureBatch(douTuPictures, 1);
                    return;
                } else {
                    long curTime = System.currentTimeMillis();
                    RunConfig.setLastBackupLocalTime(9, curTime);
                    RunConfig.setAccountLastBackupTime(curTime);
                    updateStatusCode(81, 3, 0);
                }
            } else {
                updateStatusCode(81, 4, -3);
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "upload dou tu end");
            }
        } else if (flag == 76) {
            if (code == 0 && result != null && result.isSuccessful()) {
                BackupInfo info = (BackupInfo) result;
                existingResIds = null;
                if (info.isSuccessful()) {
                    List<BackupItem> items = info.getBackupItems();
                    if (items != null && items.size() == 1) {
                        BackupItem item = items.get(0);
                        existingResIds = item.getResIdList();
                    }
                }
                if (Logging.isDebugLogging()) {
                    Logging.i(TAG, "upload dou tu begin");
                }
                uploadPictureBatch(douTuPictures, 0);
            } else {
                updateStatusCode(81, 4, -3);
            }
        }
    }

    /**
     * Codes in the backup set go to backupTasks; every other nonzero code is filed under
     * recoverTasks. The flags argument is not used: the task is always stored as in progress.
     */
    private synchronized void updateBackupStatus(int code, long timeMillis, int flags) {
        if (code == 0) {
            return;
        }
        // 备份操作
        if (isBackupType(code)) {
            updateTaskAndBroadcast(code, timeMillis, flags, backupTasks, true);
        } else {// 恢复操作
            updateTaskAndBroadcast(code, timeMillis, flags, recoverTasks, false);
        }
    }

    /**
     * Finds the entry by code, or appends a new one, and marks it in progress with the given
     * request id. The same code can therefore be updated several times, first with id 0 and then
     * with the real id. Every listener is then told the code is in progress.
     */
    private void updateTaskAndBroadcast(int code, long timeMillis, int flags, List<TimedEntry> taskList, boolean isBackup) {
        // 更新任务
        boolean update = false;
        for (TimedEntry task : taskList) {
            if (task.code == code) {
                task.timeMillis = timeMillis;
                task.flags = 2;
                task.retryCount = 1;
                update = true;
                break;
            }
        }
        if (!update) {// 没有该任务
            taskList.add(new TimedEntry(this, code, timeMillis, 2));
        }
        // 广播消息
        if (listenerList != null) {
            int sz = listenerList.beginBroadcast();
            try {
                if (isBackup) {
                    for (int i = 0; i < sz; i++) {
                        listenerList.getBroadcastItem(i).onBackupStatus(code, 2, 20);
                    }
                } else {
                    for (int i = 0; i < sz; i++) {
                        listenerList.getBroadcastItem(i).onRecoverStatus(code, 2, 20);
                    }
                }
            } catch (RemoteException ignored) {
            }
            listenerList.finishBroadcast();
        }
    }

    /**
     * Unlike updateBackupStatus, codes outside both sets are ignored. This includes 0, which
     * toRecoverType returns for an unmapped download type.
     */
    synchronized void updateStatusCode(int code, int flags, int retryCount) {
        if (code == 0) {
            return;
        }
        // 备份操作
        if (isBackupType(code)) {
            broadcastStatus(code, flags, retryCount, backupTasks, true);
        } else if (isRecoverType(code)) {// 恢复操作
            broadcastStatus(code, flags, retryCount, recoverTasks, false);
        }
    }

    /**
     * Updates the entry for the code and counts finished entries across the list. Nothing is
     * broadcast for a code with no recorded task, which is why tasks are recorded before their
     * requests.
     */
    private void broadcastStatus(int code, int flags, int retryCount, List<TimedEntry> taskList, boolean isBackup) {
        boolean update = false;
        int testCompleted = 0;
        int testFaild = 0;
        for (TimedEntry task : taskList) {
            if (task.code == code) {
                task.flags = flags;
                task.retryCount = retryCount;
                update = true;
            }
            if (task.flags == 4) {
                testFaild++;
            } else if (task.flags == 3) {
                testCompleted++;
            }
        }
        if (update) {
            // Example: backup tasks 9 and 28. When 9 succeeds, 1 of 2 is done and only a status is
            // sent. When 28 then fails, 2 of 2 are done and onBackupFinish follows.
            boolean isFinish = testCompleted + testFaild == taskList.size();
            if (listenerList != null) {
                int sz = listenerList.beginBroadcast();
                try {
                    if (isBackup) {
                        for (int i = 0; i < sz; i++) {
                            listenerList.getBroadcastItem(i).onBackupStatus(code, flags, retryCount);
                            if (isFinish) {
                                listenerList.getBroadcastItem(i).onBackupFinish();
                            }
                        }
                    } else {
                        for (int i = 0; i < sz; i++) {
                            listenerList.getBroadcastItem(i).onRecoverStatus(code, flags, retryCount);
                            if (isFinish) {
                                listenerList.getBroadcastItem(i).onRecoverFinish();
                            }
                        }
                    }
                } catch (RemoteException ignored) {
                }
                listenerList.finishBroadcast();
            }
            // 全部结束且没有失败的任务时清空
            if (isFinish && testFaild == 0) {
                taskList.clear();
            }
        }
    }

    /**
     * These codes mark backup tasks, the seven passed to updateBackupStatus by the upload paths.
     */
    private boolean isBackupType(int code) {
        switch (code) {
            case 28:
            case 9:
            case 77:
            case 83:
            case 81:
            case 96:
            case 72:
                return true;
        }
        return false;
    }

    /**
     * Recovery codes, matching the query statuses and the results of toRecoverType.
     */
    private boolean isRecoverType(int code) {
        switch (code) {
            case 27:
            case 8:
            case 78:
            case 84:
            case 97:
            case 73:
            case 82:
                return true;
        }
        return false;
    }

    /**
     * Creates the helper once and binds the shared callback for every download type used here. If
     * the remote download manager is unavailable it returns null even when a helper is cached.
     */
    private DownloadHelper obtainDownloadHelper() {
        DownloadHelper helper = null;
        if (assistService != null) {
            IRemoteDownloadManager manager = assistService.getDownloadHelper();
            if (manager != null) {
                if (downloadHelper == null) {
                    downloadHelper = new DownloadHelperImpl(context, manager);
                    downloadHelper.bindObserver(4, downloadCallback);// 恢复用户词库
                    downloadHelper.bindObserver(19, downloadCallback);// 恢复联想词库
                    downloadHelper.bindObserver(10, downloadCallback);// 恢复用户设置
                    downloadHelper.bindObserver(27, downloadCallback);// 恢复表情
                    downloadHelper.bindObserver(28, downloadCallback);// 恢复用户短语
                    downloadHelper.bindObserver(30, downloadCallback);// 恢复斗图
                    downloadHelper.bindObserver(15, downloadCallback);// 恢复在线安装包
                    downloadHelper.bindObserver(38, downloadCallback);// 恢复自定义短语
                }
                helper = downloadHelper;
            }
        }
        return helper;
    }

    /**
     * 拷贝恢复文件后重新加载用户词库或联想词库
     *
     * @param path    下载文件路径
     * @param tar     目标文件路径
     * @param flags   下载类型
     * @param decode  是否压缩
     */
    public boolean reloadUserDict(String path, String tar, int flags, boolean decode) {

        // Copies or unzips the download into place and deletes the source. For type 4, task 8 is
        // marked successful before the dictionary is loaded, so the return value shows only
        // whether loading worked. For type 19 the association file is loaded and no status
        // changes.
        if (!copyRecoverFile(path, tar, decode)) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "reloadUserDict fail " + tar);
            }
            if (flags == 4) {
                updateStatusCode(8, 4, -3);
            }
            return false;
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "reloadUserDict " + tar);
            }
            boolean isLoadSucc = false;
            if (flags == 4) {
                RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
                updateStatusCode(8, 3, 0);
                if (smartDecode != null) {
                    isLoadSucc = smartDecode.loadUserDictionary();
                }
            } else if (flags == 19 && smartDecode != null) {
                // 直接加载联想文件
                isLoadSucc = smartDecode.loadOrSaveUserAssociate(tar, 0);
            }
            return isLoadSucc;
        }
    }

    /**
     * A result counts as valid if it is marked successful or, failing that, holds at least one
     * type-2 dictionary entry.
     */
    private boolean isUserDictInfoValid(UserDictInfo dictInfo) {
        if (dictInfo == null) {
            return false;
        }

        if (dictInfo.isSuccessful()) {
            return true;
        }

        List<UserDictInfo.UserDictItem> items = dictInfo.getUserDictInfo();
        if (items != null) {
            for (UserDictInfo.UserDictItem item : items) {
                if (item.getType() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the compression flag of the first entry of the given type. It returns false when
     * there is no info or no such entry.
     */
    boolean isTypeCompressed(UserDictInfo dictInfo, int type) {
        if (dictInfo == null) {
            return false;
        }

        List<UserDictInfo.UserDictItem> items = dictInfo.getUserDictInfo();
        if (items != null) {
            for (UserDictInfo.UserDictItem item : items) {
                if (item.getType() == type) {
                    return item.isCompress();
                }
            }
        }
        return false;
    }

    private boolean isCompressed(DownDataItem item) {
        return item != null ? item.isCompress() : false;
    }

    /**
     * Hands the downloaded file to the main settings, then completes task 27. When mainSettings is
     * null nothing happens and the task stays open.
     */
    void applyUserSettings(final String recoverFileName) {
        if (mainSettings != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handleUserSettingsRecover ");
            }
            mainSettings.updateUserSettings(recoverFileName);
            RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
            updateStatusCode(27, 3, 0);
        }
    }

    /**
     * Decompresses according to the stored user-phrase item. The import's overwrite argument is
     * the negation of the overlay choice, and UserPhraseImportListener is expected to close task
     * 78.
     */
    void recoverUserPhrase(final String recoverFileName) {
        if (copyRecoverFile(recoverFileName, ResourceFile.USER_PHRASE_RECOVER_TEMP, isCompressed(userPhraseItem))) {
            if (dataProvider != null) {
                UserPhraseDict phraseDict = dataProvider.getShapeData();
                if (phraseDict != null) {
                    phraseDict.importPhrases(ResourceFile.USER_PHRASE_RECOVER_TEMP, UserPhraseConstants.FileType.eJsonFile, !recoverFlag, new UserPhraseImportListener(this));
                }
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handleUserPhraseRecover fail");
            }
            updateStatusCode(78, 4, -3);
        }
    }

    /**
     * A successful copy leads to an asynchronous import, whose outcome is expected to reach
     * onCustomPhraseImported.
     */
    void recoverCustomPhrase(final String recoverFileName) {
        if (copyRecoverFile(recoverFileName, ResourceFile.CUSTOM_PHRASE_RECOVER_TEMP, isCompressed(customPhraseItem))) {
            AsyncExecutor.execute(new CustomPhraseImportTask(this));
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handleUserPhraseRecover fail");
            }
            updateStatusCode(97, 4, -3);
        }
    }

    /**
     * Unlike the phrase import, the overlay flag is passed to the emoticon import as is.
     */
    void recoverEmoticon(final String recoverFileName) {
        if (copyRecoverFile(recoverFileName, ResourceFile.EMOTICON_RECOVER_TEMP, isCompressed(emoticonItem))) {
            if (dataProvider != null) {
                HotwordDict hotDict = dataProvider.getClipboardData();
                if (hotDict != null) {
                    hotDict.importEmoticons(ResourceFile.EMOTICON_RECOVER_TEMP, recoverFlag, new EmoticonImportListener(this));
                }
            }
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "handleEmoticonRecover fail");
            }
            updateStatusCode(73, 4, -3);
        }
    }

    /**
     * Each finished or skipped expression download lowers the count; the zero check closes task 84
     * exactly once, when the last one is counted.
     */
    final void onExpressionItemDone() {
        pendingCount--;
        if (pendingCount == 0) {
            RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
            updateStatusCode(84, 3, 0);
        }
    }

    final void onExpressionItemSkipped() {
        onExpressionItemDone();
    }

    /**
     * The count is reset here so the next sticker recovery starts from zero.
     */
    final void finishDouTuRecover() {
        completedDouTuCount = 0;
        RunConfig.setAccountLastRecoverTime(System.currentTimeMillis());
        updateStatusCode(82, 3, 0);
    }

    void recoverDouTuItem(final String recoverFileName, String url) {
        // A download reported without a URL cannot be matched to an item, so it is counted
        // instead. Example: 2 items pending, one arrives with no URL (count 1), and the other is
        // removed on success, leaving size 1, which equals the count.
        if (url == null || TextUtils.isEmpty(url)) {
            // 地址为空时计为已处理
            completedDouTuCount++;
            if (douTuItems.size() == completedDouTuCount) {
                finishDouTuRecover();
            }
            return;
        }

        // The loop stops right after the removal, which keeps the iteration valid.
        for (final DownDataItem downData : douTuItems) {
            if (url.equals(downData.getUrl())) {
                douTuItems.remove(downData);
                // Each pack is unpacked under its own first resource id in the recover temp
                // folder.
                String recoverPath = ResourceFile.DOU_TU_RECOVER_TEMP + downData.getResIdList().get(0);
                if (copyRecoverFile(recoverFileName, recoverPath, isCompressed(downData))) {
                    // 删除下载目录中的原文件
                    FileUtils.deleteFile(DownloadUtils.getDownloadPath() + File.separator + downData.getResIdList().get(0));
                    if (dataProvider != null) {
                        EmojiDataManager manager = dataProvider.getSkinResourceData();
                        if (manager != null) {
                            DownloadExtraBundle extraBundle = new DownloadExtraBundle();
                            extraBundle.putString("net_expression_picture_item_client_id", downData.getClientId());
                            // Installation is asynchronous. The method returns here, and
                            // InstallFinishListener is left to complete or remove the item.
                            manager.installEmojiPack(url, recoverPath, true, extraBundle, new InstallFinishListener(this, recoverPath));
                            return;
                        }
                    }
                }
                // A failed copy or a missing manager still leaves the item out of the pending
                // list, and the check below may then finish recovery.
                break;
            }
        }

        // 全部处理完后结束恢复
        if (douTuItems.size() == completedDouTuCount) {
            finishDouTuRecover();
        }
    }

    /**
     * Removes the first item whose URL matches, then finishes recovery if nothing uncounted
     * remains. A null URL changes nothing.
     */
    void removeDouTuItem(String url) {
        if (url == null)
            return;

        for (final DownDataItem downData : douTuItems) {
            if (url.equals(downData.getUrl())) {
                douTuItems.remove(downData);
                break;
            }
        }
        if (douTuItems.size() == completedDouTuCount) {
            finishDouTuRecover();
        }
    }

    /**
     * Returns false for a missing item or an empty URL without reporting a status. An unknown data
     * type also returns false.
     */
    private boolean downloadRecoverItem(int dataType, DownDataItem item) {
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return false;
        }

        boolean isSucc = false;
        if (dataType == 27) {
            isSucc = startDownload(dataType, context.getString(R.string.setting_acount_emoticon_recover), context.getString(R.string.setting_acount_emoticon_recover_msg),
                    item.getUrl(), DownloadUtils.getDownloadPath(), 262156);
        } else if (dataType == 28) {
            isSucc = startDownload(dataType, context.getString(R.string.setting_acount_user_phrase_recover), context.getString(R.string.setting_acount_user_phrase_recover_msg),
                    item.getUrl(), DownloadUtils.getDownloadPath(), 262156);
        } else if (dataType == 30) {
            // Sticker downloads go into a subfolder named by the first resource id, so packs with
            // the same file name stay apart.
            isSucc = startDownload(dataType, context.getString(R.string.setting_acount_dou_tu_recover), context.getString(R.string.setting_acount_dou_tu_recover_msg), item.getUrl(),
                    DownloadUtils.getDownloadPath() + item.getResIdList().get(0) + File.separator, 262156);
        } else if (dataType == 38) {
            isSucc = startDownload(dataType, context.getString(R.string.setting_acount_custom_phrase_recover), context.getString(R.string.setting_acount_custom_phrase_recover_msg),
                    item.getUrl(), DownloadUtils.getDownloadPath(), 262156);
        }
        return isSucc;
    }

    /**
     * Assigning the result back to the field means a null result clears the cached helper, so the
     * next call rebuilds it and rebinds the observers. Failure is reported under the recover code
     * for the download type.
     */
    final boolean startDownload(int type, String title, String msg, String url, String filePath, int flags) {
        boolean download = false;
        downloadHelper = obtainDownloadHelper();
        if (downloadHelper != null) {
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "download url = " + url + " type: " + type);
            }
            downloadHelper.download(type, title, msg, url, filePath, flags, null);
            download = true;
        } else {
            updateStatusCode(toRecoverType(type), 4, -3);
        }
        return download;
    }

    /**
     * Maps download types back to recover status codes. An unmapped type gives 0, which
     * updateStatusCode ignores.
     */
    private int toRecoverType(int type) {
        int eventAction = 0;
        switch (type) {
            case 10:
                eventAction = 27;
                break;
            case 4:
                eventAction = 8;
                break;
            case 28:
                eventAction = 78;
                break;
            case 30:
                eventAction = 82;
                break;
            case 38:
                eventAction = 97;
                break;
            case 15:
                eventAction = 84;
                break;
            case 27:
                eventAction = 73;
                break;
        }
        return eventAction;
    }

    /**
     * Compressed input is read, gunzipped and written to dst; an empty read or an empty unzip
     * result fails. Uncompressed input is copied.
     */
    private boolean copyRecoverFile(String src, String dst, boolean isCompressed) {
        if (isCompressed) {
            byte[] fileContent = FileUtils.readByteArrayFromFile(src);
            if (fileContent == null || fileContent.length == 0) {
                return false;
            }
            byte[] unZipContent = ZipUtils.unGZip(fileContent);
            if (unZipContent == null || unZipContent.length == 0) {
                return false;
            }
            FileUtils.writeByteArrayToFile(dst, unZipContent, true, false);
        } else {
            if (!FileUtils.copyFile(src, dst, true)) {
                return false;
            }
        }
        // The downloaded source is deleted only after a successful write or copy; a failure leaves
        // it in place.
        FileUtils.deleteFile(src);
        return true;
    }
}
