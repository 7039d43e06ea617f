/*
 * Delayed task that returns the float window to the ball view (mode 1).
 */
package app;

class ShowFloatTask implements Runnable {
    final MagicFloatController controller;

    ShowFloatTask(MagicFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.floatManager.setMode(1);
    }
}
