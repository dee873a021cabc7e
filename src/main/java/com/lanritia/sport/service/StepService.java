/*
 * Counts steps in a bound service. The service is its own StepCallBack, so each sensor report
 * overwrites the step field. A bound client sends MSG_FROM_CLIENT with a replyTo Messenger and
 * gets the current count back in a MSG_FROM_SERVER message.
 */
package com.lanritia.sport.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.lanritia.sport.config.Constant;
import com.lanritia.sport.step.StepCallBack;
import com.lanritia.sport.step.StepSensorBase;
import com.lanritia.sport.step.StepSensorPedometer;

/**
 * 计步服务：收到客户端 MSG_FROM_CLIENT 后，把累计步数（"step"）以 MSG_FROM_SERVER 回复给 replyTo
 */
public class StepService extends Service implements StepCallBack {
    /**
     * Latest cumulative count from the sensor; it reads 0 until the first callback, including
     * after the system recreates the service.
     */
    private int step = 0;
    private StepSensorBase stepSensor;

    /**
     * Messages are handled on the main looper, where the sensor callback also updates step. A
     * message without replyTo gets no answer.
     */
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constant.MSG_FROM_CLIENT && msg.replyTo != null) {
                Message reply = Message.obtain(null, Constant.MSG_FROM_SERVER);
                Bundle bundle = new Bundle();
                bundle.putInt("step", step);
                reply.setData(bundle);
                try {
                    msg.replyTo.send(reply);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // The service is both the Context that supplies the SensorManager and the callback that
        // receives the counts.
        stepSensor = new StepSensorPedometer(this, this);
        stepSensor.registerStep();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate and registers the sensor again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown so the sensor stops calling back into a destroyed service.
        stepSensor.unregisterStep();
        super.onDestroy();
    }

    @Override
    public void Step(int stepNum) {
        step = stepNum;
    }
}
