/*
 * Routes speech-keyboard key codes and recognizer callbacks into panel, layout and text-commit
 * actions for the input method. isSupported maps each listed key code to a start, stop, finish,
 * cancel or guide action. Callbacks such as onStart, setBusy, reportError, onStop and onPause
 * update the tip texts and the 4096 state of InputModeManager, then call setKeyboardInfo so
 * listeners can re-read this object through its InputStateData getters. Recognized text is offered
 * first to a SpeechDoutuController and is committed through ImeConfig only when that controller
 * declines it. Closing is split: finishSpeech and onPause call resetPanel, which defers itself
 * through deferredStop while the doutu mode is 0 or 2 and runs once setVoiceState later reports 1
 * or 3.
 */
package app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.IntentUtils;
import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.settings.IAssistSettings;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;

public class SpeechInputController implements SpeechStateCallback, InputStateData {
    private static final String TAG = SpeechInputController.class.getSimpleName();
    private MainViewHost keyboardUi;
    private SearchResultListener eventBus;
    private InputModeManager stateManager;
    private AssistProcessService assistService;
    private KeyboardSettings translator;
    private InputModeConfig inputLanguage;
    private VipSpeechController speechPanel;
    /**
     * Set only by key -1116 when it starts speech. onResume consumes it by calling prepare on the
     * panel once; the other start paths clear it.
     */
    private boolean needsRefresh = false;
    /**
     * Holds -1 after resetState or showWaitingTip, 0 after showRecordingTip, and otherwise the
     * value last passed to setMode. stopSpeech(true) returns before cancelling while it is
     * negative.
     */
    private int speechStatus;
    private String tipText;
    private String secondaryText;
    private ImeConfig inputConnection;
    private IImeShow imeShow;
    private Context context;
    private boolean waitingResult;
    private String currentInput;
    private DecodeResultHandler callback;
    private boolean analyticsSent;
    /**
     * Cleared at the start of every isSupported call and set only by the finish paths that follow.
     * When set, resetPanel restores the layout on the speech keyboard instead of calling
     * closeSpeechPanel.
     */
    private boolean fromUserAction;
    /**
     * Speech language in effect before switchTranslateMode ran. onPause2 or resetPanel writes it
     * back when languageChanged is set.
     */
    private int savedMode;
    private boolean languageChanged;
    private boolean speechActive;
    /**
     * Set by resetPanel while the doutu mode is 0 or 2. setVoiceState clears it and reruns
     * resetPanel once the mode becomes 1 or 3.
     */
    private boolean deferredStop = false;
    /**
     * Set by key -1370, which restarts the panel with startWithMode(1). While it is set, onResume
     * re-sends popup action 0 and key -1080 dismisses the popup; several keys clear it.
     */
    private boolean speechToggleActive;
    private SpeechKeyboardPopup panelHelper;
    private SpeechDoutuController speechManager;

    public SpeechInputController(ImeConfig imeConfig, IImeShow imeShow, Context context, MainViewHost mainViewHost, SearchResultListener searchResultListener, InputModeManager inputModeManager, AssistProcessService assistProcessService, KeyboardSettings keyboardSettings, InputModeConfig inputModeConfig, VipSpeechController speechKeyboardController) {
        this.inputConnection = imeConfig;
        this.imeShow = imeShow;
        this.context = context;
        this.keyboardUi = mainViewHost;
        this.stateManager = inputModeManager;
        this.eventBus = searchResultListener;
        this.assistService = assistProcessService;
        this.translator = keyboardSettings;
        this.inputLanguage = inputModeConfig;
        this.speechPanel = speechKeyboardController;
        // The doutu controller gets this object as its callback, so its mode changes come back
        // through setVoiceState.
        this.speechManager = new SpeechDoutuController(context, searchResultListener, assistProcessService, imeShow, imeConfig, mainViewHost, this);
    }

