/*
 * Turns sensor events into tilt angles for a RotateManager. Accelerometer events update the
 * manager's smoothed gravity vector. Every event then reports x and y tilt in degrees to the
 * manager's listener, if one is set.
 */
package app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.sensor.RotateManager;

public class RotateSensorListener implements SensorEventListener {

    final RotateManager manager;

    public RotateSensorListener(final RotateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // low-pass filter isolating gravity from the accelerometer values
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Each sample keeps 0.8 of the stored value and adds about 0.2 of the new reading.
            manager.mGravity[0] = manager.mGravity[0] * 0.8F + event.values[0] * 0.19999999F;
            manager.mGravity[1] = manager.mGravity[1] * 0.8F + event.values[1] * 0.19999999F;
            manager.mGravity[2] = manager.mGravity[2] * 0.8F + event.values[2] * 0.19999999F;
        }
        // Angles are recomputed from the stored gravity even for events from other sensor types.
        final double x;
        final double y;
        // Tilt is the atan of each axis over z. For example, x and z both 9.8 give 45 degrees. A z
        // of zero gives ±90 degrees, or NaN when the other axis is also zero.
        x = Math.toDegrees(Math.atan(manager.mGravity[0] / manager.mGravity[2]));
        y = Math.toDegrees(Math.atan(manager.mGravity[1] / manager.mGravity[2]));
        if (Logging.isDebugLogging()) {
            Logging.i("RotateManager", "onSensorChanged, x = " + x + ", y = " + y);
        }
        if (manager.mListener != null) {
            manager.mListener.onRotate((float) x, (float) y);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
