package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.InstallCode;
import com.iflytek.figi.InstallResult;
import com.iflytek.figi.osgi.BundleInfo;

/**
 * Finds the bundle of an Android component (type 1: activity, 3: service) and installs it, for
 * the class loader that loads the component's class.
 */
public final class PluginManager2 {
    public static final int TYPE_ACTIVITY = 1;
    public static final int TYPE_SERVICE = 3;

    private PluginManager2() {
    }

    /**
     * The bundle that declares the component, or null.
     */
    public static BundleInfo findComponent(int type, String className) {
        for (BundleInfo info : FIGI.getBundleInfo().values()) {
            if ((type == TYPE_ACTIVITY && info.getActivities().contains(className))
                    || (type == TYPE_SERVICE && info.getServices().contains(className))) {
                return info;
            }
        }
        return null;
    }

    /**
     * Whether the component's bundle is loaded; null when no bundle declares it.
     */
    public static ActivityLoadState getLoadState(int type, String className) {
        BundleInfo info = findComponent(type, className);
        if (info == null) {
            return null;
        }
        return new ActivityLoadState(info.getPackageName(), FIGI.isBundleStarted(info.getPackageName()));
    }

    /**
     * Installs the component's bundle now, on the calling thread.
     */
    public static InstallResult installComponent(int type, String className) {
        BundleInfo info = findComponent(type, className);
        if (info == null) {
            return InstallResult.fail(InstallCode.UNKNOWN_BUNDLE, className, null);
        }
        return FIGI.installBundleSync(info.getPackageName());
    }
}
