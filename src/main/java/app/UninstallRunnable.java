/*
 * Queued by uninstallPlugin. It packs the plugin id into the url field of a PluginDownloadRequest
 * along with the extra bundle, then hands the request to processUninstall, which deletes some
 * per-plugin folders before calling the manager.
 */
package app;

import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle;

class UninstallRunnable implements Runnable {
    final PluginWrapper wrapper;
    final String pluginId;
    final DownloadExtraBundle bundle;

    UninstallRunnable(PluginWrapper pluginWrapper, String pluginId, DownloadExtraBundle bundle) {
        this.wrapper = pluginWrapper;
        this.pluginId = pluginId;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        PluginDownloadRequest pluginDownloadRequest = new PluginDownloadRequest(this.wrapper);
        pluginDownloadRequest.url = this.pluginId;
        pluginDownloadRequest.extraBundle = this.bundle;
        this.wrapper.processUninstall(pluginDownloadRequest);
    }
}
