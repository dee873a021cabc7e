/*
 * Forwards create and edit requests from the view to the model unchanged and turns the model's
 * asynchronous reply into view calls. mModel and mView come from the inherited contract presenter,
 * so both must be bound before either method runs. On success the server's reply string goes to
 * mView.createActivity for both operations. On failure the error is logged under the operation's
 * name and mView.httpError() is called.
 */
package com.lanritia.sport.main.movement.creatTwo;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;

public class CreatTwoPresenter extends CreatTwoContract.Presenter {

    @Override
    public void createActivity(Context context, String activityName, String activityStarttime,
                               String activityEndtime, String limitPeopleCount, String isRuningSignup,
                               String clubId, String activityContent, String activityCity,
                               String activityAddr, String activitySignCount, String activityExitCount,
                               String activityFace, String pic_url, String x, String y, String Repeat,
                               String PeriodNub) {
        // A new anonymous listener is created for each call, so overlapping requests report
        // independently.
        mModel.createActivity(context, activityName, activityStarttime, activityEndtime,
                limitPeopleCount, isRuningSignup, clubId, activityContent, activityCity, activityAddr,
                activitySignCount, activityExitCount, activityFace, pic_url, x, y, Repeat, PeriodNub,
                new BaseHandler.OnPushDataListener<String>() {
                    @Override
                    public void onPushDataEvent(String data) {
                        mView.createActivity(data);
                    }

                    @Override
                    public void onPushError(String err) {
                        Log.e("createActivity",err);
                        mView.httpError();
                    }
                });
    }

    /**
     * Arguments are passed through in the order the model's updateActivity declares, which differs
     * from createActivity; keep both signatures aligned when adding fields.
     */
    @Override
    void updateActivity(Context context, String activityId, String activityName,
                               String activityStarttime, String activityEndtime, String isRuningSignup,
                               String activityContent, String limitPeopleCount, String activityCity,
                               String activityAddr, String activitySignCount, String activityExitCount,
                               String activityFace, String pic_url, String clubId, String x, String y,
                               String Repeat, String PeriodNub) {
        mModel.updateActivity(context, activityId, activityName, activityStarttime, activityEndtime,
                isRuningSignup, activityContent, limitPeopleCount, activityCity, activityAddr,
                activitySignCount, activityExitCount, activityFace, pic_url, clubId, x, y, Repeat, PeriodNub,
                new BaseHandler.OnPushDataListener<String>() {
                    @Override
                    public void onPushDataEvent(String data) {
                        // An edit reports success through the same view callback as a create, so
                        // the view receives the reply string without knowing which operation
                        // produced it.
                        mView.createActivity(data);
                    }

                    @Override
                    public void onPushError(String err) {
                        Log.e("updateActivity",err);
                        mView.httpError();
                    }
                });
    }
}
