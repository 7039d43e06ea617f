/*
 * Connects the smart input engine to the host through the SmartDecodeCallback interface. Most
 * settings and state queries are forwarded to a SmartEngineCallback, and many return a fallback
 * such as false, null or -1 when it is null. Resource requests open raw resources, a local
 * stroke-map file or assets, retrying up to three times. The constructor binds the remote contact
 * manager service, and ContactManagerServiceListener stores it in remoteContactManager.
 * getImportContacts needs that manager plus the assist service and engine callback from the
 * setters; it diffs current contact names against the last import and saves the merged set.
 */
package app;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Pair;

import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.AssetHelper;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.NetworkUtils.NetWorkState;
import com.iflytek.common.util.system.NetworkUtils.NetworkType;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.common.contact.ContactImportCoreStrategy;
import com.iflytek.inputmethod.common.contact.util.ContactUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.ErrorLogUtils;
import com.iflytek.inputmethod.smart.api.decoder.AbsCloudDecoder;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCandidate;
import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback.AssetFileType;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback.CloudDecoderType;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback.StringType;
import com.iflytek.inputmethod.smart.api.interfaces.SmartEngineCallback;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;
import com.iflytek.inputmethod.smartengine.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

final class SmartDecodeCallbackImpl implements SmartDecodeCallback {

    /**
     * Tag for the debug log lines written in getImportContacts, collectStatLog and similar
     * methods.
     */
    private static final String TAG = "SmartDecodeCallbackImpl";
    // 24小时
    private static final long PREFER_CONTACT_EXPIRE_DURATION = 86400000L;
    // 12小时
    private static final long LOCAL_CONTACT_SYNC_INTERVAL = 43200000L;

    private SmartEngineCallback engineCallback;
    private Context context;
    private BundleContext bundleContext;
    private EngineStatusListener engineInitHandler;
    private InputLogger inputLogger;
    private ISmartRes smartRes;
    private AppConfig appConfig;
    /**
     * Set once at construction; on systems older than M, getImportContacts returns nothing until
     * 24 hours (86,400,000 ms) after this moment.
     */
    private long startTime;
    private AssistProcessService assistService;
    /**
     * Created during field initialization with a back-reference to this object, so its connect
     * callback can assign remoteContactManager; the constructor passes it to bindService.
     */
    private BundleServiceListener serviceListener = new ContactManagerServiceListener(this);
    /**
     * Package-private so the listener can assign it; null until the service connects, and
     * getImportContacts returns null while it is null. The listener's disconnect callback leaves
     * it unchanged.
     */
    IRemoteContactManager remoteContactManager;

    /**
     * The context comes from the bundle for this object. Binding the contact manager service is
     * the last step, after every field used later has been assigned.
     */
    SmartDecodeCallbackImpl(BundleContext bundle, SmartEngineCallback callback, EngineStatusListener listener, ISmartRes res) {
        engineCallback = callback;
        context = bundle.getBundleAppContext(this);
        bundleContext = bundle;
        engineInitHandler = listener;
        smartRes = res;
        startTime = System.currentTimeMillis();

        bundleContext.bindService(IRemoteContactManager.class.getName(), serviceListener);
    }

    public void setEngineCallback(SmartEngineCallback engineCallback) {
        this.engineCallback = engineCallback;
    }

    /**
     * Both getImportContacts and getAppConfig return null until this service has been set.
     */
    public void setAssistProcessService(AssistProcessService assService) {
        assistService = assService;
    }

    public void setInputLogger(InputLogger inputLogger) {
        this.inputLogger = inputLogger;
    }

    /**
     * Returns deleted names as (name, false) pairs followed by added names as (name, true) pairs,
     * or null when a precondition fails, the sync interval has not passed, the last import was a
     * deletion, the contact list is empty or nothing changed.
     */
    @Override
    public Queue<Pair<String, Boolean>> getImportContacts() {
        if (assistService == null || engineCallback == null)
            return null;

        if (remoteContactManager == null)
            return null;

        long currTime = System.currentTimeMillis();
        // Example: on an older system, a call made 10 hours after construction (36,000,000 ms <
        // 86,400,000 ms) returns null without touching any sync state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (currTime - startTime) < PREFER_CONTACT_EXPIRE_DURATION) {
            return null;
        }
        long lastSyncTime = engineCallback.getLastLocalSyncContactTime();
        long lastChangeTime = engineCallback.getLastContactsChangedTime();

