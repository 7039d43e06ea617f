/*
 * Connects the keyboard's speech UI to the speech recognizer. Acting as the controller, it lets UI
 * pieces start, stop, pause and reset recognition, and as the listener it receives volume, partial
 * and final results, semantic edit commands and errors from asrInput. A key code chooses the
 * active target `ui`, which is either the input controller or the command controller, and most
 * recognizer callbacks are forwarded to that target and to an optional uiCallback. Recognized text
 * passes through adjustRecognizedText for cursor-aware punctuation and separators. It then goes to
 * the composer while composing, or to handleRecognizedText, which streams into a TextStreamBuffer
 * in progressive mode and shows or precommits text otherwise. A session normally starts as stop(),
 * then the offline check, then onResult, then startSpeech, which resets the per-session fields.
 * Semantic results apply insert, replace and delete edits with highlighting, and the last one is
 * kept for undo and redo.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.display.ToastUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.NetworkUtils;
import com.iflytek.common.util.system.VibrateUtils;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.common.util.VolumeAdjustUtil;
import com.iflytek.inputmethod.depend.assist.appconfig.AppConfig;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.input.aitalk.entities.AitalkResult;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.SemanticResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;
import com.iflytek.inputmethod.speech.api.interfaces.AitalkInputListener;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInput;
import com.iflytek.inputmethod.speech.api.interfaces.AsrInputListenner;
import com.iflytek.inputmethod.speech.api.interfaces.IVipSpeechConfig;
import com.iflytek.inputmethod.speech.api.util.SpeechAitalkEntity;
import com.iflytek.msc.impl.MscType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The same instance is passed as `this` to the guide manager, the input controller and the command
 * controller, and is registered as both the ASR and the offline-recognition listener, so every
 * field below is shared between UI calls and recognizer callbacks.
 */
public class SpeechKeyHandler implements VipSpeechController, ResultCallback7<Integer>, AitalkInputListener, AsrInputListenner
{
    /**
     * Foreground colour for every span that marks text changed by a semantic edit in
     * applySemanticActions.
     */
    private static final int HIGHLIGHT_COLOR = Color.rgb(0x17, 0x7B, 0xBD);
    private ImeConfig imeConfig;
    private Context cachedContext;
    private IImeShow imeShow;
    private AssistProcessService assistProcessService;
    private MainViewHost mainViewHost;
    private AsrInput asrInput;
    private SearchResultListener searchResultListener;
    private KeyboardSettings keyboardSettings;
    private InputModeConfig settings;
    private InputModeManager inputModeManager;
    private InputLoggerProxy inputLoggerProxy;
    private SpeechGuideManager speechGuideManager;
    private SpeechDigController speechDigController;
    private SpeechTextMatcher textMatcher;
    private OfflineSpeechChecker offlineChecker;
    private SearchSugCollector searchSugCollector;
    private SpeechInputController inputController;
    private SpeechController commandController;
    private DecodeResultHandler composer;
    private SpeechCallback uiCallback;
    /**
     * Active target for forwarded callbacks. It is set by handleKeyCode or startWithMode and holds
     * either inputController or commandController; while it is null, most forwarding is skipped.
     */
    private SpeechStateCallback ui;
    private IVipSpeechConfig vipSpeechConfig;
    private TextStreamBuffer textBuffer;
    /**
     * Set once the cursor context has been classified in adjustRecognizedText, and cleared again
     * by resetSpeechState at the start of each session.
     */
    private boolean cursorContextChecked;
    /**
     * When true, the offline check's onResult only refreshes netMode and notifies the main view
     * instead of starting recognition; updateSpeechKeyboardMode sets it and stop() clears it.
     */
    private boolean offlineCheckOnly;
    /**
     * True when the current editor's package is one of CHAT_PACKAGES; recomputed on every
     * onStartInput.
     */
    private boolean inChatApp;
    private AppConfig appConfig;
    /**
     * Time of the last onSpeechEnd while a ui target existed, reported to the logger in
     * onSessionEnd.
     */
    private long speechEndTime;
    /**
     * Most recently applied semantic edit, used for undo and redo. Its status field moves 1
     * (applied) to 2 (undone) to 6 (redone); clearSemanticState drops it.
     */
    private SemanticResult lastSemanticResult;
    /**
     * Length of the edited text produced by the last applySemanticActions; undo replaces this many
     * characters with originText.
     */
    private int modifiedTextLength;
    /**
     * In dual-language mode, accumulated text from the primary recognizer, recreated in
     * startSpeech.
     */
    private StringBuilder primaryText;
    /**
     * In dual-language mode, accumulated text from the gray recognizer, recreated in startSpeech.
     */
    private StringBuilder grayText;
    private boolean inGame;
    /**
     * Dual-language completion flags. Final handling runs only once grayFinished and
     * primaryFinished are both true.
     */
    private boolean grayFinished;
    /**
     * Cursor class from adjustRecognizedText: 1 at the start of text, 2 in the middle, 3 at the
     * end, 0 otherwise.
     */
    private int cursorPosition = 0;
    /**
     * Network mode from SpeechHelper2.resolveNetMode. A negative value means recognition was not
     * started, and dual-language mode forces it to 4.
     */
    private int netMode;
    /**
     * True when the recognizer supports progressive results and mscType is sms; chosen in
     * startSpeech and used for the whole session.
     */
    private boolean progressive;
    /**
     * Set by cancel() and cleared by resetSpeechState; read only by isPlaying.
     */
    private boolean stopRequested;
    /**
     * Set by onSpeechPause, finish and open and cleared in resetSpeechState. setRecording uses it
     * to choose between restarting and forwarding a pause.
     */
    private boolean paused;
    private boolean primaryFinished;
    /**
     * True when the last offline check reported status -2. It selects the enable label instead of
     * the download label on error actions and is returned by isActive.
     */
    private boolean aitalkNeedsEnable;
    /**
     * Progressive results are dropped while this is false. stop() and onSpeechRestart set it, and
     * onStartInput clears it when not in long-speech mode.
     */
    private boolean speechActive;
    /**
     * Recognition type derived from the current EditorInfo at each session start. graydouble runs
     * two recognizers side by side.
     */
    private MscType mscType = MscType.other;
    /**
     * Last offline-availability flag from the checker, fed into resolveNetMode.
     */
    private boolean offlineSpeechAvailable;
    private NetEngineHandler2 statsCollector;
    /**
     * Whether any non-empty result arrived in this session. A final status without one produces
     * error 801019; cleared in startSpeech and onSessionEnd.
     */
    private boolean hasResult;

    /**
     * Package names compared case-insensitively by isChatPackage.
     */
    private static final String CHAT_PACKAGES[] = {
            "com.tencent.mm", "com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite", "com.tencent.tim"
    };

    /**
     * searchResultListener must be non-null because the shared keyboard settings and input-mode
     * config are read from it before the helpers are built. composer is not set here, so
     * setComposer must be called before stop(), resume() or a start from the speech keyboard,
     * since those dereference composer without a null check.
     */
    public SpeechKeyHandler(ImeConfig speechConfig, IImeShow imeShow, MainViewHost mainViewHost, AsrInput speechInput, SearchResultListener searchResultListener, InputModeManager inputModeManager, EditActionHandler editActionHandler, InputLoggerProxy inputLoggerProxy, AssistProcessService assistProcessService) {
        this.imeConfig = speechConfig;
        this.cachedContext = this.imeConfig.getContext();
        this.imeShow = imeShow;
        this.assistProcessService = assistProcessService;
        this.mainViewHost = mainViewHost;
        this.asrInput = speechInput;
        // Registered here and again in every startSpeech, so callbacks keep reaching this instance
        // even if another listener was set on asrInput in between.
        this.asrInput.setListener(this);
        this.searchResultListener = searchResultListener;
        this.keyboardSettings = this.searchResultListener.getKeyboardSettings();
        this.settings = this.searchResultListener.getInputModeConfig();
        this.inputModeManager = inputModeManager;
        this.inputLoggerProxy = inputLoggerProxy;
        this.speechGuideManager = new SpeechGuideManager(this.cachedContext, this.assistProcessService, this.imeShow, this.keyboardSettings, this.settings, this.imeConfig, this, this.inputModeManager);
        this.speechDigController = new SpeechDigController(this.cachedContext, this.keyboardSettings, this.imeConfig, this.assistProcessService, this.imeShow, this.inputModeManager, this.asrInput);
        this.textMatcher = new SpeechTextMatcher(this.cachedContext, this.imeConfig, this.assistProcessService, this.keyboardSettings, this.searchResultListener, editActionHandler);
        this.offlineChecker = new OfflineSpeechChecker(this.cachedContext, this.keyboardSettings, this.asrInput, this.assistProcessService);
        this.searchSugCollector = new SearchSugCollector(this.assistProcessService);
        this.inputController = new SpeechInputController(this.imeConfig, this.imeShow, this.cachedContext, this.mainViewHost, this.searchResultListener, this.inputModeManager, this.assistProcessService, this.keyboardSettings, this.settings, this);
        this.commandController = new SpeechController(this.cachedContext, this.assistProcessService, this);
        // getConfig returns this same instance unless it becomes null, so asrInput and callers
        // share one VIP configuration.
        this.vipSpeechConfig = new VipSpeechConfig();
        this.asrInput.setVipSpeechConfig(this.vipSpeechConfig);
    }

