/*
 * Routes key actions from the input method's keyboard and panels to the right handler and records
 * usage statistics along the way. Keys come in through onKeyAction, onKeyEvent or
 * dispatchKeyEvent, and all three end in processAction. That method may send privacy-gated codes
 * to a confirmation dialog; otherwise it logs the code, forwards it to the assist handler, and
 * switches on the key type to call the candidate handler, the function-key handler, or the local
 * translate and expression-search helpers. The set... methods fill the shared collaborators and
 * pass most of them on to both handlers, so they must run before keys arrive. The expression
 * search manager and translate session are created lazily, and once present they are consulted
 * first by the text-commit, enter, delete and dismiss entry points.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.VibrateUtils;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.common.view.dialog.DialogUtils;
import com.iflytek.inputmethod.common.view.widget.Grid;
import com.iflytek.inputmethod.common.view.widget.GridGroup;
import com.iflytek.inputmethod.common.view.widget.interfaces.OnItemFocusChangeListener;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.logutil.NoticeLogUtils;
import com.iflytek.inputmethod.depend.input.biubiu.IBiuBiu;
import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.input.view.display.impl.TranslateView;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.plugin.view.PluginActivity;
import com.iflytek.inputmethod.plugin.view.PluginDetailActivity;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;

/**
 * Implements four listener interfaces, so this one instance receives key, touch, layout-size and
 * grid-focus callbacks.
 */
public class MenuStateController implements InputActionListener, KeyActionListener, SizeCallback, OnItemFocusChangeListener {

    /**
     * Set by setInputConnection and used to commit or clear text, to fetch the translate manager,
     * to refresh capitalization and to supply the context for vibration; processAction checks it
     * for null, but the translate, special-key and key-down paths call it directly.
     */
    private ImeConfig inputConnection;
    private SmartDecode smartDecoder;
    /**
     * Mode source read throughout: getMode(8) is the base mode tested by most branches, and
     * getMode(1), getMode(16) and getMode(4096), the layout and the orientation are also read.
     */
    private InputModeManager inputState;
    private ImeController keyEventDispatcher;
    /**
     * Set by setEngine; supplies the keyboard settings and the candidate view controller whose
     * input tracker is told about each key press and each committed text.
     */
    private SearchResultListener inputEngine;
    private AssistProcessService assistService;
    /**
     * Null until the first -9992 or -9993 special key creates it, then kept; while non-null it may
     * intercept codes in processAction and gets the first chance at committed text, enter and
     * delete keys.
     */
    private ExpressionSearchManager quickInputPanel;
    /**
     * Package-visible; obtained lazily from inputConnection either by the -9988 toggle or by
     * onStartInput when translation is already on. The text, dismiss and getTranslateText paths
     * act on it only in state 1, the state the -9988 toggle sets when it opens translation.
     */
    TranslateModeManager translateSession;
    private InputViewHandler viewManager;
    private IImeShow imeShow;
    /**
     * Built from assistService on the first forwarded action unless setAssistHandler supplied one
     * first.
     */
    private NetEngineHandler2 assistHandler;
    private MusicKeyboardController keyboardView;
    private Context context;
    private InputKeyHandler candidateManager;
    private FunctionKeyHandler keyEventHandler;

    /**
     * Only the keyboard and the two handlers are fixed here; most key paths also dereference
     * collaborators that arrive later through the setters, so those must be called before input
     * starts.
     */
    public MenuStateController(Context context, MusicKeyboardController keyboard,
                               InputKeyHandler key, FunctionKeyHandler func) {
        this.keyboardView = keyboard;
        // Keeps the application context, so the controller does not hold a shorter-lived context
        // passed by the caller.
        this.context = context.getApplicationContext();
        this.candidateManager = key;
        this.keyEventHandler = func;
    }

    /**
     * The same logger proxy goes to both handlers, as session tracker for one and as input
     * callback for the other.
     */
    public void bindSource(InputLoggerProxy logInfo) {
        this.candidateManager.setSessionTracker(logInfo);
        this.keyEventHandler.setInputCallback(logInfo);
    }

    public void setSearchSugManager(ISearchSugManager manager) {
        this.candidateManager.setSearchSugManager(manager);
    }

    /**
     * Asks the candidate handler for search suggestions with the fixed argument 2 and null for the
     * other two arguments.
     */
    public void requestSearchSug() {
        this.candidateManager.startSearchSugRequest(2, null, null);
    }

    /**
     * Location -1 means the key carries no position, so logLayoutState ignores it and
     * chooseCandidate receives -1.
     */
    @Override
    public boolean onKeyAction(CellLabel actionCode) {
        return processAction(actionCode, -1);
    }

