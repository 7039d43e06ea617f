/*
 * Turns device rotation into a frame choice on the host's DynamicFrameDrawable background.
 * RotateListener records each reading and calls moveCursor, which steps the frame index toward a
 * position derived from the angle's offset from a baseline. Sensing may run only while attached
 * and not suppressed by the current mode. startSensing turns on the sensor, holds rotation off for
 * 300 ms and schedules an automatic stop after 600000 ms, both delivered through
 * ControllerHandler2. finish ignores readings for 700 ms, and reset detaches and recenters the
 * frame.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.iflytek.inputmethod.common.sensor.RotateManager;
import com.iflytek.inputmethod.depend.config.settings.Settings;

public class RotateSensorController implements
        ExtendedAnimationObserver {

    private RotateManager sensorManager;
    private Handler handler;
    /**
     * These five fields are package-visible because RotateListener and ControllerHandler2 read and
     * write them directly.
     */
    boolean resetPending;
    boolean canRotate;
    boolean initialized;
    float baseAngle;
    float lastAngle;
    private MainViewHost callback;
    private boolean suppressedBySpeech;
    private boolean attached;
    private boolean recentered;
    private boolean sensorRunning;

    AnimationDrawableSource listener;

    private RotateManager.OnRotateListener rotateListener;

    public RotateSensorController(Context context) {
        this.recentered = false;
        this.rotateListener = new RotateListener(this);
        this.sensorManager = new RotateManager(context);
        this.sensorManager.setOnRotateListener(this.rotateListener);
        this.handler = new ControllerHandler2(this);
    }

    // Moves the frame index towards the current angle, at most one or two frames per call.
    final void moveCursor() {
        DynamicFrameDrawable cursor = getCursor();
        if (cursor != null) {
            int max = cursor.getFrameCount();
            int current = cursor.getFrameIndex();
            float delta = this.lastAngle - this.baseAngle;
            // Degrees per frame, capped at 1.5. For max = 30, 60/30 = 2, which is capped to 1.5.
            // With delta = 3 the offset is (3 + 0.75) / 1.5 + 15 = 17.5, which becomes 17.
            float p = 60.0F / max;
            if (p > 1.5F) {
                p = 1.5F;
            }
            int offset = (int) ((delta + p / 2.0F) / p + max / 2);
            // The step is 2 for about one value in three from 0 to 999 and 1 otherwise. Moving
            // from frame 10 toward a target of 17, the index therefore becomes 11 or 12.
            int step = (int) (Math.random() * 1000.0D) % 3 == 0 ? 2 : 1;
            if (offset > current && offset - current > step) {
                offset = current + step;
            } else if (offset < current && current - offset > step) {
                offset = current - step;
            }
            // The result is kept within 0..max - 1 inclusive.
            if (offset < 0) {
                offset = 0;
            } else if (offset >= max) {
                offset = max - 1;
            }
            if (offset != current) {
                cursor.setFrameIndex(offset);
            }
        }
    }

    private DynamicFrameDrawable getCursor() {
        DynamicFrameDrawable cursor = null;
        if (this.callback != null) {
            Drawable d = this.callback.getBackgroundDrawable();
            if (d != null && ((d instanceof DynamicFrameDrawable))) {
                cursor = (DynamicFrameDrawable) d;
            }
        }
        return cursor;
    }

    @Override
    public void setPattern(MainViewHost event) {
        this.callback = event;
    }

    @Override
    public void setDrawableSource(AnimationDrawableSource listener) {
        this.listener = listener;
    }

    @Override
    public void setFrame(int key) {
        // Recomputes speech suppression: true for mode 2, or for mode 11 while the speech keyboard
        // setting is on. Passing false to startSensing keeps the existing baseline.
        int type = this.listener.getMode(8);
        this.suppressedBySpeech = ((Settings.isSpeechKeyboardMode())
                && (type == 11)) || (type == 2);
        if (canSense()) {
            startSensing(false);
        } else {
            stopTracking();
        }
    }

    private boolean canSense() {
        return (this.attached) && (!this.suppressedBySpeech);
    }

    @Override
    public void start() {
        this.attached = true;
        if (canSense()) {
            // Passing true clears initialized, so the next accepted reading becomes the new
            // baseAngle.
            startSensing(true);
        } else {
            stopTracking();
        }
    }

    /**
     * Does nothing while the sensor already runs, so repeated calls do not restart the 300 ms or
     * 600000 ms timers.
     */
    private void startSensing(boolean reset) {
        if (!this.sensorRunning) {
            if (reset) {
                this.initialized = false;
            }
            // canRotate stays false until message 1 arrives 300 ms later, so readings from the
            // first moments are dropped.
            this.canRotate = false;
            enableSensor();
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 300L);
            this.handler.removeMessages(2);
            this.handler.sendEmptyMessageDelayed(2, 600000L);
        }
    }

    /**
     * Pending enable and auto-stop messages are removed so a queued message 1 cannot re-enable
     * rotation after stopping; message 0 is left queued.
     */
    final void stopTracking() {
        this.canRotate = false;
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        disableSensor();
    }

    @Override
    public void stop() {
        reset();
    }

    @Override
    public void reset() {
        // With attached false, enableSensor will not start the sensor until start is called again.
        // The frame is recentered, e.g. to frame 15 of 30.
        this.attached = false;
        stopTracking();
        DynamicFrameDrawable cursor = getCursor();
        if (cursor != null) {
            cursor.setFrameIndex(cursor.getFrameCount() / 2);
        }
    }

    @Override
    public void pause() {
        // Clearing recentered lets the next finishAnimation recenter the frame again.
        this.recentered = false;
        if (canSense()) {
            startSensing(true);
        } else {
            stopTracking();
        }
    }

    @Override
    public void resume() {
        stopTracking();
        this.recentered = false;
        // This drops every queued message, including the one that would clear resetPending, so the
        // flag is cleared here directly.
        this.handler.removeCallbacksAndMessages(null);
        this.resetPending = false;
    }

    @Override
    public void finish() {
        // Only acts while the sensor runs. Readings are ignored until message 0 arrives 700 ms
        // later, and removing any queued message 0 first means repeated calls restart the full
        // delay.
        if (this.sensorRunning) {
            this.resetPending = true;
            this.handler.removeMessages(0);
            this.handler.sendEmptyMessageDelayed(0, 700L);
        }
    }

    @Override
    public void finishAnimation() {
        if (canSense()) {
            startSensing(true);
        } else {
            stopTracking();
        }
        // Recenters once; recentered then stays true until pause or resume clears it.
        DynamicFrameDrawable cursor = getCursor();
        if (cursor != null && !this.recentered) {
            this.recentered = true;
            cursor.setFrameIndex(cursor.getFrameCount() / 2);
        }
    }

    private void enableSensor() {
        if ((this.attached) && (!this.sensorRunning)) {
            this.sensorManager.startSensorService();
            this.sensorRunning = true;
        }
    }

    private void disableSensor() {
        if (this.sensorRunning) {
            this.sensorManager.stopSensorService();
            this.sensorRunning = false;
        }
    }
}
