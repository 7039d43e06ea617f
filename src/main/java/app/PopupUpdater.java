/*
 * Re-anchors the height-adjust popup after a height change. It does nothing unless the popup
 * exists and is showing and the main view is non-null and shown. It then applies the same offset
 * as HeightAdjustController.show, using the controller's updated keyboardHeight, and moves the
 * popup without changing its size.
 */
package app;

import android.view.View;

class PopupUpdater implements Runnable {
    final HeightAdjustController controller;

    PopupUpdater(HeightAdjustController heightAdjustController) {
        controller = heightAdjustController;
    }

    @Override
    public void run() {
        View mainView = controller.mainViewHost.getMainView();
        if (controller.popupWindow == null
                || !controller.popupWindow.isShowing()
                || mainView == null
                || !mainView.isShown()) {
            return;
        }

        int[] location = new int[2];
        mainView.getLocationInWindow(location);

        if (mainView instanceof KeyboardContainer) {
            location[1] += ((KeyboardContainer) mainView).getPopupHeight();
        }

        int offset = controller.popupWindow.getHeight() - controller.keyboardHeight - location[1];
        controller.popupWindow.update(0, -offset,
                controller.popupWindow.getWidth(),
                controller.popupWindow.getHeight());
    }
}
