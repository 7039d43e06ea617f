/*
 * Parses a plugin APK's manifest once, in the constructor, into platform info objects kept in maps
 * keyed by ComponentName, and hands out copies of them on request. The package name is fixed
 * first, then a single ApplicationInfo is built that every component info points at and takes its
 * default process name from. getPackageInfo and the get*Info lookups return fresh copies trimmed
 * by the GET_* flags, while the provider, receiver and intent-filter getters expose the stored
 * collections themselves. Signatures stay unset until collectCertificates has read and checked the
 * APK's jar signatures, so it must run before getPackageInfo can report them.
 */
package com.iflytek.greenplug.server.pm;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.PatternMatcher;

import com.iflytek.greenplug.common.PluginDirHelper;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * An installed plugin APK as the plugin manager knows it: its package, application and
 * components with their intent filters, read from the APK's manifest, and its signatures.
 */
public class PluginPackageInfo {

    /**
     * Also the source of firstInstallTime and lastUpdateTime, whose modification time is read
     * again on each getPackageInfo call.
     */
    private final File mApkFile;
    private final String mPackageName;
    private final int mVersionCode;
    private final String mVersionName;
    private final String[] mRequestedPermissions;
    private final ApplicationInfo mApplicationInfo;
    /**
     * LinkedHashMaps keep manifest order for the copies and filter maps handed out; a second
     * component with the same resolved name replaces the first one's info but keeps the first
     * one's position.
     */
    private final Map<ComponentName, ActivityInfo> mActivities = new LinkedHashMap<ComponentName, ActivityInfo>();
    private final Map<ComponentName, ServiceInfo> mServices = new LinkedHashMap<ComponentName, ServiceInfo>();
    private final Map<ComponentName, ActivityInfo> mReceivers = new LinkedHashMap<ComponentName, ActivityInfo>();
    private final Map<ComponentName, ProviderInfo> mProviders = new LinkedHashMap<ComponentName, ProviderInfo>();
    /**
     * Filter maps share their keys with the component maps; each value is a list that is empty
     * when the component declared no intent-filter.
     */
    private final Map<ComponentName, List<IntentFilter>> mActivityFilters = new LinkedHashMap<ComponentName, List<IntentFilter>>();
    private final Map<ComponentName, List<IntentFilter>> mServiceFilters = new LinkedHashMap<ComponentName, List<IntentFilter>>();
    private final Map<ComponentName, List<IntentFilter>> mReceiverFilters = new LinkedHashMap<ComponentName, List<IntentFilter>>();
    private final Map<ComponentName, List<IntentFilter>> mProviderFilters = new LinkedHashMap<ComponentName, List<IntentFilter>>();
    /**
     * Null until collectCertificates completes; after that an array, empty for an unsigned APK.
     */
    private Signature[] mSignatures;

