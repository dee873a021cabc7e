/*
 * Works out which way the phone faces from the accelerometer and magnetometer. Each event stores
 * the latest reading of its sensor. Once both readings exist, the azimuth is computed and passed
 * to the listener when it has moved by more than a degree. start must be called for any events to
 * arrive, and stop ends them.
 */
package com.lanritia.sport.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器：由加速度和地磁算出手机朝向（0-360 度，正北为 0）
 */
public class MyOrientationListener implements SensorEventListener {
    private SensorManager sensorManager;
    private OnOrientationListener onOrientationListener;
    private float[] gravity, geomagnetic;
    private float lastX;

    public MyOrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // If either sensor is missing nothing is registered, and the listener is never called.
        if (accelerometer != null && magnetic != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The values are cloned because the system may reuse the event's array for later
            // readings.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        // No heading can be computed until both sensors have reported at least once.
        if (gravity == null || geomagnetic == null) return;
        float[] r = new float[9];
        float[] orientation = new float[3];
        // getRotationMatrix returns false when the readings give no usable frame, for example when
        // the device is in free fall, and that event is skipped.
        if (SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            SensorManager.getOrientation(r, orientation);
            // orientation[0] is the azimuth in radians, from -π to π. For example, -90° plus 360
            // is 270, and 270 % 360 gives 270; 30° becomes 390 % 360 = 30.
            float x = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
            // 变化超过 1 度才通知
            if (Math.abs(x - lastX) > 1.0 && onOrientationListener != null) {
                onOrientationListener.onOrientationChanged(x);
                lastX = x;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
