/*
 * Counts steps from the platform step sensors and reports the running total through the callback
 * after every sensor event. Registration tries the step detector first and falls back to the step
 * counter. It records in sensorMode which one is active, so onSensorChanged knows how to read the
 * values.
 */
package com.lanritia.sport.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.elvishew.xlog.XLog;

/**
 * <br>
 * 功能简述:谷歌系统计步器Step_Counter或STEP_DETECT. <br>
 */
public class StepSensorPedometer extends StepSensorBase {

    private final String TAG = "StepSensorPedometer";
    private int sensorMode = 0;// 0detector, 1counter
    private boolean hasRecord = false; // 是否拥有历史数据
    /**
     * Counter reading at the first event; later readings are measured from it.
     */
    private int hasStepCount = 0;// 历史计步数据
    /**
     * Steps since the baseline already added, so each event adds only the increase.
     */
    private int prviousStepCount = 0; // 上次的计步数


    public StepSensorPedometer(Context context, StepCallBack stepCallBack) {
        super(context,stepCallBack);
    }

    @Override
    protected void registerStepListener() {
        // 获得计步传感器，优先使用Detector，其次Counter
        // 此方法用来注册，只有注册过才会生效，参数：SensorEventListener的实例，Sensor的实例，更新速率
        Sensor detectorSenser = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        Sensor countSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_STEP_COUNTER);

        if (sensorManager.registerListener(this, detectorSenser,
                SensorManager.SENSOR_DELAY_GAME)) {
            this.isAvailable = true;
            sensorMode = 0;
            XLog.i(TAG,"计步传感器Detector可用！");
        } else if (sensorManager.registerListener(this, countSensor,
                SensorManager.SENSOR_DELAY_GAME)) {
            this.isAvailable = true;
            sensorMode = 1;
            XLog.i(TAG, "计步传感器Counter可用！");
        } else {
            this.isAvailable = false;
            XLog.i(TAG, "计步传感器不可用！");
        }
    }

    @Override
    public void unregisterStep() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (sensorMode == 1) {
            // Counter返回开机以来的累计步数，按与首次记录的差值计步
            int tempStep = (int) event.values[0];
            if (!hasRecord) {
                hasRecord = true;
                hasStepCount = tempStep;
            } else {
                // With baseline 5000, a reading of 5003 adds 3, then 5007 adds 4, leaving
                // CURRENT_SETP up by 7; the first event only sets the baseline and adds nothing.
                int thisStepCount = tempStep - hasStepCount;
                CURRENT_SETP += (thisStepCount - prviousStepCount);
                prviousStepCount = thisStepCount;
            }
        } else if (sensorMode == 0) {
            // Detector每走一步返回1.0
            if (event.values[0] == 1.0) {
                // Any other detector value is ignored, but the callback below still fires with the
                // unchanged total.
                CURRENT_SETP++;
            }
        }
        stepCallBack.Step(CURRENT_SETP);
    }

}
