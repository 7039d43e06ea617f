/*
 * Takes key, touch, text, symbol and suggestion input from the keyboard and feeds it into the
 * SmartDecode engine, then reacts to the engine's callbacks by committing text through ImeConfig,
 * changing InputModeManager state keys and the candidate panel's state, and starting or clearing
 * search suggestions. The setters wire in every collaborator, and bindSmartDecode registers this
 * handler as both the engine's result listener and its data processor. Each decode result goes to
 * the candidate manager and then to the DecodeResultHandler. The search-suggestion interface
 * methods forward to the ISearchSugManager when one is set. Collaborators have to be set before
 * input or engine callbacks arrive, because most methods use them without null checks.
 */
package app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.VibrateUtils;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateData;
import com.iflytek.inputmethod.api.search.data.SearchSugCandidateSmartCardData;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugControl;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugSpeechDoutuCallback;
import com.iflytek.inputmethod.blc.pb.search.nano.SearchSugProtos;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.assist.services.IRemoteContactManager;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.smartdecode.interfaces.ISearchSmartSugWord;
import com.iflytek.inputmethod.depend.main.services.IImeShow;
import com.iflytek.inputmethod.main.R;
import com.iflytek.inputmethod.smart.api.entity.HcrResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.IEngineDataProcessor;
import com.iflytek.inputmethod.smart.api.interfaces.OnDecodeResultListener;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

import java.util.List;

/**
 * It implements three engine-facing contracts: the ISearchSugControl methods forward to
 * searchSugManager, the IEngineDataProcessor hook supplies beforeCommitText, and the
 * OnDecodeResultListener callbacks (onResult, onChoose, onText, onCommand, onDelete and others)
 * turn engine events into commits and state changes.
 */
public final class InputKeyHandler implements ISearchSugControl, IEngineDataProcessor, OnDecodeResultListener {

    private SmartDecode smartDecode;
    /**
     * Created lazily by showCandidateAction or showHcrDialog from the connection, state and
     * managers held at that moment, then reused; setter calls made later do not reach an existing
     * controller.
     */
    CandidateLongClickController actionHandler;
    private ImeConfig inputConnection;
    private InputModeManager inputState;
    private SearchResultListener candidateManager;
    private ISearchSugManager searchSugManager;
    private MainViewHost candidatePanel;
    private AppCommitHandler appCommitHandler;
    /**
     * The only collaborator built together with the handler. bindSmartDecode and
     * setInputConnection pass their arguments into it, handleSuggestionWords clears it, and
     * commitSuggestion shows words in it.
     */
    private CompositionBuffer compositionBuffer = new CompositionBuffer();
    private GestureHandler gestureHandler;
    private IImeShow imeShow;
    private AssistProcessService assistService;
    private IRemoteContactManager contactManager;
    private InputLoggerProxy sessionTracker;
    private DecodeResultHandler decodeResultHandler;
    /**
     * When this is null, key and touch input always reach the engine; when it is set, its enabled
     * and busy flags can make that input be refused.
     */
    private ImeController engineStatusProvider;

    public void setSessionTracker(InputLoggerProxy tracker) {
        sessionTracker = tracker;
    }

    /**
     * After registering, this pushes the engine's current result to the candidate manager with
     * flag 0 if one is already set; setCandidateManager does the same from the other side, so the
     * two end up in sync whichever setter runs first.
     */
    public void bindSmartDecode(SmartDecode decode) {
        this.smartDecode = decode;
        smartDecode.setOnDecodeResultHandlerListener(this);
        if (smartDecode != null) {
            smartDecode.registDataProcessor(this);
        }
        if (candidateManager != null) {
            candidateManager.setDecodeResult(0, smartDecode.getSmartDecodeResult());
        }
        compositionBuffer.setSmartDecode(decode);
    }

    public void setInputConnection(ImeConfig connection) {
        this.inputConnection = connection;
        compositionBuffer.setInputConnection(connection);
    }

    public void setInputState(InputModeManager state) {
        inputState = state;
    }

    public void setCandidatePanel(MainViewHost panel) {
        candidatePanel = panel;
    }

    public void setCandidateManager(SearchResultListener candidates) {
        candidateManager = candidates;
        if (smartDecode != null) {
            candidateManager.setDecodeResult(0, smartDecode.getSmartDecodeResult());
        }
    }

    public void setSearchSugManager(ISearchSugManager manager) {

        if (Logging.isDebugLogging()) {
            Logging.d("InputKeyHandler", "setSearchSugManager");
        }

        searchSugManager = manager;
        // candidateManager is dereferenced without a check, so setCandidateManager must be called
        // before this setter.
        candidateManager.setSearchSugManager(searchSugManager, 33554432);
    }

    /**
     * True only when a provider is set and reports itself enabled; handleKeyInput and
     * handleTouchPoint then return false without touching the engine.
     */
    private boolean isEngineBlocked() {
        return engineStatusProvider != null && engineStatusProvider.isEnabled();
    }

