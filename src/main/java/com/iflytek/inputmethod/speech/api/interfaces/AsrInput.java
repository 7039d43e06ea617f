/*
 * Public speech-input contract joining the inner recognition calls and status constants, plus
 * business setup and VIP configuration.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * 语音识别输入接口类.
 */
public interface AsrInput extends AsrInputInner, AsrInputStatus {


    public void initBusiness();

    /**
     * 设置VIP语音配置接口.
     *
     * @param vipinterface 配置接口
     */
    public void setVipSpeechConfig(IVipSpeechConfig vipinterface);

}
