/*
 * Holds the end of one speech session as final fields: the session id, an ent value, two end times
 * and a language type.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

/**
 * 一次语音会话的结束信息
 */
public class SpeechFinalInfo {

    /** 会话id */
    public final String ssid;
    public final String ent;
    public final long resultEndTime;
    public final long speechEndTime;
    public final int languageType;

    public SpeechFinalInfo(String ssid, String ent, long resultEndTime, long speechEndTime, int languageType) {
        this.ssid = ssid;
        this.ent = ent;
        this.resultEndTime = resultEndTime;
        this.speechEndTime = speechEndTime;
        this.languageType = languageType;
    }
}
