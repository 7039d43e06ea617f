/*
 * Runs the asset plugin removal pass when queued after green-plugin initialisation succeeds.
 */
package app;

class UninstallInnerTask implements Runnable {

    final AssetPluginManager manager;

    UninstallInnerTask(AssetPluginManager m) {
        manager = m;
    }

    @Override
    public void run() {
        manager.uninstallInnerPlugins();
    }

}