    public PluginPackageInfo(Context hostContext, File apkFile) throws Exception {
        mApkFile = apkFile;
        // Every field below comes from this parsed manifest; the APK itself is not opened again
        // until collectCertificates.
        ManifestReader.Element manifest = ManifestReader.read(apkFile.getAbsolutePath());
        mPackageName = manifest.string("package");
        // Class and process names are resolved against the package name, so a manifest without one
        // is rejected before anything else is parsed.
        if (mPackageName == null) {
            throw new IllegalArgumentException("no package name in " + apkFile);
        }
        // A manifest without versionCode yields 0.
        mVersionCode = manifest.integer("versionCode", 0);
        mVersionName = manifest.string("versionName");
        List<String> permissions = new ArrayList<String>();
        for (ManifestReader.Element permission : manifest.children("uses-permission")) {
            permissions.add(permission.string("name"));
        }
        mRequestedPermissions = permissions.toArray(new String[permissions.size()]);

        ManifestReader.Element application = null;
        // Only the first application element is read; with none, the package has no application
        // class, no meta-data and no components.
        List<ManifestReader.Element> applications = manifest.children("application");
        if (!applications.isEmpty()) {
            application = applications.get(0);
        }
        mApplicationInfo = new ApplicationInfo();
        mApplicationInfo.packageName = mPackageName;
        mApplicationInfo.sourceDir = apkFile.getAbsolutePath();
        mApplicationInfo.publicSourceDir = apkFile.getAbsolutePath();
        mApplicationInfo.nativeLibraryDir = PluginDirHelper.getPluginNativeLibraryDir(hostContext, mPackageName);
        mApplicationInfo.dataDir = PluginDirHelper.makePluginBaseDir(hostContext, mPackageName);
        // Plugins take the host app's uid rather than one of their own.
        mApplicationInfo.uid = hostContext.getApplicationInfo().uid;
        mApplicationInfo.enabled = true;
        // Default process is the package name; an application-level process attribute replaces it
        // just below, and every component without its own process attribute inherits whatever
        // value ends up here.
        mApplicationInfo.processName = mPackageName;
        // The ApplicationInfo must be complete before the component loops, because fill links each
        // component to it and copies its processName.
        if (application != null) {
            mApplicationInfo.className = className(application.string("name"));
            if (application.string("process") != null) {
                mApplicationInfo.processName = processName(application.string("process"));
            }
            mApplicationInfo.theme = reference(application.string("theme"));
            mApplicationInfo.metaData = metaData(application);
            for (ManifestReader.Element e : application.children("activity")) {
                ActivityInfo info = new ActivityInfo();
                fill(info, e);
                // Without a launchMode attribute the activity gets LAUNCH_MULTIPLE.
                info.launchMode = e.integer("launchMode", ActivityInfo.LAUNCH_MULTIPLE);
                info.theme = reference(e.string("theme"));
                ComponentName cn = new ComponentName(mPackageName, info.name);
                mActivities.put(cn, info);
                mActivityFilters.put(cn, filters(e));
            }
            for (ManifestReader.Element e : application.children("service")) {
                ServiceInfo info = new ServiceInfo();
                fill(info, e);
                ComponentName cn = new ComponentName(mPackageName, info.name);
                mServices.put(cn, info);
                mServiceFilters.put(cn, filters(e));
            }
            for (ManifestReader.Element e : application.children("receiver")) {
                // Receivers are kept as ActivityInfo, the type the platform uses for them.
                ActivityInfo info = new ActivityInfo();
                fill(info, e);
                ComponentName cn = new ComponentName(mPackageName, info.name);
                mReceivers.put(cn, info);
                mReceiverFilters.put(cn, filters(e));
            }
            for (ManifestReader.Element e : application.children("provider")) {
                ProviderInfo info = new ProviderInfo();
                fill(info, e);
                // The authorities attribute is stored exactly as written, so several authorities
                // remain in one string.
                info.authority = e.string("authorities");
                ComponentName cn = new ComponentName(mPackageName, info.name);
                mProviders.put(cn, info);
                mProviderFilters.put(cn, filters(e));
            }
        }
    }

    /**
     * Fills the fields shared by all four component kinds. exported defaults to true only when the
     * element has at least one intent-filter child and enabled defaults to true; an explicit
     * attribute overrides either default.
     */
    private void fill(ComponentInfo info, ManifestReader.Element e) {
        info.name = className(e.string("name"));
        info.packageName = mPackageName;
        info.applicationInfo = mApplicationInfo;
        info.processName = e.string("process") != null ? processName(e.string("process")) : mApplicationInfo.processName;
        info.exported = e.bool("exported", !e.children("intent-filter").isEmpty());
        info.enabled = e.bool("enabled", true);
        info.metaData = metaData(e);
    }

