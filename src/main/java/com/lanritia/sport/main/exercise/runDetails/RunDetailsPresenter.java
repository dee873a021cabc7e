/*
 * Connects the run-result view to its model. Each method passes the request to the matching model
 * method and, on success, hands the EndRunningEntity to the view's endRunning. Errors are only
 * logged under the tag "endRunning" or "StopRunning", so the view gets no callback and the screen
 * stays as it was.
 */
package com.lanritia.sport.main.exercise.runDetails;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.handler.BaseHandler;

public class RunDetailsPresenter extends RunDetailsContract.Presenter {

    @Override
    public void endRunning(Context context, String mileage, String time) {
        mModel.endRunning(context,mileage,time, new BaseHandler.OnPushDataListener<EndRunningEntity>() {
            @Override
            public void onPushDataEvent(EndRunningEntity data) {
                // The data may be null; RunDetailsActivity.endRunning then does nothing.
                mView.endRunning(data);
            }
            @Override
            public void onPushError(String err) {
                Log.e("endRunning",err);
            }
        });
    }

    @Override
    public void StopRunning(Context context, String mileage, String time) {
        mModel.StopRunning(context,mileage,time, new BaseHandler.OnPushDataListener<EndRunningEntity>() {
            @Override
            public void onPushDataEvent(EndRunningEntity data) {
                mView.endRunning(data);
            }
            @Override
            public void onPushError(String err) {
                Log.e("StopRunning",err);
            }
        });
    }
}