        // A sync is due only when more than 12 hours (43,200,000 ms) have passed since the last
        // sync and contacts changed after it, or no sync has happened yet (lastSyncTime 0).
        // Example: last sync 13 hours ago with the last change 20 hours ago gives false, so the
        // method returns null.
        boolean contactsHasChange = currTime - lastSyncTime > LOCAL_CONTACT_SYNC_INTERVAL && (lastChangeTime > lastSyncTime || lastSyncTime == 0);
        if (!contactsHasChange || engineCallback.isLastContactsImportDel())
            return null;

        // The sync time is recorded before querying, so an empty contact list or a call with no
        // changes still counts as a sync, and the next attempt waits another 12 hours.
        engineCallback.setLastLocalSyncContactTime(System.currentTimeMillis());

        List<String> contacts = remoteContactManager.queryAllContactsName(false);
        if (null == contacts || 0 == contacts.size()) {
            if (Logging.isDebugLogging()) {
                Logging.e(TAG, "get contact names empty");
            }
            return null;
        }

        //存储当前导入上去的联系人
        HashSet<String> lastResultLocal = new HashSet<String>();
        //删除的
        HashSet<String> lastDiff;
        //添加的
        HashSet<String> diff = new HashSet<String>();
        // 当前导入的联系人并到一起
        HashSet<String> merge = new HashSet<String>();
        // lastResultLocal starts as the previously imported names; every current name found in it
        // is removed, so whatever remains afterwards is the set of deleted names.
        lastResultLocal.addAll(engineCallback.getLastImportContactsSync(true));
        int minWordLen = ContactImportCoreStrategy.getMinContactWordLen();
        int maxCount = ContactImportCoreStrategy.getMaxImportContactCnt();
        StringBuilder sb = new StringBuilder();
        //最多遍历maxCount个联系人
        int contactcount = contacts.size();
        // Only the first maxCount entries are examined, and names that resolve to an empty string
        // are skipped. Example: previous {A, B} and current {B, C} give diff {C}, merge {B, C} and
        // deleted {A}.
        for (int i = 0; i < contactcount && i < maxCount; ++i) {
            String name = ContactUtils.resolveContactName(sb, contacts.get(i), minWordLen);
            if (!TextUtils.isEmpty(name)) {
                if (lastResultLocal.contains(name)) {
                    lastResultLocal.remove(name);
                } else {
                    diff.add(name);
                }
                merge.add(name);
            }
        }
        lastDiff = lastResultLocal;

        //删除的联系人中，不显示长度小于最小字数的联系人
        if (lastDiff != null && lastDiff.size() > 0) {
            // The filtering works on a copy because removing entries from lastDiff while iterating
            // over it would throw ConcurrentModificationException. Deleted names shorter than
            // minWordLen are dropped, so they are never reported as deletions.
            HashSet<String> removeDataSetList = new HashSet<String>(lastDiff);
            for (String data : lastDiff) {
                int length = data.length();
                if (length < minWordLen) {
                    removeDataSetList.remove(data);
                }
            }
            lastDiff = removeDataSetList;
        }

