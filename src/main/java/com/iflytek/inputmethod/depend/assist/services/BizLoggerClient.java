package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.IBizLogBinder;
import com.iflytek.inputmethod.depend.datacollect.BizLogger;
import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.BaseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;

import java.util.Map;

/**
 * The business logger of the assist process reached through its binder. A call that fails
 * because the other process is gone is dropped.
 */
class BizLoggerClient implements BizLogger {

    private final IBizLogBinder mBinder;

    BizLoggerClient(IBizLogBinder binder) {
        mBinder = binder;
    }

    @Override
    public void uploadErrorLog(String opCode) {
        try {
            mBinder.uploadErrorLog(opCode);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void uploadLogByAsr() {
        try {
            mBinder.uploadLogByAsr();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void uploadLogByType(int type) {
        try {
            mBinder.uploadLogByType(type);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectCrashLog() {
        try {
            mBinder.collectCrashLog();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectCrashLog(String packageName) {
        try {
            mBinder.collectPluginCrashLog(packageName);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int logType, String opCode, long value) {
        try {
            mBinder.collectLongLog(logType, opCode, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int logType, String tag, String opCode, long value) {
        try {
            mBinder.collectLongLogScene(logType, tag, opCode, value);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int logType, Map<String, String> map) {
        try {
            mBinder.collectMapLog(logType, map);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectJsonArrayLogList(String tag, String opCode, String jsonArray) {
        try {
            mBinder.collectJsonArrayLogList(tag, opCode, jsonArray);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int logType, String tag, Map<String, String> map) {
        try {
            mBinder.collectMapLogScene(logType, tag, map);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int logType, AsrUseLog useLog) {
        try {
            mBinder.collectUseLog(logType, useLog);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int logType, SpeechLog speechLog) {
        try {
            mBinder.collectSpeechLog(logType, speechLog);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void collectLog(int flag, ErrorLog errorLog) {
        try {
            mBinder.collectErrorLog(errorLog, flag != 0);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void startInputView() {
        try {
            mBinder.startInputView();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void startSettingApp() {
        try {
            mBinder.startSettingApp();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void switchInputmethod() {
        try {
            mBinder.switchInputmethod();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void saveLog() {
        try {
            mBinder.saveLog();
        } catch (RemoteException e) {
        }
    }

    /**
     * A log of another kind: error, speech and use logs go by their kind; others cannot cross
     * the binder and are dropped.
     */
    @Override
    public void collectLog(int logType, BaseLog log) {
        if (log instanceof ErrorLog) {
            collectLog(logType, (ErrorLog) log);
        } else if (log instanceof SpeechLog) {
            collectLog(logType, (SpeechLog) log);
        } else if (log instanceof AsrUseLog) {
            collectLog(logType, (AsrUseLog) log);
        }
    }
}
