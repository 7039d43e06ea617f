/*
 * Maps plugin activities and services onto stub components declared in the host package, so that a
 * plugin component can run under the name of a registered stub. init asks the package manager for
 * stubs that match two intent actions. It sorts activity stubs by launch mode and by full-screen
 * or dialog style into TreeMaps keyed by stub name, where a null value marks a free stub and a
 * non-null value holds the bound plugin. The bind, getBinding and unBind methods then claim, look
 * up and release entries in those maps. init must run before any other method, and reset keeps the
 * live service bindings as history before it reloads everything.
 */
package app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.iflytek.greenplug.common.utils.AttributeCache;
import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.common.utils.reflect.FieldUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 管理 stub 组件与插件组件之间的绑定关系
 * 
 */
public class ComponentStubBindingManager {

    private static final String TAG = "ComponentsStubBindingManager";

    /**
     * Set by init and used again by reset and bindStubService to get the host package name; it is
     * null until init runs.
     */
    private Context mContext;

    /**
     * Action used to find the full-screen activity stubs, the service stubs and the receiver stub.
     */
    private String mStubAction;

    /**
     * Action used only by loadDialogStubActivities.
     */
    private String mDialogStubAction;

    /**
     * Maps each stub name to the plugin activity name bound to it, or null when the stub is free;
     * TreeMap iteration follows key order, so the free stub handed out is the first one by name.
     */
    private TreeMap<String, String> mStubSingleTopActivityMap = new TreeMap<String, String>();

    private TreeMap<String, String> mStubSingleTaskActivityMap = new TreeMap<String, String>();

    private TreeMap<String, String> mStubSingleInstanceActivityMap = new TreeMap<String, String>();

    /**
     * One stub shared by every full-screen LAUNCH_MULTIPLE plugin activity and never recorded as
     * bound; if several stubs declare that mode, the last one resolved wins. It is also the
     * fallback when no other stub fits.
     */
    private String mStubDefaultActivity = null;

    private TreeMap<String, String> mStubDialogSingleTopActivityMap = new TreeMap<String, String>();

    private TreeMap<String, String> mStubDialogSingleTaskActivityMap = new TreeMap<String, String>();

    private TreeMap<String, String> mStubDialogSingleInstanceActivityMap = new TreeMap<String, String>();

    /**
     * Shared stub for dialog-style LAUNCH_MULTIPLE activities; it is null when no dialog stub
     * declares that mode.
     */
    private String mStubDialogDefaultActivity = null;

    /**
     * Maps each stub service class name to the plugin ComponentName bound to it, or null when the
     * stub is free.
     */
    private TreeMap<String, ComponentName> mServiceMap = new TreeMap<String, ComponentName>();

    /**
     * Copy of mServiceMap taken by reset, so a binding lost by reloading can be recovered by
     * getBindingPluginServiceComponent.
     */
    private TreeMap<String, ComponentName> mServiceHistoryMap = new TreeMap<String, ComponentName>();

    /**
     * Class name of the first receiver stub resolved, or null if none matched.
     */
    private String mReceiverName = null;

    /**
     * Process name of the first stub found that has one; full-screen activities load first, so
     * they give the value whenever any of them resolve.
     */
    private String mProcessName;

    /**
     * Package-private; the instance is not usable until init has run.
     */
    ComponentStubBindingManager() {

    }

