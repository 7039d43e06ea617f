package app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.iflytek.common.util.log.Logging;
import com.iflytek.common.util.system.VibrateUtils;
import com.iflytek.inputmethod.common.sensor.ShakeManager;

/**
 * Detects shakes for a ShakeManager. Each event goes to mShakeDataHelper unless it arrives within
 * five seconds of the last detected shake. A detected shake records its time, notifies the
 * listener and vibrates.
 */
public class ShakeSensorListener implements SensorEventListener {

    final ShakeManager manager;

    public ShakeSensorListener(ShakeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        final long interval = currentTime - manager.mLastShakeTime;
        // A negative interval, such as after the clock moves back, is not suppressed, so detection
        // resumes at once.
        if (interval >= 0 && interval < 5000L) {
            if (Logging.isDebugLogging()) {
                Logging.d("ShakeManager", "onSensorChanged()| do nothing in interval " + interval);
            }
            return;
        }
        try {
            if (manager.mShakeDataHelper != null && manager.mShakeDataHelper.analyseData(event)) {
                // Only a detected shake updates mLastShakeTime, so the five-second quiet period
                // starts from that shake, not from each event.
                manager.mLastShakeTime = currentTime;
                if (Logging.isDebugLogging()) {
                    Logging.d("ShakeManager", "onSensorChanged() ok");
                }
                if (manager.mListener != null) {
                    manager.mListener.onShake();
                }
                VibrateUtils.forceVibrate(manager.mContext, -1);
            }
        } catch (Exception e) {
            // Any exception from analysis, the listener or vibration is logged, and the event is
            // dropped.
            Logging.e("ShakeManager", "onSensorChanged() error!", e);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
