/*
 * Installs a stroke package synchronously through StrokePackageManager and reports status 0 on
 * success or 255 on failure. The result goes as message 1 to the owner's handler, which passes it
 * to onStrokeInstallFinished on the main thread.
 */
package app;

import com.iflytek.inputmethod.depend.download.interfaces.ImeInstallResultListener;

class ResourceCheckTask implements Runnable {
    final String path;
    final ImeInstallResultListener listener;
    final String version;
    final DictInstallManager owner;

    ResourceCheckTask(DictInstallManager owner, String path, ImeInstallResultListener listener, String version) {
        this.owner = owner;
        this.path = path;
        this.listener = listener;
        this.version = version;
    }

    @Override
    public void run() {
        int stat = StrokePackageManager.installPackage(this.path, owner.context.getApplicationContext()) ? 0 : 255;
        InstallRequest ir = new InstallRequest();
        ir.status = stat;
        ir.listener = this.listener;
        // version carries the package path and filePath carries the version string, the same
        // crossed order used by the other install tasks.
        ir.version = this.path;
        ir.filePath = this.version;

        owner.handler.sendMessage(owner.handler.obtainMessage(1, ir));
    }
}
