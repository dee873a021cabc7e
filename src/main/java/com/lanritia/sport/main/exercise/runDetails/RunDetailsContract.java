/*
 * Ties the run-result screen's MVP parts together. The Model sends distance and duration with a
 * result listener. The Presenter forwards view requests to the Model. The View receives the
 * resulting EndRunningEntity through endRunning.
 */
package com.lanritia.sport.main.exercise.runDetails;

import android.content.Context;

import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface RunDetailsContract {
    interface Model extends BaseModel {
        void endRunning(Context context, String mileage, String time,BaseHandler.OnPushDataListener Listener);
        void StopRunning(Context context, String mileage, String time,BaseHandler.OnPushDataListener Listener);
    }

    interface View extends BaseView {
        void endRunning(EndRunningEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, RunDetailsContract.View> {
        /**
         * onStart does nothing, so the presenter does no work until a request method is called.
         */
        @Override
        public void onStart() {}

        public abstract void endRunning(Context context, String mileage, String time);
        public abstract void StopRunning(Context context, String mileage, String time);
    }
}
