/*
 * Runs the host's plugin file cleanup on whichever thread executes it.
 */
package app;

class PluginRefreshTask implements Runnable {

    final PluginWrapper host;

    PluginRefreshTask(PluginWrapper h) {
        host = h;
    }

    @Override
    public void run() {
        host.clearPluginFiles();
    }

}
