/*
 * Queued by enablePlugin; when run, asks the wrapper's plugin manager to enable the stored plugin
 * id.
 */
package app;

class EnableRunnable implements Runnable {
    final PluginWrapper wrapper;
    final String pluginId;

    EnableRunnable(PluginWrapper wrapper, String pluginId) {
        this.wrapper = wrapper;
        this.pluginId = pluginId;
    }

    @Override
    public void run() {
        this.wrapper.pluginManager.enable(this.pluginId);
    }
}
