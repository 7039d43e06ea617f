package com.iflytek.figi;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.figi.osgi.BundleFramework;
import com.iflytek.figi.osgi.BundleInfo;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The bundle framework of the app. The host hands it its Application and Config (App), then asks
 * it for the BundleContext through which bundles publish and bind services by name. The bundles
 * are listed in assets/figi/bundles.json; all are part of the APK and each starts (its activator)
 * when something first needs it: a service it exports, one of its components, or an install.
 */
public final class FIGI {
    private static final String TAG = "FIGI";
    static final String BUNDLE_TABLE = "figi/bundles.json";
    private static final String PREFS = "figi_bundles";

    private static Application sApp;
    private static Config sConfig;
    private static BundleFramework sFramework;
    private static final List<BundleEnabledItem> sEnabledItems = new ArrayList<BundleEnabledItem>();
    private static final List<BundleEnabledItem> sDegradedItems = new ArrayList<BundleEnabledItem>();

    private FIGI() {
    }

    /**
     * The host's part: called from the Application.
     */
    public static final class App {
        private App() {
        }

        public static void attachBaseContext(Application app, Config config) {
            sApp = app;
            sConfig = config != null ? config : new Config();
            Logging.setDebugLogging(sConfig.debugLogging);
            if (sConfig.enable) {
                sFramework = new BundleFramework(app, loadBundleTable(app));
            }
        }

        /**
         * Compares the bundles' versions with those of the last start (recorded for the next).
         */
        public static void onCreate() {
            if (sFramework == null) {
                return;
            }
            synchronized (sEnabledItems) {
                sEnabledItems.clear();
                sDegradedItems.clear();
                SharedPreferences prefs = sApp.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                for (BundleInfo info : sFramework.getBundles().values()) {
                    int old = prefs.getInt(info.getPackageName(), 0);
                    if (old != 0 && old != info.getVersion()) {
                        BundleEnabledItem item = new BundleEnabledItem();
                        item.mPackageName = info.getPackageName();
                        item.mOldVersion = old;
                        item.mCurrentVersion = info.getVersion();
                        (old < info.getVersion() ? sEnabledItems : sDegradedItems).add(item);
                    }
                }
            }
            syncForPersistent();
        }

        /**
         * The host's own resources (the bundles are part of the APK and share them).
         */
        public static Resources getResources() {
            if (sApp == null || sApp.getBaseContext() == null) {
                return Resources.getSystem();
            }
            return sApp.getBaseContext().getResources();
        }
    }