    /**
     * Replaces the logger given to the constructor; handleRecognizedText and onSessionEnd read
     * this field at call time.
     */
    public void setSpeechLogger(InputLoggerProxy inputLoggerProxy) {
        this.inputLoggerProxy = inputLoggerProxy;
    }

    /**
     * The search suggestion control is handed to both the collector and the input controller, each
     * only if present.
     */
    public void setSearchSugControl(ISearchSugControl iSearchSugControl) {
        if (this.searchSugCollector != null) {
            this.searchSugCollector.setSearchSugControl(iSearchSugControl);
        }
        if (this.inputController != null) {
            this.inputController.setSearchControl(iSearchSugControl);
        }
    }

    public void setUiCallback(SpeechCallback callback) {
        this.uiCallback = callback;
    }

    /**
     * The input controller gets the first chance at the key code. Whichever controller accepts it
     * becomes `ui` for all later callbacks; if neither accepts, `ui` keeps its previous value and
     * false is returned.
     */
    public boolean handleKeyCode(int keyCode) {
        if (Logging.isDebugLogging()) {
            Logging.d("SpeechKeyHandler", "keyCode = " + keyCode);
        }
        boolean handled = false;
        if (this.inputController != null) {
            handled = this.inputController.isSupported(keyCode);
            if (handled) {
                this.ui = this.inputController;
                return true;
            }
        }
        if (this.commandController != null) {
            handled = this.commandController.isSupported(keyCode);
            if (handled) {
                this.ui = this.commandController;
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Handles offline-recognition results. Only the first slot text is used, and status 2 is
     * treated as final: the UI is paused and uiCallback is told speech stopped.
     */
    public void handleAitalkResults(ArrayList<AitalkResult> results, int resultStatus) {
        String text = SpeechHelper2.getFirstSlotText(results);
        if (!TextUtils.isEmpty(text)) {
            StatLogger.logCount("1400", text.length());
            // Status 2 is passed on as 5 because adjustRecognizedText trims sentence-tail symbols
            // only for status 5; any other status is passed as 0, so partial text is never
            // trimmed.
            text = this.adjustRecognizedText(text, (resultStatus == 2) ? 5 : 0);
            // The speech user id is set to 2 once any non-empty result arrives; the write is
            // skipped when it already holds 2.
            if (2 != RunConfig.getSpeechUserID()) {
                RunConfig.setSpeechUserID(2);
            }
            if (Logging.isDebugLogging()) {
                Logging.i("SpeechKeyHandler", "speech user id = " + RunConfig.getSpeechUserID());
            }
        }
        // Conversion and display also run when the text is empty, so an empty final result still
        // pauses the UI and reports the stop.
        String convertedString = SpeechHelper2.convertToTraditional(this.imeConfig, text);
        if (Logging.isDebugLogging()) {
            Logging.d("SpeechKeyHandler", "resultStatus = " + resultStatus + ", text = " + convertedString);
        }
        if (this.textMatcher != null) {
            this.textMatcher.setPendingText(convertedString);
        }
        if (this.ui != null) {
            this.ui.showResult(convertedString, resultStatus, true);
            if (resultStatus == 2) {
                this.ui.onPause();
            }
        }
        if (this.uiCallback != null && resultStatus == 2) {
            this.uiCallback.onSpeechStopped();
        }
    }

    public void updateVolume(int volume) {
        if (this.ui != null) {
            this.ui.setMode(volume);
        }
        if (this.uiCallback != null) {
            this.uiCallback.onSpeechProgress(volume);
        }
    }

    /**
     * Handles online ASR results. The best keyword is used without adjustRecognizedText, so no
     * punctuation or separator handling applies on this path.
     */
    public void handleAsrResult(AsrResult asrResult) {
        String bestKeyWord = SpeechHelper2.getBestKeyWord(asrResult);
        if (!TextUtils.isEmpty(bestKeyWord)) {
            StatLogger.logCount("1398", bestKeyWord.length());
            this.dispatchRecognizedText(bestKeyWord, asrResult.rStatus, false);
            // While the composer is composing, recognized text goes to it instead of the editor
            // path.
            if (this.composer != null && this.composer.isComposing()) {
                this.composer.appendAsrText(bestKeyWord);
            }
            else {
                this.handleRecognizedText(bestKeyWord, false, false);
            }
            if (2 != RunConfig.getSpeechUserID()) {
                RunConfig.setSpeechUserID(2);
            }
            if (Logging.isDebugLogging()) {
                Logging.i("SpeechKeyHandler", "speech user id = " + RunConfig.getSpeechUserID());
            }
            this.hasResult = true;
        }
        // Status 5 is final. With no non-empty result in the session, error 801019 is shown;
        // otherwise the UI is paused and the stop is reported.
        if (asrResult.rStatus == 5) {
            if (!this.hasResult) {
                this.showError(801019);
            }
            else {
                if (this.ui != null) {
                    this.ui.onPause();
                }
                if (this.uiCallback != null) {
                    this.uiCallback.onSpeechStopped();
                }
            }
        }
    }

    /**
     * Main handler for sentence results. isGray marks the second recognizer in dual-language mode.
     * A sentence of exactly "-" counts as no text, and a semantic result is handled only when
     * there is no usable sentence.
     */
    public void handleSmsResult(SmsResult smsResult, boolean isGray) {
        if (smsResult != null && smsResult.sSentence != null && smsResult.sSentence.length() > 0 && !smsResult.sSentence.equals("-")) {
            StatLogger.logCount("1398", smsResult.sSentence.length());
            // The display path gets the adjusted text, while the suggestion collector gets the raw
            // sentence with the same status and dynamic-word flag.
            String adjustedText = this.adjustRecognizedText(smsResult.sSentence, smsResult.rStatus);
            this.dispatchRecognizedText(smsResult.sSentence, smsResult.rStatus, smsResult.bDynamicWord);
            if (this.composer != null && this.composer.isComposing()) {
                this.composer.appendSmsText(adjustedText);
            }
            else {
                // bDynamicWord is passed as handleRecognizedText's isFinal argument, which in
                // progressive mode decides whether the pending buffer is committed.
                this.handleRecognizedText(adjustedText, smsResult.bDynamicWord, isGray);
            }
            if (this.textMatcher != null) {
                this.textMatcher.addResult(smsResult, adjustedText);
            }
            if (2 != RunConfig.getSpeechUserID()) {
                RunConfig.setSpeechUserID(2);
            }
            if (Logging.isDebugLogging()) {
                Logging.i("SpeechKeyHandler", "speech user id = " + RunConfig.getSpeechUserID());
            }
            // Dictated text clears the semantic undo state, so undo and redo only reach an edit
            // that no text has followed.
            this.clearSemanticState();
            this.hasResult = true;
        }
        else if (smsResult != null && smsResult.semResult != null) {
            this.handleSemanticResult(smsResult.semResult);
        }
        // Everything below runs only for a final status 5, once per recognizer in dual-language
        // mode.
        if (smsResult != null && smsResult.rStatus == 5) {
            if (smsResult.sDnm != null) {
                // When the result names a detected language, a localized suffix with that
                // language's name is committed before the final handling.
                String format = String.format(this.cachedContext.getString(R.string.speech_language_suffix), new Object[]{ SpeechHelper2.getLanguageName(this.cachedContext, smsResult.sDnm) });
                this.imeConfig.commitText(100663296, format, 0);
            }
            // In dual-language mode, wait until both recognizers have finished
            if (this.mscType == MscType.graydouble) {
                if (isGray) {
                    this.grayFinished = true;
                }
                else {
                    this.primaryFinished = true;
                }
                // Example: the primary final arrives first, so primaryFinished is true and
                // grayFinished false and the method returns. The later gray final sets
                // grayFinished and runs the rest once.
                if (!this.primaryFinished || !this.grayFinished) {
                    return;
                }
            }
            // An error is shown only when nothing was recognized and no semantic result arrived
            // either.
            if (!this.hasResult && smsResult.semResult == null) {
                this.showError(801019);
            }
            else if (TextUtils.isEmpty(smsResult.sSentence) && smsResult.semResult != null && smsResult.semResult.error != 0) {
                if (this.uiCallback != null) {
                    this.uiCallback.onSpeechStopped();
                }
            }
            else {
                if (this.ui != null) {
                    this.ui.onPause();
                }
                if (this.uiCallback != null) {
                    this.uiCallback.onSpeechStopped();
                }
                if (this.speechDigController != null) {
                    // Pending composed text, and streamed text not shown yet, are pushed out first
                    // so that the dig snapshot includes them.
                    if (this.composer != null && this.composer.isComposing()) {
                        this.handleRecognizedText(this.composer.getComposedText(), false, isGray);
                        this.composer.clearComposedText();
                    }
                    this.endComposingIfProgressive();
                    this.speechDigController.snapshotTextForDig();
                }
            }
            // Runs on every final branch, including the error ones, so progressive composing
            // always ends after a final status.
            this.endComposingIfProgressive();
        }
    }

    /**
     * Has no effect outside progressive mode. The buffer is finished before imeConfig ends
     * composing, so buffered text is flushed first.
     */
    private void endComposingIfProgressive() {
        if (this.progressive) {
            if (this.textBuffer != null) {
                this.textBuffer.finishComposing();
            }
            this.imeConfig.endProgressiveComposing();
        }
    }

    /**
     * Applies a spoken edit command. Stats record "0" for applied, "1" for undo or redo done, "2"
     * for nothing to undo or redo, and "3" for failed. An error result, or one without actions, is
     * mapped to a display error code instead.
     */
    private void handleSemanticResult(SemanticResult result) {
        if (result != null) {
            final List<SemanticResult.SemanticItem> actions = result.getActions();
            if (actions != null && actions.size() != 0 && result.error == 0) {
                final int uniformAction = this.getUniformAction(actions);
                if (uniformAction == 5) {
                    // Undo: restore the original text of the last modification
                    if (this.lastSemanticResult != null && (this.lastSemanticResult.status == 1 || this.lastSemanticResult.status == 3)) {
                        if (this.imeConfig != null) {
                            // The modifiedTextLength characters written by the edit are replaced
                            // by the original text.
                            this.imeConfig.commitModifyText(100663296, this.lastSemanticResult.originText, this.modifiedTextLength);
                        }
                        this.lastSemanticResult.status = 2;
                        StatLogger.logOp("FT25018", "d_activate", "1");
                    }
                    else {
                        StatLogger.logOp("FT25018", "d_activate", "2");
                    }
                }
                else if (uniformAction == 6) {
                    // Redo: apply the last undone modification again
                    if (this.lastSemanticResult != null && this.lastSemanticResult.status == 2) {
                        // applySemanticActions sets status to 1 and stores the result again; the
                        // status is then overwritten with 6 so that the redone edit cannot be
                        // undone.
                        this.applySemanticActions(this.lastSemanticResult);
                        this.lastSemanticResult.status = 6;
                        StatLogger.logOp("FT25018", "d_activate", "1");
                    }
                    else {
                        StatLogger.logOp("FT25018", "d_activate", "2");
                    }
                }
                else if (this.applySemanticActions(result)) {
                    StatLogger.logOp("FT25018", "d_activate", "0");
                }
                else {
                    StatLogger.logOp("FT25018", "d_activate", "3");
                }
            }
            else {
                // Maps recognizer errors to display codes: -1 to 801101, 9999 to 801102, 9998 to
                // 801103, 9997 to 801104, 4 to 801105, and any other nonzero value to 801106. 0
                // stays 0, as happens when the action list is empty without an error.
                int error = result.error;
                if (error == -1) {
                    error = 801101;
                }
                else if (error == 9999) {
                    error = 801102;
                }
                else if (error == 9998) {
                    error = 801103;
                }
                else if (error == 9997) {
                    error = 801104;
                }
                else if (error == 4) {
                    error = 801105;
                }
                else if (error != 0) {
                    error = 801106;
                }
                // A message starting with the checked prefix triggers a send and clears
                // result.error. The local error code is unchanged, so the failure stat is still
                // logged when it is nonzero.
                if (!TextUtils.isEmpty(result.msg) && result.msg.startsWith("\u53d1\u9001")) {
                    this.deleteTrailingCommaAndSend();
                    result.error = 0;
                }
                else if (this.cachedContext != null) {
                    // With a context and a nonzero code, showCommandError replaces this message
                    // with its retry text anyway. Only a code of 0 keeps the listening text.
                    this.showCommandError(this.cachedContext.getString(R.string.speech_command_listening), error);
                }
                else {
                    this.showCommandError(result.cmd, error);
                }
                if (error != 0) {
                    StatLogger.logOp("FT25018", "d_activate", "3");
                }
            }
        }
    }

    /** Returns the action shared by all items, or 0 if they differ. */
    private int getUniformAction(final List<SemanticResult.SemanticItem> list) {
        int action = 0;
        if (list != null && list.size() > 0) {
            final Iterator<SemanticResult.SemanticItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                final SemanticResult.SemanticItem semanticItem = iterator.next();
                // Items with action 0 before the first nonzero one are skipped over. Example:
                // actions 0, 3, 3 give 3; 3, 0 gives 0; 1, 2 gives 0.
                if (action == 0) {
                    action = semanticItem.action;
                }
                if (action != semanticItem.action) {
                    action = 0;
                    break;
                }
            }
        }
        return action;
    }

    /**
     * Returns false only for a null result, a nonzero error or an empty originText; otherwise it
     * returns true even if every item was skipped. Edits are built into one lazily created builder
     * over originText. offset counts net characters added by inserts and replaces, and
     * deletedLength counts characters really removed by deletes. Both shift later item positions,
     * which always refer to originText.
     */
    private boolean applySemanticActions(final SemanticResult result) {
        boolean applied = true;
        if (result != null && result.error == 0 && !TextUtils.isEmpty(result.originText)) {
            SpannableStringBuilder spannableStringBuilder = null;
            boolean hasDelete = false;
            int deletedLength = 0;
            int offset = 0;
            for (final SemanticResult.SemanticItem semanticItem : result.getActions()) {
                // Items with empty text, or with a start or end outside 0..originText.length(),
                // are skipped. Delete items also need non-empty text.
                if (!TextUtils.isEmpty(semanticItem.text) && semanticItem.startPosition >= 0 && semanticItem.startPosition <= result.originText.length() && semanticItem.endPosition >= 0 && semanticItem.endPosition <= result.originText.length()) {
                    switch (semanticItem.action) {
                        case 1: {
                            // Insert
                            if (spannableStringBuilder == null) {
                                spannableStringBuilder = new SpannableStringBuilder(result.originText);
                            }
                            // Example with originText "abcdef": inserting "XY" at 2 gives
                            // "abXYcdef" and offset 2. A later replace of 4..5 with "Z" then
                            // starts at 4+2-0=6 and gives "abXYcdZf".
                            final int insertStart = semanticItem.startPosition + offset - deletedLength;
                            offset += semanticItem.text.length();
                            spannableStringBuilder.insert(insertStart, semanticItem.text);
                            // Text typed at either edge of the span is not coloured.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(SpeechKeyHandler.HIGHLIGHT_COLOR), insertStart, insertStart + semanticItem.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                        case 2: {
                            // Replace
                            if (spannableStringBuilder == null) {
                                spannableStringBuilder = new SpannableStringBuilder(result.originText);
                            }
                            final int replaceStart = semanticItem.startPosition + offset - deletedLength;
                            // The replaced length comes from the original positions, and offset
                            // grows by the new length minus the old.
                            final int replacedLength = semanticItem.endPosition - semanticItem.startPosition;
                            offset += semanticItem.text.length() - replacedLength;
                            spannableStringBuilder.replace(replaceStart, replaceStart + replacedLength, (CharSequence) semanticItem.text);
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(SpeechKeyHandler.HIGHLIGHT_COLOR), replaceStart, replaceStart + semanticItem.text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                        case 3: {
                            // Delete
                            if (spannableStringBuilder == null) {
                                spannableStringBuilder = new SpannableStringBuilder(result.originText);
                            }
                            // Without an active composer, a delete only colours its range and
                            // removes nothing. Positions are used unshifted, and hasDelete tells
                            // preCommitModifyText to treat the range as deleted.
                            if (this.composer == null || !this.composer.isComposing()) {
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(SpeechKeyHandler.HIGHLIGHT_COLOR), semanticItem.startPosition, semanticItem.endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                hasDelete = true;
                                break;
                            }
                            // With a composer active, deleted ranges are really removed. Start and
                            // end refer to originText, so each is shifted back by the total length
                            // removed by earlier deletes: deleting 1..3 and then 5..6 removes what
                            // now sits at 3..4. The offset from earlier inserts and replaces is
                            // added as well.
                            spannableStringBuilder.replace(semanticItem.startPosition + offset - deletedLength, semanticItem.endPosition + offset - deletedLength, (CharSequence) "");
                            deletedLength += semanticItem.endPosition - semanticItem.startPosition;
                            hasDelete = true;
                            break;
                        }
                        // Unknown action codes leave the builder untouched.
                        default: {
                            continue;
                        }
                    }
                }
            }
            // The edited length is saved for a later undo; nothing is precommitted if no item
            // created the builder.
            if (this.imeConfig != null && spannableStringBuilder != null) {
                this.modifiedTextLength = spannableStringBuilder.length();
                this.imeConfig.preCommitModifyText(100663296, spannableStringBuilder, result.originText.length(), hasDelete);
            }
            // The result is marked applied and stored for undo even when no item changed the text.
            result.status = 1;
            this.lastSemanticResult = result;
            if (this.cachedContext != null) {
                // The error is 0 here, so the listening text is shown unchanged.
                this.showCommandError(this.cachedContext.getString(R.string.speech_command_listening), result.error);
            }
            else {
                this.showCommandError(result.cmd + result.msg, result.error);
            }
        }
        else {
            applied = false;
        }
        return applied;
    }

    /**
     * Feeds offline-recognized text to the suggestion collector, and only while the ui target is
     * not online. Progressive recognizers use appendCandidate with the dynamic-word flag; others
     * use appendText.
     */
    private void dispatchRecognizedText(final String text, final int status, final boolean dynamicWord) {
        if (this.searchSugCollector != null && this.ui != null && !this.ui.isOnline()) {
            if (this.isProgressiveSupported()) {
                this.searchSugCollector.appendCandidate(text, status, dynamicWord);
            }
            else {
                this.searchSugCollector.appendText(text, status);
            }
        }
    }

    /**
     * Adjusts recognized text for the cursor context and punctuation settings and keeps
     * textMatcher's cursor in step with any characters added or removed. Null or empty text, or
     * missing keyboard settings, returns the text unchanged.
     */
    private String adjustRecognizedText(String text, final int resultStatus) {
        String result;
        if (!TextUtils.isEmpty(text) && this.keyboardSettings != null) {
            final String textBeforCursor = this.imeConfig.getTextBeforCursor(1);
            final int speechPunctuationStatus = this.keyboardSettings.getSpeechPunctuationStatus();
            final boolean customPunctuation = speechPunctuationStatus != 0;
            boolean needSeparator = false;
            // The cursor is classified once per session. needSeparator can therefore only be true
            // on the first call of a session, and only when the cursor is at the end of existing
            // text.
            if (!this.cursorContextChecked) {
                // Cursor position: 1 = start of text, 2 = middle, 3 = end, 0 = otherwise
                final String textAfterCursor = this.imeConfig.getTextAfterCursor(1);
                // Middle: text follows the cursor and does not start with a newline, and text
                // precedes it. No separator is added.
                if (textAfterCursor != null && textAfterCursor.length() > 0 && textAfterCursor.charAt(0) != '\n' && textBeforCursor != null && textBeforCursor.length() > 0) {
                    this.cursorPosition = 2;
                    needSeparator = false;
                }
                else if ((textAfterCursor == null || textAfterCursor.length() == 0 || (textAfterCursor.length() == 1 && textAfterCursor.charAt(0) == '\n')) && textBeforCursor != null && textBeforCursor.length() > 0 && textBeforCursor.charAt(0) != '\u2005') {
                    this.cursorPosition = 3;
                    needSeparator = true;
                }
                else if (TextUtils.isEmpty(textBeforCursor) && !TextUtils.isEmpty(textAfterCursor)) {
                    this.cursorPosition = 1;
                    needSeparator = false;
                }
                else {
                    this.cursorPosition = 0;
                }
                this.cursorContextChecked = true;
            }
            // With nothing before the cursor, a leading punctuation mark is dropped while
            // recognition runs, or when there is no ui. Example: ",hello" becomes "hello", and the
            // matcher's cursor moves back one.
            if (TextUtils.isEmpty(textBeforCursor) && (this.ui == null || this.ui.isRunning()) && !TextUtils.isEmpty(text) && SpeechHelper2.isPunctuation(text.substring(0, 1))) {
                text = text.substring(1, text.length());
                if (this.textMatcher != null) {
                    this.textMatcher.advanceCursor(-1);
                }
            }
            result = text;
            // Only final results (status 5) get a trailing symbol trimmed, and at most one
            // character is removed.
            if (resultStatus == 5) {
                // When the type is not other, punctuation is not custom and the cursor is not in
                // the middle, trimming happens only in chat or game fields with auto-ignore-comma
                // on and the cursor not at the start. It then uses the chat-specific tail set.
                // Otherwise the general tail set is used.
                if (MscType.other != this.mscType && !customPunctuation && this.cursorPosition != 2) {
                    if (this.cursorPosition != 1 && (this.inChatApp || this.inGame) && RunConfig.isAutoIgnoreComma() && !TextUtils.isEmpty(result)) {
                        final String tail = result.substring(result.length() - 1);
                        int length = result.length();
                        if (SpeechHelper2.isIgnoreSentenceTailSymQqMm(tail)) {
                            --length;
                        }
                        if (length != -1) {
                            result = result.substring(0, length);
                        }
                    }
                }
                else if (!TextUtils.isEmpty(result)) {
                    final String tail = result.substring(result.length() - 1);
                    int length = result.length();
                    if (SpeechHelper2.isIgnoreSentenceTailSym(tail)) {
                        --length;
                    }
                    if (length != -1) {
                        result = result.substring(0, length);
                    }
                }
            }
            // Status 2 removes all punctuation and status 3 replaces it with spaces. Either change
            // happens before the separator step, and status 2 also suppresses the separator.
            if (speechPunctuationStatus == 2) {
                if (!TextUtils.isEmpty(result)) {
                    result = SpeechHelper2.replacePunctuation(result, "");
                }
            }
            else if (speechPunctuationStatus == 3 && !TextUtils.isEmpty(result)) {
                result = SpeechHelper2.replacePunctuation(result, " ");
            }
            // In progressive mode the separator is committed straight to the editor ahead of the
            // streamed text. In the else branch it is prepended only when the result is longer
            // than 4 characters: "hello world" gets one, "hi" does not.
            if (this.progressive && needSeparator && speechPunctuationStatus != 2) {
                if ((customPunctuation || this.inChatApp || this.inGame) && !SpeechHelper2.isPunctuation(textBeforCursor)) {
                    final String separator = SpeechHelper2.getSeparator(this.netMode, this.keyboardSettings.getSpeechLanguage(), textBeforCursor, speechPunctuationStatus);
                    this.imeConfig.commitText(separator);
                    if (this.textMatcher != null) {
                        this.textMatcher.advanceCursor(1);
                    }
                }
            }
            else if (needSeparator && speechPunctuationStatus != 2 && (customPunctuation || this.inChatApp || this.inGame) && result.length() > 4 && !SpeechHelper2.isPunctuation(textBeforCursor)) {
                result = SpeechHelper2.getSeparator(this.netMode, this.keyboardSettings.getSpeechLanguage(), textBeforCursor, speechPunctuationStatus) + result;
                if (this.textMatcher != null) {
                    this.textMatcher.advanceCursor(1);
                }
            }
            // The reported length includes any separator prepended to the result.
            if (this.textMatcher != null) {
                this.textMatcher.onTextCommitted(result.length());
            }
        }
        else {
            result = text;
        }
        return result;
    }

    /**
     * Routes display text after Traditional-character conversion. In progressive mode text streams
     * into textBuffer and is dropped unless speechActive is set. When isFinal is set, the pending
     * text is first offered to inputController.tryCommitText; if that is refused, the phrase
     * checks run and the buffer is flushed. Otherwise, single-language text is checked for the
     * phrases and shown via ui, and dual-language text updates a two-line preview.
     */
    private void handleRecognizedText(String convertToTraditional, final boolean isFinal, final boolean isGray) {
        convertToTraditional = SpeechHelper2.convertToTraditional(this.imeConfig, convertToTraditional);
        if (this.progressive) {
            if (!this.speechActive) {
                return;
            }
            if (this.textBuffer == null) {
                this.textBuffer = new TextStreamBuffer(this.imeConfig);
            }
            boolean consumed = true;
            if (isFinal) {
                // When the controller accepts the pending text, the buffer is committed and
                // emptied. The new text is then not appended because consumed stays true.
                if (this.inputController.tryCommitText(this.textBuffer.getPendingText())) {
                    this.textBuffer.commitAll();
                    this.textBuffer.clearBuffers();
                    this.imeConfig.precommitText(100663296, "");
                }
                else {
                    // The phrase checks test the whole pending text, so a phrase split across
                    // several partial results is still found.
                    if (matchesLaughPhrase(this.textBuffer.getPendingText(), false) && this.ui != this.commandController) {
                        this.mainViewHost.setFocusable(true);
                        this.textBuffer.clearBuffers();
                        this.imeConfig.precommitText(100663296, "");
                        this.reset();
                        return;
                    }
                    if (this.containsGoodbyePhrase(this.textBuffer.getPendingText())) {
                        this.textBuffer.clearBuffers();
                        this.imeConfig.precommitText(100663296, "");
                        this.mainViewHost.setFocusable(false);
                        this.reset();
                        return;
                    }
                    // The send phrase only acts with the magic keyboard setting on. It discards
                    // the buffer, stops recognition, then removes a trailing comma and sends.
                    if (this.endsWithSendPhrase(this.textBuffer.getPendingText()) && Settings.isMagicKeyboardOn()) {
                        this.textBuffer.clearBuffers();
                        this.imeConfig.precommitText(100663296, "");
                        this.cancel();
                        this.deleteTrailingCommaAndSend();
                        return;
                    }
                    this.textBuffer.flushPending();
                    consumed = false;
                }
            }
            else {
                consumed = false;
            }
            // Non-final text, and final text that no check consumed, is appended after any flush.
            if (!TextUtils.isEmpty((CharSequence) convertToTraditional) && !consumed) {
                this.textBuffer.appendText(convertToTraditional);
            }
        }
        else {
            // Single-language path: the phrase checks run on the new text alone before it is shown
            // with status 0.
            if (this.mscType != MscType.graydouble) {
                if (this.ui != this.commandController && matchesLaughPhrase(convertToTraditional, false)) {
                    this.mainViewHost.setFocusable(true);
                    this.reset();
                    return;
                }
                // In command mode only a prefix match counts, and the command controller gets key
                // code -1066, which is also what onSpeechCancel forwards.
                if (this.ui == this.commandController && matchesLaughPhrase(convertToTraditional, true)) {
                    this.mainViewHost.setFocusable(true);
                    this.ui.isSupported(-1066);
                    return;
                }
                if (this.containsGoodbyePhrase(convertToTraditional)) {
                    this.mainViewHost.setFocusable(false);
                    this.reset();
                    return;
                }
                if (this.endsWithSendPhrase(convertToTraditional)) {
                    if (this.textBuffer != null) {
                        this.textBuffer.clearBuffers();
                    }
                    this.imeConfig.precommitText(100663296, "");
                    this.cancel();
                    this.deleteTrailingCommaAndSend();
                    return;
                }
                if (this.ui != null) {
                    this.ui.showResult(convertToTraditional, 0, false);
                }
            }
            else {
                // Dual-language path: each recognizer's text is appended to its own builder, and
                // the whole preview (primary language name, separator, primary text, newline, gray
                // label, separator, gray text) is precommitted again on each result.
                if (isGray) {
                    this.grayText.append(convertToTraditional);
                }
                else {
                    this.primaryText.append(convertToTraditional);
                }
                convertToTraditional = SpeechHelper2.getLanguageNameById(this.cachedContext, this.keyboardSettings.getSpeechLanguage()) + "\uff1a" + this.primaryText.toString() + "\n" + this.cachedContext.getString(R.string.setting_gray_speech_language) + "\uff1a" + this.grayText.toString();
                this.imeConfig.precommitText(100663296, convertToTraditional);
            }
        }
        // In dual-language mode the matcher and logger receive the full two-line preview, not just
        // the new text.
        if (this.textMatcher != null) {
            this.textMatcher.setPendingText(convertToTraditional);
        }
        if (this.inputLoggerProxy != null) {
            this.inputLoggerProxy.addSpeechValue(convertToTraditional, this.asrInput.getAsrUrlType());
        }
    }

    /**
     * Removes one comma before the cursor, either the ASCII one or the other comma character
     * checked, then sends. Text without a trailing comma is sent unchanged.
     */
    private void deleteTrailingCommaAndSend() {
        final String textBeforCursor = this.imeConfig.getTextBeforCursor(1);
        if (!TextUtils.isEmpty(textBeforCursor) && (textBeforCursor.equals(",") || textBeforCursor.equals("\uff0c"))) {
            this.imeConfig.deleteSurroundingText(1, 0);
        }
        this.imeConfig.autoSend();
    }

    /**
     * Returns false with the magic keyboard on, or when config 010102 is not 1. Otherwise it
     * checks each '|'-separated phrase, with startsWith when prefixOnly is set and contains
     * otherwise.
     */
    public static boolean matchesLaughPhrase(final String text, final boolean prefixOnly) {
        boolean matched = false;
        if (!TextUtils.isEmpty(text)) {
            if (!Settings.isMagicKeyboardOn()) {
                if (1 == BlcConfig.getConfigValue("010102")) {
                    for (String phrase : "\u83ab\u5f97\u83ab\u5f97|\u6ca1\u5f97\u6ca1\u5f97".split("\\|")) {
                        if (prefixOnly) {
                            if (text.startsWith(phrase)) {
                                matched = true;
                                return matched;
                            }
                            continue;
                        }
                        else {
                            if (text.contains((CharSequence)phrase)) {
                                matched = true;
                                return matched;
                            }
                            continue;
                        }
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Works opposite to matchesLaughPhrase: it only matches with the magic keyboard on, and true
     * means any of the listed phrases occurs anywhere in the text.
     */
    private boolean containsGoodbyePhrase(final String text) {
        boolean found = false;
        if (!TextUtils.isEmpty(text) && Settings.isMagicKeyboardOn()) {
            String[] array;
            for (int length = (array = "\u518d\u89c1\u83ab\u5f97|\u83ab\u5f97\u518d\u89c1|\u6ca1\u5f97\u518d\u89c1".split("\\|")).length, i = 0; i < length; ++i) {
                if (text.contains(array[i])) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Punctuation is stripped first, so the phrase matches even when recognition inserted
     * punctuation inside it. The match can be anywhere in the text, not only at its end.
     */
    private boolean endsWithSendPhrase(final String text) {
        boolean found = false;
        if (!TextUtils.isEmpty(text) && Settings.isMagicKeyboardOn()) {
            final String replacePunctuation = SpeechHelper2.replacePunctuation(text, "");
            if (!TextUtils.isEmpty(replacePunctuation) && replacePunctuation.contains("\u83ab\u5f97\u83ab\u5f97\u53d1\u9001")) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Only asks the suggestion collector to recompute its enabled state.
     */
    private void clearSpeechResultSugar() {
        if (this.searchSugCollector != null) {
            this.searchSugCollector.updateEnabledState();
        }
    }

    @Override
    public void doVibrate() {
        if (this.ui != null) {
            this.ui.onResume();
        }
    }

    /**
     * speechActive is re-armed only when a ui target exists.
     */
    @Override
    public void onSpeechRestart() {
        this.clearSpeechResultSugar();
        if (this.ui != null) {
            this.ui.clear();
            this.speechActive = true;
        }
    }

    @Override
    public void onSpeechCancel() {
        if (this.ui != null) {
            this.ui.isSupported(-1066);
        }
    }

    /**
     * paused makes a later setRecording forward a pause instead of restarting, unless the
     * speech-keyboard restart condition holds.
     */
    @Override
    public void onSpeechPause() {
        if (this.ui != null) {
            this.ui.isSupported(-1075);
        }
        this.paused = true;
    }

    @Override
    public void onRecorderClosed() {
        if (this.ui != null) {
            this.ui.isSupported(-1080);
        }
    }

    /**
     * Clears per-session state before each start. The text buffer is emptied but kept for reuse,
     * and mscType is re-derived from the current EditorInfo.
     */
    private void resetSpeechState() {
        this.netMode = 0;
        this.cursorContextChecked = false;
        this.cursorPosition = 0;
        if (this.textBuffer != null) {
            this.textBuffer.clearBuffers();
        }
        this.stopRequested = false;
        this.mscType = SpeechHelper2.getMscType(this.imeConfig.getEditorInfo());
        if (this.speechDigController != null) {
            this.speechDigController.prepareProcessor();
        }
        if (this.textMatcher != null) {
            this.textMatcher.reset();
        }
        this.paused = false;
    }

    /**
     * Starts one recognition session. State is reset and language defaults applied before the net
     * mode is resolved. A negative mode aborts before anything starts, and only -2 shows error
     * 801009. The progressive flag and hasResult are set only after startSpeechRecognize has been
     * called.
     */
    private void startSpeech() {
        this.clearSpeechResultSugar();
        this.resetSpeechState();
        this.applyInputStateDefaults();
        this.netMode = SpeechHelper2.resolveNetMode(this.keyboardSettings, this.cachedContext, this.offlineSpeechAvailable);
        if (this.netMode < 0) {
            if (this.netMode == -2) {
                this.showError(801009);
            }
            return;
        }
        // Dual-language mode gets fresh text builders and completion flags, and always runs with
        // net mode 4.
        if (this.mscType == MscType.graydouble) {
            this.primaryText = new StringBuilder();
            this.grayText = new StringBuilder();
            this.primaryFinished = false;
            this.grayFinished = false;
            this.netMode = 4;
        }
        // The offline parameter 112 is set to 0 when there is cursor text and 2 otherwise, and
        // only for net modes 1 and 2 with offline recognition available and initialized.
        if (this.offlineSpeechAvailable && this.asrInput.isAitalkInited() && (this.netMode == 1 || this.netMode == 2)) {
            this.asrInput.setAitalkParam(112, (SpeechHelper2.hasCursorText(this.mscType, this.keyboardSettings, this.imeConfig) ? 0 : 2));
        }
        if (this.inputModeManager != null && this.inputModeManager.isSpeechKeyboardShown() && this.inputController != null && !this.inputController.isSpeechToggleActive()) {
            // Reached only while the speech keyboard is shown and its toggle is inactive; composer
            // must already be set.
            this.asrInput.initSpeechStatus(this.composer.isComposing(), this.isSpeechDoutuEnabled() && Settings.isSpeechDoutuModeOpen(), false);
        }
        this.asrInput.setListener(this);
        this.asrInput.setAitalkInputListener(this);
        this.asrInput.startSpeechRecognize(this.mscType, this.netMode, null);
        this.flushStats();
        boolean progressive = false;
        // Progressive streaming needs both recognizer support and the sms type; every other type
        // uses the non-progressive paths.
        if (this.isProgressiveSupported() && this.mscType == MscType.sms) {
            progressive = true;
        }
        this.progressive = progressive;
        if (this.textMatcher != null) {
            this.textMatcher.start();
        }
        if (this.ui != null) {
            this.ui.onStop();
        }
        if (this.uiCallback != null) {
            this.uiCallback.onSpeechStart();
        }
        this.hasResult = false;
    }

    /**
     * Used by the offline-check-only path: recomputes netMode without starting recognition and
     * shows 801009 for -2.
     */
    private void refreshSpeechMode() {
        this.netMode = SpeechHelper2.resolveNetMode(this.keyboardSettings, this.cachedContext, this.offlineSpeechAvailable);
        final int mode = this.netMode;
        if (mode >= 0) {
            return;
        }
        if (mode == -2) {
            this.showError(801009);
        }
    }

    private boolean isProgressiveSupported() {
        return this.asrInput != null && this.asrInput.isSpeechProgressive();
    }

    public void notifyRecordStart() {
        if (this.ui != null) {
            this.ui.onStart();
        }
        if (this.uiCallback != null) {
            this.uiCallback.onRecordStart();
        }
    }

    /**
     * commit is passed to the recognizer as is. reset() passes true and release() false, and any
     * pending offline check is cancelled either way.
     */
    private void abortSpeech(final boolean commit) {
        this.asrInput.abortSpeechRecognize(commit);
        if (this.offlineChecker != null) {
            this.offlineChecker.cancel();
        }
    }

    /**
     * Music is resumed first on every error. Errors are shown for the input controller only while
     * the input view is visible, and always for the command controller. With no ui target nothing
     * is shown.
     */
    public void handleError(final int errorCode, final boolean isGray) {
        VolumeAdjustUtil.resumeMusic(this.cachedContext);
        if (this.ui == this.inputController) {
            if (this.inputModeManager.isInputViewShown()) {
                // In dual-language mode the error text is appended to the failing side's builder,
                // and the error is shown only once both sides have finished, whether by result or
                // by error.
                if (this.mscType == MscType.graydouble) {
                    boolean bothFinished = false;
                    if (isGray) {
                        this.grayFinished = true;
                        this.grayText.append(this.cachedContext.getString(R.string.error_code, errorCode));
                    }
                    else {
                        this.primaryFinished = true;
                        this.primaryText.append(this.cachedContext.getString(R.string.error_code, errorCode));
                    }
                    if (this.primaryFinished && this.grayFinished) {
                        bothFinished = true;
                    }
                    if (bothFinished) {
                        this.showError(errorCode);
                    }
                }
                else {
                    this.showError(errorCode);
                }
            }
        }
        else if (this.ui == this.commandController) {
            this.showError(errorCode);
        }
    }

    /**
     * When the input controller's speech toggle is active, the error is reported in command style
     * with code 801106 instead of the full error panel. The default action type of 2 applies when
     * there is no guide manager.
     */
    private void showError(int errorCode) {
        if (this.ui == null || this.ui != this.inputController || !this.inputController.isSpeechToggleActive()) {
            String errorMessage = "";
            byte errorType = 2;
            if (this.speechGuideManager != null) {
                this.speechGuideManager.handleError(errorCode);
                errorType = this.speechGuideManager.getErrorAction();
                errorMessage = this.speechGuideManager.getErrorMessage();
            }
            String actionText;
            // aitalkNeedsEnable comes from the last offline check returning -2 and selects the
            // enable label instead of the download label.
            if (this.aitalkNeedsEnable) {
                actionText = this.cachedContext.getString(R.string.speech_aitalk_enable);
            }
            else {
                actionText = this.cachedContext.getString(R.string.speech_aitalk_download);
            }
            if (this.ui != null) {
                this.ui.reportError(errorCode, errorMessage, actionText, errorType);
            }
            if (this.uiCallback != null) {
                this.uiCallback.onSpeechError(errorCode, errorMessage, actionText, errorType);
            }
            VolumeAdjustUtil.resumeMusic(this.cachedContext);
        }
        else {
            this.showCommandError(null, 801106);
            StatLogger.logOp("FT25018", "d_activate", "4");
        }
    }

    /**
     * With a context available, any nonzero code replaces the message with the retry text. Only
     * code 0 shows the caller's message.
     */
    private void showCommandError(String message, final int errorCode) {
        String errorMessage = "";
        if (this.speechGuideManager != null) {
            this.speechGuideManager.handleError(errorCode);
            errorMessage = this.speechGuideManager.getErrorMessage();
        }
        if (this.cachedContext != null && errorCode != 0) {
            message = this.cachedContext.getString(R.string.speech_command_error_try_msg);
        }
        if (this.ui != null) {
            this.ui.updateText(message, errorMessage, errorCode);
        }
        if (this.uiCallback != null) {
            this.uiCallback.onPartialResult(message, errorMessage, errorCode);
        }
        VolumeAdjustUtil.resumeMusic(this.cachedContext);
    }

    public void flushStats() {
        if (this.textMatcher != null) {
            this.textMatcher.clearPendingText();
        }
    }

    /**
     * type is not used; the six values go straight to the text matcher. The dig controller is
     * notified only when prepareProcessor reports true.
     */
    public void onUpdateSelection(final int type, final int value1, final int value2, final int value3, final int value4, final int value5, final int value6) {
        if (this.speechDigController != null && this.speechDigController.prepareProcessor()) {
            this.speechDigController.onTextChanged();
        }
        if (this.textMatcher != null) {
            this.textMatcher.handleSpeechTextMatch(value1, value2, value3, value4, value5, value6);
        }
    }

    /**
     * A successful init turns offline speech on in RunConfig, and a failure is logged. Either way
     * parameter 112 is reapplied for the current cursor context and this instance is re-registered
     * as the offline listener.
     */
    @Override
    public void onAitalkInit(final int errorCode) {
        if (errorCode == 0) {
            RunConfig.setOfflineSpeechEnable(true);
        }
        else {
            this.logSpeechError(errorCode, "Aitalk Init Err");
        }
        this.asrInput.setAitalkParam(112, SpeechHelper2.hasCursorText(this.mscType, this.keyboardSettings, this.imeConfig) ? 0 : 2);
        this.asrInput.setAitalkInputListener(this);
    }

    /**
     * appConfig is built on the first error log and reused for later ones.
     */
    private void logSpeechError(final int errorCode, final String details) {
        final ErrorLog errorLog = new ErrorLog();
        errorLog.setAction("sms.irf");
        errorLog.setErrorCode(errorCode);
        errorLog.setErrorDetails(details + " AitalkType=" + SpeechAitalkEntity.getAitalkType());
        if (this.appConfig == null) {
            this.appConfig = new AppConfig(this.cachedContext, this.assistProcessService.getAppConfig());
        }
        final IAppConfig config = this.appConfig;
        if (config != null) {
            errorLog.setApn(config.getAllApnType());
            errorLog.setDf(config.getChannelId());
            errorLog.setVersion(config.getVersion());
        }
        this.collectErrorLog(errorLog);
    }

    /**
     * Progressive composing is ended before the offline result is handled.
     */
    @Override
    public void onAitalkResult(ArrayList<AitalkResult> aitalkResults, int resultStatus) {
        this.endComposingIfProgressive();
        this.handleAitalkResults(aitalkResults, resultStatus);
    }

    @Override
    public void onAitalkAddLexicon(int errorCode) {
    }

    @Override
    public void onAitalkDestroy() {
    }

    @Override
    public void onAsrResult(AsrResult asrResult) {
        this.handleAsrResult(asrResult);
    }

    /**
     * The stat with value "1" is posted only when the speech keyboard is not shown and a stats
     * collector was set.
     */
    @Override
    public void onError(int errorCode) {
        this.endComposingIfProgressive();
        this.handleError(errorCode, false);
        if (!this.inputModeManager.isSpeechKeyboardShown() && this.statsCollector != null) {
            this.statsCollector.postOpRecord("FT34003", "d_input", "1");
        }
    }

    @Override
    public void onGrayError(int errorCode) {
        // Unlike onError, gray-recognizer errors neither end progressive composing nor post a
        // stat.
        this.handleError(errorCode, true);
    }

    @Override
    public void onSmsResult(SmsResult smsResult) {
        // The stat is posted for every sentence callback, partial or final, while the speech
        // keyboard is hidden.
        this.handleSmsResult(smsResult, false);
        if (!this.inputModeManager.isSpeechKeyboardShown() && this.statsCollector != null) {
            this.statsCollector.postOpRecord("FT34003", "d_input", "0");
        }
    }

    @Override
    public void onGrayResult(SmsResult smsResult) {
        this.handleSmsResult(smsResult, true);
    }

    @Override
    public void onMscMaybeTimeOut() {
        if (this.ui != null) {
            this.ui.onCancel();
        }
    }

    /**
     * speechEndTime is recorded only while a ui target exists; otherwise onSessionEnd reports the
     * previous value.
     */
    @Override
    public void onSpeechEnd(boolean busy) {
        VolumeAdjustUtil.resumeMusic(this.cachedContext);
        if (this.ui != null) {
            this.ui.setBusy(busy);
            this.speechEndTime = System.currentTimeMillis();
        }
        if (this.uiCallback != null) {
            this.uiCallback.onSpeechEnd(busy);
        }
    }

    @Override
    public void onStartRecord() {
        this.notifyRecordStart();
    }

    @Override
    public void onVolumeChanged(int volume) {
        this.updateVolume(volume);
    }

    /**
     * With a logger but no keyboard settings, the method returns before clearing hasResult.
     */
    @Override
    public void onSessionEnd(String sessionId) {
        if (this.inputLoggerProxy != null) {
            if (this.keyboardSettings == null) {
                return;
            }
            int speechLanguage = this.keyboardSettings.getSpeechLanguage();
            this.inputLoggerProxy.stopSpeechSession(sessionId, (this.asrInput != null) ? this.asrInput.getCurrentEnt() : null, System.currentTimeMillis(), this.speechEndTime, speechLanguage);
        }
        this.hasResult = false;
    }

    private void collectErrorLog(final ErrorLog errorLog) {
        LogAgent.collectLog("errorlog", errorLog);
    }

    /**
     * Receives the offline checker's verdict, since this instance is passed to checkOfflineSpeech.
     * status must be non-null because it is unboxed. Status 3 shows the update dialog and returns
     * without starting. Statuses -1 and 2 show a toast and still continue. Status -2 sets
     * aitalkNeedsEnable. offlineCheckOnly decides between starting a session and only refreshing
     * the net mode.
     */
    @Override
    public void onResult(final String message, final boolean offlineAvailable, final Integer status) {
        this.offlineSpeechAvailable = offlineAvailable;
        // With no network while the target is online, a toast is shown and the search state
        // updated, but the start still goes ahead.
        if (status.intValue() == 1 && this.ui != null && this.ui.isOnline() && !NetworkUtils.isNetworkAvailable(this.cachedContext)) {
            ToastUtils.show(this.cachedContext, R.string.speech_doutu_network_unavailable_tip, false);
            this.inputController.updateSearchState(false, 5);
        }
        switch (status) {
            case -1: {
                this.imeShow.showToastTip(R.string.skin_enable_failed_pkg_not_found);
                break;
            }
            case 2: {
                this.imeShow.showToastTip(this.cachedContext.getString(R.string.message_voice_fail_for_language));
                break;
            }
            case 3: {
                if (this.speechGuideManager != null) {
                    this.speechGuideManager.showOfflineUpdateDialog();
                }
                return;
            }
            default: {
                break;
            }
        }
        if (status.intValue() == -2) {
            this.aitalkNeedsEnable = true;
        }
        else {
            this.aitalkNeedsEnable = false;
        }
        if (!this.offlineCheckOnly) {
            this.startSpeech();
        }
        else {
            this.refreshSpeechMode();
            this.mainViewHost.onValue(1048704, null);
        }
    }

    /**
     * Call after setComposer, because the composer is handed to the popup here.
     */
    public void attachCommandInput(final SpaceSpeechPopup commandInput) {
        if (this.commandController != null) {
            commandInput.setSpeechInput(this.composer);
            this.commandController.setRecognizer(commandInput);
        }
    }

    /**
     * Languages 19 and 20 fall back to 0 unless config 110080 is 1, and languages 23 and 24 fall
     * back to 0 unless config 010043 is 1. The setting is changed permanently.
     */
    private void applyInputStateDefaults() {
        if (BlcConfig.getConfigValue("110080") != 1 && (this.keyboardSettings.getSpeechLanguage() == 19 || this.keyboardSettings.getSpeechLanguage() == 20)) {
            this.keyboardSettings.setSpeechLanguage(0);
        }
        if (BlcConfig.getConfigValue("010043") != 1 && (this.keyboardSettings.getSpeechLanguage() == 24 || this.keyboardSettings.getSpeechLanguage() == 23)) {
            this.keyboardSettings.setSpeechLanguage(0);
        }
    }

    @Override
    public void start() {
        // Commits any pending composing text; no recognition call is made.
        this.imeConfig.commit(true);
    }

    /**
     * Begins a session. Music is paused in fullscreen mode and the recognizer status initialized.
     * With an offline checker, startSpeech runs later from onResult; otherwise it runs directly.
     * speechActive is set in both cases.
     */
    @Override
    public void stop() {
        if (CandidatePosition.isFullscreenMode()) {
            VolumeAdjustUtil.pauseMusic(this.cachedContext);
        }
        if (this.asrInput != null) {
            // The third status flag is true while the speech toggle is active, otherwise true only
            // when the ui target is not the input controller.
            if (this.inputController != null && this.inputController.isSpeechToggleActive()) {
                this.asrInput.initSpeechStatus(this.composer.isComposing(), this.isSpeechDoutuEnabled() && Settings.isSpeechDoutuModeOpen(), true);
            }
            else {
                this.asrInput.initSpeechStatus(this.composer.isComposing(), this.isSpeechDoutuEnabled() && Settings.isSpeechDoutuModeOpen(), this.ui != this.inputController);
            }
        }
        this.clearSpeechResultSugar();
        if (this.offlineChecker != null) {
            this.offlineCheckOnly = false;
            this.offlineChecker.checkOfflineSpeech(this);
        }
        else {
            this.aitalkNeedsEnable = false;
            this.startSpeech();
        }
        this.speechActive = true;
    }

    @Override
    public void pause() {
        // Starts a session directly, skipping the offline check and the status initialization done
        // by stop().
        this.startSpeech();
    }

    @Override
    public void resume() {
        if (this.asrInput != null) {
            if (this.inputModeManager != null && this.inputModeManager.isSpeechKeyboardShown()) {
                this.asrInput.initSpeechStatus(this.composer.isComposing(), this.isSpeechDoutuEnabled() && Settings.isSpeechDoutuModeOpen(), false);
            }
            this.asrInput.retrySpeechRecognize();
        }
    }

    @Override
    public void cancel() {
        // Only the stopRequested flag and stopSpeechRecognize are involved; buffers and composing
        // text are left for the final result to handle.
        this.stopRequested = true;
        if (this.asrInput != null) {
            this.asrInput.stopSpeechRecognize();
        }
        VolumeAdjustUtil.resumeMusic(this.cachedContext);
    }

    @Override
    public void reset() {
        // In progressive mode the tick is cancelled and the buffer emptied before pending text is
        // committed, so buffered text is discarded rather than committed.
        if (this.progressive) {
            if (this.textBuffer != null) {
                this.textBuffer.cancelTick();
                this.textBuffer.clearBuffers();
            }
            this.imeConfig.commit(true);
        }
        this.abortSpeech(true);
        this.flushStats();
        VolumeAdjustUtil.resumeMusic(this.cachedContext);
    }

    @Override
    public void release() {
        this.abortSpeech(false);
        this.flushStats();
    }

    @Override
    public boolean isPlaying() {
        // True after cancel() until the next session reset, but only if no result has gone through
        // adjustRecognizedText since the session started.
        return this.stopRequested && !this.cursorContextChecked;
    }

    @Override
    public void prepare() {
        int speechVibrateTime;
        if (this.keyboardSettings != null) {
            speechVibrateTime = this.keyboardSettings.getVibrateDuration();
        }
        else {
            speechVibrateTime = 0;
        }
        int duration = speechVibrateTime;
        // A configured duration of 0, or missing settings, falls back to 20.
        if (speechVibrateTime == 0) {
            duration = 20;
        }
        if (Logging.isDebugLogging()) {
            Logging.i("SpeechKeyHandler", "onVibrate duration = " + duration);
        }
        VibrateUtils.vibrateKeyDown(this.cachedContext, 0, duration);
    }

    @Override
    public int getState() {
        // Returns the last resolved net mode, which is negative after a failed resolve, e.g. -2.
        return this.netMode;
    }

    /**
     * Mode 0 targets the input controller and resets a listening command controller. Mode 1
     * targets the command controller after committing the current candidate. Other modes are only
     * passed to the recognizer.
     */
    @Override
    public void startWithMode(final int speechMode) {
        if (this.asrInput != null) {
            this.asrInput.setSpeechMode(speechMode);
        }
        if (speechMode == 0) {
            this.ui = this.inputController;
            if (this.commandController != null && this.commandController.isListening()) {
                this.reset();
                this.commandController.onPause();
            }
        }
        else if (speechMode == 1) {
            this.ui = this.commandController;
            if (this.imeConfig != null) {
                this.imeConfig.commitCandidate();
            }
        }
    }

    @Override
    public void notifyEvent(final int event, final Object data) {
        VolumeAdjustUtil.resumeMusic(this.cachedContext);
        switch (event) {
            case 1: {
                if (this.speechGuideManager != null) {
                    // The language dialog gets true only for net mode 1.
                    this.speechGuideManager.showLanguageDialog(this.netMode == 1);
                }
                break;
            }
            case 2: {
                if (this.speechGuideManager != null) {
                    this.speechGuideManager.performRecoveryAction();
                }
                break;
            }
            case 3: {
                if (this.speechGuideManager != null) {
                    this.speechGuideManager.showErrorHelp();
                }
                break;
            }
            case 4: {
                if (this.speechGuideManager != null) {
                    this.speechGuideManager.showRecordPermissionDialog();
                }
                break;
            }
            case 5: {
                if (this.imeShow != null) {
                    // For event 5, data must be a non-null Integer string resource id, since it is
                    // cast and unboxed.
                    this.imeShow.showToastTip((int)data);
                }
                break;
            }
            case 6: {
                if (this.speechGuideManager != null) {
                    // For events 6 to 8, data is null or a VipSpeechConfig and is passed to the
                    // dialog as is.
                    VipSpeechConfig config = null;
                    if (data != null) {
                        config = (VipSpeechConfig)data;
                    }
                    this.speechGuideManager.showSpeechSettingDialog(config);
                }
                break;
            }
            case 7: {
                if (this.speechGuideManager != null) {
                    VipSpeechConfig config = null;
                    if (data != null) {
                        config = (VipSpeechConfig)data;
                    }
                    this.speechGuideManager.showVipTryDialog(config);
                }
                break;
            }
            case 8: {
                if (this.speechGuideManager != null) {
                    VipSpeechConfig config = null;
                    if (data != null) {
                        config = (VipSpeechConfig)data;
                    }
                    this.speechGuideManager.showVipPayDialog(config);
                }
                break;
            }
            case 9: {
                if (this.imeShow != null) {
                    this.imeShow.showPopup(5, 16);
                }
                break;
            }
            case 10: {
                if (this.speechGuideManager != null) {
                    this.speechGuideManager.openSpeechSettings();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void finish() {
        VolumeAdjustUtil.resumeMusic(this.cachedContext);
        this.paused = true;
    }

    @Override
    public void setBusy(final boolean busy) {
        if (this.ui != null) {
            this.ui.setBusy(busy);
        }
    }

    @Override
    public boolean isReady() {
        return this.asrInput != null && this.asrInput.isLongSpeechMode();
    }

    /**
     * clearInput commits any preinput text and clears candidates first. If not paused, progressive
     * composing ends and stop() starts a new session. If paused, a restart happens only on the
     * speech keyboard with mode 6 and clearInput; otherwise the target receives the pause key
     * -1075.
     */
    @Override
    public void setRecording(final boolean clearInput) {
        if (Logging.isDebugLogging()) {
            Logging.d("SpeechKeyHandler", "restoreSpeechStatus");
        }
        if (clearInput && this.imeConfig != null) {
            if (this.imeConfig.isPreinputText()) {
                this.imeConfig.commit(true);
            }
            this.imeConfig.clearCandidate();
        }
        if (!this.paused) {
            this.endComposingIfProgressive();
            this.stop();
        }
        else if (this.inputModeManager != null && this.inputModeManager.isSpeechKeyboardShown() && this.inputModeManager.getMode(4096) == 6 && clearInput) {
            this.stop();
        }
        else if (this.ui != null) {
            this.ui.isSupported(-1075);
        }
    }

    @Override
    public void open() {
        // Only marks the handler paused; nothing is started or stopped.
        this.paused = true;
    }

    @Override
    public boolean isActive() {
        return this.aitalkNeedsEnable;
    }

    @Override
    public IVipSpeechConfig getConfig() {
        if (this.vipSpeechConfig == null) {
            this.vipSpeechConfig = new VipSpeechConfig();
        }
        return this.vipSpeechConfig;
    }

    @Override
    public boolean isSpeechDoutuEnabled() {
        return this.inputController != null && this.inputController.isSearchShown();
    }

    @Override
    public void setRecordingMode(final boolean enabled, final int state) {
        if (this.inputController != null) {
            this.inputController.updateSearchState(enabled, state);
        }
    }

    @Override
    public boolean isConnected() {
        return this.inputController != null && this.inputController.isSpeechActive();
    }

    @Override
    public int getVolume() {
        // Falls back to 1 when there is no recognizer.
        int speechCommandStatus;
        if (this.asrInput != null) {
            speechCommandStatus = this.asrInput.getSpeechCommandStatus();
        }
        else {
            speechCommandStatus = 1;
        }
        return speechCommandStatus;
    }

    @Override
    public boolean isAvailable() {
        return this.inGame;
    }

    /**
     * handsFree with an input controller starts hands-free mode and returns without stop().
     * Otherwise, when handsFree is false, the speech keyboard is left and mode 2 selected before
     * stop() starts a session. The panel is closed and the stat logged in every case.
     */
    @Override
    public void setMuted(final boolean handsFree) {
        if (this.inputController != null) {
            this.inputController.closeSpeechPanel();
        }
        StatLogger.logOp("FT25021", "d_click", handsFree ? "0" : "1");
        if (handsFree) {
            if (this.inputController != null) {
                this.inputController.startHandsFree();
                return;
            }
        }
        else {
            this.inputModeManager.exitSpeechKeyboard();
            this.inputModeManager.switchMode(2);
        }
        this.stop();
    }

    /**
     * inputController and commandController are always created by the constructor, so both receive
     * the composer here.
     */
    public void setComposer(final DecodeResultHandler composer) {
        this.composer = composer;
        this.inputController.setCallback(composer);
        this.commandController.setConfig(composer);
    }

    /**
     * A null package name never matches, since equalsIgnoreCase returns false for null.
     */
    private boolean isChatPackage(final String packageName) {
        boolean found = false;
        final String[] packages = SpeechKeyHandler.CHAT_PACKAGES;
        for (String chatPackage : packages) {
            if (chatPackage.equalsIgnoreCase(packageName)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Called for each new editor. The chat and game flags and the speech keyboard mode are
     * refreshed, and the VIP config is enabled when config 110144 is nonzero. In progressive mode
     * any buffered text is dropped. Outside long-speech mode recognition is also cancelled and
     * speechActive cleared, so later progressive results are ignored.
     */
    public void onStartInput(final EditorInfo editorInfo) {
        if (editorInfo != null && !TextUtils.isEmpty(editorInfo.packageName)) {
            this.inChatApp = this.isChatPackage(editorInfo.packageName);
        }
        else {
            this.inChatApp = false;
        }
        this.inGame = (this.asrInput != null && this.asrInput.isInGame());
        this.updateSpeechKeyboardMode();
        if (this.vipSpeechConfig != null && BlcConfig.getConfigValue("110144") != 0) {
            this.vipSpeechConfig.setVipSpeechConfigOpen();
            if (this.mainViewHost != null) {
                this.mainViewHost.onValue(134217728, null);
            }
        }
        if (this.progressive && this.textBuffer != null) {
            this.textBuffer.clearBuffers();
            this.textBuffer.cancelTick();
            if (!this.isReady()) {
                this.speechActive = false;
                this.cancel();
            }
        }
    }

    private void updateSpeechKeyboardMode() {
        // Acts only when mode group 16 is 8. Config 010097 equal to 0 turns speech keyboard mode
        // off. If the mode is on, speech is finished for 4096-modes 0 and 1 and an offline check
        // is run that only refreshes the net mode. Otherwise the speech keyboard is exited.
        if (this.inputModeManager != null && this.inputModeManager.getMode(16) == 8) {
            if (BlcConfig.getConfigValue("010097") == 0) {
                Settings.setSpeechKeyboardMode(false);
                this.inputModeManager.exitSpeechKeyboard();
            }
            else if (Settings.isSpeechKeyboardMode()) {
                if (this.inputModeManager.getMode(4096) == 0 || this.inputModeManager.getMode(4096) == 1) {
                    if (this.inputController != null) {
                        this.inputController.finishSpeech(true);
                    }
                }
                if (this.offlineChecker != null) {
                    this.offlineCheckOnly = true;
                    this.offlineChecker.checkOfflineSpeech(this);
                }
            }
            else {
                this.inputModeManager.exitSpeechKeyboard();
            }
        }
    }

    public void resetDoutuState() {
        if (this.inputController != null) {
            this.inputController.resetState();
        }
        this.clearSemanticState();
    }

    /**
     * Clears both the local undo state and the recognizer's semantic history, so a later command
     * cannot refer to earlier edits.
     */
    public void clearSemanticState() {
        this.lastSemanticResult = null;
        this.modifiedTextLength = 0;
        if (this.asrInput != null) {
            this.asrInput.clearSemanticHistory();
        }
    }

    public void setDoutuListener(final SpeechKeyboardPopup panelHelper) {
        if (this.inputController != null) {
            this.inputController.setPanelHelper(panelHelper);
        }
    }

    /**
     * The collector is stored only when a guide manager exists; without one, the stats in onError
     * and onSmsResult are never posted.
     */
    public void setStatsCollector(final NetEngineHandler2 netEngineHandler2) {
        if (this.speechGuideManager != null) {
            this.statsCollector = netEngineHandler2;
            this.speechGuideManager.setStatListener(netEngineHandler2);
        }
    }
}
