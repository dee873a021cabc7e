/*
 * Extends the RunDetailsContract presenter with empty endRunning and StopRunning bodies, so calls
 * to either never reach a model.
 */
package com.lanritia.sport.main.exercise.runStatis;

import android.content.Context;

import com.lanritia.sport.main.exercise.runDetails.RunDetailsContract;

public class RunStatisPresenter extends RunDetailsContract.Presenter {
    @Override
    public void endRunning(Context context, String mileage, String period) {

    }

    @Override
    public void StopRunning(Context context, String mileage, String period) {

    }
}
