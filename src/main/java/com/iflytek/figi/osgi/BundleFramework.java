package com.iflytek.figi.osgi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.InstallCode;
import com.iflytek.figi.InstallResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The running bundle framework of a process: the bundles it knows, the ones started, the services
 * they published by name and the listeners bound to those names. Every bundle runs in the process
 * that asks for it; a service asked for before it is published starts the bundle that exports it.
 * Listeners hear of services on the main thread. A bundle that is not running is installed
 * (started) when first needed; when that install fails for lack of storage, listeners bound in the
 * bundle's own process hear onServiceConnected(name, null, InstallCode.LOW_SPACE). Other failures
 * (a bundle whose classes are missing) are logged, and its listeners keep waiting.
 */
public final class BundleFramework {
    private static final String TAG = "BundleFramework";
    private static final String PENDING_PREFS = "figi_pending";

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BundleInfo> bundles = new LinkedHashMap<String, BundleInfo>();
    private final Map<String, BundleActivator> started = new HashMap<String, BundleActivator>();
    private final Map<String, BundleContext> contexts = new HashMap<String, BundleContext>();
    private final Map<String, Object> services = new HashMap<String, Object>();
    private final Map<String, List<BundleServiceListener>> listeners = new HashMap<String, List<BundleServiceListener>>();
    private final Object startLock = new Object();
    /**
     * Below this much free space in the app's files directory a bundle is not installed.
     */
    static final long MIN_FREE_SPACE = 8L * 1024 * 1024;
    private final BundleContext hostContext;

    public BundleFramework(Context appContext, List<BundleInfo> bundleList) {
        this.appContext = appContext;
        SharedPreferences pending = appContext.getSharedPreferences(PENDING_PREFS, Context.MODE_PRIVATE);
        if (bundleList != null) {
            for (BundleInfo info : bundleList) {
                bundles.put(info.getPackageName(), info);
                int version = pending.getInt(info.getPackageName(), 0);
                if (version > info.getVersion() && stagedFile(info.getPackageName(), version).isFile()) {
                    info.setPendingVersion(version);
                }
            }
        }
        hostContext = new BundleContext(this, null);
    }

    private File stagedFile(String packageName, int version) {
        return new File(new File(appContext.getDir("figi_bundles", Context.MODE_PRIVATE), packageName),
                version + ".apk");
    }

    /**
     * Installs a downloaded version of a bundle from its file: with enough free storage, the file
     * is kept in the framework's folder and its version becomes the bundle's pending one (kept
     * across starts). The classes that run stay those the APK holds, the only ones this framework
     * loads; a staged version older than or equal to the pending one is refused.
     */
    public InstallResult installFile(String packageName, int version, File file) {
        BundleInfo info = bundles.get(packageName);
        if (info == null) {
            return InstallResult.fail(InstallCode.UNKNOWN_BUNDLE, packageName, null);
        }
        synchronized (startLock) {
            if (file == null || !file.isFile() || version <= info.getPendingVersion()) {
                return InstallResult.fail(InstallCode.INVALID_FILE, packageName,
                        file + " as version " + version + ", pending " + info.getPendingVersion());
            }
            long free = freeSpace(appContext.getFilesDir());
            if (free >= 0 && free < MIN_FREE_SPACE + file.length()) {
                return InstallResult.fail(InstallCode.LOW_SPACE, packageName, "free " + free + " bytes");
            }
            File staged = stagedFile(packageName, version);
            if (!FileUtils.copyFile(file.getPath(), staged.getPath(), true)) {
                return InstallResult.fail(InstallCode.INVALID_FILE, packageName, "unreadable " + file);
            }
            File[] others = staged.getParentFile().listFiles();
            if (others != null) {
                for (File other : others) {
                    if (!other.equals(staged)) {
                        other.delete();
                    }
                }
            }
            appContext.getSharedPreferences(PENDING_PREFS, Context.MODE_PRIVATE).edit()
                    .putInt(packageName, version).apply();
            info.setPendingVersion(version);
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "bundle staged: " + info + " -> " + version);
            }
            return InstallResult.success(packageName);
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * The context of the host (the app itself, no bundle).
     */
    public BundleContext getHostContext() {
        return hostContext;
    }

