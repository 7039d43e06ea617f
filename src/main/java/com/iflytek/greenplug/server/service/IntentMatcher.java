/*
 * Resolves an Intent against the components of loaded plugin packages and builds ResolveInfo
 * results in the PackageManager style. If the intent carries an explicit component, possibly taken
 * from its selector, resolveIntent looks it up by name in that plugin package. Otherwise it
 * matches intent filters, either in the one package the intent names or in every plugin package.
 * Each lookup appends to one shared result list, and newResolveInfo wraps each component found.
 * The list is sorted with ResolveInfoComparator before it is returned, and IntentType chooses
 * which component kind each lookup reads.
 */
package com.iflytek.greenplug.server.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import app.ResolveInfoComparator;

import com.iflytek.greenplug.common.utils.DebugLog;
import com.iflytek.greenplug.server.pm.PluginPackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IntentMatcher {

    private static final String TAG = "IntentMatcher";

    /**
     * A single comparator instance reused for every sort of the result list.
     */
    private static final Comparator<ResolveInfo> mResolvePrioritySorter = new ResolveInfoComparator();

    /*面向组件*/
    public final static List<ResolveInfo> resolveIntent(Context context, Map<String, PluginPackageInfo> pluginPackages, Intent intent, IntentType intentType, int flags) throws Exception {
        // Returns null only when the intent or context is missing; every other outcome is a list,
        // possibly empty. With a null intentType, the by-name path tries activity, service,
        // provider and receiver in that order and stops at the first kind that yields anything.
        // The filter paths instead collect all four kinds together. Exceptions from filter
        // matching propagate to the caller.
        if (intent == null || context == null) {
            return null;
        }
        List<ResolveInfo> result = new ArrayList<ResolveInfo>();
        ComponentName cmp = intent.getComponent();
        // Intent.getSelector exists from API 15. When there is no component but there is a
        // selector, the selector replaces the intent for the rest of the method, so the package
        // and filter matching below also use it.
        if (cmp == null && Build.VERSION.SDK_INT >= 15 && intent.getSelector() != null) {
            intent = intent.getSelector();
            cmp = intent.getComponent();
        }
        // A package name that is not among the plugins ends the search with an empty list and does
        // not fall back to filter matching. With a given intentType the method returns after that
        // single lookup. With none, a package where no kind yields a component falls through to
        // the filter matching below.
        if (cmp != null && cmp.getPackageName() != null) {
            PluginPackageInfo pluginPkgInfo = pluginPackages.get(cmp.getPackageName());
            if (pluginPkgInfo == null) {
                DebugLog.i(TAG, "resolveIntent fail, not find plugin pkg:" + cmp.getPackageName());
                return result;
            }
            if (intentType != null) {
                IntentMatcher.queryComponentByCompName(pluginPkgInfo, cmp, intentType, flags, result);
                Collections.sort(result, mResolvePrioritySorter);
                return result;
            } else {
                IntentMatcher.queryComponentByCompName(pluginPkgInfo, cmp, IntentType.activity, flags, result);
                if (result.size() > 0) {
                    Collections.sort(result, mResolvePrioritySorter);
                    return result;
                }
                IntentMatcher.queryComponentByCompName(pluginPkgInfo, cmp, IntentType.service, flags, result);
                if (result.size() > 0) {
                    Collections.sort(result, mResolvePrioritySorter);
                    return result;
                }
                IntentMatcher.queryComponentByCompName(pluginPkgInfo, cmp, IntentType.provider, flags, result);
                if (result.size() > 0) {
                    Collections.sort(result, mResolvePrioritySorter);
                    return result;
                }
                IntentMatcher.queryComponentByCompName(pluginPkgInfo, cmp, IntentType.receiver, flags, result);
                if (result.size() > 0) {
                    Collections.sort(result, mResolvePrioritySorter);
                    return result;
                }
            }
        }
        // An intent restricted to one package consults only that plugin. An unknown package leaves
        // the list empty.
        String pkgName = intent.getPackage();
        if (pkgName != null) {
            PluginPackageInfo pluginPkgInfo = pluginPackages.get(pkgName);
            if (pluginPkgInfo != null) {
                if (intentType != null) {
                    IntentMatcher.queryComponentByIntentFilter(context, pluginPkgInfo, intent, intentType, flags, result);
                } else {
                    IntentMatcher.queryComponentByIntentFilter(context, pluginPkgInfo, intent, IntentType.activity, flags, result);
                    IntentMatcher.queryComponentByIntentFilter(context, pluginPkgInfo, intent, IntentType.service, flags, result);
                    IntentMatcher.queryComponentByIntentFilter(context, pluginPkgInfo, intent, IntentType.provider, flags, result);
                    IntentMatcher.queryComponentByIntentFilter(context, pluginPkgInfo, intent, IntentType.receiver, flags, result);
                }
            } else {
                DebugLog.i(TAG, "resolveIntent fail, not find plugin pkg:" + pkgName);
            }
        } else {
            // With no package named, every plugin is scanned. The loop holds the map's monitor, so
            // writers that also synchronize on the map cannot change it during the scan.
            synchronized (pluginPackages) {
                for (PluginPackageInfo pluginPackageInfo : pluginPackages.values()) {
                    if (intentType != null) {
                        IntentMatcher.queryComponentByIntentFilter(context, pluginPackageInfo, intent, intentType, flags, result);
                    } else {
                        IntentMatcher.queryComponentByIntentFilter(context, pluginPackageInfo, intent, IntentType.activity, flags, result);
                        IntentMatcher.queryComponentByIntentFilter(context, pluginPackageInfo, intent, IntentType.service, flags, result);
                        IntentMatcher.queryComponentByIntentFilter(context, pluginPackageInfo, intent, IntentType.provider, flags, result);
                        IntentMatcher.queryComponentByIntentFilter(context, pluginPackageInfo, intent, IntentType.receiver, flags, result);
                    }
                }
            }
        }
        Collections.sort(result, mResolvePrioritySorter);
        return result;
    }

    /**
     * Looks up one component of the given kind by its exact name and appends a ResolveInfo without
     * a filter, so its priority stays 0. A null argument adds nothing. If the lookup throws, or
     * returns null so that newResolveInfo fails on it, the exception is logged and the list is
     * left unchanged.
     */
    private final static void queryComponentByCompName(PluginPackageInfo pluginPkgInfo, ComponentName cmp, IntentType intentType, int flags, List<ResolveInfo> result) {
        if (pluginPkgInfo == null || cmp == null || intentType == null) {
            return;
        }
        try {
            ComponentInfo mComponentInfo = null;
            switch (intentType) {
                case activity:
                    mComponentInfo = (ComponentInfo) pluginPkgInfo.getActivityInfo(cmp, flags);
                    break;
                case service:
                    mComponentInfo = (ComponentInfo) pluginPkgInfo.getServiceInfo(cmp, flags);
                    break;
                case receiver:
                    mComponentInfo = (ComponentInfo) pluginPkgInfo.getReceiverInfo(cmp, flags);
                    break;
                case provider:
                    mComponentInfo = (ComponentInfo) pluginPkgInfo.getProviderInfo(cmp, flags);
                    break;
            }
            ResolveInfo pluginResolveInfo = newResolveInfo(mComponentInfo, null);
            result.add(pluginResolveInfo);
        } catch (Exception e) {
            DebugLog.e(TAG, "queryComponentByCompName error", e);
        }
    }

    /**
     * Walks every component's filters for one kind and adds a ResolveInfo for each filter that
     * matches, so a component with two matching filters appears twice. Unlike the by-name lookup,
     * exceptions here are not caught and reach the caller of resolveIntent. A null intentType adds
     * nothing.
     */
    private final static void queryComponentByIntentFilter(Context context, PluginPackageInfo pluginPkgInfo, Intent intent, IntentType intentType, int flags, List<ResolveInfo> result) throws Exception {
        if (intentType != null) {
            Map<ComponentName, List<IntentFilter>> mIntentfilterMap = null;
            switch (intentType) {
                case activity:
                    mIntentfilterMap = pluginPkgInfo.getAllActivityIntentFilter();
                    break;
                case service:
                    mIntentfilterMap = pluginPkgInfo.getAllServiceIntentFilter();
                    break;
                case receiver:
                    mIntentfilterMap = pluginPkgInfo.getAllReceiverIntentFilter();
                    break;
                case provider:
                    mIntentfilterMap = pluginPkgInfo.getAllProviderIntentFilter();
                    break;
            }
            if (mIntentfilterMap != null && mIntentfilterMap.size() >= 0) {
                Iterator<ComponentName> cmpItor = mIntentfilterMap.keySet().iterator();
                while (cmpItor.hasNext()) {
                    ComponentName mcmp = cmpItor.next();
                    List<IntentFilter> intentfilterList = mIntentfilterMap.get(mcmp);
                    if (intentfilterList != null && intentfilterList.size() > 0) {
                        for (IntentFilter intentfilter : intentfilterList) {
                            // With resolve set to true, the content resolver supplies the MIME
                            // type for content URIs. A negative code means no match; any other
                            // code is stored as ResolveInfo.match.
                            int matchIntentFilter = intentfilter.match(context.getContentResolver(), intent, true, "");
                            if (matchIntentFilter >= 0) {
                                ComponentInfo mComponentInfo = null;
                                // The component info is fetched once per matching filter, so a
                                // component with several matching filters is looked up each time.
                                switch (intentType) {
                                    case activity:
                                        mComponentInfo = (ComponentInfo) pluginPkgInfo.getActivityInfo(mcmp, flags);
                                        break;
                                    case service:
                                        mComponentInfo = (ComponentInfo) pluginPkgInfo.getServiceInfo(mcmp, flags);
                                        break;
                                    case receiver:
                                        mComponentInfo = (ComponentInfo) pluginPkgInfo.getReceiverInfo(mcmp, flags);
                                        break;
                                    case provider:
                                        mComponentInfo = (ComponentInfo) pluginPkgInfo.getProviderInfo(mcmp, flags);
                                        break;
                                }
                                // MATCH_DEFAULT_ONLY keeps only filters that declare
                                // CATEGORY_DEFAULT and marks those results as default. Without the
                                // flag, every match is added with isDefault false. For example, a
                                // filter with only ACTION_VIEW and no categories matches a view
                                // intent but is dropped when flags include MATCH_DEFAULT_ONLY.
                                if ((flags & PackageManager.MATCH_DEFAULT_ONLY) != 0) {
                                    if (intentfilter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                                        ResolveInfo pluginResolveInfo = newResolveInfo(mComponentInfo, intentfilter);
                                        pluginResolveInfo.match = matchIntentFilter;
                                        pluginResolveInfo.isDefault = true;
                                        result.add(pluginResolveInfo);
                                    }
                                } else {
                                    ResolveInfo pluginResolveInfo = newResolveInfo(mComponentInfo, intentfilter);
                                    pluginResolveInfo.match = matchIntentFilter;
                                    pluginResolveInfo.isDefault = false;
                                    result.add(pluginResolveInfo);
                                }
                            }
                        }
                    }
                }
            } else {
                DebugLog.w(TAG, "queryComponentByIntentFilter fail, intentFilter is null in pkg:" + pluginPkgInfo.getPackageName());
            }
        }
    }

    /**
     * Copies the package, label and icon from the component and fixes specificIndex at 1 and
     * preferredOrder at 0. The filter and priority are set only when a filter is supplied.
     */
    private final static ResolveInfo newResolveInfo(ComponentInfo componentInfo, IntentFilter intentFilter) {
        ResolveInfo pluginResolveInfo = new ResolveInfo();
        pluginResolveInfo.resolvePackageName = componentInfo.packageName;
        pluginResolveInfo.labelRes = componentInfo.labelRes;
        pluginResolveInfo.icon = componentInfo.icon;
        pluginResolveInfo.specificIndex = 1;
        pluginResolveInfo.preferredOrder = 0;
        if (intentFilter != null) {
            pluginResolveInfo.filter = intentFilter;
            pluginResolveInfo.priority = intentFilter.getPriority();
        }
        // The info goes into the field that matches its runtime class, so an ActivityInfo returned
        // for a receiver lands in activityInfo. ResolveInfo.providerInfo exists from API 19; below
        // that, a provider result carries no component info field.
        if (componentInfo instanceof ActivityInfo) {
            pluginResolveInfo.activityInfo = (ActivityInfo) componentInfo;
        } else if (componentInfo instanceof ServiceInfo) {
            pluginResolveInfo.serviceInfo = (ServiceInfo) componentInfo;
        } else if (componentInfo instanceof ProviderInfo && Build.VERSION.SDK_INT >= 19) {
            pluginResolveInfo.providerInfo = (android.content.pm.ProviderInfo) componentInfo;
        }
        return pluginResolveInfo;
    }

    /**
     * Chooses which of the four component kinds a lookup reads, both for lookup by name and for
     * the per-kind filter maps.
     */
    public static enum IntentType {

        activity,

        service,

        receiver,

        provider

    }
}
