/*
 * Contract for VIP speech state: whether it is enabled and whether the user is VIP or paying, the
 * remaining trial count, whether the survey, guides and superscript should show, and setters that
 * turn these off or record times.
 */
package com.iflytek.inputmethod.speech.api.interfaces;

/**
 * VIP语音配置接口类.
 *
 */
public interface IVipSpeechConfig {

    public boolean isVipSpeechEnable();

    public int getTryLeftTime();

    public void setVipSpeechConfigOpen();

    public void setVipSpeechEnableTime(long time);

    public boolean isShowSurvey();

    public void disableSurvey();

    public boolean isShowVipSpeechEnableGuide();

    public void setVipSpeechGuideCloseTime(long time);
    public boolean isShowVipSpeechPayGuide();

    public boolean isVipSpeechUser();

    public void disableVipSpeech();

    /** 是否付费用户. */
    public void setPay(boolean bPay);

    public boolean isShowVipSpeechSuperscript();

    public void setShowVipSpeechSuperscript(boolean flag);
}
