/*
 * Answers IAppConfig in a process other than the assist process by taking each fact from one of
 * two sources. Device and version facts come from the shared AppEnvironment. Account, channel,
 * session and host facts come from the AppconfigAidl, which may be null or be replaced later by
 * setAppconfigAidl. Server hosts, UUID and caller fall back to values held here when the aidl
 * gives nothing. The host list is locked on itself for every read and write.
 */
package com.iflytek.inputmethod.depend.assist.appconfig;

import android.content.Context;

import com.iflytek.inputmethod.blc.entity.ServerHostInfo;
import com.iflytek.inputmethod.depend.assist.appconfig.interfaces.AppconfigAidl;

import java.util.ArrayList;
import java.util.List;

/**
 * IAppConfig of a process outside the assist process: the facts the assist process keeps
 * (identities, account, channel, server hosts) come from its AppconfigAidl, the device facts
 * from this process. Without an AppconfigAidl the assist-side facts are null.
 */
public class AppConfig implements IAppConfig {

    private final Context mContext;
    /**
     * The process-wide instance, so the context of its first creator decides which app's version
     * and paths are read.
     */
    private final AppEnvironment mEnvironment;
    /**
     * Not final, because setAppconfigAidl can replace it. Every read checks it for null, and
     * without it the assist-side facts answer null or false.
     */
    private AppconfigAidl mAidl;
    /**
     * Hosts added in this process; getIpLists returns them only when the aidl answers no list.
     */
    private final List<ServerHostInfo> mLocalHosts = new ArrayList<ServerHostInfo>();
    /**
     * Local fallbacks that getUUid and getCaller use when the aidl has no value.
     */
    private String mLocalUuid;
    private String mLocalCaller;

    public AppConfig(Context context, AppconfigAidl aidl) {
        mContext = context;
        mEnvironment = AppEnvironment.getInstance(context);
        mAidl = aidl;
    }

    public void setAppconfigAidl(AppconfigAidl aidl) {
        mAidl = aidl;
    }

    @Override
    public String getState() {
        return mEnvironment.getState();
    }

    @Override
    public boolean isBlcBackground() {
        // False both when no aidl is set and when the assist side says false.
        return mAidl != null && mAidl.isBlcBackground();
    }

    @Override
    public void setBlcBackground(boolean background) {
        if (mAidl != null) {
            mAidl.setBlcBackground(background);
        }
    }

    @Override
    public void setDebugLogging(boolean enable) {
        if (mAidl != null) {
            mAidl.setDebugLogging(enable);
        }
    }

    /**
     * The assist process's hosts, or those added here while it is not reachable.
     */
    @Override
    public List<ServerHostInfo> getIpLists() {
        // A null list (no aidl, or its call gave none) gives a copy of the local hosts taken under
        // the lock, so a caller can iterate it while hosts are added. A non-null list from the
        // aidl is returned as is, even when empty, and the local hosts are then not used.
        List<ServerHostInfo> hosts = mAidl == null ? null : mAidl.getIpLists();
        if (hosts == null) {
            synchronized (mLocalHosts) {
                return new ArrayList<ServerHostInfo>(mLocalHosts);
            }
        }
        return hosts;
    }

    @Override
    public String getNetSubName() {
        return mEnvironment.getNetSubName();
    }

    @Override
    public int getNetSubType() {
        return mEnvironment.getNetSubType();
    }

    @Override
    public String getApnType() {
        return mEnvironment.getApnType();
    }

    @Override
    public String getAllApnType() {
        return mEnvironment.getAllApnType();
    }

    @Override
    public String getVersion() {
        return mEnvironment.getVersionName();
    }

    @Override
    public int getVersionCode() {
        return mEnvironment.getVersionCode();
    }

    @Override
    public String getIMSI() {
        return mEnvironment.getIMSI();
    }

    @Override
    public String getIMEI() {
        return mEnvironment.getIMEI();
    }

    @Override
    public String getOSID() {
        return "android";
    }

    @Override
    public String getAid() {
        return "100IME";
    }

    @Override
    public String getUserAgent() {
        return mEnvironment.getUserAgent();
    }

    @Override
    public String getUid() {
        return mAidl == null ? null : mAidl.getUid();
    }

    /**
     * Kept in this process; the assist process's value wins when it has one.
     */
    @Override
    public void setUUid(String uuid) {
        mLocalUuid = uuid;
    }

    @Override
    public String getUUid() {
        String uuid = mAidl == null ? null : mAidl.getUUid();
        // A null or empty UUID from the aidl falls back to the one set here, so a locally set
        // value shows until the assist side has one.
        return uuid == null || uuid.isEmpty() ? mLocalUuid : uuid;
    }

    /**
     * Kept in this process; the assist process's value wins when it has one.
     */
    @Override
    public void setCaller(String caller) {
        mLocalCaller = caller;
    }

    @Override
    public String getCaller() {
        String caller = mAidl == null ? null : mAidl.getCaller();
        // Unlike getUUid, only null falls back here; an empty caller from the aidl is returned as
        // it is.
        return caller == null ? mLocalCaller : caller;
    }

    @Override
    public String getSid() {
        return mAidl == null ? null : mAidl.getSid();
    }

    @Override
    public String getLoginSid() {
        return mAidl == null ? null : mAidl.getLoginSid();
    }

    @Override
    public String getChannelId() {
        return mAidl == null ? null : mAidl.getChannelId();
    }

    @Override
    public String getPackagePath() {
        return mEnvironment.getPackagePath();
    }

    @Override
    public String getSymResolution() {
        return mEnvironment.getSymResolution();
    }

    @Override
    public String getUserName() {
        return mAidl == null ? null : mAidl.getUserName();
    }

    @Override
    public String getUserId() {
        return mAidl == null ? null : mAidl.getUserId();
    }

    @Override
    public String getMobileCellInfo() {
        com.iflytek.common.util.system.SimUtils.MobileCellInfo cell = mEnvironment.getMobileCell();
        // Without cell info this gives null, not an empty string.
        return cell == null ? null : cell.getString();
    }

    @Override
    public String getLocalMacAddress() {
        return mEnvironment.getLocalMacAddress();
    }

    @Override
    public String getCpuSerial() {
        return mEnvironment.getCpuSerial();
    }

    @Override
    public String getAndroidId() {
        return mEnvironment.getAndroidId();
    }

    /**
     * The bundle versions are known to the assist process only.
     */
    @Override
    public String getBundleInfo() {
        return null;
    }

    @Override
    public int getDensityDpi() {
        return mEnvironment.getDensityDpi();
    }

    @Override
    public void addServerHost(ServerHostInfo serverHost) {
        // Null hosts are dropped, so the local list never holds null.
        if (serverHost != null) {
            synchronized (mLocalHosts) {
                mLocalHosts.add(serverHost);
            }
        }
    }

    @Override
    public void clearServerHosts() {
        synchronized (mLocalHosts) {
            mLocalHosts.clear();
        }
    }

    @Override
    public String getOEMChannelId() {
        // The same value as getChannelId, read from the aidl, and null without it.
        return getChannelId();
    }

    /**
     * Package-private access to the context given to the constructor.
     */
    Context getContext() {
        return mContext;
    }
}
