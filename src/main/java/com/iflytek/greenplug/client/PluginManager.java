/*
 * One instance per process connects it to PluginManagerService and turns each plugin operation
 * (install, delete, start, stop, queries) into a call on the bound IPluginManager, with failures
 * mapped to TASK_RESULT codes. init stores the context and config and may bind; the connection
 * callback publishes the service under mLock and wakes callers waiting in service(). Each
 * operation first gets the service through service(), which waits up to ten seconds off the main
 * thread, then calls it and turns a RemoteException into ERROR or an empty result. uninit tells
 * the service, unbinds and clears the reference.
 */
package com.iflytek.greenplug.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.iflytek.greenplug.common.GPCommon;
import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.server.service.PluginManagerService;
import com.iflytek.greenplug.server.service.aidl.IPluginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The client side of GreenPlug in every process: binds PluginManagerService and forwards the
 * GreenPlug calls to its IPluginManager. A call made before the service is bound waits for it
 * (not on the main thread, where it fails at once).
 */
public class PluginManager {

    private static final String TAG = "GPPluginManager";
    private static final long CONNECT_TIMEOUT_MILLIS = 10000;
    /**
     * Created lazily by getInstance; init must run before bindServer, which reads mContext and
     * mConfig, and without a bind service() returns at once.
     */
    private static PluginManager sInstance;

