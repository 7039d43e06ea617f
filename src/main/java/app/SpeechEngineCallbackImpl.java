/*
 * Speech engine callback that forwards contact, logging, language, text and game-check queries to
 * the data hub and its sources. Each path checks for null and falls back to null, 0 or false.
 * getText limits the size of the current input text, and the game checker is fetched lazily on
 * first use.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.speech.api.interfaces.SpeechEngineCallback;

import java.util.List;

public class SpeechEngineCallbackImpl implements SpeechEngineCallback {
    private BusinessHub dataManager;//数据管理
    private KeyboardSettings speechSettings;
    private FileNameChecker gameChecker;//游戏进程检查

    public SpeechEngineCallbackImpl(BusinessHub dataManager) {
        super();
        this.dataManager = dataManager;
        if (this.dataManager != null) {
            // The language settings are fetched once, here. With a null hub they stay null, and
            // getSpeechLanguage returns 0.
            this.speechSettings = this.dataManager.getConfigSource();
        }
    }

    @Override
    public List<String> getLastImportContactsSync(boolean isLocal) {
        return dataManager!=null?dataManager.getInputSource().getLastImportContacts(isLocal):null;
    }


    @Override
    public void saveCurrentImportContacts(String[] senderKeys, boolean isLocal) {
        if(dataManager!=null)dataManager.getInputSource().saveImportContacts(senderKeys, isLocal);
    }


    @Override
    public void collectResearchStatLog(AssistProcessService service, String key, int keyCount) {
        // The service is only checked for null. The entry itself is written through StatLogger,
        // not through the service.
        if(service != null)StatLogger.collectResearchStatLog(key, keyCount);
    }


    @Override
    public void collectOpLog(AssistProcessService service, String opCode, String entryId, String name) {
        if(service != null)StatLogger.collectOpLog(opCode, entryId, name);
    }


    @Override
    public int getSpeechLanguage() {
        return speechSettings != null ? speechSettings.getSpeechLanguage() : 0;
    }


    @Override
    public String getText(boolean exceptionScene) {
        String textAfter = null;
        if (dataManager != null) {
            ImeConfig inputController = dataManager.getImeConfig();
            if (inputController != null) {
                textAfter = SpeechHelper2.getInputText(inputController);
                // An empty text becomes a single space in exception scenes and null otherwise.
                if (TextUtils.isEmpty(textAfter)) {
                    textAfter = exceptionScene?" ":null;
                } else if (textAfter.length() > 400) {
                    textAfter = null;
                }
            }
        }
        return textAfter;
    }

    /**
     * 检测是否在游戏进程
     * @param packageName 包名
     */
    @Override
    public boolean checkIsInGame(String packageName) {
        if(!TextUtils.isEmpty(packageName)){
            // Fetched once from the hub and kept. If the fetch gives null, it is tried again on
            // the next call.
            if(gameChecker == null)
                gameChecker = (dataManager != null)?dataManager.getNewsData():null;
            return gameChecker != null?gameChecker.isValidName(packageName):false;
        }
        return false;
    }
}
