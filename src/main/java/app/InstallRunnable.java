/*
 * Runs a queued install: passes the id, version and bundle to the wrapper's plugin manager, with
 * the wrapper itself as install listener, so results return through its onPluginInstall method.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

class InstallRunnable implements Runnable {
    final PluginWrapper wrapper;
    final String pluginId;
    final String pluginVersion;
    final DownloadExtraBundle bundle;

    InstallRunnable(PluginWrapper wrapper, String pluginId, String pluginVersion, DownloadExtraBundle bundle) {
        this.wrapper = wrapper;
        this.pluginId = pluginId;
        this.pluginVersion = pluginVersion;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        this.wrapper.pluginManager.install(this.pluginId, this.pluginVersion, this.bundle, this.wrapper);
    }
}
