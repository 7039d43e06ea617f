package app;

/**
 * Runs on the plugin thread after an app was removed: when the app was a plugin of the keyboard,
 * its plugin data is read again, so the plugin no longer shows as installed.
 */
class PackageRemovedTask implements Runnable {

    final ReceiverManager owner;
    private final String packageName;

    PackageRemovedTask(ReceiverManager owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        PluginManager4 plugins = owner.getPluginManager();
        if (plugins != null && packageName != null && plugins.getPluginData(packageName) != null) {
            plugins.updateNormalApkPluginData(packageName);
        }
    }
}
