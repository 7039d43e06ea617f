package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ZipUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.security.Base64Utils;
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.BlcConfigCheckLogCollect;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashLogCollection;
import com.iflytek.inputmethod.depend.datacollect.logutil.RebuildLog;
import com.iflytek.inputmethod.smart.api.decoder.AbsCloudDecoder;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import com.iflytek.inputmethod.smart.api.decoder.KeystokeDecode;
import com.iflytek.inputmethod.smart.api.entity.CloudRequestStatus;
import com.iflytek.inputmethod.smart.api.entity.ResultNodeInfo;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.ICandidateWord;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;
import com.iflytek.inputmethod.smart.api.interfaces.IEngineDataProcessor;
import com.iflytek.inputmethod.smart.api.interfaces.KeystokeSettings;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Hanzi and English input state machine, bridge keytoke engine and render engine
 * input->engine->result->process->render
 */
public class KeystokeDecoder extends BaseDecoder implements PhraseEditor, CandidateListener, 
    KeystokeDecode, KeystokeSettings
{

    /**数据处理接口*/
    private IEngineDataProcessor dataProcessor;
    /**引擎接口*/
    CandidateFetcher engine;
    /**最近两次上屏词的字符*/
    private char[][] prevChars;
    /**前几个候选中是否有纠错结果*/
    private boolean hasExtendedCandidate;
    /**预测前缀辅助类*/
    private PredictHelper predictHelper;
    /**模糊音纠错类*/
    private FuzzyCorrector fuzzyCorrector;
    /**预测记录器*/
    private PredictRecorder predictRecorder;
    /**邮箱后缀自动补全类*/
    private EmailCommitHandler emailCommitHandler;
    /**用户造词记录器*/
    private UserWordRecorder userWordRecorder;
    /**广告词控制器*/
    private AdWordController adWordController;
    /**广告监听器*/
    private AdWordListener adWordListener;
    /**输入日志记录器*/
    private InputLogger inputLogger;
    /**候选词信息获取者*/
    private CandidatePageInfoGetter candidatePageInfo;
    /**云端请求引擎，请求网络资源*/
    private CloudRequestEngine cloudDecoder;
    /**云端处理类*/
    private CloudHandler cloudHandler; 
    /**云端上下文*/
    private CloudContextWords cloudContext;  
    /**
     * Copy of the last cloud request that actually started (keys, filtered length, context word,
     * sid, start time). `requestCloud` fills it, and it is read back only to log a cloud reply or
     * error.
     */
    private CloudRequestInfo cloudRequest;
    /**
     * Keys of the last cloud-capable input that did not start a request. `retryPinyinCloud`
     * replays them when the cached sid still equals the current snapshot's sid.
     */
    private CloudCache cloudCache;
    /**解码监听类*/
    SmartDecodeCallback callback;
    /**结果结点*/
    SmartResult[] results;
    /**预测监听类*/
    private PredictListener predictCallback;
    /**用户上词监听类*/
    private UserWordListener userWordCallback;
    /**删除到空后暂停连续删除*/
    private boolean pendingDelete;
    /**引擎加速器状态*/
    private boolean neonCheckEnabled;
    /**
     * Taken from config key "010095" in `loadSuggestionConfig` and forced to 0 when settings
     * forbid suggestions or accessibility is on. It is pushed to the `UserWordRecorder` on every
     * `ensureUserWordRecorder` call.
     */
    private int suggestionConfig;
    /**
     * 0 turns double pinyin off in the engine (`setShuangPinEnable(type != 0)`). Any nonzero value
     * also makes `isCloudEligible` refuse cloud requests.
     */
    private int shuangPinType = 0;
    /**预测模式*/
    private boolean predictPending;
    /**
     * Cleared on every rebuild that has composing text and set once a cloud request starts for
     * that snapshot. This keeps `retryPinyinCloud` from sending a second request for the same sid.
     */
    private boolean cloudFinished;
    /**英文大写*/
    private boolean englishUpperCase;
    /**
     * Read from mode bit 131072 or set directly by `setKeyCorrectionEnable`. Together with
     * `inputMask` 256 it sends keys with touch coordinates, and it makes each rebuild scan the
     * first 12 candidates for flag 0x80000.
     */
    private boolean keyCorrectionEnabled;
    private boolean hotDictEnabled;  
    /**删除数量*/
    private int deleteCount;
    /**输入键盘面板类型*/
    private int inputPanelType;
    /**
     * Together with `inputPanelType` this gates `tryRequestAt`: sub type 5, or any panel type
     * other than 0, 3 and 5, stops the "@" pretext request.
     */
    private int inputPanelSubType;
    /**
     * One of `DECODE_STROKE`, `DECODE_ENGLISH` or `DECODE_PINYIN`, picked in `setInputMode` from
     * the low byte of the mode, with pinyin as the fallback.
     */
    private int inputModeType;
    /**
     * Bit field. Bit 1 is set for pinyin, stroke and English by `updateComposeFlags` and cleared
     * for other modes. Bit 2 is set by `inputSpell` when `canEditCompose` rejects the current
     * value, and cleared by `inputPoint` and in English mode.
     */
    private int composeState;
    /**
     * -1 means no composing filter. `setCursorState` notifies only on a change, state 0 cancels
     * cloud work, and `isCloudEligible` accepts only a negative value or 6.
     */
    private int cursorState = -1;
    /**
     * Last committed word of at most 8 chars kept by `addPrefixWord`, so the next committed word
     * can form a pair for `engine.addAssociateWord`. `prefixSecondText` holds that word's code, or
     * null.
     */
    private String prefixText;
    private String prefixSecondText;
    /**预测前缀*/
    private String associatePrefix;
    /**
     * Running sum in milliseconds, with `decodeCount` as the sample count, of timed pinyin decodes
     * while neon checking is on. Once 100 samples exist, `inputSpell` rechecks their average on
     * each call.
     */
    private int totalDecodeTime;
    private int decodeCount;
    /**
     * Bits 0xff00 of the input mode. The value 256 selects coordinate-based key input, direct
     * English commit in `commitFixedText`, and keyboard-layout logging.
     */
    private int inputMask;
    /**
     * Set when an "@" is committed with text before the cursor and cleared by `resetDecode`.
     * `tryRequestAt` does nothing while it is false.
     */
    boolean atTriggered;
    
    public KeystokeDecoder(Context context, DecodeState result, CandidateFetcher engine)
    {
        // The base class holds `decodeState` and `decodeListener`, which every method here reads
        // and writes.
        super(context, result);
        // Two slots for the last association pair sent to the engine. `flushPrefix` resends them
        // with flag 2 when deleting reaches an empty state.
        this.prevChars = new char[2][];
        this.engine = engine;
        
        this.adWordController = new AdWordController(this.context);
        this.adWordListener = new AdWordListener(this);
        this.adWordController.setListener(adWordListener);
        // The engine receives the same controller instance whose listener points back at this
        // decoder.
        this.engine.setAdWordController(adWordController);
        // -1 means repeated-delete counting is off. `delete(1)` switches it on by setting 0.
        this.deleteCount = -1;
        this.predictCallback = new PredictListenerImpl(this);
        this.userWordCallback = new UserWordListenerImpl(this);     
        this.cloudRequest = new CloudRequestInfo(this);
        this.cloudCache = new CloudCache();
        this.cloudContext = new CloudContextWords();
    }
    
    //-----------------KeystokeDecode接口--------------- 
    // ---------------------start----------------------
    
    @Override
    public String getAssociatePrefix()
    {
        // Holds the prefix last passed to `engine.predict`. It becomes null again in
        // `resetDecode`, and also when `PredictHelper` builds an empty prefix.
        return associatePrefix;
    }
    
    @Override
    public void showEmailCommit(String decodeStr)
    {
        // Email completion runs only when the callback asks for it. The handler is created here if
        // `initDecoder` has not created it yet.
        if (callback != null && callback.isEmailCommit()) {
            if (null == emailCommitHandler) {
                emailCommitHandler = new EmailCommitHandler(context, callback);
            }
            emailCommitHandler.inputText(decodeStr);
        }
    }

    @Override
    public IEmailCommitCallback getEmailCommitCallBack()
    {
        // Returns null when neither `initDecoder` nor `showEmailCommit` has created the handler.
        return emailCommitHandler;
    }

    @Override
    public void resetNumberCommit(int type)
    {
        // The recorded user-word sequence is kept across handwriting, pinyin, English and stroke
        // commits and dropped for any other result type.
        if (userWordRecorder != null && type != SmartResultType.DECODE_HCR
                && type != SmartResultType.DECODE_PINYIN && type != SmartResultType.DECODE_ENGLISH
                && type != SmartResultType.DECODE_STROKE) {
            userWordRecorder.reset();
        }
    }

    @Override
    public String getCloudContextWord()
    {
        // Returns null when no cloud context object exists.
        return cloudContext != null ? cloudContext.getContextWord() : null;
    }

    @Override
    public int getSid()
    {
        // Falls back to 0 when there is no decode state, which never matches a sid stamped from
        // the clock.
        return decodeState != null ? decodeState.sid : 0;
    }

    @Override
    public void loadCandidateAdWord(String keyword)
    {
        // The controller and listener are recreated if missing and the listener is rebound on
        // every call, so ad results always reach this decoder.
        if (adWordController == null) {
            adWordController = new AdWordController(context);
        }
        if (adWordListener == null) {
            adWordListener = new AdWordListener(this);
        }
        adWordController.setListener(adWordListener);
        adWordController.loadAdWord(keyword, true);
    }

    public void loadSuggestionConfig()
    {
        // Only config value 1 can survive. Settings that forbid suggestions, or an enabled
        // accessibility service, force it to 0. For example, config 1 with accessibility on gives
        // 0.
        suggestionConfig = BlcConfig.getConfigValue("010095");
        if (suggestionConfig == 1) {
            if (!Settings.canShowSuggestions()) {
                suggestionConfig = 0;
            }
        }
        if (callback != null && callback.isAccessibilityEnable()) {
            suggestionConfig = 0;
        }
    }

    /**
     * Same lazy creation and rebinding as `loadCandidateAdWord`, then asks the controller to
     * reload instead of loading a keyword.
     */
    public void clearAdWord()
    {
        if (adWordController == null) {
            adWordController = new AdWordController(context);
        }
        if (adWordListener == null) {
            adWordListener = new AdWordListener(this);
        }
        adWordController.setListener(adWordListener);
        adWordController.reload(false, true);
    }

    @Override
    public void addCustomPhrase(char[] shortcut, char[] content, int freq)
    {
        // Custom phrases go straight to the engine, and nothing happens when there is no engine.
        if (null != engine) {
            engine.addCustomPhrase(shortcut, content, freq);
        }
    }

    @Override
    public void deleteCustomPhrase(char[] shortcut, char[] content)
    {
        if (null != engine) {
            engine.deleteCustomPhrase(shortcut, content);
        }
     }

    @Override
    public void setDecodeCallback(SmartDecodeCallback decodeCallback)
    {
        // Both this decoder and the engine keep the callback. Later calls such as `setInputMode`
        // dereference it without a null check.
        callback = decodeCallback;
        engine.setDecodeCallback(decodeCallback);
    }

    /**
     * Copies the first `count` entries of `results` into `candidates` without clearing the list
     * first. `count` must not exceed the buffer's length or the number of entries the engine
     * filled.
     */
    private void fillResults(DecodeState result, int count)
    {
        result.candidateCount = count;
                
        for (int i = 0; i < count; i++)
        {
            SmartResult word = results[i];
            result.candidates.add(word);            
        }
        
        result.decodeText = null;
        result.composeFlags = 0;

        if (decodeListener != null)
        {
            // Flag 0x10000 is ORed with the decode type, as in `setCandidateWords`.
            decodeListener.onResult(0x10000 | result.decodeType, result);
        }
    }

    public void setCloudDecoder(AbsCloudDecoder cloudDecoder)
    {
        // The cast requires a `CloudRequestEngine`; any other `AbsCloudDecoder` subclass throws
        // `ClassCastException` here.
        this.cloudDecoder = (CloudRequestEngine) cloudDecoder;
        if (this.cloudDecoder != null) {
            this.cloudDecoder.setResultListener(this);
            // `onCandidateList` and `onTextInput` post to this handler, so they depend on this
            // method having run with a non-null decoder.
            this.cloudHandler = new CloudHandler(this);
        }
    }
    
    @Override
    public void setInputMode(int mode)
    {
        if (cloudDecoder != null) {
            // Cloud parameter 1 gets the mode translated by `mapInputMode`, not the raw engine
            // mode.
            cloudDecoder.setParam(1, mapInputMode(mode));
        }
        engine.setInputMode(mode);
        // Example: mode 0x0108 gives `inputMask` 0x0100 (256) and low byte 8, so English input is
        // selected below.
        inputMask = mode & 0xff00;
        keyCorrectionEnabled = EngineUtils.containsValue(mode, 131072);
        
        int flag = mode & 0xff;
        switch (flag) {
        case 2:
            inputModeType = SmartResultType.DECODE_STROKE;
            break;
        case 8:
            inputModeType = SmartResultType.DECODE_ENGLISH;
            break;
        default:
            inputModeType = SmartResultType.DECODE_PINYIN;
            break;
        }
        
        if (inputModeType == SmartResultType.DECODE_PINYIN) {
            // `callback` must already be set, because its double-pinyin setting is read without a
            // null check whenever pinyin is chosen.
            setShuangPinType(callback.getShuangePinSetting());
        }
        else if (inputModeType == SmartResultType.DECODE_ENGLISH) {
            // Switching to English clears the association prefix, cloud context and prediction
            // history.
            resetAll(true);
        }
        if (fuzzyCorrector != null && callback != null) {
            // The fuzzy corrector is re-keyed to the engine's current method, which already
            // reflects the new mode.
            fuzzyCorrector.setInputMode(getInputMethod(), callback.getFuzzyRules());
        }
    }
    
    @Override
    public void setFuzzyRules(int fuzzyRules)
    {
        // Fuzzy rules reach the engine, cloud parameter 2 and the fuzzy corrector, so all three
        // match.
        engine.setFuzzyRules(fuzzyRules);
        if (cloudDecoder != null) {
            cloudDecoder.setParam(2, fuzzyRules);
        }
        if (fuzzyCorrector != null && callback != null) {
            fuzzyCorrector.setInputMode(getInputMethod(), fuzzyRules);
        }
    }

    @Override
    public void setTraditional(boolean flag)
    {
        // The engine and cloud parameter 3 both receive 1 or 0.
        int value = flag ? 1 : 0;
        engine.setTraditional(value);
        if (cloudDecoder != null) {
            cloudDecoder.setParam(3, value);
        }
    }
    
    @Override
    public void setEnglishUpperCase(boolean enable)
    {
        englishUpperCase = enable;
        engine.setEnglishUpperCase(enable);
        // A refresh happens only when the mode is English and the current snapshot's type is also
        // English. Only then are the shown candidates re-decoded in the new case.
        if (inputModeType == SmartResultType.DECODE_ENGLISH) {
            int decodeType = SmartResultType.getDecodeType(decodeState.decodeType);
            if (decodeType == SmartResultType.DECODE_ENGLISH) {
                refreshResult();
            }
        }        
    }
    
    @Override
    public void setShuangPinType(int type)
    {
        // Same-type calls are ignored. A nonzero type enables double pinyin and passes the scheme
        // to the engine; 0 only disables it.
        if (this.shuangPinType != type) {
            engine.setShuangPinEnable(type != 0);
            this.shuangPinType = type;
            if(this.shuangPinType != 0) {
                engine.setShuangPinType(type, null);
            }
            if (fuzzyCorrector != null && callback != null) {
                fuzzyCorrector.setInputMode(getInputMethod(), callback.getFuzzyRules());
            }
        }
    }
    
    @Override
    public void setKeyCorrectionEnable(boolean enable)
    {
         engine.setKeyCorrectionEnable(enable);
         // The input method is read back from the engine after the change, so `inputMask` and the
         // cloud mode follow what the engine now reports.
         int inputMode = getInputMethod();
         inputMask = inputMode & 0xff00;
         keyCorrectionEnabled = enable;
         if (cloudDecoder != null) {
             cloudDecoder.setParam(1, mapInputMode(inputMode));
         }
    }

    @Override
    public void updateDictStatus(int dictType, boolean dictEnable)
    {
        // Type 1 is the symbol dictionary and type 2 the English dictionary. Each call re-applies
        // the other dictionary's state from the callback so both engine switches stay consistent.
        // Other types are ignored.
        if (dictType == 1) {
            engine.setSymbolDictEnable(dictEnable);
            if (callback != null) {
                engine.setEnglishDictEnable(callback.isDictEnable(2));
            }
        }
        else if (dictType == 2) {
            if (callback != null) {
                engine.setSymbolDictEnable(callback.isDictEnable(1));
            }
            engine.setEnglishDictEnable(dictEnable);
        }
    }
    
    @Override
    public void setMixEnglishInputEnable(boolean enable)
    {
        engine.setMixEnglishInputEnable(enable);
        if (cloudDecoder != null) {
            // The cloud mode is recomputed from the engine because mixed English input changes the
            // engine's method bits.
            int inputMode = getInputMethod();
            cloudDecoder.setParam(1, mapInputMode(inputMode));
        }
    }

    public boolean initDecoder(SmartDecodeCallback decodeCallback)
    {
        this.callback = decodeCallback;
        // Buffer for one candidate page. `fillCandidates` replaces it with a larger array when a
        // page size above 20 is requested.
        this.results = new SmartResult[20];
        this.predictHelper = new PredictHelper();
        fuzzyCorrector = new FuzzyCorrector(context);
        predictRecorder = new PredictRecorder(context, callback);
        emailCommitHandler = new EmailCommitHandler(context, callback);
        // `callback` must be non-null here, since it is dereferenced before `engine.init` runs.
        inputLogger = callback.getInputLoggerWarpper();
        return engine.init(context, callback);
    }
    
    public void resetEngine()
    {
        engine.resetEngine();
    }
    
    @Override
    public void delete(int deleteType)
    {
        //记录删除前的输入状态
        int decodeType = decodeState.decodeType;

        // Type 1 starts a held-delete run (counter 0) and type 2 ends it (counter -1). Both clear
        // the pause and do no deleting.
        if (deleteType == 2 || deleteType == 1)
        {
            if (deleteType == 2) {
                this.deleteCount = -1;
            } else {
                this.deleteCount = 0;
            }
            this.pendingDelete = false;
            return;
        }

        // Only type 0 deletes inside an active run are counted.
        if (deleteType == 0 && this.deleteCount >= 0)
        {
            ++this.deleteCount;
        }
        
        // Deleting is paused, only the 16th delete is reported
        if (this.deleteCount > 0 && this.pendingDelete)
        {
            // After a pause sets the counter to 1, each further held delete increments it. The
            // 15th one reaches 16 and sends state 2304, and the others are swallowed.
            if (this.deleteCount == 16 && this.decodeListener != null)
            {
                this.decodeListener.onDecodeStateChanged(decodeType, 2304, 0);
            }
            return;
        }

        // Any composing filter is dropped before editing so the engine deletes against the full
        // input.
        setCursorState(-1);
        
        // With no decode text there is nothing to delete inside the composition, so the delete
        // acts on the shown candidates or on the committed text.
        if (TextUtils.isEmpty(decodeState.decodeText))
        {
            this.ensureUserWordRecorder();

            // No candidates means the user-word sequence can no longer continue, so it is reset.
            if (decodeState != null && decodeState.candidateCount == 0) {
                userWordRecorder.reset();
            }
            int result;
            // Shown candidates with no input, such as predictions, are dismissed with 1538 for
            // handwriting and 1026 otherwise. With nothing shown, the result is 512 and the stored
            // association pair is flushed to the engine.
            if (decodeState.candidateCount > 0)
            {
                int type = decodeState.decodeType;
                this.reset();
                result = type == SmartResultType.DECODE_HCR ? 1538 : 1026;
            }
            else
            {
                result = 512;
                flushPrefix();
            }

            if (this.decodeListener != null)
            {
                this.decodeListener.onDecodeStateChanged(decodeType, result, 0);
            }
            return;
        }

        int refLen = decodeState.refLength;
        int deleteResult;
        // A negative `refLength` means no filter, so the last key is removed; engine result 101
        // also drops the last word from the prediction history. Otherwise the key before the
        // filtered part is deleted. For example, composing "nihao" (5) with `refLength` 2 deletes
        // at offset 3.
        if (refLen < 0) {
            deleteResult = engine.deleteLast();
            if (deleteResult == 101) {
                predictHelper.removeLast();
            }
        }
        else {
            int offset = decodeState.composing.getText().length() - refLen;
            deleteResult = engine.inputKeyAt(offset, '\b');
        }

        int cursorPos;
        int result;
        // Engine result 101 maps to state 1028 with cursor 0, 102 to 1025, and anything else to
        // 1024, the last two with cursor 1.
        if (deleteResult == 101)
        {
            cursorPos = 0;
            result = 1028;
        }
        else if (deleteResult == 102)
        {
            cursorPos = 1;
            result = 1025;
        }
        else
        {
            cursorPos = 1;
            result = 1024;
        }
        
        int targetLen = this.engine.getCandidateCount();
        // An empty candidate list ends the composition and adds bit 2, so 1024 becomes 1026.
        // During a held delete (counter above 1) further deletes are paused so they do not eat
        // committed text.
        if (targetLen <= 0)
        {
            this.reset();
            result |= 2;
            if (this.deleteCount > 1)
            {
                this.deleteCount = 1;
                this.pendingDelete = true;
            }
        }
        else
        {
            // The engine's count is passed as the candidate count, and `eFromDelete` places the
            // cursor at the fixed or chosen boundary.
            updateDecodeResult(458752, decodeType, DecodeSource.eFromDelete, targetLen, -1);
        }

        if (this.decodeListener != null)
        {
            this.decodeListener.onDecodeStateChanged(decodeType, result, cursorPos);
        }
    }
    
    /**
     * Set cursor state
     * @param state
     * @return Return TRUE states change, otherwise returns FALSE
     */
    private boolean setCursorState(int state)
    {
        boolean isNeedUpdate = true;
        // Repeated states cause no callback. Entering state 0 also cancels any cloud request.
        if(this.cursorState == state) {
            isNeedUpdate = false;
        }
        else {
            this.cursorState = state;
            if (decodeListener != null) {
                decodeListener.onCursorStateChanged(this.cursorState);
            }
            if (state == 0) {
                cancelCloud(true);
            }
        }

        return isNeedUpdate;
    }

    @Override
    public void inputSpace(int candIndex)
    {
        DecodeState result = decodeState;
        // With nothing shown, space is committed as a plain space.
        if (result.candidateCount == 0)
        {
            if (decodeListener != null) {
                decodeListener.onCommitText(0, " ", 0);
            }
        } else {
            // An out-of-range index falls back to the first candidate instead of being rejected.
            if (candIndex >= result.candidateCount) {
                candIndex = 0;
            }
            
            int decodType = result.decodeType;
            // For predictions, space picks a candidate only when the setting allows it; otherwise
            // the predictions are dismissed and a space is committed. Type 0 behaves like the
            // dismiss case, and all other types commit the candidate with type 0.
            if (SmartResultType.isPredict(decodType)) {
                if (callback.isSpaceSelectPredictEnable()) {
                    chooseCandidateWord(candIndex, 1);
                } else {
                    reset();
                    if (decodeListener != null) {
                        decodeListener.onCommitText(0, " ", 0);
                    }
                }
            } else if (decodType == 0) {
                reset();
                if (decodeListener != null) {
                    decodeListener.onCommitText(0, " ", 0);
                }
            } else {
                chooseCandidateWord(candIndex, 0);
            }
        }
    }

    @Override
    public void reset()
    {
        resetDecode(true, false);
    }

    @Override
    public void clear()
    {
        resetDecode(true, true);
    }
    
    private void resetDecode(boolean updateResult, boolean sendState)
    {
        ComposingText compose = decodeState.composing;
        // Length of the input before clearing; it is reported to the listener as the third
        // argument of state 1034.
        int inputLength = compose != null && compose.getText() != null ? compose.getText().length() : 0;
        cloudContext.resetCurrent();
        // `commitSrc` is 1 when there is no composing text and `numberSrc` is 1 when there are no
        // candidates. The state is cleared and reported only when at least one of them is 0, so
        // resetting an empty state sends nothing.
        int commitSrc = inputLength == 0 ? 1 : 0;
        int numberSrc = decodeState.candidateCount == 0 ? 1 : 0;
        int decodeType = decodeState.decodeType;
        // Only smart decode types own engine input, so the engine is cleared only for them.
        if (SmartResultType.isSmartDecodeType(decodeType))
        {
            setCursorState(-1);
            engine.clearInput();
        }
        composeState = 0;
        // Ending prediction here means `getAssociatePrefix` returns null until `commitPredictText`
        // runs again.
        associatePrefix = null;
        cancelCloud(true);
        atTriggered = false;
        if (commitSrc == 0 || numberSrc == 0)
        {
            decodeState.clear();
            if (decodeListener != null)
            {
                int candState = commitSrc == 0 ? 0x70000 : 0x70000;
                // Built from the type captured before `decodeState.clear()`, so listeners see
                // which kind of result was dropped.
                int state = candState | decodeType;
                
                // `clear()` passes `sendState` true and `reset()` passes false. Both send the
                // emptied result.
                if (sendState) {
                    decodeListener.onDecodeStateChanged(state, 1034, inputLength);
                }
                
                if (updateResult) {
                    decodeListener.onResult(state, decodeState);
                }
            }
        }
    }
    
    @Override
    public void inputKeyCode(int code)
    {
        // Only key code -1001 is handled, and every other code is ignored. With decode text, the
        // composing text is committed as typed and the key is consumed. Without it, the key is
        // forwarded for handwriting, predictions or an empty candidate list, and any shown
        // candidates are dropped.
        if (code == -1001) {
            // commit the spelling directly while there is decode text
            if (!TextUtils.isEmpty(decodeState.decodeText))
            {
                commitFixedText();
                if (inputLogger != null) {                   
                    inputLogger.input(-1001, 33, 0);
                }
            }
            else
            {
                int type = decodeState.decodeType;
                if ((type == SmartResultType.DECODE_HCR
                        || SmartResultType.isPredict(type) || decodeState.candidateCount == 0)
                        && decodeListener != null)
                {                     
                    decodeListener.onKeyCode(code);
                }
                if (decodeState.candidateCount > 0)
                {
                    reset();
                }               
                 
                if (inputLogger != null) {
                    inputLogger.input(-1001, 33, -1);
                }
            }
        }
    }

    @Override
    public void setEditCursorPos(int pos)
    {
        // `isNeedUpdate` is true when the requested length was clamped or the post-processor
        // changed it. Only then is the result rebuilt, with flag 262144 and the engine's own
        // candidate count.
        boolean isNeedUpdate = setCompletedLength(pos);
        ResultPostProcessor.updateCompleted(decodeState);
        isNeedUpdate |= ResultPostProcessor.adjustCompleted(decodeState);

        if (isNeedUpdate)
        {
            updateDecodeResult(262144, getInputModeType(),
                    DecodeSource.eFromUnknow, -1, -1);
        }
    }

    @Override
    public void focusCandidateWord(int candIndex)
    {
        int inputMode = decodeState.decodeType;
        // Pinyin tips are shown only when the current type carries bit 0x4000000 and the tip
        // setting is on.
        if ((inputMode & 0x4000000) == 67108864 && callback.isPinyinTipEnable())
        {
            if (decodeState.candidates.isEmpty())
            {
                collectErrorLog("focusCandidateWord cand is empty");
            }
            else
            {
                if (candIndex < 0 || candIndex >= decodeState.candidates.size())
                {
                    return;
                }
                ICandidateWord cand = decodeState.candidates.get(candIndex);
                String candText = cand.getWord();
                String tipWord = null;
                // Only single-character candidates get a reading tip. The engine separates
                // readings with "|", which is shown as ", ".
                if (candText != null && candText.length() == 1)
                {
                    tipWord = engine.getPinyinTip(candText.toCharArray());
                    if (tipWord != null) {
                        tipWord = tipWord.replace("|", ", ");
                    }
                    
                    if (TextUtils.isEmpty(tipWord))
                    {
                        collectErrorLog("focusCandidateWord tip is empty");
                    }
                }

                // With no old and no new tip, the tip composing is recycled and the result resent,
                // but `displayComposing` itself is not replaced.
                if (decodeState.tipWord == null && tipWord == null)
                {
                    if (decodeState.displayComposing != null)
                    {
                        decodeState.displayComposing.doRecycle();
                    }
                    if (decodeListener != null) {
                        decodeListener.onResult(67371008, decodeState);
                    }
                }
                else if (tipWord == null || !tipWord.equals(decodeState.tipWord))
                {
                    decodeState.composeFlags = 1;
                    decodeState.tipWord = tipWord;
                    
                    ComposingText compose = new ComposingText();
                    compose.setChosenLength(0);
                    compose.setFixedLength(0);
                    compose.setText(tipWord);
                    compose.setCursor(tipWord == null ? 0 : tipWord.length());

                    decodeState.displayComposing = compose;

                    if (decodeListener != null)
                    {
                        decodeListener.onResult(67371008, decodeState);
                    }
                }
            }
        }
    }

    @Override
    public void cancelCloudRequest()
    {
        cancelCloud(true);
    }

    @Override
    public void setCandidateWords(List<String> words, int decodeType) 
    {
        // A null or empty list leaves the current state untouched.
        if (words != null && !words.isEmpty()) 
        {
            ArrayList<SmartResult> candidates = new ArrayList<SmartResult>(words.size());
            for (String word : words)
            {
                SmartResult item = new SmartResult();
                item.setWord(word);
                candidates.add(item);
            }
            decodeState.clear();
            decodeState.candidateCount = candidates.size();
            decodeState.candidates.addAll(candidates);
            decodeState.decodeType = decodeType;
            // A new sid makes paging and cloud calls tied to the previous list return nothing.
            decodeState.sid = (int) System.currentTimeMillis();
            if (decodeListener != null) 
            {
                decodeListener.onResult(0x10000 | decodeType, decodeState);
            }
        }
    }
    
    private void fillCandidates(DecodeState result, int startIndex, int count)
    {
        int totalCount = result.candidateCount;
        int fetchedCount = 0;

        // `startIndex` equal to `candidateCount` still passes, so the engine is asked for a page
        // past the end and the clamp below drops whatever it returns.
        if (startIndex < 0 || count < 1 || startIndex > totalCount) 
        {
            return;
        }

        boolean hasExtentCand = false;
        SmartResult word = null;
        if (count > this.results.length)
        {
            this.results = new SmartResult[count];
        }
        
        fetchedCount = engine.getCandidates(startIndex, count, this.results);
        if (fetchedCount > 0)
        {
            // The list never grows past `candidateCount`. For example, with a total of 25, start
            // 20 and 20 fetched, only 5 are kept.
            if (fetchedCount + startIndex > totalCount)
            {
                fetchedCount = totalCount - startIndex;
            }
            for (int i = 0; i < fetchedCount; i++)
            {
                word = this.results[i];                
                result.candidates.add(word);                
                // Location bit 16384 marks an extended candidate. At most one stat per page is
                // logged: "1327" for prediction (`Integer.MIN_VALUE`) and "1325" otherwise.
                if (EngineUtils.containsValue(word.getInfo().getWordLocation(), 16384))
                {
                    hasExtentCand = true;
                }
            }
            
            if (callback != null && hasExtentCand)
            {
                if (result.decodeType == Integer.MIN_VALUE)
                {
                    callback.collectStatLog("1327", 1);
                }
                else
                {
                    callback.collectStatLog("1325", 1);
                }
            }
        }
    }

    /**
     * Get the number of loaded candidates
     * @param minCount
     * @param sid
     * @return
     */
    public int getCandidateCountAt(int minCount, long sid)
    {
        // A sid from an older snapshot gets 0, so stale views never page into the new list.
        if (sid != decodeState.sid)
        {
            return 0;
        }
        return ensureCandidates(minCount);
    }

    private int ensureCandidates(int minCount)
    {
        int count = decodeState.candidates.size();
        // Pages of 20 are fetched until the list is longer than `minCount` or a page adds nothing.
        // Example: 20 loaded with `minCount` 25 fetches once, reaches 40 and returns 40.
        while (minCount >= count) {
            fillCandidates(decodeState, count, 20); 
            if (count == decodeState.candidates.size()) {
                break;
            }
            count = decodeState.candidates.size();
        }
        return count;
    }
    
    public boolean fillMoreCandidates(int minCount, long sid)
    {
        boolean hasResult = false;
        if (sid == decodeState.sid)
        {
            // While loaded entries are below the known total, more pages are read. Otherwise
            // pinyin and stroke may ask the engine once per snapshot to expand the filtered set.
            if (minCount < decodeState.candidateCount)
            {
                ensureCandidates(minCount);
                if (Logging.isDebugLogging())
                {
                    Logging.d("KeystokeDecoder", "checkMoreCandidateWord fillResult, current : " + minCount
                            + ", count : " + decodeState.candidates.size());
                }
                hasResult = true;
            }
            else if (!decodeState.expanded && SmartResultType.isPinyinOrBihuaDecodeType(getInputModeType())
                    && cursorState != 0)
            {
                // Pinyin/stroke expand more filtered results
                int count = engine.expandCandidates();
                // Marked expanded even when the expansion yields no more than `minCount`, so it is
                // not retried until the next rebuild clears the flag.
                decodeState.expanded = true;
                if (count > minCount)
                {
                    if (Logging.isDebugLogging())
                    {
                        Logging.d("KeystokeDecoder", "checkMoreCandidateWord expand, current : " + minCount
                                + ", count : " + count);
                    }
                    
                    decodeState.candidateCount = count;
                    ensureCandidates(minCount);
                    hasResult = true;
                }
            }
        }
        return hasResult;
    }
    
    public DecodeState getCurrentResult()
    {
        return decodeState;
    }

    @Override
    public boolean deleteUserAssociate(String wordCode)
    {
        return false;
    }
    /**
     * return current decode type
     * @return
     */
    @Override
    protected int getInputModeType()
    {
        return this.inputModeType;
    }

    private int updateComposeFlags()
    {
        // English clears bit 2 and sets bit 1; pinyin and stroke set bit 1 and keep bit 2; other
        // modes clear bit 1. Example: value 2 in English becomes 1.
        if (inputModeType == SmartResultType.DECODE_ENGLISH)
        {
            composeState &= ~2;
            composeState |= 1;
        }
        else if (inputModeType != SmartResultType.DECODE_PINYIN && inputModeType != SmartResultType.DECODE_STROKE)
        {
            composeState &= ~1;
        }
        else
        {
            composeState |= 1;
        }

        return composeState;
    }

    @Override
    public void inputSpell(char key, int x, int y)
    {
        ensureUserWordRecorder();
        // The recorder is marked as inputting for the whole call and unmarked on each exit path.
        userWordRecorder.setInputting(true);

        // A pending handwriting result is committed with its first candidate before the key is
        // typed. The recorded sequence is reset first when that candidate is not the word being
        // recorded.
        if (decodeState.decodeType == SmartResultType.DECODE_HCR) {
            if (decodeState.candidateCount > 0
                    && !userWordRecorder.isSameWord(decodeState.candidates.get(0).getWord())) {
                userWordRecorder.reset();
            }
            chooseCandidateWord(0, 0);
            userWordRecorder.setInputting(false);
        }
        
        // In stroke mode, a key is ignored while the decode text has no separator and extends past
        // the composing cursor.
        if (getInputModeType() == SmartResultType.DECODE_STROKE) {
            String committed = decodeState.decodeText;
            if (committed != null && decodeState.composing != null && !committed.contains("'")
                    && committed.length() > decodeState.composing.getCursor()) {
                userWordRecorder.setInputting(false);
                return;
            }
        }

        // `composeState` is overwritten with 2 whenever `canEditCompose` rejects its current
        // value.
        if (!SmartResultType.canEditCompose(composeState))
        {
            composeState = 2;
        }

        char ch = key;
        // Letters become upper case only in English with upper case on; every other case lowers
        // them, so 'A' typed in pinyin reaches the engine as 'a'.
        if (englishUpperCase && getInputModeType() == SmartResultType.DECODE_ENGLISH) {
            ch = Character.toUpperCase(key);
        }
        else {
            ch = Character.toLowerCase(key);
        }
        
        int type;
        long time;
        // Decode time is averaged only in pinyin and only while neon checking is on or the engine
        // reports neon active.
        if ((neonCheckEnabled || (engine != null && engine.isNeonActive()))
                && inputModeType == SmartResultType.DECODE_PINYIN)
        {
            time = System.currentTimeMillis();
            type = decodeKey(ch, x, y);
            time = System.currentTimeMillis() - time;
            totalDecodeTime += time;
            decodeCount++;
            // Once at least 100 samples exist, an average over 200 ms either disables neon,
            // reports status 513 and restarts the statistics from this sample, or, without neon,
            // reports a slow decoder and stops checking. For example, 100 decodes totalling 25000
            // ms average 250 and trigger it.
            if (decodeCount >= 100)
            {
                int avg = totalDecodeTime / decodeCount;
                if (avg > 200)
                {
                    if (engine != null && engine.isNeonActive())
                    {
                        if (callback != null)
                        {
                            callback.setNeonCheckStatus(513);
                        }
                        engine.disableNeon();
                        decodeCount = 1;
                        totalDecodeTime = (int) time;
                    }
                    else
                    {
                        if (decodeListener != null)
                        {
                            decodeListener.onDecodeSlow();
                        }
                        neonCheckEnabled = false;
                    }
                }
            }
            if (Logging.isDebugLogging())
            {
                Logging.d("KeystokeDecoder", "doKeyDecoder avg: " + (totalDecodeTime / decodeCount));
            }
        }
        else
        {
            time = System.currentTimeMillis();
            type = decodeKey(ch, x, y);
            time = System.currentTimeMillis() - time;
        }

        reportDecodeTime(time);

        // Result 106 has already been reported by `decodeKey` through `onInputResult`, so no key
        // echo is sent for it.
        if (this.decodeListener != null && type != 106)
        {
            this.decodeListener.onInputKey(getInputModeType(), ch);
        }
        userWordRecorder.setInputting(false);
    }
    
    private void ensureUserWordRecorder()
    {
        if (userWordRecorder == null) {
            userWordRecorder = new UserWordRecorder(callback, context, userWordCallback);
        }
        // Pushed on every call so a later `loadSuggestionConfig` reaches an existing recorder.
        userWordRecorder.setSuggestionConfig(suggestionConfig);
    }

    private void reportDecodeTime(long time)
    {
        //解码耗时的log开关开启的时候才收集
        boolean isOpenReportDecodeTime = true;
        if (callback != null)
        {
            // Config key "010060" set to 0 turns reporting off; any other value, or a missing
            // callback, leaves it on.
            int decodeTimeSwitch = callback.getBlcConfigValue("010060");
            if (decodeTimeSwitch == 0)
            {
                // 开关关闭
                isOpenReportDecodeTime = false;
            }
        }
        
        // Times of 0 ms are not reported. Each bucket's upper bound is inclusive, so 50 ms maps to
        // "1349", 120 ms to "1351" and anything above 5000 ms to "1362".
        if (time > 0 && isOpenReportDecodeTime && callback != null)
        {
            String key = "";
            if (time > 0 && time <= 50)
            {
                key = "1349";
            }
            else if (time > 50 && time <= 100)
            {
                key = "1350";
            }
            else if (time > 100 && time <= 200)
            {
                key = "1351";
            }
            else if (time > 200 && time <= 300)
            {
                key = "1352";
            }
            else if (time > 300 && time <= 400)
            {
                key = "1353";
            }
            else if (time > 400 && time <= 600)
            {
                key = "1354";
            }
            else if (time > 600 && time <= 800)
            {
                key = "1355";
            }
            else if (time > 800 && time <= 1000)
            {
                key = "1356";
            }
            else if (time > 1000 && time <= 1500)
            {
                key = "1357";
            }
            else if (time > 1500 && time <= 2000)
            {
                key = "1358";
            }
            else if (time > 2000 && time <= 3000)
            {
                key = "1359";
            }
            else if (time > 3000 && time <= 4000)
            {
                key = "1360";
            }
            else if (time > 4000 && time <= 5000)
            {
                key = "1361";
            }
            else if (time > 5000)
            {
                key = "1362";
            }
            
            if (!TextUtils.isEmpty(key))
            {
                //可以上报
                if (callback != null)
                {
                    callback.collectStatLog("statlog_enginrestime", key, 1);
                }
            }
        }
    }
    
    private int decodeKey(char key, int x, int y)
    {
        int result = 0;
        boolean hasSpellError = false;

        int refLen = decodeState.refLength;
        
        if (this.engine != null)
        {
            // Coordinate-aware input is used only with key correction on and `inputMask` 256; the
            // flag then makes the input log include x and y.
            if (keyCorrectionEnabled && inputMask == 256)
            {
                
                if (Logging.isDebugLogging())
                {
                    Logging.d("KeystokeDecoder", "correction inputspell:" + key + "," + x + "," + y);
                }

                // A `refLength` of 0 or less appends at the end. Otherwise the key is inserted
                // before the filtered tail at offset composing length minus `refLength`, so
                // "zhong" with `refLength` 2 inserts at 3. The offset stays 0 when the composing
                // is not longer than `refLength`.
                if (refLen <= 0)
                {
                    result = this.engine.inputKeyWithPosition(key, x, y);
                    hasSpellError = true;
                }
                else
                {
                    int offset = 0;
                    ComposingText text = decodeState.composing;
                    if (text != null)
                    {
                        String preCompose = text.getText();
                        if (preCompose != null && preCompose.length() > refLen)
                        {
                            offset = preCompose.length() - refLen;
                        }
                    }
                    result = this.engine.inputKeyAtWithPosition(offset, key, x, y);
                    hasSpellError = true;

                }
            }
            else
            {
                if (refLen <= 0)
                {
                    result = this.engine.inputKey(key);
                }
                else
                {
                    int offset = 0;
                    ComposingText text = decodeState.composing;
                    if (text != null)
                    {
                        String preCompose = text.getText();
                        if (preCompose != null && preCompose.length() > refLen)
                        {
                            offset = preCompose.length() - refLen;
                        }
                    }
                    result = this.engine.inputKeyAt(offset, key);
                }
            }
        }

        // Engine results 104, 105 and 106 are reported as input results and return before any
        // rebuild or logging. Without a listener, no rebuild happens for any result.
        if (this.decodeListener != null) {
            if (result == 106) {
                this.decodeListener.onInputResult(this.getInputModeType(), 1);
                return result;
            } else if (result == 104) {
                this.decodeListener.onInputResult(this.getInputModeType(), 2);
                return result;
            } else if (result == 105) {
                this.decodeListener.onInputResult(this.getInputModeType(), 2);
                return result;
            }
            updateDecodeResult(458752, this.getInputModeType(),
                    DecodeSource.eFromInput, -1, -1);
        }

        if (inputLogger != null)
        {
            if (hasSpellError)
            {
                // `hasExtendedCandidate` was just recomputed by the rebuild above, so the log
                // reflects the candidates produced by this key.
                inputLogger.input(key, 34,
                        hasExtendedCandidate ? 1 : 0, x, y);
            }
            else
            {
                inputLogger.input(key, 34,
                        hasExtendedCandidate ? 1 : 0);
            }
        }
        return result;
    }
    
    protected void updateDecodeResult(int flag, int decodeType, DecodeSource from,
            int minCandIndex, int phaseIndex)
    {
        DecodeState result = decodeState;
        // A negative count takes the engine's current count. Callers such as `filter`, `delete`
        // and `commitPredictText` pass a count they already know.
        if (minCandIndex < 0)
        {
            result.candidateCount = engine.getCandidateCount();
        }
        else {
            result.candidateCount = minCandIndex;
        }
        
        // Decode text exists but no candidate came out, report it
        if (result.candidateCount <= 0 && !TextUtils.isEmpty(result.decodeText)) {
            reportCrash();
        }

        // This is the engine's own composing object, and it is edited in place.
        ComposingText composing = this.engine.getComposing();
        if (composing != null && composing.getText() != null) {
            String composingStr = composing.getText();
            int replaceIndex = composing.getCursor();
            int replaceEndIndex = composing.getFixedLength();
            if (!TextUtils.isEmpty(composingStr)) {
                int compLen = composingStr.length();
                // A trailing separator is hidden when both cursor and fixed length sit at the end.
                // For example, "ni'" with cursor 3 and fixed 3 becomes "ni" with 2 and 2.
                if (replaceIndex == compLen && replaceEndIndex == compLen
                        && composingStr.charAt(composingStr.length() - 1) == '\'') {
                    composingStr = composingStr.substring(0, composingStr.length() - 1);
                    replaceIndex--;
                    replaceEndIndex--;
                    composing.setText(composingStr);
                    composing.setFixedLength(replaceEndIndex);
                    composing.setCursor(replaceIndex);
                }
            }
        }
        
        result.composing = composing;
        result.phaseIndex = phaseIndex;
        if (composing != null) {
            // Cursor placement by source: typing goes to the end; a chosen candidate goes after
            // the chosen length; a chosen composing part goes after the fixed length; a delete
            // tries fixed, then chosen, then the end. Each falls back to the text end when its
            // length is 0.
            switch (from) {
                case eFromInput:
                    result.cursorIndex = composing.getText() != null ? composing.getText().length() : 0;
                    break;
                case eFromChooseCandidata:
                    if (composing.getChosenLength() > 0) {
                        result.cursorIndex = composing.getChosenLength();
                    } else {
                        result.cursorIndex = composing.getText() != null ? composing.getText().length() : 0;
                    }
                    break;
                case eFromChooseComposing:
                    if (composing.getFixedLength() > 0) {
                        result.cursorIndex = composing.getFixedLength();
                    } else {
                        result.cursorIndex = composing.getText() != null ? composing.getText().length() : 0;
                    }
                    break;
                case eFromDelete:
                    if (composing.getFixedLength() > 0) {
                        result.cursorIndex = composing.getFixedLength();
                    } else if (composing.getChosenLength() > 0) {
                        result.cursorIndex = composing.getChosenLength();
                    } else {
                        result.cursorIndex = composing.getText() != null ? composing.getText().length() : 0;
                    }
                    break;
                default:
                    result.cursorIndex = composing.getText() != null ? composing.getText().length() : 0;
                    break;
            }
        }
        result.displayComposing = engine.getDisplayComposing();
        result.decodeType = decodeType;
        
        // The post-processor prepares `completedLength` before it is clamped below.
        ResultPostProcessor.prepare(result);

        boolean isNeedUpdate = false;
        switch (from)
        {
            case eFromChooseComposing:
            case eFromChooseCandidata:
                isNeedUpdate = setCompletedLength(result.completedLength);
                break;
            case eFromDelete:
                // After a delete, the completed length is capped at the display text length minus
                // the chosen length. For example, display length 6 with chosen 2 caps it at 4.
                if (result.completedLength > 0 && result.displayComposing.getText() != null)
                {
                    int mayEndIndex = result.displayComposing.getText().length()
                            - result.displayComposing.getChosenLength();
                    if (result.completedLength > mayEndIndex)
                    {
                        result.completedLength = mayEndIndex;
                    }
                }
                isNeedUpdate = setCompletedLength(result.completedLength);
                break;
            default:
                break;
        }
        if (isNeedUpdate)
        {
            ResultPostProcessor.updateCompleted(result);
        }

        // The sid comes from the clock truncated to int. Every later cloud reply, page request or
        // retry is matched against it.
        result.sid = (int) System.currentTimeMillis();
        result.tipWord = null;
        result.expanded = false;
        result.candidates.clear();
        result.hasCloudResult = false;

        if (result.candidateCount > 0)
        {
            // Only the first page of 20 is loaded. A count the engine cannot back with any
            // candidate is reset to 0.
            fillCandidates(result, 0, 20);
            if (result.candidates.size() == 0) {
                result.candidateCount = 0;
            }
        }

        result.combinationCount = engine.getCombinationWords(result.combinationWords, decodeType);
        result.decodeText = engine.getDecodeText();
        // Combination words mean nothing without decode text, so they are dropped.
        if (TextUtils.isEmpty(result.decodeText)) {
            result.combinationCount = 0;
            result.combinationWords.clear();
        }

        result.composeFlags = updateComposeFlags();
        if (keyCorrectionEnabled)
        {
            hasExtendedCandidate = false;
            int count = result.candidates == null ? 0 : result.candidates.size();
            // Only the first 12 candidates are checked for flag 0x80000.
            for (int i = 0; i < 12 && i < count; i++)
            {
                ICandidateWord item = result.candidates.get(i);
                if (item != null && (item.getInfo().getFlagInfo() & 0x80000) == 0x80000)
                {
                    hasExtendedCandidate = true;
                    break;
                }
            }
        }
        
        // No input, predict
        if (composing == null && inputLogger != null)
        {
            if(predictPending && from == DecodeSource.eFromPredict && result.candidateCount > 0) {
                ICandidateWord item = result.candidates.get(0);
                if(item != null) {
                    inputLogger.predict(item.getWord());
                }
            }
            predictPending = false;
        }

        if (composing != null) {
            CloudCandidate cloudCand = engine.getCloudCandidate();
            boolean isCloudTriger = false;
            this.cloudFinished = false;
            if (cloudCand != null && cloudCand.getInputKeys() != null) {
                String inputKeys = cloudCand.getInputKeys();
                // A request needs a cloud decoder, no open search hints, full pinyin, the cursor
                // at the end with no filter other than 6, and a sentence-type first candidate.
                // When it does not start, the keys are cached so `retryPinyinCloud` can send them
                // later.
                boolean checkCond = isCloudEligible(false);
                if (!TextUtils.isEmpty(inputKeys))
                {
                    String contextWord = cloudContext.getContextWord();
                    if (checkCond && requestCloud(inputKeys, cloudCand.getFilteredLength(), this.decodeState.sid,
                            contextWord, "", false, 0)) {
                        isCloudTriger = true;
                        this.cloudFinished = true;
                    }
                    else {
                        cloudCache.update(inputKeys, cloudCand.getFilteredLength(), "", "", this.decodeState.sid,
                                System.currentTimeMillis());
                    }
                }
            }                

            // Use fuzzy pinyin for correction
            boolean isNeedCorrect = false;
            // Fuzzy correction is tried only when no cloud request started and nothing is fixed
            // yet. A correction is shown as the cloud result with status `cloudHasDiffResult`.
            if (!isCloudTriger && fuzzyCorrector != null && composing.getFixedLength() == 0) {
                String corretWords = fuzzyCorrector.correct(engine.getDecodeText());
                if (!TextUtils.isEmpty(corretWords)) {
                    SmartResult cand = (SmartResult) result.cloudResult;
                    if (cand == null) {
                        result.cloudResult = new SmartResult();
                        cand = (SmartResult) result.cloudResult;
                    }
                    cand.setCode(null);
                    cand.setWord(corretWords);
                    cand.setWordFlagInfo(SmartResultType.mergeCloud(SmartResultType.DECODE_PINYIN, -268435456));
                    result.hasCloudResult = true;
                    isCloudTriger = true;
                    isNeedCorrect = true;
                    result.cloudStatus = CloudRequestStatus.cloudHasDiffResult;
                }
            }
            
            if (this.decodeListener != null) {
                // Without a request or correction the cloud area is cancelled. A started request
                // has already been reported by `requestCloud`, so it is not reported again here.
                if (!isCloudTriger) {
                    // If cloud request not triggered or fuzzy pinyin didn't trigger
                    this.decodeState.hasCloudResult = false;
                    this.decodeState.cloudStatus = CloudRequestStatus.cloudCancel;
                    this.decodeListener.onCloudResult(0x80000 | decodeType, this.decodeState);
                }
                else if (isNeedCorrect) {
                    this.decodeListener.onCloudResult(this.decodeState.decodeType | 0x80000, this.decodeState);
                }
            }
        }
        
        if (this.decodeListener != null) {
            if (Logging.isDebugLogging()) {
                RebuildLog.d("KeystokeDecoder", "Decode_Py_Copy_Result_Start", System.nanoTime(), "");
            }

            // The caller's flag is ORed with the decode type, 458752 for most rebuilds.
            this.decodeListener.onResult(decodeType | flag, result);

            if (Logging.isDebugLogging()) {
                RebuildLog.d("KeystokeDecoder", "Decode_Py_Copy_Result_End", System.nanoTime(), "");
            }
        }
    }

    @Override
    public void inputPoint(int x, int y, int decodeType)
    {
        // A point input only clears bit 2 of the compose flags, and the coordinates are not used.
        composeState &= ~2;
    }

    @Override
    public void filter(int cursorState)
    {
        // The filter is applied only when the state changes. The engine's filtered count, at least
        // 1, becomes the candidate count.
        if (setCursorState(cursorState)) {
            int refLen = getSelectedLength(cursorState);
            updateDecodeResult(65536, getInputModeType(),
                    DecodeSource.eFromUnknow, refLen, -1);
        }
    }

    @Override
    public void chooseCandidateWord(int candIndex, int type)
    {
        // The index is checked against the loaded list, not `candidateCount`.
        if(candIndex < 0 || candIndex >= decodeState.candidates.size()) {
            return;
        }
        
        if (callback != null) {
            callback.setUserWordInfo("", 0, false);
        }
        
        int decodeType = decodeState.decodeType;
        
        // For type -2147479552, stat "1412" is logged when the extended view is open or the index
        // is above 5, and "1411" otherwise.
        if (decodeType == -2147479552 && callback != null) {
            if (callback.isNumberExtendViewOpen() || candIndex > 5) {
                callback.collectStatLog("1412", 1);
            }
            else {
                callback.collectStatLog("1411", 1);
            }
        }

        ICandidateWord word = decodeState.candidates.get(candIndex);
        String wordText = word.getWord();

        // Handwriting words are recorded after commit, further down, so they are skipped here.
        if (decodeType != SmartResultType.DECODE_HCR) {
            this.ensureUserWordRecorder();
            userWordRecorder.record(decodeType, wordText);
        }

        // Types 0 and 100663296 are committed as shown with log codes 63 and 50 and end the decode
        // without prediction.
        if (decodeType == 0 || decodeType == 100663296) {
            int log = decodeType == 0 ? 63 : 50;
            if (inputLogger != null) {
                inputLogger.choose(candIndex, wordText, log, word.getInfo().toString());
            }
            if (this.decodeListener != null) {
                this.decodeListener.onChooseWord(decodeType, candIndex, wordText, wordText, 0, true);
            }
            reset();
        } else if (decodeType == SmartResultType.DECODE_HCR) {
            decodeState.candidates.get(0).getWord();
            if (this.decodeListener != null) {
                this.decodeListener.onChooseWord(decodeType, candIndex, wordText, wordText, 0, true);
            }
            // Handwriting uses log code 51, or 307 when the chosen word is a cloud result.
            int log = 51;
            if (SmartResultType.isCloudResult(word)) {
                log = 307;
            }
            if (inputLogger != null) {
                inputLogger.choose(candIndex, wordText, log, word.getInfo().toString());
            }

            predictHelper.addWord(wordText);

            boolean isPredictionEnable = callback.isPredictionEnable();
            // With prediction on, the state is cleared without sending it, because
            // `commitPredictText` sends the next result itself. Contact-context words go on to the
            // contact tip.
            if (isPredictionEnable) {
                resetDecode(false, false);
                boolean state = false;
                if (EngineUtils.isContactWord(word.getInfo().getWordContext())) {
                    state = true;
                }
                commitPredictText(decodeType, wordText, null, state);
            } else {
                reset();
            }
            
            // User words (2 to 9 chars) and association pairs are learnt only outside traditional
            // mode.
            if (!callback.isTraditional()) {
                addUserWord(wordText, 2, false);
                addPrefixWord(wordText, null);
            }
            showContactTipIfNeeded(wordText, 1);
            this.ensureUserWordRecorder();
            userWordRecorder.record(decodeType, wordText);
        } else if (SmartResultType.isPredict(decodeType)) {
            // Only words with context -4096 are kept in the prediction recorder.
            if (word.getInfo().getWordContext() == -4096
                    && predictRecorder != null) {
                predictRecorder.record(word);
            }

            engine.recordChoice(candIndex);
            addPrefixWord(wordText, ((SmartResult) word).getCode());
            cloudContext.addWord(wordText);
            SmartResult cand = (SmartResult) word;
            ResultNodeInfo info = cand.getInfo();
            if (inputLogger != null)
            {
                if (candIndex == 0)
                {
                    inputLogger.choose(candIndex, wordText, 52, word.getInfo().toString());
                }
                else
                {
                    ICandidateWord topUnigram = decodeState.candidates.get(0);
                    engine.getCandidateOrigin(candIndex);
                    String logStr = "";
                    if (candidatePageInfo != null) 
                    {
                        logStr = Integer.toString(candIndex - candidatePageInfo.getFirstVisibleCandidatePosition());
                    }
                    inputLogger.choose(candIndex, wordText, 52, word.getInfo().toString());
                }                
            }

            String contant = null;
            // For a contact prediction, the full contact text is rebuilt from `associatePrefix`.
            // `getValue()` is the start offset, e.g. prefix "ab/c" with offset 1 gives "bc" plus
            // the word. An offset past the prefix uses only its last character. The text stays
            // null when there is no prefix.
            if (EngineUtils.isContactWord(info.getWordContext())
                    && EngineUtils.containsValue(info.getFlagInfo(), 262144))
            {
                short psot = info.getValue();
                if (!TextUtils.isEmpty(associatePrefix)) {
                    if (psot < associatePrefix.length()) {
                        contant = associatePrefix.substring(psot).replace("/", "").concat(wordText);
                    } else {
                        contant = associatePrefix.replace("/", "");
                        contant = contant.substring(contant.length() - 1);
                        contant = contant.concat(wordText);
                    }
                }
            }
            
            predictHelper.addWord(wordText);
            
            if (this.decodeListener != null) {
                // Extended candidates are committed with their code and bit 0x100000, and stat
                // "1328" is logged.
                if (EngineUtils.containsValue(word.getInfo().getWordLocation(), 16384)) {
                    this.decodeListener.onChooseWord(decodeType | 0x100000, candIndex, cand.getCode(), wordText, 0, true);
                    if (callback != null) {
                        callback.collectStatLog("1328", 1);
                    }
                } else {
                    this.decodeListener.onChooseWord(decodeType, candIndex, wordText, wordText, 0, true);
                }
            }
            
            boolean isPredictionEnable = callback.isPredictionEnable();
            if (isPredictionEnable && word instanceof SmartResult) {
                resetDecode(false, false);
                String code = cand.getCode();
                // A contact word continues prediction with the rebuilt contact text; any other
                // word continues with the word itself.
                if(EngineUtils.isContactWord(info.getWordContext())) {
                    commitPredictText(decodeType, contant, code, true);
                } else {
                    commitPredictText(decodeType, wordText, code, false);
                }
            } else {
                reset();
            }
            
            if(engine != null) {
                engine.markChoice(-2);
            }
            if (SmartResultType.isEmailPredict(decodeType)
                    && callback != null) {
                callback.collectStatLog("1365", 1);
            }
        } else if (decodeType == SmartResultType.DECODE_ENGLISH) {
            // A null English candidate throws, with the list sizes and the first word's nullness
            // in the message.
            if (wordText == null) {
                throw new RuntimeException("choose english combin null:" + candIndex + ","
                        + decodeState.candidateCount + "," + decodeState.candidates.size() + ","
                        + (decodeState.candidates.get(0).getWord() == null));
            }
            // Segments chosen earlier are read before `chooseEnglishWord` changes them and are
            // prepended to the committed text.
            SmartResult cloudCand = engine.getChosenResult();
            int state = engine.chooseEnglishWord(wordText);

            String source = wordText;
            if (cloudCand != null) {
                source = cloudCand.getWord() + wordText;
            }

            if (this.decodeListener != null) {
                String inputText = decodeState.decodeText;
                // Engine state 107 means the word completes the input. It is then committed,
                // learnt as a user word of up to 30 chars, and the decode ends; any other state
                // keeps composing and rebuilds.
                if (state == 107) {
                    this.decodeListener.onChooseWord(decodeType, candIndex, wordText, source,
                            inputText != null ? inputText.length(): 0, true);
                }
                else {
                    this.decodeListener.onChooseWord(decodeType, candIndex, wordText, source,
                            inputText != null ? inputText.length() : 0, false);
                }
            }

            if (state == 107) {
                addUserWord(source, 2, true);
                reset();
            }
            else {
               updateDecodeResult(458752, decodeType, DecodeSource.eFromUnknow, -1, -1);
            }

            int log = 49;
            if (inputLogger != null) {
                inputLogger.choose(candIndex, source, log, word.getInfo().toString());
            }
        } else if (decodeType == SmartResultType.DECODE_PINYIN
                || decodeType == SmartResultType.DECODE_STROKE) {

            SmartResult cand = (SmartResult) word;
            ResultNodeInfo info = cand.getInfo();
            String code = cand.getCode();
            
            // A correction word's error-tip marker is removed before it is committed or learnt.
            boolean isCorrectionWord = EngineUtils.containsValue(info.getFlagInfo(), EngineUtils.FLAG_ERR_TIP);
            if (isCorrectionWord) {
                wordText = EngineUtils.removeErrTip(wordText);
            }

            int state;
            // Read before `markChoice`, so earlier chosen segments can be prepended when the
            // choice completes the input.
            SmartResult cloudCand = engine.getChosenResult();
            engine.markChoice(candIndex);
            // Saved because `setCursorState(-1)` overwrites it, and the stroke check below needs
            // to know whether a filter was active.
            int oldCursorState = cursorState;
            setCursorState(-1);
            
            predictHelper.addWord(wordText);
            String origin = engine.getCandidateOrigin(candIndex);
            if (inputLogger != null)
            {
                if (candIndex  == 0)
                {
                    // Log code 4145 marks a pinyin choice made with space (type 1), and 49 is used
                    // otherwise. A non-first choice also logs the top candidate and the offset
                    // from the first visible candidate.
                    if (type == 1 && decodeType == SmartResultType.DECODE_PINYIN)
                    {
                        inputLogger.choose(candIndex, wordText, 4145, word.getInfo().toString(), 
                                null, null, origin, null);
                    }
                    else 
                    {
                        inputLogger.choose(candIndex, wordText, 49, word.getInfo().toString(),
                                null, null, origin, null);
                    }
                }
                else
                {
                    ICandidateWord topUnigram = decodeState.candidates.get(0);
                    String logStr = "";
                    if (candidatePageInfo != null) 
                    {
                        logStr = Integer.toString(candIndex - candidatePageInfo.getFirstVisibleCandidatePosition());
                    }
                    if (type == 1 && decodeType == SmartResultType.DECODE_PINYIN)
                    {
                        inputLogger.choose(candIndex, wordText, 4145, word.getInfo().toString(),
                                topUnigram.getWord(), topUnigram.getInfo().toString(), origin, logStr);
                    }
                    else 
                    {
                        inputLogger.choose(candIndex, wordText, 49,
                                word.getInfo().toString(),
                                topUnigram.getWord(), topUnigram.getInfo().toString(), origin, logStr);
                    }
                }
            }

            if (decodeType == SmartResultType.DECODE_STROKE) {
                // first match with no separator in the rest of the code, treat as a phrase
                boolean phraseFlag = false;
                ComposingText compose = decodeState.composing;
                // A stroke choice counts as a phrase when the cursor is inside the composing, the
                // candidate is the first one or shares its origin, the text before the cursor does
                // not end with a separator, and the rest has no separator. For example, "一丨丶" with
                // cursor 1 leaves "丨丶", which is retyped as keys '2' and '4' after the word is
                // committed.
                if (compose != null && oldCursorState != 0) {
                    if (candIndex == 0
                            || (!TextUtils.isEmpty(origin) && origin
                                    .equals(engine.getCandidateOrigin(0)))) {
                        String preCompose = compose.getText();
                        if (preCompose != null && compose.getCursor() < preCompose.length())
                        {
                            String contextText = preCompose.substring(0, compose.getCursor());
                            String originText = preCompose.substring(compose.getCursor());
                            if (!contextText.endsWith("'") && !originText.contains("'"))
                            {
                                if (originText.length() > 1)
                                {
                                    engine.recordChoice(candIndex);
                                    engine.chooseCandidate(candIndex);
                                    SmartResult source = engine.getChosenResult();
                                    String subText = source.getWord();
                                    if (this.decodeListener != null) {
                                        int length = decodeState.decodeText != null ? decodeState.decodeText.length() : 0;
                                        this.decodeListener.onChooseWord(getInputModeType(), candIndex, wordText, subText, length, true);
                                    }
                                    mapChineseChars(originText);
                                    updateDecodeResult(458752, decodeType,
                                            DecodeSource.eFromChooseCandidata, -1, -1);
                                    return;
                                }
                                // A rest of exactly one stroke counts as complete, so state 107 is
                                // forced below.
                                phraseFlag = true;
                            }
                        }
                    }
                }                  
                
                engine.recordChoice(candIndex);
                state = engine.chooseCandidate(candIndex);
                if (phraseFlag == true) {
                    state = 107;
                }
            } else {
                engine.recordChoice(candIndex);
                state = engine.chooseCandidate(candIndex);
            }

            int refLen = -1;
            if (state == 107)
            {
                short context = info.getWordContext();
                String source = wordText;
                String fullCode = code;
                // Earlier chosen segments are prepended to both text and code, and the word
                // context is dropped because the combined word has no single context.
                if (cloudCand != null)
                {
                    source = cloudCand.getWord() + wordText;
                    fullCode = cloudCand.getCode() + code;
                    context = 0;
                }

                addPrefixWord(source, ((SmartResult) word).getCode());
                cloudContext.addWord(source);

                // Corrected and extended candidates are not memorised as user words.
                if (!isCorrectionWord
                        && !EngineUtils.containsValue(info.getWordLocation(), 16384))
                {
                    addUserWordInternal(fullCode, context);
                }

                if (this.decodeListener != null)
                {
                    int length = decodeState.decodeText != null ? decodeState.decodeText.length() : 0;
                    // An extended candidate, or an extended earlier segment, is committed with its
                    // code and bit 0x100000, and its parts are counted by `collectLog`.
                    if (EngineUtils.containsValue(word.getInfo().getWordLocation(), 16384)
                            || cloudCand != null && EngineUtils.containsValue(cloudCand.getInfo().getWordLocation(), 16384))
                    {
                        this.decodeListener.onChooseWord(decodeType | 0x100000, candIndex, cand.getCode(), source, 0, true);                       
                        
                        //数据上报
                        collectLog(decodeState.composing, cand, cloudCand);
                    }
                    else
                    {
                        this.decodeListener.onChooseWord(getInputModeType(), candIndex, wordText, source, length, true);
                    }
                }

                boolean isPredictionEnable = callback.isPredictionEnable();
                boolean isContact = false;
                if(EngineUtils.isContactWord(info.getWordContext())) {
                    isContact = true;
                }
                
                // The decode ends only when prediction is off and the word is not a contact word.
                // A contact word that had earlier segments predicts from the last word alone.
                if (!isPredictionEnable && !isContact) {
                    reset();
                } else {
                    resetDecode(false, false);
                    if (cloudCand != null && isContact) {
                        commitPredictText(decodeType, wordText, code, isContact);
                    }else {
                        commitPredictText(decodeType, source, fullCode, isContact);}
                }
            } else {
                // A correction word leaves `refLen` at -1, so the rebuild reads the engine count
                // itself; otherwise the count is read now. Either way the choice is reported as
                // partial.
                if (!isCorrectionWord) {
                    refLen = this.engine.getCandidateCount();
                }
                if (this.decodeListener != null) {
                    int length = decodeState.decodeText != null ? decodeState.decodeText.length() : 0;
                    this.decodeListener.onChooseWord(getInputModeType(), candIndex, wordText, wordText, length, false);
                }
                
                updateDecodeResult(458752, decodeType,
                        DecodeSource.eFromChooseCandidata, refLen, -1);
            }
        }
    }

    private void commitPredictText(int decodeType, String wordText, String code,
            boolean isContact)
    {
        // Outside contact mode a data processor may replace prediction with its own list. The
        // state is then rebuilt with type -2147475456, sent with flag -2147016704, and no engine
        // prediction runs.
        if(!isContact && dataProcessor != null) {
             List<ICandidateWord> list = dataProcessor.beforeCommitText(wordText, decodeType);
             if (list != null && list.size() > 0) {
                 DecodeState result = decodeState;
                 if (result != null) {
                     result.composing = null;
                     result.displayComposing = null;
                     result.sid = (int) System.currentTimeMillis();
                     result.tipWord = null;
                     result.expanded = false;
                     result.combinationCount = 0;
                     result.combinationWords.clear();
                     result.decodeText = null;
                     result.candidateCount = list.size();
                     result.candidates.clear();
                     result.candidates.addAll(list);
                     result.decodeType = -2147475456;
                     if (decodeListener != null) {
                         if (Logging.isDebugLogging()) {
                             RebuildLog.d("KeystokeDecoder", "Decode_Py_Copy_Result_Start", System.nanoTime(), "");
                         }

                         decodeListener.onResult(-2147016704, result);

                         if (Logging.isDebugLogging()) {
                             RebuildLog.d("KeystokeDecoder", "Decode_Py_Copy_Result_End", System.nanoTime(), "");
                         }
                     }
                 }
                 return;
             }
         }

        // An empty prefix from the prediction history ends prediction.
        associatePrefix = predictHelper.buildPrefix(null);
        if (TextUtils.isEmpty(associatePrefix)) {
            predictPending = false;
            return;
        }
        
        // Contact words show a contact tip instead of predictions and clear the history.
        if (isContact) {
            predictPending = false;
            showContactTip(wordText);
            resetAll(true);
            return;
        }
        
        // When the prefix is not long enough, take the context as the prefix
        if (associatePrefix.length() < 8 && predictHelper.getWordCount() <= 1) {
            String prefix = callback.getCursorPretext(8);
            String temp = predictHelper.buildPrefix(prefix);
            associatePrefix = temp;
        }

        // The engine filter is set to 6 and the returned length is ignored.
        getSelectedLength(6);
        engine.clearInput();
        // The prediction count becomes the candidate count, with type `Integer.MIN_VALUE` and
        // `predictPending` set so the rebuild logs the first predicted word.
        int count = engine.predict(associatePrefix.toCharArray(), false, 0);
        if(count > 0 && inputLogger != null) {
            inputLogger.showPredict();
        }
        predictPending = true;
        updateDecodeResult(458752, Integer.MIN_VALUE,
                DecodeSource.eFromPredict, count, -1);
    }
    
    @Override
    public void chooseCombinationWord(int candIndex)
    {
        // The index is checked against `combinationCount`, not the list size.
        if (candIndex < 0 || candIndex >= decodeState.combinationCount)
        {
            return;
        }

        String word = decodeState.combinationWords.get(candIndex);
        int decodType = decodeState.decodeType;
        int refLen = -1;
        if (inputLogger != null) {
            inputLogger.choose(candIndex, word, 53, null);
        }

        if (decodType == SmartResultType.DECODE_ENGLISH) {
            int state = engine.chooseEnglishWord(word);
            // English: a non-107 state rebuilds first, so the composing read below is the new one.
            // On 107 the old composing is used with its last character replaced by the chosen
            // word, and the result is committed and learnt.
            if (state != 107) {
                updateDecodeResult(458752, decodType,
                        DecodeSource.eFromUnknow, -1, -1);
            }

            ComposingText compose = decodeState.composing;
            String comingText = null;
            if (compose != null && compose.getText() != null)
            {
                if (state == 107)
                {
                    comingText = compose.getText().substring(0, compose.getText().length() - 1).concat(word);
                }
                else
                {
                    comingText = compose.getText();
                }
            }

            if (this.decodeListener != null) {
                this.decodeListener.onChooseWord(decodType, candIndex, word, comingText,
                        comingText != null ? comingText.length(): 0,
                        state == 107 ? true : false);
            }
            
            if (state == 107) {
                addUserWord(comingText, 2, true);
                this.reset();
            }
        } else if (decodType == SmartResultType.DECODE_PINYIN) {
            int phaseIndex = -1;
            // Pinyin combinations are passed in lower case. Engine result 108 makes the chosen
            // index the highlighted phase.
            int base = engine.chooseCombination(toLowerCaseKey(word));
            if (base == 108) {
                phaseIndex = candIndex;
            }
            // With a filter active other than 6, the engine is refreshed and re-filtered so the
            // rebuild uses the filtered count.
            if (this.cursorState >= 0 && this.cursorState != 6) {
                engine.getCandidateCount();
                engine.updateComposing();
                engine.getComposing();
                refLen = getSelectedLength(this.cursorState);
            }

            updateDecodeResult(458752, decodType,
                    DecodeSource.eFromChooseComposing, refLen, phaseIndex);
        }
    }
    
    @Override
    public void toDecode()
    {
        refreshResult();
    }

    @Override
    public void resetChoice()
    {
        resetAll(true);
    }
 
    @Override
    public void refreshResult()
    {
        // A handwriting result cannot be re-decoded, so it is dropped; any other state is
        // refreshed from the engine.
        if (decodeState != null && decodeState.decodeType == SmartResultType.DECODE_HCR) {
            reset();
        } else {
            if (engine != null) {
                engine.refresh();
                updateDecodeResult(458752, getInputModeType(),
                        DecodeSource.eFromUnknow, -1, -1);
            }
        }
    }
    
    @Override
    public void inputText(String decodeStr, int candIndex, int candType)
    {
        String originText = null;
        int length = 0;
        // Counted before the resets because the candidates are read again below.
        int count = decodeState.candidates.size();
        // History is cleared only when text accompanies the commit; `resetAll(false)` only resets
        // the engine's choice marking.
        if (!TextUtils.isEmpty(decodeStr))
        {
            resetAll(true);
        }
        else
        {
            resetAll(false);
        }

        resetAll(false);

        this.ensureUserWordRecorder();

        // The chosen candidate is recorded unless the panel type is 7 or the decode type is
        // -2147479552.
        if (count > 0 && candIndex >= 0 && candIndex < count
                && inputPanelType != 7
                && decodeState.decodeType != -2147479552)
        {
            userWordRecorder.record(decodeState.decodeType, decodeState.candidates.get(candIndex).getWord());
        }

        if (TextUtils.isEmpty(decodeStr))
        {
            userWordRecorder.reset();
        }

        if (inputPanelType != 7)
        {
            userWordRecorder.record(decodeState.decodeType, decodeStr);
        }

        // A candidate that fully matches the input, or any stroke candidate, is committed followed
        // by the text. For example, candidate "你好" with text "，" commits "你好，".
        if (candIndex >= 0 && candIndex < count
                && !TextUtils.isEmpty(decodeState.decodeText))
        {
            ICandidateWord word = decodeState.candidates.get(candIndex);
            boolean isFullMatch = EngineUtils.isFullMatch(word.getInfo()
                .getFlagInfo());
            if (isFullMatch || inputModeType == SmartResultType.DECODE_STROKE)
            {
                String commitText;
                if (word != null)
                {
                    originText = word.getWord();
                    if (EngineUtils.containsValue(word.getInfo().getFlagInfo(), EngineUtils.FLAG_ERR_TIP))
                    {
                        originText = EngineUtils.removeErrTip(originText);
                    }

                    SmartResult chosen = engine.getChosenResult();
                    if (chosen != null)
                    {
                        // Segments chosen earlier are prepended so the whole input is committed.
                        originText = chosen.getWord().concat(originText);
                    }
                    
                    // The candidate, and the text when present, are added as association words in
                    // commit order.
                    addPrefixWord(originText, null);
                    if (TextUtils.isEmpty(decodeStr)) {
                        commitText = originText;
                    }
                    else {
                        addPrefixWord(decodeStr, null);
                        commitText = originText.concat(decodeStr);
                    }
                }
                else
                {
                    commitText = decodeStr;
                }

                if (!TextUtils.isEmpty(commitText) && decodeListener != null)
                {
                    if (decodeState != null && decodeState.composing != null
                            && decodeState.composing.getText() != null) {
                        length = decodeState.composing.getText().length();
                    }

                    if (inputLogger != null) {
                        inputLogger.choose(candIndex, originText, 561,
                                word.getInfo().toString());
                    }
                    decodeListener.onChooseWord(getInputModeType(), candIndex, originText, commitText, length, true);
                }
                this.reset();
            }
        }
        else
        {
            // Without a usable candidate, any shown list is dropped and the text is committed on
            // its own. A lone "@" may then start the contact tip.
            if (count > 0) {
                this.reset();
            }
            
            if (!TextUtils.isEmpty(decodeStr)) {
                addPrefixWord(decodeStr, null);
                if (decodeListener != null) {
                    decodeListener.onCommitText(0, decodeStr, candType);
                } 
                showContactTipIfNeeded(decodeStr, 0);
            }
        }
    }

    @Override
    public void commitFixedText()
    {
        ComposingText compose = decodeState.composing;

        if (compose != null && !TextUtils.isEmpty(compose.getText()))
        {
            String composeString = compose.getText();            
            // With no fixed part, the whole composing is committed. With `inputMask` 256 in
            // English it goes through `onChooseWord`; otherwise separators are removed and the
            // text is lower-cased.
            if (compose.getFixedLength() == 0) {
                if (inputMask == 256 && inputModeType == SmartResultType.DECODE_ENGLISH) {
                    this.decodeListener.onChooseWord(50331648, 0, composeString, composeString,
                            composeString.length(), true);
                }
                else {
                    if (this.decodeListener != null) {
                        this.decodeListener.onCommitText(getInputModeType(), composeString.replace("'",
                                "").toLowerCase(Locale.CHINA), 0);
                    }
                }
                reset();
            } else {
                // With a fixed part, only that part is committed and the rest is retyped key by
                // key. For example, "ni'hao" with fixed length 3 commits "ni" and re-enters "hao".
                String prefixString = composeString.substring(0, compose.getFixedLength());
                if (!TextUtils.isEmpty(prefixString)) {
                    if (this.decodeListener != null) {
                        this.decodeListener.onCommitText(getInputModeType(), prefixString.replace("'", "")
                                .toLowerCase(Locale.CHINA), 0);
                    }
                }

                String thenString = composeString.substring(compose.getFixedLength());
                if (!TextUtils.isEmpty(thenString))
                {
                    // Resume back the thenString
                    engine.clearInput();
                    for (char c : thenString.toLowerCase().toCharArray())
                    {
                        engine.inputKey(c);
                    }
                    updateDecodeResult(458752,
                            getInputModeType(), DecodeSource.eFromUnknow, -1, -1);
                }
                else
                {
                    reset();
                }
            }
        }
    }

    //----------------KeystokeDecode接口的-------------------
    //--------------------end-----------------------
    
    private int getSelectedLength(int cursorState)
    {
        // The engine's filtered length is floored at 1, and state 0 also cancels cloud work.
        if (cursorState == 0) {
            cancelCloud(true);
        }

        int refLen = engine.filter(cursorState);              
        refLen = refLen > 0 ? refLen : 1;
        return refLen;
    }

    protected void addUserWord(String word, int mask, boolean autoCommit)
    {
        if (word != null)
        {
            // Lengths 2 to 9 are learnt, or 2 to 30 for automatic commits; single characters and
            // longer strings are ignored.
            int maxLen = autoCommit ? 30 : 9;
            int len = word.length();
            if (len > 1 && len <= maxLen)
            {
                engine.addUserWord(word.toCharArray(), mask);
                callback.setUserWordInfo(word, mask, false);
            }
        }
    }

    private void addUserWordInternal(String word, int mask)
    {
        if (word != null && engine != null)
        {
            int len = word.length();
            // Single characters are memorised only when the setting allows them (minimum length 1,
            // otherwise 2). The maximum is 9, and mask bit 2 is always added.
            int addSingleChar = callback.isMemorySingleWordEnable() ? 0 : 1;
            if (len <= addSingleChar || len > 9)
            {
                return;
            }

            engine.addMemoryWord(word.toCharArray(), mask | 2);
            callback.setUserWordInfo(word, mask | 2, true);
        }
    }

    private void clearPrefix()
    {
        prefixText = null;
        prefixSecondText = null;
        prevChars[0] = null;
        prevChars[1] = null;
    }

    private void flushPrefix()
    {
        // The pair is resent with flag 2 only when both slots are filled.
        if (prevChars[0] != null && prevChars[1] != null && engine != null)
        {
            engine.addAssociateWord(prevChars[0], null, prevChars[1], null, 2);
        }
        clearPrefix();
    }
    
    protected void addPrefixWord(String prefixText, String nextText)
    {
        // Empty words and words over 8 chars neither pair nor replace the stored word.
        if (prefixText == null || prefixText.length() == 0 || prefixText.length() > 8)
        {
            return;
        }

        // when user have selected two words, update engine
        if (this.prefixText == null || this.prefixText.length() == 0 || this.prefixText.length() > 8)
        {
            this.prefixText = prefixText;
            this.prefixSecondText = nextText;
            return;
        }

        // Without an engine, later words are neither paired nor stored.
        if (engine != null)
        {
            char[] leftPrev = this.prefixText.toCharArray();
            char[] rightPrev = this.prefixSecondText != null ? this.prefixSecondText.toCharArray() : null;
            char[] left = prefixText.toCharArray();
            char[] right = nextText != null ? nextText.toCharArray() : null;
            
            prevChars[0] = leftPrev;
            prevChars[1] = left;
            this.prefixText = prefixText;
            this.prefixSecondText = nextText;
            engine.addAssociateWord(leftPrev, rightPrev, left, right, 0);
        }
    }
    
    private boolean requestCloud(String inputKeys, int removeLen, int sid, String text,
            String comment, boolean needLong, int checkFuzzy)
    {
        boolean cloudSuccess = false;
        if (this.cloudDecoder != null)
        {
            // Config check logs are sent at most when the collector allows it, and its timer is
            // reset afterwards.
            if (BlcConfigCheckLogCollect.isCanCollectCheckLog())
            {
                Map<String, String> mapInfos = BlcConfigCheckLogCollect.getCheckConfigOpLogMap();
                if (mapInfos != null && callback != null)
                {
                    callback.collectOpLog(mapInfos);
                }
                BlcConfigCheckLogCollect.setCheckTime();
            }
            
            if (Logging.isDebugLogging())
            {
                Logging.e("PinyinCloud", "inputKeys = " + inputKeys + " filteredLen = " + removeLen
                        + " sid = " + sid + " contextWord = " + text
                        + " candidateWord = " + comment);
            }
            
            cloudSuccess = this.cloudDecoder.requestCloudWord('\0', null, inputKeys, removeLen, sid,
                text, comment, needLong);

            // Only a started request with `checkFuzzy` 0 is recorded in `cloudRequest` and shown
            // as `cloudStartRequest`.
            if (checkFuzzy == 0 && cloudSuccess)
            {
                this.decodeState.hasCloudResult = false;
                this.decodeState.cloudStatus = CloudRequestStatus.cloudStartRequest;

                cloudRequest.inputKeys = inputKeys;
                cloudRequest.filteredLength = removeLen;
                cloudRequest.contextWord = text;
                cloudRequest.sid = sid;
                cloudRequest.startTime = System.currentTimeMillis();

                if (this.decodeListener != null) {
                    this.decodeListener.onCloudResult(this.decodeState.decodeType | 0x80000, this.decodeState);
                }
            }
        }
        return cloudSuccess;
    }
    
    private boolean isCloudEligible(boolean isWordOnly)
    {
        boolean isEligible = false;
        // Cloud requests need a cloud decoder and closed search hints, full pinyin (no double
        // pinyin), candidates, the cursor at the composing end and no filter other than 6.
        if (this.cloudDecoder != null
                && (callback == null || !callback.isSearchSugOpen()))// Dont use cloud if search hints are open
        {
            if (this.inputModeType == SmartResultType.DECODE_PINYIN  && this.shuangPinType == 0)
            {
                if (decodeState.candidateCount != 0)
                {
                   ComposingText compose = decodeState.composing;
                   if (compose != null && compose.getCursor() >= compose.getText().length()
                           && (cursorState < 0 || cursorState == 6))
                   {
                       // A retry (`isWordOnly`) needs a first candidate of at least 2 chars; a
                       // fresh request needs a sentence-type first candidate.
                       if (isWordOnly)
                       {
                           String word = decodeState.candidates.get(0).getWord();
                           if (word != null && word.length() >= 2)
                           {
                               isEligible = true;
                           }
                       }
                       else 
                       {
                           if (decodeState.candidates.size() > 0)
                           {
                               int flag = decodeState.candidates.get(0).getInfo().getFlagInfo();
                               if (EngineUtils.isSentenceResult(flag))
                               {
                                   isEligible = true;
                               }
                           }
                       }
                       
                   }
                }
            }
        }
        return isEligible;
    }

    private void cancelCloud(boolean isNeedUpdate)
    {
        if (this.cloudDecoder != null)
        {
            this.cloudDecoder.cancel();
            // The request is cancelled regardless of `isNeedUpdate`, which only controls whether
            // the listener hears `cloudCancel`.
            if (isNeedUpdate && this.decodeListener != null)
            {
                this.decodeState.hasCloudResult = false;
                this.decodeState.cloudStatus = CloudRequestStatus.cloudCancel;
                this.decodeListener.onCloudResult(this.decodeState.decodeType | 0x80000, this.decodeState);
            }
        }
    }

    private void applyCloudResult(List<CandidateWord2> words, int reqLen, int sid)
    {
        // after mixed dont process again
        if (inputModeType != SmartResultType.DECODE_PINYIN)
        {
            return;
        }

        DecodeState result = this.decodeState;
        // Only a reply for the current snapshot's sid is applied.
        if (result != null && result.sid == sid)
        {
            String word = null;
            CandidateWord2 candWord = null;
            boolean isNeedUpdate = false;
            if (!words.isEmpty()) {
                candWord = words.get(0);
                word = candWord.getWord();
                if (!TextUtils.isEmpty(word)) {
                    List<ICandidateWord> candList = result.candidates;
                    int size = candList.size();
                    int start = 0;
                    int end = size;
                    // The comparison range is the visible page when a page getter exists, clamped
                    // to the loaded list; an end of 0 falls back to the whole list.
                    if (candidatePageInfo != null) {
                        start = candidatePageInfo.getFirstVisibleCandidatePosition();
                        end = start + candidatePageInfo.getVisibleCandidateCount();
                        if (end > size) {
                            end = size;
                        } else if (end == 0) {
                            end = size;
                        }
                    }

                    // A cloud word already visible among the local candidates is not added again
                    // and is reported as `cloudSameResult`. An empty reply also ends up as the
                    // same-result status.
                    boolean isNeedUpdateInter = true;
                    for (int i = start; i < end; ++i) {
                        ICandidateWord cand = candList.get(i);
                        String text = cand.getWord();
                        if (word.equals(text)) {
                            isNeedUpdateInter = false;
                            break;
                        }
                    }
                    isNeedUpdate = isNeedUpdateInter;
                }

                if (inputLogger != null) {
                    inputLogger.pinyinCloudStart(cloudRequest.inputKeys, cloudRequest.filteredLength,
                            cloudRequest.contextWord, cloudDecoder.getRequestInfo(), cloudDecoder.getElapsedTime(),
                            (cloudRequest.startTime + cloudDecoder.getElapsedTime()));
                    inputLogger.pinyinCloudEnd(candWord.getWord());
                }
            }
            
            if (isNeedUpdate)
            {
                SmartResult cand = (SmartResult) result.cloudResult;
                if (cand == null) {
                    result.cloudResult = new SmartResult();
                    cand = (SmartResult) result.cloudResult;
                }
                
                cand.setCode(candWord.getCode());
                cand.setWord(candWord.getWord());             
                // Cloud flag 805306368 is merged into the pinyin type so the result can be told
                // apart from a local candidate.
                cand.setWordFlagInfo(SmartResultType.mergeCloud(SmartResultType.DECODE_PINYIN, 805306368));
                result.hasCloudResult = true;
            }
            if (decodeListener != null)
            {
                if (isNeedUpdate)
                {
                    result.hasCloudResult = true;
                    result.cloudStatus = CloudRequestStatus.cloudHasDiffResult;
                    this.decodeListener.onCloudResult(this.decodeState.decodeType | 0x80000, this.decodeState);
                }
                else
                {
                    result.hasCloudResult = true;
                    result.cloudStatus = CloudRequestStatus.cloudSameResult;
                    this.decodeListener.onCloudResult(this.decodeState.decodeType | 0x80000, this.decodeState);
                }
            }
            
        }
    }
    
    @Override
    public void onCandidateList(List<CandidateWord2> words, long sid, int reqLen)
    {
        // Message 1 carries the sid truncated to int (snapshots store int sids) and the request
        // length; `CloudHandler` delivers it back through `applyCloudResult`.
        cloudHandler.sendMessage(cloudHandler.obtainMessage(1, 
                (int) sid, reqLen, words));
    }
    
    private void onCloudError(int errorCode, int sid, String text)
    {
        // after mixed dont process again
        if (inputModeType != SmartResultType.DECODE_PINYIN)
        {
            return;
        }

        DecodeState result = this.decodeState;
        // Errors for an older sid are ignored, like stale results.
        if (result != null && result.sid == sid)
        {
            result.hasCloudResult = false;
            result.cloudStatus = CloudRequestStatus.cloudError;
            if (decodeListener != null)
            {
                this.decodeListener.onCloudResult(this.decodeState.decodeType | 0x80000, this.decodeState);
            }
            
            if (inputLogger != null)
            {
                inputLogger.pinyinCloudStart(cloudRequest.inputKeys, cloudRequest.filteredLength,
                        cloudRequest.contextWord, cloudDecoder.getRequestInfo(), cloudDecoder.getElapsedTime(),
                        (cloudRequest.startTime + cloudDecoder.getElapsedTime()));
                inputLogger.pinyinCloudError(errorCode, text);
            }
        }
    }
    
    @Override
    public void onTextInput(int errorCode, String text, int sid)
    {
        // Message 2 carries the error code as arg1 and the sid as arg2.
        cloudHandler.sendMessage(
                cloudHandler.obtainMessage(2, errorCode, sid, text));
    }

    @Override
    public void chooseCloudResult()
    {
        ICandidateWord word = decodeState.cloudResult;
        if (word != null)
        {
            String text = word.getWord();
            String code = null;
            if (word instanceof SmartResult)
            {
                code = ((SmartResult) word).getCode();
            }
            
            if (inputLogger != null)
            {
                inputLogger.choose(-1, text, 305, word.getInfo().toString());
            }
            
            // History is cleared before the cloud word is added, so it starts a new prefix and
            // context.
            resetChoice();
            setCursorState(-1);
            predictHelper.addWord(text);
            addPrefixWord(text, ((SmartResult) word).getCode());
            // The memory word is built from the candidate's code, not its text.
            addUserWordInternal(code, 0);
            if (this.decodeListener != null) 
            {
                int length;
                if (decodeState.decodeText != null)
                {
                    length = decodeState.decodeText.length();
                }
                else
                {
                    length = 0;
                }
                SmartResult fullCand = engine.getChosenResult();
                // Segments chosen earlier are prepended so the committed text covers the whole
                // input.
                if (fullCand != null && !TextUtils.isEmpty(fullCand.getWord()))
                {
                    String fullWord = fullCand.getWord() + text;
                    this.decodeListener.onChooseWord(getInputModeType(), -1, text, fullWord, length, true);
                }
                else
                {
                    this.decodeListener.onChooseWord(getInputModeType(), -1, text, text, length, true);
                }
            }
            
            boolean isPredictionEnable = callback.isPredictionEnable();
            if (isPredictionEnable)
            {
                resetDecode(false, false);
                commitPredictText(decodeState.decodeType, text, code, false);
            }
            else
            {
                reset();
            }
        }
    }

    private String toLowerCaseKey(String decodeStr) 
    {
        // Only ASCII A–Z are shifted, so "Ni'Hao" becomes "ni'hao" and non-ASCII characters are
        // left unchanged.
        int len = decodeStr.length();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < len; ++i)
        {
            char c = decodeStr.charAt(i);
            if (c >= 'A' && c <= 'Z')
            {
                c += 32;
            }
            result.append(c);
        }
        return result.toString();
    }

    private void showContactTip(String text)
    {
        // A single tip candidate with context 1 and flag `Integer.MIN_VALUE` replaces the whole
        // state. `tipWord` carries the committed text that led to it.
        SmartResult word = new SmartResult();
        word.setWord(callback.getStringNameByType(SmartDecodeCallback.StringType.eContactTips));
        word.setWordContext((short) 1);
        word.setWordFlagInfo(Integer.MIN_VALUE);
        
        DecodeState result = decodeState;
        result.candidateCount = 1;
        result.combinationCount = 0;
        result.composing = null;
        result.phaseIndex = -1;
        result.cursorIndex = 0;
        result.decodeType = -2147483647;
        result.sid = (int) System.currentTimeMillis();
        result.tipWord = null;
        result.expanded = false;
        result.candidates.clear();
        result.hasCloudResult = false;
        result.candidates.add(word);
        result.combinationWords.clear();
        result.decodeText = null;
        result.tipWord = text;
        if (decodeListener != null) {
            decodeListener.onResult(-2147024895, result);
        } 
    }
    
    private void showContactTipIfNeeded(String decodeStr, int candIndex)
    {
        // Fires only for exactly "@" with the cursor beyond `candIndex`.
        if (callback != null && callback.getCursorPos() > candIndex && !TextUtils.isEmpty(decodeStr)
                && decodeStr.length() == 1 && decodeStr.equals("@"))
        {
            atTriggered = true;
            tryRequestAt();
        }
    }
    
    /**
     * Set completed length
     * @param length
     * @return
     */
    private boolean setCompletedLength(int length)
    {
        boolean needUpdate = false;
        if (decodeState.displayComposing != null)
        {
            String composed = decodeState.displayComposing.getText();
            if (composed != null)
            {
                int textLen = composed.length();
                int compositionStart = decodeState.displayComposing.getFixedLength();

                // The length is capped at the display text length minus its fixed length; for
                // example, text 6 with fixed 2 turns a request of 5 into 4 and returns true.
                if (length > (textLen - compositionStart))
                {
                    length = textLen - compositionStart;
                    needUpdate = true;
                }
            }
        }

        decodeState.completedLength = length;
        return needUpdate;
    }

    private void resetAll(boolean isClear)
    {
        if (engine != null) {
            // `markChoice(-1)` is sent on every call. The prefix, cloud context and prediction
            // history are cleared only when `isClear` is true.
            engine.markChoice(-1);
        }
        if (isClear) {
            clearPrefix();
            cloudContext.clear();
            predictHelper.clear();
        }
    }

    /**
     * Set input log
     * @param inputLogger
     */
    public void setInputLogger(InputLogger inputLogger)
    {
        this.inputLogger = inputLogger;
    }
    
    @Override
    public int getInputMethod()
    {
        return this.engine.getInputMethod();
    }

    @Override
    public void retryPinyinCloud()
    {
        // A retry runs at most once per snapshot, only for the sid cached by `updateDecodeResult`,
        // and only when the first candidate has at least 2 chars and retries are enabled.
        if (this.decodeState != null && !this.cloudFinished
                && this.cloudCache.sid == this.decodeState.sid
                && isCloudEligible(true) 
                && callback.isRetryPinyinCloudEnable())
        {
            requestCloud(this.cloudCache.inputKeys, this.cloudCache.filteredLength, this.cloudCache.sid,
                    this.cloudCache.contextWord, "", true, 0);
            this.cloudFinished = true;
        }
    }

    @Override
    public void setCandidatePageInfoGetter(CandidatePageInfoGetter getter)
    {
        this.candidatePageInfo = getter;
    }

    @Override
    public void initKeyboardLayout(int rows, int columns, int mainTopOnekeyRowIndex, int mainTopTwokeyRowIndex, 
            int mainSecondOnekeyRowIndex, int mainSecondTwokeyRowIndex, int mainBottomOnekeyRowIndex, int mainBottomTwokeyRowIndex)
    {
        // Layout parameters are logged only with `inputMask` 256; the engine gets them every time
        // along with the swipe setting.
        if (inputMask == 256 && inputLogger != null) {
            inputLogger.setKeyboardParam(inputMask, rows, columns, mainTopOnekeyRowIndex, mainTopTwokeyRowIndex, 
                    mainSecondOnekeyRowIndex, mainSecondTwokeyRowIndex, mainBottomTwokeyRowIndex, mainBottomOnekeyRowIndex);
        }
        engine.initKeyboardLayout(inputMask, rows, columns, mainTopOnekeyRowIndex, mainTopTwokeyRowIndex, 
                mainSecondOnekeyRowIndex, mainSecondTwokeyRowIndex, mainBottomOnekeyRowIndex, 
                mainBottomTwokeyRowIndex, callback.isSwypeEnable());
        
    }

    @Override
    public void setEngineDictEnableByType(int dictType, boolean state)
    {
        if (engine != null) {
             // Types 1 to 5 mean English engine, neon, Hanzi English upper case, hot-dict reload
             // and hot dict. Type 2 also turns the decode-time check in `inputSpell` on or off.
             if (dictType == 1) {
                 engine.setEnglishEngineEnable(state);
             }
             else if (dictType == 2) {
                 this.neonCheckEnabled = state;
                 engine.setNeonEnable(state);
             }
             else if (dictType == 3) {
                 engine.setHanziEnglishUpper(state);
             }
             else if (dictType == 4) {
                 if (!engine.isHotDictLoaded() && callback != null) {
                     callback.retryDownloadHotDict();
                 }
             }
             else if (dictType == 5) {
                 hotDictEnabled = state;
                 engine.setHotDictEnable(state);
             }
        }
    }

    public int getEngineFlags()
    {
        return engine != null ? engine.getEngineFlags(0xFFFF) : 0;
    }
    
    @Override
    public void addUserAssociate(String addWord)
    {
        addPrefixWord(addWord, null);
    }

    @Override
    public boolean isSupportNeon()
    {
        return engine != null ? engine.isSupportNeon() : false;
    }

    @Override
    public boolean isSupportAi()
    {
        return engine != null ? engine.isSupportAi() : false;
    }

    @Override
    public boolean isRnnEngineLoaded()
    {
        return engine != null ? engine.isRnnEngineLoaded() : false;
    }

    @Override
    public void setInputPannel(int keyboardType, int subKeyboardType)
    {
        inputPanelType = keyboardType;
        inputPanelSubType = subKeyboardType;
        // A panel change retries a pending "@" request when more than one character precedes the
        // cursor.
        if (callback != null && callback.getCursorPos() > 1) {
            tryRequestAt();
        }
    }
    
    @Override
    public boolean clearWithResult()
    {
        // The engine reports whether it held data, and the state is then cleared with both
        // listener notifications.
        boolean isDirty = engine.clear();
        resetDecode(true, true);
        return isDirty;
    }
    
    private void mapChineseChars(String code)
    {
        // Each listed stroke symbol is retyped as the engine key shown next to it; any other
        // character is skipped.
        engine.clearInput();
        char[] keys = code.toCharArray();
        for (char key : keys)
        {
            switch (key)
            {
                case '\u3125': 
                    engine.inputKey('5'); 
                    break;                
                case '一': 
                    engine.inputKey('1');
                    break;
                case '丨': 
                    engine.inputKey('2');
                    break;
                case '丶': 
                    engine.inputKey('4');
                    break;
                case '丿': 
                    engine.inputKey('3');
                    break;
                case '＊': 
                    engine.inputKey('6');
                    break; 
                default:
                    break;
            }
        }
    }
    
    private void collectErrorLog(String content) 
    {
        if (callback != null) 
        {
            callback.collectErrorLog(content);
        }
    }
    
    private void reportCrash()
    {
        // Runs only when crash collection is on. Engine parameters and operation steps are gzipped
        // and Base64-encoded into the exception text, or "steps null" is used when there are none.
        if (CrashHelper.isCrashCollectOpen())
        {
            StringBuilder builder = new StringBuilder();
            List<String> opLog = CrashLogCollection.getCrashOpLog("LocalEngine");
            HashMap<String, String> parms = CrashLogCollection.getCrashParms("LocalEngine");

            int size;
            if (parms != null)
            {
                size = parms.size();
                if (size > 0)
                {
                    Iterator<Entry<String, String>> it = parms.entrySet().iterator();
                    while (it.hasNext())
                    {
                        Entry<String, String> entry = it.next();
                        builder.append(entry.getKey()).append(',').append(entry.getValue())
                                .append('\n');
                    }
                }
            }

            if (opLog != null)
            {
                size = opLog.size();
                if (size > 0)
                {
                    for (String step : opLog) {
                        builder.append(step).append('\n');
                    }
                }
            }

            String msg = builder.toString();
            if (TextUtils.isEmpty(msg))
            {
                msg = "steps null";
            }
            else
            {
                byte[] data = ZipUtils.gZip(msg.getBytes());
                if (data != null) {
                    msg = Base64Utils.encode(data);
                }
            }
            CrashHelper.throwCatchException(new RuntimeException("oops, decode result cnt be 0, we think error occurs!" + msg));
        }
    }
    
    /**
     * Check if smart decode here as mask
     * @param smartDecode
     * @param type
     * @return
     */
    private boolean hasFlag(int smartDecode, int type)
    {
        // True only when every bit of `type` is set, not just any one of them.
        return (smartDecode & type) == type;
    }
    
    private int mapInputMode(int inputMask)
    {
        // Maps engine mode bits to the cloud's mode value. For example, mode 9 (bits 1 and 8)
        // gives 1 | 4 = 5, and bit 256 counts only together with 131072.
        int result = 1;
        if (!hasFlag(inputMask, 1))
        {
            result = 0;
        }

        if (hasFlag(inputMask, 2))
        {
            result |= 2;
        }

        if (hasFlag(inputMask, 4))
        {
            result |= 3;
        }

        if (hasFlag(inputMask, 8))
        {
            result |= 4;
        }

        if (hasFlag(inputMask, 16))
        {
            result |= 8;
        }

        if (hasFlag(inputMask, 512))
        {
            result |= 0x10;
        }

        if (hasFlag(inputMask, 1024))
        {
            result |= 0x20;
        }

        if (hasFlag(inputMask, 256)
                && hasFlag(inputMask, 131072))
        {
            result |= 0x30;
        }

        return result;
    }

    private void collectLog(ComposingText composeObj, SmartResult cand, SmartResult cloudCand)
    {
        if (callback != null)
        {
            // Counts 1 for an extended candidate, plus 1 for each composing character with flag
            // 32768 when an earlier segment was extended. Stat "1326" is logged only for a
            // positive count.
            int count = 0;
            if (cand != null 
                    && EngineUtils.containsValue(cand.getInfo().getWordLocation(), 16384))
            {
                count++;
            }
            if (cloudCand != null && composeObj != null
                    && EngineUtils.containsValue(cloudCand.getInfo().getWordLocation(), 16384))
            {
                char[] composes = composeObj.getCharFlags();
                if (composes != null)
                {
                    int composeCount = composes.length;
                    for (int i = 0; i < composeCount; ++i)
                    {
                        if (EngineUtils.containsValue(composes[i], 32768))
                        {
                            count++;
                        }
                    }
                }
            }
            
            if (count > 0)
            {
                callback.collectStatLog("1326", count);
            }
        }
    }

    private void tryRequestAt()
    {
        if (atTriggered)
        {
            // A pending "@" is acted on only for sub type other than 5 and panel type 0, 3 or 5.
            if (inputPanelSubType == 5
                    || (inputPanelType != 0
                            && inputPanelType != 3 && inputPanelType != 5))
            {
                return;
            }

            requestPretextCloud();
        }
    }

    private void requestPretextCloud()
    {
        String pretext = callback.getCursorPretext(3);
        // Requests when there is no text before the cursor, or when it is 3 chars with no line
        // break.
        if (TextUtils.isEmpty(pretext) || !pretext.contains("\n") && pretext.length() >= 3)
        {
            if (predictRecorder == null) {
                predictRecorder = new PredictRecorder(context, callback);
            }
            predictRecorder.request(predictCallback);
        }
    }

    /**
     * When set, it may replace engine prediction with its own list in `commitPredictText`.
     */
    public void setDataProcessor(IEngineDataProcessor processor)
    {
        this.dataProcessor = processor;
    }

    /**
     * Static entry points that forward to private methods, so other classes in this package can
     * apply cloud results, errors and memory words.
     */
    static void applyCloudResult(KeystokeDecoder owner, List<CandidateWord2> words, int reqLen, int sid)
    {
        owner.applyCloudResult(words, reqLen, sid);
    }

    static void onCloudError(KeystokeDecoder owner, int errorCode, int sid, String text)
    {
        owner.onCloudError(errorCode, sid, text);
    }

    static void addUserWordInternal(KeystokeDecoder owner, String word, int mask)
    {
        owner.addUserWordInternal(word, mask);
    }
}
