/*
 * Reports whether the device has a step sensor of either type.
 */
package com.lanritia.sport.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * 判断设备是否有计步传感器（Detector 或 Counter）
 */
public class StepCountModeDispatcher {
    public static boolean isSupportStepCountSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Either sensor is enough: the detector fires once per step, and the counter gives a
        // running total since boot.
        return sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) != null
                || sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }
}