    static List<BundleInfo> loadBundleTable(Context context) {
        List<BundleInfo> list = new ArrayList<BundleInfo>();
        InputStream in = null;
        try {
            in = context.getAssets().open(BUNDLE_TABLE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                list.add(BundleInfo.fromJson(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            log("bundle table unreadable: " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return list;
    }

    static void log(String message) {
        if (sConfig != null && sConfig.logCollect != null) {
            sConfig.logCollect.log(TAG, message);
        }
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, message);
        }
    }

    public static boolean isEnable() {
        return sFramework != null;
    }

    /**
     * The host's BundleContext; null while the framework is off (not attached, or disabled in
     * this process).
     */
    public static BundleContext getBundleContext() {
        return sFramework != null ? sFramework.getHostContext() : null;
    }

    public static Config getConfig() {
        return sConfig;
    }

    /**
     * The context a host component (the input method service) runs with: the bundles live in the
     * APK, so the base context already reaches their classes and resources.
     */
    public static Context createHostContext(Context base) {
        return base;
    }

    /**
     * Starts an activity for the host, installing the bundle that holds it first. With an
     * activity the start is for a result (requestCode); otherwise baseContext starts it.
     */
    public static void startActivityInternal(String tag, final Context context, final Intent intent,
                                             final int requestCode, final Bundle options,
                                             final Activity activity, final Context baseContext) {
        BundleInfo owner = null;
        ComponentName component = intent != null ? intent.getComponent() : null;
        if (sFramework != null && component != null) {
            owner = sFramework.findComponentOwner(component.getClassName());
        }
        if (owner == null || sFramework.isStarted(owner.getPackageName())) {
            doStartActivity(intent, requestCode, options, activity, baseContext != null ? baseContext : context);
            return;
        }
        installBundle(owner.getPackageName(), new CancelableTask(new BundleInstallCallback() {
            @Override
            public void onFinish(InstallResult result) {
                if (result.isSuccess()) {
                    doStartActivity(intent, requestCode, options, activity, baseContext != null ? baseContext : context);
                } else {
                    log("start of " + intent + " dropped: " + result);
                }
            }
        }));
    }

    private static void doStartActivity(Intent intent, int requestCode, Bundle options, Activity activity, Context context) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            context.startActivity(intent, options);
        }
    }

    /**
     * Installs (starts) the bundle and tells the task on the main thread (low storage stops the
     * install).
     */
    public static void installBundle(final String packageName, final CancelableTask task) {
        finish(task, installBundleSync(packageName));
    }

    /**
     * Installs (starts) the bundle on the calling thread.
     */
    public static InstallResult installBundleSync(String packageName) {
        if (sFramework == null) {
            return InstallResult.fail(InstallCode.DISABLED, packageName, null);
        }
        if (sFramework.getBundle(packageName) == null) {
            return InstallResult.fail(InstallCode.UNKNOWN_BUNDLE, packageName, null);
        }
        return sFramework.startBundle(packageName);
    }

    /**
     * Installs a downloaded version of the bundle from its file on the calling thread: it becomes
     * the bundle's pending version (BundleInfo.getPendingVersion), the one after the next start.
     */
    public static InstallResult installBundleSync(String packageName, int version, String filePath) {
        if (sFramework == null) {
            return InstallResult.fail(InstallCode.DISABLED, packageName, null);
        }
        return sFramework.installFile(packageName, version, filePath != null ? new File(filePath) : null);
    }

    public static boolean isBundleStarted(String packageName) {
        return sFramework != null && sFramework.isStarted(packageName);
    }

    private static void finish(final CancelableTask task, final InstallResult result) {
        if (task == null) {
            return;
        }
        if (!result.isSuccess()) {
            log("install failed: " + result);
        }
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                task.finish(result);
            }
        };
        if (sFramework != null) {
            sFramework.post(deliver);
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(deliver);
        }
    }

    public static Map<String, BundleInfo> getBundleInfo() {
        if (sFramework == null) {
            return Collections.emptyMap();
        }
        return sFramework.getBundles();
    }

    /**
     * The bundle's info (flags are accepted for the callers' sake; all info is always there).
     */
    public static BundleInfo getBundleInfo(int flags, String packageName) {
        return sFramework != null ? sFramework.getBundle(packageName) : null;
    }

    /**
     * Bundles whose version went up since the last start.
     */
    public static List<BundleEnabledItem> getEnabledItems() {
        synchronized (sEnabledItems) {
            return new ArrayList<BundleEnabledItem>(sEnabledItems);
        }
    }

    /**
     * Bundles whose version went down since the last start.
     */
    public static List<BundleEnabledItem> getDegradedItems() {
        synchronized (sEnabledItems) {
            return new ArrayList<BundleEnabledItem>(sDegradedItems);
        }
    }

    /**
     * Rolls bundles back to an older version. The APK holds one version of each bundle, so a
     * rollback is refused for a bundle in the range, and the callback hears why.
     */
    public static void degradeBundle(List<BundleDegradeItem> items, BundleInstallCallback callback) {
        if (items == null || items.isEmpty()) {
            return;
        }
        for (BundleDegradeItem item : items) {
            BundleInfo info = getBundleInfo(0, item.mPackageName);
            InstallResult result;
            if (info == null) {
                result = InstallResult.fail(InstallCode.UNKNOWN_BUNDLE, item.mPackageName, null);
            } else if (info.getVersion() < item.mStartVersion || info.getVersion() > item.mEndVersion) {
                result = InstallResult.success(item.mPackageName);
            } else {
                result = InstallResult.fail(InstallCode.DEGRADE_UNSUPPORTED, item.mPackageName,
                        info.getNickName() + ":" + info.getVersion());
            }
            finish(new CancelableTask(callback), result);
        }
    }

    /**
     * Records the bundles' versions for the next start's comparison.
     */
    public static void syncForPersistent() {
        if (sFramework == null) {
            return;
        }
        SharedPreferences.Editor editor = sApp.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (BundleInfo info : sFramework.getBundles().values()) {
            editor.putInt(info.getPackageName(), info.getVersion());
        }
        editor.apply();
    }

    /**
     * "nick:version" of every bundle, comma separated.
     */
    public static String joinBundleInfo() {
        StringBuilder builder = new StringBuilder();
        for (BundleInfo info : getBundleInfo().values()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(info.getNickName()).append(':').append(info.getVersion());
        }
        return builder.toString();
    }
}
