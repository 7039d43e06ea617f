/*
 * Forwards banner taps to AppUpdFloatController. Detail and opt-out call its methods directly,
 * close reuses timeout message 2, and cancel removes the pending timeout.
 */
package app;

class FloatViewListenerAdapter implements FloatViewListener {
    final AppUpdFloatController controller;

    FloatViewListenerAdapter(AppUpdFloatController controller) {
        this.controller = controller;
    }

    @Override
    public void onDetailClick() {
        controller.openDetail();
    }

    @Override
    public void onCloseClick() {
        controller.handler.removeMessages(2);
        // Closing therefore counts the banner as unprocessed, just like the 10-second timeout.
        controller.handler.sendEmptyMessage(2);
    }

    @Override
    public void onCancelAutoClose() {
        controller.handler.removeMessages(2);
    }

    @Override
    public void onNeverShowClick() {
        controller.disableNotification();
    }
}
