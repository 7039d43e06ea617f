/*
 * Coordinates the keyboard's alerts: engine dialogs, the install-location guide, privacy and
 * contacts-permission prompts, notices, candidate guides and the input method picker. Input
 * lifecycle callbacks decide which alert is due and queue it on a lazily created
 * MessageDispatchHandler, which calls the show methods back on the main thread and retries failed
 * shows. initComponents must run before the other callbacks, because it creates searchController
 * and sets imeShow. onFinishInput drops every pending message. The small listener classes reach
 * back through the package-private fields context, imeHost, imeContext, imeShow and guideDialogs.
 */
package app;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.dynamicpermission.DynamicPermissionUtil;
import com.iflytek.inputmethod.common.dynamicpermission.imedynamicpermission.ImeDynamicPermissionHelper;
import com.iflytek.inputmethod.common.view.dialog.CustomDialog;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.ad.AdUtils;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteDownloadManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.download.DownloadDisplayDialog;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartEngineStatusInterface;

import java.util.List;

/**
 * Manage all kinds of alerts (dialogs, pop windows, etc).
 */
public final class InputAlertManager implements ImeController {

    // Handler message ids and timing
    static final int MSG_CREATE_ENGINE_DIALOG = 1;
    /**
     * Each message kind has its own value, so removeMessages on one kind never cancels another.
     */
    static final int MSG_SHOW_INSTALL_GUIDE_DIALOG = 4;
    static final int MSG_SHOW_TOAST = 5;
    static final int MSG_SHOW_NOTICE_DIALOG = 8;
    static final int MSG_SHOW_GUIDE_READY = 12;
    static final int MSG_SHOW_GUIDE = 13;
    static final int MSG_CREATE_ENGINE_DIALOG_SPACE = 14;
    static final int MSG_CREATE_ENGINE_DIALOG_FAIL = 15;
    static final int REQUEST_DYNAMIC_CONTACTS_PERMISSION = 16;
    /**
     * Delay in milliseconds before most queued alerts and between their retries.
     */
    static final long MSG_DELAY_TIME = 900L;
    /**
     * Shorter delay in milliseconds, used for candidate guide popups and their retries.
     */
    static final long MSG_SHOW_GUIDE_DELAY_TIME = 50L;
    /**
     * Upper bound on arg1, the retry counter. A failed show is retried while arg1 is below it,
     * which gives up to four attempts.
     */
    static final int MSG_SHOW_POPUP_MAX_TIMES = 3;
    /**
     * A guide id must be greater than this value to be shown. 0 or less means no guide applies.
     */
    static final int MSG_SHOW_GUIDE_MIN_ID = 0;

    /**
     * Used for resources, system services and launches. InputMethodSwitchListener casts it to
     * InputMethodService.
     */
    Context context;
    ImeConfig imeHost;
    BusinessHub imeContext;
    IImeShow imeShow;
    /**
     * Passed only to SceneGuideManager when the scene guide is created.
     */
    private AnimationDrawableSource keyboardState;
    private BundleContext bundleContext;
    /**
     * Created lazily by getMessageHandler and null until the first alert is queued. onFinishInput
     * reads the field directly, so it never creates one.
     */
    private Handler messageHandler;

    /**
     * Set by setSmartEngineStatus. While it is null, isBusy reports false and
     * showEngineErrorDialog skips the status update.
     */
    private SmartEngineStatusInterface engineStatus;
    private AssistProcessService assistProcess;
    /**
     * Created in initComponents. setAssistService and setSearchSugManager dereference it without a
     * check, so they require initComponents to have run first.
     */
    private BlcAlertHandler searchController;
    /**
     * Created lazily in onUpdateInput. showInstallGuideDialog returns false while it is null, and
     * ChangeLocationClickListener takes its launch intent from it.
     */
    InstallGuideDialogs guideDialogs;
    private PiracyCheckDialog engineDialogs;
    /**
     * Created only when onUpdateInput reaches the scene-guide branch. Until then, key, text and
     * keyboard-type events find no guide.
     */
    private SceneGuideManager candidateGuide;
    private MainViewHost themeManager;

