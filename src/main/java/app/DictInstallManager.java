package app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.logutil.ErrorLogUtils;
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;
import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.sdk.thread.AsyncExecutor;

public class DictInstallManager {

    /**
     * Log tag shared with the task classes, which log under DictInstallManager.TAG.
     */
    static final String TAG = DictInstallManager.class.getSimpleName();
    /**
     * Package-private so tasks can reach it; it stays null until setDataService, and
     * DictUnzipInstallTask and OnlineGameInstallTask check it before use.
     */
    BusinessHub dataService;
    Context context;
    SmartDecode smartDecode;
    /**
     * Created in the constructor; tasks post results to it with obtainMessage(what, request), e.g.
     * what 9 for the online game task and 3 for the speech path.
     */
    InstallHandler handler;
    private InputModeManager progressHelper;
    private IImeShow imeShow;
    private AssistProcessService assistProcessService;

    /**
     * Only the context is kept; the handler is built here so it exists before any dispatch.
     */
    public DictInstallManager(Context context, LogCollector collector) {
        this.context = context;
        ensureHandler();
    }

    /**
     * Creates the handler only when absent, so a repeated call keeps the same instance and any
     * messages already queued on it.
     */
    private void ensureHandler() {
        if (this.handler == null) {
            this.handler = new InstallHandler(this);
        }
    }

    public void setDataService(BusinessHub service) {
        this.dataService = service;
    }

    /**
     * Turns a smart-engine result into a toast and reports code 2. Status 0 is success, 1 and 6
     * share the damaged-file tip, 5 and 7 share the version-low tip, 4 and 20 have their own tips,
     * and any other status shows nothing. E.g. status 7 shows class_dict_version_low, then calls
     * onImeInstallFinish(2, request.filePath, request.version, 7). The request must carry a
     * listener, and imeShow must be set.
     */
    final void onInstallFinished(InstallRequest request) {

        switch (request.status) {
            case 0:
                imeShow.showToastTip(R.string.district_lexicon_install_success);
                break;
            case 1:
            case 6:
                imeShow.showToastTip(R.string.class_dict_file_damaged);
                break;
            case 4:
                imeShow.showToastTip(R.string.class_dict_version_high);
                break;
            case 5:
            case 7:
                imeShow.showToastTip(R.string.class_dict_version_low);
                break;
            case 20:
                imeShow.showToastTip(R.string.class_dict_size_limit_tip);
                break;
            default:
                break;
        }
        // In the requests built here and in OnlineGameInstallTask, filePath carries the download
        // key and version carries the local file path. This matches the (jobId, key, filePath,
        // status) order that dispatchInstall uses for its direct calls.
        request.listener.onImeInstallFinish(2,
                request.filePath, request.version, request.status);
    }

    /**
     * Reports code 33 with no toast. That is the jobId dispatchInstall sends to the same
     * smart-engine installer as jobId 2.
     */
    final void notifyInstallDone33(InstallRequest request) {

        request.listener.onImeInstallFinish(33,
                request.filePath, request.version, request.status);
    }

    /**
     * Reports code 39, the jobId of the online game zip path, with no UI.
     */
    final void notifyInstallDone39(InstallRequest request) {

        request.listener.onImeInstallFinish(39,
                request.filePath, request.version, request.status);
    }

    /**
     * Reports code 5, the lexicon jobId. On status 0 the decoder is reset before switching to mode
     * 35 and the completion toast shows; any other status only shows the error toast. smartDecode,
     * progressHelper and imeShow must all be set.
     */
    final void onStrokeInstallFinished(InstallRequest request) {

        if (request.status == 0) {
            smartDecode.reset();
            progressHelper.switchMode(35);
            imeShow.showToastTip(R.string.message_downlaod_stroke_complete);
        } else {
            imeShow.showToastTip(R.string.message_downlaod_stroke_install_error);
        }
        request.listener.onImeInstallFinish(5,
                request.filePath, request.version, request.status);
    }

