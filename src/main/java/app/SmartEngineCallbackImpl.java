/*
 * Engine callback that answers the smart input engine's queries by forwarding each one to a store
 * or service. Engine check strings and versions go to RunConfig, input preferences go to Settings,
 * contact imports go to the data hub's input source, and cursor and commit calls go to the input
 * controller. Most controller calls fall back to -1, false or no action when the controller is
 * null. checkEmoji starts an asynchronous resource load whose callback, EmojiDictCallback, turns
 * emoji input on through this object's decoder.
 */
package app;

import com.iflytek.common.util.system.PhoneInfoUtils;
import com.iflytek.inputmethod.api.search.interfaces.ISmartSearchSug;
import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.main.services.ime.IInputSessionData;
import com.iflytek.inputmethod.smart.api.interfaces.IEmailCandidate;
import com.iflytek.inputmethod.smart.api.interfaces.SmartDecode;
import com.iflytek.inputmethod.smart.api.interfaces.SmartEngineCallback;

import java.util.List;

/**
 * 智能引擎回调接口实现
 */
public class SmartEngineCallbackImpl implements SmartEngineCallback {
    private BusinessHub dataManager;//数据管理服务
    private ImeConfig inputController;//输入控制
    private ISmartSearchSug searchSug;//搜索sug
    /**
     * Package-private so EmojiDictCallback can reach it. It stays null until setSmartDecode is
     * called.
     */
    SmartDecode decoder;//解码器

    /**
     * None of the arguments is checked here. checkEmoji, the contact methods and the two
     * cursor-text methods use them without a null check, so those calls need non-null values.
     */
    public SmartEngineCallbackImpl(BusinessHub dataManager,
            ImeConfig inputController, ISmartSearchSug searchSug) {
        super();
        this.dataManager = dataManager;
        this.inputController = inputController;
        this.searchSug = searchSug;
    }

    
    public void setSmartDecode(SmartDecode decoder){
        this.decoder = decoder;
    }
    
    
    /**
     * This getter and the ones through getAiVersion read stored engine state directly from
     * RunConfig on every call. Nothing is cached in this object.
     */
    @Override
    public long getLastLocalSyncContactTime() {
        return RunConfig.getLastLocalSyncContactTime();
    }

    
    @Override
    public boolean isLastContactsImportDel() {
        return RunConfig.isLastContactsImportDel();
    }


    @Override
    public String getEnableClassDictIds() {
        return RunConfig.getEnableClassDictIds();
    }


    @Override
    public String getRnnEngineCheckString() {
        return RunConfig.getRnnEngineCheckString();
    }


    @Override
    public String getAiEngineCheckString() {
        return RunConfig.getAiEngineCheckString();
    }


    @Override
    public int getNeonCheckStatus() {
        return RunConfig.getNeonCheckStatus();
    }


    @Override
    public int getRnnVersion() {
        return RunConfig.getRnnVersion();
    }


    @Override
    public int getAiVersion() {
        return RunConfig.getAiVersion();
    }


    /**
     * These setters are the write side of the RunConfig getters above. Main and sub versions are
     * stored by separate calls.
     */
    @Override
    public void setLastLocalSyncContactTime(long time) {
        RunConfig.setLastLocalSyncContactTime(time);
    }


    @Override
    public void setUsePersonalDict(boolean value) {
        RunConfig.setUsePersonalDict(value);
    }


    @Override
    public void setRnnEngineCheckString(String checkString) {
        RunConfig.setRnnEngineCheckString(checkString);
    }


    @Override
    public void setRnnVersion(int rnnMainVersion) {
        RunConfig.setRnnVersion(rnnMainVersion);
    }


    @Override
    public void setRnnEngineSubVersion(int rnnSubVersion) {
        RunConfig.setRnnEngineSubVersion(rnnSubVersion);
    }


    @Override
    public void setAiEngineCheckString(String checkString) {
        RunConfig.setAiEngineCheckString(checkString);
    }