    /**
     * 不响应软键盘事件
     */
    private boolean inputSuspended = false;

    /**
     * Stores only the two contexts. Every other collaborator arrives through initComponents.
     */
    public InputAlertManager(Context context, BundleContext bundleContext) {
        this.context = context;
        this.bundleContext = bundleContext;
    }

    @Override
    public void setAssistService(AssistProcessService assistService) {
        // Also forwarded to searchController, which must already exist.
        this.assistProcess = assistService;
        searchController.setAssistService(assistService);
    }

    public IImeShow getImeShow() {
        return imeShow;
    }

    final Handler getMessageHandler() {
        // The handler keeps only a weak reference to this manager.
        if (messageHandler == null) {
            messageHandler = new MessageDispatchHandler(this);
        }
        return messageHandler;
    }

    @Override
    public void initComponents(ImeConfig imeHost, BusinessHub imeContext,
            AnimationDrawableSource keyboardState, MainViewHost themeManager,
            IImeShow imeShow, AssistProcessService assistProcess,
            SmartDecode smartDecode) {
        this.imeHost = imeHost;
        this.imeContext = imeContext;
        this.keyboardState = keyboardState;
        this.themeManager = themeManager;
        this.imeShow = imeShow;
        this.assistProcess = assistProcess;
        // Rebuilt on every call with the current assist service, context and bundle context.
        searchController = new BlcAlertHandler(bundleContext, context,
                this.assistProcess, this.imeContext);
        searchController.setImeShow(this.imeShow);
        searchController.setSmartDecode(smartDecode);
    }

    @Override
    public void onStartInput(EditorInfo info) {
        // Both collaborators may be absent, and each is notified only when present.
        if (searchController != null) {
            searchController.onStartInputUpload(info);
        }
        if (assistProcess != null) {
            assistProcess.startInput(info);
        }
    }

    /**
     * 检查引擎状态
     */
    @Override
    public boolean isEnabled() {
        // Returns true after queuing the engine-load dialog when the piracy check is needed.
        // Removing the pending message first keeps at most one queued.
        if (PiracyCheckDialog.isPiracyCheckNeeded(context, engineStatus)) {
            Handler handler = getMessageHandler();
            handler.removeMessages(MSG_CREATE_ENGINE_DIALOG);
            handler.sendEmptyMessageDelayed(MSG_CREATE_ENGINE_DIALOG,
                    MSG_DELAY_TIME);
            return true;
        }
        return false;
    }

    @Override
    public boolean isBusy() {
        if (engineStatus != null) {
            // Maps the engine init status to a queued dialog. 2 queues the no-space error; 1, 3 or
            // 5 queue the load-failure error; any other value queues nothing and returns false.
            int engineStatusCode = engineStatus.getEngineInitStatus();
            // Example: status 2 queues MSG_CREATE_ENGINE_DIALOG_SPACE. Once that dialog is shown,
            // showEngineErrorDialog sets the status to 4, so the next call falls through and
            // returns false.
            if (engineStatusCode == 2) {
                Handler handler = getMessageHandler();
                handler.removeMessages(MSG_CREATE_ENGINE_DIALOG_SPACE);
                handler.sendEmptyMessageDelayed(MSG_CREATE_ENGINE_DIALOG_SPACE,
                        MSG_DELAY_TIME);
                return true;
            } else if (engineStatusCode == 1
                    || engineStatusCode == 3
                    || engineStatusCode == 5) {
                Handler handler = getMessageHandler();
                handler.removeMessages(MSG_CREATE_ENGINE_DIALOG_FAIL);
                handler.sendEmptyMessageDelayed(MSG_CREATE_ENGINE_DIALOG_FAIL,
                        MSG_DELAY_TIME);
                return true;
            }
        }
        return false;
    }

