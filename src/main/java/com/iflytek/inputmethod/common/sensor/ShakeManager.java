package com.iflytek.inputmethod.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.ShakeSensorListener;

/**
 * Shakes of the device from the accelerometer: while the sensor service runs, the listener hears
 * each shake (ShakeSensorListener lets one through every 5 seconds and vibrates).
 */
public class ShakeManager {

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Tells a shake from the accelerometer samples: a shake is three sharp changes of
     * acceleration within one second.
     */
    public static class ShakeDataHelper {
        /** Change of acceleration (m/s^2) between two samples that counts as a jolt. */
        private static final float JOLT_THRESHOLD = 15f;
        private static final int JOLTS_PER_SHAKE = 3;
        private static final long SHAKE_WINDOW_NS = 1000L * 1000L * 1000L;

        private final float[] mLast = new float[3];
        private boolean mHasLast;
        private int mJolts;
        private long mFirstJoltTime;

        public boolean analyseData(SensorEvent event) {
            if (event.values == null || event.values.length < 3) {
                return false;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            if (!mHasLast) {
                mHasLast = true;
                mLast[0] = x;
                mLast[1] = y;
                mLast[2] = z;
                return false;
            }
            float dx = x - mLast[0];
            float dy = y - mLast[1];
            float dz = z - mLast[2];
            mLast[0] = x;
            mLast[1] = y;
            mLast[2] = z;
            if (Math.sqrt(dx * dx + dy * dy + dz * dz) < JOLT_THRESHOLD) {
                return false;
            }
            if (mJolts == 0 || event.timestamp - mFirstJoltTime > SHAKE_WINDOW_NS) {
                mJolts = 0;
                mFirstJoltTime = event.timestamp;
            }
            mJolts++;
            if (mJolts >= JOLTS_PER_SHAKE) {
                mJolts = 0;
                return true;
            }
            return false;
        }
    }

    public final Context mContext;
    public OnShakeListener mListener;
    public ShakeDataHelper mShakeDataHelper = new ShakeDataHelper();
    /** Time (ms) of the last shake reported. */
    public long mLastShakeTime;

    private final SensorManager mSensorManager;
    private SensorEventListener mSensorListener;

    public ShakeManager(Context context) {
        mContext = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    /**
     * False when the device has no accelerometer.
     */
    public boolean startSensorService() {
        if (mSensorManager == null) {
            return false;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        if (mSensorListener == null) {
            mSensorListener = new ShakeSensorListener(this);
        }
        return mSensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stopSensorService() {
        if (mSensorManager != null && mSensorListener != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
    }
}
