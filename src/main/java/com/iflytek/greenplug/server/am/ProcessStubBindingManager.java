/*
 * Holds a sorted, synchronized map from each stub process's ProcessBindingInfo to the
 * ComponentStubBindingManager that hands out that process's stub components. init starts one
 * StubBindingInitThread per stub process index. Every later lookup goes through entries(), which
 * waits up to five seconds for mHasLoadedOk and then copies the map so it can be walked without
 * holding its lock. The bind methods first tie the plugin process to a stub process through
 * bindProcess and then ask that process's manager for a stub. registerApplicationCallback records
 * a running stub's pid and uid, and onProcessDied and runProcessGC reset the entries of dead
 * processes.
 */
package com.iflytek.greenplug.server.am;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;

import app.ComponentStubBindingManager;
import app.ProcessBindingInfo;
import app.ProcessBindingInfoComparator;
import app.ProcessDeathCallbackList;
import app.StubBindingInitThread;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.server.service.aidl.IApplicationCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds plugin processes to the stub processes of the app (P2, P3, P6, P7): each plugin process
 * name gets one stub process, whose stub activities, services and receiver then stand in for the
 * plugin's components. Stub processes report themselves with registerApplicationCallback; when
 * one dies its binding is freed.
 */
public class ProcessStubBindingManager {

    private static final String TAG = "ProcessStubBindingManager";
    /**
     * Indexes passed to StubBindingInitThread; there are four, so init starts four threads.
     */
    private static final int[] STUB_PROCESS_INDEXES = {2, 3, 6, 7};
    /**
     * Upper bound of the wait in waitForLoad; after it, lookups go on with whatever the map holds,
     * which may be nothing.
     */
    private static final long LOAD_WAIT_MILLIS = 5000;
    private static ProcessStubBindingManager sInstance;

    /**
     * Keys are ordered by ProcessBindingInfoComparator, so bindProcess takes free stub processes
     * in that order. The synchronized wrapper guards single calls only, so iteration must hold the
     * map's lock, as entries() does.
     */
    public final Map<ProcessBindingInfo, ComponentStubBindingManager> mProcessStubBindingMap =
            Collections.synchronizedMap(new TreeMap<ProcessBindingInfo, ComponentStubBindingManager>(new ProcessBindingInfoComparator()));
    /**
     * waitForLoad waits on mLock while this is false, so waking waiters early needs a notify on
     * mLock after the flag is set.
     */
    public final AtomicBoolean mHasLoadedOk = new AtomicBoolean(false);
    public final Object mLock = new Object();

    private Context mContext;
    /**
     * Created at the end of init; until then registerApplicationCallback watches no callbacks.
     */
    private ProcessDeathCallbackList mCallbacks;

    /**
     * Lazily created under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized ProcessStubBindingManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessStubBindingManager();
        }
        return sInstance;
    }

    private ProcessStubBindingManager() {
    }

    /**
     * Reads the stub components of every stub process, one thread each.
     */
    public void init(Context context) {
        mContext = context;
        StubBindingInitThread last = null;
        for (int index : STUB_PROCESS_INDEXES) {
            // Each thread gets this manager and one index; only the last thread started is handed
            // to ProcessDeathCallbackList.
            last = new StubBindingInitThread(this, context, index);
            last.start();
        }
        mCallbacks = new ProcessDeathCallbackList(this, last);
    }

