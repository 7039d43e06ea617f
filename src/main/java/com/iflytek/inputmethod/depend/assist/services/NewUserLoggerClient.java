package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import com.iflytek.inputmethod.depend.assistapp.INewUserLogBinder;
import com.iflytek.inputmethod.depend.datacollect.NewUserLogger;

import java.util.Map;

/**
 * The new-user logger of the assist process reached through its binder.
 * A call that fails because the other process is gone answers the default value.
 */
class NewUserLoggerClient implements NewUserLogger {

    private final INewUserLogBinder mBinder;

    NewUserLoggerClient(INewUserLogBinder binder) {
        mBinder = binder;
    }

    @Override
    public void collectNewUserLog(Map<String, String> extras, boolean isForce) {
        try {
            mBinder.collectNewUserLog(extras, isForce);
        } catch (RemoteException e) {
        }
    }

    @Override
    public boolean isCollectNewUserLog() {
        try {
            return mBinder.isCollectNewUserLog();
        } catch (RemoteException e) {
            return false;
        }
    }
}
