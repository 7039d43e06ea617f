/*
 * Runs the asset plugin install pass when queued after green-plugin initialisation succeeds.
 */
package app;

class InstallInnerTask implements Runnable {

    final AssetPluginManager manager;

    InstallInnerTask(AssetPluginManager m) {
        manager = m;
    }

    @Override
    public void run() {
        manager.installInnerPlugins();
    }

}
