/*
 * Declares what the decoders ask of the input method, the reverse direction of SmartDecode. This
 * covers setting flags, engine data files by type, named paths, the text around the cursor, cloud
 * decoders, log collection and stored engine versions. The three nested enums are the keys the
 * engine passes to the typed lookups.
 */
package com.iflytek.inputmethod.smart.api.interfaces;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Pair;

import com.iflytek.common.util.system.NetworkUtils.NetWorkState;
import com.iflytek.inputmethod.depend.assist.appconfig.IAppConfig;
import com.iflytek.inputmethod.depend.datacollect.InputLogger;
import com.iflytek.inputmethod.smart.api.decoder.AbsCloudDecoder;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

/**
 * What the decoders ask of the input method: settings, engine data files, the text around the
 * cursor, cloud decoders and logs.
 */
public interface SmartDecodeCallback {

    /** Engine data files shipped with the app. */
    enum AssetFileType {
        /**
         * Used only as the argument of getAssetFileByType and getAssetFileInputStreamByType.
         */
        eSymbols,
        ePinyinMap,
        eEnglishMap,
        eStrokeMap,
        eInternalCustomPhrase,
        eSequenceCorrect,
        eEmojiAss
    }

    /** The cloud decoders the engine may ask for. */
    enum CloudDecoderType {
        /**
         * Argument of getCloudDecoder, which returns an AbsCloudDecoder whose cancel comes from
         * CloudDecoder.
         */
        eHandWritingCloud,
        ePinyinCloud
    }

    /** Paths and texts the engine asks for by name. */
    enum StringType {
        /**
         * Argument of getStringNameByType.
         */
        eSmartCacheDir,
        eLogFileName,
        eUserDictFullName,
        eHotWordFullName,
        eCustomPhraseFullName,
        eUserAssociateFullName,
        eContactTips
    }

    Queue<Pair<String, Boolean>> getImportContacts();
    boolean isEmailCommit();
    boolean isPreinputText();
    boolean isNumberCommitScene();
    boolean isNumberExtendViewOpen();
    boolean isAccessibilityEnable();
    void downloadCandidateAdWord();
    AssetFileDescriptor getAssetFileByType(AssetFileType type);
    InputStream getAssetFileInputStreamByType(AssetFileType type);
    InputStream getAssetFileInputStreamByPath(String path);
    String getStringNameByType(StringType type);
    void onEngineInitFinish(boolean bSuccess);
    int getFuzzyRules();
    boolean isGestureEnable();
    boolean isSpaceSelectPredictEnable();
    boolean isPredictionEnable();
    /**
     * Each cursor text getter takes a maxLength argument; getCursorPos gives the cursor position
     * separately.
     */
    String getCursorPretext(int maxLength);
    String getCursorAftertext(int maxLength);
    boolean isCorrectedEnable();
    boolean isMixInputEnable();
    Context getContext();
    boolean isSwypeEnable();
    int getHandWriteMode();
    int getHandwriteTimeout();
    int getHcrEngineMode();
    boolean isTraditional();
    boolean isPinyinTipEnable();
    boolean isHcrReLearnNeedContinue();
    /**
     * getHcrReLearnPos/setHcrReLearnPos and isHcrReLearnNeedContinue/setHcrReLearnNeedContinue
     * form get/set pairs, as do the neon check status and hcr adapte level methods.
     */
    void setHcrReLearnPos(long pos);
    long getHcrReLearnPos();
    void setHcrReLearnNeedContinue(boolean needContinue);
    IAppConfig getAppConfig();
    int getPinyinCloudSettings();
    int getBlcConfigValue(String key);
    NetWorkState getNetworkState();
    String getPycldUrl();
    boolean isFastNetwork();
    /**
     * collectStatLog has two overloads, with and without a category; collectFTLog takes a TreeMap,
     * whose entries iterate in key order.
     */
    void collectStatLog(String controlCode, int value);
    void collectStatLog(String controlCode, String category, int value);
    void collectFTLog(TreeMap<String, String> map);
    AbsCloudDecoder getCloudDecoder(CloudDecoderType type);
    int getShuangePinSetting();
    boolean isMemorySingleWordEnable();
    InputLogger getInputLoggerWarpper();
    boolean isRetryPinyinCloudEnable();
    List<String> getEnabledClassDictIdList();
    boolean isUsePersonalDict();
    /**
     * Matches SmartDecode's setSignatureCheckSuccess and setEngineInitStatus in parameter types.
     */
    void setSingatureCheckResult(boolean result);
    void setEngineInitStatus(int status);
    String getRnnEngineMd5();
    String getAiEngineMd5();
    /**
     * The save methods take an md5 with a main and a sub version, the same kinds of value that
     * ICheckerListener.onResult delivers.
     */
    void saveRnnEngineInfo(String md5, int version, int subversion);
    void saveAiEngineInfo(String md5, int version, int subversion);
    int getNeonCheckStatus();
    void setNeonCheckStatus(int status);
    int getRnnVersion();
    int getAiVersion();
    void collectOpLog(Map map);
    void collectErrorLog(String msg);
    boolean isDictEnable(int dictType);
    void checkEmoji();
    int getCursorPos();
    /**
     * getEmail and getSmartRes hand the engine the IEmailCandidate and ISmartRes interfaces.
     */
    IEmailCandidate getEmail();
    ISmartRes getSmartRes();
    int getHcrAdapteLevel();
    void setHcrAdapteLevel(int level);
    boolean isSearchSugOpen();
    void precommitText(int curorTextLen, String commitStr);
    void setUserWordInfo(String word, int keyType, boolean isSelectWindowCandidate);
    void commit();
    void retryDownloadHotDict();
}
