/*
 * Declares the model-view-presenter contract for the activity details screen: fetching one
 * activity, signing up, quitting, deleting, cancelling its next occurrence and paging through
 * signed-up members. The presenter receives a Context and activityId from the view and calls the
 * matching Model method with a listener. That listener then calls the matching View method.
 */
package com.lanritia.sport.main.movement.details;

import android.content.Context;

import com.lanritia.sport.entity.UnconfirmedDataEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface MovementDetailsContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Empty: the details presenter does no work when started; loading happens when the view
         * calls getBWActivityById.
         */
        @Override
        public void onStart() {

        }

        abstract void getBWActivityById(Context context, String activityId);

        abstract void singUpActivity(Context context, String activityId);

        abstract void quitActivity(Context context, String activityId);

        abstract void deleteActivity(Context context, String activityId);

        abstract void cancelNextActivity(Context context, String activityId);

        abstract void signedMemberList(Context context, String activityId, String pageNo,String PageSize);
    }

    interface View extends BaseView {

        /**
         * Receives the activity as the raw server string; parsing is left to the view.
         */
        void getBWActivityById(String v);

        void singUpActivity();

        void quitActivity();

        void deleteActivity();

        void cancelNextActivity();

        /**
         * The member list is the one result handed to the view as a parsed entity rather than a
         * string.
         */
        void signedMemberList(UnconfirmedDataEntity data);
    }

    interface Model extends BaseModel {

        void getBWActivityById(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener);

        void singUpActivity(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener);

        void quitActivity(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener);

        void deleteActivity(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener);

        void cancelNextActivity(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener);

        void signedMemberList(Context context, String activityId, String pageNo,String PageSize, BaseHandler.OnPushDataListener onPushDataListener);

    }

}
