/*
 * Implements SmartDecode by forwarding nearly every call to one SmartDecodeInner engine held in a
 * static field, so all wrappers in the process share it, along with the static init, signature and
 * status flags. init(Context, SmartEngineCallback) must run first: it creates the
 * SmartDecodeEngine on first use, builds or updates this wrapper's callback handler, schedules
 * HcrLevelTask, then initialises the engine with that handler. Most forwards dereference engine
 * directly; several later ones check it for null and return null, 0 or false instead. As an
 * EngineStatusListener it records status in the static flags and starts a user-data save when the
 * engine reports it was newly created.
 */
package app;

import android.content.Context;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;
import com.iflytek.inputmethod.smart.api.interfaces.DecodeResult;
import com.iflytek.inputmethod.smart.api.interfaces.ICheckerListener;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCommitCallback;
import com.iflytek.inputmethod.smart.api.interfaces.IEngineDataProcessor;
import com.iflytek.inputmethod.smart.api.interfaces.ISmartRes;
import com.iflytek.inputmethod.smart.api.interfaces.OnDecodeResultListener;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeCallback;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecodeInner;
import com.iflytek.inputmethod.smart.api.interfaces.SmartEngineCallback;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.Collection;
import java.util.List;

public class SmartDecodeWrapper implements EngineStatusListener,
    SmartDecode {

    /**
     * Becomes true on the first onEngineInited call, whatever isCreated is, and is never set back
     * to false here.
     */
    private static volatile boolean engineInited;
    /**
     * Static, so a later wrapper's init reuses the engine an earlier one created instead of
     * building another.
     */
    private static SmartDecodeInner engine;

    /**
     * Starts true, so isSignatureCheckSucccess reports success until setSignatureCheckSuccess says
     * otherwise.
     */
    private static volatile boolean signatureChecked = true;

    /**
     * The application context taken in init, also handed to UserDataSaver in onEngineInited; null
     * before init.
     */
    private Context context;
    private BundleContext bundleContext;
    /**
     * Package-private so HcrLevelTask can read and set its HcrAdapteLevel; one per wrapper,
     * created on the first init and kept on later ones.
     */
    SmartDecodeCallbackImpl callbackHandler;
    private ISmartRes smartRes;

    /**
     * Holds the last logger passed to setInputLogWarpper.
     */
    private InputLogger inputLogger;

    private static final String TAG = SmartDecodeWrapper.class.getSimpleName();

    /**
     * Only stores its arguments; the engine and callback handler are not touched until init.
     */
    public SmartDecodeWrapper(BundleContext bundleContext, ISmartRes smartRes) {
        super();

        this.smartRes = smartRes;
        this.bundleContext = bundleContext;
    }

    @Override
    public void init(Context context, SmartEngineCallback callback) {

        // Keeps the application context rather than the caller's, and the engine is built with it
        // too; a null context throws here.
        this.context = context.getApplicationContext();

        // Created only if no wrapper has created it yet; a later init reuses it, still built with
        // the first caller's context.
        if (engine == null) {
            engine = new SmartDecodeEngine(this.context);
        }

        // A repeated init keeps the existing handler and only swaps in the new engine callback.
        if (callbackHandler == null) {
            callbackHandler = new SmartDecodeCallbackImpl (
                bundleContext, callback, this, smartRes);
        } else {
            callbackHandler.setEngineCallback(callback);
        }

        // Runs after callbackHandler is assigned, because HcrLevelTask reads and writes it when it
        // runs.
        adjustHcrLevel();
        // Each init passes this wrapper's handler to the shared engine, even when the engine
        // already existed.
        engine.init(callbackHandler);
    }

    /**
     * Passes null to the page-info getter, input logger, result listener and assist service
     * setters; the first three dereference engine and the logger setter also callbackHandler, so
     * init must have run first.
     */
    @Override
    public void releaseContextReference() {
        setCandidatePageInfoGetter(null);
        setInputLogWarpper(null);
        setOnDecodeResultHandlerListener(null);
        setAssistService(null);
    }

    @Override
    public void setAssistService(AssistProcessService assistService) {
        // Unlike most setters here, a call before init just does nothing.
        if (callbackHandler != null) {
            callbackHandler.setAssistProcessService(assistService);
        }
    }

    /**
     * From here to getSmartDecodeResult, the plain forwards pass their arguments to the shared
     * engine unchanged and return its result as is, with no null check, so calling any of them
     * before init throws a NullPointerException.
     */
    @Override
    public boolean deleteUserAssociate(String currentText) {
        return engine.deleteUserAssociate(currentText);
    }

    @Override
    public int queryWordInfo(char[] word, boolean pause2LearnDict, boolean flag) {

        return engine.queryWordInfo(word, pause2LearnDict, flag);
    }

    @Override
    public String convertPinyin(char[] pinyins) {
        return engine.convertPinyin(pinyins);
    }

    @Override
    public boolean isRnnEngineLoaded() {
        return engine.isRnnEngineLoaded();
    }

    @Override
    public void setInputPannel(int nPannelHeight, int nPannelWidth) {
        engine.setInputPannel(nPannelHeight, nPannelWidth);
    }

    @Override
    public String getEngineVersion() {
        return engine.getEngineVersion();
    }

    @Override
    public void checkRnn(ICheckerListener listener, String path) {
        engine.checkRnn(listener, path);
    }

    @Override
    public int getRnnEngineVer() {
        return engine.getRnnEngineVer();
    }

    @Override
    public String[] getRnnEngineVersMd5() {
        return engine.getRnnEngineVersMd5();
    }

    @Override
    public int getAiEngineVer() {
        return engine.getAiEngineVer();
    }

    @Override
    public void checkAi(ICheckerListener listener, String path) {
        engine.checkAi(listener, path);
    }

    @Override
    public boolean loadHotDictionary() {
        return engine.loadHotDictionary();
    }

    @Override
    public boolean loadUserDictionary() {
        return engine.loadUserDictionary();
    }

    @Override
    public int importUserWords(String path, int flag) {
        return engine.importUserWords(path, flag);
    }

    @Override
    public boolean saveUserWords(String path, int flag) {
        return engine.saveUserWords(path, flag);
    }

    @Override
    public boolean addUserWordToEngine(char[] word, int flag) {
        return engine.addUserWordToEngine(word, flag);
    }

    @Override
    public boolean deleteUserWord(char[] word, boolean selfLearn, int flag) {
        return engine.deleteUserWord(word, selfLearn, flag);
    }

    @Override
    public boolean deleteUserWords(int flag) {
        return engine.deleteUserWords(flag);
    }

    @Override
    public ClassDictInfo loadClassDict(String path, boolean bEnable) {
        return engine.loadClassDict(path, bEnable);
    }

    @Override
    public boolean unloadClassDict(String pathOrTarget) {
        return engine.unloadClassDict(pathOrTarget);
    }

    @Override
    public void saveUserWordsToDictionary(boolean keepFreq) {
        engine.saveUserWordsToDictionary(keepFreq);
    }

    @Override
    public ClassDictInfo getClassDictInfo(String target, boolean bLoaded) {
        return engine.getClassDictInfo(target, bLoaded);
    }

    @Override
    public Collection<ClassDictInfo> getLoadedClassDictList() {
        return engine.getLoadedClassDictList();
    }

    @Override
    public boolean addCustomPhrase(char[] reading, char[] word, int nPriority) {
        return engine.addCustomPhrase(reading, word, nPriority);
    }

    @Override
    public boolean deleteCustomPhrase(char[] reading, char[] word) {
        return engine.deleteCustomPhrase(reading, word);
    }

    @Override
    public String convertChinese(char[] pinyinText, int flag) {
        return engine.convertChinese(pinyinText, flag);
    }

    @Override
    public void setFuzzyRules(int fuzzyRules) {
        engine.setFuzzyRules(fuzzyRules);
    }

    @Override
    public void setInputMode(int mode) {
        engine.setInputMode(mode);
    }

    @Override
    public void setTraditional(boolean val) {
        engine.setTraditional(val);
    }

    @Override
    public void setEnglishUpperCase(boolean val) {
        engine.setEnglishUpperCase(val);
    }

    @Override
    public void hcrEngineModeChange() {
        engine.hcrEngineModeChange();
    }

    @Override
    public void setWritingArea(int mode, int x, int y, int width) {
        engine.setWritingArea(mode, x, y, width);
    }

    @Override
    public void setGestureEnable(boolean enable) {
        engine.setGestureEnable(enable);
    }

    @Override
    public void setRecogManner(int language) {
        engine.setRecogManner(language);
    }

    @Override
    public void updateAndsaveLearDict() {
        engine.updateAndsaveLearDict();
    }

    @Override
    public void resumeRelearn() {
        engine.resumeRelearn();
    }

    @Override
    public void pauseRelearn() {
        engine.pauseRelearn();
    }

    @Override
    public void setShuangPinType(int type) {
        engine.setShuangPinType(type);
    }

    /**
     * Hands the callback straight to the engine, bypassing this wrapper's handler and
     * HcrLevelTask; unlike the other init it needs the engine to exist already.
     */
    @Override
    public void init(SmartDecodeCallback callback) {
        engine.init(callback);
    }

    @Override
    public boolean reInit() {
        // The shared status drops back to 0 before the engine re-initialises, so
        // getEngineInitStatus reads 0 until setEngineInitStatus runs again.
        engineInitStatus = 0;
        return engine.reInit();
    }

    @Override
    public void delete(int flag) {
        engine.delete(flag);
    }

    @Override
    public void chooseCandidateWord(int position, int flag) {

        engine.chooseCandidateWord(position, flag);
    }

    @Override
    public void chooseCombinationWord(int position) {

        engine.chooseCombinationWord(position);
    }

    @Override
    public void inputSpace(int flag) {

        engine.inputSpace(flag);
    }

    @Override
    public void reset() {
        engine.reset();
    }

    @Override
    public void clear() {
        engine.clear();
    }

    @Override
    public void toDecode() {
        engine.toDecode();
    }

    @Override
    public void release() {

    }

    /**
     * No null check; releaseContextReference calls this with null.
     */
    @Override
    public void setOnDecodeResultHandlerListener(OnDecodeResultListener listener) {
        engine.setOnDecodeResultHandlerListener(listener);
    }

    @Override
    public void inputSpell(char keyCode, int op, int flag) {
        engine.inputSpell(keyCode, op, flag);
    }

    @Override
    public void inputKeyCode(int keyCode) {
        engine.inputKeyCode(keyCode);
    }

    @Override
    public void inputText(String text, int op, int flag) {
        engine.inputText(text, op, flag);
    }

    @Override
    public void commitFixedText() {
        engine.commitFixedText();
    }

    @Override
    public void filter(int seleCloud) {
        engine.filter(seleCloud);
    }

    @Override
    public void resetChoice() {
        engine.resetChoice();
    }

    @Override
    public void refreshResult() {
        engine.refreshResult();
    }

    @Override
    public void setEditCursorPos(int pos) {
        engine.setEditCursorPos(pos);
    }

    @Override
    public void inputPoint(int x, int y, int op) {
        engine.inputPoint(x, y, op);
    }

    @Override
    public void focusCandidateWord(int pos) {
        engine.focusCandidateWord(pos);
    }

    @Override
    public void cancelCloudRequest() {
        engine.cancelCloudRequest();
    }

    @Override
    public void setCandidateWords(List<String> cands, int pos) {
        engine.setCandidateWords(cands, pos);
    }

    @Override
    public void chooseCloudResult() {
        engine.chooseCloudResult();
    }
    
    @Override
    public void startInputView() {
        engine.startInputView();
    }

	@Override
	public void hideInputView() {
	    engine.hideInputView();
	}

    /**
     * Turning on mix type English input mode
     *
     * @param enable
     *            indicates open mix type English input mode when enable is true
     */
    @Override
    public void setMixEnglishInputEnable(boolean enable) {

        engine.setMixEnglishInputEnable(enable);
    }

    @Override
    public void setKeyCorrectionEnable(boolean enable) {

        engine.setKeyCorrectionEnable(enable);
    }

    /**
     * Static and shared by all wrappers: written by setEngineInitStatus, reset to 0 by reInit,
     * read by getEngineInitStatus.
     */
    private static volatile int engineInitStatus = 0;

    @Override
    public void updateDictStatus(int dict, boolean enable) {
        engine.updateDictStatus(dict, enable);
    }


    /**
     * The logger goes to both the engine and the callback handler, neither of which is
     * null-checked, so this needs init first.
     */
    @Override
    public void setInputLogWarpper(InputLogger loggerWarpper) {
        inputLogger = loggerWarpper;
        engine.setInputLogWarpper(inputLogger);
        callbackHandler.setInputLogger(loggerWarpper);
    }

    @Override
    public int getInputMethod() {

        return engine.getInputMethod();
    }

    @Override
    public void retryPinyinCloud() {

        engine.retryPinyinCloud();
    }

    @Override
    public DecodeResult getSmartDecodeResult() {

        return engine.getSmartDecodeResult();
    }

    /**
     * This forward and the others below that test engine first do nothing, or return null, 0 or
     * false, when no engine has been created, so they can be called before init.
     */
    @Override
    public void registDataProcessor(IEngineDataProcessor dataProcessor) {

        if (engine != null) {
            engine.registDataProcessor(dataProcessor);
        }
    }

    @Override
    public String getAssociatePrefix() {

        return engine != null ? engine.getAssociatePrefix() : null;
    }

    @Override
    public void showEmailCommit(String currentWord) {

        if (engine != null) engine.showEmailCommit(currentWord);
    }

    @Override
    public IEmailCommitCallback getEmailCommitCallBack() {

        return engine != null ? engine.getEmailCommitCallBack() : null;
    }

    @Override
    public void resetNumberCommit(int numberInput) {

        if (engine != null) {
            engine.resetNumberCommit(numberInput);
        }
    }

    @Override
    public String getCloudContextWord() {
        // Returns null before any engine is created.
        if (engine != null) {
            return engine.getCloudContextWord();
        }
        return null;
    }

    @Override
    public int getSid() {
        // Returns 0 before any engine is created.
        if (engine != null) {
            return engine.getSid();
        }
        return 0;
    }

    @Override
    public void loadCandidateAdWord(String sid) {
        if (engine != null) {
            engine.loadCandidateAdWord(sid);
        }
    }

    @Override
    public boolean isSignatureCheckSucccess() {
        // Reads the static flag, so a setSignatureCheckSuccess(false) made through any wrapper
        // shows here.
        return signatureChecked;
    }

    @Override
    public int getEngineInitStatus() {
        return engineInitStatus;
    }

    @Override
    public void setEngineInitStatus(int flag) {
        engineInitStatus = flag;
    }

    @Override
    public void setSignatureCheckSuccess(boolean flag) {
        signatureChecked = flag;
    }

    /**
     * Starts a UserDataSaver with the shared engine and this wrapper's context only when isCreated
     * is true; engineInited is set either way.
     */
    @Override
    public void onEngineInited(boolean isCreated) {
        if (isCreated) {
            UserDataSaver userDataSaver = new UserDataSaver(engine, context);

            userDataSaver.execute();
        }

        engineInited = true;
    }

    /**
     * Like the forwards through loadOrSaveUserAssociate below, this one does not check engine for
     * null, so init must have run.
     */
    @Override
    public void setCandidatePageInfoGetter(CandidatePageInfoGetter getter) {

        engine.setCandidatePageInfoGetter(getter);
    }

    @Override
    public void initKeyboardLayout(int left, int top, int mainKeyRadius,
        int nearKeyRadius, int yOffsetForHitOrTouchCloseNearKey,
        int yOffsetForHitOnNearKey, int yOffsetForTouchFarNearKey,
        int yOffsetForHitFarNearKey) {

        engine.initKeyboardLayout(left, top, mainKeyRadius, nearKeyRadius,
            yOffsetForHitOrTouchCloseNearKey, yOffsetForHitOnNearKey,
            yOffsetForTouchFarNearKey, yOffsetForHitFarNearKey);
    }

    @Override
    public void initLoadClassDicts() {

        engine.initLoadClassDicts();
    }

    @Override
    public boolean deleteUserAsscoiate() {
        return engine.deleteUserAsscoiate();
    }

    @Override
    public boolean loadOrSaveUserAssociate(String userSrcPath, int operation) {
        return engine.loadOrSaveUserAssociate(userSrcPath, operation);
    }

    /**
     * Reflects onEngineInited called on any wrapper, since the flag is static.
     */
    @Override
    public boolean isEngineInited() {
        return engineInited;
    }

    @Override
    public void setEngineDictEnableByType(int type, boolean isEnable) {
        if (engine != null) {
            engine.setEngineDictEnableByType(type, isEnable);
        }
    }

    @Override
    public int getUserWordCount() {
        return engine != null ? engine.getUserWordCount() : 0;
    }

    @Override
    public void addUserAssociate(String str) {
        if (engine != null) {
            engine.addUserAssociate(str);
        }
    }

    @Override
    public boolean isSupportNeon() {
        // Returns false rather than throwing when no engine has been created yet.
        return engine != null ? engine.isSupportNeon() : false;
    }

    @Override
    public boolean isSupportAi() {
        return engine != null ? engine.isSupportAi() : false;
    }

    /**
     * Hands HcrLevelTask to AsyncExecutor; the task only sets a level while the handler's
     * HcrAdapteLevel is still -1, so repeated inits leave an earlier level in place.
     */
    private void adjustHcrLevel() {
        AsyncExecutor.execute(new HcrLevelTask(this));
    }
}