    /**
     * Returns whether the action was handled. The result becomes true after logging, so a code the
     * expression search manager intercepts reports true without reaching the type switch or the
     * dispatcher. Case 22 with param -1 and case 24 in a matching mode return directly and skip
     * keyEventDispatcher.handleKeyEvent; every other case falls through to that call.
     */
    public boolean processAction(CellLabel key, int location) {
        boolean result = false;
        // When keyEventDispatcher is set it must be an InputAlertManager; this cast runs before
        // the null check, so it applies to every call.
        InputAlertManager virtualKeySender = (InputAlertManager) keyEventDispatcher;
        if (key == null) {
            return false;
        }

        // 隐私约定相关处理
        if (PrivacyAuthManager.containsValue(key.getCode())) {
            // The copy is built from type, code, param and data only; text, coordinates and extra
            // are not passed on. Returning true here skips logging and dispatch, and
            // AuthAcceptListener holds this controller and the copy for when the user answers.
            CellLabel cellLabel = CellLabel.create(key.getType(),
                key.getCode(), key.getParam(), key.getData());
            Dialog dialog = PrivacyAuthManager.createSecondDialog(context, new AuthAcceptListener(this, cellLabel));
            virtualKeySender.getImeShow().showDialog(dialog);
            return true;
        }

        if (inputConnection != null) {
            // Runs for every action that gets past the privacy check, before any handler sees the
            // key.
            inputConnection.commitModify();
        }

        // Codes -2 and -1095 are logged even when the key is not marked loggable, while the three
        // calls below run for every key.
        if (key.isLoggable() || key.getCode() == -2 ||
                key.getCode() == -1095) {
            logEvent(key.getCode(), key.getData());
        }
        logPluginEvent(key.getCode(), key.getData());
        forwardToAssist(key.getCode(), key.getData());
        logLayoutState(location);

        result = true;
        int type = key.getType();
        // When the expression search manager claims the code, the switch and the dispatcher call
        // are both skipped and the method returns true.
        if(quickInputPanel == null || !quickInputPanel.shouldIntercept(key.getCode())) {
            // Two codes override the key's declared type: -9988 is sent to the translate branch
            // (29) and -9993 to the special-key branch (18), whatever type the key carries.
            if (key.getCode() == -9988) {
                type = 29;
            }

            if (key.getCode() == -9993) {
                type = 18;
            }

            switch (type) {
                case 0:
                case 6:
                    result = candidateManager.handleSymbolInput(key.getText(), key.getParam(), key.getExtra());
                    break;
                case 19:
                    result = commitCharAt(key);
                    break;
                case 1:
                    result = candidateManager.handleTextCommit(key.getText(), true, key.getExtra());
                    break;
                case 2:
                    result = candidateManager.handleKeyInput(key.getCode(), key.getX(), key.getY(), key.getExtra());
                    break;
                case 3:
                // Order matters: applyPostCommitHint may dispatch -1066 first. A key that
                // viewManager reports as special is then rewritten to -1366 when the base mode is
                // 5 and to -1010 otherwise (base mode 7 gives -1010). Any other key is offered to
                // the email matcher before the plain dispatch.
                case 14:
                    applyPostCommitHint(key);
                    if (viewManager != null && viewManager.isSpecialKey(key.getCode())) {
                        int handleCode = inputState.getMode(8) == 5 ? -1366 : -1010;
                        result = keyEventHandler.dispatchCommand(handleCode, key.getParam(), key.getData());
                        break;
                    }
                    if (handleEmailMatch(key)) {
                        result = true;
                        break;
                    }
                    result = keyEventHandler.dispatchCommand(key.getCode(), key.getParam(), key.getData());
                    break;
                case 10:
                    result = candidateManager.onCandidateLongClick(key.getParam());
                    break;
                case 18:
                    result = handleSpecialKey(key.getCode(), key.getData());
                    break;
                case 4:
                    // Only this branch uses location, passing it along with the candidate index
                    // held in param.
                    result = candidateManager.chooseCandidate(key.getParam(), location);
                    break;
                case 13: //空操作
                    result = true;
                    break;
                case 5:
                    result = candidateManager.chooseCombination(key.getParam());
                    break;
                case 7:
                    // Data must be an EmojiSupportInfo here and an EmojiConfigItem in case 8, or
                    // the cast throws ClassCastException.
                    result = candidateManager.dispatchEmuEvent((EmojiSupportInfo) key.getData(), key.getParam());
                    break;
                case 8:
                    result = keyEventHandler.handleEmojiItem((EmojiConfigItem) key.getData());
                    break;
                case 11:
                    result = candidateManager.handleGestureEvent(key);
                    break;
                case 12:
                    result = keyEventHandler.handleExpressionKey(key);
                    break;
                case 15:
                    // Types 15 and 28 also let the email matcher consume the key first; type 15
                    // then goes to symbol handling and type 28 to the generic command dispatch.
                    if (handleEmailMatch(key)) {
                        result = true;
                        break;
                    }
                    result = keyEventHandler.handleSymbolKey(key);
                    break;
                case 28:
                    if (handleEmailMatch(key)) {
                        result = true;
                        break;
                    }
                    result = keyEventHandler.dispatchCommand(key.getCode(), key.getParam(), key.getData());
                    break;
                case 16:
                    result = candidateManager.commitSuggestion(key.getExtra());
                    break;
                case 17:
                    result = candidateManager.clearSearchSugCandidates();
                    break;
                case 22:
                    int param = key.getParam();
                    // Param -1 opens the input panel with the current expression search manager,
                    // which may still be null, records a stat and returns false at once, so the
                    // dispatcher never hears about this key.
                    if (param == -1) {
                        keyEventHandler.onInputPanelOpen(quickInputPanel);
                        LogAgent.collectStatLog("1366", 1);
                        return false;
                    }

                    result = keyEventHandler.onKeyPress(param);
                    break;
                case 23:
                    keyEventHandler.onPanelClosed();
                    result = false;
                    break;
                case 24:
                    int gestureParam = key.getParam();
                    // Only in base modes 5, 7, 0, 4 and 3 is the param handed to onKeyPress, and
                    // that result is returned directly, which again skips the dispatcher; in other
                    // modes the case falls through with false.
                    if (inputState.getMode(8) == 5
                            || inputState.getMode(8) == 7
                            || inputState.getMode(8) == 0
                            || inputState.getMode(8) == 4
                            || inputState.getMode(8) == 3) {
                        return keyEventHandler.onKeyPress(gestureParam);
                    }
                    result = false;
                    break;
                case 25:
                    // Statistics only: param 1 always counts, and param 2 counts only in base
                    // modes 0 or 7; the result is false either way.
                    if (key.getParam() == 1) {
                        LogAgent.collectStatLog("1367", 1);
                    } else if (key.getParam() == 2
                            && (inputState.getMode(8) == 0
                            || inputState.getMode(8) == 7)) {
                        LogAgent.collectStatLog("1368", 1);
                    }
                    result = false;
                    break;
                case 26:
                    int guideType = key.getParam();
                    // Counted only while the long-press guide has not been shown, for guide type
                    // 0, in portrait and in base mode 0; the result is always false.
                    if (!RunConfig.isEditLongpressGuideShown()
                            && guideType == 0
                            && !inputState.isLandscape()
                            && inputState.getMode(8) == 0) {
                        LogAgent.collectStatLog("1369", 1);
                    }
                    result = false;
                    break;
                case 27:
                    result = candidateManager.onSearchSugInput(key);
                    break;
                case 29:
                    // A false result from handleTranslateAction still sends the code to the
                    // function-key handler, while the method's own result stays false. This
                    // happens for the -9988 toggle when translation is enabled, for -9986, and for
                    // unknown codes.
                    result = handleTranslateAction(key);
                    if (!result) {
                        keyEventHandler.dispatchCommand(key.getCode(), key.getParam(), key.getData());
                    }
                    break;
                case 30:
                    result = candidateManager.handleSmartCard(key);
                    break;
                case -1:
                    result = false;
                    break;
                default:
                    result = false;
                    break;
            }
            // Reached by every case except the two early returns, whatever result the case
            // produced.
            keyEventDispatcher.handleKeyEvent(key);
        }
        return result;
    }

