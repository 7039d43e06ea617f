/*
 * Fronts the custom-phrase feature. Status and first-install flags go through RunConfig. Phrase
 * data is handled by a CustomPhraseDataManager that is created on first request and reused
 * afterwards. deleteAllData and removeAllDataFromEngin act only if that manager already exists,
 * whereas addAllDataToEngin creates it when needed.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhrase;
import com.iflytek.inputmethod.depend.input.customphrase.ICustomPhraseDataManager;
import com.iflytek.inputmethod.depend.input.customphrase.bean.CustomPhraseGroupData;
import com.iflytek.inputmethod.depend.main.services.ICustomPhraseCallBack;

import java.util.List;

/**
 * 自定义词库管理类
 */
public class CustomPhraseManager implements ICustomPhrase {
    private InputModeConfig phraseConfig;
    private CustomPhraseDataManager dataManager;
    private Context context;
    private ICustomPhraseCallBack callBack;


    public CustomPhraseManager(Context context, InputModeConfig inputModeConfig, ICustomPhraseCallBack callBack) {
        this.phraseConfig = inputModeConfig;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public int getCustomPhraseStatus() {
        return RunConfig.getCustomPhraseStatus();
    }

    @Override
    public void setCustomePhraseStatus(int status) {
        RunConfig.setCustomPhraseStatus(status);
    }

    @Override
    public boolean isCustomPhraseFirstInstall() {
        return RunConfig.isCustomPhraseFirstInstall();
    }

    @Override
    public void setCustomPhraseFirstInstall(boolean state) {
        RunConfig.setIsCustomPhraseFirstInstall(state);
    }

    @Override
    public void initCustomPhraseStatus() {
        if (getCustomPhraseStatus() == 0
                && callBack != null) {
            int state = callBack.getPluginState();
            updateStatusFromPlugin(state);
        }
    }

    @Override
    public ICustomPhraseDataManager getCustomPhraseDataManager() {
        if (dataManager == null) {
            dataManager = new CustomPhraseDataManager(context, callBack);
        }
        return dataManager;
    }

    @Override
    public void deleteAllData() {
        if (dataManager != null) {
            dataManager.release();
            dataManager.deleteDBData();
        }
    }

    @Override
    public void removeAllDataFromEngin() {
        if(dataManager != null) {
            dataManager.release();
        }
    }

    @Override
    public void addAllDataToEngin() {
        if(getCustomPhraseDataManager() != null) {
            List<CustomPhraseGroupData> groupList = getCustomPhraseDataManager().getCustomPhraseGroupDataList();
            if(groupList != null && groupList.size() > 0) {
                getCustomPhraseDataManager().updataCustomPhrase(groupList);
            }
        }
    }

    // 根据插件状态设置词条状态
    private void updateStatusFromPlugin(int state) {
        if (state == 2) {
            setCustomePhraseStatus(1);
        } else if (state == 1) {
            setCustomePhraseStatus(2);

        } else {
            setCustomePhraseStatus(3);
        }
        if (state == 2 || state == 1) {
            setCustomPhraseFirstInstall(false);
        }
    }
}
