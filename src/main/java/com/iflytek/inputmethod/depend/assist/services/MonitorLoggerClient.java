package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IMonitorLogBinder;
import com.iflytek.inputmethod.depend.datacollect.MonitorLogger;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;
import com.iflytek.inputmethod.depend.datacollect.entity.VoiceMonitorLog;
import com.iflytek.statssdk.entity.InterfaceMonitorLog;

/**
 * The monitor logger of the assist process reached through its binder.
 * A call that fails because the other process is gone answers the default value.
 */
class MonitorLoggerClient implements MonitorLogger {

    private final IMonitorLogBinder mBinder;

    MonitorLoggerClient(IMonitorLogBinder binder) {
        mBinder = binder;
    }

    @Override
    public void collectInterfaceMonitorLog(InterfaceMonitorLog log) {
        try {
            mBinder.collectInterfaceMonitorLog(log);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectVoiceMonitorLog(VoiceMonitorLog log) {
        try {
            mBinder.collectVoiceMonitorLog(log);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectVoiceUseLog(SpeechLog log) {
        try {
            mBinder.collectVoiceUseLog(log);
        } catch (RemoteException e) {
        }
    }
}