    /**
     * Resolves a manifest class name against the package: with package com.demo, both ".Main" and
     * "Main" become "com.demo.Main", while "x.Main" already contains a dot and is kept. A null
     * name stays null.
     */
    private String className(String name) {
        if (name == null) {
            return null;
        }
        if (name.startsWith(".")) {
            return mPackageName + name;
        }
        return name.indexOf('.') < 0 ? mPackageName + "." + name : name;
    }

    /**
     * A name beginning with a colon is private to the package and gets it prepended, so ":remote"
     * becomes "com.demo:remote"; any other name is taken as a full process name. Callers check for
     * null before calling.
     */
    private String processName(String process) {
        return process.startsWith(":") ? mPackageName + process : process;
    }

    private static int reference(String value) {
        if (value != null && value.startsWith("@0x")) {
            return (int) Long.parseLong(value.substring(3), 16);
        }
        return 0;
    }

    /**
     * Builds the meta-data Bundle, or returns null when the element has no meta-data children. A
     * value attribute wins over resource; entries lacking a name, or lacking both, are skipped.
     * Booleans and Integers keep their type, anything else is stored as its string form, and a
     * repeated name keeps the last value.
     */
    private static Bundle metaData(ManifestReader.Element e) {
        List<ManifestReader.Element> items = e.children("meta-data");
        if (items.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (ManifestReader.Element item : items) {
            String name = item.string("name");
            Object value = item.attrs.get("value");
            if (value == null) {
                value = item.attrs.get("resource");
            }
            if (name == null || value == null) {
                continue;
            }
            if (value instanceof Boolean) {
                bundle.putBoolean(name, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(name, (Integer) value);
            } else {
                bundle.putString(name, String.valueOf(value));
            }
        }
        return bundle;
    }

    /**
     * Converts each intent-filter child into one IntentFilter with its priority (default 0),
     * actions, categories and data specs. Every attribute of every data element is added to the
     * same filter, so schemes, hosts, paths and types from separate data elements combine rather
     * than forming separate pairs.
     */
    private static List<IntentFilter> filters(ManifestReader.Element e) {
        List<IntentFilter> result = new ArrayList<IntentFilter>();
        for (ManifestReader.Element f : e.children("intent-filter")) {
            IntentFilter filter = new IntentFilter();
            filter.setPriority(f.integer("priority", 0));
            for (ManifestReader.Element action : f.children("action")) {
                filter.addAction(action.string("name"));
            }
            for (ManifestReader.Element category : f.children("category")) {
                filter.addCategory(category.string("name"));
            }
            for (ManifestReader.Element d : f.children("data")) {
                if (d.string("scheme") != null) {
                    filter.addDataScheme(d.string("scheme"));
                }
                if (d.string("host") != null) {
                    // A missing port is passed as null, which IntentFilter treats as matching any
                    // port.
                    filter.addDataAuthority(d.string("host"), d.string("port"));
                }
                if (d.string("path") != null) {
                    // path, pathPrefix and pathPattern map to literal, prefix and simple-glob
                    // matching respectively.
                    filter.addDataPath(d.string("path"), PatternMatcher.PATTERN_LITERAL);
                }
                if (d.string("pathPrefix") != null) {
                    filter.addDataPath(d.string("pathPrefix"), PatternMatcher.PATTERN_PREFIX);
                }
                if (d.string("pathPattern") != null) {
                    filter.addDataPath(d.string("pathPattern"), PatternMatcher.PATTERN_SIMPLE_GLOB);
                }
                if (d.string("mimeType") != null) {
                    // Only the bad type is dropped; the actions, categories and other data already
                    // added stay in the filter.
                    try {
                        filter.addDataType(d.string("mimeType"));
                    } catch (IntentFilter.MalformedMimeTypeException ex) {
                        // a malformed type matches nothing
                    }
                }
            }
            result.add(filter);
        }
        return result;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * A new PackageInfo: the components asked for by the GET_* flags.
     */
    public PackageInfo getPackageInfo(int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = mPackageName;
        info.versionCode = mVersionCode;
        info.versionName = mVersionName;
        info.applicationInfo = getApplicationInfo(flags);
        // Both times are read from the file at call time; File.lastModified gives 0 when the APK
        // no longer exists.
        info.firstInstallTime = mApkFile.lastModified();
        info.lastUpdateTime = mApkFile.lastModified();
        // clone gives the caller its own permissions array, so changes to it do not reach the
        // stored one.
        if ((flags & PackageManager.GET_PERMISSIONS) != 0) {
            info.requestedPermissions = mRequestedPermissions.clone();
        }
        if ((flags & PackageManager.GET_ACTIVITIES) != 0) {
            info.activities = copyActivities(mActivities.values(), flags);
        }
        if ((flags & PackageManager.GET_RECEIVERS) != 0) {
            info.receivers = copyActivities(mReceivers.values(), flags);
        }
        if ((flags & PackageManager.GET_SERVICES) != 0) {
            List<ServiceInfo> services = new ArrayList<ServiceInfo>();
            for (ServiceInfo s : mServices.values()) {
                services.add(copy(s, flags));
            }
            info.services = services.toArray(new ServiceInfo[services.size()]);
        }
        if ((flags & PackageManager.GET_PROVIDERS) != 0) {
            List<ProviderInfo> providers = new ArrayList<ProviderInfo>();
            for (ProviderInfo p : mProviders.values()) {
                providers.add(copy(p, flags));
            }
            info.providers = providers.toArray(new ProviderInfo[providers.size()]);
        }
        // Without a completed collectCertificates call, signatures stay unset even when
        // GET_SIGNATURES is asked for.
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && mSignatures != null) {
            info.signatures = mSignatures.clone();
        }
        return info;
    }

    /**
     * Shared by activities and receivers, both stored as ActivityInfo; each element goes through
     * copy so the meta-data rule applies to every one.
     */
    private ActivityInfo[] copyActivities(Collection<ActivityInfo> infos, int flags) {
        List<ActivityInfo> list = new ArrayList<ActivityInfo>();
        for (ActivityInfo a : infos) {
            list.add(copy(a, flags));
        }
        return list.toArray(new ActivityInfo[list.size()]);
    }

    /**
     * Builds a new ApplicationInfo from the stored one; without GET_META_DATA only the copy's
     * metaData is cleared, so the stored Bundle survives for later callers asking with the flag.
     */
    public ApplicationInfo getApplicationInfo(int flags) {
        ApplicationInfo info = new ApplicationInfo(mApplicationInfo);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            info.metaData = null;
        }
        return info;
    }

    /**
     * The three copy overloads differ only in type: a new info built from the stored one, with
     * metaData dropped on the copy unless GET_META_DATA is set.
     */
    private static ActivityInfo copy(ActivityInfo info, int flags) {
        ActivityInfo copy = new ActivityInfo(info);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            copy.metaData = null;
        }
        return copy;
    }

