/*
 * Accepts log and statistics calls through the IRemoteLogServiceBinder AIDL interface and relays
 * them to the LogCollectorListener set by setRealize. Every AIDL method reaches a listener method
 * with a different name, so check the mapping before renaming either side. setRealize must come
 * first, or calls throw NullPointerException.
 */
package com.iflytek.inputmethod.assist;

import android.os.RemoteException;

import app.LogCollectorListener;

import com.iflytek.inputmethod.depend.assistapp.IRemoteLogServiceBinder;

import java.util.Map;

class LogServerBinder extends IRemoteLogServiceBinder.Stub {

    private LogCollectorListener mLogServerImpl;

    public void setRealize(LogCollectorListener realize) {
        mLogServerImpl = realize;
    }

    @Override
    public void collectLog(String app, String level, String cmd, Map jsonData) throws RemoteException {
        // The raw Map is forwarded without type checks. collectLog reaches collectEventMap, and
        // collectBatchStatLog likewise reaches collectStatsMap.
        mLogServerImpl.collectEventMap(app, level, cmd, jsonData);
    }

    @Override
    public void collectJsonLog(String app, String level, String cmd, String jsonData) throws RemoteException {
        mLogServerImpl.collectLogEvent(app, level, cmd, jsonData);
    }

    @Override
    public void collectStatLog(String app, String level, String cmd, int count) throws RemoteException {
        mLogServerImpl.collectStatsValueByName(app, level, cmd, count);
    }

    @Override
    public void collectBatchStatLog(String app, String level, Map jsonData) throws RemoteException {
        mLogServerImpl.collectStatsMap(app, level, jsonData);
    }

    @Override
    public void collectBinLog(String app, String level, String filePath) throws RemoteException {
        mLogServerImpl.collectBinLog(app, level, filePath);
    }

    @Override
    public void execLogCmd(int id, String pkgName) throws RemoteException {
        // execLogCmd maps to onCommand, with the id and package name in the same order.
        mLogServerImpl.onCommand(id, pkgName);
    }
}
