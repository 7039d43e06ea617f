/*
 * Declares the full decoding service: engine setup and release, dictionary and user word
 * management, and engine settings. It also repeats most of KeystokeDecode's methods and all of
 * HcrSettings' and KeystokeSettings', without extending those interfaces. Results come back
 * through the listener set with setOnDecodeResultHandlerListener and the DecodeResult from
 * getSmartDecodeResult. Requests from the engine go the other way, through the SmartDecodeCallback
 * passed to init.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

import android.content.Context;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.depend.smart.api.entity.ClassDictInfo;
import com.iflytek.inputmethod.smart.api.decoder.CandidatePageInfoGetter;

import java.util.Collection;
import java.util.List;

/**
 * The decoding service other modules call: key, spell and text input, candidate choice,
 * dictionaries and engine settings. Results come back through OnDecodeResultListener and
 * getSmartDecodeResult.
 */
public interface SmartDecode extends SmartEngineStatusInterface {

    /**
     * One of two init overloads: this one takes a Context with a SmartEngineCallback, and the
     * other takes a SmartDecodeCallback, which supplies a Context through getContext.
     */
    void init(Context context, SmartEngineCallback callback);
    void releaseContextReference();
    void setAssistService(AssistProcessService assistService);
    boolean deleteUserAssociate(String currentText);
    /**
     * Words, pinyin and readings are passed as char arrays rather than Strings here, as in
     * convertPinyin, addUserWordToEngine and addCustomPhrase.
     */
    int queryWordInfo(char[] word, boolean pause2LearnDict, boolean flag);
    String convertPinyin(char[] pinyins);
    boolean isRnnEngineLoaded();
    void setInputPannel(int nPannelHeight, int nPannelWidth);
    String getEngineVersion();
    /**
     * checkRnn and checkAi deliver their outcome through ICheckerListener.onResult rather than a
     * return value.
     */
    void checkRnn(ICheckerListener listener, String path);
    int getRnnEngineVer();
    String[] getRnnEngineVersMd5();
    int getAiEngineVer();
    void checkAi(ICheckerListener listener, String path);
    boolean loadHotDictionary();
    boolean loadUserDictionary();
    int importUserWords(String path, int flag);
    boolean saveUserWords(String path, int flag);
    boolean addUserWordToEngine(char[] word, int flag);
    boolean deleteUserWord(char[] word, boolean selfLearn, int flag);
    boolean deleteUserWords(int flag);
    /**
     * loadClassDict and getClassDictInfo return a ClassDictInfo, and getLoadedClassDictList
     * returns a Collection of them.
     */
    ClassDictInfo loadClassDict(String path, boolean bEnable);
    boolean unloadClassDict(String pathOrTarget);
    void saveUserWordsToDictionary(boolean keepFreq);
    ClassDictInfo getClassDictInfo(String target, boolean bLoaded);
    Collection<ClassDictInfo> getLoadedClassDictList();
    boolean addCustomPhrase(char[] reading, char[] word, int nPriority);
    boolean deleteCustomPhrase(char[] reading, char[] word);
    String convertChinese(char[] pinyinText, int flag);
    void setFuzzyRules(int fuzzyRules);
    void setInputMode(int mode);
    void setTraditional(boolean val);
    void setEnglishUpperCase(boolean val);
    void hcrEngineModeChange();
    void setWritingArea(int mode, int x, int y, int width);
    void setGestureEnable(boolean enable);
    void setRecogManner(int language);
    void updateAndsaveLearDict();
    void resumeRelearn();
    void pauseRelearn();
    void setShuangPinType(int type);
    /**
     * The overload taking SmartDecodeCallback, the interface through which the engine asks for
     * settings, files and cloud decoders.
     */
    void init(SmartDecodeCallback callback);
    boolean reInit();
    void delete(int flag);
    void chooseCandidateWord(int position, int flag);
    void chooseCombinationWord(int position);
    void inputSpace(int flag);
    void reset();
    void clear();
    void toDecode();
    void release();
    /**
     * Sets the OnDecodeResultListener that receives decoding events; getSmartDecodeResult gives
     * the DecodeResult to read alongside them.
     */
    void setOnDecodeResultHandlerListener(OnDecodeResultListener listener);
    void inputSpell(char keyCode, int op, int flag);
    void inputKeyCode(int keyCode);
    void inputText(String text, int op, int flag);
    void commitFixedText();
    void filter(int seleCloud);
    void resetChoice();
    void refreshResult();
    void setEditCursorPos(int pos);
    void inputPoint(int x, int y, int op);
    void focusCandidateWord(int pos);
    void cancelCloudRequest();
    void setCandidateWords(List<String> cands, int pos);
    void chooseCloudResult();
    void startInputView();
    void hideInputView();
    void setMixEnglishInputEnable(boolean enable);
    void setKeyCorrectionEnable(boolean enable);
    void updateDictStatus(int dict, boolean enable);
    void setInputLogWarpper(InputLogger loggerWarpper);
    int getInputMethod();
    void retryPinyinCloud();
    DecodeResult getSmartDecodeResult();
    /**
     * The registered IEngineDataProcessor's beforeCommitText returns a list of ICandidateWord for
     * a text and a count.
     */
    void registDataProcessor(IEngineDataProcessor dataProcessor);
    String getAssociatePrefix();
    void showEmailCommit(String currentWord);
    /**
     * Returns an IEmailCommitCallback, whose handleMatchEmailFun reports whether a key completed
     * an email address.
     */
    IEmailCommitCallback getEmailCommitCallBack();
    void resetNumberCommit(int numberInput);
    String getCloudContextWord();
    int getSid();
    void loadCandidateAdWord(String sid);
    /**
     * The signature check result and the engine init status each have a getter and a setter here.
     * SmartDecodeCallback has setSingatureCheckResult and setEngineInitStatus with matching
     * parameter types.
     */
    boolean isSignatureCheckSucccess();
    int getEngineInitStatus();
    void setEngineInitStatus(int flag);
    void setSignatureCheckSuccess(boolean flag);
    void setCandidatePageInfoGetter(CandidatePageInfoGetter getter);
    void initKeyboardLayout(int left, int top, int mainKeyRadius, int nearKeyRadius, int yOffsetForHitOrTouchCloseNearKey, int yOffsetForHitOnNearKey, int yOffsetForTouchFarNearKey, int yOffsetForHitFarNearKey);
    void initLoadClassDicts();
    /**
     * Takes no argument, unlike deleteUserAssociate(String).
     */
    boolean deleteUserAsscoiate();
    boolean loadOrSaveUserAssociate(String userSrcPath, int operation);
    boolean isEngineInited();
    void setEngineDictEnableByType(int type, boolean isEnable);
    int getUserWordCount();
    void addUserAssociate(String str);
    boolean isSupportNeon();
    boolean isSupportAi();
}