    /**
     * Returns true, meaning the current input is dropped, when the provider reports busy, or when
     * the engine's init status is 4, in which case reInit is requested and the event is discarded
     * rather than queued. With no provider this returns false without checking the engine.
     */
    private boolean reinitEngineIfNeeded() {
        boolean flag = false;
        if (engineStatusProvider != null) {
            flag = engineStatusProvider.isBusy();
            if (!flag && smartDecode.getEngineInitStatus() == 4) {
                smartDecode.reInit();
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns false only when input is blocked or the engine is being reinitialised, and true
     * otherwise. Suggestion words take priority; without them the code is cast to a char and sent
     * either as a spell key with its coordinates or as plain text.
     */
    public boolean handleKeyInput(int code, float x, float y, String[] suggestions) {
        boolean flag = true;
        if (!isEngineBlocked() && !reinitEngineIfNeeded()) {
            if (handleSuggestionWords(suggestions)) {
                flag = true;
            } else {
                char c = (char) code;
                if (isSpellInputActive()) {
                    // When state key 4 is 2 and the current spell has no ' separator but is longer
                    // than its valid text length, the key is swallowed with a vibration; for
                    // example, spell "abcd" with a valid length of 3 vibrates and returns true.
                    if (inputState.getState(4) == 2) {
                        DecodeResult result = candidateManager.getDecodeResult();
                        if (result != null) {
                            String inputSpell = result.getInputSpell();
                            if (inputSpell != null && !inputSpell.contains("'") && inputSpell.length() > result.getValidTextLength()) {
                                VibrateUtils.forceVibrate(inputConnection.getContext(), -1);
                                return true;
                            }
                        }
                    }
                    // The float touch coordinates are truncated to whole pixels for the engine.
                    smartDecode.inputSpell(c, (int) x, (int) y);
                } else {
                    // State key 128 at 0 sends the character lower-cased, and any other value
                    // sends it upper-cased, both with focus index -1 and weight 0.
                    if (inputState.getState(128) == 0) {
                        smartDecode.inputText(String.valueOf(c).toLowerCase(), -1, 0);
                    } else {
                        smartDecode.inputText(String.valueOf(c).toUpperCase(), -1, 0);
                    }
                    flag = true;
                }
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Spell input applies when state key 8 is 0, key 4 is not 3, and the pair key 4 = 1 with key
     * 256 = 3 is not present; that pair is exactly the one handleSuggestionWords treats as
     * suggestion mode.
     */
    private boolean isSpellInputActive() {
        return inputState.getState(8) == 0
                && inputState.getState(4) != 3 && (inputState.getState(4) != 1 || inputState.getState(256) != 3);
    }

    /**
     * A direct commit resets the engine first so that its pending composition is dropped, then
     * precommits the text with type 0; otherwise the text goes through the engine at the panel's
     * focus index. Always returns true.
     */
    public boolean handleTextCommit(String text, boolean directCommit, String[] suggestions) {
        if (!handleSuggestionWords(suggestions)) {
            if (directCommit) {
                smartDecode.reset();
                inputConnection.precommitText(0, text);
            } else {
                int length = candidatePanel.getFocusIndex();
                smartDecode.inputText(text, length, 0);
            }
        }
        return true;
    }

    public boolean handleSymbolInput(String text, int weight, String[] suggestions) {
        boolean flag = true;
        // Symbols are sent unless suggestions consumed them or special input mode is on with state
        // key 4096 at 0 or 1; this method returns true on every path.
        if (!handleSuggestionWords(suggestions)
                && (inputState == null || !inputState.isSpecialInputMode() || (inputState.getState(4096) != 0
                        && inputState.getState(4096) != 1))) {

            int horizontal = candidatePanel.getFocusIndex();
            smartDecode.inputText(text, horizontal, weight);
            // Only the full-width comma typed in special input mode is logged as a stat.
            if (inputState.isSpecialInputMode() && TextUtils.equals(text, "\uff0c")) {
                StatLogger.log("FT25020", "d_click", "3");
            }
        }
        return flag;
    }

    /**
     * Commits suggestions only when words exist while state key 4 is 1 and key 256 is 3, returning
     * commitSuggestion's result. In every other case, including null or empty words, the
     * composition buffer is cleared and false is returned so that callers go on with normal input.
     */
    private boolean handleSuggestionWords(String[] words) {
        boolean flag = false;
        if (words != null && words.length > 0) {
            int initState = 0;
            if (inputState.getState(4) == 1) {
                initState = 1;
            }
            int mode = 0;
            if (inputState.getState(256) == 3) {
                mode = 1;
            }
            if (initState != 0 && mode != 0) {
                flag = commitSuggestion(words);
                return flag;
            }
        }
        compositionBuffer.clear();
        return flag;
    }

    /**
     * With a non-negative focus index, inputText(null, index, 0) selects that candidate and the
     * composing text is committed before the words are shown; a negative index skips the commit
     * but still shows the words. Returns false only for null or empty words.
     */
    public boolean commitSuggestion(String[] words) {
        boolean result = true;
        if (words != null && words.length > 0) {
            int index = candidatePanel.getFocusIndex();
            if (index >= 0) {
                smartDecode.inputText(null, index, 0);
                inputConnection.commit(true);
            }
            compositionBuffer.showCandidates(words);
        } else {
            result = false;
        }
        return result;
    }

    public void scrollCandidates(int direction) {
        candidatePanel.scroll(direction);
    }

    /**
     * A keyboard direction of -1 selects choice mode 1, and any other value selects mode 0; the
     * result is always true.
     */
    public boolean chooseCandidate(int position, int keyboardDirection) {
        if (keyboardDirection == -1) {
            smartDecode.chooseCandidateWord(position, 1);
        } else {
            smartDecode.chooseCandidateWord(position, 0);
        }
        return true;
    }

    /**
     * Returns true only when a menu or dialog is actually shown. The settings flag must be on and
     * the index must fall within the current result's candidate count; handwriting candidates open
     * the search dialog, and other candidates are cast to SmartResult and classified from the
     * engine's word info.
     */
    public boolean onCandidateLongClick(int index) {

        boolean result = false;

        if (!Settings.isCandidateLongClickDialogEnabled()) {

            if (Logging.isDebugLogging()) {
                Logging.d("InputKeyHandler", "null == Settings or Settings.isCandidateLongClickDialogEnabled() return false");
            }

        } else {

            if (Logging.isDebugLogging()) {
                Logging.d("InputKeyHandler", "Settings.isCandidateLongClickDialogEnabled() return true");
            }

            DecodeResult decodeResult = candidateManager.getDecodeResult();

            if (index >= 0 && index < decodeResult.getCandidateWordCount()) {
                ICandidateWord candidateWord = decodeResult.getCandidateWord(index);

                if (candidateWord instanceof HcrResult) {

                    if (isCandidateActionEnabled()) {
                        showHcrDialog((HcrResult) candidateWord);
                        result = true;
                    }

                } else {

                    String code = ((SmartResult) candidateWord).getCode();

                    if (!TextUtils.isEmpty(code)) {

                        // high 16 bits hold the word type, low 16 bits the extended word type
                        int queryWordInfo = smartDecode.queryWordInfo(code.toCharArray(), true, true);
                        // For example, queryWordInfo 0x02000005 gives wordType 0x0200 and
                        // expandWordType 5; because the shift is arithmetic, a value with its top
                        // bit set yields a negative wordType.
                        int wordType = queryWordInfo >> 16;
                        int expandWordType = 0xffff & queryWordInfo;

                        boolean isSystem = EngineUtils.isInSystemDicts(wordType);
                        // isUser tests bit 0x200 of the word type, while hasAss tests flag 32768
                        // in the candidate's word location rather than in the queried info.
                        boolean isUser = (wordType & 0x200) != 0;
                        boolean isContactWord = EngineUtils.isContactWord(expandWordType);
                        boolean hasAss = EngineUtils.containsValue(candidateWord.getInfo().getWordLocation(), 32768);
                        UserWordAction type;

                        // Priority order: a user contact word gets AttachContact; system words,
                        // whether user words or not, get CommonWord only when config "110127" is
                        // 1; user-only words delete the word alone or with its association
                        // depending on hasAss; association-only words delete the association;
                        // anything left falls back like system words.
                        if (isUser && isContactWord) {
                            type = UserWordAction.AttachContact;
                        } else {
                            if (isSystem && isUser) {
                                if (isCandidateActionEnabled()) {
                                    type = UserWordAction.CommonWord;
                                } else {
                                    type = UserWordAction.Unaltered;
                                }
                            } else if (isSystem) {
                                if (isCandidateActionEnabled()) {
                                    type = UserWordAction.CommonWord;
                                } else {
                                    type = UserWordAction.Unaltered;
                                }
                            } else if (isUser && !hasAss) {
                                type = UserWordAction.DeleteUserWord;
                            } else if (isUser && hasAss) {
                                type = UserWordAction.DeleteUserWordAndAss;
                            } else if (hasAss) {
                                type = UserWordAction.DeleteAss;
                            } else {
                                if (isCandidateActionEnabled()) {
                                    type = UserWordAction.CommonWord;
                                } else {
                                    type = UserWordAction.Unaltered;
                                }
                            }
                        }

                        // Unaltered means no menu is shown and the method returns false.
                        if (type != UserWordAction.Unaltered) {
                            result = true;
                            showCandidateAction(index, (SmartResult) candidateWord, type);
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * The controller is created on first use, so it holds the connection, state and managers from
     * that first call.
     */
    private void showCandidateAction(int index, SmartResult result, UserWordAction action) {
        if (actionHandler == null) {
            actionHandler = new CandidateLongClickController(inputConnection.getContext(), inputState, new ActionEnvironment(inputConnection, imeShow,
                    smartDecode, candidateManager, assistService, contactManager));
        }
        actionHandler.showLongClickMenu(index, result, action);
    }


    private void showHcrDialog(HcrResult candidate) {
        if (actionHandler == null) {
            actionHandler = new CandidateLongClickController(inputConnection.getContext(), inputState, new ActionEnvironment(inputConnection, imeShow,
                    smartDecode, candidateManager, assistService, contactManager));
        }

        // When the privacy declaration must be shown, a second dialog whose listener carries this
        // handler and the candidate is shown through imeShow; otherwise the search menu opens
        // directly with the candidate's word.
        if (PrivacyAuthManager.shouldShowAuthDecl()) {
            Dialog dialog = PrivacyAuthManager.createSecondDialog(inputConnection.getContext(), new HcrDialogListener(this, candidate));
            imeShow.showDialog(dialog);
        } else {
            actionHandler.showSearchMenu(candidate.getWord());
        }
    }

    public boolean chooseCombination(int index) {
        smartDecode.chooseCombinationWord(index);
        return true;
    }

    /**
     * Uses the same gating as handleKeyInput, and passes the status to the engine after the
     * coordinates.
     */
    public boolean handleTouchPoint(int status, int x, int y) {
        boolean flag = true;
        if (!isEngineBlocked() && !reinitEngineIfNeeded()) {
            smartDecode.inputPoint(x, y, status);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public void setKeyboardLayout(int keyboardId, int keyboardWidth, int keyboardHeight, int keyRow, int row, int horizontalGap, int verticalGap, int keyRowWidth) {
        smartDecode.initKeyboardLayout(keyboardId, keyboardWidth, keyboardHeight, keyRow, row, horizontalGap, verticalGap, keyRowWidth);
    }

    /**
     * Error type 1 shows the max-length toast; separately, any error on a handwriting decode
     * resets the candidate state to 0, whatever its type.
     */
    @Override
    public void onError(int event, int errorType) {
        if (Logging.isDebugLogging()) {
            Logging.d("InputKeyHandler", "onError : " + errorType);
        }

        if (errorType == 1) {
            imeShow.showToastTip(R.string.toast_exceed_max_tip);
        }

        if (SmartResultType.getDecodeType(event) == SmartResultType.DECODE_HCR) {
            candidatePanel.setCandidateState(0);
        }
    }

    @Override
    public void onResult(int event) {
        if (Logging.isDebugLogging()) {
            Logging.d("InputKeyHandler", "onResult : " + event);
        }

        // The flag passed on with the result is built from bits: event bits 0x80000 and 0x1000000
        // together start it at 16384, and change bits 0x10000, 0x20000 and 0x40000 add 1, 4 and 2.
        // For example, a change type of 0x50000 gives flag 3 and sets shouldUpdate.
        DecodeResult result = smartDecode.getSmartDecodeResult();
        int changeCode = SmartResultType.getChangeType(event);
        int flag = 0;

        if ((event & 0x80000) != 0 && (event & 0x1000000) != 0) {
            flag = 16384;
        }

        boolean shouldUpdate = false;
        if ((changeCode & 0x10000) != 0) {
            flag |= 1;
            shouldUpdate = true;
        }

        if ((changeCode & 0x20000) != 0) {
            flag |= 4;
        }

        if ((changeCode & 0x40000) != 0) {
            flag |= 2;
        }

        int code = SmartResultType.getDecodeType(event);

        // Stat logging is attempted only for handwriting events; logStatCollect narrows this
        // further.
        if (code == SmartResultType.DECODE_HCR) {
            logStatCollect(event);
        }

        // An empty result ends the input: a handwriting decode first commits its composing text,
        // then state key 32 and the candidate state are reset. A non-empty result updates the
        // state instead.
        if (result.getCandidateWordCount() <= 0) {
            if (code == SmartResultType.DECODE_HCR) {
                inputConnection.commit(true);
            }
            resetAfterResult(event);

        } else {
            updateInputStatus(result, event, code, shouldUpdate);
        }

        // Pinyin and handwriting results request suggestions with tag "8", and predictions request
        // them with tag "11" and the cleaned associate prefix. When suggestions are forbidden or
        // paused, any old data is cleared with "3". The clear-image flag is set to true in every
        // case, and only beforeCommitText sets it back to false.
        if (searchSugManager != null) {
            if (!inputState.isSearchSugForbidden() && !inputState.isSearchSugPaused()) {
                if (code == SmartResultType.DECODE_PINYIN || code == SmartResultType.DECODE_HCR) {
                    searchSugManager.startSearchSugRequest("8", code, result, smartDecode.getCloudContextWord(), smartDecode.getSid());
                }

                if (SmartResultType.isPredict(event)) {
                    searchSugManager.startSearchSugRequest("11", null, getAssociatePrefix());
                } else if (searchSugManager.isNeedClearSearchSugImageData()) {
                    searchSugManager.clearSearchSugCandidateData("3");
                }
            } else {
                searchSugManager.clearSearchSugCandidateData("3");
            }

            searchSugManager.setNeedClearSearchSugImageData(true);
        }

        // Both consumers receive the same flag and result, in this order; decodeResultHandler has
        // no null check, so it must be set before the first engine result arrives.
        candidateManager.setDecodeResult(flag, result);
        decodeResultHandler.updateDecodeResult(flag, result);
    }

    /**
     * Removes every "/" from the engine's prefix, for example "ni/hao" becomes "nihao"; a missing
     * engine or an empty prefix gives null.
     */
    private String getAssociatePrefix() {
        String prefix = null;
        if (smartDecode != null) {
            String text = smartDecode.getAssociatePrefix();
            if (!TextUtils.isEmpty(text)) {
                prefix = text.replace("/", "");
            }
        }
        return prefix;
    }

    private void logStatCollect(int code) {
        // Logs only for event 872480768, with an assist service present, config "010057" equal to
        // 1 and layout 1; keyboard types 0 and 1 each log their own stat id, and any other type
        // logs nothing.
        if (code == 872480768 && assistService != null) {
            if (BlcConfig.getConfigValue("010057") == 1 && RunConfig.getLayoutID() == 1) {
                int mode = inputState.getKeyboardType();
                if (mode == 0) {
                    LogAgent.collectStatLog("1331", 1);
                } else if(mode == 1) {
                    LogAgent.collectStatLog("1333", 1);
                }
            }
        }
    }

    private void updateInputStatus(DecodeResult result, int event, int type, boolean shouldReset) {
        // Nothing changes while state key 8 is 2. Otherwise key 32 becomes 2 for non-cloud
        // predictions and unmatched types, 1 for smart decode types and 3 for handwriting, and the
        // listeners are notified once at the end.
        if (inputState.getState(8) != 2) {

            if (SmartResultType.isPredict(event) && !SmartResultType.isCloudResult(event)) {
                // The unfold setting decides whether state key 2048 is 1 or 0 for a non-cloud
                // prediction; contact and search-suggestion predictions force it back to 0 below.
                if (Settings.isAssociativeWordUnfoldEnable()) {
                    inputState.setState(2048, 1);
                } else {
                    inputState.setState(2048, 0);
                }
                inputState.setState(32, 2);
                candidatePanel.setCandidateState(0);
            } else if (SmartResultType.isSmartDecodeType(type)) {
                inputState.setState(32, 1);
                candidatePanel.setCandidateState(2);
                if (isInlineComposing(type)) {
                    // For inline English composing, the lowest bit of the compose status is
                    // cleared, so a status of 0x5 becomes 0x4.
                    result.setComposeStatus(result.getComposeStatus() & 0xfffffffe);
                }
            } else if (type == SmartResultType.DECODE_HCR) {
                inputState.setState(32, 3);
                candidatePanel.setCandidateState(0);

                // On a non-cloud handwriting update, any existing composing text is learned as a
                // user associate and committed, then the top candidate is precommitted and
                // reported to the session tracker with type 19.
                if (shouldReset && !SmartResultType.isCloudResult(event)) {
                    String text = result.getCandidateWord(0).getWord();
                    String composing = inputConnection.getComposingText();
                    if (!TextUtils.isEmpty(composing)) {
                        smartDecode.addUserAssociate(composing);
                    }

                    inputConnection.commit(true);
                    if (text != null) {
                        inputConnection.precommitText(type, text);
                    }
                    if (sessionTracker != null) {
                        sessionTracker.input(text, 19);
                    }
                }

            } else {
                inputState.setState(32, 2);
            }

            if (SmartResultType.isContactPredict(event) || SmartResultType.isSearchSuggestionPredict(event)) {
                inputState.setState(2048, 0);
            }
            inputState.notifyStateChanged();
        }
    }

    @Override
    public void onChoose(int operationTag, int commitType, String chnStatLabel, String text, int composingLength, boolean shouldCommit) {
        // Chosen text is routed by decode type. A prediction carrying flag 1048576 is handed to
        // sendToApp, and any other prediction is committed directly, whatever shouldCommit says.
        int decodeType = SmartResultType.getDecodeType(operationTag);

        if (SmartResultType.isPredict(operationTag)) {
            if (EngineUtils.containsValue(operationTag, 1048576)) {
                sendToApp(text, chnStatLabel);

            } else {
                inputConnection.commitText(decodeType, text, 0);
            }
        } else {
            switch (decodeType) {
                case SmartResultType.DECODE_PINYIN:
                    if (shouldCommit) {
                        if (EngineUtils.containsValue(operationTag, 1048576)) {
                            sendToApp(text, chnStatLabel);

                        } else {
                            inputConnection.commitText(SmartResultType.getDecodeType(operationTag), text, 0);
                        }
                    }
                    break;

                case SmartResultType.DECODE_STROKE:
                    if (shouldCommit) {
                        inputConnection.commitText(SmartResultType.getDecodeType(operationTag), text, 0);
                    }
                    break;

                // In English mode the auto space is added only when committing; inline composing
                // then replaces the composing text even when shouldCommit is false, while other
                // layouts commit only on shouldCommit.
                case SmartResultType.DECODE_ENGLISH:
                    if (shouldCommit) {
                        text = applyAutoSpace(text);
                    }

                    if (isInlineComposing(decodeType)) {
                        if (text != null) {
                            replaceComposingText(text, composingLength, SmartResultType.DECODE_ENGLISH);
                        }
                    } else if (shouldCommit) {
                        inputConnection.commitText(SmartResultType.getDecodeType(operationTag), text, 0);
                    }
                    break;

                case SmartResultType.DECODE_HCR:
                    // A commit type of 0 only finishes the composing text; any other value commits
                    // chnStatLabel rather than text, and special input mode logs the count and the
                    // label's length.
                    if (commitType == 0) {
                        inputConnection.commit(false);
                    } else {
                        inputConnection.commitText(decodeType, chnStatLabel, 0);
                    }

                    if (inputState.isSpecialInputMode()) {
                        LogAgent.collectStatLog("1422", 1);
                        LogAgent.collectStatLog("1423", chnStatLabel.length());
                    }
                    break;

                // For this decode type the composing text is committed first, then the chosen text
                // is committed with a trailing space when it is made of letters.
                case 100663296:
                    inputConnection.commit(true);
                    inputConnection.commitText(decodeType, addTrailingSpace(text), 0);
                    break;

                default:
                    inputConnection.commitText(decodeType, text, 0);
                    break;
            }
        }

        // On a commit, Chinese smart types reset the candidate bar, state key 8 values of 1 or 8
        // restore the previous state, listeners are notified, and the session ends except for
        // decode type 100663296.
        if (shouldCommit) {
            if (SmartResultType.isSmartChineseType(operationTag)) {
                candidatePanel.setCandidateState(0);
            }

            if (inputState.getState(8) == 1 || inputState.getState(8) == 8) {
                inputState.restoreState();
            }
            inputState.notifyStateChanged();

            if (decodeType != 100663296 && sessionTracker != null) {
                sessionTracker.finishSession();
            }
        }
    }

    /**
     * Replaces the composing text with text. For example, text "hello" with before "hel" commits
     * only "lo"; text "Hello " with length 3 and before "LLO" compares substring(2, 5) = "llo"
     * case-insensitively, so it deletes three characters and commits "Hello ".
     */
    private void replaceComposingText(String text, int length, int val) {
        if (text != null) {
            int size = text.length();
            String before = inputConnection.getTextBeforCursor(length);
            if (!TextUtils.isEmpty(before)) {

                if (text.startsWith(before) && size >= before.length()) {
                    inputConnection.commitText(val, text.substring(before.length()), 0);

                } else {
                    boolean isMatch = false;
                    // A trailing space is left out of the length check and the compared window, so
                    // only the word part is matched against the text before the cursor.
                    if (text.length() - (text.endsWith(" ") ? 1 : 0) >= length) {
                        int off = 0;

                        if (text.endsWith(" ")) {
                            off = 1;
                        }

                        int start = size - length - off;
                        int end = size - off;
                        isMatch = before.equalsIgnoreCase(text.substring(start, end));
                    }

                    // When nothing matches and text is non-empty, nothing is deleted or committed,
                    // yet the composing state below is still updated with text.
                    if (isMatch || TextUtils.isEmpty(text)) {
                        inputConnection.deleteSurroundingText(length, 0);
                        inputConnection.commitText(val, text, 0);
                    }
                }
            } else {
                inputConnection.deleteSurroundingText(length, 0);
                inputConnection.commitText(val, text, 0);
            }

            inputConnection.updateComposing(text, val, false);
        }
    }

    private String applyAutoSpace(String text) {
        if (Settings.isAutoAddSpaceEnable()) {
            text = addTrailingSpace(text);
        }
        return text;
    }

    /**
     * Only text of two or more characters made of letters, optionally followed by letters, commas
     * or apostrophes, gets a space appended: "ok" becomes "ok ", "don't" becomes "don't ", while
     * "a" and "1st" are returned unchanged.
     */
    private static String addTrailingSpace(String text) {
        if (text != null && text.length() > 1 && text.matches("^[a-zA-Z]+[a-zA-Z,']*")) {
            text = text + " ";
        }
        return text;
    }

    @Override
    public void onText(int operationTag, String text, int caretOffset) {
        // This local value shadows the field and holds state key 8. Text is committed directly
        // only when key 1 is 2 and key 8 is 7; otherwise the composing text is committed first.
        int inputState = this.inputState.getState(8);

        if (this.inputState.getState(1) == 2 && inputState == 7) {
            inputConnection.commitText(operationTag, text, caretOffset);
        } else {
            inputConnection.commit(true);
            inputConnection.commitText(operationTag, text, caretOffset);
        }

        if (sessionTracker != null) {
            sessionTracker.input(text, 16);
        }

        // For decode type 0 with state key 8 at 4, the search-suggestion controller is told about
        // the commit and key 64 is reset; on any other path a single committed letter resets the
        // shift key 128.
        if (SmartResultType.getDecodeType(operationTag) != 0 || inputState != 4) {
            if (text != null && text.length() == 1 && Character.isLetter(text.charAt(0))) {
                this.inputState.resetState(128);
            }
        } else {
            SearchSugController controller = candidateManager.getSearchSugController();
            if (controller != null) {
                controller.onTextCommitted(text, caretOffset);
            }
            this.inputState.resetState(64);
        }
    }

    @Override
    public void onCommand(int cmd) {
        // The candidate reset, the notification and the composing commit happen for every command,
        // including unknown ones. The four listed commands then send a newline, a space, a clear
        // or a delete key, and each one also resets the engine and dismisses suggestions.
        candidatePanel.setCandidateState(0);
        inputState.notifyStateChanged();
        inputConnection.commit(true);

        switch (cmd) {
            case -1001:
                inputConnection.sendChar('\n');
                smartDecode.reset();
                dismissSearchSug();
                break;

            case -1071:
                inputConnection.sendChar(' ');
                smartDecode.reset();
                dismissSearchSug();
                break;

            case -1028:
                inputConnection.clearText();
                smartDecode.reset();
                dismissSearchSug();
                break;

            case -1007:
                inputConnection.sendKey(KeyEvent.KEYCODE_DEL);
                smartDecode.reset();
                dismissSearchSug();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCloudResult(int what, int time, ICandidateWord candidate) {
    }

    /** The candidate bar's state (0, 1 or 2), as the talkback keys set it. */
    public void setMode(int mode) {
        candidatePanel.setCandidateState(mode);
    }

    @Override
    public void onFilterChange(int state) {
        // Filter state 0 sets state key 256 to 1, and any other value sets it to 0.
        if (state == 0) {
            inputState.setState(256, 1);
        } else {
            inputState.setState(256, 0);
        }
        inputState.notifyStateChanged();
    }

    @Override
    public void onHcrTimeout() {
        if (Logging.isDebugLogging()) {
            Logging.d("InputKeyHandler", "onHcrTimeout");
        }
        // A handwriting timeout puts the candidate bar into state 1.
        candidatePanel.setCandidateState(1);
    }

    /**
     * Clears state key 32. State key 8 values of 1 or 8 restore the saved state; any other value
     * only resets the candidate bar. The search window for tag "8" is dismissed, then listeners
     * are notified.
     */
    private void resetAfterResult(int decodeType) {
        inputState.setState(32, 0);
        int state = inputState.getState(8);

        if (state == 1 || state == 8) {
            inputState.restoreState();
        } else {
            candidatePanel.setCandidateState(0);
        }

        if (searchSugManager != null) {
            searchSugManager.dismissSearchWindow("8");
        }
        inputState.notifyStateChanged();
    }

    @Override
    public void onInput(int decodeType, char character) {
        int type = SmartResultType.getDecodeType(decodeType);
        // In inline English composing, the typed character is echoed straight into the editor;
        // English input outside caps lock then drops a one-shot shift by resetting key 128.
        if (isInlineComposing(type)) {
            inputConnection.commitText(SmartResultType.DECODE_ENGLISH, String.valueOf(character), 0);
        }
        if (type == SmartResultType.DECODE_ENGLISH && inputState.getMode(128) != ShiftState.CAP_LOCK.ordinal()) {
            inputState.resetState(128);
        }
    }

    @Override
    public void onDelete(int operationTag, int type, int len) {
        if (Logging.isDebugLogging()) {
            Logging.d("InputKeyHandler", "onDelete : " + type);
        }

        int decodeType = SmartResultType.getDecodeType(operationTag);
        // The type is a bitmask. The first group of actions runs only when bit 0x400 is set, while
        // bits 0x200 (send a delete key) and 0x800 (vibrate) are checked whatever it holds.
        if ((type & 0x400) != 0) {
            if (hasFlag(type, 2)) {
                resetAfterResult(decodeType);
            }
            if (hasFlag(type, 8)) {
                if (isInlineComposing(decodeType)) {
                    if (len > 0) {
                        // With empty text, replaceComposingText always deletes len characters:
                        // either nothing precedes the cursor, or the match fails and the
                        // empty-text test lets the delete run.
                        replaceComposingText("", len, SmartResultType.DECODE_ENGLISH);
                    }
                } else if (decodeType == SmartResultType.DECODE_HCR) {
                    // A handwriting clear commits empty text when no composing manager is active,
                    // and otherwise lets the active manager finish.
                    ComposingManager composingManager = inputConnection.getComposingManager();
                    if (composingManager == null || !composingManager.isActive()) {
                        inputConnection.commitText(decodeType, "", 0);
                    } else {
                        composingManager.finish(true);
                    }
                }
            }
            // A single-character inline delete first moves the composing cursor back one place,
            // keeping it aligned with the character that the delete key removes.
            if (hasFlag(type, 1) && isInlineComposing(decodeType) && len == 1) {
                ComposingManager composingManager = inputConnection.getComposingManager();
                if (composingManager != null) {
                    composingManager.offsetCursor(-1);
                }
                inputConnection.sendKey(KeyEvent.KEYCODE_DEL);
            }
            // Bit 4 re-syncs the editor with the engine's composing text after an inline deletion.
            if ((type & 4) != 0 && isInlineComposing(decodeType)) {
                DecodeResult decodeResult = candidateManager.getDecodeResult();
                if (decodeResult != null) {
                    String composingText = decodeResult.getComposingDisplayText();
                    if (composingText != null) {
                        replaceComposingText(composingText, composingText.length(), SmartResultType.DECODE_ENGLISH);
                    }
                }
            }

        }
        if (hasFlag(type, 0x200)) {
            // Here the raw operation tag, not its decode type, is compared with the handwriting
            // type before the composing text is committed.
            if (operationTag == SmartResultType.DECODE_HCR) {
                inputConnection.commit(true);
            }
            inputConnection.sendKey(KeyEvent.KEYCODE_DEL);
        }
        if (hasFlag(type, 0x800)) {
            VibrateUtils.forceVibrate(inputConnection.getContext(), -1);
        }
        updateSessionState(type, operationTag);
    }

    /**
     * All bits of the mask must be set: hasFlag(0x0A, 2) is true, while hasFlag(0x0A, 3) is false
     * because 0x0A & 3 is 2.
     */
    private boolean hasFlag(int type, int flagMask) {
        return (type & flagMask) == flagMask;
    }

    // reports the kind of backspace to the session logger and ends the session when the composing is gone
    private void updateSessionState(int type, int operationTag) {
        int inputType = 1;
        boolean shouldFinish = false;

        // Bits 2 or 8 end the session and report 2 for tag Integer.MIN_VALUE, 3 for smart decode
        // tags and nothing otherwise; if neither is set, bits 4, 1 and 512 report 1, 0 and -1. For
        // example, type 4 reports 1 without ending the session, and -2 means nothing is reported.
        if (hasFlag(type, 2) || hasFlag(type, 8)) {
            shouldFinish = true;
            if (operationTag == Integer.MIN_VALUE) {
                inputType = 2;
            } else if (SmartResultType.isSmartDecodeType(operationTag)) {
                inputType = 3;
            } else {
                inputType = -2;
            }
        } else {
            if (hasFlag(type, 4)) {
                inputType = 1;
            } else if (hasFlag(type, 1)) {
                inputType = 0;
            } else if (hasFlag(type, 512)) {
                inputType = -1;
            } else {
                inputType = -2;
            }
        }

        if (inputType > -2 && sessionTracker != null) {
            sessionTracker.input(-1007, 33, inputType);
        }

        if (shouldFinish && sessionTracker != null) {
            sessionTracker.finishSession();
        }
    }

    /**
     * True only on layouts 0 or 3, when state key 32768 is neither 1 nor 2, the type is English,
     * key 16 is 1 and key 256 is 2.
     */
    private boolean isInlineComposing(int type) {
        boolean flag = false;
        int layout = RunConfig.getLayoutID();
        if (layout == 0 || layout == 3) {
            int index = inputState.getState(32768);
            if (index != 1 && index != 2) {
                int mInputState = inputState.getState(16);
                int composingMode = inputState.getState(256);
                flag = type == SmartResultType.DECODE_ENGLISH && mInputState == 1 && composingMode == 2;
            }
        }
        return flag;
    }

    /**
     * The AppCommitHandler is created on first use here or in sendToApp and shared by both
     * afterwards.
     */
    public boolean dispatchEmuEvent(EmojiSupportInfo emojiInfo, int presetId) {
        if (appCommitHandler == null) {
            appCommitHandler = new AppCommitHandler(inputConnection, imeShow);
        }
        return appCommitHandler.handleEmoji(emojiInfo, presetId, null);
    }

    public void setImeShow(IImeShow showManager) {
        imeShow = showManager;
    }

    /**
     * The gesture handler is built on first use with the collaborators held at that moment, plus
     * the assist service.
     */
    public boolean handleGestureEvent(CellLabel label) {
        ensureGestureHandler();
        return gestureHandler.handleCommand(label.getCode(), label.getParam(), label.getData());
    }

    /**
     * Clears the suggestion data and sends key event "3"; like the other suggestion key handlers
     * here, it always returns false.
     */
    public boolean clearSearchSugCandidates() {
        if (searchSugManager != null) {
            searchSugManager.clearSearchSugCandidateData("3");
            searchSugManager.processSearchSugKeyEvent("3", null, null);
        }
        return false;
    }

    public boolean onSearchSugInput(CellLabel label) {
        String word = label.getText();
        if (searchSugManager != null) {
            searchSugManager.processSearchSugKeyEvent("11", word, null);
        }
        return false;
    }

    /**
     * Acts only on smart-card data. In mode "18", cards found for the keyword open view 19; in
     * mode "19", the first item whose sugword equals the keyword has four of its fields copied
     * into a new item that is sent as event "19". Always returns false.
     */
    public boolean handleSmartCard(CellLabel label) {
        if (searchSugManager != null) {
            SearchSugCandidateData data = searchSugManager.getSearchSugCandidateData("18");
            if (data instanceof SearchSugCandidateSmartCardData) {
                String keyword = label.getText();
                searchSugManager.collectSearchSugCandidateLog(1, keyword);
                SearchSugCandidateSmartCardData smart = (SearchSugCandidateSmartCardData) data;
                String susMode = smart.getSusMode();

                if (Logging.isDebugLogging()) {
                    Logging.d("InputKeyHandler", "processCandidateSmartCard: " + susMode);
                }

                if ("18".equals(susMode)) {
                    List<SearchSugProtos.QuerySugCard> cards = smart.getSugCards(keyword);
                    if (cards != null && cards.size() > 0) {
                        if (candidatePanel != null) {
                            candidatePanel.showView(19);
                        }
                    }
                } else if ("19".equals(susMode)) {
                    List<SearchSugProtos.Item> items = smart.getSugItems();
                    for (SearchSugProtos.Item item : items) {
                        if (item != null && keyword.equals(item.sugword)) {
                            SearchSugProtos.Item cartItem = new SearchSugProtos.Item();
                            cartItem.action = item.action;
                            cartItem.actionparam = item.actionparam;
                            cartItem.biztype = item.biztype;
                            cartItem.pkgname = item.pkgname;
                            searchSugManager.processSearchSugEvent("19", cartItem);
                            break;
                        }
                    }
                }
            }
        }
        return false;
    }

    public CompositionBuffer getCompositionBuffer() {
        return compositionBuffer;
    }

    public void setAssistService(AssistProcessService service) {
        assistService = service;
    }

    public void setContactManager(IRemoteContactManager manager) {
        contactManager = manager;
    }

    private void ensureGestureHandler() {
        if (gestureHandler == null) {
            gestureHandler = new GestureHandler(inputConnection, candidateManager, inputState, candidatePanel);
            gestureHandler.setAssistProcessService(assistService);
        }
    }

    /**
     * The request is dropped while suggestions are forbidden or paused, in fullscreen, or with a
     * non-zero input display style.
     */
    @Override
    public void startSearchSugRequest(int from, String input, String selectedKey) {
        if (searchSugManager != null) {
            if (inputState.isSearchSugForbidden() || inputState.isSearchSugPaused() || CandidatePosition.isFullscreenMode() || Settings.getInputDisplayStyle() != 0) {
                return;
            }
            if (Logging.isDebugLogging()) {
                Logging.d("InputKeyHandler", "startSearchSuggestionRequest candiOneWord=" + input + "candiTwoWord=" + selectedKey);
            }
            searchSugManager.startSearchSugRequest(from, input, selectedKey);
        }
    }

    @Override
    public void startSearchSugRequest(int from, String words) {
        if (searchSugManager != null) {
            // Requests from source 4 skip every gate that other sources must pass.
            if (4 == from) {
                searchSugManager.startSearchSugRequest(from, words);
            } else if (!inputState.isSearchSugForbidden() && !inputState.isSearchSugPaused() && !CandidatePosition.isFullscreenMode() && Settings.getInputDisplayStyle() == 0) {
                if (Logging.isDebugLogging()) {
                    Logging.d("InputKeyHandler", "startSearchSugRequest keyWord=" + words);
                }
                searchSugManager.startSearchSugRequest(from, words);
            }
        }
    }

    @Override
    public void setSearchSugSpeechDoutuCallback(ISearchSugSpeechDoutuCallback callback) {
        if (searchSugManager != null) {
            searchSugManager.setSearchSugSpeechDoutuCallback(callback);
        }
    }

    @Override
    public void cancel() {
        if (searchSugManager != null) {
            searchSugManager.cancel();
        }
    }

    @Override
    public void dismissSearchSug() {
        if (searchSugManager != null) {
            searchSugManager.dismissSearchSug();
        }
    }

    @Override
    public void processSearchSugKeyEvent(String eventId, String sourceTag, ISearchSmartSugWord action) {
        if (searchSugManager != null) {
            searchSugManager.processSearchSugKeyEvent(eventId, sourceTag, action);
        }
    }

    /**
     * Returns false even when a manager handled the event, since the manager's own result is not
     * used.
     */
    @Override
    public boolean resolveSearchSug(Context context, IImeShow show, AssistProcessService assistService, SearchSugProtos.Item event, Bundle bundle) {
        if (searchSugManager != null) {
            searchSugManager.resolveSearchSug(context, show, assistService, event, bundle);
        }
        return false;
    }

    void setEngineStatusProvider(ImeController provider) {
        engineStatusProvider = provider;
    }

    public void setDecodeResultHandler(DecodeResultHandler handler) {
        decodeResultHandler = handler;
    }

    @Override
    public void processSearchSugEvent(String eventId, SearchSugProtos.Item item) {
        if (searchSugManager != null) {
            searchSugManager.processSearchSugEvent(eventId, item);
        }
    }

    @Override
    public void collectSearchSugCandidateLog(int eventId, String key) {
        if (searchSugManager != null) {
            searchSugManager.collectSearchSugCandidateLog(eventId, key);
        }
    }

    /**
     * Config "110127" set to 1 enables the extra long-click actions and the handwriting search
     * dialog.
     */
    private boolean isCandidateActionEnabled() {
        return BlcConfig.getConfigValue("110127") == 1;
    }

    @Override
    public void onDecodeResult(String decodeWord, int resultType, long inputTime,
            String decodePrefix, String topWord, int candidateCount) {

    }

    @Override
    public List<ICandidateWord> beforeCommitText(String text, int count) {
        if (searchSugManager != null) {
            if (inputState.isSearchSugForbidden() || inputState.isSearchSugPaused() || CandidatePosition.isFullscreenMode() || Settings.getInputDisplayStyle() != 0) {
                searchSugManager.setNeedClearSearchSugImageData(true);

            } else {
                searchSugManager.setNeedClearSearchSugImageData(false);
                return searchSugManager.beforeCommitText(text, count);
            }
        }
        return null;
    }

    /**
     * With editor info, the text goes to the target package through AppCommitHandler; without it,
     * the text is committed with type 134217728; without a connection, nothing happens.
     */
    private void sendToApp(String text, String mark) {
        if (inputConnection != null) {
            EditorInfo editorInfo = inputConnection.getEditorInfo();
            if (editorInfo != null) {
                if (appCommitHandler == null) {
                    appCommitHandler = new AppCommitHandler(inputConnection, imeShow);
                }
                appCommitHandler.sendToApp(editorInfo.packageName, text, mark);
            } else {
                inputConnection.commitText(134217728, text, 0);
            }
        }
    }
}
