/*
 * Queued task that makes the wrapper copy its asset plugins and push them to the plugin manager
 * again.
 */
package app;

class ClientConfigRunnable implements Runnable {
    final PluginWrapper wrapper;

    ClientConfigRunnable(PluginWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.notifyClientConfig();
    }
}