    private void waitForLoad() {
        synchronized (mLock) {
            long end = System.currentTimeMillis() + LOAD_WAIT_MILLIS;
            // The flag is rechecked after each wake, so a spurious wakeup or a notify before the
            // flag is set loops again until the deadline.
            while (!mHasLoadedOk.get() && System.currentTimeMillis() < end) {
                try {
                    // Math.max keeps the timeout at 1 ms or more, because wait(0) would wait with
                    // no limit.
                    mLock.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops waiting; the caller then goes on with
                    // the map as it is.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private List<Map.Entry<ProcessBindingInfo, ComponentStubBindingManager>> entries() {
        waitForLoad();
        // Copying under the map's lock gives a stable list, but keys and values are the same
        // objects as in the map, so changes made through them affect the live bindings.
        synchronized (mProcessStubBindingMap) {
            return new ArrayList<Map.Entry<ProcessBindingInfo, ComponentStubBindingManager>>(mProcessStubBindingMap.entrySet());
        }
    }

    /**
     * The stub process that runs the plugin process, binding a free one when it has none; null
     * when every stub process is taken by another plugin process.
     */
    private synchronized Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> bindProcess(String packageName, String pluginProcessName) {
        // The method is synchronized on the manager, so two concurrent callers can't both claim
        // the same free stub process.
        Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> free = null;
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            ProcessBindingInfo info = entry.getKey();
            // An existing binding of the same plugin process wins over any free entry, even one
            // seen earlier. The package joins that stub process, so a second plugin package
            // sharing a process name lands in the same stub process.
            if (pluginProcessName != null && pluginProcessName.equals(info.getPluginProcessName())) {
                addPackage(info, packageName);
                return entry;
            }
            // Only the first free stub process in comparator order is remembered.
            if (free == null && info.getPluginProcessName() == null) {
                free = entry;
            }
        }
        if (free != null) {
            // Binding consists of setting the plugin process name on the key. With a null
            // pluginProcessName the entry is returned but still looks free afterwards.
            free.getKey().setPluginProcessName(pluginProcessName);
            addPackage(free.getKey(), packageName);
            DebugLog.i(TAG, "bind " + pluginProcessName + " to " + free.getKey().getStubProcessName());
        } else {
            DebugLog.w(TAG, "no free stub process for " + pluginProcessName);
        }
        return free;
    }

    private static void addPackage(ProcessBindingInfo info, String packageName) {
        // Each package name is added at most once through this method.
        if (packageName != null && !info.getPackageNames().contains(packageName)) {
            info.getPackageNames().add(packageName);
        }
    }

    /**
     * Linear scan of the snapshot; a null name matches nothing.
     */
    private ComponentStubBindingManager managerOfPluginProcess(String pluginProcessName) {
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            if (pluginProcessName != null && pluginProcessName.equals(entry.getKey().getPluginProcessName())) {
                return entry.getValue();
            }
        }
        return null;
    }

    private ComponentStubBindingManager managerOfStubProcess(String stubProcessName) {
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            if (stubProcessName != null && stubProcessName.equals(entry.getKey().getStubProcessName())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public String bindStubActivity(ActivityInfo info) {
        Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry = bindProcess(info.packageName, info.processName);
        // null when every stub process is taken; otherwise the stub activity name comes from the
        // bound process's manager.
        return entry == null ? null : entry.getValue().bindStubActivity(info);
    }

    public String getBindingStubActivityName(ActivityInfo info) {
        // Only looks up and never binds, so a plugin process that has no stub process yet gives
        // null.
        ComponentStubBindingManager manager = managerOfPluginProcess(info.processName);
        return manager == null ? null : manager.getBindingStubActivityName(info);
    }

    public void unBindStubActivity(ActivityInfo info) {
        ComponentStubBindingManager manager = managerOfPluginProcess(info.processName);
        if (manager != null) {
            manager.unBindStubActivity(info);
        }
    }

    public ComponentName bindStubService(ServiceInfo info) {
        Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry = bindProcess(info.packageName, info.processName);
        return entry == null ? null : entry.getValue().bindStubService(info);
    }

    /**
     * The plugin service a stub service stands in for (the stub is looked up in its own process).
     */
    public ComponentName getBindingPluginServiceComponent(ServiceInfo stubInfo) {
        // stubInfo.processName is the stub's own process, so the lookup is by stub process name,
        // unlike the unbind methods.
        ComponentStubBindingManager manager = managerOfStubProcess(stubInfo.processName);
        return manager == null ? null : manager.getBindingPluginServiceComponent(stubInfo);
    }

    public void unBindStubService(ServiceInfo info) {
        ComponentStubBindingManager manager = managerOfPluginProcess(info.processName);
        if (manager != null) {
            manager.unBindStubService(info);
        }
    }

    public String bindStubReceiver(ActivityInfo info) {
        Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry = bindProcess(info.packageName, info.processName);
        // Each stub process has a single receiver name, so every receiver of a plugin process maps
        // to that one name.
        return entry == null ? null : entry.getValue().getStubReceiverName();
    }

    public List<String> getPackageNamesByPid(int pid) {
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            // The first entry with this pid wins.
            if (entry.getKey().getPid() == pid) {
                return entry.getKey().getPackageNames();
            }
        }
        return null;
    }

    public String getProcessNameByPid(int pid) {
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            if (entry.getKey().getPid() == pid) {
                return entry.getKey().getPluginProcessName();
            }
        }
        return null;
    }

    /**
     * A stub process that started reports itself: it is found by its process name, given its pid
     * and uid, and watched so its death frees the binding.
     */
    public boolean registerApplicationCallback(int pid, int uid, String packageName, IApplicationCallback callback) {
        // The pid becomes a process name through the running-process list. A pid that isn't
        // running, or a missing context before init, gives null and no match.
        String processName = processNameOf(pid);
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            ProcessBindingInfo info = entry.getKey();
            if (processName != null && processName.equals(info.getStubProcessName())) {
                info.setPid(pid);
                info.setUid(uid);
                addPackage(info, packageName);
                // Before init mCallbacks is null and the callback is not registered, so the stub's
                // death won't reach onProcessDied that way.
                if (callback != null && mCallbacks != null) {
                    mCallbacks.register(callback, Integer.valueOf(pid));
                }
                return true;
            }
        }
        DebugLog.w(TAG, "registerApplicationCallback: pid " + pid + " is no stub process");
        return false;
    }

