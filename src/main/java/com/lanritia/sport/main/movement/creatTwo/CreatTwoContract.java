/*
 * MVP contract for the second creation step. The presenter takes the form fields, and the model
 * sends them and reports back through a BaseHandler.OnPushDataListener rather than a return value.
 * The view then gets either the server's text or an error callback. The same presenter and model
 * serve both creating a new activity and editing an existing one.
 */
package com.lanritia.sport.main.movement.creatTwo;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

/**
 * MVP contract for the second creation step: sending a new or edited activity.
 */
public interface CreatTwoContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * BasePresenter.setVM calls this right after the view and model are set; this step has
         * nothing to load up front.
         */
        @Override
        public void onStart() {
        }

        //创建活动
        public abstract void createActivity(Context context, String activityName, String activityStarttime,
                                            String activityEndtime, String limitPeopleCount, String isRuningSignup,
                                            String clubId, String activityContent, String activityCity,
                                            String activityAddr, String activitySignCount, String activityExitCount,
                                            String activityFace, String pic_url, String x, String y, String Repeat,
                                            String PeriodNub);

        //编辑活动
        abstract void updateActivity(Context context, String activityId, String activityName,
                                     String activityStarttime, String activityEndtime, String isRuningSignup,
                                     String activityContent, String limitPeopleCount, String activityCity,
                                     String activityAddr, String activitySignCount, String activityExitCount,
                                     String activityFace, String pic_url, String clubId, String x, String y,
                                     String Repeat, String PeriodNub);
    }

    /**
     * Only the success text and a plain failure reach the view; callers cannot tell a create from
     * an update by the callback alone.
     */
    interface View extends BaseView {
        //创建或编辑成功，data为服务器返回的文本
        void createActivity(String data);

        //请求失败
        void httpError();
    }

    /**
     * Parameter order differs between the two methods: create puts limitPeopleCount before
     * isRuningSignup and clubId right after it, while update puts isRuningSignup before
     * activityContent and clubId after pic_url. Every parameter is a String, so swapped arguments
     * still compile and go out in the wrong fields.
     */
    interface Model extends BaseModel {
        void createActivity(Context context, String activityName, String activityStarttime,
                            String activityEndtime, String limitPeopleCount, String isRuningSignup,
                            String clubId, String activityContent, String activityCity,
                            String activityAddr, String activitySignCount, String activityExitCount,
                            String activityFace, String pic_url, String x, String y, String Repeat,
                            String PeriodNub, BaseHandler.OnPushDataListener onPushDataListener);

        /**
         * Takes the activityId of the activity being edited as an extra first field; the listener
         * comes last, as in createActivity.
         */
        void updateActivity(Context context, String activityId, String activityName,
                            String activityStarttime, String activityEndtime, String isRuningSignup,
                            String activityContent, String limitPeopleCount, String activityCity,
                            String activityAddr, String activitySignCount, String activityExitCount,
                            String activityFace, String pic_url, String clubId, String x, String y,
                            String Repeat, String PeriodNub, BaseHandler.OnPushDataListener onPushDataListener);
    }
}
