/*
 * Loads a plugin APK on demand and keeps the implementation object it creates. enable reads the
 * class name from the APK's manifest meta-data, loads it through a DexClassLoader, instantiates it
 * and marks the plugin enabled in PluginStatus; disable only clears the reference. isEnabled and
 * getImplementation read the volatile field without the lock that enable and disable share.
 */
package app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.iflytek.coreplugin.EnableResult;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.Plugin;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * A plugin APK loaded into the app: its class names the implementation in the manifest meta-data
 * META_IMPLEMENTATION; enabling loads the APK (optimised into the data path) and creates that
 * class, disabling drops it.
 */
public class PluginInstance implements Plugin {
    public static final String META_IMPLEMENTATION = "coreplugin.implementation";

    private final Context context;
    private final String pluginName;
    private final File apkFile;
    private final File dataPath;
    /**
     * This is null while disabled; volatile so the unlocked readers see the object enable
     * publishes.
     */
    private volatile IPlugin implementation;

    public PluginInstance(Context context, String pluginName, File apkFile, File dataPath) {
        this.context = context;
        this.pluginName = pluginName;
        this.apkFile = apkFile;
        this.dataPath = dataPath;
    }

    public String getPluginName() {
        return pluginName;
    }

    public synchronized EnableResult enable() {
        // A second enable returns OK without loading the APK again.
        if (implementation != null) {
            return EnableResult.OK;
        }
        if (apkFile == null || !apkFile.isFile()) {
            return new EnableResult(EnableResult.CODE_APK_MISSING, String.valueOf(apkFile));
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_META_DATA);
        // getPackageArchiveInfo gives null for an unreadable archive, which ends as
        // CODE_NO_IMPLEMENTATION like a missing meta-data key.
        Bundle meta = info != null && info.applicationInfo != null ? info.applicationInfo.metaData : null;
        String className = meta != null ? meta.getString(META_IMPLEMENTATION) : null;
        if (className == null) {
            return new EnableResult(EnableResult.CODE_NO_IMPLEMENTATION, pluginName);
        }
        try {
            File optimized = dataPath != null ? dataPath : context.getDir("plugin_dex", Context.MODE_PRIVATE);
            optimized.mkdirs();
            // The app's class loader is the parent, so the plugin resolves the app's classes,
            // including IPlugin; no native library path is given.
            ClassLoader loader = new DexClassLoader(apkFile.getAbsolutePath(), optimized.getAbsolutePath(),
                    null, context.getClassLoader());
            // The class needs a no-argument constructor; a missing class or constructor, or a type
            // that is not IPlugin, throws and is returned as CODE_LOAD_FAILED.
            implementation = (IPlugin) loader.loadClass(className).newInstance();
        } catch (Exception e) {
            return new EnableResult(EnableResult.CODE_LOAD_FAILED, String.valueOf(e));
        }
        PluginStatus.markEnabled(pluginName);
        return EnableResult.OK;
    }

    public synchronized EnableResult disable() {
        implementation = null;
        return EnableResult.OK;
    }

    @Override
    public boolean isEnabled() {
        return implementation != null;
    }

    @Override
    public IPlugin getImplementation() {
        return implementation;
    }
}
