/*
 * Both decoders share one native engine and report back to this object, which packs each report
 * into a Message and hands it straight to the DecodeResultCache. The cache calls back into this
 * object through sendMessage and sendMessageSync for cursor moves, cloud choices and candidate
 * paging. init must run before anything that reads the callback does work: until then, dictionary
 * paths resolve to null, class dictionaries are not loaded and the writing delay is zero. Each
 * decoder keeps its own DecodeState. The finish-writing task is the one piece of timing state, and
 * input, reset, decode-start and hide calls all cancel it.
 */
package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashLogCollection;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICheckerListener;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;
import com.iflytek.inputmethod.smart.api.interfaces.IEngineDataProcessor;
import com.iflytek.inputmethod.smart.api.interfaces.OnDecodeResultListener;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback.CloudDecoderType;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback.StringType;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeInner;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * The decoding engine of the process: it runs the keystroke decoder (pinyin, stroke, English)
 * and the handwriting decoder over the native engine, and turns their reports into messages for
 * the DecodeResultCache, which the input side reads as its DecodeResult. Calls run on the
 * caller's thread; handwriting is finished after the writing timeout on the main looper.
 */
public final class SmartDecodeEngine implements SmartDecodeInner, DecodeListener, MessageSender {

    /** The tag the keystroke decoder reads its crash steps under. */
    static final String CRASH_TAG = "LocalEngine";

    /** Where initLoadClassDicts looks for the enabled class dictionaries, "<id>.dic". */
    static final String CLASS_DICT_DIR = "classdict";

    private final Context context;
    private final NativeSmartEngine nativeEngine;
    /**
     * Only the keystroke state is read back here: sendMessageSync takes its sid when a message
     * carries none.
     */
    private final DecodeState keystokeState = new DecodeState();
    private final DecodeState hcrState = new DecodeState();
    private final KeystokeDecoder keystokeDecoder;
    private final HcrDecoderImpl hcrDecoder;
    private final DecodeResultCache resultHandler;
    /**
     * Bound to the main looper, so the handwriting finish always runs on the main thread, whatever
     * thread scheduled it.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance is needed because removeCallbacks matches by identity; a fresh Runnable
     * per stroke could never be cancelled.
     */
    private final Runnable finishWriting = new Runnable() {
        @Override
        public void run() {
            hcrDecoder.finishDecoding();
        }
    };
    /**
     * Null until init; pathOf, initLoadClassDicts, onWritingEnd and reInit all check it before
     * use.
     */
    private SmartDecodeCallback callback;
    /**
     * Starts true and is cleared by the first init, so onEngineInitFinish receives true once and
     * false on every later init, as from reInit.
     */
    private boolean created = true;
    /**
     * True only when both decoders reported a successful start in the last init.
     */
    private boolean inited;

    public SmartDecodeEngine(Context context) {
        this.context = context;
        nativeEngine = new NativeSmartEngine();
        // The keystroke decoder is built before the handwriting one, and both get this object as
        // listener, so every report reaches the cache through post.
        keystokeDecoder = new KeystokeDecoder(context, keystokeState, nativeEngine);
        keystokeDecoder.setDecodeListener(this);
        hcrDecoder = new HcrDecoderImpl(context, hcrState, nativeEngine);
        hcrDecoder.setDecodeListener(this);
        resultHandler = new DecodeResultCache(new EngineContext(), new SpellContext());
        // Gives the cache its way back into the decoders via sendMessage and sendMessageSync.
        resultHandler.setDecoder(this);
    }

    // ------------------------------------------------------------------ life-cycle

    @Override
    public void init(SmartDecodeCallback callback) {
        // Stored before the decoders start so that reInit can repeat init with the same callback;
        // a null callback fails on the getCloudDecoder call below.
        this.callback = callback;
        boolean ok = keystokeDecoder.initDecoder(callback);
        keystokeDecoder.setDecodeCallback(callback);
        keystokeDecoder.setCloudDecoder(callback.getCloudDecoder(CloudDecoderType.ePinyinCloud));
        keystokeDecoder.loadSuggestionConfig();
        hcrDecoder.setDecodeCallback(callback);
        // The non-short-circuit &= still starts the handwriting engine when the keystroke decoder
        // failed; inited just ends up false.
        ok &= hcrDecoder.initEngine(callback);
        hcrDecoder.setCloudDecoder(callback.getCloudDecoder(CloudDecoderType.eHandWritingCloud));
        inited = ok;
        // The old value is read before the flag is cleared, so the first init reports true.
        boolean isCreated = created;
        created = false;
        callback.onEngineInitFinish(isCreated);
    }

