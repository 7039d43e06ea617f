/*
 * Lists the calls engine-side code makes back into its host: reads of user settings and of the
 * text around the cursor, and getter and setter pairs for engine check strings, versions, NEON
 * status, contact sync time and the handwriting adaptation level. It also covers requests such as
 * committing text or retrying a download. Whatever the getters return comes from the implementing
 * class, since the interface holds nothing.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

import java.util.List;

/**
 * What the input method tells the engine side: settings, contacts to import, engine check
 * strings and versions, the text around the cursor and commits.
 */
public interface SmartEngineCallback {

    long getLastLocalSyncContactTime();
    boolean isLastContactsImportDel();
    String getEnableClassDictIds();
    String getRnnEngineCheckString();
    String getAiEngineCheckString();
    int getNeonCheckStatus();
    int getRnnVersion();
    int getAiVersion();
    void setLastLocalSyncContactTime(long time);
    void setUsePersonalDict(boolean value);
    void setRnnEngineCheckString(String checkString);
    void setRnnVersion(int rnnMainVersion);
    /**
     * Has no matching getter in this interface, unlike setRnnVersion, which pairs with
     * getRnnVersion. The same holds for setAiEngineSubVersion.
     */
    void setRnnEngineSubVersion(int rnnSubVersion);
    void setAiEngineCheckString(String checkString);
    void setAiVersion(int aiMainVersion);
    void setAiEngineSubVersion(int aiSubVersion);
    void setNeonCheckStatus(int status);
    int getFuzzyRule();
    boolean isHcrGestureEnable();
    boolean isSpaceSelectPredictEnable();
    boolean canShowSuggestions();
    boolean isQwertyCorrectionEnable();
    boolean isMixInputEnable();
    boolean isSwypeEnable();
    int getHcrRecgMannerForEngine();
    int getHcrFinishDelayed();
    int getHcrCloudSetting();
    boolean isTraditionalChinese();
    boolean isHcrPronunciationTipEnbale();
    int getPinyinCloudSetting();
    int getShuangpinSetting();
    boolean isMemorySingleWordEnable();
    int getEngineEmojiInput();
    int getEngineEmojiAssociate();
    void checkEmoji();
    /**
     * Returns a List, while saveCurrentImportContacts takes a String array, so callers convert
     * between the two shapes.
     */
    List<String> getLastImportContactsSync(boolean isLocal);
    void saveCurrentImportContacts(String[] senderKeys);
    String getCursorPretext(int length);
    String getCursorPosttext(int length);
    int getCursorPos();
    boolean isNumberExtendViewOpen();
    int getHcrAdapteLevel();
    void setHcrAdapteLevel(int adapteLevel);
    boolean isSearchSugOpen();
    void retryDownloadHotDict();
    void setUserWordInfo(String key, int type, boolean finishComposing);
    IEmailCandidate getIEmailCandidate();
    boolean isEmailCommit();
    boolean isPreinputText();
    void precommitText(int index, String text);
    void commit();
    boolean isNumberCommitScene();
    long getLastContactsChangedTime();
    boolean isAccessibilityEnable();
    void downloadCandidateAdWord();
}
