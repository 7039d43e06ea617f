package com.iflytek.figi;

import com.iflytek.figi.osgi.ProtocolVersion;
import com.iflytek.figi.servicebus.BaseBinderService;

import java.util.Collections;
import java.util.Map;

import app.BundleLogger;

/**
 * How the host sets up the bundle framework; every setter returns this config.
 */
public class Config {
    boolean debugLogging;
    Map<String, Class<? extends BaseReminderActivity>> activityNames = Collections.emptyMap();
    Map<String, Class<? extends BaseBinderService>> serviceNames = Collections.emptyMap();
    ProtocolVersion libVersion;
    Map<String, ProtocolVersion> apiVersions = Collections.emptyMap();
    BundleLogger logCollect;
    String processName;
    String persistentProcessName;
    String loadingActivityName;
    boolean needKillSelf;
    String packagePrefix;
    Class<?> dexOptProviderClass;
    String dexOptAuthority;
    boolean enable = true;

    public Config setDebugLogging(boolean debugLogging) {
        this.debugLogging = debugLogging;
        return this;
    }

    /**
     * The reminder activity of each process, by process key.
     */
    public Config setActivityNames(Map<String, Class<? extends BaseReminderActivity>> activityNames) {
        this.activityNames = activityNames;
        return this;
    }

    /**
     * The binder service of each process, by process key; other processes reach the process's
     * published services through it.
     */
    public Config setServiceNames(Map<String, Class<? extends BaseBinderService>> serviceNames) {
        this.serviceNames = serviceNames;
        return this;
    }

    public Config setLibVersion(ProtocolVersion libVersion) {
        this.libVersion = libVersion;
        return this;
    }

    /**
     * The API versions the host offers to bundles, by API name.
     */
    public Config setAPIVersions(Map<String, ProtocolVersion> apiVersions) {
        this.apiVersions = apiVersions;
        return this;
    }

    public Config setLogCollect(BundleLogger logCollect) {
        this.logCollect = logCollect;
        return this;
    }

    public Config setProcessName(String processName) {
        this.processName = processName;
        return this;
    }

    /**
     * The process that keeps running and holds the bundle records (the assist process).
     */
    public Config setPersistentProcessName(String persistentProcessName) {
        this.persistentProcessName = persistentProcessName;
        return this;
    }

    /**
     * The activity shown when a bundle cannot be loaded for lack of storage.
     */
    public Config setLoadingActivityName(String loadingActivityName) {
        this.loadingActivityName = loadingActivityName;
        return this;
    }

    public Config setNeedKillSelf(boolean needKillSelf) {
        this.needKillSelf = needKillSelf;
        return this;
    }

    /**
     * The process key that stands for the main process (the package name itself).
     */
    public Config setPackagePrefix(String packagePrefix) {
        this.packagePrefix = packagePrefix;
        return this;
    }

    public Config setDexOptProvider(Class<?> providerClass, String authority) {
        this.dexOptProviderClass = providerClass;
        this.dexOptAuthority = authority;
        return this;
    }

    public Config setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public String getProcessName() {
        return processName;
    }

    public String getLoadingActivityName() {
        return loadingActivityName;
    }

    public Map<String, ProtocolVersion> getAPIVersions() {
        return apiVersions;
    }

    public Map<String, Class<? extends BaseBinderService>> getServiceNames() {
        return serviceNames;
    }

    public Map<String, Class<? extends BaseReminderActivity>> getActivityNames() {
        return activityNames;
    }

    public boolean isEnable() {
        return enable;
    }

    BundleLogger getLogCollect() {
        return logCollect;
    }
}