    /**
     * Enables engine dict type 1 only on status 0 and reports code 23, the jobId that
     * dispatchInstall routes to PersonalDictInstallTask. Other statuses are passed through
     * unchanged.
     */
    final void onEngineDictInstalled(InstallRequest request) {

        if (request.status == 0) {
            smartDecode.setEngineDictEnableByType(1, true);
        }
        request.listener.onImeInstallFinish(23,
                request.filePath, request.version, request.status);
    }

    /**
     * On status 0 it stores packageName as the RNN check string when non-empty, then enables
     * engine dict type 2. It reports code 25, the jobId routed to RnnCheckTask, only when a
     * listener is present.
     */
    final void onRnnEngineInstalled(InstallRequest request) {

        if (request.status == 0) {
            if (!TextUtils.isEmpty(request.packageName)) {
                RunConfig.setRnnEngineCheckString(request.packageName);
            }
            smartDecode.setEngineDictEnableByType(2, true);
        }
        if (request != null && request.listener != null) {

            request.listener.onImeInstallFinish(25,
                    request.filePath, request.version, request.status);
        }
    }

    /**
     * Same steps as the RNN variant, using the AI check string and engine type 5. It reports code
     * 41, the jobId routed to AiCheckTask, when a listener is present.
     */
    final void onAiEngineInstalled(InstallRequest request) {

        if (request.status == 0) {
            if (!TextUtils.isEmpty(request.packageName)) {
                RunConfig.setAiEngineCheckString(request.packageName);
            }
            smartDecode.setEngineDictEnableByType(5, true);
        }
        if (request != null && request.listener != null) {
            request.listener.onImeInstallFinish(41,
                    request.filePath, request.version, request.status);
        }
    }

    /**
     * Enables engine type 3 on status 0 and reports code 26, the jobId routed to
     * BlackListInstallTask, when a listener is present; no check string is stored.
     */
    final void onNlpEngineInstalled(InstallRequest request) {

        if (request.status == 0) {
            smartDecode.setEngineDictEnableByType(3, true);
        }
        if (request != null && request.listener != null) {
            request.listener.onImeInstallFinish(26,
                    request.filePath, request.version, request.status);
        }
    }

    /**
     * Ids 3 and 17 hand the file to installApplication, and 8, 37 and 40 hand it to
     * startInstallApp; each reports status 0 as soon as that call returns. Any id not listed
     * reports 255 at once, e.g. jobId 9 yields onImeInstallFinish(9, key, filePath, 255). The
     * other ids report later or through another component. Id 31, and ids 36 and 39 with an empty
     * path, never call the listener from here. The listener must be non-null for the inline
     * branches.
     */
    public void dispatchInstall(String key, int jobId,
                                String filePath, DownloadExtraBundle bundle, ImeInstallResultListener listener) {

        switch (jobId) {
            case 2:
            case 33:
                installSmartEngine(jobId, key, filePath, listener);
                break;
            case 3:
            case 17:
                CommonSettingUtils.installApplication(context, filePath);
                listener.onImeInstallFinish(jobId, key, filePath, 0);
                break;
            case 5:
                installLexiconDict(jobId, key, filePath, listener);
                break;
            case 6:
                installHotwordDict(jobId, key, filePath, listener);
                break;
            case 7:
            case 20:
                installDictFromUrl(key, filePath, listener);
                break;
            case 8:
            case 37:
            case 40:
                CommonSettingUtils.startInstallApp(context, filePath);
                listener.onImeInstallFinish(jobId, key, filePath, 0);
                break;
            case 13:
                installAitalkDict(jobId, key, filePath, bundle, listener);
                break;
            case 14:
                installEngineFromBundle(key, filePath, bundle, listener);
                break;
            case 15:
                installOnlineDict(key, filePath, bundle, listener);
                break;
            case 22:
                installOnlineDictFlagged(key, filePath, bundle, listener);
                break;
            case 23:
                installBundleDict(jobId, key, filePath, listener);
                break;
            case 25:
                installDictWithBundle(jobId, key, filePath, listener, bundle);
                break;
            case 26:
                installDictFromPath(jobId, key, filePath, listener);
                break;
            case 31:
                installZipNoListener(jobId, key, filePath, listener);
                break;
            case 34:
                installElbDict(jobId, key, filePath, listener);
                break;
            case 35:
                installSmartEngine(jobId, key, filePath, listener);
                break;
            case 36:
                installUserPhraseDict(jobId, key, filePath, listener);
                break;
            case 39:
                installOnlineGameZip(key, filePath, listener);
                break;
            case 41:
                installBundleDictV2(jobId, key, filePath, listener, bundle);
                break;
            default:
                listener.onImeInstallFinish(jobId, key, filePath, 255);
                break;
        }
    }

