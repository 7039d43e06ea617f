/*
 * A SpeechLog subclass that adds no fields of its own. Its CREATOR delegates to an outside
 * creator, and the Parcel constructor leaves all unparcelling to SpeechLog.
 */
package com.iflytek.inputmethod.depend.datacollect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.VoiceMonitorLogCreator;

/**
 * 语音监控日志，与 SpeechLog 同样的会话信息，经监控日志通道上报
 */
public class VoiceMonitorLog extends SpeechLog {

    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<VoiceMonitorLog> CREATOR = new VoiceMonitorLogCreator();

    public VoiceMonitorLog() {
    }

    public VoiceMonitorLog(Parcel source) {
        super(source);
    }
}
