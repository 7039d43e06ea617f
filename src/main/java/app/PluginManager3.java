/*
 * Wraps one core plugin manager, the shared one when CorePlugins has it, else a new one, so dex
 * plugins can be enabled, disabled and uninstalled by PluginHolder. Each manager result goes
 * through toCode to an int code, and only a 0 from enable or disable changes the holder's state
 * and writes it through the PluginProcessListener. Connections and plugin lookups pass straight to
 * the same manager, and release disables every plugin it holds.
 */
package app;

import android.content.Context;

import com.iflytek.coreplugin.CorePlugins;
import com.iflytek.coreplugin.EnableResult;
import com.iflytek.coreplugin.IPlugin;
import com.iflytek.coreplugin.Plugin;
import com.iflytek.coreplugin.PluginConnection;
import com.iflytek.inputmethod.plugin.interfaces.PluginProcessListener;

import java.io.File;
import java.util.Map;

/**
 * Runs the dex plugins (APKs loaded into the app) through the core plugin manager: enable,
 * disable, uninstall, and the connections of the parts that use them. Results: 0 success,
 * 700010 apk missing, 700011 no implementation, 700012 load failed, 700008 unknown plugin.
 */
public class PluginManager3 {

    private final Context context;
    private final PluginProcessListener processor;
    private final PluginManager plugins;

    public PluginManager3(Context context, PluginProcessListener processor) {
        this.context = context;
        this.processor = processor;
        // The manager FlyApp set up (CorePlugins.init), so the screens find what is enabled here.
        this.plugins = CorePlugins.getPluginManager() != null ? CorePlugins.getPluginManager() : new PluginManager(context);
    }

    /**
     * A null holder, or one without a summary, is rejected before any path is built. The APK is
     * the holder's own path when set, else the default path for the id; the data directory always
     * comes from the id.
     */
    public int enableDexPlugin(PluginHolder holder) {
        if (holder == null || holder.getSummary() == null) {
            return 700008;
        }
        String pluginId = holder.getPluginId();
        File apk = new File(holder.getPluginPath() != null ? holder.getPluginPath() : PluginUtils.getPluginApkPath(context, pluginId));
        File dataDir = new File(PluginUtils.getPluginDataDir(context, pluginId));
        EnableResult result = plugins.enable(pluginId, apk, dataDir);
        int code = toCode(result);
        // Only success marks the holder state 2 and stores it, so a failed enable leaves the
        // stored state untouched.
        if (code == 0) {
            holder.setPluginState(2);
            processor.updatePlugin2Db(holder);
        }
        return code;
    }

    public int disableDexPlugin(PluginHolder holder) {
        if (holder == null) {
            return 700008;
        }
        int code = toCode(plugins.disable(holder.getPluginId()));
        // As with enable, state 3 is stored only on a 0 code.
        if (code == 0) {
            holder.setPluginState(3);
            processor.updatePlugin2Db(holder);
        }
        return code;
    }

    /**
     * Disables the plugin and deletes its installed APK.
     */
    public int uninstallDexPlugin(PluginHolder holder) {
        if (holder == null) {
            return 700008;
        }
        // The returned code is the disable's alone; the APK, at the same path enableDexPlugin
        // would use, is deleted afterwards either way, and the holder's stored state is not
        // changed here.
        int code = toCode(plugins.disable(holder.getPluginId()));
        new File(holder.getPluginPath() != null ? holder.getPluginPath() : PluginUtils.getPluginApkPath(context, holder.getPluginId())).delete();
        return code;
    }

    public void connectPlugin(String pluginId, PluginConnection connection) {
        plugins.connect(pluginId, connection);
    }

    /**
     * Releases a connection made with connectPlugin.
     */
    public void attachConnection(PluginConnection connection) {
        plugins.disconnect(connection);
    }

    public IPlugin getPlugin(String pluginId) {
        Plugin plugin = plugins.getPlugin(pluginId);
        // Null for an unknown plugin and also for a known but disabled one, so callers only ever
        // get an implementation that is enabled.
        return plugin != null && plugin.isEnabled() ? plugin.getImplementation() : null;
    }

    public void release() {
        for (Map.Entry<String, Plugin> entry : plugins.getPlugins().entrySet()) {
            plugins.disable(entry.getKey());
        }
    }

    /**
     * A null result counts as success (0). For example CODE_NO_IMPLEMENTATION gives 700011, and
     * any failure code not listed gives 700012.
     */
    private static int toCode(EnableResult result) {
        if (result == null || result.isSuccess()) {
            return 0;
        }
        switch (result.getCode()) {
            case EnableResult.CODE_APK_MISSING:
                return 700010;
            case EnableResult.CODE_NO_IMPLEMENTATION:
                return 700011;
            default:
                return 700012;
        }
    }
}
