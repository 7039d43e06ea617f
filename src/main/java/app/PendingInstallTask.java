/*
 * Replays deferred APK plugin installs when queued after green-plugin initialisation succeeds.
 */
package app;

class PendingInstallTask implements Runnable {

    final ApkPluginManager manager;

    PendingInstallTask(ApkPluginManager m) {
        manager = m;
    }

    @Override
    public void run() {
        manager.installPendingPlugins();
    }

}