    @Override
    public void setAiVersion(int aiMainVersion) {
        RunConfig.setAiVersion(aiMainVersion);
    }


    @Override
    public void setAiEngineSubVersion(int aiSubVersion) {
        RunConfig.setAiEngineSubVersion(aiSubVersion);
    }


    @Override
    public void setNeonCheckStatus(int status) {
        RunConfig.setNeonCheckStatus(status);
    }


    /**
     * User input preferences are read from Settings on each call, so a changed preference takes
     * effect at the engine's next query.
     */
    @Override
    public int getFuzzyRule() {
        return Settings.getFuzzyRule();
    }


    @Override
    public boolean isHcrGestureEnable() {
        return Settings.isHcrGestureEnable();
    }


    @Override
    public boolean isSpaceSelectPredictEnable() {
        return Settings.isSpaceSelectPredictEnable();
    }


    @Override
    public boolean canShowSuggestions() {
        return Settings.canShowSuggestions();
    }


    @Override
    public boolean isQwertyCorrectionEnable() {
        return Settings.isQwertyCorrectionEnable();
    }


    @Override
    public boolean isMixInputEnable() {
        return Settings.isMixInputEnable();
    }


    @Override
    public boolean isSwypeEnable() {
        return Settings.isSwypeEnable();
    }


    @Override
    public int getHcrRecgMannerForEngine() {
        return Settings.getHcrRecgMannerForEngine();
    }


    @Override
    public int getHcrFinishDelayed() {
        return Settings.getHcrFinishDelayed();
    }


    @Override
    public int getHcrCloudSetting() {
        return Settings.getHcrCloudSetting();
    }


    @Override
    public boolean isTraditionalChinese() {
        return Settings.isTraditionalChinese();
    }


    @Override
    public boolean isHcrPronunciationTipEnbale() {
        return Settings.isHcrPronunciationTipEnbale();
    }


    @Override
    public int getPinyinCloudSetting() {
        return Settings.getPinyinCloudSetting();
    }


    @Override
    public int getShuangpinSetting() {
        return Settings.getShuangpinSetting();
    }


    @Override
    public boolean isMemorySingleWordEnable() {
        return Settings.isMemorySingleWordEnable();
    }


    /**
     * Emoji switch values. isEmojiEnabled treats 1 as on, and checkEmoji skips its check when the
     * input value is 0.
     */
    @Override
    public int getEngineEmojiInput() {
        return Settings.getEngineEmojiInput();
    }


    @Override
    public int getEngineEmojiAssociate() {
        return Settings.getEngineEmojiAssociate();
    }

    /**
     * Emoji词典是否开启，开启了就不检测
     * 
     * @param dictType
     *            emoji词典类型，1为输入词典，2为联想词典
     */
    private boolean isEmojiEnabled(int dictType) {
        // Dictionary type 1 reads the input switch and type 2 reads the association switch. Any
        // other type gives false.
        boolean ret = false;
        // 系统是否支持emoji词典：输入词典和联想词典都要系统版本达到4.4及以上
        if ((dictType == 1 || dictType == 2)
                && (PhoneInfoUtils.getTelephoneSDKVersionInt() < 19)) {
            return ret;
        }
        // 词典开关开启，才算开启
        if (dictType == 1) {
            ret = Settings.getEngineEmojiInput() == 1;
        }
        else if (dictType == 2) {
            ret = Settings.getEngineEmojiAssociate() == 1;
        }
        return ret;
    }