    public Map<String, BundleInfo> getBundles() {
        return Collections.unmodifiableMap(bundles);
    }

    public BundleInfo getBundle(String packageName) {
        return bundles.get(packageName);
    }

    /**
     * The bundle that publishes the service, or null.
     */
    public BundleInfo findExporter(String serviceName) {
        for (BundleInfo info : bundles.values()) {
            if (info.getExports().contains(serviceName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The bundle that holds the activity or service class, or null.
     */
    public BundleInfo findComponentOwner(String className) {
        for (BundleInfo info : bundles.values()) {
            if (info.getActivities().contains(className) || info.getServices().contains(className)) {
                return info;
            }
        }
        return null;
    }

    public boolean isStarted(String packageName) {
        synchronized (started) {
            return started.containsKey(packageName);
        }
    }

    /**
     * Installs the bundle in this process if it is not running: with enough free storage, creates
     * its activator and calls start. A bundle without an activator (only components) counts as
     * started at once.
     */
    public InstallResult startBundle(String packageName) {
        BundleInfo info = bundles.get(packageName);
        if (info == null) {
            return InstallResult.fail(InstallCode.UNKNOWN_BUNDLE, packageName, null);
        }
        synchronized (startLock) {
            if (isStarted(packageName)) {
                return InstallResult.success(packageName);
            }
            long free = freeSpace(appContext.getFilesDir());
            if (free >= 0 && free < MIN_FREE_SPACE) {
                return InstallResult.fail(InstallCode.LOW_SPACE, packageName, "free " + free + " bytes");
            }
            BundleActivator activator = null;
            String activatorName = info.getActivator();
            if (activatorName != null && activatorName.length() > 0) {
                try {
                    activator = (BundleActivator) Class.forName(activatorName).newInstance();
                } catch (ClassNotFoundException e) {
                    return InstallResult.fail(InstallCode.ACTIVATOR_NOT_FOUND, packageName, activatorName);
                } catch (Exception e) {
                    return InstallResult.fail(InstallCode.START_FAILED, packageName, String.valueOf(e));
                }
            }
            BundleContext context = new BundleContext(this, info);
            synchronized (started) {
                started.put(packageName, activator);
                contexts.put(packageName, context);
            }
            if (activator != null) {
                try {
                    activator.start(context);
                } catch (RuntimeException e) {
                    synchronized (started) {
                        started.remove(packageName);
                        contexts.remove(packageName);
                    }
                    if (Logging.isDebugLogging()) {
                        Logging.e(TAG, "start of " + packageName + " failed", e);
                    }
                    return InstallResult.fail(InstallCode.START_FAILED, packageName, String.valueOf(e));
                }
            }
            if (Logging.isDebugLogging()) {
                Logging.d(TAG, "bundle started: " + info);
            }
            return InstallResult.success(packageName);
        }
    }

    /**
     * Bytes free for the app on the file system of dir, as the system counts them (StatFs); -1 when
     * it gives no figures (no dir, or a file system of no blocks).
     */
    private static long freeSpace(File dir) {
        if (dir == null) {
            return -1L;
        }
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getTotalBytes() > 0 ? stat.getAvailableBytes() : -1L;
        } catch (IllegalArgumentException e) {
            return -1L;
        }
    }

    /**
     * Stops a running bundle: its activator withdraws its services.
     */
    public void stopBundle(String packageName) {
        BundleActivator activator;
        BundleContext context;
        synchronized (started) {
            if (!started.containsKey(packageName)) {
                return;
            }
            activator = started.remove(packageName);
            context = contexts.remove(packageName);
        }
        if (activator != null) {
            activator.stop(context);
        }
    }

    void publish(String name, Object service) {
        if (name == null || service == null) {
            return;
        }
        List<BundleServiceListener> bound;
        synchronized (services) {
            services.put(name, service);
            bound = copyListeners(name);
        }
        for (BundleServiceListener listener : bound) {
            deliverConnected(name, listener);
        }
    }

    void remove(String name) {
        List<BundleServiceListener> bound;
        synchronized (services) {
            if (services.remove(name) == null) {
                return;
            }
            bound = copyListeners(name);
        }
        for (final BundleServiceListener listener : bound) {
            final String serviceName = name;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isBound(serviceName, listener)) {
                        listener.onServiceDisconnected(serviceName, 0);
                    }
                }
            });
        }
    }

    private List<BundleServiceListener> copyListeners(String name) {
        List<BundleServiceListener> list = listeners.get(name);
        return list == null ? new ArrayList<BundleServiceListener>() : new ArrayList<BundleServiceListener>(list);
    }

    private boolean isBound(String name, BundleServiceListener listener) {
        synchronized (services) {
            List<BundleServiceListener> list = listeners.get(name);
            return list != null && list.contains(listener);
        }
    }

    private void deliverConnected(final String name, final BundleServiceListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Object service;
                synchronized (services) {
                    service = services.get(name);
                }
                if (service != null && isBound(name, listener)) {
                    listener.onServiceConnected(name, service, 0);
                }
            }
        });
    }

    /**
     * Binds the listener to the service name: it hears of the service at once when published,
     * else when its bundle (started now) publishes it.
     */
    void bind(String name, BundleServiceListener listener) {
        if (name == null || listener == null) {
            return;
        }
        boolean published;
        synchronized (services) {
            List<BundleServiceListener> list = listeners.get(name);
            if (list == null) {
                list = new ArrayList<BundleServiceListener>();
                listeners.put(name, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
            published = services.containsKey(name);
        }
        if (published) {
            deliverConnected(name, listener);
        } else {
            InstallResult result = startExporter(name);
            if (result != null && result.lowSpace() && inThisProcess(findExporter(name))) {
                deliverFailed(name, listener, result.code());
            }
        }
    }

    /**
     * Whether this process loads the bundle itself. A bundle of another process is loaded there, so
     * a bind from here keeps waiting for it.
     */
    private static boolean inThisProcess(BundleInfo info) {
        String current = FIGI.getConfig() != null ? FIGI.getConfig().getProcessName() : null;
        String process = info.getProcessName();
        return current == null || process == null || process.length() == 0 || process.equals(current);
    }

    private void deliverFailed(final String name, final BundleServiceListener listener, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean published;
                synchronized (services) {
                    published = services.containsKey(name);
                }
                if (!published && isBound(name, listener)) {
                    listener.onServiceConnected(name, null, code);
                }
            }
        });
    }

    void unbind(BundleServiceListener listener) {
        synchronized (services) {
            for (List<BundleServiceListener> list : listeners.values()) {
                list.remove(listener);
            }
        }
    }

    /**
     * The service, starting its bundle first when needed; null when no bundle publishes it.
     */
    Object getServiceSync(String name) {
        synchronized (services) {
            Object service = services.get(name);
            if (service != null) {
                return service;
            }
        }
        BundleInfo exporter = findExporter(name);
        if (exporter != null) {
            // not through startExporter: a start under way on another thread (counted as started
            // before it publishes) is waited for, startBundle holding startLock all through it
            InstallResult result = startBundle(exporter.getPackageName());
            if (!result.isSuccess() && Logging.isDebugLogging()) {
                Logging.w(TAG, "service " + name + " unavailable: " + result);
            }
        }
        synchronized (services) {
            return services.get(name);
        }
    }

    /**
     * Starts the bundle that exports the service when it is not running; the start's result, or
     * null when there was nothing to start.
     */
    private InstallResult startExporter(String name) {
        BundleInfo exporter = findExporter(name);
        if (exporter == null || isStarted(exporter.getPackageName())) {
            return null;
        }
        InstallResult result = startBundle(exporter.getPackageName());
        if (!result.isSuccess() && Logging.isDebugLogging()) {
            Logging.w(TAG, "service " + name + " unavailable: " + result);
        }
        return result;
    }

    public Object peekService(String name) {
        synchronized (services) {
            return services.get(name);
        }
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