    /**
     * The maps are not cleared here, and loading puts null for each stub name, which would free
     * any stub already bound; reset clears the maps before it calls this again.
     */
    public void init(Context context, String action, String dialogAction) {
        DebugLog.i(TAG, "ComponentsStubBindingManager init begin, stub_action is:" + action
                        + " ,dialog_stub_action is:" + dialogAction);
        long startTime = System.currentTimeMillis();

        mContext = context;
        mStubAction = action;
        mDialogStubAction = dialogAction;

        // AttributeCache must be ready before isDialogStyle reads activity themes through it.
        AttributeCache.init(context);
        // 加载全屏的stub activitys
        loadStubActivities();
        // 加载伪对话框的stub activitys
        loadDialogStubActivities();
        // 加载service
        loadStubServices();
        // 加载broadcastReceiver.
        loadStubReceiver();
        DebugLog.i(TAG, "ComponentsStubBindingManager init end, stub_action is:" + action
                        + " ,cost time:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * 加载对话框类型的Stubactivity
     */
    private void loadDialogStubActivities() {
        // The query is limited to the host package, and MATCH_DEFAULT_ONLY keeps only activities
        // whose filter has the DEFAULT category.
        Intent intent = new Intent();
        intent.setAction(mDialogStubAction);
        intent.setPackage(mContext.getPackageName());
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos != null && resolveInfos.size() > 0) {
            for (ResolveInfo info : resolveInfos) {
                // Each stub is filed as free under its declared launch mode; for example, a
                // singleTask stub goes into the dialog singleTask map with a null value. Stubs
                // with any other launch mode are skipped.
                if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    mStubDialogSingleTaskActivityMap.put(info.activityInfo.name, null);
                } else if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                    mStubDialogSingleTopActivityMap.put(info.activityInfo.name, null);
                } else if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
                    mStubDialogSingleInstanceActivityMap.put(info.activityInfo.name, null);
                } else if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                    mStubDialogDefaultActivity = info.activityInfo.name;
                }

