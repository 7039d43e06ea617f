/*
 * Contract for recording monitoring logs, with one method each for interface monitor, voice
 * monitor and voice-use speech logs.
 */
package com.iflytek.inputmethod.depend.datacollect;

import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.depend.datacollect.entity.VoiceMonitorLog;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

public interface MonitorLogger {

    void collectInterfaceMonitorLog(InterfaceMonitorLog log);

    void collectVoiceMonitorLog(VoiceMonitorLog log);

    void collectVoiceUseLog(SpeechLog log);
}