    /**
     * 当emoji输入词典未开启时，检查是否已安装emoji词典
     */
    @Override
    public void checkEmoji() {
        // The load runs only when the input switch is neither 1 nor 0 and the SDK is 19 or higher.
        // The SDK test is repeated because isEmojiEnabled reports false on older versions, which
        // would otherwise let the check run. For example, a switch value of 2 on SDK 21 starts the
        // load.
        if(!this.isEmojiEnabled(1)
                && Settings.getEngineEmojiInput() != 0
                && PhoneInfoUtils.getTelephoneSDKVersionInt() >= 19){
            EmojiDataManager configManager = dataManager.getSkinResourceData();
            // If no resource manager is available, nothing is loaded and the switch stays as it
            // was.
            if (configManager != null) {
                // The fixed item id is passed as given. The result arrives in
                // EmojiDictCallback.onLoaded, which may set the switch to 1.
                configManager.loadEmojiItem("3E6B0886-5910-4F43-BF3B-8A704C1623E0", null, false, false,
                        new EmojiDictCallback(this));
            }
        }
        
    }


    @Override
    public List<String> getLastImportContactsSync(boolean isLocal) {
        return dataManager.getInputSource().getLastImportContacts(isLocal);
    }


    @Override
    public void saveCurrentImportContacts(String[] senderKeys) {
        // Always passes true as the second argument, whereas the speech callback forwards its own
        // flag.
        dataManager.getInputSource().saveImportContacts(senderKeys, true);
    }


    @Override
    public String getCursorPretext(int length) {
        // Uses inputController without a null check, as does getCursorPosttext.
        return inputController.getTextBeforCursor(length);
    }


    @Override
    public String getCursorPosttext(int length) {
        return inputController.getTextAfterCursor(length);
    }


    @Override
    public int getCursorPos() {
        // Returns -1 when there is no controller or no session data.
        if (inputController != null) {
            IInputSessionData sessionData = inputController.getInputSessionData();
            if (sessionData != null) {
                return sessionData.getCursorPos();
            }
        }
        return -1;
    }


    @Override
    public boolean isNumberExtendViewOpen() {
        // The controller-backed flags here and below give false when the controller is null.
        return inputController != null && inputController.isNumberExtendViewOpen();
    }


    @Override
    public int getHcrAdapteLevel() {
        return Settings.getHcrAdapteLevel();
    }


    @Override
    public void setHcrAdapteLevel(int adapteLevel) {
        Settings.setHcrAdapteLevel(adapteLevel);
    }


    @Override
    public boolean isSearchSugOpen() {
        // Reports false when no search component was supplied.
        return searchSug != null ? searchSug.isSmartSearchSugOn() : false;
    }


    @Override
    public void retryDownloadHotDict() {
        // Does nothing without a data hub.
        if(dataManager != null)dataManager.rollBackNewWordCheckTime();
    }


    @Override
    public void setUserWordInfo(String key, int type, boolean finishComposing) {
        if(inputController != null)inputController.setUserWordInfo(key, type, finishComposing);
    }


    @Override
    public IEmailCandidate getIEmailCandidate() {
        return dataManager != null ? dataManager.getEmailCandidate() : null;
    }


    @Override
    public boolean isEmailCommit() {
        return inputController != null ? inputController.isEmailCommit() : false;
    }


    @Override
    public boolean isPreinputText() {
        return inputController != null ? inputController.isPreinputText() : false;
    }


    @Override
    public void precommitText(int index, String text) {
        if(inputController != null)inputController.precommitText(index, text);
    }


    @Override
    public void commit() {
        // Always commits with true.
        if(inputController != null)inputController.commit(true);
    }


    @Override
    public boolean isNumberCommitScene() {
        return inputController != null ? inputController.isNumberCommitScene() : false;
    }


    @Override
    public long getLastContactsChangedTime() {
        // Reads the contact change time from AssistSettings rather than RunConfig.
        return AssistSettings.getContactChangeTime();
    }


    @Override
    public boolean isAccessibilityEnable() {
        return inputController != null ? inputController.isAccessibilityEnable() : false;
    }

    /**
     * 下载候选词广告词
     */
    @Override
    public void downloadCandidateAdWord() {
        // Ignored when there is no controller.
        if(inputController != null)inputController.downloadCandidateAdWord();
    }

}
