package com.iflytek.inputmethod.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.RotateSensorListener;

/**
 * Tilt of the device from the accelerometer: the listener hears the angles (degrees) of the
 * gravity vector around the two screen axes while the sensor service runs.
 */
public class RotateManager {

    /**
     * Told of each new tilt: angle around the vertical screen axis, altitude around the horizontal
     * one.
     */
    public interface OnRotateListener {
        void onRotate(float angle, float altitude);
    }

    public final float[] mGravity = new float[3];
    public OnRotateListener mListener;

    private final SensorManager mSensorManager;
    private SensorEventListener mSensorListener;

    public RotateManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnRotateListener(OnRotateListener listener) {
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
            mSensorListener = new RotateSensorListener(this);
        }
        return mSensorManager.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stopSensorService() {
        if (mSensorManager != null && mSensorListener != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
    }
}