    @Override
    public boolean reInit() {
        // Both decoders are released before the null check, so a reInit before any init still
        // resets them and then returns false.
        keystokeDecoder.resetEngine();
        hcrDecoder.clearAndRelease();
        if (callback == null) {
            return false;
        }
        init(callback);
        // Reports whether this fresh init started both decoders.
        return inited;
    }

    @Override
    public void startInputView() {
        // Suggestion and handwriting settings are reread each time the view opens, so setting
        // changes made while hidden take effect here.
        keystokeDecoder.loadSuggestionConfig();
        hcrDecoder.refreshConfig();
        hcrDecoder.ensureEngineReady();
    }

    @Override
    public void hideInputView() {
        // Cancels any pending finish first, so writing is not finished after the view has gone;
        // user words are then saved to the callback's user-dictionary path.
        timeoutHandler.removeCallbacks(finishWriting);
        keystokeDecoder.reset();
        hcrDecoder.reset();
        saveUserWordsToDictionary(true);
    }

    // ------------------------------------------------------------------ input

    @Override
    public void inputSpell(char keyCode, int op, int flag) {
        keystokeDecoder.inputSpell(keyCode, op, flag);
    }

    @Override
    public void inputKeyCode(int keyCode) {
        keystokeDecoder.inputKeyCode(keyCode);
    }

    @Override
    public void inputText(String text, int op, int flag) {
        keystokeDecoder.inputText(text, op, flag);
    }

    @Override
    public void inputSpace(int flag) {
        keystokeDecoder.inputSpace(flag);
    }

    /** Handwriting points; a new stroke stops the pending finish of the writing. */
    @Override
    public void inputPoint(int x, int y, int op) {
        // Op 0 marks a new stroke and cancels the pending finish; every point goes to both
        // decoders.
        if (op == 0) {
            timeoutHandler.removeCallbacks(finishWriting);
        }
        keystokeDecoder.inputPoint(x, y, op);
        hcrDecoder.inputPoint(x, y, op);
    }

    @Override
    public void delete(int flag) {
        keystokeDecoder.delete(flag);
    }

    @Override
    public void reset() {
        // reset and clear differ only in the keystroke call; the handwriting decoder is reset by
        // both.
        timeoutHandler.removeCallbacks(finishWriting);
        keystokeDecoder.reset();
        hcrDecoder.reset();
    }

    @Override
    public void clear() {
        timeoutHandler.removeCallbacks(finishWriting);
        keystokeDecoder.clear();
        hcrDecoder.reset();
    }

    @Override
    public void toDecode() {
        keystokeDecoder.toDecode();
    }

    @Override
    public void chooseCandidateWord(int position, int flag) {
        keystokeDecoder.chooseCandidateWord(position, flag);
    }

    @Override
    public void chooseCombinationWord(int position) {
        keystokeDecoder.chooseCombinationWord(position);
    }

    @Override
    public void chooseCloudResult() {
        keystokeDecoder.chooseCloudResult();
    }

    @Override
    public void commitFixedText() {
        keystokeDecoder.commitFixedText();
    }

    @Override
    public void filter(int seleCloud) {
        keystokeDecoder.filter(seleCloud);
    }

    @Override
    public void resetChoice() {
        keystokeDecoder.resetChoice();
    }

    @Override
    public void refreshResult() {
        keystokeDecoder.refreshResult();
    }

    @Override
    public void setEditCursorPos(int pos) {
        keystokeDecoder.setEditCursorPos(pos);
    }

    @Override
    public void focusCandidateWord(int pos) {
        keystokeDecoder.focusCandidateWord(pos);
    }

