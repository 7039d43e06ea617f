package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

import java.util.List;

/**
 * 语音识别回调.
 *
 */
public interface SpeechEngineCallback {
    /**
     * 获取上次导入通讯录.
     *
     * @param bAll 是否全部
     * @return 列表
     */
    List<String> getLastImportContactsSync(boolean bAll);

    /**
     * 保存当前通讯录.
     *
     * @param contacts 通讯录记录
     */
    void saveCurrentImportContacts(String[] contacts, boolean bFirstUpload);

    /**
     * 获取语言种类.
     *
     * @return 语言类型
     */
    int getSpeechLanguage();

    /**
     * 获取文字.
     *
     * @param bCreateEntity 是否创建实体
     * @return 文字
     */
    String getText(boolean bCreateEntity);

    /**
     * Takes the current skin name, whereas AsrInputInner.isInGame takes no arguments.
     */
    public boolean checkIsInGame(String currentSkinName);

    /**
     * The logging hooks receive the AssistProcessService to use from the caller rather than
     * holding one.
     */
    public void collectResearchStatLog(AssistProcessService service, String key, int type);

    public void collectOpLog(AssistProcessService service, String logLibName,
                             String logTbName, String logKey);
}
