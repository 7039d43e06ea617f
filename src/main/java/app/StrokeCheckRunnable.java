/*
 * Runs the stroke package install away from the calling thread and reports the outcome through the
 * controller's handler. Success sends message 1 with the stroke id, and failure sends an empty
 * message 2, which ControllerHandler3 turns into onDownloadComplete or showInstallError.
 */
package app;

class StrokeCheckRunnable implements Runnable {
    final int strokeId;
    final StrokeUpdateController controller;

    StrokeCheckRunnable(StrokeUpdateController controller, int id) {
        this.controller = controller;
        this.strokeId = id;
    }

    @Override
    public void run() {
        if (StrokePackageManager.installPackage(StrokePackageManager.getPackagePath(), controller.context)) {
            // The id is put in both arg1 and arg2, but ControllerHandler3 reads only arg1.
            controller.handler.sendMessage(controller.handler.obtainMessage(1, strokeId, strokeId));
        } else {
            controller.handler.sendEmptyMessage(2);
        }

    }
}