    private static ServiceInfo copy(ServiceInfo info, int flags) {
        ServiceInfo copy = new ServiceInfo(info);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            copy.metaData = null;
        }
        return copy;
    }

    private static ProviderInfo copy(ProviderInfo info, int flags) {
        ProviderInfo copy = new ProviderInfo(info);
        if ((flags & PackageManager.GET_META_DATA) == 0) {
            copy.metaData = null;
        }
        return copy;
    }

    /**
     * Each lookup returns null for a component not declared in this package rather than throwing;
     * a hit is a fresh copy filtered by the flags.
     */
    public ActivityInfo getActivityInfo(ComponentName component, int flags) {
        ActivityInfo info = mActivities.get(component);
        return info == null ? null : copy(info, flags);
    }

    public ServiceInfo getServiceInfo(ComponentName component, int flags) {
        ServiceInfo info = mServices.get(component);
        return info == null ? null : copy(info, flags);
    }

    public ActivityInfo getReceiverInfo(ComponentName component, int flags) {
        ActivityInfo info = mReceivers.get(component);
        return info == null ? null : copy(info, flags);
    }

    public ProviderInfo getProviderInfo(ComponentName component, int flags) {
        ProviderInfo info = mProviders.get(component);
        return info == null ? null : copy(info, flags);
    }

    /**
     * Unlike the get*Info lookups, this and getReceivers return the map's live values view holding
     * the stored infos, metaData included whatever flags a caller uses elsewhere.
     */
    public Collection<ProviderInfo> getProviders() {
        return mProviders.values();
    }

    public Collection<ActivityInfo> getReceivers() {
        return mReceivers.values();
    }

    /**
     * Returns the stored list, or null for a component that is not a receiver of this package.
     */
    public List<IntentFilter> getReceiverIntentFilter(ComponentName component) {
        return mReceiverFilters.get(component);
    }

    /**
     * These four return the internal maps themselves, so anything changed through them changes
     * this package's filters.
     */
    public Map<ComponentName, List<IntentFilter>> getAllActivityIntentFilter() {
        return mActivityFilters;
    }

    public Map<ComponentName, List<IntentFilter>> getAllServiceIntentFilter() {
        return mServiceFilters;
    }

    public Map<ComponentName, List<IntentFilter>> getAllReceiverIntentFilter() {
        return mReceiverFilters;
    }

    public Map<ComponentName, List<IntentFilter>> getAllProviderIntentFilter() {
        return mProviderFilters;
    }

    /**
     * Reads the certificates that signed the APK (those of its manifest entry, which every other
     * entry must share); an unsigned APK has none.
     */
    public void collectCertificates(int flags) throws Exception {
        // JarFile opened from a File verifies signatures by default, which is what lets
        // getCertificates report signers below.
        JarFile jar = new JarFile(mApkFile);
        try {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            // One buffer serves every entry; the bytes are thrown away, as the reading only drives
            // verification.
            byte[] buffer = new byte[8192];
            InputStream in = jar.getInputStream(entry);
            while (in.read(buffer) != -1) {
                // the certificates are known once the entry is read to its end
            }
            in.close();
            // Null here means the manifest entry is unsigned; every other entry then has to be
            // unsigned as well to pass the check below.
            Certificate[] certs = entry.getCertificates();
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry other = entries.nextElement();
                // Directories carry no data and META-INF holds the signature files themselves, so
                // neither is compared.
                if (other.isDirectory() || other.getName().startsWith("META-INF/")) {
                    continue;
                }
                InputStream otherIn = jar.getInputStream(other);
                while (otherIn.read(buffer) != -1) {
                    // the certificates are known once the entry is read to its end
                }
                otherIn.close();
                // The first mismatching entry ends the scan with SecurityException; the finally
                // block still closes the jar and mSignatures keeps its earlier value.
                if (!sameCertificates(certs, other.getCertificates())) {
                    throw new SecurityException("entry " + other.getName() + " is not signed like the manifest");
                }
            }
            List<Signature> signatures = new ArrayList<Signature>();
            if (certs != null) {
                for (Certificate cert : certs) {
                    // Each certificate becomes a Signature over its encoded bytes, in the order
                    // the jar reports them.
                    signatures.add(new Signature(cert.getEncoded()));
                }
            }
            mSignatures = signatures.toArray(new Signature[signatures.size()]);
        } finally {
            jar.close();
        }
    }

    /**
     * Two null arrays match and one null does not; otherwise both arrays must hold the same
     * certificates regardless of order and repeats, so [A, B] matches [B, A] and [A, A, B], while
     * [A] does not match [A, B].
     */
    private static boolean sameCertificates(Certificate[] a, Certificate[] b) {
        if (a == null || b == null) {
            return a == b;
        }
        return Arrays.asList(a).containsAll(Arrays.asList(b)) && Arrays.asList(b).containsAll(Arrays.asList(a));
    }
}