    /**
     * A cloud request may be pending in either decoder, so both are cancelled.
     */
    @Override
    public void cancelCloudRequest() {
        keystokeDecoder.cancelCloudRequest();
        hcrDecoder.cancelCloudRequest();
    }

    @Override
    public void setCandidateWords(List<String> cands, int pos) {
        keystokeDecoder.setCandidateWords(cands, pos);
    }

    @Override
    public void retryPinyinCloud() {
        keystokeDecoder.retryPinyinCloud();
    }

    @Override
    public void resetNumberCommit(int numberInput) {
        keystokeDecoder.resetNumberCommit(numberInput);
    }

    @Override
    public void showEmailCommit(String currentWord) {
        keystokeDecoder.showEmailCommit(currentWord);
    }

    @Override
    public IEmailCommitCallback getEmailCommitCallBack() {
        return keystokeDecoder.getEmailCommitCallBack();
    }

    @Override
    public void loadCandidateAdWord(String sid) {
        keystokeDecoder.loadCandidateAdWord(sid);
    }

    // ------------------------------------------------------------------ results

    @Override
    public void setOnDecodeResultHandlerListener(OnDecodeResultListener listener) {
        resultHandler.setListener(listener);
    }

    @Override
    public DecodeResult getSmartDecodeResult() {
        return resultHandler;
    }

    @Override
    public void registDataProcessor(IEngineDataProcessor dataProcessor) {
        keystokeDecoder.setDataProcessor(dataProcessor);
    }

    @Override
    public void setInputLogWarpper(InputLogger loggerWarpper) {
        keystokeDecoder.setInputLogger(loggerWarpper);
        hcrDecoder.setInputLogger(loggerWarpper);
        resultHandler.setInputLoggerWarpper(loggerWarpper);
    }

    @Override
    public void setCandidatePageInfoGetter(CandidatePageInfoGetter getter) {
        keystokeDecoder.setCandidatePageInfoGetter(getter);
    }

    @Override
    public int getInputMethod() {
        return keystokeDecoder.getInputMethod();
    }

    @Override
    public String getAssociatePrefix() {
        return keystokeDecoder.getAssociatePrefix();
    }

    @Override
    public String getCloudContextWord() {
        return keystokeDecoder.getCloudContextWord();
    }

    @Override
    public int getSid() {
        return keystokeDecoder.getSid();
    }

    // ------------------------------------------------------------------ settings

    @Override
    public void setInputMode(int mode) {
        keystokeDecoder.setInputMode(mode);
    }

    @Override
    public void setInputPannel(int nPannelHeight, int nPannelWidth) {
        keystokeDecoder.setInputPannel(nPannelHeight, nPannelWidth);
    }

    @Override
    public void setFuzzyRules(int fuzzyRules) {
        keystokeDecoder.setFuzzyRules(fuzzyRules);
    }

    @Override
    public void setTraditional(boolean val) {
        keystokeDecoder.setTraditional(val);
    }

    @Override
    public void setEnglishUpperCase(boolean val) {
        keystokeDecoder.setEnglishUpperCase(val);
    }

    @Override
    public void setShuangPinType(int type) {
        keystokeDecoder.setShuangPinType(type);
    }

    @Override
    public void setMixEnglishInputEnable(boolean enable) {
        keystokeDecoder.setMixEnglishInputEnable(enable);
    }

    @Override
    public void setKeyCorrectionEnable(boolean enable) {
        keystokeDecoder.setKeyCorrectionEnable(enable);
    }

    @Override
    public void updateDictStatus(int dict, boolean enable) {
        keystokeDecoder.updateDictStatus(dict, enable);
    }

    @Override
    public void setEngineDictEnableByType(int type, boolean isEnable) {
        keystokeDecoder.setEngineDictEnableByType(type, isEnable);
    }

