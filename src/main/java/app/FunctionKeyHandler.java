package app;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.iflytek.common.util.data.CalculateUtils;
import com.iflytek.common.util.data.StringUtils;
import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.PackageUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.common.util.system.RequestPermissionUtil;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.blc.entity.NetworkSkinItem;
import com.iflytek.inputmethod.blc.entity.ProtocolParams;
import com.iflytek.inputmethod.common.dynamicpermission.permission.RequestPermissionHelper;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.download.DownloadDisplayDialog;
import com.iflytek.inputmethod.depend.download.DownloadHelper;
import com.iflytek.inputmethod.depend.download.DownloadHelperImpl;
import com.iflytek.inputmethod.depend.download.DownloadUtils;
import com.iflytek.inputmethod.depend.feedback.FeedbackUtils;
import com.iflytek.inputmethod.depend.gp.GreenPluginUtils;
import com.iflytek.inputmethod.depend.input.ActionKey;
import com.iflytek.inputmethod.depend.input.KeyCode;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.emoji.EmojiUtils;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.mode.SubMode;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.api.NoticeManager;
import com.iflytek.inputmethod.depend.notice.entity.NoticeData;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;
import com.iflytek.inputmethod.depend.settingprocess.constants.SettingConstants;
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.input.process.biubiu.view.BiuBiuDetailActivity;
import com.iflytek.inputmethod.input.process.clipboard.view.ClipBoardDetailActivity;
import com.iflytek.inputmethod.input.process.customphrase.view.CustomPhraseDetailActivity;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.interfaces.pretend.IPluginPretendCallback;
import com.iflytek.inputmethod.plugin.interfaces.pretend.IPluginPretendManager;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.inputmethod.plugin.view.PluginDefaultActivity;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;
import com.iflytek.inputmethod.share.ShareUtils;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;
import com.iflytek.inputmethod.update.version.VersionUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs keyboard function commands by id. Most collaborators arrive through setters after
 * construction, and most handlers assume the ones they use are already set.
 */
public final class FunctionKeyHandler {
    private final BundleContext bundleContext;
    private IPluginPretendCallback pretendCallback;
    private long chineseTapTime;
    private long englishTapTime;
    private VersionUpdate versionUpdate;
    private LongPressGuide longPressPanel;
    private NoticePopup noticeSettlePopup;
    private boolean emojiToastShown;
    private DownloadHelper downloadHelper;
    Dialog settingDialog;
    private AsrInput asrInput;
    SearchResultListener decodeManager;
    private IBiuBiu biuBiuManager;
    private IRemoteContactManager remoteContactManager;
    private SpeechKeyHandler speechPanel;
    SmartDecode smartDecoder;
    private ClipBoardImpl clipBoardManager;
    AssistProcessService assistService;
    private SmartSugMenu sugPanel;
    ImeConfig inputView;
    private Dialog alphaDialog;
    private ISearchSugControl searchSugControl;
    InputModeManager inputStatus;
    private EditActionHandler buttonStats;
    Dialog searchDialog = null;
    MainViewHost keyboardView;
    private DecodeResultHandler settingsHolder;
    private EmoticonActionHandler expressionPanel;
    Context context;
    private MusicKeyboardController soundSettings;
    KeyboardSettings keyboardSettings;
    FunctionKeyMessageHandler uiHandler;
    private InputLoggerProxy inputCallback;
    IImeShow imeShow;
    private KeyboardController symbolPanel;
    ExpressionController panelSwitcher;

    public FunctionKeyHandler(ISearchSugControl sugControl, BundleContext context) {
        searchSugControl = sugControl;
        bundleContext = context;
    }

    /**
     * The panel is built once. Showing needs an anchor that is on screen and has a live window
     * token, because a popup attached to a missing or dead token fails. Otherwise the toggle does
     * nothing.
     */
    final void toggleSugPanel() {
        if (sugPanel == null) {
            sugPanel = new SmartSugMenu(context, keyboardView, keyboardView, decodeManager,
                    assistService, imeShow, searchSugControl);
            sugPanel.createPopup();
        }
        if (!sugPanel.isShowing()) {
            sugPanel.refreshData();
            if (keyboardView != null) {
                View target = keyboardView.getAnchorView();
                if (target != null && target.isShown() && target.getWindowToken() != null
                        && target.getWindowToken().isBinderAlive()) {
                    sugPanel.show(target);
                }
            }
        } else {
            sugPanel.close();
        }
    }

    public void hideSugPanel() {
        if (sugPanel != null && sugPanel.isShowing()) {
            sugPanel.close();
        }
    }

    /**
     * An existing speech handler is updated at once. One built later takes the callback at
     * construction.
     */
    public void setInputCallback(InputLoggerProxy callback) {
        inputCallback = callback;
        if (speechPanel != null) {
            speechPanel.setSpeechLogger(inputCallback);
        }
    }

    /**
     * Lazy, and shared by requestUiRefresh and postUiMessage. Messages use what 2 and what 1 with
     * the request code in arg1.
     */
    final void initUiHandler() {
        if (uiHandler == null) {
            uiHandler = new FunctionKeyMessageHandler(this);
        }
    }

    public void setSmartDecoder(SmartDecode decoder) {
        smartDecoder = decoder;
    }

    public void setClipBoardManager(ClipBoardImpl manager) {
        clipBoardManager = manager;
    }

    public void setBiuBiuManager(IBiuBiu manager) {
        biuBiuManager = manager;
    }

    final void dismissAlphaDialog() {
        if (alphaDialog != null) {
            alphaDialog.dismiss();
            alphaDialog = null;
        }
    }

    public void setAsrInput(AsrInput asr) {
        asrInput = asr;
    }

    /**
     * The speech handler is built once, using the collaborators current at that moment.
     * buttonStats and the others are passed by value, so a later setter or refreshKeyHandler does
     * not reach it. keyboardView and inputView must already be set.
     */
    public void showSpeechView(SpeechCallback observer) {
        if (speechPanel == null) {
            speechPanel = new SpeechKeyHandler(inputView, imeShow, keyboardView, asrInput,
                    decodeManager, inputStatus, buttonStats, inputCallback, assistService);
            speechPanel.setSearchSugControl(searchSugControl);
            speechPanel.setComposer(settingsHolder);
            speechPanel.attachCommandInput(keyboardView.getSpeechPopup());
            speechPanel.setDoutuListener(keyboardView.getSymbolView());
            speechPanel.onStartInput(inputView.getEditorInfo());
        }
        speechPanel.setUiCallback(observer);
    }

    public void setInputView(ImeConfig config) {
        inputView = config;
        context = inputView.getContext();
        refreshKeyHandler();
    }

    public void setCandidateManager(MainViewHost manager) {
        keyboardView = manager;
    }

    public void setStatCollector(NetEngineHandler2 listener) {
        if (speechPanel != null) {
            speechPanel.setStatsCollector(listener);
        }
    }

    /**
     * keyboardSettings is taken from the manager here, so the manager must be non-null.
     */
    public void setDecodeManager(SearchResultListener manager) {
        decodeManager = manager;
        keyboardSettings = decodeManager.getKeyboardSettings();
    }

    public void setDecodeResultHandler(DecodeResultHandler holder) {
        settingsHolder = holder;
    }

    /**
     * versionUpdate and downloadHelper were built from the previous service, so both are destroyed
     * and are rebuilt lazily from the new one.
     */
    public void setAssistService(AssistProcessService service) {
        assistService = service;
        destroyVersionUpdate();
        destroyDownloadHelper();
    }

    public void setRemoteContactManager(IRemoteContactManager manager) {
        remoteContactManager = manager;
    }

    public void setInputStatus(InputModeManager status) {
        inputStatus = status;
        refreshKeyHandler();
    }

    /**
     * buttonStats exists only after both inputView and inputStatus are set. Either setter can come
     * first.
     */
    private void refreshKeyHandler() {
        if (inputView == null || inputStatus == null) {
            return;
        }
        buttonStats = EditHandlerFactory.create(inputView, inputStatus);
    }

    /**
     * The handwrite screen hint may appear after the status is taken.
     */
    public int takeInputStatus(int mode) {
        int stat = inputStatus.takeStatus(mode);
        showScreenHint();
        return stat;
    }

    /**
     * An id registered with DialogUtils2 is not run now. It is handed to a second dialog through
     * AuthCommandListener with the same id, posParam and param. Every other id runs at once
     * through handleCommand.
     */
    public boolean dispatchCommand(int id, int posParam, Object param) {
        if (PrivacyAuthManager.containsValue(id)) {
            Dialog dlg = PrivacyAuthManager.createSecondDialog(context,
                    new AuthCommandListener(this, id, posParam, param));
            imeShow.showDialog(dlg);
            return true;
        }
        return handleCommand(id, posParam, param);
    }

