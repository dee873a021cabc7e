/*
 * Links the sign-in screen to its request. The View receives the raw server reply, the Presenter
 * starts the check-in, and the Model sends it and reports back through a BaseHandler listener. The
 * Presenter's onStart does nothing.
 */
package com.lanritia.sport.main.movement.sign;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface SignContract {
    //    请求服务器，是否通过 View进行反馈
    abstract class Presenter extends BasePresenter<SignContract.Model, SignContract.View> {
        @Override
        public void onStart() {
        }

        abstract void activitySign(Context context,String activityId,String type,String x,String y);

    }

    interface View extends BaseView {
        void activitySign(String result);

    }

    interface Model extends BaseModel {
        void activitySign(Context context,String activityId,String type,String x,String y, BaseHandler.OnPushDataListener listener);


    }

}
