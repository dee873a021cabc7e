/*
 * Forwards a check-in to the model and passes a successful reply string unchanged to the view.
 * Errors are only logged, so the screen shows nothing when the request fails.
 */
package com.lanritia.sport.main.movement.sign;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;

public class SignPresenter extends SignContract.Presenter{
    @Override
    void activitySign(Context context,String activityId,String type,String x,String y) {
        mModel.activitySign(context,activityId,type,x,y,new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result) {
                mView.activitySign(result);
            }

            @Override
            public void onPushError(String error) {
                Log.e("activitySign",error);
            }
        });
    }
}