    /**
     * Dispatches command -1066 with the key's param and data only when all three checks pass: the
     * code is a local error code or one of -2, -1009 and -1010; input is active; and getMode(4096)
     * is 0. For example, -1010 with active input and that mode at 0 dispatches the command, while
     * the same code with inactive input does nothing.
     */
    private void applyPostCommitHint(CellLabel key) {
        if (!(ResultCodes.isLocalErrorCode(key.getCode()) || key.getCode() == -2 || key.getCode() == -1009 || key.getCode() == -1010)) {
            return;
        }
        if (!inputState.isInputActive()) {
            return;
        }
        if (inputState.getMode(4096) != 0) {
            return;
        }
        keyEventHandler.dispatchCommand(-1066, key.getParam(), key.getData());
    }

    /**
     * Sends the single character at index param of the key's text to the decoder. Null text or an
     * index outside 0..length-1 returns false; for text "abc", param 2 inputs "c" and param 3
     * returns false.
     */
    private boolean commitCharAt(CellLabel key) {
        String str = key.getText();
        int index = key.getParam();
        boolean result = false;
        if (str != null && index >= 0 && index < str.length()) {
            char currentChar = str.charAt(index);
            smartDecoder.inputText(String.valueOf(currentChar), 0, 0);
            result = true;
        }
        return result;
    }

    /**
     * Always returns true, so processAction reports every type-18 key as handled. Codes -9992 and
     * -9993 create the expression search manager on first use from the current inputState,
     * viewManager, smartDecoder and imeShow, so those must already be set.
     */
    private boolean handleSpecialKey(int key, Object param) {
        switch (key) {
            case -9991:
                if (quickInputPanel != null) {
                    quickInputPanel.trySearch();
                }
                break;
            case -9992:
                if (quickInputPanel == null) {
                    quickInputPanel = new ExpressionSearchManager(context, inputState,
                            viewManager, smartDecoder, imeShow);
                }
                // Code -9992 restores panel 1 and clears candidates, which needs inputConnection
                // to be bound.
                quickInputPanel.restorePannel(1);
                inputConnection.clearCandidate();
                break;
            case -9993:
                if (quickInputPanel == null) {
                    quickInputPanel = new ExpressionSearchManager(context, inputState,
                            viewManager, smartDecoder, imeShow);
                }
                // Code -9993 switches to panel 1 with sub-mode 2 and focuses view 1 as a search
                // bar when that view exists.
                quickInputPanel.switchPannelWithSubMode(1, 2);
                SearchBarView searchBar = (SearchBarView) viewManager.getViewById(1);
                if (searchBar != null) {
                    searchBar.focusInput();
                }
                break;
            case -1010:
                // a panel's back (the expression panel's): the keys again
                if (inputState != null) {
                    inputState.clearAll();
                }
                break;
            default:
                // 其余按键只记录统计日志，参数为日志编号
                String logId = (String) param;
                LogAgent.collectStatLog(logId, 1);
                break;
        }
        return true;
    }

