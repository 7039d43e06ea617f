package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.msc.impl.MscType;

/**
 * 语音识别内部调用接口.
 *
 */
public interface AsrInputInner {
    /**
     * Lifecycle entry paired with release; the Aitalk engine has its own createAitalkRecognize and
     * releaseAitalkRecognize pair below.
     */
    public void initialize();

    public void release();

    /**
     * Lets callers check Aitalk readiness before using the Aitalk calls declared below.
     */
    public boolean isAitalkInited();

    /**
     * 停止语音识别.
     */
    public void stopSpeechRecognize();

    /**
     * 中断语音识别.
     *
     * @param showError 是否显示错误
     */
    public void abortSpeechRecognize(boolean showError);

    /**
     * 结束语音识别.
     *
     * @param force 是否强制
     */
    public void finishSpeechRecognize(boolean force);

    /**
     * 语音识别结果回调函数设置.
     *
     * @param ear msc回调
     */
    public void setListener(AsrInputListenner ear);

    /**
     * 获取语音识别离线还是在线模式.
     *
     * @return 语音识别使用iat还是asr
     */
    public int getAsrUrlType();

    /**
     * 添加词条到词典.
     *
     * @param words 添加的词条
     */
    public void addLexicon(String[] words);

    /**
     * 启动语音识别.
     *
     * @param curEntity 当前识别实体
     */
    public void startSpeechRecognize(MscType curEntity);

    /**
     * 启动语音识别.
     *
     * @param curEntity 当前识别实体
     * @param speechType 语音类型
     * @param inputBoxType 输入框类型
     */
    public void startSpeechRecognize(MscType curEntity, int speechType, String inputBoxType);

    public String getCurrentEnt();

    /**
     * 重试语音识别.
     */
    public void retrySpeechRecognize();

    /**
     * Variant of retrySpeechRecognize() that also passes a scene value.
     */
    public void retrySpeechRecognize(int scene);

    /**
     * 更新鉴权信息 .
     */
    public void updateAuthInfo();

    /**
     * 上传联系人.
     *
     * @param contacts 通讯录联系人列表
     */
    public boolean uploadContact(final String[] contacts);

    /**
     * The upload and clear calls return a boolean result, while uploadUserCorrection and
     * clearSemanticHistory return nothing.
     */
    public boolean uploadDigData(final String data);

    public void clearSemanticHistory();

    public boolean uploadUserWord(final String word, final String[] freqs);

    public boolean clearUserCorrection();

    public void uploadUserCorrection(final String parameter);

    /**
     * 设置语音识别模式(长语音、短语音）.
     *
     * @param mode 语音模式
     */
    public void setSpeechMode(int mode);

    /**
     * 初始化语音识别模式（长语音、语音指令、空格等）.
     *
     * @param bIsLongEnabled 是否长语音
     * @param bTalkBackEnabled 是否语音指令
     * @param bSpaceEnabled 是否语音空格
     */
    public void initSpeechStatus(boolean bIsLongEnabled, boolean bTalkBackEnabled,
                                 boolean bSpaceEnabled);

    /**
     * 获取语音输入状态 .
     *
     * @return 语音状态
     */
    public int getSpeechStatus();

    /**
     * 获取语音指令状态.
     *
     * @return 获取语音指令状态
     */
    public int getSpeechCommandStatus();

    /**
     * 是否正在进行长语音状态 .
     *
     * @return 判断是否支持长语音
     */
    public boolean isLongSpeechMode();

    /**
     * 语音识别是否为流式.
     *
     * @return 判断语音识别是否支持流式
     */
    public boolean isSpeechProgressive();

    /**
     * Same name as IVipSpeechConfig.isShowVipSpeechSuperscript, but this interface offers no
     * setter for it.
     */
    public boolean isShowVipSpeechSuperscript();

    /**
     * 检测更新语音识别引擎资源和授权信息，以及设置语音类型.
     *
     * @param pathRes 识别资源路径
     * @param type 语音类型
     * @param authType 授权类型
     */
    public int checkAitalkResource(String pathRes, int type, int authType);

    public void createAitalkRecognize(AitalkInputListener listener);

    public void releaseAitalkRecognize();

    public void setAitalkInputListener(AitalkInputListener listener);

    public int getAitalkSubVer();

    public void setAitalkParam(int key, int value);

    /**
     * recycle and recycleReference are separate calls; neither declares which one must run first.
     */
    public void recycle();


    public void recycleReference();

    /**
     * 获取当前是否在游戏中.
     *
     * @return 是否游戏
     */
    public boolean isInGame();
}
