/*
 * Declares the view, model and presenter roles for the member welling screen: the presenter asks
 * the model to fetch a WellingEntity, and the result is handed to the view through its getWelling
 * callback.
 */
package com.lanritia.sport.main.mine;

import android.content.Context;

import com.lanritia.sport.entity.WellingEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface MineContract {
    interface View extends BaseView {

        void getWelling(WellingEntity wellingEntity);
    }

    interface Model extends BaseModel {

        void getWelling(Context mContext, BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Left empty, so the presenter does no work on start until getWelling is called.
         */
        @Override
        public void onStart() {

        }

        public abstract void getWelling(Context mContext);
    }
}
