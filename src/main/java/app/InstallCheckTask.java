/*
 * Background job run after a tracked package is installed. It first records the install op-log and
 * then reports the install-success URLs, both through the receiver's owning helper.
 */
package app;

class InstallCheckTask implements Runnable {
    final PackageAddedReceiver2 receiver;
    final String packageName;
    final PendingInstall pending;
    InstallCheckTask(PackageAddedReceiver2 receiver, String packageName, final PendingInstall pending) {
        this.receiver = receiver;
        this.packageName = packageName;
        this.pending = pending;
    }

    @Override
    public void run() {
        receiver.owner.reportInstallLog(packageName, pending);
        receiver.owner.reportInstallSuccess(pending);
    }
}
