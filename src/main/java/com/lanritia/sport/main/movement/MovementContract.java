/*
 * Declares the three roles of the activity list screen: the view receives parsed lists or an error
 * text, the model issues the requests and reports through a BaseListHandler listener, and the
 * presenter joins the two through the mModel and mView it inherits from BasePresenter.
 */
package com.lanritia.sport.main.movement;

import android.content.Context;

import com.lanritia.sport.entity.BannerEntity;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface MovementContract {
    interface View extends BaseView {
        /**
         * Num is the page total reported with the data.
         */
        void getBWActivityList(List<MovementEntity> mList,int Num);

        /**
         * The list request failed with this message.
         */
        void listFailure(String err);
        void bannerList(List<BannerEntity> mList);
        void activityForecast(List<MovementEntity> mList);
    }

    interface Model extends BaseModel {

        void getBWActivityList(Context context,final String pageNo, String pageSize, String type, BaseListHandler.OnPushDataListener onPushDataListener);

        void bannerList(Context context, String banner_type,  BaseListHandler.OnPushDataListener onPushDataListener);

        void activityForecast(Context context,  BaseListHandler.OnPushDataListener onPushDataListener);

    }

    abstract class Presenter extends BasePresenter<Model, View>{
        /**
         * Left empty, so the presenter requests nothing when started; each list loads only when
         * its method below is called.
         */
        @Override
        public void onStart() {

        }
        public abstract void activityForecast(Context context);
        /**
         * Has no public modifier, so only code in this package can request a page.
         */
        abstract void getBWActivityList(Context context,final String pageNo, final String pageSize,final String type);
        public abstract void bannerList(Context context,final String banner_type);

    }
}