    /**
     * Queues UserPhraseInstallTask with executeSerial under the tag UserPhraseDataImpl. An empty
     * or null path skips the task, and nothing is reported.
     */
    private void installUserPhraseDict(int jobId, String key, String filePath, ImeInstallResultListener listener) {
        if (Logging.isDebugLogging())
        {
            Logging.d("UserPhraseDataImpl", "开启线程安装");
        }
        if( !TextUtils.isEmpty(filePath) ) {
            AsyncExecutor.executeSerial(new UserPhraseInstallTask(this, filePath, jobId, key, listener), "UserPhraseDataImpl");
        }
    }

    //热词区
    private void installHotwordDict(int jobId, String key, String filePath, ImeInstallResultListener listener) {
        // The type, key and path are logged only in debug logging; the install itself is handed to
        // AsyncExecutor as a HotDictInstallTask that gets both jobId and key.
        if (Logging.isDebugLogging()) {
            Logging.d(TAG,
                    "start install hotword dict, type:" + jobId + " ,url:" + key + " ,path:" + filePath);
        }
        AsyncExecutor.execute(new HotDictInstallTask(this, filePath, listener, jobId, key));
    }

    private void installBundleDict(int jobId, String key, String filePath, ImeInstallResultListener listener) {
        // jobId is dropped here; PersonalDictInstallTask gets only the path, key and listener.
        AsyncExecutor.execute(new PersonalDictInstallTask(this, filePath, key, listener));
    }

    /**
     * When bundle is null or its aitalk_download_from value is anything but 1, a request is posted
     * to the handler as message 3, with the key in filePath and the path in version. Otherwise
     * OfflineSpeechInstallTask runs through executeSerial with the path, listener and key.
     */
    private void installAitalkDict(int jobId, String key, String filePath, DownloadExtraBundle bundle, ImeInstallResultListener listener) {

        // 非设置页发起的下载交由 handler 处理
        if (bundle == null || bundle.getInt("aitalk_download_from") != 1) {
            InstallRequest request = new InstallRequest();
            request.filePath = key;
            request.version = filePath;
            request.listener = listener;
            handler.sendMessage(handler.obtainMessage(3, request));
        } else {
            AsyncExecutor.executeSerial(new OfflineSpeechInstallTask(this, filePath, listener, key));
        }
    }

    private void installSmartEngine(int jobId, String key,
                                    String filePath, ImeInstallResultListener listener) {
        // Extraction gets the application context rather than the stored one, the decoder, a false
        // flag, and both the jobId and key. The listener is wrapped in an InstallResultForwarder
        // bound to this manager; jobIds 2, 33 and 35 all share this route.
        new ArchiveExtractor().extract(context.getApplicationContext(), smartDecode,
                false, jobId, key,
                filePath, new InstallResultForwarder(this, listener));
    }

    private void installLexiconDict(int jobId, String key, String filePath, ImeInstallResultListener listener) {
        // Lexicon jobId 5 is handled by ResourceCheckTask on AsyncExecutor; jobId is not passed
        // on.
        AsyncExecutor.execute(new ResourceCheckTask(this, filePath, listener, key));
    }

    private void installEngineFromBundle(String key, String filePath, DownloadExtraBundle bundle, ImeInstallResultListener listener) {
        // A null plugin registry skips the install and reports nothing; dataService itself must
        // already be set.
        PluginManager4 pluginManager4 = dataService.getPluginRegistry();
        if (pluginManager4 != null) {
            pluginManager4.installPlugin(key, filePath, bundle, listener);
        }
    }

    private void installOnlineDict(String key, String filePath, DownloadExtraBundle bundle, ImeInstallResultListener listener) {
        // jobId 15 goes to installEmoji, while jobId 22 below calls installEmojiPack with an extra
        // true flag. Both hand the listener on, so reporting is left to the skin resource data.
        dataService.getSkinResourceData().installEmoji(key, filePath, bundle, listener);
    }

