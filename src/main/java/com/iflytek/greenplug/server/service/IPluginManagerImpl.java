/*
 * Runs the plugin package-manager binder service inside a host Service. Construction sets up the
 * stub process manager and reads the host's requested permissions. It then installs APKs parked in
 * the pending directory and loads every installed plugin APK from the base directory into
 * mInstalledPlugins, keyed by package name. Install, delete, the PackageManager-style queries,
 * signature checks and data clearing all read or change that one synchronized map, while stub
 * binding, pid lookups and callback registration are passed to ProcessStubBindingManager. Install
 * and load post background-start services to a main-looper handler, and uninit stops every plugin,
 * stops the Service and posts a kill task two seconds later.
 */
package com.iflytek.greenplug.server.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import app.ProcessKillTask;
import app.StartPluginServiceTask;
import app.DeletePluginServiceConnection;

import com.iflytek.greenplug.client.GPConfig;
import com.iflytek.greenplug.common.GPCommon;
import com.iflytek.greenplug.common.PluginClassLoader;
import com.iflytek.greenplug.common.PluginDirHelper;
import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.common.utils.FileUtils;
import com.iflytek.greenplug.common.utils.ProcessUtils;
import com.iflytek.greenplug.common.utils.compat.NativeLibraryHelperCompat;
import com.iflytek.greenplug.server.am.ProcessStubBindingManager;
import com.iflytek.greenplug.server.pm.PluginPackageInfo;
import com.iflytek.greenplug.server.service.IntentMatcher.IntentType;
import com.iflytek.greenplug.server.service.aidl.IApplicationCallback;
import com.iflytek.greenplug.server.service.aidl.IPackageDataObserver;
import com.iflytek.greenplug.server.service.aidl.IPluginAction;
import com.iflytek.greenplug.server.service.aidl.IPluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends the generated AIDL Stub, so the overridden methods run on binder threads when called
 * from other processes. That is why shared state sits in a synchronized map and a
 * ConcurrentHashMap, and why iteration over the plugin map holds its lock.
 */
public class IPluginManagerImpl extends IPluginManager.Stub
{
    /**
     * The hosting Service; used at construction for its application context and in uninit to stop
     * itself.
     */
    private Service mService;

    public IPluginAction mPluginAction;

    private final static String TAG = "IPluginManagerImpl";

    /**
     * Supplies the autostart blacklist checked before background starts and the recents/history
     * flags returned to callers.
     */
    private GPConfig mGPConfig;

    /**
     * key是包名
     */
    private Map<String, PluginPackageInfo> mInstalledPlugins = Collections.synchronizedMap(new HashMap<String, PluginPackageInfo>(
            20));

    /**
     * Filled during init with the host package's own requested permissions; it starts with room
     * for ten entries but grows as needed.
     */
    private Set<String> mHostRequestedPermission = new HashSet<String>(10);

    /**
     * Assigned the ProcessStubBindingManager singleton in initPluginProcessManager; stub binding,
     * pid lookups, callback registration and stopping plugin services all delegate to it.
     */
    private ProcessStubBindingManager mPluginProcessManager;

    /**
     * Registry behind addService/getService, keyed by caller-chosen strings. A later put under the
     * same key replaces the earlier binder, and as a ConcurrentHashMap it rejects null keys and
     * null values with NullPointerException.
     */
    private ConcurrentHashMap<String, IBinder> mServieMap = new ConcurrentHashMap<String, IBinder>();

    /**
     * Does all loading synchronously before returning, so the calling thread pays for any pending
     * installs and APK parsing, and the map is populated once the constructor completes.
     */
    public IPluginManagerImpl(Service service, GPConfig gpConfig)
    {
        super();
        mService = service;
        // Must be set before init(), because every init step and almost every method below reads
        // mHostAppContext.
        mHostAppContext = service.getApplicationContext();
        mGPConfig = gpConfig;
        init();
    }

    /**
     * Order matters: pending APKs are installed before the base directory is scanned. A package
     * installed from the pending directory is already in the map when the scan reaches it, and the
     * scan's containsKey check then skips it instead of parsing and starting it a second time.
     */
    private void init()
    {
        DebugLog.i(TAG, "IPluginManagerImpl init begin");
        long startTime = System.currentTimeMillis();
        
        initPluginProcessManager();
        loadHostRequestedPermission();
        installPendingPackages();
        loadInstalledPlugins();
        
        long durationTime = System.currentTimeMillis() - startTime;
        DebugLog.d(TAG, "IPluginManagerImpl init end, duration time:" + durationTime);
    }

    @Override
    public void uninit()
    {
        // Plugins are force-stopped first, while the process manager and map are still in use, and
        // only then is the Service asked to stop.
        stopAllPackages();
        if (mService != null)
        {
            mService.stopSelf();
        }
        
        // ProcessKillTask receives this manager and runs on the main looper 2000 ms after the stop
        // calls above have been issued.
        mHandle.postDelayed(new ProcessKillTask(this), 2000);
    }
    
    public Context mHostAppContext;
    /**
     * Bound to the main looper, so every delayed task posted here, the background service starts
     * and the final ProcessKillTask alike, runs on the main thread whatever thread posted it.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper());
    
    /**
     * A failure here is only logged so that construction continues with permissions and plugins;
     * methods that delegate to mPluginProcessManager depend on this step having assigned it.
     */
    private void initPluginProcessManager()
    {
        DebugLog.i(TAG, "initPluginProcessManager begin");
        try
        {
            mPluginProcessManager = ProcessStubBindingManager.getInstance();
            mPluginProcessManager.init(mHostAppContext);
        }
        catch (Exception e)
        {
            DebugLog.e(TAG, "initProcessManager error", e);
        }
    }