    /**
     * Guards mService and is the monitor on which service() waits and onConnected notifies.
     */
    private final Object mLock = new Object();
    private Context mContext;
    private GPConfig mConfig;
    private GPListener mListener;
    /**
     * Null until the connection arrives, and again after a disconnect or uninit.
     */
    private IPluginManager mService;
    /**
     * Result of bindService; service() only waits while this is true.
     */
    private boolean mBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            onConnected(IPluginManager.Stub.asInterface(binder));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so later calls wait again for a reconnect, or time out, instead of using a
            // dead binder.
            synchronized (mLock) {
                mService = null;
            }
            DebugLog.w(TAG, "plugin manager service disconnected");
        }
    };

    public static synchronized PluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new PluginManager();
        }
        return sInstance;
    }

    private PluginManager() {
    }

    /**
     * bindServer: bind the plugin manager service now (the listener hears when it is ready).
     */
    public void init(Context context, GPConfig config, GPListener listener, boolean bindServer) {
        // The application context is kept when there is one, so the binding is not tied to an
        // activity passed in.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A null config becomes a default one, so bindServer can read it without null checks.
        mConfig = config != null ? config : new GPConfig();
        mListener = listener;
        if (bindServer) {
            bindServer();
        }
    }

    private void bindServer() {
        Intent intent = new Intent(mContext, PluginManagerService.class);
        if (mConfig.getPackageAutostartBlackList() != null) {
            intent.putStringArrayListExtra("com.iflytek.greenplug.PackageAutostartBlackList", mConfig.getPackageAutostartBlackList());
        }
        if (mConfig.getPackageBlackList() != null) {
            intent.putStringArrayListExtra("com.iflytek.greenplug.PackageBlackList", mConfig.getPackageBlackList());
        }
        intent.putExtra("com.iflytek.greenplug.ShowInRecents", mConfig.isShowInRecents());
        intent.putExtra("com.iflytek.greenplug.ShowInHistory", mConfig.isShowInHistory());
        // A false result means no connection will come; mBound stays false and service() then
        // returns null at once.
        mBound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        DebugLog.i(TAG, "bind plugin manager service: " + mBound);
    }

    final void onConnected(IPluginManager service) {
        synchronized (mLock) {
            mService = service;
            // Wakes every thread blocked in service() so each picks up the new binder.
            mLock.notifyAll();
        }
        DebugLog.i(TAG, "plugin manager service connected");
        if (mListener != null) {
            mListener.onInitSuccess();
        }
    }

    public void uninit() {
        // Read without the lock: when no service is connected the remote uninit is skipped, but
        // the unbind still runs.
        IPluginManager service = mService;
        if (service != null) {
            try {
                service.uninit();
            } catch (RemoteException e) {
                DebugLog.e(TAG, "uninit error", e);
            }
        }
        if (mBound && mContext != null) {
            mContext.unbindService(mConnection);
            mBound = false;
        }
        synchronized (mLock) {
            mService = null;
        }
    }

    /**
     * The bound service, waiting for it off the main thread; null when there is none.
     */
    private IPluginManager service() {
        synchronized (mLock) {
            // Returns at once when already connected, on the main thread, where it must not block,
            // or when no bind was made, since no connection would then arrive.
            if (mService != null || Looper.myLooper() == Looper.getMainLooper() || !mBound) {
                return mService;
            }
            long end = System.currentTimeMillis() + CONNECT_TIMEOUT_MILLIS;
            // Looped because wait can return early, through notifyAll or spuriously; each pass
            // waits only for the time left. Example: woken after 3000 ms with mService still null,
            // the next wait is about 7000 ms.
            while (mService == null && System.currentTimeMillis() < end) {
                try {
                    // At least 1 ms, because wait(0) would wait with no limit.
                    mLock.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops waiting, returning whatever mService
                    // holds.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return mService;
        }
    }

    private int noServiceCode() {
        // The main thread gets ERROR_CALL_IN_MAINTHREAD (-8); any other thread gets ERROR_TIMEOUT
        // (-7), also when no bind was made.
        return Looper.myLooper() == Looper.getMainLooper()
                ? GPCommon.TASK_RESULT.ERROR_CALL_IN_MAINTHREAD.CODE() : GPCommon.TASK_RESULT.ERROR_TIMEOUT.CODE();
    }

    public int installPackage(String packageSourcePath) {
        IPluginManager service = service();
        if (service == null) {
            return noServiceCode();
        }
        try {
            return service.installPackage(packageSourcePath);
        } catch (RemoteException e) {
            DebugLog.e(TAG, "installPackage error", e);
            return GPCommon.TASK_RESULT.ERROR.CODE();
        }
    }

    public void installPackageAsync(final String packageSourcePath, final GPTaskListener listener) {
        runAsync(GPTask.TASK_TYPE.INSTALL_PACKAGE, packageSourcePath, listener);
    }

    public int deletePackage(String packageName) {
        IPluginManager service = service();
        if (service == null) {
            return noServiceCode();
        }
        try {
            return service.deletePackage(packageName);
        } catch (RemoteException e) {
            DebugLog.e(TAG, "deletePackage error", e);
            return GPCommon.TASK_RESULT.ERROR.CODE();
        }
    }

    public void deletePackageAsync(final String packageName, final GPTaskListener listener) {
        runAsync(GPTask.TASK_TYPE.DELETE_PACKAGE, packageName, listener);
    }

    private void runAsync(final GPTask.TASK_TYPE type, final String param, final GPTaskListener listener) {
        new Thread("GreenPlug-" + type) {
            @Override
            public void run() {
                // Any type other than INSTALL_PACKAGE runs deletePackage; the call blocks this new
                // thread, not the caller, and may wait for the service.
                int code = type == GPTask.TASK_TYPE.INSTALL_PACKAGE ? installPackage(param) : deletePackage(param);
                GPTask task = new GPTask(type, new Object[] {param});
                task.setTaskResult(code);
                if (listener != null) {
                    // The listener runs on this worker thread, not on the caller's thread.
                    listener.onTaskFinish(task);
                }
            }
        }.start();
    }

    /**
     * Starts the plugin's launcher activity.
     */
    public int startPackage(String packageName) {
        IPluginManager service = service();
        if (service == null) {
            return noServiceCode();
        }
        try {
            Intent intent = service.getLaunchIntentForPackage(packageName);
            // A plugin with no launch intent reports ERROR_NO_SUCH_PLUGIN (-6) rather than a
            // generic error.
            if (intent == null) {
                return GPCommon.TASK_RESULT.ERROR_NO_SUCH_PLUGIN.CODE();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return service.startActivity(intent);
        } catch (RemoteException e) {
            DebugLog.e(TAG, "startPackage error", e);
            return GPCommon.TASK_RESULT.ERROR.CODE();
        }
    }

    public int startActivity(Intent intent) {
        IPluginManager service = service();
        if (service == null) {
            return noServiceCode();
        }
        try {
            return service.startActivity(intent);
        } catch (RemoteException e) {
            DebugLog.e(TAG, "startActivity error", e);
            return GPCommon.TASK_RESULT.ERROR.CODE();
        }
    }

    public int startService(Intent intent) {
        IPluginManager service = service();
        if (service == null) {
            return noServiceCode();
        }
        try {
            return service.startService(intent);
        } catch (RemoteException e) {
            DebugLog.e(TAG, "startService error", e);
            return GPCommon.TASK_RESULT.ERROR.CODE();
        }
    }

    public int forceStopPackage(String packageName) {
        IPluginManager service = service();
        if (service == null) {
            return noServiceCode();
        }
        try {
            // The service's boolean becomes SUCCESS (0) or ERROR (-1).
            return service.forceStopPackage(packageName)
                    ? GPCommon.TASK_RESULT.SUCCESS.CODE() : GPCommon.TASK_RESULT.ERROR.CODE();
        } catch (RemoteException e) {
            DebugLog.e(TAG, "forceStopPackage error", e);
            return GPCommon.TASK_RESULT.ERROR.CODE();
        }
    }

    public boolean isPluginRunning(String packageName) {
        IPluginManager service = service();
        try {
            // With no service this returns false, the same answer as for a plugin that is not
            // running.
            return service != null && service.isPluginRunning(packageName);
        } catch (RemoteException e) {
            DebugLog.e(TAG, "isPluginRunning error", e);
            return false;
        }
    }

    public PackageInfo getPackageInfo(String packageName, int flags) {
        IPluginManager service = service();
        try {
            return service == null ? null : service.getPackageInfo(packageName, flags);
        } catch (RemoteException e) {
            DebugLog.e(TAG, "getPackageInfo error", e);
            return null;
        }
    }

    public List<PackageInfo> getAllPackageInfos(Context context, int flags) {
        IPluginManager service = service();
        try {
            List<PackageInfo> infos = service == null ? null : service.getAllPackageInfos(flags);
            // Never returns null: no service, a null reply or a RemoteException all give an empty
            // list.
            return infos == null ? new ArrayList<PackageInfo>() : infos;
        } catch (RemoteException e) {
            DebugLog.e(TAG, "getAllPackageInfos error", e);
            return new ArrayList<PackageInfo>();
        }
    }

    public boolean isConnected() {
        // Reads mService without waiting, so it only tells whether the connection has already
        // arrived.
        return mService != null;
    }
}