    @Override
    public void initKeyboardLayout(int left, int top, int mainKeyRadius, int nearKeyRadius,
            int yOffsetForHitOrTouchCloseNearKey, int yOffsetForHitOnNearKey, int yOffsetForTouchFarNearKey,
            int yOffsetForHitFarNearKey) {
        keystokeDecoder.initKeyboardLayout(left, top, mainKeyRadius, nearKeyRadius,
                yOffsetForHitOrTouchCloseNearKey, yOffsetForHitOnNearKey, yOffsetForTouchFarNearKey,
                yOffsetForHitFarNearKey);
    }

    @Override
    public boolean isSupportNeon() {
        return keystokeDecoder.isSupportNeon();
    }

    @Override
    public boolean isSupportAi() {
        return keystokeDecoder.isSupportAi();
    }

    @Override
    public boolean isRnnEngineLoaded() {
        return keystokeDecoder.isRnnEngineLoaded();
    }

    // handwriting settings

    @Override
    public void hcrEngineModeChange() {
        hcrDecoder.hcrEngineModeChange();
    }

    @Override
    public void setWritingArea(int mode, int x, int y, int width) {
        hcrDecoder.setWritingArea(mode, x, y, width);
    }

    @Override
    public void setGestureEnable(boolean enable) {
        hcrDecoder.setGestureEnable(enable);
    }

    @Override
    public void setRecogManner(int language) {
        hcrDecoder.setRecogManner(language);
    }

    @Override
    public void updateAndsaveLearDict() {
        hcrDecoder.updateAndsaveLearDict();
    }

    @Override
    public void resumeRelearn() {
        hcrDecoder.resumeRelearn();
    }

    @Override
    public void pauseRelearn() {
        hcrDecoder.pauseRelearn();
    }

    // ------------------------------------------------------------------ dictionaries

    @Override
    public boolean deleteUserAssociate(String currentText) {
        return keystokeDecoder.deleteUserAssociate(currentText);
    }

    @Override
    public void addUserAssociate(String str) {
        keystokeDecoder.addUserAssociate(str);
    }

    @Override
    public boolean deleteUserAsscoiate() {
        return nativeEngine.clearAssociations();
    }

    @Override
    public boolean loadOrSaveUserAssociate(String userSrcPath, int operation) {
        // Operation 0 loads from userSrcPath; any other value, such as 1, saves to it.
        return operation == 0 ? nativeEngine.loadAssociations(userSrcPath) : nativeEngine.saveAssociations(userSrcPath);
    }

    @Override
    public int queryWordInfo(char[] word, boolean pause2LearnDict, boolean flag) {
        return nativeEngine.queryWordInfo(word);
    }

    @Override
    public String convertPinyin(char[] pinyins) {
        // A null array returns null without reaching the native engine.
        return pinyins == null ? null : nativeEngine.convertPinyin(new String(pinyins));
    }

    @Override
    public String convertChinese(char[] pinyinText, int flag) {
        return pinyinText == null ? null : nativeEngine.convertChinese(new String(pinyinText));
    }

    @Override
    public boolean loadHotDictionary() {
        // The path comes from the callback and is null before init.
        return nativeEngine.loadHotDictionary(pathOf(StringType.eHotWordFullName));
    }

    @Override
    public boolean loadUserDictionary() {
        // Counts any non-negative import result as success, including zero words.
        return nativeEngine.importUserWords(pathOf(StringType.eUserDictFullName)) >= 0;
    }

    @Override
    public int importUserWords(String path, int flag) {
        return nativeEngine.importUserWords(path);
    }

    @Override
    public boolean saveUserWords(String path, int flag) {
        return nativeEngine.saveUserWords(path);
    }

    @Override
    public void saveUserWordsToDictionary(boolean keepFreq) {
        // Writes to the same user-dictionary path that loadUserDictionary imports from.
        nativeEngine.saveUserWords(pathOf(StringType.eUserDictFullName));
    }

    /** word is "spelling\tword". */
    @Override
    public boolean addUserWordToEngine(char[] word, int flag) {
        if (word == null) {
            return false;
        }
        String text = new String(word);
        // For "nihao\tword" the tab sits at 5, so the spelling is "nihao" and the word is "word".
        // A missing tab (-1) or a tab at 0, meaning an empty spelling, returns false without
        // touching the engine.
        int tab = text.indexOf('\t');
        return tab > 0 && nativeEngine.addUserWord(text.substring(0, tab), text.substring(tab + 1));
    }