    /**
     * The set is cleared first so a repeated call does not keep stale entries; a host whose
     * manifest requests no permissions leaves it empty, and a lookup failure is only logged.
     */
    private void loadHostRequestedPermission()
    {
        DebugLog.i(TAG, "loadHostRequestedPermission begin");
        try
        {
            mHostRequestedPermission.clear();
            PackageManager pm = mHostAppContext.getPackageManager();
            // GET_PERMISSIONS is required here, otherwise requestedPermissions is not filled in on
            // the returned PackageInfo.
            PackageInfo packageInfo = pm.getPackageInfo(mHostAppContext.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (packageInfo != null && packageInfo.requestedPermissions != null
                    && packageInfo.requestedPermissions.length > 0)
            {
                for (String permission : packageInfo.requestedPermissions)
                {
                    mHostRequestedPermission.add(permission);
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.e(TAG, "loadHostRequestedPermission error", e);
        }
    }

    /**
     * 安装挂起插件
     */
    private void installPendingPackages()
    {
        DebugLog.i(TAG, "installPendingPackages begin");
        final String pendingDirFile = PluginDirHelper.getPluginPendingDir(mHostAppContext);
        
        // listFiles returns null when the pending directory does not exist or cannot be read,
        // which the check below treats as nothing to install.
        File[] pendingFiles = new File(pendingDirFile).listFiles();

        if (pendingFiles != null && pendingFiles.length > 0)
        {
            for (File pendingFile : pendingFiles)
            {
                String fileName = pendingFile.getName();
                // Only names ending in .apk are installed; other files in the pending directory
                // are left untouched.
                if (!fileName.endsWith(".apk"))
                {
                    continue;
                }

                try
                {
                    // installPackage rethrows any internal failure as RemoteException, which the
                    // catch below logs before moving to the next file, so one bad APK does not
                    // block the rest.
                    int ret = installPackage(pendingFile.getAbsolutePath());
                    if (ret == GPCommon.TASK_RESULT.SUCCESS.CODE())
                    {
                        // The pending file is removed only on SUCCESS; any other result code, such
                        // as ERROR_ALREADY_EXISTS or UNKNOWN_DELAY, leaves it for the next start.
                        pendingFile.delete();
                    }
                }
                catch (RemoteException e)
                {
                    DebugLog.e(TAG, "error for installPendingPackages: " + fileName, e);
                }
            }
        }
    }

    /**
     * 加载已安装的插件（从data目录）
     * 
     */
    private void loadInstalledPlugins()
    {
        DebugLog.i(TAG, "loadInstalledPlugins begin");
        final long startTime = System.currentTimeMillis();
        
        // The list is created as the first step inside the try, so an exception partway through
        // the scan still leaves the APKs found so far to be loaded below.
        ArrayList<File> files = null;
        try
        {
            files = new ArrayList<File>();
            File parentDir = new File(PluginDirHelper.getBaseDir(mHostAppContext));
            File[] pluginDirs = parentDir.listFiles();
            if (pluginDirs != null && pluginDirs.length > 0)
            {
                for (File pluginDir : pluginDirs)
                {
                    if (pluginDir.isDirectory())
                    {
                        // Each plugin owns a subdirectory of the base directory, and only
                        // subdirectories holding apk/base-1.apk count as installed; plain files
                        // and directories without it are skipped.
                        File apkFile = new File(pluginDir, "apk/base-1.apk");
                        if (apkFile.exists())
                        {
                            files.add(apkFile);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.e(TAG, "scan a apk file error", e);
        }
        
        final long scanPluginDirCostTime = System.currentTimeMillis() - startTime;
        DebugLog.i(TAG, "scan plugin dir cost ms: " + scanPluginDirCostTime);
        
        if (files != null && files.size() > 0)
        {
            for (File file : files)
            {
                final long parseStartTime = System.currentTimeMillis();
                try
                {
                    DebugLog.i(TAG, "loadInstalledPlugin begin:" + file.getPath());
                    // Parsing an APK can fail with errors as well as exceptions, so Throwable is
                    // caught per file and one broken plugin does not stop the others from loading.
                    PluginPackageInfo packageInfo = new PluginPackageInfo(mHostAppContext, file);
                    String pkgName = packageInfo.getPackageName();
                    
                    DebugLog.i(TAG, "parse plugin: " + pkgName + " cost ms:" + (System.currentTimeMillis() - parseStartTime));
                    // The first APK found for a package wins; a package already in the map, for
                    // example one just installed from the pending directory, is neither replaced
                    // nor started a second time.
                    if (!mInstalledPlugins.containsKey(pkgName))
                    {
                        mInstalledPlugins.put(pkgName, packageInfo);
                        startPluginInBackground(pkgName);
                    }
                }
                catch (Throwable e)
                {
                    DebugLog.e(TAG, "loadInstalledPlugin error:" + file.getPath(), e);
                }
                finally
                {
                    final long duration = System.currentTimeMillis() - parseStartTime;
                    DebugLog.i(TAG, "loadInstalledPlugin end: " + file.getPath()+" cost ms:" + duration);
                }
            }
        }
        long durationTime = System.currentTimeMillis() - startTime;
        DebugLog.i(TAG, "loadInstalledPlugins end, all cost time:" + durationTime);
    }

    /**
     * 安装预置插件
     * 
     */
    private void installPresetPackages()
    {
        // Copies each .apk from the gpplugins assets folder into the cache directory and installs
        // it from there, since installPackage takes a file path; the cached copy is deleted
        // afterwards.
        String[] fileNames;
        try
        {
            // Failing to list the assets folder ends the method; failures for single files below
            // are logged and the loop continues.
            fileNames = mHostAppContext.getAssets().list("gpplugins");
        }
        catch (Throwable e1)
        {
            DebugLog.e(TAG, "installPresetPackages error", e1);
            return;
        }
        
        if (fileNames != null && fileNames.length > 0)
        {
            for (String fileName : fileNames)
            {
                if (!fileName.endsWith(".apk"))
                {
                    continue;
                }

                try
                {
                    InputStream istream = mHostAppContext.getAssets().open("gpplugins" + File.separator + fileName);
                    String pluginFilePath = mHostAppContext.getCacheDir().getAbsolutePath() + File.separator + fileName;
                    FileUtils.copyFile(istream, new FileOutputStream(pluginFilePath));
                    installPackage(pluginFilePath);
                    File pluginFile = new File(pluginFilePath);
                    // The cached copy is deleted whatever result code installPackage returned;
                    // only an exception from the copy or install skips this delete and leaves the
                    // file in the cache directory.
                    pluginFile.delete();
                }
                catch (Exception e)
                {
                    DebugLog.e(TAG, "error for installPresetPackages: " + fileName, e);
                }
            }
        }
    }

    /**
     * Installs an APK from a path and returns a GPCommon.TASK_RESULT code: ERROR_INVALID_APK if it
     * cannot be parsed, ERROR_ALREADY_EXISTS for an identical versionName, UNKNOWN_DELAY when a
     * running plugin without force update has its new APK parked, ERROR_NO_SUPPORTED_ABI if native
     * libraries cannot be copied, otherwise SUCCESS. Exceptions restore the previous APK and are
     * rethrown as RemoteException.
     */
    @Override
    public int installPackage(String srcPackageFile) throws RemoteException
    {
        // Declared outside the try so the catch can tell whether the destination path was reached
        // and the backed-up APK has to be put back.
        String destPluginApkFile = null;
        try
        {
            DebugLog.i(TAG, "installPackage begin, srcFilePath:" + srcPackageFile);
            final long startTime = System.currentTimeMillis();
            // 验证apk文件
            PackageInfo packageInfo = mHostAppContext.getPackageManager().getPackageArchiveInfo(srcPackageFile,
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA);

            // getPackageArchiveInfo returns null for a missing file or one that does not parse as
            // an APK.
            if (packageInfo == null)
            {
                DebugLog.d(TAG, "installPackage fail，invalid apk");
                return GPCommon.TASK_RESULT.ERROR_INVALID_APK.CODE();
            }

            // 验证是否重复添加相同版本的文件
            if (mInstalledPlugins.containsKey(packageInfo.packageName))
            {
                int flags = 0;
                PluginPackageInfo existingPackage = mInstalledPlugins.get(packageInfo.packageName);
                // Versions are compared only as versionName strings, not versionCode: an installed
                // 1.0 against a new 1.0 is rejected, while 1.2 against 1.1 continues as an update.
                // TextUtils.equals also treats two null names as equal.
                String existVersion = existingPackage.getPackageInfo(flags).versionName;
                if (TextUtils.equals(existVersion, packageInfo.versionName))
                {
                    DebugLog.d(TAG, "installPackage fail, plugin version:" + existVersion + " is already exists");
                    return GPCommon.TASK_RESULT.ERROR_ALREADY_EXISTS.CODE();
                }
                else
                {
                    // An update of a different version proceeds at once if no running process
                    // lists the package; otherwise the force-update flag decides.
                    boolean isPluginRunning = isPluginRunning(packageInfo.packageName);
                    if (isPluginRunning)
                    {
                        boolean shouldForceUpdate = false;
                        Bundle meta = packageInfo.applicationInfo.metaData;
                        if (meta != null)
                        {
                            // plugin_force_update is read from the new APK's application
                            // meta-data; a missing key or a non-boolean value reads as false.
                            shouldForceUpdate = meta.getBoolean("plugin_force_update");
                        }

                        if (!shouldForceUpdate)
                        {
                            // The new APK is parked under the package name in the pending
                            // directory, where installPendingPackages installs it during the next
                            // init.
                            String targetPluginApkFile = PluginDirHelper.getPluginPendingDir(mHostAppContext)
                                    + File.separator + packageInfo.packageName + ".apk";
                            FileUtils.copyFile(srcPackageFile, targetPluginApkFile);
                            DebugLog.d(TAG, "installPackage end, plugin is running, so pending the new apk file");
                            return GPCommon.TASK_RESULT.UNKNOWN_DELAY.CODE();
                        }
                        else
                        {
                            DebugLog.i(TAG, "force update begin");
                            // Force update stops the plugin's stub services and processes, then
                            // drops its map entry, so lookups for the package return nothing until
                            // the new entry is put back below.
                            forceStopPackage(packageInfo.packageName);

                            synchronized (mInstalledPlugins)
                            {
                                mInstalledPlugins.remove(packageInfo.packageName);
                            }
                        }
                    }
                    else
                    {
                        DebugLog.i(TAG, "installPackage continue, plugin is not running, so override old plugin");
                    }
                }
            }

            destPluginApkFile = PluginDirHelper.getPluginApkFile(mHostAppContext, packageInfo.packageName);
            // The installed apk is kept aside until the new one is installed, and put back if it fails.
            new File(destPluginApkFile).renameTo(new File(destPluginApkFile + ".old"));
            // For a first install the rename above has no file to move, so no .old file exists and
            // the later restore and delete steps have nothing to act on.
            FileUtils.copyFile(srcPackageFile, destPluginApkFile);

            final String pluginNativeLibraryDir = PluginDirHelper.getPluginNativeLibraryDir(mHostAppContext,
                    packageInfo.packageName);
            // A negative result means the native libraries could not be copied for this device;
            // the new APK is then deleted and the backup renamed back into place.
            int ret = NativeLibraryHelperCompat.copyNativeBinaries(mHostAppContext, new File(destPluginApkFile), new File(
                    pluginNativeLibraryDir));
            if (ret < 0)
            {
                new File(destPluginApkFile).delete();
                new File(destPluginApkFile + ".old").renameTo(new File(destPluginApkFile));
                DebugLog.d(TAG, "installPackage fail, copy so fail");
                return GPCommon.TASK_RESULT.ERROR_NO_SUPPORTED_ABI.CODE();
            }

            // Runs before the package is registered, so an exception from dexOpt reaches the catch
            // and restores the old APK before the map has changed.
            dexOpt(mHostAppContext, destPluginApkFile, packageInfo.packageName);

            PluginPackageInfo pluginPackage = new PluginPackageInfo(mHostAppContext, new File(destPluginApkFile));
            // Keyed by the name PluginPackageInfo parsed from the copied file; put replaces any
            // earlier entry for the same package.
            mInstalledPlugins.put(pluginPackage.getPackageName(), pluginPackage);
            // The backup is deleted only once the new package has been parsed and registered.
            new File(destPluginApkFile + ".old").delete();

            // The added broadcast goes out before the background start is scheduled, and both
            // happen only on the success path.
            sendInstalledBroadcast(packageInfo.packageName);

            //install之后，可以直接拉起实现了自动拉起的服务；
            startPluginInBackground(packageInfo.packageName);
            
            long durationTime = System.currentTimeMillis() - startTime;
            DebugLog.i(TAG, "installPackage success, duration time:" + durationTime);
            return GPCommon.TASK_RESULT.SUCCESS.CODE();
        }
        catch (Exception e)
        {
            // If the failure came after the destination path was set, the partly written APK is
            // deleted and the backup renamed over it, so the previous installation stays on disk.
            if (destPluginApkFile != null)
            {
                File destFile = new File(destPluginApkFile);
                destFile.delete();
                new File(destPluginApkFile + ".old").renameTo(destFile);
            }
            // handleException always throws, so a failure reaches the binder caller as
            // RemoteException rather than as the ERROR code below.
            handleException(e);
        }
        return GPCommon.TASK_RESULT.ERROR.CODE();
    }
    
    /**
     * 后台拉起插件服务
     */
    private void startPluginInBackground(String packageName)
    {
        // Packages on the config's autostart blacklist are never started from here; a null
        // blacklist means every package may start.
        try 
        {
            if (mGPConfig.getPackageAutostartBlackList() != null && mGPConfig.getPackageAutostartBlackList().contains(packageName))
            {
                DebugLog.w(TAG, "startPluginInBackground ignore, current "
                        + packageName + " is in PackageAutostartBlackList");
                return;
            }
            
            String defaultMimeType = "";
            int flags = 0;
            // A plugin opts in by declaring a service for this action; setPackage limits matching
            // to that plugin's own services.
            Intent checkIntent = new Intent("com.iflytek.greenplug.BACKGROUND_START");
            checkIntent.setPackage(packageName);
            List<ResolveInfo> queryIntentServices = queryIntentServices(
                    checkIntent, defaultMimeType, flags);
            DebugLog.i(TAG, "startPluginInBackground check, queryIntentServices is:"
                    + queryIntentServices);
            if (queryIntentServices != null && queryIntentServices.size() > 0)
            {
                // Only the first matching service is used, and setting an explicit component makes
                // the start resolve to exactly that class.
                ResolveInfo resolveInfo = queryIntentServices.get(0);
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                checkIntent.setComponent(new ComponentName(
                        serviceInfo.packageName, serviceInfo.name));
                // The start is deferred by 5000 ms on the main thread instead of happening inside
                // the install or load call; StartPluginServiceTask receives this manager and the
                // prepared intent.
                mHandle.postDelayed(new StartPluginServiceTask(this, checkIntent), 5000);
            }
        } 
        catch (Exception e)
        {
            DebugLog.e(TAG, "startPluginInBackground error", e);
        }
    }

    /**
     * Cleans the plugin's dalvik cache root, then builds a PluginClassLoader over the new APK with
     * a unique cache subdirectory and the plugin's native library directory. The loader is not
     * stored; the method relies on the effects of constructing it. Its parent is the host loader's
     * parent, so lookups do not go through the host app's own classes.
     */
    private void dexOpt(Context hostAppContext, String destPluginApkFile, String packageName) throws Exception
    {
        DebugLog.i(TAG, "dexOpt begin:" + destPluginApkFile);
        final long startTime = System.currentTimeMillis();

        final String pluginDefaultNativeLibraryDir = PluginDirHelper.getPluginNativeLibraryDir(hostAppContext,
                packageName);

        final String pluginDalvikCacheRootDir = PluginDirHelper.getPluginDalvikCacheDir(hostAppContext, packageName);
        PluginDirHelper.cleanOptimizedDirectory(pluginDalvikCacheRootDir);

        final String pluginDalvikCacheDir = PluginDirHelper.getPluginDalvikCacheUniqueDir(hostAppContext, packageName);
        ClassLoader parent = mHostAppContext.getClassLoader().getParent();
        new PluginClassLoader(destPluginApkFile, pluginDalvikCacheDir, pluginDefaultNativeLibraryDir, parent);

        long durationTime = System.currentTimeMillis() - startTime;
        DebugLog.i(TAG, "dexOpt end, duration time:" + durationTime);
    }

    private void sendInstalledBroadcast(String packageName)
    {
        Intent intent = new Intent("com.iflytek.greenplug.PACKAGE_ADDED");
        intent.setData(Uri.parse("package://" + packageName));
        mHostAppContext.sendBroadcast(intent);
    }

    private void sendUninstalledBroadcast(String packageName)
    {
        Intent intent = new Intent("com.iflytek.greenplug.PACKAGE_REMOVED");
        intent.setData(Uri.parse("package://" + packageName));
        mHostAppContext.sendBroadcast(intent);
    }

    /**
     * Returns true if any process reported by ActivityManager lists pkgName in its pkgList; a null
     * process list or null pkgList entries count as not running.
     */
    @Override
    public boolean isPluginRunning(String pkgName)
    {
        DebugLog.i(TAG, "isPluginRunning begin:" + pkgName);
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mHostAppContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppInfos = activityManager.getRunningAppProcesses();
        if (runningAppInfos != null && runningAppInfos.size() > 0)
        {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppInfos)
            {
                if (appProcess.pkgList != null && appProcess.pkgList.length > 0)
                {
                    // The array is copied into a list only to use contains and to print readable
                    // contents in the log line below.
                    ArrayList<String> pkgList = new ArrayList<String>(Arrays.asList(appProcess.pkgList));
                    if (pkgList.contains(pkgName))
                    {
                        isRunning = true;
                        DebugLog.i(TAG, "plugin running in process pid:" + appProcess.pid + ", " + "name:"
                                + appProcess.processName + "," + "pkgList:" + pkgList);
                        break;
                    }
                }
            }
        }

        DebugLog.i(TAG, "isPluginRunning end:" + pkgName + ", result is " + isRunning);
        return isRunning;
    }

    /**
     * Returns ERROR_NO_SUCH_PLUGIN for an unknown package. If the plugin declares a service for
     * the delete action, that service is bound with the shared conn and this method removes
     * nothing itself; otherwise the package is removed at once. SUCCESS is returned on both paths,
     * so on the bound path it only means the bind was requested.
     */
    @Override
    public int deletePackage(String packageName) throws RemoteException
    {
        try
        {
            DebugLog.i(TAG, "deletePackage begin, packageName:" + packageName);
            if (mInstalledPlugins.containsKey(packageName))
            {
                // 使用service执行删除操作，反向通知插件
                Intent checkIntent = new Intent("com.iflytek.greenplug.BACKGROUND_DELETE");
                checkIntent.setPackage(packageName);
                List<ResolveInfo> queryIntentServices = queryIntentServices(
                        checkIntent, "", 0);
                DebugLog.i(TAG, "deletePluginInBackground check, queryIntentServices is:"
                        + queryIntentServices);
                if (queryIntentServices != null && queryIntentServices.size() > 0)
                {
                    ResolveInfo resolveInfo = queryIntentServices.get(0);
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    checkIntent.setComponent(new ComponentName(
                            serviceInfo.packageName, serviceInfo.name));
                    // BIND_AUTO_CREATE creates the plugin's delete service if it is not already
                    // running.
                    mHostAppContext.bindService(checkIntent, conn, Context.BIND_AUTO_CREATE);
                }
                //当插件没有实现反向删除服务时，直接删除
                else
                {
                    deletePackageFromGP(packageName);
                }
                DebugLog.i(TAG, "deletePackage end, packageName:" + packageName);
                return GPCommon.TASK_RESULT.SUCCESS.CODE();
            }
            else
            {
                return GPCommon.TASK_RESULT.ERROR_NO_SUCH_PLUGIN.CODE();
            }
        }
        catch (Exception e)
        {
            handleException(e);
            DebugLog.e(TAG, "deletePackage error:", e);
        }
        return GPCommon.TASK_RESULT.ERROR.CODE();
    }
    
    /**
     * A single connection object shared by every deletePackage bind, constructed with this
     * manager.
     */
    public ServiceConnection conn = new DeletePluginServiceConnection(this);

    /**
     * Stops the plugin, removes its map entry and whole base directory, deletes any pending update
     * APK, asks the process manager to run its process GC and broadcasts the removal. A
     * RemoteException from forceStopPackage, the first step, skips everything after it, leaving
     * the entry and files in place.
     */
    public final void deletePackageFromGP(String packageName)
    {
        try 
        {
            forceStopPackage(packageName);
            
            synchronized (mInstalledPlugins)
            {
                mInstalledPlugins.remove(packageName);
            }
            FileUtils.deleteDir(PluginDirHelper.makePluginBaseDir(mHostAppContext, packageName));
            
            //删除同包名的挂起任务
            String targetPluginApkFile = PluginDirHelper.getPluginPendingDir(mHostAppContext) + File.separator
                    + packageName + ".apk";
            File pendingFile = new File(targetPluginApkFile);
            // Without this, an update parked while the plugin was running would be installed again
            // at the next init and bring the deleted plugin back.
            if (pendingFile.exists())
            {
                FileUtils.deleteFile(pendingFile);
            }
            ProcessStubBindingManager.getInstance().runProcessGC();
            sendUninstalledBroadcast(packageName);
        } 
        catch (RemoteException e)   //forceStopPackage(packageName)时出现
        {
            DebugLog.e(TAG, "deletePackageFromGP error:", e);
        }
    }

    // 将异常包装成RemoteException抛出
    private void handleException(Exception e) throws RemoteException
    {
        RemoteException remoteExp;
        // RemoteException gained a message constructor in API 15, so older platforms get only the
        // cause attached.
        if (Build.VERSION.SDK_INT >= 15)
        {
            remoteExp = new RemoteException(e.getMessage());
            remoteExp.initCause(e);
        }
        else
        {
            remoteExp = new RemoteException();
            remoteExp.initCause(e);
        }

        // The wrapper takes the original stack trace, so logs point to where the failure actually
        // happened.
        remoteExp.setStackTrace(e.getStackTrace());
        // Always throws, so every catch that calls this ends the binder call with a
        // RemoteException and the trailing returns in those methods are not reached.
        throw remoteExp;
    }

    /**
     * Returns null for a null or unknown package. When GET_SIGNATURES is requested and the
     * returned info lacks signatures, certificates are collected on the stored PluginPackageInfo
     * and the signatures are taken from a second getPackageInfo call with GET_SIGNATURES.
     */
    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) throws RemoteException
    {
        try
        {
            if (packageName != null)
            {
                PluginPackageInfo packageInfo = mInstalledPlugins.get(packageName);
                if (packageInfo != null)
                {
                    PackageInfo piClone = packageInfo.getPackageInfo(flags);
                    if (piClone != null && (flags & PackageManager.GET_SIGNATURES) != 0)
                    {
                        if (piClone.signatures == null)
                        {
                            packageInfo.collectCertificates(0);
                            piClone.signatures = packageInfo.getPackageInfo(PackageManager.GET_SIGNATURES).signatures;
                        }
                    }
                    return piClone;
                }
            }

        }
        catch (Exception e)
        {
            handleException(e);
        }
        return null;
    }

    /**
     * True only for packages in the plugin map; host and system packages return false.
     */
    @Override
    public boolean isPluginPackage(String packageName) throws RemoteException
    {
        return mInstalledPlugins.containsKey(packageName);
    }

    /**
     * Finds the plugin by the component's package; null if it is not installed or has no such
     * activity. A null component throws NullPointerException, which handleException turns into
     * RemoteException.
     */
    @Override
    public ActivityInfo getActivityInfo(ComponentName component, int flags) throws RemoteException
    {
        ActivityInfo info = null;
        try
        {
            PluginPackageInfo packageInfo = mInstalledPlugins.get(component.getPackageName());
            if (packageInfo != null)
            {
                info = packageInfo.getActivityInfo(component, flags);
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return info;
    }

    /**
     * Same lookup as getActivityInfo, restricted to the plugin's receivers.
     */
    @Override
    public ActivityInfo getReceiverInfo(ComponentName component, int flags) throws RemoteException
    {
        ActivityInfo info = null;
        try
        {
            PluginPackageInfo packageInfo = mInstalledPlugins.get(component.getPackageName());
            if (packageInfo != null)
            {
                info = packageInfo.getReceiverInfo(component, flags);
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return info;
    }

    /**
     * Same lookup as getActivityInfo, restricted to the plugin's services.
     */
    @Override
    public ServiceInfo getServiceInfo(ComponentName component, int flags) throws RemoteException
    {
        ServiceInfo info = null;
        try
        {
            PluginPackageInfo packageInfo = mInstalledPlugins.get(component.getPackageName());
            if (packageInfo != null)
            {
                info = packageInfo.getServiceInfo(component, flags);
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return info;
    }

    /**
     * Same lookup as getActivityInfo, restricted to the plugin's providers.
     */
    @Override
    public ProviderInfo getProviderInfo(ComponentName component, int flags) throws RemoteException
    {
        ProviderInfo info = null;
        try
        {
            PluginPackageInfo packageInfo = mInstalledPlugins.get(component.getPackageName());
            if (packageInfo != null)
            {
                info = packageInfo.getProviderInfo(component, flags);
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return info;
    }

    /**
     * Unlike resolveService it passes no IntentType to IntentMatcher, and resolvedType is ignored;
     * the first match is returned, or null when nothing matches.
     */
    @Override
    public ResolveInfo resolveIntent(Intent intent, String resolvedType, int flags) throws RemoteException
    {

        ResolveInfo rsInfo = null;
        try
        {
            List<ResolveInfo> resolveInfo = IntentMatcher.resolveIntent(mHostAppContext, mInstalledPlugins, intent,
                    null, flags);

            if (resolveInfo != null && resolveInfo.size() > 0)
            {
                rsInfo = resolveInfo.get(0);
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return rsInfo;
    }

    /**
     * resolvedType is not passed on; matching uses only the intent, the activity type and flags.
     */
    @Override
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags) throws RemoteException
    {

        List<ResolveInfo> ris = null;
        try
        {
            ris = IntentMatcher.resolveIntent(mHostAppContext, mInstalledPlugins, intent, IntentType.activity, flags);

        }
        catch (Exception e)
        {
            handleException(e);
        }
        return ris;
    }

    @Override
    public List<ResolveInfo> queryIntentReceivers(Intent intent, String resolvedType, int flags) throws RemoteException
    {

        List<ResolveInfo> ris = null;
        try
        {
            ris = IntentMatcher.resolveIntent(mHostAppContext, mInstalledPlugins, intent, IntentType.receiver, flags);
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return ris;
    }

    @Override
    public ResolveInfo resolveService(Intent intent, String resolvedType, int flags) throws RemoteException
    {

        ResolveInfo rsInfo = null;
        try
        {

            List<ResolveInfo> resolveInfos = IntentMatcher.resolveIntent(mHostAppContext, mInstalledPlugins, intent,
                    IntentType.service, flags);

            if (resolveInfos != null && resolveInfos.size() > 0)
            {
                rsInfo = resolveInfos.get(0);
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return rsInfo;
    }

    /**
     * Also used internally by startPluginInBackground and deletePackage to find a plugin's opt-in
     * services for their actions.
     */
    @Override
    public List<ResolveInfo> queryIntentServices(Intent intent, String resolvedType, int flags) throws RemoteException
    {

        List<ResolveInfo> ris = null;
        try
        {
            ris = IntentMatcher.resolveIntent(mHostAppContext, mInstalledPlugins, intent, IntentType.service, flags);
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return ris;
    }

    @Override
    public List<ResolveInfo> queryIntentContentProviders(Intent intent, String resolvedType, int flags)
            throws RemoteException
    {

        List<ResolveInfo> ris = null;
        try
        {
            ris = IntentMatcher.resolveIntent(mHostAppContext, mInstalledPlugins, intent, IntentType.provider, flags);

        }
        catch (Exception e)
        {
            handleException(e);
        }
        return ris;
    }

    @Override
    public List<PackageInfo> getAllPackageInfos(int flags) throws RemoteException
    {
        List<PackageInfo> results = null;
        try
        {
            results = new ArrayList<PackageInfo>(mInstalledPlugins.size());
            // Iterating a Collections.synchronizedMap view requires holding the map's lock,
            // otherwise a concurrent install or delete could throw
            // ConcurrentModificationException; the size read before the lock only sets initial
            // capacity.
            synchronized (mInstalledPlugins)
            {
                for (PluginPackageInfo packageInfo : mInstalledPlugins.values())
                {
                    PackageInfo pi = packageInfo.getPackageInfo(flags);
                    results.add(pi);
                }
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return results;
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(int flags) throws RemoteException
    {

        List<ApplicationInfo> results = null;
        try
        {
            results = new ArrayList<ApplicationInfo>(mInstalledPlugins.size());
            synchronized (mInstalledPlugins)
            {
                for (PluginPackageInfo packageInfo : mInstalledPlugins.values())
                {
                    ApplicationInfo pi = packageInfo.getApplicationInfo(flags);
                    results.add(pi);
                }
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }

        return results;
    }

    /**
     * Scans every plugin's providers and returns the first whose authority equals the argument.
     * With a duplicated authority, the map's iteration order picks the winner, and a null
     * authority matches only a provider whose authority is also null.
     */
    @Override
    public ProviderInfo resolveContentProvider(String authority, int flags) throws RemoteException
    {

        ProviderInfo rsInfo = null;
        try
        {

            synchronized (mInstalledPlugins)
            {
                for (PluginPackageInfo pkgInfo : mInstalledPlugins.values())
                {
                    for (ProviderInfo providerInfo : pkgInfo.getProviders())
                    {
                        if (TextUtils.equals(providerInfo.authority, authority))
                        {
                            rsInfo = providerInfo;
                            return rsInfo;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return rsInfo;
    }

    /**
     * 删除应用的缓存文件
     */
    @Override
    public void deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer) throws RemoteException
    {
        // succeed stays false for an empty name, an unknown package or an exception; the finally
        // still reports to the observer in every one of those cases, including the early returns.
        boolean succeed = false;
        try
        {
            if (TextUtils.isEmpty(packageName))
            {
                return;
            }

            PluginPackageInfo packageInfo = mInstalledPlugins.get(packageName);
            if (packageInfo == null)
            {
                return;
            }

            ApplicationInfo ai = packageInfo.getApplicationInfo(0);
            // Removes only the caches subdirectory of the plugin's dataDir, whereas
            // clearApplicationUserData removes the whole data directory.
            File dataDir = new File(ai.dataDir, "caches");
            FileUtils.deleteDir(dataDir.getAbsolutePath());
            succeed = true;
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            // The observer is called even while handleException's RemoteException is leaving the
            // method; if the observer call itself throws, that exception replaces the pending one.
            if (observer != null)
            {
                // 回调处理结果
                observer.onRemoveCompleted(packageName, succeed);
            }
        }
    }

    /**
     * 删除应用的数据文件
     */
    @Override
    public void clearApplicationUserData(String packageName, IPackageDataObserver observer) throws RemoteException
    {
        // Same flow and observer reporting as deleteApplicationCacheFiles, but deletes the whole
        // dataDir of the plugin.
        boolean succeed = false;
        try
        {
            if (TextUtils.isEmpty(packageName))
            {
                return;
            }

            PluginPackageInfo packageInfo = mInstalledPlugins.get(packageName);
            if (packageInfo == null)
            {
                return;
            }

            ApplicationInfo ai = packageInfo.getApplicationInfo(0);
            String dataDir = ai.dataDir;
            FileUtils.deleteDir(dataDir);
            succeed = true;
        }
        catch (Exception e)
        {
            handleException(e);
        }
        finally
        {
            if (observer != null)
            {
                // 回调处理结果
                observer.onRemoveCompleted(packageName, succeed);
            }
        }
    }

    /**
     * Null for an unknown package; a null name passed to the synchronized HashMap simply finds no
     * entry.
     */
    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws RemoteException
    {

        ApplicationInfo info = null;
        try
        {
            PluginPackageInfo packageInfo = mInstalledPlugins.get(packageName);
            if (packageInfo != null)
            {
                info = packageInfo.getApplicationInfo(flags);
            }
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return info;
    }

    /**
     * Returns a new list, so callers cannot change the plugin's stored receiver list, and an empty
     * list instead of null for a null or unknown package. Failures are wrapped here without cause
     * or message, keeping only the stack trace.
     */
    @Override
    public List<ActivityInfo> getReceivers(String packageName, int flags) throws RemoteException
    {
        try
        {
            if (packageName != null)
            {
                PluginPackageInfo packageInfo = mInstalledPlugins.get(packageName);
                if (packageInfo != null)
                {
                    return new ArrayList<ActivityInfo>(packageInfo.getReceivers());
                }
            }
            return new ArrayList<ActivityInfo>(0);
        }
        catch (Exception e)
        {
            RemoteException remoteExp = new RemoteException();
            remoteExp.setStackTrace(e.getStackTrace());
            throw remoteExp;
        }
    }

    /**
     * A null info throws NullPointerException, which is wrapped as RemoteException; an unknown
     * package or a null or empty filter list comes back as an empty list.
     */
    @Override
    public List<IntentFilter> getReceiverIntentFilter(ActivityInfo info) throws RemoteException
    {
        try
        {
            PluginPackageInfo packageInfo = mInstalledPlugins.get(info.packageName);
            if (packageInfo != null)
            {
                List<IntentFilter> intentFilterList = packageInfo.getReceiverIntentFilter(new ComponentName(
                        info.packageName, info.name));
                if (intentFilterList != null && intentFilterList.size() > 0)
                {
                    return new ArrayList<IntentFilter>(intentFilterList);
                }
            }
            return new ArrayList<IntentFilter>(0);
        }
        catch (Exception e)
        {
            RemoteException remoteExp = new RemoteException();
            remoteExp.setStackTrace(e.getStackTrace());
            throw remoteExp;
        }
    }

    /**
     * Follows the PackageManager.checkSignatures result codes. Each name is looked up among
     * plugins first, then the system; a name found in neither gives SIGNATURE_UNKNOWN_PACKAGE.
     * Null or empty arrays count as unsigned. Two signed packages match only with equal lengths
     * and equal bytes at every index, so signatures [A, B] against [B, A] give SIGNATURE_NO_MATCH.
     */
    @Override
    public int checkSignatures(String pkgName1, String pkgName2) throws RemoteException
    {
        // Holds the result. Both arrays are non-empty once the loop runs, so its first equal pair
        // sets SIGNATURE_MATCH before any return.
        int versionNumbers = 0;
        PackageManager pm = mHostAppContext.getPackageManager();
        Signature[] sigs1, sigs2;
        boolean isExist1, isExist2;
        boolean isSigned1, isSigned2;

        try
        {
            // Only NameNotFoundException maps to the unknown-package code; a RemoteException from
            // the plugin lookup propagates to the caller.
            sigs1 = getSignature(pkgName1, pm);
            sigs2 = getSignature(pkgName2, pm);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return PackageManager.SIGNATURE_UNKNOWN_PACKAGE;
        }

        isExist1 = sigs1 != null && sigs1.length > 0;
        isExist2 = sigs2 != null && sigs2.length > 0;
        isSigned1 = isExist1;
        isSigned2 = isExist2;
        if (!isSigned1 && !isSigned2)
        {
            return PackageManager.SIGNATURE_NEITHER_SIGNED;
        }
        if (!isSigned1 && isSigned2)
        {
            return PackageManager.SIGNATURE_FIRST_NOT_SIGNED;
        }
        if (isSigned1 && !isSigned2)
        {
            return PackageManager.SIGNATURE_SECOND_NOT_SIGNED;
        }

        // 完全一致才是匹配
        if (sigs1.length == sigs2.length)
        {
            for (int i = 0; i < sigs1.length; i++)
            {
                Signature s1 = sigs1[i];
                Signature s2 = sigs2[i];
                if (Arrays.equals(s1.toByteArray(), s2.toByteArray()))
                {
                    versionNumbers = PackageManager.SIGNATURE_MATCH;
                }
                else
                {
                    return PackageManager.SIGNATURE_NO_MATCH;
                }
            }
        }
        else
        {
            return PackageManager.SIGNATURE_NO_MATCH;
        }
        return versionNumbers;
    }

    /**
     * 首先试着从已安装的插件中获取，找不到再调用系统方法
     */
    private Signature[] getSignature(String pkgName, PackageManager pm) throws RemoteException,
            PackageManager.NameNotFoundException
    {
        // getPackageInfo returns null for a non-plugin name, so host and system packages fall
        // through to the system PackageManager, which throws NameNotFoundException when the
        // package is missing.
        PackageInfo info = getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        if (info == null)
        {
            info = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        }
        if (info != null)
            return info.signatures;
        else
            throw new PackageManager.NameNotFoundException();
    }

    @Override
    public PermissionInfo getPermissionInfo(String name, int flags) throws RemoteException
    {
        // 不实现此方法
        return null;
    }

    // GroupInfo的信息暂时无法提供
    @Override
    public List<PermissionInfo> queryPermissionsByGroup(String group, int flags) throws RemoteException
    {
        // 不实现此方法
        return null;
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String name, int flags) throws RemoteException
    {
        // 不实现此方法
        return null;
    }

    @Override
    public List<PermissionGroupInfo> getAllPermissionGroups(int flags) throws RemoteException
    {
        // 不实现此方法
        return null;
    }

    /**
     * Copies the process manager's list into a new ArrayList for the reply; returns null when the
     * manager has no list for that pid.
     */
    @Override
    public List<String> getPackageNamesByPid(int pid) throws RemoteException
    {
        List<String> innerList = mPluginProcessManager.getPackageNamesByPid(pid);
        if (innerList != null)
        {
            return new ArrayList<String>(innerList);
        }
        return null;
    }

    @Override
    public String getProcessNameByPid(int pid) throws RemoteException
    {
        return mPluginProcessManager.getProcessNameByPid(pid);
    }

    /**
     * Binder.getCallingPid and getCallingUid identify the remote caller only while this runs on
     * the incoming binder thread; called locally they return this process's own ids.
     */
    @Override
    public boolean registerApplicationCallback(String packageName, IApplicationCallback callback) throws RemoteException
    {
        return mPluginProcessManager.registerApplicationCallback(Binder.getCallingPid(), Binder.getCallingUid(),
                packageName, callback);
    }

    @Override
    public boolean killBackgroundProcesses(String packageName) throws RemoteException
    {
        return ProcessUtils.killBackgroundProcesses(mHostAppContext, packageName);
    }

    /**
     * Has no separate path; it kills background processes exactly as killBackgroundProcesses does.
     */
    @Override
    public boolean killApplicationProcess(String packageName) throws RemoteException
    {
        return killBackgroundProcesses(packageName);
    }

    /**
     * Stops the plugin's stub-hosted services through the process manager before killing
     * background processes, and returns only the kill result.
     */
    @Override
    public boolean forceStopPackage(String packageName) throws RemoteException
    {
        mPluginProcessManager.stopPluginService(packageName);
        return killBackgroundProcesses(packageName);
    }

    /**
     * Takes a snapshot through getAllPackageInfos under the map lock, then stops each package
     * outside the lock; the first RemoteException ends the loop and leaves later packages running.
     */
    public void stopAllPackages()
    {
        DebugLog.i(TAG, "stopAllPackages begin ");
        try
        {
            List<PackageInfo> activePackages = getAllPackageInfos(0);
            if (activePackages != null && activePackages.size() > 0)
            {

                for (PackageInfo activePackage : activePackages)
                {
                    forceStopPackage(activePackage.packageName);
                }
            }
        }
        catch (RemoteException e)
        {
            DebugLog.e(TAG, "stopAllPackages error ", e);
        }
    }

    public int getMyPid()
    {
        return android.os.Process.myPid();
    }

    /**
     * Returns null for an unregistered key; a null key makes ConcurrentHashMap.get throw
     * NullPointerException.
     */
    @Override
    public IBinder getService(String key) throws RemoteException
    {
        IBinder service = mServieMap.get(key);
        DebugLog.i(TAG, "gerService: " + service);
        return service;
    }

    @Override
    public void addService(String key, IBinder service) throws RemoteException
    {
        mServieMap.put(key, service);
        DebugLog.i(TAG, "addService: " + service);
    }

    /**
     * Returns the process manager's result unchanged; this class keeps no stub-binding state of
     * its own.
     */
    @Override
    public String bindStubActivity(ActivityInfo activityIfno) throws RemoteException
    {
        return mPluginProcessManager.bindStubActivity(activityIfno);
    }
    
    @Override
    public String getBindingStubActivityName(ActivityInfo activityIfno) throws RemoteException
    {
        return mPluginProcessManager.getBindingStubActivityName(activityIfno);
    }

    @Override
    public void unBindStubActivity(ActivityInfo activityIfno) throws RemoteException
    {
        mPluginProcessManager.unBindStubActivity(activityIfno);
    }

    @Override
    public ComponentName bindStubService(ServiceInfo serviceInfo) throws RemoteException
    {
        return mPluginProcessManager.bindStubService(serviceInfo);
    }

    @Override
    public ComponentName getBindingPluginServiceComponent(ServiceInfo serviceInfo) throws RemoteException
    {
        return mPluginProcessManager.getBindingPluginServiceComponent(serviceInfo);
    }

    @Override
    public void unBindStubService(ServiceInfo serviceInfo) throws RemoteException
    {
        mPluginProcessManager.unBindStubService(serviceInfo);
    }

    @Override
    public String bindStubReceiver(ActivityInfo receiverInfo) throws RemoteException
    {
        return mPluginProcessManager.bindStubReceiver(receiverInfo);
    }

    /**
     * Started from the application context, so an intent without FLAG_ACTIVITY_NEW_TASK can throw
     * on many platform versions; that failure reaches the caller as RemoteException.
     */
    @Override
    public int startActivity(Intent intent) throws RemoteException
    {
        try
        {
            mHostAppContext.startActivity(intent);
            return GPCommon.TASK_RESULT.SUCCESS.CODE();
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return GPCommon.TASK_RESULT.ERROR.CODE();
    }

    /**
     * On newer platform versions starting a service while the host is in the background can throw
     * IllegalStateException, which is reported as RemoteException.
     */
    @Override
    public int startService(Intent intent) throws RemoteException
    {
        try
        {
            mHostAppContext.startService(intent);
            return GPCommon.TASK_RESULT.SUCCESS.CODE();
        }
        catch (Exception e)
        {
            handleException(e);
        }
        return GPCommon.TASK_RESULT.ERROR.CODE();
    }

    /**
     * Asks the system PackageManager rather than the plugin map, and returns null for a package
     * the system does not know.
     */
    @Override
    public Intent getLaunchIntentForPackage(String packageName) throws RemoteException
    {
        return mHostAppContext.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Passes through the process manager's stub-binding info as a map of strings.
     */
    @Override
    public Map<String, String> getCurrentProcessInfo()
    {
        return mPluginProcessManager.getProcessStubBindingInfo();
    }
    
    /**
     * The recents and history flags come straight from the GPConfig given at construction.
     */
    @Override
    public boolean isShowInRecents()
    {
        return mGPConfig.isShowInRecents();
    }

    @Override
    public boolean isShowInHistory()
    {
        return mGPConfig.isShowInHistory();
    }
}