    /**
     * Covers codes -9990 to -9986 and returns true only where nothing further should run, because
     * processAction dispatches the code to the function-key handler whenever this returns false.
     */
    private boolean handleTranslateAction(CellLabel key) {
        boolean result = false;

        switch (key.getCode()) {
            // Clears the source text, calls commit(false), then appends the data's string in
            // parentheses when data is present; data "hola" commits " (hola)". The result is true
            // even when no session exists, so the fallback dispatch is skipped.
            case -9990://结束翻译
                if (translateSession != null) {
                    translateSession.clearSourceText();
                    Object cand = key.getData();
                    inputConnection.commit(false);
                    if (cand != null) {
                        String text = cand.toString();
                        inputConnection.commitText(" (" + text + ")");
                    }
                    inputConnection.clearCandidate();
                }
                result = true;
                break;
            case -9989:// 翻译语言设置
                // Shows a single-choice dialog preselected with the stored translate mode;
                // TranslateModeListener receives the user's choice.
                Dialog dialog = DialogUtils.createSingleChoiceDialog(context, context
                                .getResources().getString(R.string.text_translate_mode_title),
                        R.array.text_translate_mode,
                        Settings.getTranslateMode(), new TranslateModeListener(this));

                imeShow.showDialog(dialog, true);
                result = true;
                break;
            case -9988://设置翻译开关
                // While the translate feature is disabled in settings, this opens the detail
                // screen of the text-translate plugin instead of toggling. CLEAR_TOP together with
                // SINGLE_TOP reuses an instance of that activity already in the task instead of
                // stacking a new one.
                if (!Settings.isTextTranslateEnabled()) {
                    Intent intent = new Intent(context, PluginDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    PluginItem plugin = PluginActivity.buildTextTranslatePlugin(context.getResources());

                    Bundle default_bundle = new Bundle();
                    default_bundle.putParcelable(PluginDetailActivity.PLUGIN_SUMMARY,
                            plugin.getLocalData() != null ? plugin.getLocalData().getSummary() : null);
                    default_bundle.putInt(PluginDetailActivity.PLUGIN_SHOW_STATE, plugin.getState());
                    default_bundle.putBoolean(PluginDetailActivity.PLUGIN_IS_LOCAL, plugin.isLocal());
                    default_bundle.putBoolean(PluginDetailActivity.PLUGIN_IS_UPDATE, plugin.isUpdated());
                    default_bundle.putParcelable(PluginDetailActivity.PLUGIN_UPDATE_INFO, plugin.getNetSummary());

                    intent.putExtra(PluginDetailActivity.KEY_PLUGIN_PACKAGE,
                            plugin.getSummary().getPluginId());
                    intent.putExtra("key_view_type", "DetailView");
                    intent.putExtra(PluginDetailActivity.PLUGIN_DEFAULT_BUNDLE, default_bundle);
                    imeShow.launchActivity(intent);
                    result = true;
                } else {
                    // Binds the translate session on first use and shares it with viewManager so
                    // both see the same instance.
                    if (translateSession == null) {
                        translateSession = inputConnection.getTranslateManager();
                        viewManager.setTranslateManager(translateSession);
                    }

                    // Toggles on whether translate view 2 is shown. Closing sets state 2, clears
                    // and commits the text, restores the panel and turns the setting off; opening
                    // switches to the panel, sets state 1, enables the view and turns the setting
                    // on. The result is false in both cases, so processAction also dispatches
                    // -9988.
                    if (translateSession.isViewShown(2)) {
                        imeShow.showToastTip(R.string.toast_settings_translate_closed);
                        translateSession.setState(2);
                        translateSession.clearSourceText();
                        inputConnection.commit(true);
                        translateSession.restorePannel(2);
                        Settings.setTextTranslateOn(false);
                        StatLogger.log("FT71005");
                    } else {
                        imeShow.showToastTip(R.string.toast_settings_translate_opened);
                        translateSession.switchPannel(2);
                        translateSession.setState(1);
                        TranslateView translateView = (TranslateView) viewManager.getViewById(2);
                        if (translateView != null) {
                            translateView.setTranslateViewEnabled(true);
                        }
                        Settings.setTextTranslateOn(true);

                        StatLogger.log("FT71002");
                    }
                    result = false;
                }
                break;
            case -9987://翻译上屏
                // Commits the current translation from view 2 when that view exists, then returns
                // whatever the function-key handler does with the same code.
                TranslateView translateView = (TranslateView) viewManager.getViewById(2);
                if (translateView != null) {
                    translateView.commitTranslation(false);
                }
                result = keyEventHandler.dispatchCommand(key.getCode(), key.getParam(), key.getData());
                break;
            case -9986:
                // Restores panel 2 but leaves the result false, so the code is dispatched as well.
                if (translateSession != null) {
                    translateSession.restorePannel(2);
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 处理是否需要邮箱匹配功能 返回true表示已经处理，不需要后续处理 false表示未处理 需要自行处理
     */
    private boolean handleEmailMatch(CellLabel key) {
        boolean result = false;
        int baseMode = inputState.getMode(8);
        if (inputState.getMode(1) == 2 && baseMode == 7
                && smartDecoder != null
                && smartDecoder.getEmailCommitCallBack() != null) {
            result = smartDecoder.getEmailCommitCallBack().handleMatchEmailFun(key.getCode());
        }
        return result;
    }

    /**
     * Each new connection also gives the keyboard to the function-key handler as its sound
     * settings.
     */
    public void setInputConnection(ImeConfig connection) {
        this.inputConnection = connection;
        this.candidateManager.setInputConnection(connection);
        this.keyEventHandler.setInputView(connection);
        this.keyEventHandler.setSoundSettings(keyboardView);
    }

    /**
     * Shares the decoder with both handlers; the email-match, char-commit, handwriting and delete
     * paths also read it from this field.
     */
    public void setSmartDecoder(SmartDecode decoder) {
        this.smartDecoder = decoder;
        this.candidateManager.bindSmartDecode(decoder);
        this.keyEventHandler.setSmartDecoder(decoder);
    }

    public void setOutputListener(ClipBoardImpl clipboardManager) {
        this.keyEventHandler.setClipBoardManager(clipboardManager);
    }

    public void setBiuBiu(IBiuBiu biuBiuManager) {
        this.keyEventHandler.setBiuBiuManager(biuBiuManager);
    }

    public void setAsrInput(AsrInput asrInput) {
        this.keyEventHandler.setAsrInput(asrInput);
    }

    /**
     * The stored service is used only when forwardToAssist first builds the assist handler, so a
     * service set after that handler exists does not reach it.
     */
    public void setAssistService(AssistProcessService assistService) {
        this.assistService = assistService;
        this.keyEventHandler.setAssistService(assistService);
        this.candidateManager.setAssistService(assistService);
    }

    public void setContactManager(IRemoteContactManager contactManager) {
        this.keyEventHandler.setRemoteContactManager(contactManager);
        this.candidateManager.setContactManager(contactManager);
    }

    public void setKeyboardListener(MainViewHost listener) {
        this.candidateManager.setCandidatePanel(listener);
        this.keyEventHandler.setCandidateManager(listener);
    }

    /**
     * Besides sharing the engine with both handlers, registers the keyboard and, when the engine
     * has a candidate view controller, makes the keyboard its skin listener.
     */
    public void setEngine(SearchResultListener engine) {
        this.inputEngine = engine;
        this.candidateManager.setCandidateManager(inputEngine);
        this.keyEventHandler.setDecodeManager(inputEngine);

        keyboardView.register();
        CandidateViewController c = inputEngine.getCandidateViewController();
        if (c != null) {
            c.setSkinListener(keyboardView);
        }
    }

    public void setInputState(InputModeManager state) {
        this.inputState = state;
        this.candidateManager.setInputState(state);
        this.keyEventHandler.setInputStatus(state);
    }

    /**
     * The candidate handler is null here only if the constructor received null.
     */
    public void setDispatcher(ImeController manager) {
        this.keyEventDispatcher = manager;
        if (this.candidateManager != null) {
            this.candidateManager.setEngineStatusProvider(manager);
        }
    }

    /**
     * The writing area is set first. In landscape outside fullscreen, the recognition manner is
     * then fixed at 8192 + 1 = 8193; otherwise the value from settings is used.
     */
    @Override
    public void setWritingArea(int left, int top, int right, int bottom) {
        smartDecoder.setWritingArea(left, top, right, bottom);

        if (inputState.isLandscape() && !CandidatePosition.isFullscreenMode()) {
            int recogManner = 8192 + 1;
            smartDecoder.setRecogManner(recogManner);
        } else {
            smartDecoder.setRecogManner(Settings.getHcrRecgMannerForEngine());
        }
    }

    @Override
    public boolean onTouch(int x, int y, int action) {
        // the handler takes the action first
        return candidateManager.handleTouchPoint(action, x, y);
    }

    /**
     * After the candidate handler receives the new geometry, English capitalization is refreshed
     * if a connection is bound.
     */
    @Override
    public void setKeyPositions(int candidateHeight,
                                 int topMargin, int leftPadding,
            int rightPadding, int bottomPadding, int keyboardWidth, int keyboardHeight, int layoutMode) {
        candidateManager.setKeyboardLayout(candidateHeight, topMargin,
                leftPadding, rightPadding, bottomPadding, keyboardWidth, keyboardHeight, layoutMode);
        if (inputConnection != null) {
            inputConnection.updateEnglishCapitalize();
        }
    }

    /**
     * Press feedback runs in this order: sound, vibration at the engine's configured duration,
     * decoder delete(1) for code -1007, then the input tracker's onKey with displayX. onKeyUp
     * sends delete(2) for the same code, so the two calls bracket one press.
     */
    @Override
    public void onKeyDown(int primaryCode, int displayX) {
        // 朗读模式下不播放按键音
        if (!DecodeResultHandler.isCursorCheckEnabled(context)) {
            keyboardView.playKey(primaryCode, displayX);
        }

        int vibrateLevel = inputEngine.getKeyboardSettings().getVibrateDuration();
        // Uses the connection's context rather than the stored one, so a connection must be bound
        // before any key is pressed.
        VibrateUtils.vibrateKeyDown(inputConnection.getContext(), primaryCode, vibrateLevel);

        if(primaryCode == -1007){
            smartDecoder.delete(1);
        }

        inputEngine.getCandidateViewController().getInputTracker().onKey(displayX);
    }

    @Override
    public void onKeyUp(int primaryCode) {
        if(primaryCode == -1007){
            smartDecoder.delete(2);
        }
    }

    /**
     * Both key-event entry points end in processAction; this one passes location -1.
     */
    @Override
    public boolean onKeyEvent(CellLabel key) {
        return dispatchKeyEvent(key, -1);
    }

    @Override
    public boolean dispatchKeyEvent(CellLabel key, int location) {
        return processAction(key, location);
    }

    /**
     * Answered entirely by the function-key handler.
     */
    @Override
    public int queryState(int taskType) {
        return keyEventHandler.takeInputStatus(taskType);
    }

    public void setImeShow(IImeShow imeShow) {
        this.imeShow = imeShow;
        this.candidateManager.setImeShow(imeShow);
        this.keyEventHandler.setImeShow(imeShow);
    }

    /**
     * Saves the user's email suffix when an email callback exists, then dismisses search
     * suggestions and finishes the function-key handler, in that order.
     */
    public void onPanelDismiss() {
        if (smartDecoder != null
                && smartDecoder.getEmailCommitCallBack() != null) {
            smartDecoder.getEmailCommitCallBack().saveUserEmailSuffix();
        }
        candidateManager.dismissSearchSug();
        keyEventHandler.onFinish();
    }

    /**
     * Only grid items of type 12 move decoder focus, and the item's position is used as the
     * candidate index.
     */
    @Override
    public void onItemFocus(GridGroup group, Grid item, int position) {
        if (item == null || item.getType() != 12) {
            return;
        }
        smartDecoder.focusCandidateWord(position);
    }

    /**
     * The debug line is written only when debug logging is on, but the stat is always collected
     * with the given value.
     */
    private void logKeyValue(String logKey, int value) {
        if (Logging.isDebugLogging()) {
            Logging.d("MenuStateLogCollect", "key :" + logKey + " , value = " + value);
        }
        LogAgent.collectStatLog(logKey, value);
    }

    /**
     * Maps action codes to stat or op logs. Codes -2043 and -2044 share one stat, while -1014 and
     * -1015 count only in base modes 1 or 8.
     */
    private void logEvent(int eventCode, Object eventData) {
        switch (eventCode) {
            case -9996:
                // For -9996 the data must be a TypedEvent whose data is a NoticeItem; a null or
                // different payload throws.
                logNoticeClick((NoticeItem) (((TypedEvent) eventData).data));
                break;
            case -19:
                LogAgent.collectStatLog("1013", 1);
                break;
            case -58:
                LogAgent.collectOpLog("FT14001", null, "oplog_rt");
                break;
            case -1011:
                LogAgent.collectStatLog("1115", 1);
                break;
            case -1022:
                LogAgent.collectStatLog("1116", 1);
                break;
            case -1095:
                LogAgent.collectStatLog("1130", 1);
                break;
            case -1322:
                LogAgent.collectStatLog("1137", 1);
                break;
            case -2043:
                LogAgent.collectStatLog("1114", 1);
                break;
            case -2044:
                LogAgent.collectStatLog("1114", 1);
                break;
            case -2:
                LogAgent.collectStatLog("1012", 1);
                break;
            case -1015:
                if (inputState.getMode(8) == 1
                        || inputState.getMode(8) == 8) {
                    LogAgent.collectStatLog("1168", 1);
                }
                break;
            case -1014:
                if (inputState.getMode(8) == 1
                        || inputState.getMode(8) == 8) {
                    LogAgent.collectStatLog("1167", 1);
                }
                break;
            case -1046:
                LogAgent.collectStatLog("1146", 1);
                break;
            case -1064:
                LogAgent.collectStatLog("1014", 1);
                break;
            case -1326:
                LogAgent.collectStatLog("1140", 1);
                break;
            case -1327:
                LogAgent.collectStatLog("1141", 1);
                break;
            case -1328:
                LogAgent.collectStatLog("1143", 1);
                break;
            case -1330:
                LogAgent.collectStatLog("1144", 1);
                break;
            case -1333:
                LogAgent.collectStatLog("1148", 1);
                break;
            case -1324:
                LogAgent.collectStatLog("1138", 1);
                break;
            case -1334:
                LogAgent.collectStatLog("1149", 1);
                break;
            case -1325:
                LogAgent.collectStatLog("1139", 1);
                break;
            case -1302:
                LogAgent.collectStatLog("1147", 1);
                break;
            case -1045:
                LogAgent.collectStatLog("1015", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Runs for every action, loggable or not. Some stats are shared: -22 and the clipboard plugin
     * name both log 1296, and -68 and the self-phrase name both log 1385.
     */
    private void logPluginEvent(int eventCode, Object eventData) {
        switch (eventCode) {
            case -58:
                logKeyValue("1294", 1);
                break;
            case -54:
                logKeyValue("1307", 1);
                break;
            case -63:
                logKeyValue("1384", 1);
                break;
            case -17:
                logKeyValue("1292", 1);
                break;
            case -13:
                logKeyValue("1290", 1);
                break;
            case -45:
                // The plugin is identified by comparing its name with localized menu strings, so
                // the match follows the current resources; a name that matches none of them is not
                // counted.
                if (eventData != null) {
                    PluginHolder ll = (PluginHolder) ((TypedEvent) eventData).data;
                    if ((ll != null)
                            && (ll.getSummary() != null)
                            && (ll.getSummary().getPluginName() != null)) {
                        String pluginName = ll.getSummary().getPluginName();
                        if (pluginName.equals(context.getResources().getString(R.string.menu_musickeyboard_text))) {
                            logKeyValue("1297", 1);
                        } else if (pluginName.equals(context.getResources().getString(R.string.menu_handwritesyn_text))) {
                            logKeyValue("1295", 1);
                        } else if (pluginName.equals(context.getResources().getString(R.string.menu_clipboard_text))) {
                            logKeyValue("1296", 1);
                        } else if (pluginName.equals(context.getResources().getString(R.string.menu_self_phrase))) {
                            logKeyValue("1385", 1);
                        }
                    }
                }
                break;
            case -43:
                logKeyValue("1293", 1);
                break;
            case -6:
                logKeyValue("1284", 1);
                break;
            case -10:
                logKeyValue("1286", 1);
                break;
            case -9:
                logKeyValue("1288", 1);
                break;
            case -4:
                logKeyValue("1306", 1);
                break;
            case -3:
                logKeyValue("1299", 1);
                break;
            case -23:
                logKeyValue("1285", 1);
                break;
            case -7:
                logKeyValue("1300", 1);
                break;
            case -59:
                logKeyValue("1291", 1);
                break;
            case -22:
                logKeyValue("1296", 1);
                break;
            case -40:
                logKeyValue("1310", 1);
                break;
            case -38:
                logKeyValue("1309", 1);
                break;
            case -36:
                logKeyValue("1308", 1);
                break;
            case -34:
                logKeyValue("1305", 1);
                break;
            case -41:
                logKeyValue("1320", 1);
                break;
            case -33:
                logKeyValue("1302", 1);
                break;
            case -32:
                logKeyValue("1301", 1);
                break;
            case -31:
                logKeyValue("1303", 1);
                break;
            case -21:
                logKeyValue("1304", 1);
                break;
            case -20:
                logKeyValue("1287", 1);
                break;
            case -42:
                logKeyValue("1298", 1);
                break;
            case -62:
                logKeyValue("1319", 1);
                break;
            case -56:
                logKeyValue("1289", 1);
                break;
            case -68:
                logKeyValue("1385", 1);
                break;
            case -69:
                logKeyValue("1431", 1);
                break;
            default:
                break;
        }
    }

    /**
     * For -16 the notice type picks the stat: 1004 and 1001 share one, 1014 counts only with
     * action 3010, and other types count nothing. A close op log with the message id is still
     * recorded for every -16 notice.
     */
    private void logNoticeClick(NoticeItem noticeItem) {
        switch (noticeItem.getKeyCode()) {
            case -14:
                LogAgent.collectStatLog("1075", 1);
                break;
            case -15:
                LogAgent.collectStatLog("1076", 1);
                break;
            case -16:
                int typeId = noticeItem.getTypeId();
                if (typeId == 1004
                        || typeId == 1001) {
                    LogAgent.collectStatLog("1073", 1);
                } else if (typeId == 1009) {
                    LogAgent.collectStatLog("1074", 1);
                } else if (typeId == 1005) {
                    LogAgent.collectStatLog("1077", 1);
                } else if (typeId == 1014
                        && noticeItem.getActionId() == 3010) {
                    LogAgent.collectStatLog("1083", 1);
                }
                LogAgent.collectOpLog(null, NoticeLogUtils.getNoticeCloseLog(noticeItem.getMsgId()), "oplog_settle");
                break;
            case -35:
                LogAgent.collectStatLog("1085", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Called for every action that passes the privacy check, with getMode(16) as extra context, so
     * inputState must be set by then.
     */
    private void forwardToAssist(int code, Object param) {
        if (assistHandler == null) {
            assistHandler = new NetEngineHandler2(assistService);
        }

        assistHandler.postToolEvent(code, param, inputState.getMode(16));
    }

    private void logLayoutState(int location) {
        // Counts layout use only for location 3 and run-config layout ID 1; layouts 0, 1 and 17
        // each have their own stat, and other layouts have none.
        if (location != 3 || inputState == null || RunConfig.getLayoutID() != 1) {
            return;
        }

        switch (inputState.getLayout()) {
            case 0:
                LogAgent.collectStatLog("1332", 1);
                break;
            case 1:
                LogAgent.collectStatLog("1334", 1);
                break;
            case 17:
                LogAgent.collectStatLog("1335", 1);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the index from the candidate handler's composition buffer.
     */
    @Override
    public int getCandidateIndex() {
        return candidateManager.getCompositionBuffer().getIndex();
    }

    @Override
    public void logFeatureUse() {
        LogAgent.collectStatLog("1259", 1);
    }

    /**
     * Sends command -1064 with param 0 and no data, and does nothing while no function-key handler
     * exists.
     */
    public void onComposingChanged() {
        if (keyEventHandler != null) {
            keyEventHandler.dispatchCommand(-1064, 0, null);
        }
    }

    @Override
    public void onDictStatusChange(boolean isActive) {
        if (smartDecoder != null) {
            smartDecoder.updateDictStatus(1, isActive);
        }
    }

    @Override
    public void onSelectionChange(int start, int end) {
        if (keyEventHandler != null) {
            keyEventHandler.notifyCandidateSelected(start, end);
        }
    }

    public void flushState() {
        if (keyEventHandler != null) {
            keyEventHandler.onWindowShown();
        }
    }

    /**
     * In mode 6, the source text of translate view 2 is cleared first, logging the translate mode
     * when a session exists. Every mode then forwards all values to the function-key handler.
     */
    public void onInputViewChange(int mode, int row, int column,
            int goalType, int thirdRowKey, int inputType, int cursorOffset) {
        if (mode == 6) {
            TranslateView translationView = (TranslateView) viewManager.getViewById(2);
            if (translationView != null) {
                if (translateSession != null) {
                    translateSession.logTranslateMode();
                }
                translationView.clearSourceText();
            }
        }
        keyEventHandler.onUpdateSelection(mode, row, column, goalType, thirdRowKey,
                inputType, cursorOffset);
    }

    /**
     * Returns the source text only while the session is in state 1; otherwise null.
     */
    public String getTranslateText() {
        if (translateSession != null && translateSession.getState() == 1) {
            return translateSession.getSourceText();
        }
        return null;
    }

    /**
     * The expression search manager gets the text first. The translate session sees it only if the
     * manager did not take it and the session is in state 1, and false means neither consumed it.
     */
    public boolean handleCommitText(String target, boolean b) {
        boolean result = false;
        if (quickInputPanel != null) {
            result = quickInputPanel.updateComposition(target, b);
        }

        if (!result && translateSession != null && translateSession.getState() == 1) {
            result = translateSession.updateSourceText(target, b);
        }
        return result;
    }

    /**
     * Hides suggestions first and records the text in the input tracker whether or not a panel
     * took it; the returned flag reports only whether the search manager or the translate session
     * consumed the text.
     */
    public boolean commitTextWithLog(String text) {
        boolean result = false;

        if (keyEventHandler != null) {
            keyEventHandler.hideSugPanel();
        }

        if (quickInputPanel != null) {
            result = quickInputPanel.commitText(text);
        }

        if (!result && translateSession != null && translateSession.getState() == 1) {
            result = translateSession.commitTranslation(text);
        }
        inputEngine.getCandidateViewController().getInputTracker().onText(text);
        return result;
    }

    /**
     * Clears at most one thing, by priority: the search manager's composition if panel 1 is shown,
     * otherwise the translate source text if view 2 is shown in state 1. Returns false when
     * neither applies.
     */
    public boolean dismissPopup() {
        boolean bProcessed = true;
        if (quickInputPanel != null && quickInputPanel.isViewShown(1)) {
            quickInputPanel.clearComposition();
        } else if (translateSession != null && translateSession.isViewShown(2)
                && translateSession.getState() == 1) {
            translateSession.clearSourceText();
        } else {
            bProcessed = false;
        }
        return bProcessed;
    }

    /**
     * Passes the editor info on, then binds a translate session when the setting is on and none is
     * bound yet, so an already bound session is kept. That branch needs inputConnection and
     * viewManager to be set.
     */
    public void onStartInput(EditorInfo info) {
        keyEventHandler.setEditorInfo(info);
        //翻译键盘相关状态更新
        if (inputState != null && Settings.isTextTranslateOn() && translateSession == null) {
            translateSession = inputConnection.getTranslateManager();
            viewManager.setTranslateManager(translateSession);
        }
    }

    /**
     * Resets the session and closes view 2 when it exists; does nothing before a session has been
     * bound.
     */
    public void hideTranslate() {
        if (translateSession != null) {
            translateSession.reset();
            TranslateView translationView = (TranslateView) viewManager.getViewById(2);
            if (translationView != null) {
                translationView.closeTranslate();
            }
        }
    }

    @Override
    public void setThemeListener(ExpressionController listener) {
        keyEventHandler.setExpressionSwitcher(listener);
    }

    @Override
    public void setViewManager(InputViewHandler manager) {
        this.viewManager = manager;
    }

    /**
     * Replaces the assist handler; forwardToAssist builds its own only while this field is still
     * null.
     */
    public void setAssistHandler(NetEngineHandler2 assistHandler) {
        this.assistHandler = assistHandler;
    }

    /**
     * Only a newline is handled; suggestions are hidden for any character. The search manager's
     * trySearch goes first. If it declines while the translate session is typing in a shown view
     * 2, the enter is consumed: the translation is committed when finishing is enabled, otherwise
     * a wait toast is shown.
     */
    public boolean handleEnterKey(char key) {
        boolean result = false;

        if (keyEventHandler != null) {
            keyEventHandler.hideSugPanel();
        }

        if (key == '\n') {
            if (quickInputPanel != null) {
                result = quickInputPanel.trySearch();
            }

            if ((!result)
                    && (translateSession != null) && translateSession.isViewShown(2)
                    && translateSession.isTyping()) {
                TranslateView translationView = (TranslateView) viewManager.getViewById(2);
                if (translationView != null) {
                    if (translationView.isFinishEnabled()) {
                        translationView.commitTranslation(false);
                    } else {
                        ToastUtils.show(context, R.string.text_translate_please_wait_translate, false);
                    }
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Code 67 first asks the search manager to finish, then shares the path of the listed codes,
     * where the translate session decides only if nothing has claimed the key yet. Unlisted codes
     * return false, and suggestions are hidden for every code.
     */
    public boolean handleKeyCode(int keyCode) {
        boolean result = false;

        if (keyEventHandler != null) {
            keyEventHandler.hideSugPanel();
        }

        switch (keyCode) {
            case 67:
                if (quickInputPanel != null) {
                    result = quickInputPanel.finish();
                }
                // 继续交给翻译面板处理
            case 21:
            case 22:
            case 19:
            case 20:
            case -1039:
            case -1038:
            case -1037:
            case -1036:
            case -1032:
            case -1031:
            case -1029:
                if (!result && translateSession != null) {
                    result = translateSession.isTranslateKey(keyCode);
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Calls release on the function-key handler when one exists.
     */
    public void onKeyboardHidden() {
        if (keyEventHandler != null) {
            keyEventHandler.release();
        }
    }

    /**
     * These accessors return the live collaborator references held in the fields, not copies.
     */
    public InputModeManager getInputState() {
        return inputState;
    }

    public InputKeyHandler getCandidateManager() {
        return candidateManager;
    }

    public FunctionKeyHandler getKeyEventHandler() {
        return keyEventHandler;
    }

    public Context getContext() {
        return context;
    }

    public InputViewHandler getViewManager() {
        return viewManager;
    }

}