    private String processNameOf(int pid) {
        if (mContext == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public void onProcessDied(Integer pid) {
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            // Every entry with this pid has both its binding info and its stub components reset.
            if (entry.getKey().getPid() == pid.intValue()) {
                DebugLog.i(TAG, "stub process died: " + entry.getKey());
                entry.getKey().reset();
                entry.getValue().reset();
            }
        }
    }

    /**
     * Stops the stub services that run services of the package.
     */
    public void stopPluginService(String packageName) {
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            // Keys are stub service class names of the app, and values are the plugin services
            // they currently run.
            Map<String, ComponentName> bindings = entry.getValue().getServiceBindings();
            List<String> stubs = new ArrayList<String>();
            // Matches are collected under the map's lock, and the services are stopped after
            // releasing it, so stopService never runs while the lock is held.
            synchronized (bindings) {
                for (Map.Entry<String, ComponentName> binding : bindings.entrySet()) {
                    if (binding.getValue() != null && packageName.equals(binding.getValue().getPackageName())) {
                        stubs.add(binding.getKey());
                    }
                }
            }
            for (String stub : stubs) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(mContext.getPackageName(), stub));
                mContext.stopService(intent);
                // The stub's entry stays but its plugin component is set to null, which the scan
                // above passes over.
                bindings.put(stub, null);
            }
        }
    }

    /**
     * Which plugin process runs in which process: pid to plugin process name, for the stub
     * processes that are running.
     */
    public Map<String, String> getProcessStubBindingInfo() {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            ProcessBindingInfo info = entry.getKey();
            // For example, a stub with pid 1234 bound to plugin process P adds the pair "1234" ->
            // P; stubs with pid -1 or no plugin process are left out.
            if (info.getPid() != -1 && info.getPluginProcessName() != null) {
                result.put(String.valueOf(info.getPid()), info.getPluginProcessName());
            }
        }
        return result;
    }

    /**
     * Frees the bindings of stub processes that are no longer running.
     */
    public void runProcessGC() {
        for (Map.Entry<ProcessBindingInfo, ComponentStubBindingManager> entry : entries()) {
            ProcessBindingInfo info = entry.getKey();
            // A pid missing from the running-process list counts as dead. Without a context
            // processNameOf returns null, so every entry with a pid is then reset.
            if (info.getPid() != -1 && processNameOf(info.getPid()) == null) {
                info.reset();
                entry.getValue().reset();
            }
        }
    }
}
