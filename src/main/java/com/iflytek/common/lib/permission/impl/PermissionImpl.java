/*
 * Fills a cache of Permission entries, one per security app, from the server in two steps. update
 * and handlePermissionApps post message 2 to the handler made on the creating thread. The app list
 * arrives in onPermissionAppCallback, whose apps are parked in mPendingApps by id while their
 * settings are asked for. onPermissionConfigCallback then groups the settings by app id and stores
 * each group with its parked app. mRequestId holds the id of the settings request in flight and
 * goes back to 0 when the list comes back empty or the settings arrive.
 */
package com.iflytek.common.lib.permission.impl;

import android.content.Context;
import android.os.Looper;

import app.PermissionBizHelper;
import app.PermissionCache;
import app.PermissionCallback;
import app.PermissionHandler;
import app.PermissionInitTask;
import app.PermissionRunConfig;

import com.iflytek.common.lib.permission.IPermissionControl;
import com.iflytek.common.lib.permission.OnInitCallback;
import com.iflytek.common.lib.permission.data.Permission;
import com.iflytek.common.lib.permission.data.PermissionInfo;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.blc.entity.BasicInfo;
import com.iflytek.inputmethod.blc.entity.PermissionApp;
import com.iflytek.inputmethod.blc.entity.PermissionConfig;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The permission guide: the security apps found on the phone and how each treats this
 * app's permissions, kept in a database and refreshed from the server (apps first, then
 * their settings). Message 1: loaded; 2: refresh from the server; 3: an app changed.
 */
public class PermissionImpl implements IPermissionControl, PermissionCallback {

    private static final String TAG = "PermissionImpl";

    public final Object mLock = new Object();
    public volatile boolean mInitFlag;
    public long mRequestId;
    public PermissionBizHelper mBizHelper;
    public PermissionCache mPermissionCache;

    private final Context mContext;
    private final PermissionHandler mHandler;
    private final Map<String, String> mParams = new HashMap<String, String>();
    /**
     * Every access synchronizes on the map itself; an entry leaves only when settings for its id
     * are stored.
     */
    private final Map<String, PermissionApp> mPendingApps = new HashMap<String, PermissionApp>();
    private PermissionRunConfig mRunConfig;
    private boolean mLogging;

    public PermissionImpl(Context context, AssistProcessService assistService) {
        mContext = context;
        mPermissionCache = new PermissionCache(context);
        mBizHelper = new PermissionBizHelper(context, assistService);
        // The cache and helper are already made when this throws; the handler is created only once
        // the thread is known to have a looper.
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("PermissionImpl must be made on a thread with a looper");
        }
        mHandler = new PermissionHandler(this, null);
    }

    /**
     * For example, handleAppChange(1, "pkg") posts what=3 with arg1=1 and obj="pkg".
     */
    public void sendPermissionMessage(int what, int arg, Object obj) {
        mHandler.obtainMessage(what, arg, 0, obj).sendToTarget();
    }

    @Override
    public void init(OnInitCallback callback) {
        AsyncExecutor.execute(new PermissionInitTask(this, callback));
    }

    @Override
    public void destory() {
        // Drops every message still queued for the handler, so a pending refresh or app change is
        // not handled.
        mHandler.removeCallbacksAndMessages(null);
        mInitFlag = false;
    }

    @Override
    public List<Permission> getAllPermissions() {
        return mPermissionCache.getAllPermissions();
    }

    @Override
    public List<Permission> getPermissions(String type) {
        return mPermissionCache.getPermissionsByKey(type);
    }

    @Override
    public void setLogging(boolean open) {
        mLogging = open;
    }

    @Override
    public void update() {
        sendPermissionMessage(2, 0, null);
    }

    @Override
    public void setParams(String key, String value) {
        mParams.put(key, value);
    }

    /** The server says the list of security apps changed: it is asked for again. */
    @Override
    public void handlePermissionApps(int type, BasicInfo basic, long time, int callback) {
        if (mLogging || Logging.isDebugLogging()) {
            Logging.i(TAG, "handlePermissionApps type = " + type + ", time = " + time);
        }
        // The arguments are only logged; the refresh is the same as update.
        update();
    }

    @Override
    public void handleAppChange(int type, String name) {
        sendPermissionMessage(3, type, name);
    }

    @Override
    public void setAssistProcessService(AssistProcessService assistProcessService) {
        mBizHelper.setProcessService(assistProcessService);
    }

    @Override
    public void setRunConfig(PermissionRunConfig permissionRunConfig) {
        mRunConfig = permissionRunConfig;
    }

    /** The security apps came: their settings are asked for. */
    @Override
    public void onPermissionAppCallback(int resultCode, List<PermissionApp> apps) {
        // A null or empty list ends the round without asking for settings and leaves apps already
        // pending untouched.
        if (apps == null || apps.isEmpty()) {
            mRequestId = 0;
            return;
        }
        List<String> ids = new ArrayList<String>();
        synchronized (mPendingApps) {
            for (PermissionApp app : apps) {
                // Apps without an id are skipped, since the id is both the map key and what is
                // asked for; a repeated id replaces the earlier app.
                if (app != null && app.getAppId() != null) {
                    mPendingApps.put(app.getAppId(), app);
                    ids.add(app.getAppId());
                }
            }
        }
        mRequestId = mBizHelper.requestPermissionConfigs(ids, this);
    }

    /** The settings came: one entry per security app is stored. */
    @Override
    public void onPermissionConfigCallback(int resultCode, List<PermissionConfig> configs) {
        // Cleared first, so a null settings list also ends the round.
        mRequestId = 0;
        if (configs == null) {
            return;
        }
        Map<String, PermissionInfo> infos = new HashMap<String, PermissionInfo>();
        for (PermissionConfig config : configs) {
            if (config == null || config.getAppId() == null) {
                continue;
            }
            // Settings (a, record), (a, camera) and (b, record) give two PermissionInfo objects:
            // one for a with two names and one for b with one.
            PermissionInfo info = infos.get(config.getAppId());
            if (info == null) {
                info = new PermissionInfo();
                infos.put(config.getAppId(), info);
            }
            info.put(config.getPermissionName(), config.getType(), config.getGuideComponent(), config.getGuideTip());
        }
        synchronized (mPendingApps) {
            for (Map.Entry<String, PermissionInfo> e : infos.entrySet()) {
                // Only settings whose app is still pending are stored; settings for an unknown id
                // are dropped, and an app that got no settings stays pending.
                PermissionApp app = mPendingApps.remove(e.getKey());
                if (app != null) {
                    mPermissionCache.addPermissionCache(new Permission(app, e.getValue()));
                }
            }
        }
    }
}
