/*
 * Step sensor base class. registerStep fetches the SensorManager and then lets the subclass
 * register its sensor and set isAvailable. Subclasses report counts through stepCallBack.
 */
package com.lanritia.sport.step;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 计步传感器基类：registerStep 取得 SensorManager 后由子类注册具体传感器
 */
public abstract class StepSensorBase implements SensorEventListener {
    private Context context;
    protected StepCallBack stepCallBack;
    protected SensorManager sensorManager;
    protected int CURRENT_SETP = 0;// 累计步数
    protected boolean isAvailable = false;

    public StepSensorBase(Context context, StepCallBack stepCallBack) {
        this.context = context;
        this.stepCallBack = stepCallBack;
    }

    /**
     * 注册计步监听，返回是否有可用的计步传感器
     */
    public boolean registerStep() {
        if (sensorManager != null) {
            // Drops any earlier registration so that calling registerStep again does not leave
            // this listener registered twice.
            sensorManager.unregisterListener(this);
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        registerStepListener();
        // isAvailable is whatever registerStepListener set; it stays false if the subclass found
        // no sensor.
        return isAvailable;
    }

    protected abstract void registerStepListener();

    public abstract void unregisterStep();
}