                // Only the first non-empty process name is kept across all four loaders.
                if (TextUtils.isEmpty(mProcessName)) {
                    mProcessName = info.activityInfo.processName;
                }
            }
        }
    }

    /**
     * 加载全屏的stub activity
     */
    private void loadStubActivities() {
        // Same scheme as the dialog loader, but for stubs matching mStubAction, and it fills the
        // full-screen maps.
        Intent intent = new Intent();
        intent.setAction(mStubAction);
        intent.setPackage(mContext.getPackageName());
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos != null && resolveInfos.size() > 0) {
            for (ResolveInfo info : resolveInfos) {
                if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    mStubSingleTaskActivityMap.put(info.activityInfo.name, null);
                } else if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                    mStubSingleTopActivityMap.put(info.activityInfo.name, null);
                } else if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
                    mStubSingleInstanceActivityMap.put(info.activityInfo.name, null);
                } else if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
                    mStubDefaultActivity = info.activityInfo.name;
                }

                if (TextUtils.isEmpty(mProcessName)) {
                    mProcessName = info.activityInfo.processName;
                }
            }
        }
    }

    /**
     * Every service stub matching mStubAction is registered as free.
     */
    private void loadStubServices() {
        Intent intent = new Intent();
        intent.setAction(mStubAction);
        intent.setPackage(mContext.getPackageName());
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentServices(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos != null && resolveInfos.size() > 0) {
            for (ResolveInfo info : resolveInfos) {

                mServiceMap.put(info.serviceInfo.name, null);

                if (TextUtils.isEmpty(mProcessName)) {
                    mProcessName = info.serviceInfo.processName;
                }
            }
        }
    }

    /**
     * Only the first matching receiver is used.
     */
    private void loadStubReceiver() {
        Intent intent = new Intent();
        intent.setAction(mStubAction);
        intent.setPackage(mContext.getPackageName());
        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryBroadcastReceivers(
                        intent,
                        PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfos != null && resolveInfos.size() > 0) {

            // For broadcast receivers, ResolveInfo carries the component details in activityInfo.
            mReceiverName = resolveInfos.get(0).activityInfo.name;

            if (TextUtils.isEmpty(mProcessName)) {
                mProcessName = resolveInfos.get(0).activityInfo.processName;
            }
        }

    }

    /**
     * Returns the stub to launch for a plugin activity and claims a free stub when needed.
     * LAUNCH_MULTIPLE gets the shared default for its style and nothing is recorded. Other modes
     * reuse an existing binding or take the first free stub. When every stub is busy, or the
     * launch mode is not one of the four handled, it falls back to the full-screen default, even
     * for dialog-style activities. It returns null only when targetInfo is null or that default is
     * missing.
     */
    public String bindStubActivity(ActivityInfo targetInfo) {
        if (targetInfo == null) {
            DebugLog.w(TAG, "bindStubActivity begin, activityInfo is null, so return");
            return null;
        }
        DebugLog.d(TAG, "bindStubActivity begin, activityInfo is " + targetInfo);
        String pluginActivityName = targetInfo.name;
        int launchMode = targetInfo.launchMode;
        // 判断对话框类型
        boolean isDialogStyle = isDialogStyle(targetInfo);

        TreeMap<String, String> stubMap = null;
        String stubToReturn = null;
        // The dialog or full-screen choice applies inside each launch mode.
        if (launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            if (isDialogStyle) {
                stubToReturn = mStubDialogDefaultActivity;
            } else {
                stubToReturn = mStubDefaultActivity;
            }
        } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            if (isDialogStyle) {
                stubMap = mStubDialogSingleTaskActivityMap;
            } else {
                stubMap = mStubSingleTaskActivityMap;
            }
        } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            if (isDialogStyle) {
                stubMap = mStubDialogSingleTopActivityMap;
            } else {
                stubMap = mStubSingleTopActivityMap;
            }
        } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            if (isDialogStyle) {
                stubMap = mStubDialogSingleInstanceActivityMap;
            } else {
                stubMap = mStubSingleInstanceActivityMap;
            }

        }
        if (stubToReturn != null) {
            DebugLog.d(TAG, "bindStubActivity end, 添加绑定:" + stubToReturn + " ,"
                            + pluginActivityName);
        } else {
            if (stubMap != null) {
                // Example: singleTop map {A:null, B:"p.X"}. Binding "p.X" remembers A as free,
                // then matches B and returns B. Binding "p.Y" ends the loop holding A, stores
                // A→"p.Y" and returns A.
                for (Map.Entry<String, String> entry : stubMap.entrySet()) {
                    if (entry.getValue() == null) {
                        // The first free stub is only remembered and the loop goes on, because an
                        // existing binding later in key order must win over it.
                        if (stubToReturn == null) {
                            stubToReturn = entry.getKey();
                        }
                    } else if (pluginActivityName.equals(entry.getValue())) {
                        stubToReturn = entry.getKey();
                        DebugLog.d(TAG, "bindStubActivity end, 已经绑定过:" + stubToReturn + " ,"
                                        + pluginActivityName);
                        return stubToReturn;
                    }
                }
                if (stubToReturn != null) {
                    DebugLog.d(TAG, "bindStubActivity end, 添加绑定:" + stubToReturn + " ,"
                                    + pluginActivityName);
                    stubMap.put(stubToReturn, pluginActivityName);
                    return stubToReturn;
                }
            }
            // Reached when the map is missing or full; the fallback is not recorded, so
            // unBindStubActivity and getBindingStubActivityName will not find it.
            DebugLog.d(TAG,
                            "bindStubActivity end, not found right stub activity, 只好添加默认绑定:"
                                            + mStubDefaultActivity + " ,"
                                            + pluginActivityName);
            // 默认stub不处理，不用加入表中
            stubToReturn = mStubDefaultActivity;
        }
        return stubToReturn;
    }

    /**
     * Looks up a stub without claiming one. LAUNCH_MULTIPLE returns the default for its style,
     * which may be null. Other modes return the stub whose value equals the plugin name, or null
     * when there is none, including when bindStubActivity fell back to the default.
     */
    public String getBindingStubActivityName(ActivityInfo targetInfo) {
        if (targetInfo == null) {
            DebugLog.w(TAG, "getBindingStubActivityName begin, activityInfo is null, so return");
            return null;
        }
        DebugLog.d(TAG, "getBindingStubActivityName begin, activityInfo is " + targetInfo);

        String pluginActivityName = targetInfo.name;
        int launchMode = targetInfo.launchMode;
        // 判断对话框类型
        boolean isDialogStyle = isDialogStyle(targetInfo);
        String stubActivityToReturn = null;
        if (launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            if (isDialogStyle) {
                stubActivityToReturn = mStubDialogDefaultActivity;
                DebugLog.d(TAG,
                                "getBindingStubActivityName end, find stub activity:" + stubActivityToReturn);
                return stubActivityToReturn;
            } else {
                stubActivityToReturn = mStubDefaultActivity;
                DebugLog.d(TAG,
                                "getBindingStubActivityName end, find stub activity:" + stubActivityToReturn);
                return stubActivityToReturn;
            }
        } else {
            TreeMap<String, String> stubMap = null;
            if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                if (isDialogStyle) {
                    stubMap = mStubDialogSingleTaskActivityMap;
                } else {
                    stubMap = mStubSingleTaskActivityMap;
                }
            } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                if (isDialogStyle) {
                    stubMap = mStubDialogSingleTopActivityMap;
                } else {
                    stubMap = mStubSingleTopActivityMap;
                }
            } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
                if (isDialogStyle) {
                    stubMap = mStubDialogSingleInstanceActivityMap;
                } else {
                    stubMap = mStubSingleInstanceActivityMap;
                }
            }
            if (stubMap != null) {
                for (Map.Entry<String, String> entry : stubMap.entrySet()) {
                    if (pluginActivityName.equals(entry.getValue())) {
                        stubActivityToReturn = entry.getKey();
                        break;
                    }
                }
            }
        }
        DebugLog.d(TAG, "getBindingStubActivityName end, find stub activity:"
                        + stubActivityToReturn);
        return stubActivityToReturn;
    }

    /**
     * Frees the first stub in key order bound to this plugin name; LAUNCH_MULTIPLE and unknown
     * modes change nothing.
     */
    public void unBindStubActivity(ActivityInfo targetInfo) {
        if (targetInfo == null) {
            DebugLog.w(TAG, "unBindStubActivity begin, activityInfo is null, so return");
            return;
        }
        DebugLog.d(TAG, "unBindStubActivity begin, activityInfo is " + targetInfo);

        String pluginActivityName = targetInfo.name;
        int launchMode = targetInfo.launchMode;
        boolean isDialogStyle = isDialogStyle(targetInfo);
        TreeMap<String, String> stubActivityMap = null;
        if (launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
            DebugLog.d(TAG, "unBindStubActivity end, launchMode is LAUNCH_MULTIPLE");
            return;
        } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            if (isDialogStyle) {
                stubActivityMap = mStubDialogSingleTaskActivityMap;
            } else {
                stubActivityMap = mStubSingleTaskActivityMap;
            }
        } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            if (isDialogStyle) {
                stubActivityMap = mStubDialogSingleTopActivityMap;
            } else {
                stubActivityMap = mStubSingleTopActivityMap;
            }
        } else if (launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
            if (isDialogStyle) {
                stubActivityMap = mStubDialogSingleInstanceActivityMap;
            } else {
                stubActivityMap = mStubSingleInstanceActivityMap;
            }
        }

        if (stubActivityMap != null) {
            for (Map.Entry<String, String> entry : stubActivityMap.entrySet()) {
                if (pluginActivityName.equals(entry.getValue())) {
                    DebugLog.d(TAG, "unBindStubActivity end, 回收绑定:" + entry);
                    // Replacing a value on an existing key does not change the map's structure,
                    // and the method returns at once, so iteration does not continue after the
                    // change.
                    stubActivityMap.put(entry.getKey(), null);
                    return;
                }
            }
        }
    }

    /**
     * Claims a stub service for a plugin service, using the same scheme as activities but matching
     * on the full ComponentName, both package and class. It returns the stub as a component in the
     * host package, or null when every stub is busy. targetInfo must not be null, because it is
     * dereferenced at once.
     */
    public ComponentName bindStubService(ServiceInfo targetInfo) {

        ComponentName pluginServiceComponent = new ComponentName(targetInfo.packageName, targetInfo.name);

        if (pluginServiceComponent == null) {
            DebugLog.d(TAG,
                            "bindStubService begin, pluginServiceComponent is null, so return");
            return null;
        }
        DebugLog.d(TAG, "bindStubService begin, pluginServiceComponent is "
                        + pluginServiceComponent);

        String stubComName = null;
        // An existing binding returns at once; otherwise the first free key in order is kept for
        // claiming after the loop.
        for (Map.Entry<String, ComponentName> entry : mServiceMap.entrySet()) {
            if (entry.getValue() == null) {
                if (stubComName == null) {
                    stubComName = entry.getKey();
                }
            } else if (pluginServiceComponent.equals(entry.getValue())) {
                DebugLog.d(TAG, "bindStubService end, 已经绑定过:" + entry);
                return new ComponentName(mContext.getPackageName(), entry.getKey());
            }
        }
        // 没有绑定过，则返回一个空闲的stub
        if (stubComName != null) {
            DebugLog.d(TAG, "bindStubService end, 添加绑定:" + stubComName + " ,"
                            + pluginServiceComponent);
            mServiceMap.put(stubComName, pluginServiceComponent);
            return new ComponentName(mContext.getPackageName(), stubComName);
        } else {
            DebugLog.d(TAG, "bindStubService end, not found right binding");
            return null;
        }
    }

    /**
     * Maps a stub service back to its plugin service. It checks the live map first, then the
     * history saved by reset. A binding found in history is copied back into the live map so the
     * stub counts as taken again. It returns null when the stub is unknown or free in both maps.
     */
    public ComponentName getBindingPluginServiceComponent(ServiceInfo stubServiceInfo) {
        DebugLog.d(TAG,
                        "getBindingPluginServiceComponent begin, stubServiceInfo is " + stubServiceInfo);
        ComponentName result = null;
        for (Map.Entry<String, ComponentName> entry : mServiceMap.entrySet()) {
            if (entry.getKey().equals(stubServiceInfo.name)) {
                result = entry.getValue();
                DebugLog.d(TAG, "find binding service in serviceMap:" + result);
                break;
            }
        }
        if (result == null) {
            for (Map.Entry<String, ComponentName> entry : mServiceHistoryMap.entrySet()) {
                if (entry.getKey().equals(stubServiceInfo.name)) {
                    result = entry.getValue();
                    if (result != null) {
                        mServiceMap.put(stubServiceInfo.name, result);
                    }
                    DebugLog.d(TAG, "find binding service in historyMap:" + result);
                    break;
                }
            }
        }
        DebugLog.d(TAG, "getBindingPluginServiceComponent end, result:" + result);
        return result;
    }

    /**
     * Matches on class name only, ignoring package, so if two plugins bound services with the same
     * class name, the first one in stub key order is the one released.
     */
    public void unBindStubService(ServiceInfo targetInfo) {

        DebugLog.d(TAG, "unBindStubService begin, pluginServiceInfo is " + targetInfo);

        String pluginServiceClassName = targetInfo.name;
        for (Map.Entry<String, ComponentName> entry : mServiceMap.entrySet()) {
            // Free stubs have a null value and are skipped to avoid dereferencing it.
            if (entry.getValue() == null) {
                DebugLog.i(TAG, "entry: " + entry.getKey() + " ,value is null");
                continue;
            }
            String className = entry.getValue().getClassName();
            if (pluginServiceClassName.equals(className)) {
                DebugLog.d(TAG, "unBindStubService end, 回收绑定:" + entry);
                mServiceMap.put(entry.getKey(), null);
                return;
            }
        }
    }

    /**
     * Returns null when no receiver stub was resolved.
     */
    public String getStubReceiverName() {
        DebugLog.d(TAG, "bindStubReceiver:" + mReceiverName);
        return mReceiverName;
    }

    /**
     * Treats an activity as dialog-style when its theme sets windowIsTranslucent, windowIsFloating
     * or windowShowWallpaper. The platform's internal styleable indexes are read by reflection,
     * and the theme is resolved through AttributeCache. Any failure along the way leaves all three
     * flags false, so the activity is treated as full-screen.
     */
    @SuppressWarnings("unchecked")
    private boolean isDialogStyle(ActivityInfo mTargetInfo) {
        int translucentAttr = -1;
        int floatingAttr = -1;
        boolean windowIsTranslucent = false, windowIsFloating = false;
        boolean windowShowWallpaper = false;
        try {
            Class<?> styleClass = Class.forName("com.android.internal.R.styleable");
            int[] windowAttr = (int[]) FieldUtils.readStaticField(styleClass, "Window");
            translucentAttr = (Integer) FieldUtils.readStaticField(styleClass, "Window_windowIsTranslucent");
            floatingAttr = (Integer) FieldUtils.readStaticField(styleClass, "Window_windowIsFloating");
            int windowShowWallpaperAttr = (Integer) FieldUtils.readStaticField(styleClass,
                            "Window_windowShowWallpaper");
            AttributeCache.Entry entry = AttributeCache.instance().get(mTargetInfo.packageName,
                            mTargetInfo.theme, windowAttr);
            // With no cached entry or no attribute array for the theme, the flags stay false.
            if (entry != null && null != entry.array) {
                windowIsTranslucent = entry.array.getBoolean(translucentAttr, false);
                windowIsFloating = entry.array.getBoolean(floatingAttr, false);
                windowShowWallpaper = entry.array.getBoolean(windowShowWallpaperAttr, false);
            }
        } catch (Throwable e) {
            DebugLog.e(TAG, "error on read com.android.internal.R.styleable", e);
        }

        // Any one flag is enough; for example, a floating but opaque theme counts as dialog-style.
        boolean isDialogStyle = windowIsTranslucent || windowIsFloating || windowShowWallpaper;
        DebugLog.i(TAG, "useDialogStyle is " + isDialogStyle);
        return isDialogStyle;
    }

    /**
     * @return the mProcessName
     */
    public String getProcessName() {
        return mProcessName;
    }

    /**
     * Rebuilds all stub tables and needs init to have run first, because it reuses the stored
     * context and actions. Activity bindings are dropped. Service bindings move into history and
     * can be restored on lookup, but a second reset replaces that history with whatever was bound
     * again since. mProcessName is not cleared, so it keeps its first value.
     */
    public void reset() {
        DebugLog.i(TAG, "ComponentsStubBindingManager clear begin");
        mStubSingleTopActivityMap.clear();
        mStubSingleTaskActivityMap.clear();
        mStubSingleInstanceActivityMap.clear();
        mStubDefaultActivity = null;
        mStubDialogSingleTopActivityMap.clear();
        mStubDialogSingleTaskActivityMap.clear();
        mStubDialogSingleInstanceActivityMap.clear();
        mStubDialogDefaultActivity = null;
        // History must be refilled from mServiceMap before mServiceMap is cleared, or the bindings
        // would be lost.
        mServiceHistoryMap.clear();
        mServiceHistoryMap.putAll(mServiceMap);
        mServiceMap.clear();
        mReceiverName = null;
        init(mContext, mStubAction, mDialogStubAction);
        DebugLog.i(TAG, "ComponentsStubBindingManager clear end");
    }

    /**
     * @return the mServiceMap
     */
    public TreeMap<String, ComponentName> getServiceBindings() {
        // Returns the live map itself, so any change a caller makes alters the bindings.
        return mServiceMap;
    }
}