    public boolean handleCommand(int id, int posParam, Object param) {
        boolean success = false;
        switch (id) {
            case -9998:
                onIgnoredAction(posParam, ((Integer) param).intValue());
                success = true;
                break;
            case -9997: {
                NoticeItem ni = (NoticeItem) param;
                handleNoticeAction(ni.getKeyCode(), ni);
                success = true;
                break;
            }
            case -9996:
                removeNoticeById((NoticeItem) ((TypedEvent) param).data);
                success = true;
                break;
            case -9995:
                selectSugWord(posParam);
                success = true;
                break;
            case -9994:
                requestUiRefresh();
                success = true;
                break;
            case -9988:
                keyboardView.notifyView(2097152, Integer.valueOf(0));
                success = true;
                break;
            case -9987:
            case -1374:
            case -1373:
            case -1372:
            case -1371:
            case -1370:
            case -1369:
            case -1368:
            case -1362:
            case -1361:
            case -1360:
            case -1124:
            case -1123:
            case -1122:
            case -1121:
            case -1120:
            case -1119:
            case -1116:
            case -1114:
            case -1113:
            case -1112:
            case -1111:
            case -1097:
            case -1095:
            case -1081:
            case -1076:
            case -1073:
            case -1068:
            case -1067:
            case -1066:
            case -1065:
            case -1064:
                keyboardView.refreshMode(1);
                handleSearchKey(id);
                success = true;
                break;
            case -9985:
                toggleMagicKeyboard();
                success = true;
                break;
            case -2044:
                cancelCloudInput();
                success = true;
                break;
            case -2043:
                applyDefaultFilter();
                success = true;
                break;
            // -1010 is replayed through dispatchCommand before the game keyboard toggles, so it
            // can open a dialog instead of resetting at once. The label's value and extra are read
            // before recycle, and the label must not be used after it.
            case -1367: {
                CellLabel label = CellLabel.obtain();
                label.setCode(-1010);
                dispatchCommand(-1010, label.getValue(), label.getExtra());
                label.recycle();
                toggleGameKeyboardMode();
                success = true;
                break;
            }
            case -1366:
                // Without keyboardSettings neither the stat nor the reset runs.
                if (keyboardSettings != null) {
                    if (!RunConfig.isEditLongpressGuideShown()
                            && SkinConstants.isNewerDefaultWhiteBlackSkin(keyboardSettings.getThemeId())) {
                        LogAgent.collectStatLog("1369", 1);
                    }
                    resetInput();
                }
                success = true;
                break;
            case -1341:
            case -1340:
            case -1339:
            case -1338:
            case -1337:
            case -1336:
            case -1330:
            case -1329:
            case -1328:
            case -1327:
            case -1326:
            case -1325:
            case -1324:
            case -1323:
            case -1322:
                applyHandwriteSetting(id, mapHandwriteSetting(id));
                success = true;
                break;
            case -1335: {
                String[] symbolArgs = (String[]) param;
                openCustomSymbolEdit(symbolArgs[0], symbolArgs[1], symbolArgs[2]);
                success = true;
                break;
            }
            case -1334:
                setDisplayStyle(0);
                success = true;
                break;
            case -1333:
                setDisplayStyle(2);
                success = true;
                break;
            case -1309:
                // Style 1 switches to 2, and any other style switches to 1.
                setDisplayStyle(Settings.getInputDisplayStyle() != 1 ? 1 : 2);
                success = true;
                break;
            case -1308:
                setDisplayStyle(0);
                success = true;
                break;
            case -1302:
                openSettingsPage3840();
                success = true;
                break;
            case -1229:
                handleSymbolSwitch(posParam);
                success = true;
                break;
            case -1220:
            case -1205:
            case -1203:
            case -1200:
                switchInputMode(id);
                success = true;
                break;
            case -1204:
                openEmotionPanel();
                success = true;
                break;
            case -1201:
            case -1062:
            case -1047:
                commitComposing();
                success = true;
                break;
            case -1118:
                showQuickSymbols(true);
                success = true;
                break;
            case -1117:
                showQuickSymbols(false);
                success = true;
                break;
            case -1110:
                showPinyinTip();
                success = true;
                break;
            case -1096:
                toggleAssociativeWord();
                success = true;
                break;
            // Handled with no action, so only the after-hook runs.
            case -1079:
                success = true;
                break;
            case -1078:
                handlePanelKey(4);
                success = true;
                break;
            case -1077:
                showDictionaryToast();
                success = true;
                break;
            case -1074:
                resetSearch(-1074);
                success = true;
                break;
            case -1072:
                handleBackKey();
                success = true;
                break;
            case -1071:
                handleSpace();
                success = true;
                break;
            case -1069:
                resetSearch(-1069);
                success = true;
                break;
            case -1061:
            case -1060:
            case -1059:
            case -1058:
            case -1057:
            case -1056:
            case -1055:
            case -1054:
            case -1053:
                handleLanguageSwitch();
                success = true;
                break;
            case -1051:
                commitAndSend();
                success = true;
                break;
            case -1049:
                keyboardView.refreshMode(1);
                if (panelSwitcher != null) {
                    panelSwitcher.setPanelType(ExpressionSource.toolbar_expression);
                }
                setPanelState(6);
                // Clearing the flag lets the next failing emoji show its toast again.
                emojiToastShown = false;
                LogAgent.collectStatLog("1121", 1);
                success = true;
                break;
            case -1048:
                toggleHandwriteMode();
                success = true;
                break;
            case -1046:
                imeShow.showSystemSwitcherDialog();
                success = true;
                break;
            case -1045:
                keyboardView.refreshMode(1);
                setPanelState(5);
                success = true;
                break;
            case -1044:
            case -1043:
            case -1042:
            case -1041:
            case -1040:
            case -1039:
            case -1038:
            case -1037:
            case -1036:
            case -1035:
            case -1034:
            case -1033:
            case -1032:
            case -1031:
            case -1030:
            case -1029:
            case -1028:
                onButtonClick(id);
                success = true;
                break;
            case -1022: {
                RunConfig.setExpressionAddLight(false);
                // The splash check picks view 768, while launch_view_from_type keeps the caller's
                // posParam.
                int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 1888;
                Bundle bundle = new Bundle();
                bundle.putString("view_source", String.valueOf(-101));
                bundle.putInt("back_view", 12288);
                bundle.putInt("launch_view_from_type", posParam);
                imeShow.lanchSettings(bundle, viewType);
                if (posParam == 1891) {
                    LogAgent.collectOpLog("FT36004");
                } else {
                    LogAgent.collectOpLog("FT30002");
                }
                StatLogger.logOp("FT13005", "d_emoji", "expression");
                success = true;
                break;
            }
            case -1021:
            case -1018:
            case -1017:
            case -1016:
                toggleEnglishCase();
                success = true;
                break;
            case -1020:
            case -1019:
                toggleExpandFlag();
                success = true;
                break;
            case -1015:
                setCandidateMode(3, posParam);
                success = true;
                break;
            case -1014:
                setCandidateMode(1, posParam);
                success = true;
                break;
            case -1013:
                setCandidateMode(2, posParam);
                success = true;
                break;
            case -1012:
                setCandidateMode(0, posParam);
                success = true;
                break;
            case -1011:
                handleRetryPinyin();
                success = true;
                break;
            case -1010:
                resetInput();
                success = true;
                break;
            case -1009:
                hideKeyboard();
                success = true;
                break;
            case -1007:
                smartDecoder.delete(0);
                recordSymbolClick();
                success = true;
                break;
            case -1006:
            case -66:
                // Settings open only while mode 32 is 0. The command still counts as handled.
                if (inputStatus.getMode(32) == SubMode.CANDIDATE_NONE) {
                    openSettingsPage();
                }
                success = true;
                break;
            case -1005:
                handlePanelKey(3);
                success = true;
                break;
            case -1004:
                handlePanelKey(1);
                success = true;
                break;
            case -1003:
                handlePanelKey(2);
                success = true;
                break;
            case -1002:
                handlePanelKey(0);
                success = true;
                break;
            case -1001:
                handleFunctionKey(id);
                success = true;
                break;
            case -69:
                openBiuBiu();
                success = true;
                break;
            case -68:
                openCustomPhrase();
                success = true;
                break;
            case -67:
                openFontShop();
                success = true;
                break;
            case -63:
                openSettingsPage17920();
                success = true;
                break;
            case -62:
                openLoginOrAccount();
                success = true;
                break;
            case -59:
                handleFeedbackNotice();
                success = true;
                break;
            case -58:
                openDefaultSettings();
                success = true;
                break;
            case -57: {
                NoticeItem noticeItem = (NoticeItem) ((TypedEvent) param).data;
                logNoticeClick(noticeItem);
                handleNoticeItem(noticeItem, false);
                success = true;
                break;
            }
            case -56:
                openAppGame();
                success = true;
                break;
            case -55:
                // Only when single mode is allowed: a non-zero style goes to 0, and 0 goes to 2.
                if (isSingleModeAllowed()) {
                    setDisplayStyle(Settings.getInputDisplayStyle() != 0 ? 0 : 2);
                }
                success = true;
                break;
            case -54:
                openCustomCandidate();
                success = true;
                break;
            case -49: {
                NoticeItem noticeItem = (NoticeItem) ((TypedEvent) param).data;
                logNoticeClick(noticeItem);
                handleNoticeClick(noticeItem);
                success = true;
                break;
            }
            case -45:
                openPlugin((PluginHolder) ((TypedEvent) param).data, id);
                success = true;
                break;
            case -44:
                openPluginByKey((String) param, id);
                success = true;
                break;
            case -43:
                openOfflineSpeech();
                success = true;
                break;
            case -42:
                StatLogger.logOp("FT13003", "d_plus", "menu");
                openPluginActivity();
                success = true;
                break;
            case -41:
                toggleSpaceSpeech(posParam);
                success = true;
                break;
            case -40:
                showPinyinCloudDialog();
                success = true;
                break;
            case -38:
                showHcrCloudDialog();
                success = true;
                break;
            case -36:
                showAlphaDialog();
                success = true;
                break;
            case -34:
                toggleNightMode(posParam);
                success = true;
                break;
            case -33:
                showKeySettingDialog();
                success = true;
                break;
            case -32:
                showSoundAdjustDialog();
                success = true;
                break;
            case -31:
                showCandidateTipDialog();
                success = true;
                break;
            case -23:
                // the flag also tells the hotword page whether it was opened from a notice
                if (param instanceof TypedEvent) {
                    logNoticeClick((NoticeItem) ((TypedEvent) param).data);
                    success = true;
                }
                StatLogger.logOp("FT13004", "d_word_plus", "menu");
                openHotwordMenu(success);
                removeMenuType(NoticeData.NoticeType.HOTWORD);
                removeNoticeMenuItem(1017);
                // success is forced to true here, after it has been passed as the update flag, so
                // the after-hook always runs for -23.
                success = true;
                break;
            case -22:
                openClipboard();
                success = true;
                break;
            case -21:
                onTraditionalToggle(posParam);
                success = true;
                break;
            case -20:
                openNoticeSettle();
                success = true;
                break;
            case -19:
                setPanelState(10);
                break;
            case -17:
                openSettingsPage7680();
                success = true;
                break;
            case -16: {
                NoticeItem noticeItem = (NoticeItem) ((TypedEvent) param).data;
                logNoticeClick(noticeItem);
                handleNoticeItem(noticeItem, false);
                success = true;
                break;
            }
            case -13:
                openFeedback();
                success = true;
                break;
            case -10:
                openAppRecommend();
                success = true;
                break;
            case -9:
                checkVersionUpdate();
                success = true;
                break;
            case -8:
                shareApp();
                success = true;
                break;
            case -7:
                openPanel9();
                success = true;
                break;
            case -6:
                openSkinSettings();
                success = true;
                break;
            case -4:
                showHandwriteAreaDialog();
                success = true;
                break;
            case -3:
                openSettingsPage1824();
                success = true;
                break;
            case -2: {
                // A null or empty result shows the BiuBiu guide instead. The show log is sent for
                // each item before the popup appears.
                List<NoticeItem> data = collectMenuNotices();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        LogAgent.collectOpLog(null, NoticeLogUtils.getNoticeShowLog(data.get(i)), "oplog_settle");
                    }
                    noticeSettlePopup = new NoticePopup(context);
                    noticeSettlePopup.bind(keyboardView, data, this, assistService);
                    noticeSettlePopup.show();
                } else {
                    showBiuBiuGuide();
                }
                setPanelState(9);
                break;
            }
            default:
                success = true;
                break;
        }

        // Only cases that set success reach this hook. -19 and -2 never set it, so they are the
        // only handled ids that skip the edit-panel exit.
        if (success) {
            afterCommandHandled();
        }
        // Always returns true, whatever the id, so callers never treat a command as unhandled.
        // success decides only whether afterCommandHandled runs.
        return true;
    }

    private void requestUiRefresh() {
        initUiHandler();
        uiHandler.obtainMessage(2, 0, 0).sendToTarget();
    }

    public void notifyCandidateSelected(int index, int arg) {
        if (keyboardView != null && !keyboardView.getSymbolView().onStateEvent(index, arg)) {
            SpaceSpeechPopup speechView = keyboardView.getSpeechPopup();
            if (speechView != null) {
                speechView.onStateEvent(index, arg);
            }
        }
    }

    /**
     * key must be non-negative. Indexes at or past the list size, an empty list, or a null entry
     * are ignored.
     */
    private void selectSugWord(int key) {
        if (decodeManager == null) {
            return;
        }
        List<ISearchSmartSugWord> words = decodeManager.getSmartSugWords();
        if (words == null || words.size() == 0) {
            return;
        }
        if (key >= words.size()) {
            return;
        }
        ISearchSmartSugWord sugContent = words.get(key);
        if (sugContent == null) {
            return;
        }
        if (searchSugControl != null) {
            searchSugControl.processSearchSugKeyEvent("8", null, sugContent);
        }
    }

    /**
     * Nothing happens without a clientId. Actions other than 3004, 3009, 3035 and 3036 only record
     * the logo menu click.
     */
    private void handleNoticeClick(NoticeItem noticeItem) {
        String clientId = noticeItem.getClientId();
        if (clientId != null) {
            RunConfig.setLogoMenuKeyClicked(clientId);

            if (noticeItem.getActionId() == 3004) {
                handleNoticeItem(noticeItem, false);
            } else if (noticeItem.getActionId() == 3009 || noticeItem.getActionId() == 3035) {
                openPluginDetail(clientId, -45);
            } else if (noticeItem.getActionId() == 3036) {
                PluginLauncher.launchPlugin(context, imeShow, decodeManager.getPluginManager(), clientId);
            }
        }
    }

    /**
     * Skipped while the edit activity is already in front, or when mode 8 is neither 0 nor 3.
     */
    private void openCustomSymbolEdit(String originalText, String showName, String inputString) {
        if (PhoneInfoUtils.isActivityRunFront(context, "CustomSymbolEditActivity")) {
            return;
        }
        int symbolMode = inputStatus.getMode(8);
        if (symbolMode != 0 && symbolMode != 3) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.iflytek.inputmethod.setting.container.CustomSymbolEditActivity");
        boolean isEnglishMode = inputStatus.getMode(4) == SubMode.METHOD_ENGLISH;
        intent.putExtra("is_english_input_mode", isEnglishMode);
        intent.putExtra("original_symbol", originalText);
        intent.putExtra("custom_show_name", showName);
        intent.putExtra("custom_input_content", inputString);
        // Launching from the input method context, which is not an activity, needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isEnglishMode) {
            LogAgent.collectStatLog("1242", 1);
        } else {
            LogAgent.collectStatLog("1241", 1);
        }
        imeShow.launchActivity(intent);
    }

    private void removeNoticeById(NoticeItem noticeItem) {
        removeMenuItem(noticeItem.getMsgId());
    }

    /**
     * Split screen and submode 3 are refused with a toast before the resolution check.
     */
    private boolean isSingleModeAllowed() {
        if (inputStatus.isSplitScreen()) {
            imeShow.showToastTip(R.string.land_support_single_mode);
            return false;
        }

        if (inputStatus.getMode(4) == SubMode.METHOD_HANDWRITING) {
            imeShow.showToastTip(R.string.donot_support_single_mode);
            return false;
        }
        // 分辨率支持的话，返回true
        int[] resolution = new int[2];
        PhoneInfoUtils.getScreenResolution(context, resolution);
        if (resolution[0] >= 480) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Nothing happens when the style is unchanged. The exit toast is shown only when switching to
     * style 0.
     */
    private void setDisplayStyle(int style) {
        if (Settings.getInputDisplayStyle() != style) {
            Settings.setInputDisplayStyle(style);
            keyboardView.resetDisplay();
            decodeManager.clearCaches();
            keyboardView.clearInput();
            keyboardView.notifyView(2097152, null);
            keyboardView.notifyView(1048704, null);
            if (style == 0) {
                imeShow.showToastTip(R.string.display_left_right_layout_exit);
            }
        }
    }

    /**
     * Returns early without resetting when there is no decode result. Otherwise the decoder is
     * reset even if there is no pinyin tip.
     */
    private void showPinyinTip() {
        DecodeResult result = decodeManager.getDecodeResult();
        if (result == null) {
            return;
        }
        CandidateLongClickController longClick = new CandidateLongClickController(context,
                inputStatus, new ActionEnvironment(inputView, imeShow, smartDecoder,
                decodeManager, assistService, remoteContactManager));
        String pinyin = result.getPinyinTip();
        if (pinyin != null) {
            longClick.queryContacts(-1, pinyin);
        }
        smartDecoder.reset();
    }

    /**
     * Empty input is handled as a mode switch with -1204, which maps to mode 4. While mode 32 is 1
     * the panel is prepared but nothing is committed or opened.
     */
    private void openEmotionPanel() {
        if (inputStatus.isEmptyInput()) {
            switchInputMode(-1204);
            return;
        }
        ensureExpressionPanel();
        if (inputStatus.getMode(32) == SubMode.CANDIDATE_DECODING) {
            return;
        }
        inputView.commit(true);
        smartDecoder.inputText(null, keyboardView.getCandidateIndex(), 0);
        smartDecoder.reset();
        if (panelSwitcher != null) {
            panelSwitcher.setPanelType(ExpressionSource.mainpanel_emotion);
        }
        setPanelState(6);
    }

    private void openSettingsPage() {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 1824;

        Bundle paramsBundle = new Bundle();
        paramsBundle.putInt("back_view", 12288);
        paramsBundle.putInt("launch_view_from_type", 1824);

        imeShow.lanchSettings(paramsBundle, viewType);
    }

    /**
     * If panel 1 is showing it is restored. Otherwise a new long-press guide is shown, which needs
     * keyboardSettings. onPanelClosed dismisses it.
     */
    public void onInputPanelOpen(ExpressionSearchManager panelManager) {
        smartDecoder.reset();
        if (panelManager != null && panelManager.isViewShown(1)) {
            panelManager.restorePannel(1);
            inputView.clearCandidate();
        } else {
            longPressPanel = new LongPressGuide(context, SkinConstants.isNewerDefaultWhiteBlackSkin(keyboardSettings.getThemeId()));
            longPressPanel.setHost(keyboardView);
            longPressPanel.show();
        }
    }

    /**
     * Grid cell 4002 is returned to normal only in edit mode 5.
     */
    public void onPanelClosed() {
        if (longPressPanel != null) {
            longPressPanel.dismiss();
            longPressPanel = null;
        }

        if (inputStatus.getMode(8) == 5) {
            AnchorView anchor = (AnchorView) keyboardView.getGridAt(4002);
            if (anchor != null) {
                anchor.setNormalState(true);
            }
        }
    }

    /**
     * When a candidate is selected, submode 32 is 0 and candidates are shown, the key is
     * swallowed. It is neither sent to the decoder nor logged.
     */
    private void handleFunctionKey(int keyCode) {
        int subMode = inputStatus.getMode(32);
        boolean intercepted = keyboardView.getCandidateIndex() >= 0
                && subMode == 0
                && keyboardView.isCandidateShown();

        if (!intercepted) {
            smartDecoder.inputKeyCode(keyCode);
            if (inputStatus.isSpecialMode()) {
                StatLogger.logEvent("FT25020", "d_click", "1");
            } else {
                int layoutId = RunConfig.getLayoutID();
                if (layoutId == 1) {
                    // In -1022, a posParam of 1891 logs FT36004, and any other value logs FT30002.
                    int layout = inputStatus.getMode(16);
                    int submode = inputStatus.getMode(4);
                    int skbstate = inputStatus.getMode(32);
                    if ((layout == 0 || layout == 6) && submode == 0 && skbstate == 1) {
                        LogAgent.collectStatLog("1315", 1);
                        if (Logging.isDebugLogging()) {
                            Logging.i("FunctionKeyHandler", "collect stat log 1315");
                        }
                    } else if (layout == 1 && submode == 0 && skbstate == 1) {
                        LogAgent.collectStatLog("1316", 1);
                        if (Logging.isDebugLogging()) {
                            Logging.i("FunctionKeyHandler", "collect stat log 1316");
                        }
                    }
                }
                if (smartDecoder != null) {
                    smartDecoder.resetNumberCommit(0);
                }
            }
        }
    }

    /**
     * Not toggled while a contact or search-suggestion prediction is shown. Mode 2048 and the
     * stored setting are kept in step.
     */
    private void toggleAssociativeWord() {
        DecodeResult lastDecodeResult = decodeManager.getDecodeResult();
        if (lastDecodeResult != null && (SmartResultType.isContactPredict(lastDecodeResult.getResultType())
                || SmartResultType.isSearchSuggestionPredict(lastDecodeResult.getResultType()))) {
            return;
        }

        if (Settings.isAssociativeWordUnfoldEnable()) {
            inputStatus.setMode(2048, 0);
            Settings.setAssociativeWordUnfoldEnable(false);
        } else {
            inputStatus.setMode(2048, 1);
            Settings.setAssociativeWordUnfoldEnable(true);
        }
        inputStatus.apply();
    }

    private void cancelCloudInput() {
        smartDecoder.cancelCloudRequest();
        smartDecoder.filter(6);
        if (inputCallback != null) {
            inputCallback.input(-2044, 33, -1);
        }
    }

    private void applyDefaultFilter() {
        smartDecoder.filter(0);
        if (inputCallback != null) {
            inputCallback.input(-2043, 33, -1);
        }
    }

    /**
     * Only key 4 opens the emotion panel, or a second dialog when DialogUtils2 holds a value. Any
     * other key is used directly as the sug mode.
     */
    private void handleSymbolSwitch(int keyCode) {
        if (keyCode == 4) {
            if (PrivacyAuthManager.shouldShowAuthDecl()) {
                Dialog dialog = PrivacyAuthManager.createSecondDialog(context, new ExpressionPanelAcceptListener(this));
                imeShow.showDialog(dialog);
            } else {
                ensureExpressionPanel();
                if (panelSwitcher != null) {
                    panelSwitcher.setPanelType(ExpressionSource.symbolpanel_emtion);
                }
                setPanelState(6);
            }
        } else {
            decodeManager.getSearchSugController().setMode(keyCode);
            keyboardView.notifyView(8, null);
            keyboardView.notifyView(16, null);
        }
    }

    /**
     * Always returns true. The failure toast appears at most once until emojiToastShown is cleared
     * by -1049. A missing storage permission gets its own toast instead of the error code tip.
     */
    public boolean handleEmojiItem(EmojiConfigItem emojiItem) {
        if (emojiItem.isEmoticonType()) {
            ensureExpressionPanel();
            if (panelSwitcher != null) {
                panelSwitcher.setPanelType(ExpressionSource.mainpanel_emotion);
            }
            setPanelState(6);
        } else {
            EmojiManager emojiManager = decodeManager.getEmojiManager();
            if (!emojiItem.isMatch() && !emojiToastShown) {
                if (!RequestPermissionUtil.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    imeShow.showToastTip(R.string.expression_load_failed_toast_tip);
                } else {
                    int errorcode = emojiItem.getErrorcode();
                    imeShow.showToastTip(EmojiUtils.getToastTip(errorcode));
                }
                emojiToastShown = true;
            }
            emojiManager.setConfig(emojiItem);
            keyboardView.notifyView(32768, emojiItem);
            keyboardView.notifyView(65536, emojiItem);
        }
        return true;
    }

    /**
     * Same as commitAndSend except for the final panel state, 3 here and 7 there.
     */
    private void commitComposing() {
        inputView.commit(true);
        smartDecoder.inputText(null, keyboardView.getCandidateIndex(), 0);
        smartDecoder.reset();
        setPanelState(3);
    }

    private void commitAndSend() {
        inputView.commit(true);
        smartDecoder.inputText(null, keyboardView.getCandidateIndex(), 0);
        smartDecoder.reset();
        setPanelState(7);
    }

    private void switchInputMode(int keyCode) {
        // Together the two checks return whenever the input status is in special mode, whatever
        // mode 4096 holds. The commit and mode change below only run outside special mode or when
        // inputStatus is null.
        if (inputStatus != null
                && inputStatus.isSpecialMode()
                && inputStatus.getMode(4096) != 0
                && inputStatus.getMode(4096) != 1) {
            return;
        }
        if (inputStatus != null && inputStatus.isSpecialMode()
                && (inputStatus.getMode(4096) == 0 || inputStatus.getMode(4096) == 1)) {
            return;
        }
        // The composing text is committed and the decoder reset before the sug mode changes, so
        // nothing pending carries over into the new mode.
        inputView.commit(true);
        smartDecoder.inputText(null, keyboardView.getCandidateIndex(), 0);
        smartDecoder.reset();
        SearchSugController sugController = decodeManager.getSearchSugController();
        int mode;
        // -1205 maps to 5 and -1204 to 4. Any other key picks the mode from the layout: mode 1 ==
        // 1 gives 5, mode 1 == 2 gives 17, a Chinese method gives 20, and anything else gives 3.
        switch (keyCode) {
            case -1205:
                mode = 5;
                break;
            case -1204:
                mode = 4;
                break;
            default:
                if (isModeOneLayout()) {
                    mode = 5;
                } else if (isModeTwoLayout()) {
                    mode = 17;
                } else if (isChineseKeyboard()) {
                    mode = 20;
                } else {
                    mode = 3;
                }
        }
        sugController.setMode(mode);

        if (inputStatus.isSpecialMode()) {
            StatLogger.logEvent("FT25020", "d_click", "4");
        }
        setPanelState(4);
        // Expand flag 64 is 1 for empty input, 0 when the new mode is 5, and 1 otherwise. It takes
        // effect only after apply().
        if (inputStatus.isEmptyInput()) {
            inputStatus.setMode(64, 1);
        } else if (mode == 5) {
            inputStatus.setMode(64, 0);
        } else {
            inputStatus.setMode(64, 1);
        }
        inputStatus.apply();
    }

    private boolean isModeOneLayout() {
        return inputStatus.getMode(1) == 1;
    }

    private boolean isModeTwoLayout() {
        return inputStatus.getMode(1) == 2;
    }

    /**
     * Mode 8 == 7 is never treated as Chinese, whatever the submode.
     */
    private boolean isChineseKeyboard() {
        return (inputStatus.getMode(8) == 7) ? false :
                SubMode.isChineseMethod(inputStatus.getMode(4));
    }

    /**
     * Same lazy construction as in showSpeechView and setEditorInfo. The three copies must stay
     * alike.
     */
    private void handleSearchKey(int keyCode) {
        if (speechPanel == null) {
            speechPanel = new SpeechKeyHandler(inputView, imeShow, keyboardView, asrInput,
                    decodeManager, inputStatus, buttonStats, inputCallback, assistService);
            speechPanel.setSearchSugControl(searchSugControl);
            speechPanel.setComposer(settingsHolder);
            speechPanel.attachCommandInput(keyboardView.getSpeechPopup());
            speechPanel.setDoutuListener(keyboardView.getSymbolView());
            speechPanel.onStartInput(inputView.getEditorInfo());
        }
        // Keys -1360..-1362 go straight to the handler only while the space speech mode is -1.
        // Every other case passes the DialogUtils2 check and then the record permission check.
        if ((keyCode != -1360 && keyCode != -1361 && keyCode != -1362)
                || Settings.getSpaceSpeechMode() != -1) {
            if (PrivacyAuthManager.shouldShowAuthDecl()) {
                // A second dialog is created only when none is showing, so repeated presses do not
                // stack dialogs.
                if (searchDialog == null || !searchDialog.isShowing()) {
                    searchDialog = PrivacyAuthManager.createSecondDialog(context,
                            new SearchDialogAcceptListener(this));
                    imeShow.showDialog(searchDialog);
                }
            } else {
                startRecording(keyCode);
            }
        } else {
            searchSugControl.dismissSearchSug();
            speechPanel.handleKeyCode(keyCode);
        }
    }

    /**
     * After fewer than 2 recorded denials the system permission request is offered. From then on,
     * only the app info route is offered.
     */
    private void startRecording(int keyCode) {
        if (RequestPermissionUtil.checkPermission(context, "android.permission.RECORD_AUDIO")) {
            // -1081 keeps the search suggestions open while recording starts.
            if (keyCode != -1081) {
                searchSugControl.dismissSearchSug();
            }
            speechPanel.handleKeyCode(keyCode);
        } else {
            if (RunConfig.getRecordPermissionDeniedTimes() < 2) {
                Dialog dialog = RequestPermissionHelper.requestPermissions(context,
                        context.getString(R.string.request_record_permission_title),
                        context.getString(R.string.request_record_permission_content),
                        context.getString(R.string.request_permission_button_text),
                        new String[]{"android.permission.RECORD_AUDIO"},
                        new HideSoftWindowClickListener(this));
                imeShow.showDialog(dialog);
            } else {
                Dialog dialog = RequestPermissionHelper.requestPermissionsToAppInfo(context,
                        context.getString(R.string.request_record_permission_title),
                        context.getString(R.string.request_record_permission_again_content),
                        context.getString(R.string.request_permission_button_text),
                        0,
                        new HideSoftWindowConfirmListener(this));
                imeShow.showDialog(dialog);
            }
        }
    }

    /**
     * Only positive mapped action ids are logged.
     */
    private void onButtonClick(int keyCode) {
        buttonStats.performAction(keyCode);
        int actionId = buttonStats.mapActionId(keyCode);
        if (actionId > 0) {
            StatLogger.logOp("FT31001", "d_button", Integer.toString(actionId));
        }
    }

    /**
     * Logged only in edit mode 5 and only for positive mapped ids.
     */
    private void recordSymbolClick() {
        if (inputStatus.getMode(8) == 5) {
            int actionId = buttonStats.mapActionId(-1007);
            if (actionId > 0) {
                StatLogger.logOp("FT31001", "d_button",
                        Integer.toString(actionId));
            }
        }
    }

    private void toggleTraditionalChinese() {
        boolean enable = !Settings.isTraditionalChinese();
        if (enable) {
            imeShow.showToastTip(R.string.toast_settings_traditional_chinese_opened);
        } else {
            imeShow.showToastTip(R.string.toast_settings_traditional_chinese_closed);
        }
        Settings.setTraditionalChinese(enable);
        smartDecoder.setTraditional(enable);
        keyboardView.notifyView(2097152, null);
    }

    /**
     * The decoder is reset before the dictionary toggles, and the toast shows the new state.
     */
    private void showDictionaryToast() {
        smartDecoder.reset();
        if (inputStatus.toggleDictionary()) {
            imeShow.showToastTip(R.string.dictionary_on);
        } else {
            imeShow.showToastTip(R.string.dictionary_off);
        }
    }

    /**
     * Both panel states used here (8 and 1) keep the decoder state in setPanelState. State 8 is
     * used only for submode 2 while mode 32 is neither 2 nor 3.
     */
    private void handleRetryPinyin() {
        if (inputStatus.isPinyinPending()) {
            smartDecoder.retryPinyinCloud();
        }

        int subMode = inputStatus.getMode(4);
        if (inputCallback != null && inputStatus.getMode(8) == 0 && (subMode == 2 || subMode == 0)) {
            inputCallback.input(-1011, 33, -1);
        }

        if (subMode == 2 && inputStatus.getMode(32) != SubMode.CANDIDATE_PREDICT && inputStatus.getMode(32) != SubMode.CANDIDATE_HCR) {
            setPanelState(8);
        } else {
            setPanelState(1);
        }
    }

    /**
     * Edit modes 1 and 8 do not commit. Instead they apply filter 6 when submode is 0 or 2 and
     * mode 256 is 1. Every other edit mode commits and resets the decoder.
     */
    private void resetInput() {
        buttonStats.stopSelection();
        int editMode = inputStatus.getMode(8);
        if (editMode == 5) {
            int actionId = buttonStats.mapActionId(-1010);
            if (actionId > 0) {
                StatLogger.logOp("FT31001", "d_button", Integer.toString(actionId));
            }
        }
        // The action id is mapped before clearAll, so it is logged for the edit mode the key was
        // pressed in.
        if (editMode != 1 && editMode != 8) {
            inputView.commit(true);
            smartDecoder.reset();
        } else {
            int subMode = inputStatus.getMode(4);
            int filterMode = inputStatus.getMode(256);
            if ((subMode == 0 || subMode == 2) && filterMode == 1) {
                smartDecoder.filter(6);
            }
        }
        inputStatus.clearAll();
        if (smartDecoder != null) {
            smartDecoder.resetNumberCommit(0);
        }
        AnchorView anchor = (AnchorView) keyboardView.getGridAt(1229);
        if (anchor != null) {
            anchor.setSelectedState(false);
        }
    }

    /**
     * Types 0, 1 and 8 keep the decoder state. Every other type resets it first. Types 10, 5 and 9
     * also mark grid cells 4000, 4002 and 1229 as selected, and other code clears those marks
     * later (onPanelClosed, resetInput).
     */
    final void setPanelState(int type) {
        if (type != 0 && type != 1 && type != 8) {
            smartDecoder.reset();
        }

        if (type == 10) {
            AnchorView anchor = (AnchorView) keyboardView.getGridAt(4000);
            if (anchor != null) {
                anchor.setSelectedState(true);
            }
        } else if (type == 5) {
            AnchorView anchor = (AnchorView) keyboardView.getGridAt(4002);
            if (anchor != null) {
                anchor.setSelectedState(true);
            }
        } else if (type == 9) {
            AnchorView anchor = (AnchorView) keyboardView.getGridAt(1229);
            if (anchor != null) {
                anchor.setSelectedState(true);
            }
        }

        inputStatus.setPanelState(type);
    }

    /**
     * Refused in fullscreen mode. Mode 16 value 5 becomes 4, and any other value becomes 5.
     */
    private void toggleHandwriteMode() {
        if (CandidatePosition.isFullscreenMode()) {
            ToastUtils.show(context, R.string.game_kayboard_no_full_hcr_hint, false);
        } else {
            int skbState = inputStatus.getMode(16) == 5 ? 4 : 5;
            inputStatus.setMode(16, skbState);
            inputStatus.apply();
        }
    }

    /**
     * Case state cycles 1 -> 2 -> 0. From 0, or any other value, it goes to 1 when capitalize is
     * on and to 2 otherwise. The decoder is told upper case only for state 2.
     */
    private void toggleEnglishCase() {
        int currentState = inputStatus.getMode(128);
        int nextState;

        if (currentState == 1) {
            nextState = 2;
        } else if (currentState == 2) {
            nextState = 0;
        } else if (keyboardSettings.isEnglishCapitalize()) {
            nextState = 1;
        } else {
            nextState = 2;
        }

        smartDecoder.setEnglishUpperCase(nextState == 2);
        inputStatus.setMode(128, nextState);
        inputStatus.apply();
    }

    /**
     * A space either confirms candidates (only logged here) or commits a literal space. The
     * literal space commit at the end runs only when no earlier branch returned.
     */
    private void handleSpace() {
        boolean addSpace = true;
        DecodeResult result = decodeManager.getDecodeResult();
        int editMode = inputStatus.getMode(32);

        if (result != null && result.getCandidateWordCount() != 0) {
            // Rule for this branch: the space is dropped only when auto-add-space is on and the
            // selected candidate word is longer than one character. For example, the word "ab"
            // with auto space on gives no extra space, and with auto space off a space is always
            // sent.
            if (inputStatus.getMode(4) == SubMode.METHOD_ENGLISH && inputStatus.getMode(16) == 1
                    && inputStatus.getMode(256) == 2
                    && SmartResultType.isSmartDecodeType(result.getResultType())) {
                int index = keyboardView.getCandidateIndex();
                if (index >= 0) {
                    ICandidateWord candidateWord = result.getCandidateWord(index);
                    if (candidateWord != null && candidateWord.getWord() != null
                            && candidateWord.getWord().length() > 1) {
                        addSpace = false;
                    }
                }
                keyboardView.isCandidateShown();
                if (!Settings.isAutoAddSpaceEnable()) {
                    smartDecoder.inputText(" ", -1, 0);
                    return;
                }
                if (addSpace) {
                    smartDecoder.inputText(" ", -1, 0);
                }
                return;
            }
            // If the candidate list is non-empty, edit mode is 2 and space-select-predict is off,
            // the code falls through to the literal space commit.
            if (Settings.isSpaceSelectPredictEnable() || editMode != 2) {
                keyboardView.isCandidateShown();
                if (inputCallback != null) {
                    inputCallback.input(-1071, 33, 0);
                }
                return;
            }
        } else {
            // No candidates but a non-empty spell: the fixed text is committed instead of a space.
            if (result != null && !result.isSpellEmpty()) {
                smartDecoder.commitFixedText();
                if (inputCallback != null) {
                    inputCallback.input(-1071, 33, 0);
                }
                return;
            }
            if (keyboardView.hasCandidates()) {
                keyboardView.isCandidateShown();
                if (inputCallback != null) {
                    inputCallback.input(-1071, 33, 0);
                }
                return;
            }
        }

        smartDecoder.reset();
        smartDecoder.resetChoice();
        inputView.commit(false);
        inputView.commitText(0, " ", 0);
        if (inputCallback != null) {
            inputCallback.input(-1071, 33, -1);
        }
    }

    /**
     * The two timestamps pair up opposite switches. Leaving submode 0 while mode 32 is 1 stamps
     * chineseTapTime. Leaving submode 1 within 5000 ms of that stamp logs FT76001 with "1" and
     * clears it. For example, stamps at t=0 and a switch back at t=3000 log the pair, while a
     * switch back at t=6000 does not.
     */
    private void handleLanguageSwitch() {
        if (inputStatus.getMode(16) == 1) {
            int submode = inputStatus.getMode(4);

            if (submode == 0) {
                if (System.currentTimeMillis() - englishTapTime <= 5000L) {
                    StatLogger.logOp("FT76002", "d_eng", "1");
                    englishTapTime = 0L;
                } else if (inputStatus.getMode(32) == SubMode.CANDIDATE_DECODING) {
                    StatLogger.logOp("FT76001", "d_chi", "0");
                    chineseTapTime = System.currentTimeMillis();
                } else {
                    chineseTapTime = 0L;
                }
            } else if (submode == 1) {
                if (System.currentTimeMillis() - chineseTapTime <= 5000L) {
                    StatLogger.logOp("FT76001", "d_chi", "1");
                    chineseTapTime = 0L;
                } else if (inputStatus.getMode(32) == SubMode.CANDIDATE_DECODING) {
                    StatLogger.logOp("FT76002", "d_eng", "0");
                    englishTapTime = System.currentTimeMillis();
                } else {
                    englishTapTime = 0L;
                }
            }
        } else {
            englishTapTime = 0L;
            chineseTapTime = 0L;
        }

        smartDecoder.reset();
        inputView.commit(true);
        inputStatus.resetBuffer();

        if (inputStatus.getMode(4) == SubMode.METHOD_HANDWRITING) {
            setDisplayStyle(0);
        }
    }

    /**
     * Always returns true. Key 4 sends its arrow only while candidates are hidden, and other keys
     * only while their group is disabled.
     */
    private boolean handlePanelKey(int keyCode) {
        boolean isTargetVisible;

        if (keyCode == 4) {
            isTargetVisible = !keyboardView.isCandidateShown();
        } else {
            isTargetVisible = !keyboardView.isGroupEnabled(keyCode);
        }

        if (isTargetVisible) {
            buttonStats.sendArrowKey(keyCode);
        }
        return true;
    }

    /**
     * Returns false, without sending anything, while the keyboard is locked.
     */
    public boolean onKeyPress(int keyCode) {
        if (keyboardView.isLocked()) {
            return false;
        }
        return handlePanelKey(keyCode);
    }

    /**
     * Only modes 3 and 1 are reported to the input callback.
     */
    private void setCandidateMode(int mode, int gravity) {
        keyboardView.switchCandidateMode(gravity, mode);
        if (mode == 3) {
            if (inputCallback != null) {
                inputCallback.input(-1015, 33, -1);
            }
        } else if (mode == 1) {
            if (inputCallback != null) {
                inputCallback.input(-1014, 33, -1);
            }
        }
    }

    /**
     * Empty input in an open mode ends that mode. Otherwise the window is hidden if shown, and
     * only when it is not shown is a back key sent to the app.
     */
    private void handleBackKey() {
        if (inputStatus.isEmptyInput() && isInputOpen()) {
            if (speechPanel != null) {
                speechPanel.handleKeyCode(-1066);
            }
            inputStatus.clearAll();
        } else if (inputView.isInputViewShown()) {
            inputView.hideSoftWindowAndHandleNotice();
        } else {
            inputView.getInputMethodService().sendDownUpKeyEvents(KeyEvent.KEYCODE_BACK);
        }
    }

    private boolean isInputOpen() {
        return inputStatus.isSpecialMode() || inputStatus.getMode(8) == 2;
    }

    private void hideKeyboard() {
        inputView.hideSoftWindowAndHandleNotice();
    }

    /**
     * The callback is always told -1069, whichever key arrived. The extra stat is logged only for
     * -1074.
     */
    private void resetSearch(int keyCode) {
        smartDecoder.clear();
        if (inputCallback != null) {
            inputCallback.input(-1069, 33, -1);
            inputCallback.finishSession();
        }
        if (searchSugControl != null) {
            searchSugControl.collectSearchSugCandidateLog(2, "");
        }
        if (keyCode == -1074) {
            LogAgent.collectStatLog("1314", 1);
            if (Logging.isDebugLogging()) {
                Logging.i("FunctionKeyHandler", "collect stat log 1314");
            }
        }
    }

    /**
     * Mode 64 value 0 becomes 1, and any other value becomes 0.
     */
    private void toggleExpandFlag() {
        int nextStatus = (inputStatus.getMode(64) == 0) ? 1 : 0;
        inputStatus.setMode(64, nextStatus);
        inputStatus.apply();
    }

    public void setImeShow(IImeShow showHelper) {
        imeShow = showHelper;
    }

    /**
     * Handle expression panel related key events
     */
    public boolean handleExpressionKey(CellLabel label) {
        ensureExpressionPanel();
        return expressionPanel.handleAction(label.getCode(), label.getParam(), label.getData());
    }

    /**
     * Built once, using the collaborators current at first use. Later setters do not reach it.
     */
    final void ensureExpressionPanel() {
        if (expressionPanel == null) {
            expressionPanel = new EmoticonActionHandler(inputView.getContext(), imeShow,
                    keyboardView, decodeManager);
            expressionPanel.setAssistProcessService(assistService);
        }
    }

    /**
     * Handle symbol panel key events
     *
     * @return Whether the key was handled
     */
    public boolean handleSymbolKey(CellLabel label) {
        // Returns false only for codes not listed and not symbol switch keys. -2003 counts as
        // handled but does nothing.
        boolean hit = true;
        if (symbolPanel == null) {
            symbolPanel = new KeyboardController(context);
            symbolPanel.setInputController(inputView);
            symbolPanel.setKeyboardState(inputStatus);
            symbolPanel.setCandidatesController(keyboardView);
            symbolPanel.setConfigHolder((InputDataManager) decodeManager);
            symbolPanel.setSmartDecoder(smartDecoder);
        }
        switch (label.getCode()) {
            case -2007:
                inputStatus.clearAll();
                break;
            case -2006:
                // -2006 deletes only when mode 8 is 0. Any other mode is cleared instead.
                if (inputStatus.getMode(8) != 0) {
                    inputStatus.clearAll();
                    break;
                }
                smartDecoder.delete(3);
                break;
            case -2005:
                symbolPanel.onStartInput();
                break;
            case -2004:
                handleSpace();
                break;
            case -2003:
                break;
            case -2001:
                symbolPanel.applyKeyboardConfig(!inputStatus.isEmptyInput() ? 1 : 0, 1);
                if (speechPanel != null) {
                    speechPanel.flushStats();
                }
                break;
            case -1: {
                // A null extra is taken as 0.
                int extra = label.getExtra() != null ? ((Integer) label.getExtra()).intValue() : 0;
                symbolPanel.applyKeyboardConfig(label.getValue(), extra);
                if (speechPanel != null) {
                    speechPanel.flushStats();
                }
                break;
            }
            default:
                if (KeyCode.isSymbolSwitchKey(label.getCode())) {
                    // In mode 8 == 4 a symbol switch key only clears the status.
                    if (inputStatus.getMode(8) == 4) {
                        inputStatus.clearAll();
                        break;
                    }
                    switchInputMode(label.getCode());
                    break;
                }
                hit = false;
                break;
        }

        return hit;
    }

    private void onIgnoredAction(int notifyActionType, int key) {
    }

    /**
     * The stat is logged before the action, for every key.
     */
    private void handleNoticeAction(int keyCode, NoticeItem noticeItem) {
        logNoticeStat(keyCode, noticeItem);

        switch (keyCode) {
            case -43:
                openOfflineSpeech();
                break;
            case -42:
                openPluginActivity();
                removeMenuType(NoticeData.NoticeType.PLUGIN_UPDATE);
                break;
            case -35:
                if (noticeItem.getExtraObj() instanceof NetworkSkinItem) {
                    openSkinDetail((NetworkSkinItem) noticeItem.getExtraObj());
                }
                break;
            case -16:
                handleNoticeItem(noticeItem, false);
                break;
            case -15:
                openHotwordSettings(true);
                break;
            default:
                removeMenuType(noticeItem.getType());
                break;
        }
    }

    /**
     * A null item still launches the detail view, just without theme data or the update flag.
     */
    private void openSkinDetail(NetworkSkinItem item) {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 7424;
        Bundle bundle = new Bundle();
        if (item != null) {
            bundle.putSerializable("DetailsThemeInfo", item);
            bundle.putBoolean("need_update_skin", true);
        }
        bundle.putInt("launch_view_type", 7424);
        bundle.putInt("back_view", 12288);
        bundle.putInt("launch_view_from_type", 7424);
        imeShow.lanchSettings(bundle, viewType);
    }

    private void logNoticeStat(int keyCode, NoticeItem noticeItem) {
        switch (keyCode) {
            case -35:
                LogAgent.collectStatLog("1084", 1);
                break;
            case -16: {
                int typeId = noticeItem.getTypeId();
                if (typeId == 1004 || typeId == 1001) {
                    LogAgent.collectStatLog("1030", 1);
                } else if (typeId == 1009) {
                    LogAgent.collectStatLog("1031", 1);
                } else if (typeId == 1005) {
                    LogAgent.collectStatLog("1034", 1);
                } else if (typeId == 1014 && noticeItem.getActionId() == 3010) {
                    LogAgent.collectStatLog("1082", 1);
                }

                LogAgent.collectOpLog(null, NoticeLogUtils.getNoticeClickLog(noticeItem.getMsgId(),
                        NoticeLogUtils.getNotificationScene(noticeItem)), "oplog_settle");
                break;
            }
            case -15:
                LogAgent.collectStatLog("1033", 1);
                break;
            case -14:
                LogAgent.collectStatLog("1032", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Shared rule: most branches remove the menu item only when isRemove is true. Exceptions are
     * noted where they occur.
     */
    private void handleNoticeItem(NoticeItem noticeItem, boolean isRemove) {
        int actionId = noticeItem.getActionId();
        int msgId = noticeItem.getMsgId();
        String downloadUrl = noticeItem.getDownUrl();
        String url = noticeItem.getOpenUrl();
        String packageName = noticeItem.getClientId();
        RunConfig.setLogoMenuKeyClicked(packageName);

        switch (noticeItem.getTypeId()) {
            case 1001:
            case 1004:
            case 1008:
            case 1033:
                // Actions 3001, 3004, 3005 and 3042 take the else branch. Every other action goes
                // through this chain and then falls to the shared removal below, except for the
                // handwrite-effect case, which breaks after its own removal.
                if (actionId != 3001 && actionId != 3005 && actionId != 3004 && actionId != 3042) {
                    if (actionId == 3009) {
                        String focus = noticeItem.getFocus();
                        if (focus != null && "com.iflytek.inputmethod.handwriteeffect".equals(focus)) {
                            if (isRemove) {
                                removeMenuItem(msgId);
                            }
                            openPluginDetail("com.iflytek.inputmethod.handwriteeffect", -1);
                            break;
                        }
                    } else if (actionId == 3020) {
                        int viewType = !CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 1888 : 768;
                        Bundle bundle = new Bundle();
                        bundle.putString("view_source", String.valueOf(-101));
                        bundle.putInt("back_view", 12288);
                        bundle.putInt("launch_view_from_type", 1888);
                        SettingLauncher.launch(context, bundle, viewType);
                    } else if (actionId == 3031) {
                        openPluginActivity();
                    } else if (actionId == 3035) {
                        openPluginDetail(packageName, -45);
                    } else if (actionId == 3036) {
                        PluginLauncher.launchPlugin(context, imeShow, decodeManager.getPluginManager(), packageName);
                    }
                } else {
                    // When both URLs are present (and the action is not 3042), the choice goes to
                    // a list dialog and ThemeListMenuListener receives isRemove and msgId. The
                    // item is not removed here.
                    if (actionId != 3042 && downloadUrl != null && url != null) {
                        List<String> strList = new ArrayList<>();
                        strList.add(context.getString(R.string.logo_menu_notify_action_down) + downloadUrl);
                        strList.add(context.getString(R.string.logo_menu_notify_action_watch) + url);
                        String[] itemList = strList.toArray(new String[0]);
                        Dialog dialog = DialogUtils.createListDialog(context,
                                context.getString(R.string.logo_menu_notify_action),
                                itemList,
                                new NoticeActionListener(this, downloadUrl, url, actionId, isRemove, msgId, noticeItem));
                        imeShow.showDialog(dialog, true);
                        break;
                    }
                    if (actionId == 3001) {
                        if (isRemove) {
                            removeMenuItem(msgId);
                        }
                        CommonSettingUtils.launchBrowser(context, url);
                        break;
                    }
                    if (actionId == 3004) {
                        if (isRemove) {
                            removeMenuItem(msgId);
                        }
                        CommonSettingUtils.launchMmpActivity(context, url, true, 2004);
                        break;
                    }
                    if (actionId == 3005) {
                        // 3005 removes the item only when the download actually starts.
                        if (downloadMmpApp(8, downloadUrl, noticeItem.getPrompt(), msgId) && isRemove) {
                            removeMenuItem(msgId);
                        }
                        break;
                    }
                    // The broadcast is sent, and the item removed, only when the notice's link
                    // resolves to an app, as the notice filter checks. Otherwise nothing happens.
                    if (actionId == 3042 && !TextUtils.isEmpty(noticeItem.getOpenUrl())) {
                        Intent intent = new Intent("launch_from_notice");
                        intent.putExtra("url", noticeItem.getOpenUrl());
                        intent.putExtra("action_id", noticeItem.getActionId());
                        intent.putExtra("pkg_name", noticeItem.getWakeUpPkgName());
                        intent.putExtra("msg_id", noticeItem.getMsgId());
                        if (IntentUtils.isExistIntent(context, IntentUtils.getUriIntent(
                                noticeItem.getOpenUrl(), noticeItem.getWakeUpPkgName()))) {
                            context.sendBroadcast(intent);
                            if (isRemove) {
                                removeMenuItem(msgId);
                            }
                        }
                        break;
                    }
                }
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
            case 1002:
            case 1009:
                if (actionId == 3002) {
                    StatLogger.logOp("FT13001", "d_recommend", "act");
                    openSettingsView(1810, null, null);
                } else if (actionId == 3019) {
                    // A clientId that is not numeric breaks out without opening anything and
                    // without removing the item.
                    try {
                        long id = Long.parseLong(noticeItem.getClientId());
                        int viewType = !CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 8192 : 768;
                        Bundle bundle = new Bundle();
                        bundle.putLong("ClassiflyThemeId", id);
                        bundle.putInt("back_view", 12288);
                        bundle.putInt("launch_view_from_type", 8192);
                        SettingLauncher.launch(context, bundle, viewType);
                    } catch (NumberFormatException ex) {
                        break;
                    }
                } else if (actionId == 3024) {
                    openSettingsView(1809, null, null);
                } else if (actionId == 3023) {
                    openSettingsView(7424, "ThemeId", packageName);
                } else {
                    StatLogger.logOp("FT13001", "d_recommend", "act");
                    openSettingsView(1810, null, null);
                }
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
            case 1003:
                if (actionId == 3003) {
                    openLoginOrAccount();
                    if (isRemove) {
                        removeMenuItem(msgId);
                    }
                } else {
                    if (isRemove) {
                        removeMenuItem(msgId);
                    }
                }
                break;
            case 1005:
                if (actionId == 3004 && downloadUrl != null) {
                    CommonSettingUtils.launchMmpActivity(context, FeedbackUtils.getFeedbackUrl(context, assistService, downloadUrl),
                            true, -1, true);
                    if (isRemove) {
                        removeMenuItem(msgId);
                    }
                } else {
                    if (isRemove) {
                        removeMenuItem(msgId);
                    }
                }
                break;
            case 1011:
            case 1022:
                // For 1011 and 1022 the item is removed before the launch, even when no action
                // matches.
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                if (actionId == 3001 && url != null) {
                    CommonSettingUtils.launchBrowser(context, url);
                } else if (actionId == 3004 && url != null) {
                    CommonSettingUtils.launchMmpActivity(context, url, true, 2004);
                } else if (actionId == 3009 && msgId == 619) {
                    PackageUtils.installApplication(context, url);
                } else if (actionId == 3009 && msgId == 20140626) {
                    PackageUtils.installApplication(context, url);
                }
                break;
            case 1014:
                if (actionId == 3010) {
                    PackageUtils.sendSmsIntent(context, null, noticeItem.getTitle());
                }
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
            case 1016:
                if (actionId == 3010 || actionId == 3009) {
                    ShareUtils.launchFriendShare(context, noticeItem.getTitle());
                }
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
            case 1017: {
                HashMap<String, String> map = new HashMap<>();
                map.put("opcode", "FT13004");
                map.put("d_word_plus", "act");
                LogAgent.collectOpLog(map);
                openHotwordSettings(true);
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
            }
            case 1021:
                if (actionId == 3020) {
                    openSettingsView(1888, null, null);
                } else if (actionId == 3040) {
                    openSettingsView(1889, "banner_action_param", packageName);
                } else if (actionId == 3041) {
                    openSettingsView(1891, "Expression_ItemId", packageName);
                } else if (actionId == 3021) {
                    openSettingsView(13056, "banner_action_param", packageName);
                } else if (actionId == 3022) {
                    openSettingsView(6912, "Expression_ItemId", packageName);
                }
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
            case 1023:
                if (actionId == 3026) {
                    openSettingsView(CommonSettingUtils.getViewTypeAPP(1), null, null);
                } else if (actionId == 3027) {
                    openSettingsView(CommonSettingUtils.getViewTypeAPP(2), null, null);
                } else if (actionId == 3028) {
                    openSettingsView(CommonSettingUtils.getViewTypeAPP(3), null, null);
                } else if (actionId == 3029) {
                    openSettingsView(7936, "app_id", packageName);
                } else if (actionId == 3005) {
                    // In 1023, 3005 removes only after a successful download start, and the check
                    // below keeps the general removal from also running for it.
                    if (downloadMmpApp(8, downloadUrl, noticeItem.getPrompt(), msgId) && isRemove) {
                        removeMenuItem(msgId);
                    }
                }
                if (actionId != 3005) {
                    if (isRemove) {
                        removeMenuItem(msgId);
                    }
                }
                break;
            case 1025: {
                Bundle bundle = new Bundle();
                bundle.putInt("launch_view_from_type", 768);
                imeShow.lanchSettings(bundle, 768);
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
            }
            case 1031:
                if (actionId == 3043) {
                    SettingLauncher.launch(context, 18176);
                } else if (actionId == 3044) {
                    Bundle parameter = new Bundle();
                    parameter.putString("FontId", noticeItem.getClientId());
                    SettingLauncher.launch(context, parameter, 18432);
                }
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
            // 1032 never removes the menu item, whatever isRemove is.
            case 1032: {
                String slot = noticeItem.getAdSlot();
                if (actionId == 3046 && !TextUtils.isEmpty(slot)) {
                    CommonSettingUtils.launchAdMmpActivity(context, slot, true, 2004);
                }
                break;
            }
            default:
                if (isRemove) {
                    removeMenuItem(msgId);
                }
                break;
        }
    }

    private void openPluginDetail(String clientId, int keyCode) {
        Intent intent = new Intent(this.context, PluginDetailActivity.class);
        intent.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE, clientId);
        intent.putExtra("key_view_type", "DetailView");
        intent.putExtra("download_origin", "from_notice_plugin");
        imeShow.launchActivity(intent);
    }

    /**
     * When the splash screen is to be shown, view 768 is launched, but launch_view_from_type still
     * carries viewTypeDefault. The key and value are added only when both are non-empty.
     */
    private void openSettingsView(int viewTypeDefault, String key, String value) {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : viewTypeDefault;
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            extras.putString(key, value);
        }
        if (viewTypeDefault == 13056) {
            extras.putString("expression_classify_name", context.getResources()
                    .getString(R.string.app_name));
        }
        if (viewTypeDefault == 7936) {
            extras.putString("App_Recommend_From", "home_page");
        }

        extras.putString("view_source", String.valueOf(-101));
        extras.putInt("launch_view_from_type", viewTypeDefault);
        extras.putInt("back_view", 12288);
        imeShow.lanchSettings(extras, viewType);
    }

    /**
     * Returns false without downloading when the SD card or network check fails or there is no
     * download helper. The helper and its dialog are built once and kept until
     * destroyDownloadHelper.
     */
    protected boolean downloadMmpApp(int downloadType, String filePath, String description, int msgId) {
        if (DownloadUtils.checkSdAndNet(context) != 0) {
            return false;
        }
        if (assistService == null || assistService.getDownloadHelper() == null) {
            return false;
        }

        if (downloadHelper == null) {
            downloadHelper = new DownloadHelperImpl(context, assistService.getDownloadHelper());
            DownloadDisplayDialog display = new DownloadDisplayDialog(context, new DownloadDialogListener(this), downloadHelper);
            downloadHelper.setDownloadDisplay(display);
        }

        String downloadName;
        // A null description falls back to the generic application description.
        if (description != null) {
            downloadName = description;
        } else {
            downloadName = context.getString(R.string.downloadType_mmp_application_desc);
        }
        downloadHelper.download(8, context.getString(R.string.downloadType_mmp_application), downloadName, filePath,
                DownloadUtils.getDownloadPath(), 2359306, null);
        return true;
    }

    /**
     * Unlike openHotwordMenu, this marks the source as a notice and clears the hotword notices.
     */
    private void openHotwordSettings(boolean showNew) {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 1873;

        Bundle bundle = new Bundle();
        bundle.putString("view_source", String.valueOf(-101));
        bundle.putInt("launch_view_type", 1873);
        bundle.putBoolean("notify_action_extra_need_show_update_info", showNew);
        bundle.putInt("back_view", 12288);
        bundle.putInt("launch_view_from_type", 1873);
        bundle.putInt(ActionKey.HOTWORD_FROM, ActionKey.HOTWORD_FROM_NOTIFY);
        imeShow.lanchSettings(bundle, viewType);
        removeMenuType(NoticeData.NoticeType.HOTWORD);
        removeNoticeMenuItem(1017);
    }

    /**
     * A stored -2 is replaced by BLC config 110018, and any negative result is clamped to 0 before
     * the lookup.
     */
    private void showPinyinCloudDialog() {
        int value = Settings.getPinyinCloudSetting();
        if (value == -2) {
            value = BlcConfig.getConfigValue("110018");
        }
        if (value < 0) {
            value = 0;
        }
        final String[] settingValues = context.getResources().getStringArray(R.array.handwrite_cloud_setting_entry_values);
        int index = indexOfValue(String.valueOf(value), settingValues);
        Dialog dialog = DialogUtils.createSingleChoiceDialog(context, context.getString(R.string.setting_pinyin_cloud), R.array.handwrite_cloud_setting_entries, index, new PinyinCloudListener(this, settingValues));
        imeShow.showDialog(dialog, true);
    }

    /**
     * A stored -1 is replaced by BLC config 110002, and any negative result is clamped to 0.
     */
    private void showHcrCloudDialog() {
        int value = Settings.getHcrCloudSetting();
        if (value == -1) {
            value = BlcConfig.getConfigValue("110002");
        }
        if (value < 0) {
            value = 0;
        }
        final String[] settingValues = context.getResources().getStringArray(R.array.handwrite_cloud_setting_entry_values);
        int index = indexOfValue(String.valueOf(value), settingValues);
        Dialog dialog = DialogUtils.createSingleChoiceDialog(context, context.getString(R.string.handwrite_cloud_setting_title), R.array.handwrite_cloud_setting_entries, index, new HcrCloudListener(this, settingValues));
        imeShow.showDialog(dialog, true);
    }

    private void showAlphaDialog() {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.setting_keyboard_alpha_dialog_layout, null);

        int localAlpha = keyboardSettings.getKeyboardAlpha(keyboardSettings.getThemeId());
        if (localAlpha == -1) {
            localAlpha = decodeManager.getThemeAlpha();
        }

        SeekBar bar = (SeekBar) layout.findViewById(R.id.setting_keyboard_alpha_seekbar);
        // The alpha is stored as 0..255 and the bar runs reversed from 0 to 229. With alpha 255
        // the progress is 0, and with alpha 26 it is 229, so the bar never reaches an alpha below
        // 26.
        bar.setMax(229);
        bar.setProgress(255 - localAlpha);
        bar.setOnSeekBarChangeListener(new SkinAlphaListener(this));

        alphaDialog = DialogUtils.createNotDimEnabledDialog(context, context.getString(R.string.setting_keyboard_alpha_dialog_title), layout, context.getString(R.string.button_text_confirm), null, null, null);

        alphaDialog.setOnCancelListener(new CancelDialogListener(this));

        int[] screenBounds = new int[2];
        PhoneInfoUtils.getScreenResolution(context, screenBounds);
        View view = keyboardView.getMainView();
        Window window = alphaDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // With no main view the dialog is built but not shown, and alphaDialog still refers to it
        // until dismissAlphaDialog runs.
        if (view != null) {
            // This is integer arithmetic and is negative whenever the main view is shorter than
            // the screen. For a view height of 800 and a screen height of 1920: (800 - 1920) * 1 /
            // 3 = -373.
            wl.y = (view.getHeight() - screenBounds[1]) * 1 / 3;
            window.setAttributes(wl);
            imeShow.showDialog(alphaDialog);
        }
    }

    private void openCustomCandidate() {
        if (!decodeManager.getCustomCandAccessor().hasCustomCand()) {
            imeShow.showToastTip(R.string.setting_custom_cand_summary);
        } else {
            imeShow.lanchSettings(null, 4096);
        }
    }

    private void openDefaultSettings() {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 8704;

        Bundle bundle = new Bundle();
        bundle.putInt("back_view", 12288);
        bundle.putInt("launch_view_from_type", 8704);
        bundle.putString("view_source", String.valueOf(-101));
        imeShow.lanchSettings(bundle, viewType);
    }

    /**
     * A stored 2 is shown as 1. In fullscreen mode only the values "0" and "1" are offered, with
     * two inline labels instead of the resource arrays.
     */
    private void showHandwriteAreaDialog() {
        int index, value;
        String[] settingValues;
        if (CandidatePosition.isFullscreenMode()) {
            value = Settings.getHcrFloatKeyboardSetting();
            if (value == 2) {
                value = 1;
            }
            settingValues = new String[]{String.valueOf(0), String.valueOf(1)};
        } else {
            value = Settings.getHcrKeyboardSetting();
            if (value == 2) {
                value = 1;
            }
            settingValues = context.getResources().getStringArray(R.array.handwrite_area_setting_entry_values);
        }
        index = indexOfValue(String.valueOf(value), settingValues);
        HcrSettingListener handwriteAreaListener = new HcrSettingListener(this, settingValues);
        Dialog dialog;
        if (CandidatePosition.isFullscreenMode()) {
            String[] itemList = {context.getString(R.string.handwrite_close), context.getString(R.string.handwrite_keyboard)};
            dialog = DialogUtils.createSingleChoiceDialog(context, context.getString(R.string.handwrite_area_setting_title), itemList, index, handwriteAreaListener);
        } else {
            dialog = DialogUtils.createSingleChoiceDialog(context, context.getString(R.string.handwrite_area_setting_title), R.array.handwrite_area_setting_entries, index, handwriteAreaListener);
        }
        imeShow.showDialog(dialog, true);
    }

    private void postUiMessage(int what) {
        initUiHandler();
        uiHandler.obtainMessage(1, what, 0).sendToTarget();
    }

    /**
     * The toast reflects the new state, and the same change type goes to both notifications.
     */
    private void toggleNightMode(int changeType) {
        boolean enabled = false;
        if (Settings.isNightModeEnable()) {
            imeShow.showToastTip(R.string.toast_settings_nigth_mode_closed);
            Settings.setNightModeEnable(false);
        } else {
            imeShow.showToastTip(R.string.toast_settings_nigth_mode_opened);
            Settings.setNightModeEnable(true);
            enabled = true;
        }

        keyboardView.setExpanded(enabled);
        keyboardView.notifyView(8388608, Integer.valueOf(changeType));
        keyboardView.notifyView(2097152, Integer.valueOf(changeType));
    }

    private void showQuickSymbols(boolean useEngInst) {
        int editMode = inputStatus.getMode(32);

        if (editMode == 0 || editMode == 2) {
            inputView.setCandidateList(StringUtils.getQuickSymbols(useEngInst), 0);
        }
    }

    private void onTraditionalToggle(int changeType) {
        toggleTraditionalChinese();
        keyboardView.notifyView(8388608, Integer.valueOf(changeType));
    }

    /**
     * Any status other than 1 turns space speech on, including -1, which is also logged. Mode
     * 131072 is set inversely: 0 when on, 1 when off.
     */
    private void toggleSpaceSpeech(int changeType) {
        int status = Settings.getSpaceSpeechMode();
        if (status == -1) {
            StatLogger.logEvent("FT25010", "d_turn", "1");
        }
        boolean enable = status != 1;
        Settings.setSpaceSpeechMode(enable ? 1 : 0);
        if (enable) {
            inputStatus.setMode(131072, 0);
            imeShow.showToastTip(R.string.space_speech_open_tips);
        } else {
            inputStatus.setMode(131072, 1);
            imeShow.showToastTip(R.string.space_speech_close_tips);
        }
        inputStatus.apply();
        keyboardView.notifyView(8388608, Integer.valueOf(changeType));
    }

    private void showCandidateTipDialog() {
        View fontPreviewView = buildFontPreview();
        Dialog dialog = DialogUtils.createCustomDialog(context, context.getString(R.string.candidate_text_tip_title),
                fontPreviewView, context.getString(R.string.button_text_confirm), null, null, null);
        imeShow.showDialog(dialog, true);
    }

    private void showKeySettingDialog() {
        KeySettingView keySettingLayout = new KeySettingView(context, keyboardSettings, keyboardView);
        String strTitle = context.getString(R.string.setting_key_setting);
        String btnLeft = context.getString(R.string.candidate_text_tip_confirm);
        settingDialog = DialogUtils.createCustomDialog(context,
                strTitle, keySettingLayout.getView(),
                btnLeft, null, null, null);
        imeShow.showDialog(settingDialog, true);
    }

    /**
     * The key setting and sound dialogs share settingDialog, so opening one replaces the reference
     * to the other.
     */
    private void showSoundAdjustDialog() {
        boolean enable = isMusicKeyboardEnabled();
        SoundAdjustView soundLayout = new SoundAdjustView(context, enable, soundSettings, assistService);
        String strTitle = context.getString(R.string.setting_sound_type_adjust);
        String btnLeft = context.getString(R.string.candidate_text_tip_confirm);
        settingDialog = DialogUtils.createCustomDialog(context,
                strTitle, soundLayout.getView(),
                btnLeft, null, null, null);
        imeShow.showDialog(settingDialog, true);
        soundLayout.setOnDialogDismissListener(new SettingDialogDismissListener(this));
    }

    private void openPanel9() {
        postUiMessage(9);
    }

    private void openSettingsPage1824() {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 1824;
        Bundle paramsBundle = new Bundle();
        paramsBundle.putInt("back_view", 12288);
        paramsBundle.putInt("launch_view_from_type", 1824);
        imeShow.lanchSettings(paramsBundle, viewType);
    }

    private void openPluginActivity() {
        Intent intent = new Intent(context, PluginActivity.class);
        intent.putExtra("view_source", String.valueOf(-101));
        imeShow.launchActivity(intent);
        removeMenuType(NoticeData.NoticeType.PLUGIN_UPDATE);
    }

    public void openSettingsPage17920() {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 17920;

        Bundle paramsBundle = new Bundle();
        paramsBundle.putInt("back_view", 12288);
        paramsBundle.putInt("launch_view_from_type", 17920);

        imeShow.lanchSettings(paramsBundle, viewType);
    }

    private void openOfflineSpeech() {
        removeMenuType(NoticeData.NoticeType.OFFLINE_SPEECH);
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 7168;

        Bundle paramsBundle = new Bundle();
        paramsBundle.putInt("back_view", 12288);
        paramsBundle.putInt("launch_view_from_type", 7168);

        imeShow.lanchSettings(paramsBundle, viewType);
    }

    private void openSettingsPage3840() {
        imeShow.lanchSettings(null, 3840);
    }

    private void openSettingsPage7680() {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 7680;

        Bundle paramsBundle = new Bundle();
        paramsBundle.putInt("back_view", 12288);
        paramsBundle.putInt("launch_view_from_type", 7680);

        imeShow.lanchSettings(paramsBundle, viewType);
    }

    private void openFeedback() {
        AppConfig appConfig = new AppConfig(context, assistService.getAppConfig());
        String actionFeedbackUrl = appConfig != null
                ? FeedbackUtils.getFeedbackUrl(UrlAddresses.getUrlNonblocking("feedbackindexaddr"),
                FeedbackUtils.getFeedbackParam(appConfig, BlcConfig.getConfigValue("110087") == 1 ? 1 : 0, null, -1, 0))
                : null;
        CommonSettingUtils.launchMmpActivity(context, actionFeedbackUrl,
                context.getResources().getString(R.string.setting_suggestion_feedback),
                true, -1);
    }

    private void openAppGame() {
        final int launchType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 1858;

        Bundle bundle = new Bundle();
        bundle.putInt("back_view", 12288);
        bundle.putInt("launch_view_from_type", 1858);
        bundle.putString("view_source", String.valueOf(-101));

        if (NetworkUtils.isNetworkAvailable(context)) {
            imeShow.lanchSettings(bundle, launchType);
        } else {
            imeShow.showToastTip(R.string.tip_suggestion_send_no_net);
        }

        StatLogger.logOp("FT13002", "d_app_game", "menu");
        RunConfig.setAppGameClicked();
    }

    private void shareApp() {
        ShareUtils.launchFriendShare("http://www.shareapp.example", this.inputView.getContext());
        RunConfig.setShareClicked();
    }

    private void checkVersionUpdate() {
        if (versionUpdate == null) {
            versionUpdate = new WechatVersionUpdate(context, assistService, 3);
            versionUpdate.setDisplayCallback(imeShow);
        }
        versionUpdate.checkUpdate();
    }

    private void openNoticeSettle() {
        LogAgent.collectOpLog("FT19005");
        // UI message 10 is posted before the candidates refresh.
        postUiMessage(10);
        if (inputView != null) {
            inputView.refreshCandidates();
        }
    }

    /**
     * Clipboard status 1 posts UI message 18. Any other status opens the detail activity.
     * clipBoardManager must be set.
     */
    private void openClipboard() {
        if (1 == clipBoardManager.getClipBoardStatus()) {
            postUiMessage(18);
        } else if (imeShow != null) {
            imeShow.launchActivity(new Intent(context, ClipBoardDetailActivity.class));
        }
    }

    /**
     * 打开“短语”详情页面
     */
    private void openCustomPhrase() {
        if (imeShow != null) {
            imeShow.launchActivity(new Intent(context, CustomPhraseDetailActivity.class));
        }
    }

    /**
     * Nothing happens without a manager. Status 1 posts UI message 20 and hides the superscript.
     * Any other status opens the detail activity.
     */
    private void openBiuBiu() {
        if (biuBiuManager != null) {
            if (biuBiuManager.getBiuBiuStatus() == 1) {
                LogAgent.collectOpLog("FT98001");
                RunConfig.setIsBiuBiuSuperscriptShow(false);
                postUiMessage(20);
            } else if (imeShow != null) {
                imeShow.launchActivity(new Intent(context, BiuBiuDetailActivity.class));
            }
        }
    }

    /**
     * Shown only once, because the guide flag is stored before the popup appears.
     */
    private void showBiuBiuGuide() {
        if (!RunConfig.isBiuBiuGuideShow()) {
            RunConfig.setIsBiuBiuSuperscriptShow(true);
            RunConfig.setIsBiuBiuGuideShow(true);
            decodeManager.getSuperscriptController().setStyle(-69);
            keyboardView.notifyView(32, null);
            imeShow.showPopup(5, 19);
        }
    }

    /**
     * Counts as logged in only when the RunConfig flag is set and the stored user id is neither
     * null nor "0". The login page needs both the app config and a login URL, and silently does
     * nothing without them.
     */
    private void openLoginOrAccount() {
        if (assistService == null) {
            return;
        }
        IAssistSettings settings = assistService.getSettings();
        if (settings == null) {
            return;
        }
        String userId;
        boolean isLogined = RunConfig.isUserLogin()
                && (userId = settings.getString("setting_user_id")) != null && !userId.equals("0");
        if (isLogined) {
            int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 16896;

            Bundle bundle = new Bundle();
            bundle.putInt("back_view", 12288);
            bundle.putInt("launch_view_from_type", 16896);
            imeShow.lanchSettings(bundle, viewType);
        } else {
            AppconfigAidl appConfig = assistService.getAppConfig();
            if (appConfig != null) {
                String loginInterface = UrlAddresses.getUrlNonblocking("login");
                if (loginInterface != null) {
                    AppConfig config = new AppConfig(context, appConfig);
                    String account = settings.getString("setting_user_account");
                    String cachePkg = context.getPackageName();
                    String url = ProtocolParams.basePackUrl(ProtocolParams
                            .buildUrlParams(loginInterface, account, cachePkg,
                                    config));
                    String title = context.getString(R.string.app_name);
                    CommonSettingUtils.launchLoginActivity(this.context,
                            url, title, false);
                }
            }
        }
    }

    private void handleFeedbackNotice() {
        removeNoticeMenuItem(1014);
        postUiMessage(14);
    }

    private void openAppRecommend() {
        final int launchType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 1857;
        StatLogger.logOp("FT13002", "d_app_main", "menu");
        if (NetworkUtils.isNetworkAvailable(context)) {
            Bundle mBundle = new Bundle();
            mBundle.putString("bundle_come_from", "from_menu_click");
            mBundle.putString("view_source", String.valueOf(-101));
            mBundle.putInt("back_view", 12288);
            mBundle.putInt("launch_view_from_type", 1857);
            imeShow.lanchSettings(mBundle, launchType);
        } else {
            imeShow.showToastTip(R.string.tip_suggestion_send_no_net);
        }
        RunConfig.setAppRecommendClicked();
    }

    private void openHotwordMenu(boolean isNeedUpdateInfo) {
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : 1873;

        Bundle bundle = new Bundle();
        bundle.putString("view_source", String.valueOf(-101));
        bundle.putBoolean("notify_action_extra_need_show_update_info", isNeedUpdateInfo);
        bundle.putInt("back_view", 12288);
        bundle.putInt("launch_view_from_type", 1873);
        bundle.putInt(ActionKey.HOTWORD_FROM, ActionKey.HOTWORD_FROM_MENU);
        imeShow.lanchSettings(bundle, viewType);
    }

    /**
     * A stored location outside 0..3 is taken as 1. Without network, view 1809 is used.
     */
    private void openSkinSettings() {
        int skinViewType;
        if (NetworkUtils.isNetworkAvailable(context)) {
            int localType = RunConfig.getEnterLastSkinLocation();
            skinViewType = SettingConstants.getSettingViewTypeFromOldType(localType < 0 || localType > 3 ? 1 : localType);
        } else {
            skinViewType = 1809;
        }
        int viewType = CommonSettingUtils.isShowJumpSplashScreen(assistService) ? 768 : skinViewType;
        logSkinStat();
        Bundle bundle = new Bundle();
        bundle.putInt("back_view", 12288);
        bundle.putInt("launch_view_from_type", skinViewType);
        imeShow.lanchSettings(bundle, viewType);
        removeMenuType(NoticeData.NoticeType.SKIN);
        removeNoticeMenuItem(1002);
        removeNoticeMenuItem(1009);
    }

    private void openFontShop() {
        LogAgent.collectStatLog("1409", 1);
        RunConfig.setFontShopIconClicked(true);
        imeShow.lanchSettings(null, 18176);
    }

    /**
     * Same clamp as openSkinSettings. Locations 2 and 3 add no field beyond the opcode.
     */
    private void logSkinStat() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("opcode", "FT13001");
        final boolean hasNetwork = NetworkUtils.isNetworkAvailable(context);
        if (hasNetwork) {
            int localType = RunConfig.getEnterLastSkinLocation();
            if (localType < 0 || localType > 3) {
                localType = 1;
            }
            if (localType == 0) {
                map.put("d_local", "menu");
            } else if (1 == localType) {
                map.put("d_recommend", "menu");
            }
        } else {
            map.put("d_local", "menu");
        }
        LogAgent.collectOpLog(map);
    }

    /**
     * Keys -1325, -1338 and -1339 need the stroke package. Without it, a storage permission dialog
     * carries the mapped value to StrokePermissionGrantedListener instead of setting it now, and no dialog
     * is shown if the helper returns null.
     */
    public void applyHandwriteSetting(int keyCode, int value) {
        keyboardView.refreshMode(2);
        if ((keyCode != -1325 && keyCode != -1338 && keyCode != -1339)
                || StrokePackageManager.isStrokeReady(context)) {
            inputStatus.setInputCode(value);
            if (inputStatus.getMode(4) == SubMode.METHOD_HANDWRITING) {
                setDisplayStyle(0);
            }
            if (keyCode == -1327) {
                showScreenHint();
            }
        } else {
            Dialog dialog = RequestPermissionHelper.requestExternalStoragePermission(context,
                    context.getString(R.string.request_external_storage_permission_title),
                    context.getString(R.string
                            .request_external_storage_permission_content_bihua),
                    context.getString(R.string
                            .request_permission_button_text),
                    context.getString(R.string.
                            request_external_storage_permission_again_content_bihua),
                    RunConfig.getExternalStoragePermissionDeniedTimes(),
                    new StrokePermissionGrantedListener(this, value));
            if (dialog != null) {
                imeShow.showDialog(dialog);
            }
        }
    }

    /**
     * Shown at most once, because the RunConfig flag is set before the dialog. It fires only while
     * the input code is 52.
     */
    private boolean showScreenHint() {
        if (!RunConfig.isHandWriteScreenDialogRef() && inputStatus.getInputCode() == 52) {
            RunConfig.setHandWriteScreenDialogRef(true);
            Dialog dialog = DialogUtils.createAlertDialog(context, context.getString(R.string
                            .setting_ref_title),
                    context.getString(R.string.handwrite_area_setting_title_toast),
                    null, context.getString(R.string.button_text_iknown));
            imeShow.showDialog(dialog, true);
            return true;
        }
        return false;
    }

    /**
     * Several keys share a value: -1341 and -1328 both give 16, and -1339 and -1325 both give 35.
     * Keys not listed here, such as -1337 and -1322 from handleCommand, map to 0. -1327 maps to
     * 52, the input code that showScreenHint checks.
     */
    private int mapHandwriteSetting(int keyCode) {
        switch (keyCode) {
            case -1341:
                return 16;
            case -1340:
                return 22;
            case -1339:
                return 35;
            case -1338:
                return 39;
            case -1336:
                return 6;
            case -1330:
                return 17;
            case -1329:
                return 18;
            case -1328:
                return 16;
            case -1327:
                return 52;
            case -1326:
                return 53;
            case -1325:
                return 35;
            case -1324:
                return 1;
            case -1323:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Returns 0 both for a null value and for a value that is not found, so the dialog then
     * preselects the first entry.
     */
    private int indexOfValue(String value, String[] entryValues) {
        for (int i = 0; i < entryValues.length; ++i) {
            if (value == null) continue;
            if (value.equals(entryValues[i])) return i;
        }
        return 0;
    }

    public void setSoundSettings(MusicKeyboardController settings) {
        soundSettings = settings;
    }

    private View buildFontPreview() {
        String[] fontSizeEntryValues = context.getResources().getStringArray(R.array.candidate_text_size_entry_values);
        int[] fontSizeValues = CalculateUtils.strArrayToIntArray(fontSizeEntryValues);

        float baseCandidateTextSize = DisplayUtils.getFitCandidateFontSize(context);

        // Both branches pick the middle entry. With 5 entries, originalState is 2. The auto box is
        // unchecked when the stored ratio sits elsewhere.
        int originalState = fontSizeValues.length / 2;
        if (Settings.getInputDisplayStyle() != 0) {
            originalState = fontSizeValues.length / 2;
        }

        baseCandidateTextSize *= 1.0f;
        baseCandidateTextSize *= DisplayUtils.getCandidateTextRatio(context);

        View fontPreviewView = LayoutInflater.from(
                context).inflate(R.layout.menu_adjust_font_size, null);
        final CheckBox mAutoBox = (CheckBox) fontPreviewView
                .findViewById(R.id.candidate_font_size_preview_checkbox);
        final TextView mPreviewView = (TextView) fontPreviewView
                .findViewById(R.id.candidate_font_size_preview_text);

        final TextView mTextViewLeft = (TextView) fontPreviewView
                .findViewById(R.id.user_define_key_size_small);
        final TextView mTextViewRight = (TextView) fontPreviewView
                .findViewById(R.id.user_define_key_size_big);
        mAutoBox.setTextColor(context.getResources().getColor(R.color.custom_dialog_title_color));
        mPreviewView.setTextColor(context.getResources().getColor(R.color.custom_dialog_title_color));
        mTextViewLeft.setTextColor(context.getResources().getColor(R.color.custom_dialog_title_color));
        mTextViewRight.setTextColor(context.getResources().getColor(R.color.custom_dialog_title_color));

        SeekBar mSeekBar = (SeekBar) fontPreviewView
                .findViewById(R.id.candidate_font_size_preview_seekbar);
        // Progress indexes fontSizeEntryValues, so it runs 0..length-1.
        mSeekBar.setMax(fontSizeEntryValues.length - 1);

        int value = keyboardSettings.getCandidateTextSizeRatio();
        int position = CalculateUtils.getIntArrayPos(value, fontSizeValues);
        if (position != originalState) {
            mAutoBox.setChecked(false);
        }
        mSeekBar.setProgress(position);
        // The stored value is a percentage of the base size. A base of 40 px with a value of 110
        // gives a preview of 44 px.
        mPreviewView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (baseCandidateTextSize * value) / 100f);

        mSeekBar
                .setOnSeekBarChangeListener(new FontSizeSeekListener(this, fontSizeValues, value, mPreviewView, baseCandidateTextSize, originalState, mAutoBox));

        mAutoBox
                .setOnCheckedChangeListener(new FontSizeCheckListener(this, mSeekBar, originalState, mPreviewView, fontSizeValues, baseCandidateTextSize));
        return fontPreviewView;
    }

    private void openPluginByKey(String pluginId, int keyCode) {
        if (decodeManager.getPluginManager() != null) {
            openPlugin(decodeManager.getPluginManager().getPluginData(pluginId), keyCode);
        }
    }

    /**
     * An installed third-party APK plugin opens its declared class, or the package launch intent
     * when no class is set. A green install opens through GreenPluginUtils. All other plugins go
     * to resolvePlugin.
     */
    private void openPlugin(PluginHolder holder, int keyCode) {
        if (holder == null) {
            return;
        }
        String pluginId = holder.getPluginId();
        if (holder.getSummary().isThirdApkPlugin()) {
            if (PackageUtils.isPackageInstalled(context, pluginId)) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_editorinfo_filedid", inputView.getEditorInfo().fieldId);
                bundle.putBoolean("key_is_support_commit", true);
                String className = holder.getSummary().getClassPath();
                Intent intent;
                if (null != className) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(pluginId, className));
                    intent.putExtras(bundle);
                    intent.putExtras(bundle);
                } else {
                    intent = context.getPackageManager().getLaunchIntentForPackage(pluginId);
                }
                imeShow.launchActivity(intent);
                return;
            }
            if (GreenPluginUtils.isGreenInstallByPackageName(pluginId)) {
                GreenPluginUtils.openApkByPkgName(pluginId);
                return;
            }
        }
        resolvePlugin(holder, pluginId, keyCode);
    }

    /**
     * A disabled plugin, a missing manager or an unfound plugin leads to the detail page, while a
     * missing plugin directory only shows a toast. Only the pretend plugin is launched directly.
     */
    private void resolvePlugin(PluginHolder holder, String pluginId, int keyCode) {
        if (!holder.getSummary().isEnable()) {
            openPluginDetailOrDefault(pluginId, holder, keyCode);
            return;
        }

        if (!FileUtils.isExist(holder.getPluginPath())) {
            imeShow.showToastTip(R.string.files_plugin_dir_lost);
            return;
        }

        PluginManager4 pluginManager = decodeManager.getPluginManager();
        if (pluginManager == null) {
            openPluginDetailOrDefault(pluginId, holder, keyCode);
            return;
        }

        IPlugin plugin = pluginManager.getPlugin(pluginId);
        if (plugin == null) {
            openPluginDetailOrDefault(pluginId, holder, keyCode);
            return;
        }
        bindPretendCallback(plugin, pluginId);
        if (TextUtils.equals("com.iflytek.inputmethod.pretend", pluginId)) {
            if (!(plugin instanceof IPluginPretendManager)) {
                return;
            }

            IPluginPretendManager pretend = (IPluginPretendManager) plugin;
            pretend.launchPluginPretendActivity();
        } else {
            openPluginDetailOrDefault(pluginId, holder, keyCode);
        }
    }

    /**
     * The callback is created once and reused. It is bound only for the pretend plugin.
     */
    private void bindPretendCallback(IPlugin plugin, String pluginId) {
        if (TextUtils.equals("com.iflytek.inputmethod.pretend", pluginId)) {
            if (!(pretendCallback instanceof IPluginPretendCallback)) {
                pretendCallback = new PluginPretendCallback();
            }
            plugin.setCallback(pretendCallback);
        }
    }

    private void openPluginDetailOrDefault(String pluginId, PluginHolder holder, int keyCode) {
        if (!isHandwriteEffectCandidate(pluginId, holder.getPluginVersion(), keyCode)) {
            Intent intent = new Intent(this.context, PluginDetailActivity.class);
            intent.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE, pluginId);
            intent.putExtra("key_view_type", "DetailView");
            intent.putExtra("download_origin", "from_notice_plugin");
            imeShow.launchActivity(intent);
        } else {
            Intent intent = new Intent(this.context, PluginDefaultActivity.class);
            intent.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE, pluginId);
            intent.putExtra("key_view_type", "DefaultView");
            imeShow.launchActivity(intent);
        }
    }

    /**
     * The default page is used only for handwriteeffect at version 7.0 or later when the key was
     * not -45. Version 6.5, or a -45 open, goes to the detail page.
     */
    private boolean isHandwriteEffectCandidate(String pluginId, float version, int keyCode) {
        return pluginId.equals("com.iflytek.inputmethod.handwriteeffect") && keyCode != -45 && version >= 7.0f;
    }

    private void logNoticeClick(NoticeItem noticeItem) {
        if (noticeItem != null) {
            LogAgent.collectOpLog(null, NoticeLogUtils.getNoticeClickLog(noticeItem.getMsgId(),
                    NoticeLogUtils.getNotificationScene(noticeItem)), "oplog_settle");
        }
    }

    /**
     * assistService must be set. A missing notice manager makes this a no-op.
     */
    final void removeMenuItem(int msgId) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            noticeManager.removeListMenuItem(msgId);
        }
    }

    private void removeMenuType(NoticeData.NoticeType type) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            List<NoticeItem> items = noticeManager.getMenuNoticeData();
            if (items != null) {
                for (NoticeItem item : new ArrayList<NoticeItem>(items)) {
                    if (item.getType() == type) {
                        noticeManager.removeListMenuItem(item.getMsgId());
                    }
                }
            }
        }
    }

    private void removeNoticeMenuItem(int typeId) {
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager != null) {
            noticeManager.removeNoticeMenuItem(typeId);
        }
    }

    /**
     * False whenever the manager, holder or summary is missing.
     */
    private boolean isMusicKeyboardEnabled() {
        boolean checked = false;

        PluginManager4 manager = decodeManager.getPluginManager();
        if (manager != null) {
            PluginHolder holder = manager.getPluginData("com.iflytek.inputmethod.musickeyboard");
            if (holder != null) {
                PluginSummary pluginSummary = holder.getSummary();
                if (pluginSummary != null) {
                    checked = pluginSummary.isEnable();
                }
            }
        }

        return checked;
    }

    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd, int extra) {
        if (speechPanel != null) {
            speechPanel.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                    candidatesStart, candidatesEnd, extra);
        }
    }

    public void setExpressionSwitcher(ExpressionController switcher) {
        panelSwitcher = switcher;
    }

    /**
     * Destroys the helpers that were built from assistService.
     */
    public void release() {
        destroyVersionUpdate();
        destroyDownloadHelper();
    }

    private void destroyVersionUpdate() {
        if (versionUpdate != null) {
            versionUpdate.destory();
            versionUpdate = null;
        }
    }

    private void destroyDownloadHelper() {
        if (downloadHelper != null) {
            downloadHelper.destory();
            downloadHelper = null;
        }
    }

    /**
     * A handler built here is started once with inputView's editor info and then again with ei.
     */
    public void setEditorInfo(EditorInfo ei) {
        if (speechPanel == null) {
            speechPanel = new SpeechKeyHandler(inputView, imeShow, keyboardView, asrInput,
                    decodeManager, inputStatus, buttonStats, inputCallback, assistService);
            speechPanel.setSearchSugControl(searchSugControl);
            speechPanel.setComposer(settingsHolder);
            speechPanel.attachCommandInput(keyboardView.getSpeechPopup());
            speechPanel.setDoutuListener(keyboardView.getSymbolView());
            speechPanel.onStartInput(inputView.getEditorInfo());
        }
        if (speechPanel != null) {
            speechPanel.onStartInput(ei);
        }
    }

    /**
     * Pending what 1 and what 2 messages are dropped so UI work posted during the finished session
     * does not run afterwards.
     */
    public void onFinish() {
        if (noticeSettlePopup != null) {
            noticeSettlePopup.dismiss();
            noticeSettlePopup = null;
        }
        if (speechPanel != null) {
            speechPanel.resetDoutuState();
        }

        if (uiHandler != null) {
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(2);
        }
    }

    public void onWindowShown() {
        if (speechPanel != null) {
            speechPanel.clearSemanticState();
        }
    }

    // Leaves the edit panels by replaying the -1010 key.
    private void afterCommandHandled() {
        // The replayed -1010 goes back through handleCommand, which runs this method again, so the
        // replay repeats until mode 8 is neither 9 nor 10.
        int mode = inputStatus.getMode(8);
        if (mode == 9 || mode == 10) {
            CellLabel label = CellLabel.obtain();
            label.setCode(-1010);
            dispatchCommand(-1010, label.getValue(), label.getExtra());
            label.recycle();
        }
    }

    /**
     * Returns null without a service or manager, or when the menu list is empty. Otherwise it may
     * return an empty list. Items are marked previewed as they are collected, so each unpreviewed
     * image notice is returned once.
     */
    private List<NoticeItem> collectMenuNotices() {
        if (assistService == null) {
            return null;
        }
        NoticeManager noticeManager = assistService.getNoticeManager();
        if (noticeManager == null) {
            return null;
        }
        noticeManager.checkNoticeDataCntRealTime();
        // The logo highlight is moved onto the superscript controller before the list is read.
        if (noticeManager.isLogoHasHighLight()) {
            noticeManager.resetLogoHighLight();
            if (decodeManager != null) {
                SuperscriptController superscriptMode = decodeManager.getSuperscriptController();
                if (superscriptMode != null) {
                    superscriptMode.setEnabled(true);
                }
            }
        }
        List<NoticeItem> menuNoticeList = noticeManager.getMenuNoticeData();
        if (menuNoticeList == null || menuNoticeList.size() <= 0) {
            return null;
        }
        List<NoticeItem> itemList = new ArrayList<NoticeItem>();
        for (int i = 0; i < menuNoticeList.size(); ++i) {
            NoticeItem item = menuNoticeList.get(i);
            if (!item.isPreviewed() && item.isImageNotifyType()) {
                noticeManager.setMenuNoticePreviewed(item.getMsgId());
                itemList.add(item);
            }
        }
        return itemList;
    }

    /**
     * Only when running as an input method with a known editor package. The float flag is stored
     * per package and flipped together with the fullscreen mode.
     */
    private void toggleGameKeyboardMode() {
        if (context instanceof InputMethodService) {
            EditorInfo editorInfo = ((InputMethodService) context).getCurrentInputEditorInfo();
            String packageName = null;
            if (editorInfo != null) {
                packageName = editorInfo.packageName;
            }
            if (packageName == null) {
                return;
            }
            inputStatus.apply();
            inputStatus.reset();
            keyboardView.resetDisplay();
            if (CandidatePosition.isFullscreenMode()) {
                imeShow.showToastTip(R.string.toast_settings_game_keyboard_closed);
                keyboardSettings.setFloatAppEnabled(packageName, false);
                CandidatePosition.setFullscreenMode(false);
            } else {
                imeShow.showToastTip(R.string.toast_settings_game_keyboard_opened);
                keyboardSettings.setFloatAppEnabled(packageName, true);
                CandidatePosition.setFullscreenMode(true);
            }
            keyboardView.reloadKeyboard(true);
        }
    }

    private void toggleMagicKeyboard() {
        RunConfig.setIsMagicKeyboardSuperscriptShow(false);
        keyboardView.setFocusable(true);
        LogAgent.collectStatLog("1428", 1);
    }
}
