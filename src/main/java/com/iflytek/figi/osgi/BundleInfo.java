package com.iflytek.figi.osgi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the framework knows of one bundle: its package and nick name, version, activator, the
 * process it belongs to, the service names it publishes (exports) and its Android components.
 */
public class BundleInfo {
    private final String packageName;
    private final String nickName;
    private final int version;
    private int pendingVersion;
    private final String activator;
    private final String processName;
    private final List<String> exports;
    private final List<String> services;
    private final List<String> activities;

    public BundleInfo(String packageName, String nickName, int version, String activator,
                      String processName, List<String> exports, List<String> services, List<String> activities) {
        this.packageName = packageName;
        this.nickName = nickName;
        this.version = version;
        this.pendingVersion = version;
        this.activator = activator;
        this.processName = processName;
        this.exports = exports != null ? exports : Collections.<String>emptyList();
        this.services = services != null ? services : Collections.<String>emptyList();
        this.activities = activities != null ? activities : Collections.<String>emptyList();
    }

    /**
     * Reads one entry of the bundle table (assets/figi/bundles.json).
     */
    public static BundleInfo fromJson(JSONObject json) {
        return new BundleInfo(json.optString("packageName"), json.optString("nickName"),
                json.optInt("version", 1), json.optString("activator", null),
                json.optString("process", null), strings(json.optJSONArray("exports")),
                strings(json.optJSONArray("services")),
                strings(json.optJSONArray("activities")));
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getVersion() {
        return version;
    }

    /**
     * The version that runs after the next start (the installed one unless an update waits).
     */
    public int getPendingVersion() {
        return pendingVersion;
    }

    void setPendingVersion(int pendingVersion) {
        this.pendingVersion = pendingVersion;
    }

    public String getActivator() {
        return activator;
    }

    /**
     * The process the bundle belongs to ("" or null: the main process).
     */
    public String getProcessName() {
        return processName;
    }

    /**
     * The names of the services the bundle's activator publishes.
     */
    public List<String> getExports() {
        return exports;
    }

    /**
     * The bundle's Android service classes.
     */
    public List<String> getServices() {
        return services;
    }

    /**
     * The bundle's activity classes.
     */
    public List<String> getActivities() {
        return activities;
    }

    @Override
    public String toString() {
        return nickName + ":" + version;
    }
}