    /**
     * 检查安装位置和动态权限
     */
    @Override
    public void onUpdateInput(EditorInfo info) {
        // resetState sets inputSuspended and showCandidates clears it. While it is set, this
        // method does nothing at all, not even the assist notification.
        if (!inputSuspended) {
            if (assistProcess != null) {
                assistProcess.startInputView(info);
            }
            // isEnabled and isBusy queue their own dialog when they return true. Because of
            // short-circuiting, isBusy is skipped once isEnabled is true, so at most one engine
            // dialog is queued and no other alert is considered.
            if (isEnabled() || isBusy()) {
                return;
            }
            Handler handler;
            // 检查安装位置
            if (guideDialogs == null) {
                guideDialogs = new InstallGuideDialogs(context);
            }
            // From here exactly one branch runs per call, in priority order: the install-location
            // guide, then the PrivacyAuthManager dialog check, then a scene guide, then a notice,
            // and finally the update check plus the contacts-permission request.
            if (guideDialogs.shouldShow()) {
                handler = getMessageHandler();
                handler.removeMessages(MSG_SHOW_INSTALL_GUIDE_DIALOG);
                handler.sendEmptyMessageDelayed(MSG_SHOW_INSTALL_GUIDE_DIALOG,
                        MSG_DELAY_TIME);
            } else {
                // The result of checkAndRecordUsage chooses between the two branches below. The
                // callback passed here ignores its limit event.
                boolean bUserAgreementOk = PrivacyAuthManager.checkAndRecordUsage(new NoopPermissionCallback(this));
                if (bUserAgreementOk) {
                    PrivacyAuthManager.scheduleDialogCheck(context, new PermissionDialogShowCallback(this));
                } else {
                    if (candidateGuide == null) {
                        candidateGuide = new SceneGuideManager(context,
                                imeContext, keyboardState);
                    }
                    // The lookup depends on the editor info. A positive id travels in arg2, with
                    // arg1 0 as the retry counter.
                    int guideId = candidateGuide.findGuideForEditor(info);
                    if (guideId > MSG_SHOW_GUIDE_MIN_ID) {
                        handler = getMessageHandler();
                        handler.removeMessages(MSG_SHOW_GUIDE);
                        Message message = handler.obtainMessage(
                                MSG_SHOW_GUIDE, 0, guideId);
                        handler.sendMessageDelayed(message, MSG_SHOW_GUIDE_DELAY_TIME);
                    } else {
                        boolean hasNotice = false;
                        if (assistProcess != null) {
                            NoticeManager noticeManager = assistProcess
                                    .getNoticeManager();
                            if (noticeManager != null) {
                                // Only the presence of menu item 2003 is checked here;
                                // showNoticeDialog fetches the actual notice later.
                                hasNotice = noticeManager.isMenuItemExist(2003);
                            }
                        }
                        if (hasNotice) {
                            handler = getMessageHandler();
                            handler.removeMessages(MSG_SHOW_NOTICE_DIALOG);
                            Message message = handler.obtainMessage(
                                    MSG_SHOW_NOTICE_DIALOG, 0, guideId);
                            handler.sendMessageDelayed(message, MSG_DELAY_TIME);
                        } else {
                            if (searchController != null) {
                                searchController.onStartInputUpdateCheck(info);
                            }
                            handler = getMessageHandler();
                            handler.removeMessages(REQUEST_DYNAMIC_CONTACTS_PERMISSION);
                            // Sent without delay, unlike the other alerts, after removing any
                            // pending request of the same kind.
                            handler.sendEmptyMessage(REQUEST_DYNAMIC_CONTACTS_PERMISSION);
                        }
                    }
                }
            }
        }
    }

