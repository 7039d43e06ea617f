package com.iflytek.inputmethod.depend.assistapp;

import android.os.IInterface;
import android.os.RemoteException;

import com.iflytek.inputmethod.depend.datacollect.entity.AsrUseLog;
import com.iflytek.inputmethod.depend.datacollect.entity.ErrorLog;
import com.iflytek.inputmethod.depend.datacollect.entity.SpeechLog;

import java.util.Map;

/**
 * The logging calls below return nothing. Each one blocks only until the remote side has received
 * it and finished its method.
 */
public interface IBizLogBinder extends IInterface {

    void collectCrashLog() throws RemoteException;

    /**
     * errorLog is null when the caller sent no object, because the stub passes null for a zero
     * presence flag.
     */
    void collectErrorLog(ErrorLog errorLog, boolean enforce) throws RemoteException;

    void collectJsonArrayLogList(String tag, String opCode, String jsonArray) throws RemoteException;

    void collectLongLog(int logType, String opCode, long value) throws RemoteException;

    void collectLongLogScene(int logType, String tag, String opCode, long value) throws RemoteException;

    void collectMapLog(int logType, Map map) throws RemoteException;

    void collectMapLogScene(int logType, String tag, Map map) throws RemoteException;

    void collectPluginCrashLog(String packageName) throws RemoteException;

    /**
     * speechLog, like asrUseLog in collectUseLog, arrives null when the caller sent none.
     */
    void collectSpeechLog(int logType, SpeechLog speechLog) throws RemoteException;

    void collectUseLog(int logType, AsrUseLog asrUseLog) throws RemoteException;

    void saveLog() throws RemoteException;

    void startInputView() throws RemoteException;

    void startSettingApp() throws RemoteException;

    void switchInputmethod() throws RemoteException;

    void uploadErrorLog(String opCode) throws RemoteException;

    void uploadLogByAsr() throws RemoteException;

    void uploadLogByType(int logType) throws RemoteException;
}