    private void installOnlineDictFlagged(String key, String filePath, DownloadExtraBundle bundle, ImeInstallResultListener listener) {
        dataService.getSkinResourceData().installEmojiPack(key, filePath, true, bundle, listener);
    }

    private void installDictFromUrl(String key, String filePath, ImeInstallResultListener listener) {
        // jobIds 7 and 20 both go to installSkin on the config data, with the key, path and
        // listener.
        dataService.getConfigData().installSkin(key, filePath, listener);
    }

    public void setSmartDecode(SmartDecode smartDecode) {
        this.smartDecode = smartDecode;
    }

    public void setProgressHelper(InputModeManager progressHelper) {
        this.progressHelper = progressHelper;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    public void setAssistProcessService(AssistProcessService assistProcessService) {
        this.assistProcessService = assistProcessService;
    }

    /**
     * Builds an error log under the category rnn and queues it with LogAgent under errorlog.
     */
    void collectRnnErrorLog(String log) {
        ErrorLog errorInfo = ErrorLogUtils.getErrorLog(context, "rnn", log);
        LogAgent.collectLog("errorlog", errorInfo);
    }

    /**
     * jobId 31 unzips and installs through DictUnzipInstallTask, which takes only the path, so no
     * result reaches the listener. An empty path does nothing.
     */
    private void installZipNoListener(int jobId, String key, String filePath, ImeInstallResultListener listener) {
        if (!TextUtils.isEmpty(filePath)) {

            AsyncExecutor.execute(new DictUnzipInstallTask(this, filePath));
        }
    }

    //在线游戏
    private void installOnlineGameZip(String key, String filePath, ImeInstallResultListener listener) {
        // An empty path skips the task, and no result is reported. Otherwise OnlineGameInstallTask
        // posts its outcome to the handler as message 9.
        if (!TextUtils.isEmpty(filePath)) {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "OnlineGame zip has download , and path = " + filePath);
            }
            AsyncExecutor.execute(new OnlineGameInstallTask(this, filePath, key, listener));
        }
    }

    private void installElbDict(int jobId, String key, String filePath, ImeInstallResultListener listener) {
        // A missing resource component is reported here: with a null FontManager, the listener, if
        // any, gets 255 under jobId 34.
        FontManager fontManager = dataService.getResourceData();
        if (fontManager != null) {
            fontManager.install(key, filePath, listener);
        } else {
            if (listener != null) {
                listener.onImeInstallFinish(jobId, key, filePath, 255);
            }
        }
    }

    private void installBundleDictV2(int jobId, String key, String filePath, ImeInstallResultListener listener, DownloadExtraBundle bundle) {
        // jobId 41: AiCheckTask gets the path, key and listener; jobId and bundle are not passed
        // on.
        AsyncExecutor.execute(new AiCheckTask(this, filePath, key, listener));
    }

    private void installDictWithBundle(int jobId, String key, String filePath, ImeInstallResultListener listener, DownloadExtraBundle bundle) {
        // jobId 25: RnnCheckTask gets the path, key and listener; jobId and bundle are not passed
        // on.
        AsyncExecutor.execute(new RnnCheckTask(this, filePath, key, listener));
    }

    private void installDictFromPath(int jobId, String key, String filePath, ImeInstallResultListener listener) {
        // jobId 26: BlackListInstallTask gets the path, key and listener.
        AsyncExecutor.execute(new BlackListInstallTask(this, filePath, key, listener));
    }

    /**
     * Opens settings with request code 7168, putting request.version (the local path) under
     * FILE_PATH and request.filePath (the key) under URL_PATH. It then reports code 13 with status
     * 0, whatever request.status holds.
     */
    final void launchSettingsForInstall(InstallRequest request) {

        Bundle bundle = new Bundle();
        bundle.putString("FILE_PATH", request.version);
        bundle.putString("URL_PATH", request.filePath);
        imeShow.lanchSettings(bundle, 7168);
        request.listener.onImeInstallFinish(13,
                request.filePath, request.version, 0);
    }
}