    /**
     * 使用BLC控制方式弹窗提示默认打开联系人动态权限
     */
    protected void requestDynamicContactsPermission() {
        // Reached on the main thread through MessageDispatchHandler. A call that finds no recorded
        // request time only records the current time, so the dialog can appear only on a later
        // call at least a day afterwards.
        if (PrivacyAuthManager.isBackgroundOpEnabled()) {
            if (RunConfig.getDynamicPermissionKeyboardLastRequestTime() == 0) {
                RunConfig.setDynamicPermissionKeyboardLastRequestTime(System.currentTimeMillis());
            } else {
                boolean isNew = AdUtils.isNewUserFlag(assistProcess);
                // All must hold: config value 1, no earlier request counted, a new user, a day
                // since the recorded time, and Android 6.0 or later, where runtime permissions
                // apply. Example: with the time recorded at T, a call at T plus 23 hours shows
                // nothing, while one at T plus 25 hours can show the dialog.
                if (BlcConfig.getConfigValue("010079") == 1
                        && RunConfig.getDynamicPermissionKeyboardRequestTimes() <= 0
                        && isNew
                        && System.currentTimeMillis() - RunConfig.getDynamicPermissionKeyboardLastRequestTime() >= AlarmManager.INTERVAL_DAY
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean contactPermission = DynamicPermissionUtil.checkPermission(context, Manifest.permission.READ_CONTACTS);
                    // Only missing contacts access leads to the dialog. Storage and phone-state
                    // access are checked just for the op log.
                    if (!contactPermission) {
                        boolean storagePermission = DynamicPermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        boolean phonePermission = DynamicPermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
                        ImeDynamicPermissionHelper.collectOpLog("FT84001", "0",
                                storagePermission, phonePermission, contactPermission);
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setTitle(R.string.dynamic_permission_tip_dialog_contacts_title);
                        builder.setMessage(R.string.dynamic_permission_tip_dialog_contacts_msg);
                        builder.setPositiveButton(R.string.dynamic_permission_tip_dialog_contacts_positive_button, new ContactsPermissionPositiveListener(this));
                        builder.setNegativeButton(R.string.dynamic_permission_tip_dialog_contacts_negative_button, new DismissClickListener(this));
                        Dialog dialog = builder.create();
                        // Not cancelable, so the dialog closes only through its two buttons.
                        dialog.setCancelable(false);
                        imeShow.showDialog(dialog);
                        if (Logging.isDebugLogging()) {
                            Logging.i("DefaultAlertManager", "showed dynamic permission request dialog!");
                        }
                        // Counted even when showDialog returns false, so the times <= 0 check
                        // blocks any later attempt.
                        RunConfig.setDynamicPermissionKeyboardRequestTimes(RunConfig.getDynamicPermissionKeyboardRequestTimes() + 1);
                    }
                }
            }
        }
    }

    @Override
    public void onImeStart() {
        if (assistProcess != null) {
            assistProcess.finishInputView();
        }
    }

    @Override
    public boolean isShowing() {
        if (searchController != null) {
            // Reports whether the search controller wants its update dialog, and false before
            // initComponents.
            return searchController.shouldShowUpdateDialog();
        }
        return false;
    }

