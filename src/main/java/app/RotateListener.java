/*
 * Feeds rotation readings into RotateSensorController. Readings are ignored while resetPending is
 * set or canRotate is still false, and moveCursor runs only when the angle moved by more than
 * 0.01.
 */
package app;

import com.iflytek.inputmethod.common.sensor.RotateManager;

class RotateListener implements RotateManager.OnRotateListener {
    final RotateSensorController owner;

    RotateListener(final RotateSensorController owner) {
        this.owner = owner;
    }

    @Override
    public void onRotate(float angle, float altitude) {
        if ((!this.owner.resetPending) && (this.owner.canRotate)) {
            if (this.owner.listener.isLandscape()) {
                angle = -altitude;
            }
            // After a baseline reset, the first accepted reading becomes baseAngle, so moveCursor
            // measures offsets from there.
            if (!this.owner.initialized) {
                this.owner.initialized = true;
                this.owner.baseAngle = angle;
            }
            if (!(Math.abs(this.owner.lastAngle - angle) <= 0.01D)) {
                this.owner.lastAngle = angle;
                this.owner.moveCursor();
            }
        }
    }
}
