package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.speech.api.entity.AsrResult;
import com.iflytek.inputmethod.speech.api.entity.SmsResult;

/**
 * 语音识别回调listener.
 *
 */
public interface AsrInputListenner {
    /**
     * MSC引擎返回语音识别状态回调.
     *
     * @param AsrResult 语音识别结果
     */
    public void onAsrResult(AsrResult AsrResult);

    /**
     * MSC语义应用（带灰色结果）返回灰色词回调.
     *
     * @param smsResult 长语音识别结果
     */
    public void onGrayResult(SmsResult smsResult);

    /**
     * MSC语义应用显示灰色词错误回调.
     *
     * @param errcode 公共库错误码
     */
    public void onGrayError(int errcode);

    /**
     * 语音识别会话关闭回调.
     *
     * @param sessionID 会话id
     */
    public void onSessionEnd(String sessionID);

    /**
     * long mode识别结果在识别正常结束时回调.
     *
     * @param smsResult 长语音识别结果
     */
    public void onSmsResult(SmsResult smsResult);

    /**
     * 语音对应录音接口回调音量变化.
     *
     * @param volume 音量
     */
    public void onVolumeChanged(int volume);

    /**
     * 用户取消语音识别回调.
     */
    public void onSpeechCancel();

    /**
     * 语音识别错误回调.
     *
     * @param errorcode 公共库错误码
     */
    public void onError(int errorcode);

    /**
     * 语音结束.
     *
     * @param isCountDownTooLess 是否超时
     */
    public void onSpeechEnd(boolean isCountDownTooLess);

    /**
     * MSC引擎返回暂停回调.
     */
    public void onSpeechPause();

    /**
     * MSC引擎返回重新开始回调.
     */
    public void onSpeechRestart();

    /**
     * 执行录音器关闭回调.
     */
    public void onRecorderClosed();

    /**
     * 开始录音事件回调.
     */
    public void onStartRecord();

    /**
     * 震动回调.
     */
    public void doVibrate();

    /**
     * MSC引擎识别超时回调.
     */
    public void onMscMaybeTimeOut();


}