    @Override
    public void onFinishInput() {
        if (messageHandler != null) {
            // Passing null removes every pending message, including retries and queued toasts, so
            // nothing from the finished input appears later.
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (candidateGuide != null) {
            candidateGuide.resetGuides();
        }
    }

    @Override
    public boolean handleKeyEvent(CellLabel keyInfo) {
        if (keyInfo != null) {
            int keycode = keyInfo.getKeyCode();
            if (candidateGuide != null) {
                // The method always returns false, so the key is never consumed. A matching guide
                // is shown at once, with no queued retry.
                int guideId = candidateGuide.findGuideForKey(keycode);
                if (guideId > MSG_SHOW_GUIDE_MIN_ID) {
                    showGuidePopup(guideId);
                }
            }
        }
        return false;
    }

    @Override
    public void showCandidates(String composition, boolean isDone,
            int totalWordsNum) {
        // Arriving candidates clear the suspension set by resetState, so the next onUpdateInput
        // runs its checks again.
        inputSuspended = false;
        if (candidateGuide != null) {
            int guideId = candidateGuide.findGuideForText(composition, isDone,
                    totalWordsNum);
            if (guideId > MSG_SHOW_GUIDE_MIN_ID) {
                showGuidePopup(guideId);
            }
        }
    }

    @Override
    public void setKeyboardType(int keyboardActionValue) {
        if (candidateGuide != null) {
            int guideId = candidateGuide.findGuideForAction(keyboardActionValue);
            if (guideId > MSG_SHOW_GUIDE_MIN_ID) {
                showGuidePopup(guideId);
            }
        }
    }

    final boolean isReady() {
        return true;
    }

    /**
     * Fetches the notice from the NoticeManager at display time. Nothing is shown without the
     * assist service, a notice or a prompt.
     */
    public void showNoticeDialog() {
        if (assistProcess != null) {
            NoticeItem noticeItem = null;
            NoticeManager noticeManager = assistProcess.getNoticeManager();
            if (noticeManager != null) {
                noticeItem = noticeManager.checkNoticeForDialog();
            }
            if (noticeItem != null) {
                String title = noticeItem.getTitle();
                String prompt = noticeItem.getPrompt();
                if (prompt != null) {

                    Dialog dialog = null;
                    // These six action ids get a confirm/cancel dialog whose buttons
                    // NoticeDialogClickListener handles. Any other id gets a single-button alert
                    // with no action attached.
                    if (noticeItem.getActionId() == 3019
                            || noticeItem.getActionId() == 3020
                            || noticeItem.getActionId() == 3005
                            || noticeItem.getActionId() == 3002
                            || noticeItem.getActionId() == 3001
                            || noticeItem.getActionId() == 3036) {
                        final String url = noticeItem.getOpenUrl();
                        // A missing title falls back to the app name in both dialog forms.
                        dialog = DialogUtils.createDecisionDialog(context,
                                title == null ? context.getString(R.string.app_name) : title,
                                prompt,
                                new NoticeDialogClickListener(this, noticeItem, url),
                                context.getString(R.string.button_text_confirm),
                                context.getString(R.string.button_text_cancel));
                    } else {
                        dialog = DialogUtils.createAlertDialog(
                                context,
                                title == null ? context.getString(R.string.app_name) : title,
                                prompt,
                                context.getString(R.string.button_text_confirm));
                    }

                    if (dialog != null) {
                        imeShow.showDialog(dialog);
                    }
                    // The show log is collected whenever a prompt exists, whether or not
                    // showDialog succeeded.
                    LogAgent.collectOpLog(NoticeLogUtils.getNoticeShowLog(noticeItem), "oplog_settle");
                }
            }
        }
    }

    void showToast(String tips) {
        ToastUtils.show(context, tips, true);
    }

    /**
     * 弹出引擎加载窗口
     */
    final boolean showEngineLoadDialog() {
        if (engineDialogs == null) {
            engineDialogs = new PiracyCheckDialog(context);
        }
        // Confirm opens the input method picker, and cancelling hides the keyboard window. The
        // result of showDialog is returned so the handler can retry.
        Dialog dialog = engineDialogs.createDialog(
                new PickInputMethodClickListener(this),
                new HideSoftWindowCancelListener(this));
        return imeShow.showDialog(dialog);
    }

    /**
     * interested is written into the engine status only after the dialog is actually shown. The
     * handler passes 4 for the no-space dialog and 1 for the load failure. A null context returns
     * false, which makes the handler retry.
     */
    boolean showEngineErrorDialog(int resId,
            int interested) {
        boolean result = false;
        if (context != null) {
            Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string.app_name),
                    context.getString(resId),
                    new EmptyClickListener(this),
                    context.getString(R.string.smart_no_enough_iknow));
            result = imeShow.showDialog(dialog, true);
            if (result && engineStatus != null) {
                engineStatus.setEngineInitStatus(interested);
            }
        }
        return result;
    }

    /**
     * 显示安装位置迁移对话框
     */
    final boolean showInstallGuideDialog() {
        boolean result = false;
        // Returns false while guideDialogs is null, so the handler retries up to its limit.
        if (guideDialogs != null) {
            Dialog dialog = guideDialogs.createDialog(new ChangeLocationClickListener(this));
            result = imeShow.showDialog(dialog);
        }
        return result;
    }

    final void showInputMethodPicker() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // This package is removed so the picker lists only other input methods. The loop stops
        // after the first match.
        final List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();
        for (InputMethodInfo info : inputMethods) {
            if (info.getPackageName().equals(context.getPackageName())) {
                inputMethods.remove(info);
                break;
            }
        }
        // With no other enabled input method there is nothing to pick, so the keyboard window is
        // hidden instead.
        if (inputMethods.size() == 0) {
            imeHost.hideSoftWindow();
        } else {
            String[] items = new String[inputMethods.size()];
            int index = 0;
            // Labels follow the list's iteration order, so a chosen row index maps straight back
            // to the same list entry.
            for (InputMethodInfo info : inputMethods) {
                items[index++] = info.loadLabel(context.getPackageManager()).toString();
            }
            Dialog dialog = DialogUtils.createSingleChoiceDialog(context,
                    context.getString(R.string.dialog_title_select_inputmethod),
                    items, -1,
                    new InputMethodSwitchListener(this, inputMethods),
                    null,
                    context.getString(R.string.button_text_cancel));
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new ImePickerCancelListener(this));
            imeShow.showDialog(dialog);
        }
    }

    /**
     * 显示候选词引导
     */
    public boolean showGuidePopup(int guideId) {
        if (Logging.isDebugLogging()) {
            Logging.d("DefaultAlertManager", "handleShowGuide : " + guideId);
        }
        // On success the guide is dismissed in SceneGuideManager. The boolean result drives the
        // handler's retry for queued guides.
        boolean result = imeShow.showPopup(5, guideId);
        if (result && candidateGuide != null) {
            candidateGuide.dismissGuide(guideId);
        }
        return result;
    }

    protected void downloadMmpApplication(Context context, String url) {
        // Downloads only when checkSdAndNet returns 0, the URL is non-empty and a remote download
        // manager exists. Otherwise the method returns silently.
        if (DownloadUtils.checkSdAndNet(context) == 0) {
            if (assistProcess != null && !TextUtils.isEmpty(url)) {
                IRemoteDownloadManager downloadManager = assistProcess.getDownloadHelper();
                if (downloadManager != null) {
                    // The helper uses the manager's context, while the display dialog and the
                    // strings use the context argument.
                    DownloadHelperImpl downloadHelper = new DownloadHelperImpl(this.context,
                            downloadManager);
                    downloadHelper.setDownloadDisplay(new DownloadDisplayDialog(context,
                            downloadHelper));
                    downloadHelper.download(
                            3,
                            context.getString(R.string.downloadType_mmp_application),
                            context.getString(R.string.downloadType_mmp_application_desc),
                            url,
                            DownloadUtils.getDownloadPath(),
                            null,
                            262155);
                }
            }
        }
    }

    /**
     * Releases the online-resource handler when the input method is destroyed.
     */
    @Override
    public void onDestroy() {
        if (searchController != null) {
            searchController.release();
        }
    }

    @Override
    public void setSearchSugManager(ISearchSugManager searchSugManager) {
        // No null check here, so initComponents must have run first.
        searchController.setSearchSugManager(searchSugManager);
    }

    @Override
    public void setSmartEngineStatus(SmartEngineStatusInterface engineStatus) {
        this.engineStatus = engineStatus;
    }

    @Override
    public void resetState() {
        // Suspends onUpdateInput until showCandidates is called.
        this.inputSuspended = true;
    }

    @Override
    public void refreshView() {
        if (searchController != null) {
            searchController.checkOnlineEmoticonIfDue();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        if (searchController != null) {
            searchController.checkOnlineFastReplyIfDue();
        }
    }
}