    @Override
    public boolean isSupported(int keyCode) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "keyCode = " + keyCode);
        }
        // fromUserAction applies to one key event only; resetPanel reads it during the
        // finishSpeech call made from the same branch.
        this.fromUserAction = false;
        // Codes not listed fall to default and return false. Every listed code returns true even
        // when its branch does nothing, for example -1114 with no panel.
        boolean supported = true;
        switch (keyCode) {
            default: {
                supported = false;
                break;
            }
            // Switches to the language picked by the translate setting, then starts speech.
            case -9987: {
                this.switchTranslateMode();
                break;
            }
            // These three codes commit pending text and pause the panel after putting it in mode
            // 0.
            case -1111: 
            case -1120: 
            case -1119: {
                this.cancelAndReset();
                break;
            }
            case -1116: {
                this.speechToggleActive = false;
                this.needsRefresh = true;
                // Pressing -1116 while the speech keyboard is already showing finishes speech
                // instead of starting it. needsRefresh is cleared so that onResume does not
                // prepare the panel again.
                if (this.stateManager.isSpeechKeyboard()) {
                    StatLogger.log("FT25020", "d_click", "2");
                    this.fromUserAction = true;
                    this.needsRefresh = false;
                    this.finishSpeech(true);
                    break;
                }
                this.startSpeech();
                // A superscript state of 2 drops to 1 after a start; states 0 and 1 are left as
                // they are.
                if (RunConfig.getShowSpeechSettingSuperscript() != 2) break;
                RunConfig.setShowSpeechSettingSuperscript(1);
                break;
            }
            case -1114: {
                if (this.speechPanel == null) break;
                this.speechPanel.notifyEvent(3, null);
                break;
            }
            case -1113: {
                SpeechHelper2.openWirelessSettings(this.imeShow);
                break;
            }
            case -1112: {
                this.retryRecognition();
                break;
            }
            case -1124: {
                this.speechManager.disableMode(4);
                break;
            }
            case -1123: {
                this.handleVipGuideClose();
                break;
            }
            case -1122: {
                this.handleVipGuide();
                break;
            }
            case -1121: {
                // When the panel is active, -1121 enables offline speech; otherwise it passes
                // event 10 to the panel.
                if (this.speechPanel == null) break;
                if (this.speechPanel.isActive()) {
                    this.enableOfflineSpeech();
                    break;
                }
                if (this.speechPanel == null) break;
                this.speechPanel.notifyEvent(10, null);
                break;
            }
            case -1097: {
                if (this.speechPanel != null) {
                    this.speechPanel.notifyEvent(6, this.speechPanel != null ? this.speechPanel.getConfig() : null);
                }
                if (this.stateManager.isSpeechKeyboard()) {
                    StatLogger.log("FT25020", "d_click", "0");
                }
                // Opening the settings through -1097 lowers any positive superscript state to 0.
                if (RunConfig.getShowSpeechSettingSuperscript() <= 0) break;
                RunConfig.setShowSpeechSettingSuperscript(0);
                break;
            }
            case -1095: {
                if (this.speechPanel == null) break;
                // Event 1 is held back while the doutu mode is active.
                if (this.speechManager.isModeActive()) break;
                this.speechPanel.notifyEvent(1, null);
                break;
            }
            case -1081: {
                this.stopSpeech(false);
                break;
            }
            case -1080: {
                // The popup is dismissed only when the speech keyboard is showing and the toggle
                // set by -1370 is on.
                if (!this.stateManager.isSpeechKeyboard() || !this.speechToggleActive) break;
                this.speechToggleActive = false;
                if (this.panelHelper == null) break;
                this.panelHelper.dismiss();
                break;
            }
            case -1076: 
            case -1067: 
            case -1066: {
                // Only -1066 pressed off the speech keyboard logs a cancel. -1076 finishes without
                // clearing the stay-on-panel flag, while -1066 and -1067 clear it.
                if (keyCode == -1066 && !this.stateManager.isSpeechKeyboard()) {
                    StatLogger.log("FT25006", "d_cancel", "0");
                }
                if (this.callback != null) {
                    this.callback.onSpeechCancel();
                }
                this.finishSpeech(keyCode != -1076);
                break;
            }
            case -1075: {
                this.closeSpeechPanel();
                break;
            }
            // -1073 and -1065 both stop only while recording, then log d_end 1 or 0 respectively
            // when off the speech keyboard.
            case -1073: {
                this.stopSpeech(true);
                if (this.stateManager.isSpeechKeyboard()) break;
                StatLogger.log("FT25006", "d_end", "1");
                break;
            }
            case -1065: {
                this.stopSpeech(true);
                if (this.stateManager.isSpeechKeyboard()) break;
                StatLogger.log("FT25006", "d_end", "0");
                break;
            }
            case -1068: {
                if (this.speechPanel == null) break;
                this.speechPanel.notifyEvent(2, null);
                break;
            }
            case -1371: {
                this.speechToggleActive = false;
                // When the 4096 state is already 0, -1371 stops recording. Otherwise it sets that
                // state to 0, commits pending text and restarts the panel in mode 0.
                if (this.stateManager.getState(4096) == 0) {
                    this.stopSpeech(true);
                    break;
                }
                this.stateManager.setState(4096, 0);
                this.stateManager.applyState();
                if (this.speechPanel == null) break;
                this.commitPendingText();
                this.speechPanel.startWithMode(0);
                this.speechPanel.stop();
                break;
            }
            case -1372: {
                this.stopSpeech(true);
                break;
            }
            case -1368: {
                if (this.stateManager.isSpeechKeyboard()) {
                    StatLogger.log("FT25020", "d_click", "2");
                }
                this.fromUserAction = true;
                this.finishSpeech(true);
                break;
            }
            case -1373: {
                this.finishSpeech(true);
                break;
            }
            case -1369: {
                this.closeSpeechPanel();
                break;
            }
            case -1064: {
                this.speechToggleActive = false;
                this.needsRefresh = false;
                // Speech is started off the speech keyboard, or while the magic keyboard is
                // showing even on the speech keyboard.
                if (!this.stateManager.isSpeechKeyboard() || RunConfig.isMagicKeyboardShowing()) {
                    this.startSpeech();
                    if (RunConfig.getShowSpeechSettingSuperscript() != 2) break;
                    RunConfig.setShowSpeechSettingSuperscript(1);
                    break;
                }
                StatLogger.log("FT25020", "d_click", "2");
                // On the speech keyboard, -1064 finishes speech when the state at 8 is 0, restores
                // the layout when it is 9, and does nothing for other values.
                if (this.stateManager.getState(8) == 0) {
                    this.fromUserAction = true;
                    this.finishSpeech(true);
                    break;
                }
                if (this.stateManager.getState(8) != 9) break;
                this.stateManager.restoreLayout();
                break;
            }
            case -1374: {
                this.speechPanel.reset();
                break;
            }
            case -1370: {
                // -1370 does nothing when the 4096 state is already 0. Otherwise it behaves like
                // -1371 but sets the toggle, drops the doutu controller's last result and starts
                // the panel in mode 1.
                if (this.stateManager.getState(4096) == 0) break;
                this.speechToggleActive = true;
                this.stateManager.setState(4096, 0);
                this.stateManager.applyState();
                if (this.speechPanel == null) break;
                this.commitPendingText();
                if (this.speechManager != null) {
                    this.speechManager.clearLastResult();
                }
                this.speechPanel.startWithMode(1);
                this.speechPanel.stop();
                break;
            }
        }
        if (supported) {
            return true;
        }
        return false;
    }

    /**
     * Maps translate settings 0 to 3 onto speech languages 19, 20, 23 and 24, saving the current
     * language in savedMode; any other setting keeps the current language. For example, setting 1
     * with current language 0 switches to 20 and sets languageChanged, so onPause2 or resetPanel
     * later restores 0.
     */
    private void switchTranslateMode() {
        this.savedMode = this.translator.getSpeechLanguage();
        int language = this.savedMode;
        switch (Settings.getTranslateMode()) {
            case 0: {
                language = 19;
                break;
            }
            case 1: {
                language = 20;
                break;
            }
            case 2: {
                language = 23;
                break;
            }
            case 3: {
                language = 24;
                break;
            }
        }
        if (language != this.savedMode) {
            this.languageChanged = true;
            this.translator.setSpeechLanguage(language);
        }
        // speechActive marks a translate session until onPause2 or resetPanel clears it;
        // needsRefresh is cleared so onResume does not prepare the panel.
        this.speechActive = true;
        this.needsRefresh = false;
        this.startSpeech();
        if (!this.stateManager.isSpeechKeyboard()) {
            StatLogger.log("FT71004");
        }
    }

    @Override
    public boolean isSecondaryTextEnabled() {
        return true;
    }

    @Override
    public boolean isOnline() {
        return this.speechManager.isModeActive();
    }

    @Override
    public boolean isSuffixHidden() {
        return this.speechManager.isModeActive();
    }

    public boolean isSpeechActive() {
        return this.speechActive;
    }

    /**
     * A non-zero status stores raw as the tip and sets recognition state 2; the current input is
     * updated in every case.
     */
    @Override
    public void updateText(String buffer, String raw, int status) {
        if (status != 0) {
            this.tipText = raw;
            this.stateManager.setState(4096, 2);
            this.stateManager.applyState();
        }
        this.currentInput = buffer;
        this.eventBus.setKeyboardInfo(1048704, this);
    }

    @Override
    public int getVoiceState() {
        return this.speechManager.getMode();
    }

    @Override
    public void setVoiceState(int state) {
        this.speechManager.setMode(state);
        // Finishes a reset that resetPanel put off while the mode was 0 or 2.
        if ((state == 3 || state == 1) && this.deferredStop) {
            this.deferredStop = false;
            this.resetPanel();
        }
    }

    @Override
    public String getMainText() {
        String label;
        // The doutu mode title takes precedence. Next comes the language label for the panel
        // state, with the long-speech suffix added only when long speech mode is on and the label
        // is non-empty. An empty string is returned when there is no panel.
        if (this.speechManager.isModeActive()) {
            label = this.context.getString(R.string.speech_setting_doutu_mode);
        } else if (this.speechPanel != null) {
            label = SpeechHelper2.getSpeechLanguageLabel(this.speechPanel.getState(), this.translator, this.context);
            if (Settings.isLongSpeechMode() && !TextUtils.isEmpty(label)) {
                label = label + this.context.getString(R.string.speech_long_speech_title_text);
            }
        } else {
            label = "";
        }
        return label;
    }

    @Override
    public int getInputState() {
        // Reports 0 when there is no state manager.
        int state = 0;
        if (this.stateManager != null) {
            state = this.stateManager.getState(4096);
        }
        return state;
    }

    @Override
    public String getSecondaryText() {
        String text = "";
        if (this.secondaryText != null) {
            text = this.secondaryText;
        }
        return text;
    }

    @Override
    public boolean isStatusShown() {
        return !TextUtils.isEmpty(this.currentInput);
    }

    @Override
    public String getStatusText() {
        return this.currentInput;
    }

    @Override
    public IVipSpeechConfig getVipSpeechConfig() {
        IVipSpeechConfig iVipSpeechConfig = null;
        if (this.speechPanel != null) {
            iVipSpeechConfig = this.speechPanel.getConfig();
        }
        return iVipSpeechConfig;
    }

    @Override
    public boolean isStyled() {
        return this.stateManager != null && this.stateManager.isSpeechKeyboard();
    }

    @Override
    public boolean isRunning() {
        return true;
    }

    @Override
    public void clear() {
        this.stateManager.setState(4096, 0);
        this.stateManager.applyState();
        this.eventBus.setKeyboardInfo(1048768, this);
        this.waitingResult = false;
    }

    /**
     * Dismisses the doutu window and undoes a language switch made by switchTranslateMode, without
     * the layout and panel work that resetPanel does.
     */
    public void onPause2() {
        this.speechManager.dismissWindow();
        if (this.languageChanged) {
            this.languageChanged = false;
            this.translator.setSpeechLanguage(this.savedMode);
        }
        this.speechActive = false;
    }

    @Override
    public String getTipText() {
        return this.tipText;
    }

    @Override
    public int getSpeechStatus() {
        return this.speechStatus;
    }

    /**
     * Returns the tips to their idle values: status -1, with empty tip and input text.
     */
    void resetState() {
        this.speechStatus = -1;
        this.tipText = "";
        this.currentInput = "";
    }

    public void cancelSpeech() {
        this.resetState();
        this.keyboardUi.onValue(128, null);
    }

    public void showRecordingTip() {
        this.speechStatus = 0;
        // The Chinese recording tip is chosen only when a non-zero speech language is set and the
        // panel state is 1.
        if (this.translator.getSpeechLanguage() != 0 && this.speechPanel.getState() == 1) {
            this.tipText = this.context.getString(R.string.speech_tip_msg_recording_chinese);
        } else {
            this.tipText = this.context.getString(R.string.speech_tip_msg_recording);
        }
        this.keyboardUi.onValue(128, null);
    }

    public void showWaitingTip() {
        this.speechStatus = -1;
        // Panel state 1 selects the aitalk waiting tip. Unlike showRecordingTip, this method does
        // not call onValue on the main view.
        if (this.speechPanel.getState() == 1) {
            this.tipText = this.context.getString(R.string.speech_tip_msg_waiting_aitalk_result);
        } else {
            this.tipText = this.context.getString(R.string.speech_tip_msg_waiting_result);
        }
    }

    @Override
    public void onStart() {
        // Acts only while speech is showing. It shows the aitalk waiting tip, sets waitingResult
        // and puts 1 into the 4096 state before notifying.
        if (this.stateManager.isSpeechShowing()) {
            this.tipText = this.context.getString(R.string.speech_tip_msg_waiting_aitalk_result);
            this.waitingResult = true;
            this.stateManager.setState(4096, 1);
            this.stateManager.applyState();
            this.eventBus.setKeyboardInfo(1048768, this);
        }
    }

    @Override
    public void onStop() {
        this.speechManager.clearLastResult();
        // The language toast is shown at most twice in total, counted in RunConfig, and only for a
        // non-zero speech language while the panel state is 0. Translation languages use the
        // translation wording of the tip.
        if (RunConfig.getSpeechLanguageToastCount() < 2 && this.translator.getSpeechLanguage() != 0 && this.speechPanel.getState() == 0) {
            String message = SpeechHelper2.isTranslationLanguage(this.translator.getSpeechLanguage()) ? String.format(this.context.getString(R.string.speech_tip_msg_translation_language), SpeechHelper2.getLanguageNameById(this.context, this.translator.getSpeechLanguage())) : String.format(this.context.getString(R.string.speech_tip_msg_language), SpeechHelper2.getLanguageNameById(this.context, this.translator.getSpeechLanguage()));
            this.imeShow.showToastTip(message);
            RunConfig.setSpeechLanguageToastCount(RunConfig.getSpeechLanguageToastCount() + 1);
        }
        // When the input mode's version is supported, the tips are cleared; otherwise the
        // recording tip is shown.
        if (SpeechHelper2.isVersionSupported(this.inputLanguage)) {
            this.cancelSpeech();
        } else {
            this.showRecordingTip();
        }
        // Music playback is paused and the 4096 state goes back to 0 whichever tip was chosen.
        VolumeAdjustUtil.pauseMusic(this.context);
        this.stateManager.setState(4096, 0);
        this.stateManager.applyState();
        this.eventBus.setKeyboardInfo(1048768, this);
        this.waitingResult = false;
    }

    @Override
    public void setBusy(boolean status) {
        // The waiting tip and state 1 are applied when busy, and also when not busy if the panel
        // is missing or not ready. A ready panel that is not busy only triggers the notification.
        if (status || this.speechPanel == null || !this.speechPanel.isReady()) {
            this.showWaitingTip();
            this.stateManager.setState(4096, 1);
            this.stateManager.applyState();
        }
        this.eventBus.setKeyboardInfo(1048768, this);
    }

    @Override
    public void setMode(int type) {
        this.speechStatus = type;
        this.keyboardUi.onValue(64, null);
    }

    @Override
    public void reportError(int iError, String errorFrom, String errorMsg, byte errorType) {
        this.tipText = errorFrom;
        this.secondaryText = errorMsg;
        // errorType is written directly as the 4096 state, next to the tip and secondary texts
        // taken from the error.
        this.stateManager.setState(4096, errorType);
        this.stateManager.applyState();
        this.eventBus.setKeyboardInfo(1048768, this);
    }

    @Override
    public void onCancel() {
        // Only a supported version with speech showing goes back to the recording tip; otherwise
        // nothing changes.
        if (SpeechHelper2.isVersionSupported(this.inputLanguage) && this.stateManager.isSpeechShowing()) {
            this.showRecordingTip();
            this.keyboardUi.onValue(192, null);
        }
    }

    @Override
    public void showResult(String text, int status, boolean isLast) {
        // Statistics are logged once per recognition session: analyticsSent is set here and
        // cleared in onPause. d_input is 5, 2, 4 or 0 depending on isLast and on whether the speech
        // keyboard is showing, and d_mode is 1 only when the panel is ready. For example, isLast true
        // on the speech keyboard with a ready panel logs d_input 5 and d_mode 1.
        if (!this.analyticsSent && !TextUtils.isEmpty(text) && this.assistService != null) {
            if (isLast) {
                if (this.stateManager.isSpeechKeyboard()) {
                    if (this.speechPanel != null && this.speechPanel.isReady()) {
                        StatLogger.log("FT25012", "d_input", "5", "d_mode", "1");
                    } else {
                        StatLogger.log("FT25012", "d_input", "5", "d_mode", "0");
                    }
                } else if (this.speechPanel != null && this.speechPanel.isReady()) {
                    StatLogger.log("FT25012", "d_input", "2", "d_mode", "1");
                } else {
                    StatLogger.log("FT25012", "d_input", "2", "d_mode", "0");
                }
            } else if (this.stateManager.isSpeechKeyboard()) {
                if (this.speechPanel != null && this.speechPanel.isReady()) {
                    StatLogger.log("FT25012", "d_input", "4", "d_mode", "1");
                } else {
                    StatLogger.log("FT25012", "d_input", "4", "d_mode", "0");
                }
            } else if (this.speechPanel != null && this.speechPanel.isReady()) {
                StatLogger.log("FT25012", "d_input", "0", "d_mode", "1");
            } else {
                StatLogger.log("FT25012", "d_input", "0", "d_mode", "0");
            }
            this.analyticsSent = true;
        }
        // The doutu controller gets the text first; it is committed only when that controller
        // declines it, and isLast selects the aitalk commit path that also takes status.
        if (!this.speechManager.handleSpeechInput(text, status, isLast)) {
            if (isLast) {
                SpeechHelper2.commitAitalkText(this.inputConnection, text, status);
            } else {
                // Partial results are committed with the same flag value, 100663296, that
                // TextStreamBuffer uses.
                this.inputConnection.commitText(100663296, text, 0);
            }
        }
    }

    /**
     * Offers the text to the doutu controller as a non-final result with status 0 and returns
     * whether it consumed the text. Nothing is committed here when it does not.
     */
    public boolean tryCommitText(String text) {
        return this.speechManager.handleSpeechInput(text, 0, false);
    }

    @Override
    public void onPause() {
        // Clearing the flag lets the next showResult log its statistics again.
        this.analyticsSent = false;
        // Only a showing panel that is not in an error state is finished; the callback hears of it
        // first.
        if (this.stateManager.isSpeechShowing() && !SpeechHelper2.isSpeechError(this.stateManager)) {
            if (this.callback != null) {
                this.callback.onSpeechFinish(this.inputConnection);
            }
            // A ready panel skips the reset and guide steps below.
            if (this.speechPanel == null || !this.speechPanel.isReady()) {
                // With the stay-on-panel flag set and the terminal_newuser setting true, this
                // calls closeSpeechPanel and returns without resetPanel. With the setting false,
                // the flag is cleared and the normal reset follows.
                if (RunConfig.isStayOnSpeechPanel() && this.assistService != null) {
                    IAssistSettings iAssistSettings = this.assistService.getSettings();
                    if (iAssistSettings != null) {
                        if (iAssistSettings.getBoolean("terminal_newuser", false)) {
                            this.closeSpeechPanel();
                            return;
                        }
                        RunConfig.setStayOnSpeechPanel(false);
                    }
                }
                this.resetPanel();
                // The speech command guide, event 9, is shown once, and only when the panel volume
                // is not 1 and the device is not in landscape.
                if (RunConfig.isNeedShowSpeechCommandGuide() && this.speechPanel != null && this.speechPanel.getVolume() != 1 && !PhoneInfoUtils.isLandscape(this.context)) {
                    this.speechPanel.notifyEvent(9, null);
                    RunConfig.setNeedShowSpeechCommandGuide(false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Prepares the panel once after a -1116 start, then re-sends popup action 0 while the
        // -1370 toggle is on.
        if (this.needsRefresh) {
            if (this.speechPanel != null) {
                this.speechPanel.prepare();
            }
            this.needsRefresh = false;
        }
        if (this.panelHelper != null && this.speechToggleActive) {
            this.panelHelper.onPopupAction(0);
        }
    }

    public void startSpeech() {
        // The permission dialog event is chosen only when speech has never been used, the user id
        // is 0, remote config 110104 is 1 and the API level is from 19 to 22.
        boolean showPermissionDialog = RunConfig.getSpeechUserID() == 0 && !RunConfig.isSpeechUsed() && BlcConfig.getConfigValue("110104") == 1 && Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 22;
        // Speech is marked used and a zero user id becomes 1 before any start, so the dialog
        // condition can hold only on the first call.
        RunConfig.setIsSpeechUsed(true);
        if (RunConfig.getSpeechUserID() == 0) {
            if (Logging.isDebugLogging()) {
                Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
            }
            RunConfig.setSpeechUserID(1);
        }
        if (Logging.isDebugLogging()) {
            Logging.i(TAG, "speech user id = " + RunConfig.getSpeechUserID());
        }
        if (this.speechPanel != null) {
            // prepareSpeech runs before the dialog check, so the state, layout and panel mode are
            // set on both paths.
            this.prepareSpeech();
            if (showPermissionDialog) {
                this.speechPanel.notifyEvent(4, null);
            } else {
                this.commitPendingText();
                // true means handleFirstUse already closed the panel, so stop and the superscript
                // reset are skipped.
                if (this.handleFirstUse()) {
                    return;
                }
                this.speechPanel.stop();
            }
            IVipSpeechConfig iVipSpeechConfig = this.speechPanel.getConfig();
            if (iVipSpeechConfig != null) {
                iVipSpeechConfig.setShowVipSpeechSuperscript(false);
            }
        }
    }

    public void startHandsFree() {
        // Runs only when remote config 010097 is 1. It forces state 6, input mode 0 and layout 8
        // before starting the panel in mode 0.
        if (BlcConfig.getConfigValue("010097") == 1) {
            this.stateManager.setState(4096, 6);
            this.stateManager.applyState();
            this.stateManager.setInputMode(0);
            this.stateManager.showLayout(8);
            if (this.speechPanel != null) {
                this.speechPanel.startWithMode(0);
                this.commitPendingText();
                // When the first-use step handles the entry, speech is finished instead of the
                // panel being stopped.
                if (this.handleFirstUse()) {
                    this.finishSpeech(true);
                } else {
                    this.speechPanel.stop();
                }
            }
        }
    }

    /**
     * Runs before the panel-start paths so that composing text is committed and candidates cleared
     * first; without a connection it does nothing.
     */
    private void commitPendingText() {
        if (this.inputConnection != null) {
            if (this.inputConnection.isPreinputText()) {
                this.inputConnection.commit(true);
            }
            this.inputConnection.clearCandidate();
        }
    }

    public boolean handleFirstUse() {
        boolean handled = false;
        // Handles only the first entry in speech keyboard mode. Popup 5 is shown and the
        // first-entry flag cleared only for a docked, mode-0, non-fullscreen keyboard at density
        // 1.0. Otherwise the flag stays set and the check repeats, but the panel is closed and
        // true returned in both cases.
        if (RunConfig.isFirstInYuyinKeyBoard() && Settings.isSpeechKeyboardMode()) {
            if (!this.stateManager.isFloating() && this.keyboardUi.getKeyboardMode() == 0 && !CandidatePosition.isFullscreenMode() && this.keyboardUi.getDensityScale() == 1.0f) {
                RunConfig.setFirstInYuyinKeyBoard(false);
                this.imeShow.showPopup(5, 17);
                this.closeSpeechPanel();
            } else {
                this.closeSpeechPanel();
            }
            handled = true;
        }
        return handled;
    }

    private void cancelAndReset() {
        this.commitPendingText();
        if (this.speechPanel != null) {
            this.speechPanel.startWithMode(0);
            this.speechPanel.pause();
        }
    }

    private void retryRecognition() {
        // Acts only while showing: the panel resumes and the view returns to the waiting tip with
        // state 1.
        if (this.stateManager.isSpeechShowing()) {
            if (this.speechPanel != null) {
                this.speechPanel.resume();
            }
            this.showWaitingTip();
            this.stateManager.setState(4096, 1);
            this.stateManager.applyState();
            this.eventBus.setKeyboardInfo(1048768, this);
        }
    }

    /**
     * With onlyWhileRecording set and a negative status, only the popup is dismissed and the panel is not
     * cancelled.
     */
    public void stopSpeech(boolean onlyWhileRecording) {
        if (this.stateManager.isSpeechShowing()) {
            if (this.panelHelper != null) {
                this.panelHelper.dismiss();
            }
            if (onlyWhileRecording && this.speechStatus < 0) {
                return;
            }
            if (RunConfig.isStayOnSpeechPanel()) {
                RunConfig.setStayOnSpeechPanel(false);
            }
            if (this.speechPanel != null) {
                this.speechPanel.cancel();
            }
        }
    }

    public void finishSpeech(boolean clearStayFlag) {
        // Recognition state 1 is applied before the panel resets. clearStayFlag also clears the stay flag,
        // and resetPanel may defer the rest until onStateChanged.
        if (this.stateManager.isSpeechShowing()) {
            this.stateManager.setState(4096, 1);
            this.stateManager.applyState();
            if (this.speechPanel != null) {
                this.speechPanel.reset();
            }
            if (this.panelHelper != null) {
                this.panelHelper.dismiss();
            }
            if (clearStayFlag && RunConfig.isStayOnSpeechPanel()) {
                RunConfig.setStayOnSpeechPanel(false);
            }
            this.resetPanel();
        }
    }

    public void closeSpeechPanel() {
        // State 6 and the notification apply only while speech is showing, but the popup dismiss
        // and the panel open run every time.
        if (this.stateManager.isSpeechShowing()) {
            this.stateManager.setState(4096, 6);
            this.stateManager.applyState();
            this.eventBus.setKeyboardInfo(1048768, this);
        }
        if (this.panelHelper != null) {
            this.panelHelper.dismiss();
        }
        if (this.speechPanel != null) {
            this.speechPanel.open();
        }
    }

    private void enableOfflineSpeech() {
        RunConfig.setOfflineSpeechEnable(true);
        if (this.speechPanel != null) {
            this.speechPanel.stop();
        }
    }

    private void handleVipGuide() {
        // Picks the first guide that applies, in this order: enable guide as event 7, pay guide as
        // event 8, then the survey. Statistics are logged only off the speech keyboard.
        if (this.speechPanel != null) {
            IVipSpeechConfig iVipSpeechConfig = this.speechPanel.getConfig();
            if (iVipSpeechConfig != null) {
                if (iVipSpeechConfig.isShowVipSpeechEnableGuide()) {
                    this.speechPanel.notifyEvent(7, iVipSpeechConfig);
                    if (!this.stateManager.isSpeechKeyboard()) {
                        StatLogger.log("d_open", "1");
                    }
                } else if (iVipSpeechConfig.isShowVipSpeechPayGuide()) {
                    this.speechPanel.notifyEvent(8, iVipSpeechConfig);
                    if (!this.stateManager.isSpeechKeyboard()) {
                        StatLogger.log("d_pay", "1");
                    }
                } else if (iVipSpeechConfig.isShowSurvey()) {
                    String surveyUrl;
                    // The survey is disabled before the address lookup, so it is offered only once
                    // even when no address comes back.
                    iVipSpeechConfig.disableSurvey();
                    if (!this.stateManager.isSpeechKeyboard()) {
                        StatLogger.log("d_survey", "1");
                    }
                    // Remote config 110144 selects one of three survey addresses; any other value
                    // leaves the address null and no browser opens.
                    switch (BlcConfig.getConfigValue("110144")) {
                        case 1: surveyUrl = UrlAddresses.getUrlNonblocking("vipspeechsurvey1"); break;
                        case 2: surveyUrl = UrlAddresses.getUrlNonblocking("vipspeechsurvey2"); break;
                        case 3:
                            surveyUrl = UrlAddresses.getUrlNonblocking("vipspeechsurvey3");
                            break;
                        default:
                            surveyUrl = null;
                    }
                    try {
                        if (!TextUtils.isEmpty(surveyUrl)) {
                            // The user id from the app config is appended as the sojumpparm query
                            // value; any exception from the lookup or the launch is caught and
                            // dropped.
                            IntentUtils.launchBrowserWitchOriUrl(this.context, surveyUrl + "?sojumpparm=" + this.assistService.getAppConfig().getUid());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Logs a close for whichever guide is showing, checked in the same order as handleVipGuide,
     * and records the close time. It notifies with 134217728 even when there is no panel.
     */
    private void handleVipGuideClose() {
        if (this.speechPanel != null) {
            IVipSpeechConfig iVipSpeechConfig = this.speechPanel.getConfig();
            if (iVipSpeechConfig != null) {
                if (iVipSpeechConfig.isShowVipSpeechEnableGuide()) {
                    if (!this.stateManager.isSpeechKeyboard()) {
                        StatLogger.log("d_open", "0");
                    }
                } else if (iVipSpeechConfig.isShowVipSpeechPayGuide()) {
                    if (!this.stateManager.isSpeechKeyboard()) {
                        StatLogger.log("d_pay", "0");
                    }
                } else if (iVipSpeechConfig.isShowSurvey() && !this.stateManager.isSpeechKeyboard()) {
                    StatLogger.log("d_survey", "0");
                }
                iVipSpeechConfig.setVipSpeechGuideCloseTime(System.currentTimeMillis());
            }
        }
        if (this.eventBus != null) {
            this.eventBus.setKeyboardInfo(134217728, this);
        }
    }

    private void setInputState(int mode) {
        this.stateManager.setInputMode(mode);
    }

    private void prepareSpeech() {
        // Does nothing when speech is already showing. Otherwise it applies state 7. Speech
        // keyboard mode with remote config 010097 set to 1 shows layout 8. In every other case the
        // layout is restored when the state at 16 is 8, and input mode 2 is set.
        if (!this.stateManager.isSpeechShowing()) {
            this.stateManager.setState(4096, 7);
            this.stateManager.applyState();
            if (Settings.isSpeechKeyboardMode() && BlcConfig.getConfigValue("010097") == 1) {
                this.stateManager.showLayout(8);
            } else {
                if (this.stateManager.getState(16) == 8) {
                    this.stateManager.restoreLayout();
                }
                this.setInputState(2);
            }
            if (this.speechPanel != null) {
                this.speechPanel.startWithMode(0);
            }
        }
    }

    private void resetPanel() {
        // While the doutu mode is 0 or 2, the whole reset waits. deferredStop is set, and
        // setVoiceState reruns this method when the mode becomes 1 or 3.
        int mode = this.speechManager.getMode();
        if (mode == 0 || mode == 2) {
            this.deferredStop = true;
            return;
        }
        if (this.stateManager.isSpeechShowing()) {
            // On the speech keyboard, a finish triggered by the user restores the previous layout
            // and any other finish goes through closeSpeechPanel. Off the speech keyboard, the
            // speech view is closed.
            if (this.stateManager.isSpeechKeyboard()) {
                if (!this.fromUserAction) {
                    this.closeSpeechPanel();
                } else {
                    this.stateManager.restoreLayout();
                }
            } else {
                this.stateManager.closeSpeech();
            }
        }
        // The tips, the panel and any translate language switch are reset even when speech was not
        // showing.
        this.resetState();
        if (this.speechPanel != null) {
            this.speechPanel.finish();
        }
        if (this.languageChanged) {
            this.languageChanged = false;
            this.translator.setSpeechLanguage(this.savedMode);
        }
        this.speechActive = false;
    }

    public void setCallback(DecodeResultHandler decodeResultHandler) {
        this.callback = decodeResultHandler;
    }

    boolean isSearchShown() {
        return this.speechManager.canShowDoutu();
    }

    /**
     * isSupported reaches the same disable path with state 4 for key -1124.
     */
    void updateSearchState(boolean enabled, int state) {
        if (enabled) {
            this.speechManager.enableMode(state);
        } else {
            this.speechManager.disableMode(state);
        }
    }

    void setSearchControl(ISearchSugControl iSearchSugControl) {
        this.speechManager.setSearchControl(iSearchSugControl);
    }

    /**
     * May remain null; each use in this class checks for null first.
     */
    public void setPanelHelper(SpeechKeyboardPopup speechKeyboardPopup) {
        this.panelHelper = speechKeyboardPopup;
    }

    public boolean isSpeechToggleActive() {
        return this.speechToggleActive;
    }
}
