/*
 * Implements the RunDetailsContract model for the runStatis screen. endRunning and StopRunning
 * take the mileage and period but have empty bodies, so neither sends a request or calls its
 * listener.
 */
package com.lanritia.sport.main.exercise.runStatis;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.main.exercise.runDetails.RunDetailsContract;

public class RunStatisModel implements RunDetailsContract.Model {
    @Override
    public void endRunning(Context context, String mileage, String period, BaseHandler.OnPushDataListener listener) {

    }

    @Override
    public void StopRunning(Context context, String mileage, String period, BaseHandler.OnPushDataListener listener) {

    }
}
