/*
 * Routes broadcast actions the input method receives to the right collaborator: text commits,
 * recovery, notification clicks, package removals, plugin control, layout changes and closing
 * system dialogs. Collaborators arrive through setters after construction, and only some handlers
 * check them for null. A commit broadcast is stored, and commitPending later commits it or copies
 * it to the clipboard. Downloads use a download helper built on first use; it is dropped when the
 * assist service changes and destroyed by release.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.greenplug.client.GreenPlug;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.depend.download.DownloadDisplayDialog;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.input.ActionKey;
import com.iflytek.inputmethod.depend.input.clipboard.ClipboardUtilsLess11;
import com.iflytek.inputmethod.depend.input.clipboard.ClipboardUtilsMore11;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.main.R;
import com.iflytek.sdk.thread.AsyncExecutor;

public class ReceiverManager {

    private Context context;

    private AssistProcessService assistService;
    private MainViewHost keyboardController;
    SearchResultListener inputController;
    private ImeConfig inputConnection;
    private IImeShow imeShow;
    private BusinessHub serviceConfig;
    private DownloadHelper downloadHelper;

    private NoticeWakeUpLogProcessor appLaunchRecorder;
    public ReceiverManager(Context context) {
        this.context = context;
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
    }

    public void setInputConnection(ImeConfig inputConnection) {
        this.inputConnection = inputConnection;
    }

    public void setKeyboardController(MainViewHost keyboardController) {
        this.keyboardController = keyboardController;
    }

    public void setInputController(SearchResultListener inputController) {
        this.inputController = inputController;
    }

    public void setServiceConfig(BusinessHub serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
        // The helper wraps the old service's download helper, so it is rebuilt on the next
        // download.
        if (downloadHelper != null) {
            downloadHelper.destory();
            downloadHelper = null;
        }
    }

    /**
     * Action names not listed below are ignored; handlers that need the keyboard controller do
     * nothing when it is unset.
     */
    public void handleAction(String ACTION, Intent intent) {
        if (Logging.isDebugLogging()) {
            Logging.d("ReceiverManager", "processAction ACTION = " + ACTION);
        }
        if ("com.iflytek.inputmethod.commit".equals(ACTION)) {
            handleCommit(intent);
        } else if ("action_recover_all".equals(ACTION)) {
            recoverAll();
        } else if ("launch_from_notice".equals(ACTION)) {
            handleNotice(intent);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(ACTION)) {
            onPackageRemoved(intent);
        } else if ("action_update_key_font_size".equals(ACTION)) {
            if (keyboardController != null) {
                keyboardController.refreshLayout();
            }
        } else if ("action_update_key_capital".equals(ACTION)) {
            if (keyboardController != null) {
                keyboardController.dismissPanels();
            }
        } else if ("action_rebuild_log".equals(ACTION)) {
            RebuildLog.receiveBroadCast(intent);
        } else if ("action_delete_gp_plugin".equals(ACTION)) {
            deleteGpPlugin(intent);
        } else if ("action_stop_gp_plugin".equals(ACTION)) {
            stopGpPlugin(intent);
        } else if ("action_stop_gp_manager".equals(ACTION)) {
            uninitGreenPlug();
        }
        else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(ACTION)) {
            handleCloseSystemDialogs();
        }
    }

    private void uninitGreenPlug() {
        GreenPlug.uninit();
    }


    private void deleteGpPlugin(Intent intent) {
        String pkgname = intent.getStringExtra("key_gp_plugin_id");
        if (!TextUtils.isEmpty(pkgname)) {
            GreenPluginUtils.deletePackage(pkgname, new UninstallNoopListener(this));
        }
    }

    private void stopGpPlugin(Intent intent) {
        String pkgname = intent.getStringExtra("key_gp_plugin_id");
        if (!TextUtils.isEmpty(pkgname)) {
            GreenPlug.stopPackage(pkgname);
        }
    }

    private void handleCommit(Intent intent) {
        Bundle cbs = intent.getExtras();
        // A broadcast without extras leaves any earlier pending commit alone; otherwise it
        // replaces it. The care and copy flags default to true, and a missing field id reads as 0.
        if (cbs != null && !cbs.isEmpty()) {
            pendingText = cbs.getString("inputmethod_content");
            pendingEditorFieldId = cbs.getInt("key_editorinfo_filedid");

            careFieldId = cbs.getBoolean("key_ime_care_fileid", true);
            supportCopy = cbs.getBoolean("key_ime_support_copy", true);
            hasPendingCommit = true;
        }
    }

    private String pendingText;
    private int pendingEditorFieldId = -1;

    private boolean careFieldId;
    private boolean supportCopy;

    /**
     * Cleared by commitPending whether or not the text was used, so each commit is consumed once.
     */
    private boolean hasPendingCommit = false;

    /**
     * Clears input, resets expansion from the night-mode setting, sends two value codes and clears
     * caches. It then reapplies the current theme's stored keyboard alpha, where -1 means none is
     * stored.
     */
    protected void recoverAll() {
        if (keyboardController != null) {
            keyboardController.clearInput();
            keyboardController.setExpanded(Settings.isNightModeEnable());
            keyboardController.onValue(8388608, null);
            keyboardController.onValue(2097152, null);
        }
        if (inputController != null) {
            inputController.clearCaches();
            final KeyboardSettings settings = inputController.getKeyboardSettings();
            final int alpha = settings.getKeyboardAlpha(settings.getThemeId());
            if (alpha != -1) {
                inputController.setBackgroundAlpha2(alpha);
            }
        }
    }

    protected void handleNotice(Intent intent) {
        if(intent != null){
            // Id 0 (absent) and unlisted ids return without logging; each handled id adds a click
            // log with msg_id and the scene, -1 when absent.
            final int type = intent.getIntExtra("action_id", 0);
            String uri = intent.getStringExtra("url");
            switch (type) {
                case 3001:
                    CommonSettingUtils.launchBrowser(context, uri);
                    break;
                case 3004:
                    final boolean isBackKeyTranslate = intent.getBooleanExtra("extra_back_key_event", false);
                    final boolean showCloseButton = intent.getBooleanExtra("extra_show_close_notify_button", false);
                    CommonSettingUtils.launchMmpActivity(context, uri, isBackKeyTranslate, 2004, showCloseButton);
                    break;
                case 3005:
                    if(Logging.isDebugLogging()) {
                        Logging.d("ReceiverManager", "handleNoticeClick url = " + uri);
                    }

                    downloadMmpApp(context, uri);
                    break;
                case 3036:
                    final String packageName = intent.getStringExtra("key_plugin_package");
                    PluginLauncher.launchPlugin(context, imeShow, serviceConfig.getPluginRegistry(), packageName);
                    break;
                case 3042:
                    String pkgName = intent.getStringExtra("pkg_name");
                    int msgId = intent.getIntExtra("msg_id", 0);
                    launchAppIntent(uri, pkgName, msgId);
                    break;
                default:
                    return;
            }
            LogAgent.collectOpLog(NoticeLogUtils.getNoticeClickLog(intent.getIntExtra("msg_id", 0),
                    intent.getIntExtra(ActionKey.NOTIFICATION_SCENE, -1)), "oplog_notice_rt");
        }
    }

    private void onPackageRemoved(Intent intent) {
        // Package broadcast data reads package:<name>; skipping 8 characters turns
        // package:com.example.app into com.example.app.
        final String packageName = intent.getDataString().substring("package".length() + 1);
        // A package also installed in the plugin host has that copy deleted; PackageRemovedTask is
        // queued for every removed package.
        if (GreenPluginUtils.isGreenInstallByPackageName(packageName)) {
            final PackageInfo packageInfo = GreenPluginUtils.getPackageInfo(packageName);
            GreenPluginUtils.deletePackage(packageName, new UninstallSuccessListener(this, packageInfo));
        }
        AsyncExecutor.executeSerial(new PackageRemovedTask(this, packageName), "plugin");
    }

    protected void downloadMmpApp(Context context, String uri) {
        // Downloads only when the storage-and-network check returns 0, the uri is non-empty and
        // the assist service offers a download helper.
        int i = DownloadUtils.checkSdAndNet(context);
        if (i == 0) {
            if ((assistService != null) && (!TextUtils.isEmpty(uri))
                    && (assistService != null) && (assistService.getDownloadHelper() != null)) {
                if (downloadHelper == null) {
                    downloadHelper = new DownloadHelperImpl(this.context, assistService.getDownloadHelper());
                    downloadHelper.setDownloadDisplay(new DownloadDisplayDialog(context, downloadHelper));
                }
                String name = context.getString(R.string.downloadType_mmp_application);
                String title = context.getString(R.string.downloadType_mmp_application_desc);
		downloadHelper.download(3, name, title,
                        uri, DownloadUtils.getDownloadPath(), null, 262155);
            }
        }
    }

    /** The plugins of the keyboard, for the tasks that follow package changes. */
    PluginManager4 getPluginManager() {
        // Null until setServiceConfig has been called.
        return serviceConfig != null ? serviceConfig.getPluginRegistry() : null;
    }

    /**
     * The text is committed when the editor's field id is not -1 and either matches the stored id
     * or field ids are not cared about. Otherwise it is copied if copying is allowed; stored id 5,
     * editor id 7 and careFieldId true give a copy. Empty text is dropped.
     */
    public void commitPending(EditorInfo info) {
        if (hasPendingCommit) {
            if ((pendingText != null) && !TextUtils.isEmpty(pendingText)) {
                if ((info.fieldId != -1) && ((pendingEditorFieldId == info.fieldId) || !careFieldId)) {
                    inputConnection.commitText(0, pendingText, 0);
                } else if (!TextUtils.isEmpty(pendingText) && supportCopy) {
                    copyToClipboard(pendingText);
                }
            }
            hasPendingCommit = false;
        }
    }

    private void copyToClipboard(String text) {
	// The clipboard helper is chosen by SDK level 11, and a toast confirms the copy in both cases.
	int sdkVer = PhoneInfoUtils.getTelephoneSDKVersionInt();
	if (sdkVer >= 11) {
            ClipboardUtilsMore11.copy(context, text, sdkVer);
        } else {
            ClipboardUtilsLess11.copy(context, text);
        }
        imeShow.showToastTip(R.string.copy_success);
    }

    /**
     * Launches only when the intent resolves and records the launch with the message id first;
     * onStartInput later feeds editor starts to the same recorder. Exceptions are swallowed.
     */
    private void launchAppIntent(String uri, String pkgName, int msgId) {
        try {
            if (!TextUtils.isEmpty(uri)) {
                Intent appIntent = IntentUtils.getUriIntent(uri, pkgName);
                if (IntentUtils.isExistIntent(this.context, appIntent)) {
                    if(appLaunchRecorder == null){
                        appLaunchRecorder =  new NoticeWakeUpLogProcessor(this.assistService);
                    }
                    appLaunchRecorder.messageId = msgId;
                    appLaunchRecorder.startRecordLaunchApp(pkgName);
                    this.context.startActivity(appIntent);
                }
            }
        } catch (Exception e) {
        }
    }

    private void handleCloseSystemDialogs() {
        // The cast requires the keyboard controller to be a DefaultInputViewManager.
        if (keyboardController != null)
            ((DefaultInputViewManager)keyboardController).onCloseInput();
    }

    public void release()
    {
        if(downloadHelper != null){
            downloadHelper.destory();
            downloadHelper = null;

        }
        if(appLaunchRecorder!=null){
            appLaunchRecorder.destroy();
        }
    }

    /**
     * The recorder exists only after a notice has launched an app.
     */
    public void onStartInput(EditorInfo info)
    {
        if(appLaunchRecorder!=null){
            appLaunchRecorder.onStartInput(info);
        }
    }
}