    @Override
    public boolean deleteUserWord(char[] word, boolean selfLearn, int flag) {
        // Short-circuit: a null word returns false and the engine is not called.
        return word != null && nativeEngine.deleteUserWord(new String(word));
    }

    @Override
    public boolean deleteUserWords(int flag) {
        return nativeEngine.deleteUserWords();
    }

    @Override
    public int getUserWordCount() {
        return nativeEngine.getUserWordCount();
    }

    @Override
    public ClassDictInfo loadClassDict(String path, boolean bEnable) {
        return nativeEngine.loadClassDict(path, bEnable);
    }

    @Override
    public boolean unloadClassDict(String pathOrTarget) {
        return nativeEngine.unloadClassDict(pathOrTarget);
    }

    @Override
    public ClassDictInfo getClassDictInfo(String target, boolean bLoaded) {
        return nativeEngine.getClassDictInfo(target, bLoaded);
    }

    @Override
    public Collection<ClassDictInfo> getLoadedClassDictList() {
        return nativeEngine.getLoadedClassDictList();
    }

    @Override
    public void initLoadClassDicts() {
        // Without init there are no enabled ids to read, so nothing is loaded.
        if (callback == null || context == null) {
            return;
        }
        List<String> ids = callback.getEnabledClassDictIdList();
        if (ids == null) {
            return;
        }
        // An id "12" maps to classdict/12.dic under the app's files directory. Ids whose file does
        // not exist are skipped, and each existing file is loaded as enabled.
        File dir = new File(context.getFilesDir(), CLASS_DICT_DIR);
        for (String id : ids) {
            File file = new File(dir, id + ".dic");
            if (file.isFile()) {
                nativeEngine.loadClassDict(file.getPath(), true);
            }
        }
    }

    @Override
    public boolean addCustomPhrase(char[] reading, char[] word, int nPriority) {
        return nativeEngine.addCustomPhrase(reading, word, nPriority);
    }

    @Override
    public boolean deleteCustomPhrase(char[] reading, char[] word) {
        return nativeEngine.deleteCustomPhrase(reading, word);
    }

    // ------------------------------------------------------------------ engine packages

    @Override
    public String getEngineVersion() {
        return NativeSmartEngine.VERSION;
    }

    /** This engine has no rnn or ai part: every package is refused (error -1). */
    @Override
    public void checkRnn(ICheckerListener listener, String path) {
        if (listener != null) {
            // Echoes the path back with error -1, a null detail and zero values; nothing is read
            // from the path.
            listener.onResult(-1, path, null, 0, 0);
        }
    }

    @Override
    public void checkAi(ICheckerListener listener, String path) {
        if (listener != null) {
            listener.onResult(-1, path, null, 0, 0);
        }
    }

    /**
     * Zero versions and an empty checksum list match the refusal in checkRnn and checkAi.
     */
    @Override
    public int getRnnEngineVer() {
        return 0;
    }

    @Override
    public String[] getRnnEngineVersMd5() {
        return new String[0];
    }

    @Override
    public int getAiEngineVer() {
        return 0;
    }

    // ------------------------------------------------------------------ MessageSender

    /** What 19 moves the edit cursor (arg1), what 29 chooses the cloud result. */
    @Override
    public void sendMessage(Message msg) {
        // Any other what value is ignored, but the message is still recycled.
        switch (msg.what) {
        case 19:
            keystokeDecoder.setEditCursorPos(msg.arg1);
            break;
        case 29:
            keystokeDecoder.chooseCloudResult();
            break;
        default:
            break;
        }
        // The message is recycled here, so the caller must not touch it after this call.
        msg.recycle();
    }

