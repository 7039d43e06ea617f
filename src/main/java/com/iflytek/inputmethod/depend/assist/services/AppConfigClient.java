/*
 * Turns each AppconfigAidl call into the same call on IAppConfigBinder and catches only
 * RemoteException. A failed call answers null for text and lists, 0 for numbers and false for the
 * background flag, and a failed setter is dropped. AppConfig reads those defaults as no answer: a
 * null host list, UUID or caller makes it use its own values. Any other exception from the binder
 * reaches the caller.
 */
package com.iflytek.inputmethod.depend.assist.services;

import android.os.RemoteException;

import app.AppConfigBinderProxy;
import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;
import com.iflytek.inputmethod.depend.assistapp.IAppConfigBinder;
import java.util.List;

/**
 * The app config of the assist process reached through its app-config binder.
 * A call that fails because the other process is gone answers the default value.
 */
class AppConfigClient implements AppconfigAidl {

    /**
     * This field is never null-checked, so the constructor needs a non-null binder.
     * AssistProcessService.Wrapper checks for null before building this client.
     */
    private final IAppConfigBinder mBinder;

    AppConfigClient(IAppConfigBinder binder) {
        mBinder = binder;
    }

    @Override
    public String getApnType() {
        try {
            return mBinder.getApnType();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getVersion() {
        try {
            return mBinder.getVersion();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getAllApnType() {
        try {
            return mBinder.getAllApnType();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public int getNetSubType() {
        try {
            return mBinder.getNetSubType();
        } catch (RemoteException e) {
            // A failed call gives 0, the same value as a real answer of 0.
            return 0;
        }
    }

    @Override
    public String getNetSubName() {
        try {
            return mBinder.getNetSubName();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public int getVersionCode() {
        try {
            return mBinder.getVersionCode();
        } catch (RemoteException e) {
            // As with getNetSubType, a failed call and a version code of 0 look alike.
            return 0;
        }
    }

    @Override
    public String getIMSI() {
        try {
            return mBinder.getIMSI();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getIMEI() {
        try {
            return mBinder.getIMEI();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getUid() {
        try {
            return mBinder.getUid();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getUserAgent() {
        try {
            return mBinder.getUserAgent();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getUUid() {
        try {
            return mBinder.getUUid();
        } catch (RemoteException e) {
            // Null here lets AppConfig.getUUid fall back to the UUID set in its own process.
            return null;
        }
    }

    @Override
    public String getCaller() {
        try {
            return mBinder.getCaller();
        } catch (RemoteException e) {
            // Null here lets AppConfig.getCaller fall back to its local caller.
            return null;
        }
    }

    @Override
    public String getSid() {
        try {
            return mBinder.getSid();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public List<ServerHostInfo> getIpLists() {
        try {
            return mBinder.getIpLists();
        } catch (RemoteException e) {
            // Returns null rather than an empty list, so AppConfig.getIpLists falls back to its
            // locally added hosts.
            return null;
        }
    }

    @Override
    public String getLoginSid() {
        try {
            return mBinder.getLoginSid();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getChannelId() {
        try {
            return mBinder.getChannelId();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getUserName() {
        try {
            return mBinder.getUserName();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getUserId() {
        try {
            return mBinder.getUserId();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public String getSymResolution() {
        try {
            return mBinder.getSymResolution();
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public boolean isBlcBackground() {
        try {
            return mBinder.isBlcBackground();
        } catch (RemoteException e) {
            // A failed call reads as not in the background.
            return false;
        }
    }

    @Override
    public void setBlcBackground(boolean isBackground) {
        try {
            // The caller is not told when the set fails; the setDebugLogging call below behaves
            // the same way.
            mBinder.setBlcBackground(isBackground);
        } catch (RemoteException e) {
        }
    }

    @Override
    public void setDebugLogging(boolean enable) {
        try {
            mBinder.setDebugLogging(enable);
        } catch (RemoteException e) {
        }
    }
}
