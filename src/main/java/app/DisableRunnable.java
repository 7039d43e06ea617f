/*
 * Queued by disablePlugin; when run, asks the wrapper's plugin manager to disable the stored
 * plugin id.
 */
package app;

class DisableRunnable implements Runnable {
    final PluginWrapper wrapper;
    final String pluginId;

    DisableRunnable(PluginWrapper wrapper, String pluginId) {
        this.wrapper = wrapper;
        this.pluginId = pluginId;
    }

    @Override
    public void run() {
        this.wrapper.pluginManager.disable(this.pluginId);
    }
}