    /**
     * What 15 loads the candidates up to arg1, what 16 asks whether there are candidates past
     * arg1; obj is the sid they are asked for. Null when the decode changed or nothing came.
     */
    @Override
    public DecodeState sendMessageSync(Message msg) {
        // An Integer in obj names the sid; anything else, such as null, falls back to the
        // keystroke decoder's current sid.
        int sid = msg.obj instanceof Integer ? (Integer) msg.obj : keystokeState.sid;
        DecodeState result = null;
        switch (msg.what) {
        case 15:
            // The current result is returned only when at least one candidate exists at arg1 for
            // that sid; otherwise null.
            if (keystokeDecoder.getCandidateCountAt(msg.arg1, sid) > 0) {
                result = keystokeDecoder.getCurrentResult();
            }
            break;
        case 16:
            if (keystokeDecoder.fillMoreCandidates(msg.arg1, sid)) {
                result = keystokeDecoder.getCurrentResult();
            }
            break;
        default:
            break;
        }
        // Recycled before returning; the caller gets the DecodeState, not the message.
        msg.recycle();
        return result;
    }

    // ------------------------------------------------------------------ DecodeListener

    @Override
    public void onResult(int function, DecodeState state) {
        // Local and cloud results share what 1, so the cache tells them apart only by the function
        // and state they carry.
        post(1, function, 0, state);
    }

    @Override
    public void onCloudResult(int function, DecodeState state) {
        post(1, function, 0, state);
    }

    @Override
    public void onCommitText(int function, String text, int caretOffset) {
        // The caret offset travels in arg2 and the committed text in obj.
        post(3, function, caretOffset, text);
    }

    @Override
    public void onChooseWord(int function, int candidatePos, String text, String source, int composingLength,
            boolean commit) {
        // The six choice fields do not fit a Message's slots, so they are packed into one
        // ChooseInfo in obj.
        post(5, function, 0, ChooseInfo.obtain(candidatePos, text, source, composingLength, commit));
    }

    @Override
    public void onDecodeStateChanged(int function, int oldLength, int newLength) {
        // Message has only two int slots, so the new length is boxed into obj next to the old
        // length in arg2.
        post(4, function, oldLength, Integer.valueOf(newLength));
    }

    @Override
    public void onCursorStateChanged(int state) {
        post(9, state, 0, null);
    }

    @Override
    public void onInputKey(int function, char key) {
        // The char key is widened to an int to fit arg2.
        post(10, function, key, null);
    }

    @Override
    public void onInputResult(int function, int errorType) {
        // Shares what 2 with onStateChanged; arg2 holds the error type here and the state there.
        post(2, function, errorType, null);
    }

    @Override
    public void onKeyCode(int code) {
        // Key codes and gesture keys both arrive as what 7, with the code in arg1.
        post(7, code, 0, null);
    }

    /** Kept among the engine's steps, which a crash report of the decoder includes. */
    @Override
    public void onDecodeSlow() {
        CrashLogCollection.addCrashOpLog(CRASH_TAG, "decode slow, accelerator off");
    }

    @Override
    public void onDecodeStart() {
        // A decode that starts while writing is pending cancels the delayed finish.
        timeoutHandler.removeCallbacks(finishWriting);
    }

    /** A stroke ended: the writing is finished after the handwriting timeout unless a stroke follows. */
    @Override
    public void onWritingEnd() {
        timeoutHandler.removeCallbacks(finishWriting);
        // With no callback the delay is 0. A negative timeout such as -50 is clamped to 0, so the
        // finish runs on the main looper's next pass.
        int delay = callback != null ? callback.getHandwriteTimeout() : 0;
        timeoutHandler.postDelayed(finishWriting, Math.max(delay, 0));
        // The writing-end notice is delivered at once, before the delayed finish runs.
        post(8, 0, 0, null);
    }

    @Override
    public void onStateChanged(int function, int state) {
        post(2, function, state, null);
    }

    @Override
    public void onGestureKey(int keyCode) {
        post(7, keyCode, 0, null);
    }

    private void post(int what, int arg1, int arg2, Object obj) {
        // Delivery is synchronous on the caller's thread, and the message is recycled as soon as
        // onMessage returns, so the cache must copy out what it needs and not keep the Message.
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        resultHandler.onMessage(msg);
        msg.recycle();
    }

    private String pathOf(StringType type) {
        // Returns null until init has set the callback; callers pass that null on to the native
        // engine.
        return callback != null ? callback.getStringNameByType(type) : null;
    }
}
