package com.iflytek.coreplugin;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The plugin support of the app: the activities that show a plugin, by view type ("DetailView",
 * "DefaultView").
 */
public final class CorePlugins {
    private static Context sContext;
    private static Map<String, String> sViewActivities = Collections.emptyMap();

    private CorePlugins() {
    }

    public static synchronized void init(Context context, Map<String, String> viewActivities) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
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
}
