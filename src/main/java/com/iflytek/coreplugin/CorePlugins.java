package com.iflytek.coreplugin;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.PluginManager;

/**
 * The plugin support of the app: the plugin manager, and the activities that show a plugin, by
 * view type ("DetailView", "DefaultView").
 */
public final class CorePlugins {
    private static Context sContext;
    private static Map<String, String> sViewActivities = Collections.emptyMap();
    private static PluginManager sPluginManager;

    private CorePlugins() {
    }

    public static synchronized void init(Context context, Map<String, String> viewActivities) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sPluginManager == null) {
            sPluginManager = new PluginManager(sContext);
        }
        sViewActivities = viewActivities != null ? new HashMap<String, String>(viewActivities)
                : Collections.<String, String>emptyMap();
    }

    /**
     * The activity class that shows a plugin's view of the type, or null.
     */
    public static synchronized String getViewActivity(String viewType) {
        return sViewActivities.get(viewType);
    }

    static synchronized Context getContext() {
        return sContext;
    }

    /**
     * The manager of the loaded plugins; null before init.
     */
    public static synchronized PluginManager getPluginManager() {
        return sPluginManager;
    }

    /**
     * The implementation of the enabled plugin, or null.
     */
    public static IPlugin getImplementation(String pluginName) {
        PluginManager manager = getPluginManager();
        Plugin plugin = manager != null && pluginName != null ? manager.getPlugin(pluginName) : null;
        return plugin != null && plugin.isEnabled() ? plugin.getImplementation() : null;
    }
}