        // Deletions are queued before additions. The merged current names are saved only in this
        // branch; when nothing changed, nothing is saved.
        if (!lastDiff.isEmpty() || !diff.isEmpty()) {
            Queue<Pair<String, Boolean>> queue = new LinkedList<Pair<String, Boolean>>();
            for (String data : lastDiff) {
                queue.add(new Pair<String, Boolean>(data, false));
            }

            for (String data : diff) {
                queue.add(new Pair<String, Boolean>(data, true));
            }

            if (Logging.isDebugLogging()) {
                if (null != lastDiff && lastDiff.size() > 0) {
                    Logging.d(TAG, "smart import conact delete:" + lastDiff);
                }
                if (null != diff && diff.size() > 0) {
                    Logging.d(TAG, "smart import contact increase:" + diff);
                }
            }
            engineCallback.saveCurrentImportContacts(merge.toArray(new String[0]));
            return queue;
        }
        return null;
    }

    /**
     * 获取含笔顺的开发者资源的句柄
     *
     * @param context 应用级Context
     */
    private AssetFileDescriptor getStrokeMapFd(Context context) {
        // Looks for a raw resource named st_map first; only when that identifier resolves to 0
        // does it fall back to files/st_map.jet. The file is opened read-only and the descriptor
        // covers it from offset 0 to its stat size. An unreadable or missing file gives null.
        AssetFileDescriptor ffd = null;
        int stroke_mapId = getStrokeMapResId(context);
        if (stroke_mapId != 0) {
            // raw资源支持
            ffd = context.getResources().openRawResourceFd(stroke_mapId);
        } else {
            // 本地文件系统支持
            File orgFile = new File(getStrokeMapPath(context));
            if (orgFile.canRead()) {
                ParcelFileDescriptor pfd;
                try {
                    pfd = ParcelFileDescriptor.open(orgFile,
                            ParcelFileDescriptor.MODE_READ_ONLY);
                    ffd = new AssetFileDescriptor(pfd, 0,
                            pfd.getStatSize());
                } catch (FileNotFoundException e) {
                }
            }
        }

        return ffd;
    }

    /**
     * 获取含笔顺的开发者资源的流
     *
     * @param context 应用级Context
     * @return 如果raw下资源或者本地文件系统存在文件，返回文件流，否则返回null
     */
    private InputStream getStrokeMapStream(Context context) {
        // Same lookup order as getStrokeMapFd, but it returns a stream. The file stream is wrapped
        // in a BufferedInputStream, and an unreadable or missing file gives null.
        int stroke_mapId = getStrokeMapResId(context);
        InputStream ffd = null;
        // raw文件支持
        if (stroke_mapId != 0) {
            ffd = context.getResources().openRawResource(stroke_mapId);
        } else {
            // 本地文件系统支持。
            File orgFile = new File(getStrokeMapPath(context));
            if (orgFile.canRead()) {
                try {
                    ffd = new BufferedInputStream(new FileInputStream(orgFile));
                } catch (FileNotFoundException e) {
                }
            }
        }

        return ffd;
    }

    /**
     * 通过raw下的文件名（不含扩展名）获得资源ID
     *
     * @return 资源ID
     */
    private int getStrokeMapResId(Context context) {
        // getIdentifier returns 0 when no raw resource with that name exists in the package, and
        // callers then use the local file instead.
        return context.getResources().getIdentifier("st_map", "raw",
                context.getPackageName());
    }

    /**
     * 获取本地笔顺资源文件名
     *
     * @return 绝对文件名
     */
    private String getStrokeMapPath(Context context) {
        // The path is built from the parent of the files directory with "/files/st_map.jet"
        // appended.
        return context.getFilesDir().getParent() + "/files/st_map.jet";
    }

    /**
     * 通过类型值来获得文件句柄，此方法支持本地文件和raw下文件的直接打开，
     *
     * @param type 类型值
     * @return 类型对应文件的AssetFileDescriptor
     */
    private AssetFileDescriptor openAssetFileDescriptor(AssetFileType type) {
        // Returns null for any type without a case here, including eSequenceCorrect and eEmojiAss,
        // which only openAssetInputStream handles. A Resources.NotFoundException is swallowed and
        // also gives null.
        AssetFileDescriptor ffd = null;
        try {
            switch (type) {

                case eSymbols:
                    ffd = context.getResources().openRawResourceFd(
                            R.raw.key_sym);
                    break;

                case ePinyinMap:
                    ffd = context.getResources().openRawResourceFd(
                            R.raw.py_map);
                    break;

                case eEnglishMap:
                    ffd = context.getResources().openRawResourceFd(
                            R.raw.py_map);
                    break;

                case eStrokeMap:
                    ffd = getStrokeMapFd(context);
                    break;

                case eInternalCustomPhrase:
                    ffd = context.getResources().openRawResourceFd(
                            R.raw.cphrase_default);
                    break;

                default:
                    break;
            }
        } catch (Resources.NotFoundException e) {
        }

        return ffd;
    }

    /**
     * 通过类型值来获得文件流
     *
     * @param type 类型值
     * @return 类型对应文件的InputStream
     */
    private InputStream openAssetInputStream(AssetFileType type) {
        // Stream counterpart of openAssetFileDescriptor that also covers eSequenceCorrect and
        // eEmojiAss; unmatched types and missing resources give null.
        InputStream ffd = null;
        try {
            switch (type) {
                case eSymbols:
                    ffd = context.getResources().openRawResource(R.raw.key_sym);
                    break;

                case ePinyinMap:
                    ffd = context.getResources().openRawResource(R.raw.py_map);
                    break;

                case eEnglishMap:
                    ffd = context.getResources().openRawResource(R.raw.py_map);
                    break;

                case eStrokeMap:
                    ffd = getStrokeMapStream(context);
                    break;

                case eInternalCustomPhrase:
                    ffd = context.getResources().openRawResource(
                            R.raw.cphrase_default);
                    break;

                case eSequenceCorrect:
                    ffd = context.getResources().openRawResource(R.raw.seq_cor);
                    break;
                case eEmojiAss:
                    ffd = context.getResources().openRawResource(R.raw.uass_emoji);
                    break;

                default:
                    break;
            }
        } catch (Resources.NotFoundException e) {
        }

        return ffd;
    }

    /**
     * Like most of the boolean queries that follow, this returns false when no engine callback is
     * set.
     */
    @Override
    public boolean isEmailCommit() {
        if (null != engineCallback) {
            return engineCallback.isEmailCommit();
        }
        return false;
    }

    @Override
    public boolean isPreinputText() {
        return null != engineCallback && engineCallback.isPreinputText();
    }


    @Override
    public boolean isNumberCommitScene() {
        return null != engineCallback && engineCallback.isNumberCommitScene();
    }

    @Override
    public boolean isNumberExtendViewOpen() {
        return null != engineCallback && engineCallback.isNumberExtendViewOpen();
    }

    @Override
    public boolean isAccessibilityEnable() {
        return null != engineCallback && engineCallback.isAccessibilityEnable();
    }

    /**
     * 下载推荐区广告词
     */
    @Override
    public void downloadCandidateAdWord() {
        if (null != engineCallback) {
            engineCallback.downloadCandidateAdWord();
        }
    }

    /**
     * Makes at most three attempts: count goes to 1 and then 2 after the first two null results,
     * and after the third null it reaches 3 and null is returned. The first non-null descriptor is
     * returned at once.
     */
    @Override
    public AssetFileDescriptor getAssetFileByType(AssetFileType type) {
        int count = 0;

        for (;;) {
            AssetFileDescriptor ffd = openAssetFileDescriptor(type);

            if (null != ffd)
                return ffd;
            if (++count >= 3)
                return null;
        }

    }

    /**
     * Same three-attempt loop as getAssetFileByType, applied to streams.
     */
    @Override
    public InputStream getAssetFileInputStreamByType(AssetFileType type) {
        int count = 0;

        for (;;) {
            InputStream ffd = openAssetInputStream(type);

            if (null != ffd)
                return ffd;
            if (++count >= 3)
                return null;
        }
    }

    /**
     * Any exception from AssetHelper.open counts as a failed attempt, like a null result. After
     * three failures the method returns null.
     */
    @Override
    public InputStream getAssetFileInputStreamByPath(String path) {
        InputStream ffd = null;

        int count = 0;
        for (;;) {
            try {
                ffd = AssetHelper.open(context.getAssets(), path);
                if (null != ffd) {
                    return ffd;
                }
            } catch (Exception e) {
            }

            if (++count >= 3) {
                return null;
            }

        }
    }

    /**
     * Cache and crash-log paths are under external storage, dictionary and phrase files are under
     * the app files directory, and eContactTips returns a localized string instead of a path.
     * Types without a case give null.
     */
    @Override
    public String getStringNameByType(StringType type) {
        String result = null;

        switch (type) {

            case eSmartCacheDir:
                result = Environment.getExternalStorageDirectory()
                        + File.separator + "iFlyIME" + File.separator + "Smart";
                break;

            case eUserDictFullName:
                result = context.getFilesDir() + File.separator
                        + "user_dict.dic";
                break;

            case eHotWordFullName:
                result = context.getFilesDir() + File.separator + "hot_dict.dic";
                break;

            case eCustomPhraseFullName:
                result = context.getFilesDir() + File.separator + "cphrase";
                break;

            case eUserAssociateFullName:
                result = context.getFilesDir() + File.separator + "userAss.bin";
                break;
            case eContactTips:
                result = context.getString(R.string.word_predict_contact_info);
                break;

            case eLogFileName:
                result = Environment.getExternalStorageDirectory()
                        + File.separator + "smart_crash.log";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Forwards without a null check, so the listener passed to the constructor must be non-null;
     * setSingatureCheckResult and setEngineInitStatus have the same requirement.
     */
    @Override
    public void onEngineInitFinish(boolean bSuccess) {
        engineInitHandler.onEngineInited(bSuccess);
    }

    /**
     * Unlike the null-guarded forwards, this and the other direct calls to engineCallback, such as
     * isGestureEnable, isSwypeEnable and getCursorPos, require the callback to be set.
     */
    @Override
    public int getFuzzyRules() {
        return engineCallback.getFuzzyRule();
    }

    @Override
    public boolean isGestureEnable() {
        return engineCallback.isHcrGestureEnable();
    }

    @Override
    public boolean isSpaceSelectPredictEnable() {
        return engineCallback.isSpaceSelectPredictEnable();
    }

    @Override
    public boolean isPredictionEnable() {
        return engineCallback.canShowSuggestions();
    }

    @Override
    public String getCursorPretext(int maxLength) {
        return null == engineCallback ? null : engineCallback.getCursorPretext(
                maxLength);
    }

    @Override
    public String getCursorAftertext(int maxLength) {
        return null == engineCallback ? null : engineCallback.getCursorPosttext(maxLength);
    }

    @Override
    public boolean isCorrectedEnable() {
        return null != engineCallback ? engineCallback
                .isQwertyCorrectionEnable() : false;
    }

    @Override
    public boolean isMixInputEnable() {
        return null != engineCallback ? engineCallback.isMixInputEnable()
                : false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isSwypeEnable() {
        return engineCallback.isSwypeEnable();
    }

    @Override
    public int getHandWriteMode() {
        return engineCallback.getHcrRecgMannerForEngine();
    }

    @Override
    public int getHandwriteTimeout() {
        return engineCallback.getHcrFinishDelayed();
    }

    /**
     * Returns 3 for cloud plus local recognition and 1 for local only. Cloud use needs the config
     * switch to equal 1. A user setting of -1 falls back to a config value. Setting 1 requires
     * Wi-Fi, 2 any available network and 3 a fast network subtype. Example: user setting -1,
     * config value 2 and a connected network give 3.
     */
    @Override
    public int getHcrEngineMode() {
        if (BlcConfig.getConfigValue("030003") == 1) {
            int cloudSet = engineCallback.getHcrCloudSetting();
            if (cloudSet == -1) {
                cloudSet = BlcConfig.getConfigValue("110002");
            }
            if ((cloudSet == 1 && NetworkUtils.isWifiNetworkType(context))
                    || (cloudSet == 2 && NetworkUtils.isNetworkAvailable(context))
                    || (cloudSet == 3 && NetworkType.isFastNetwork(
                    NetworkUtils.getNetSubType(context)))) {
                // 云端 + 本地
                return 3;
            }
        }
        // 仅本地
        return 1;
    }

    @Override
    public boolean isTraditional() {
        return engineCallback.isTraditionalChinese();
    }

    @Override
    public boolean isPinyinTipEnable() {
        return engineCallback.isHcrPronunciationTipEnbale();
    }

    /**
     * Relearn state is not kept: the getters return fixed false and 0, and the two setters do
     * nothing.
     */
    @Override
    public boolean isHcrReLearnNeedContinue() {
        return false;
    }

    @Override
    public void setHcrReLearnPos(long pos) {

    }

    @Override
    public long getHcrReLearnPos() {
        return 0;
    }

    @Override
    public void setHcrReLearnNeedContinue(boolean needContinue) {

    }

    /**
     * The AppConfig is created lazily once an assist service is present and then cached, so a
     * later setAssistProcessService call does not replace it.
     */
    @Override
    public IAppConfig getAppConfig() {
        if (assistService == null)
            return null;

        if (appConfig == null) {
            appConfig = new AppConfig(context, assistService.getAppConfig());
        }

        return appConfig;
    }


    @Override
    public int getPinyinCloudSettings() {
        return engineCallback.getPinyinCloudSetting();
    }

    @Override
    public int getBlcConfigValue(String key) {
        return BlcConfig.getConfigValue(key);
    }

    @Override
    public NetWorkState getNetworkState() {
        return NetworkUtils.getNetworkState(context);
    }

    @Override
    public String getPycldUrl() {
        return UrlAddresses.getUrlNonblocking("pinyincloud");
    }

    @Override
    public boolean isFastNetwork() {
        return NetworkType.isFastNetwork(NetworkUtils.getNetSubType(context));
    }

    @Override
    public void collectStatLog(String controlCode, int value) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "add stat log: " + controlCode + " value: " + value);
        }
        LogAgent.collectStatLog(controlCode, value);
    }

    @Override
    public void collectStatLog(String controlCode, String category, int value) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "add stat log: " + category+ " controlCode: " + controlCode + " value: " + value);
        }
        LogAgent.collectStatLog("statlog", controlCode, category, value);
    }

    @Override
    public void collectFTLog(TreeMap<String, String> map) {
        LogAgent.collectLog("statlog", map);
    }

    /**
     * Each call builds a new decoder. The pinyin decoder receives this callback through a setter
     * and the handwriting decoder through its constructor; other types give null.
     */
    @Override
    public AbsCloudDecoder getCloudDecoder(CloudDecoderType type) {
        AbsCloudDecoder decoder = null;
        switch (type) {
            case ePinyinCloud: {
                PinyinCloudDecoder pinyinDecoder = new PinyinCloudDecoder(context);
                decoder = pinyinDecoder;
                pinyinDecoder.setDecodeCallback(this);
                break;
            }
            case eHandWritingCloud:
                decoder = new HandWritingCloudDecoder(context, this);
                break;
            default:
                break;
        }
        return decoder;
    }

    @Override
    public int getShuangePinSetting() {
        return engineCallback.getShuangpinSetting();
    }

    @Override
    public boolean isMemorySingleWordEnable() {
        return engineCallback.isMemorySingleWordEnable();
    }

    @Override
    public InputLogger getInputLoggerWarpper() {
        return inputLogger;
    }

    @Override
    public boolean isRetryPinyinCloudEnable() {
        // Any non-zero config value enables pinyin cloud retries.
        return BlcConfig.getConfigValue("110053") != 0;
    }

    /**
     * A null or empty id string gives null rather than an empty list; otherwise the string is
     * split on '|'.
     */
    @Override
    public List<String> getEnabledClassDictIdList() {
        if (null == engineCallback) {
            return null;
        }
        String enableIds = engineCallback.getEnableClassDictIds();
        List<String> enabledDicIds = null;
        if (!TextUtils.isEmpty(enableIds)) {
            enabledDicIds = Arrays.asList(StringUtils.splitString(enableIds,
                    '|'));
        }
        return enabledDicIds;
    }

    /**
     * Returns true only when the config value is 1, and in that case it also tells the engine
     * callback to use the personal dictionary; any other value returns false without notifying the
     * callback.
     */
    @Override
    public boolean isUsePersonalDict() {
        int open = BlcConfig.getConfigValue("110102");
        if (open == 1) {
            if (null != engineCallback) {
                engineCallback.setUsePersonalDict(true);
            }
            return true;
        }

        return false;
    }

    @Override
    public void setSingatureCheckResult(boolean result) {
        engineInitHandler.setSignatureCheckSuccess(result);
    }

    @Override
    public void setEngineInitStatus(int status) {
        engineInitHandler.setEngineInitStatus(status);
    }

    @Override
    public String getRnnEngineMd5() {
        return null != engineCallback ? engineCallback.getRnnEngineCheckString() : null;
    }

    @Override
    public String getAiEngineMd5() {
        return null != engineCallback ? engineCallback.getAiEngineCheckString() : null;
    }

    @Override
    public void saveRnnEngineInfo(String md5, int version, int subversion) {
        if (null != engineCallback) {
            engineCallback.setRnnEngineCheckString(md5);
            engineCallback.setRnnVersion(version);
            engineCallback.setRnnEngineSubVersion(subversion);
        }
    }

    @Override
    public void saveAiEngineInfo(String md5, int version, int subversion) {
        if (null != engineCallback) {
            engineCallback.setAiEngineCheckString(md5);
            engineCallback.setAiVersion(version);
            engineCallback.setAiEngineSubVersion(subversion);
        }
    }

    /**
     * -1 means no engine callback is set; setNeonCheckStatus never logs a status of -1.
     */
    @Override
    public int getNeonCheckStatus() {
        return null != engineCallback ? engineCallback.getNeonCheckStatus() : -1;
    }

    /**
     * An op log is sent only when the status differs from the current one and is not -1. A status
     * containing 512 takes precedence: it logs 2 if the status also contains 1, or 3 otherwise; a
     * status containing 256 without 512 logs 1. The status is stored whenever a callback exists,
     * even when unchanged.
     */
    @Override
    public void setNeonCheckStatus(int status) {
        if (status != getNeonCheckStatus() && status != -1) {
            if (EngineUtils.containsValue(status, 512)) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("opcode", "FT85007");
                if (EngineUtils.containsValue(status, 1)) {
                    param.put("d_success", "2");
                } else {
                    param.put("d_success", "3");
                }
                collectOpLog(param);
            } else if (EngineUtils.containsValue(status, 256)) {
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("opcode", "FT85007");
                param.put("d_success", "1");
                collectOpLog(param);
            }
        }

        if (null != engineCallback) {
            engineCallback.setNeonCheckStatus(status);
        }
    }

    @Override
    public int getRnnVersion() {
        return null == engineCallback ? -1 : engineCallback.getRnnVersion();
    }

    @Override
    public int getAiVersion() {
        return null == engineCallback ? -1 : engineCallback.getAiVersion();
    }

    @Override
    public void collectOpLog(Map map) {
        LogAgent.collectLog("oplog", map);
    }

    /**
     * The error entry is built with the "engine" tag and collected under a null log type.
     */
    @Override
    public void collectErrorLog(String msg) {
        LogAgent.collectLog(null, ErrorLogUtils.getErrorLog(context, "engine", msg));
    }

    /**
     * Only types 1 (emoji input) and 2 (emoji association) can be enabled. Both are off below
     * KITKAT, and otherwise each is enabled when the matching engine-callback value equals 1. Any
     * other type, or a missing callback, gives false.
     */
    @Override
    public boolean isDictEnable(int dictType) {
        // emoji词库（1：输入，2：联想）在低于 KITKAT 的系统上不可用
        boolean isSmartEnable = (dictType == 1 || dictType == 2)
                && PhoneInfoUtils.getTelephoneSDKVersionInt() < Build.VERSION_CODES.KITKAT;
        if (isSmartEnable) {
            return false;
        }

        if (null == engineCallback) {
            return false;
        }

        if (dictType == 1) {
            return engineCallback.getEngineEmojiInput() == 1;
        } else if (dictType == 2) {
            return engineCallback.getEngineEmojiAssociate() == 1;
        }

        return false;
    }

    @Override
    public void checkEmoji() {
        engineCallback.checkEmoji();
    }

    @Override
    public int getCursorPos() {
        return engineCallback.getCursorPos();
    }

    @Override
    public IEmailCandidate getEmail() {
        if (engineCallback != null) {
            return engineCallback.getIEmailCandidate();
        }
        return null;
    }

    @Override
    public ISmartRes getSmartRes() {
        return smartRes;
    }

    @Override
    public int getHcrAdapteLevel() {
        return engineCallback != null ? engineCallback.getHcrAdapteLevel() : 0;
    }

    @Override
    public void setHcrAdapteLevel(int level) {
        if (null != engineCallback) {
            engineCallback.setHcrAdapteLevel(level);
        }
    }

    @Override
    public boolean isSearchSugOpen() {
        return null != engineCallback ? engineCallback.isSearchSugOpen() : false;
    }

    @Override
    public void precommitText(int curorTextLen, String commitStr) {
        if (null != engineCallback) {
            engineCallback.precommitText(curorTextLen, commitStr);
        }
    }

    @Override
    public void setUserWordInfo(String word, int keyType, boolean isSelectWindowCandidate) {
        if (null != engineCallback) {
            engineCallback.setUserWordInfo(word, keyType, isSelectWindowCandidate);
        }
    }

    @Override
    public void commit() {
        if (null != engineCallback) {
            engineCallback.commit();
        }
    }

    @Override
    public void retryDownloadHotDict() {
        if (null != engineCallback) {
            engineCallback.retryDownloadHotDict();
        }
    }
}
