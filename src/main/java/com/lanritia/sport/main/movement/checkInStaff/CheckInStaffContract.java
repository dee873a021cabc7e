/*
 * Declares the three roles of the check-in screen. The View calls the Presenter, the Presenter
 * calls the Model with a BaseHandler listener, and the listener hands the results back to the View
 * method of the same name.
 */
package com.lanritia.sport.main.movement.checkInStaff;

import android.content.Context;

import com.lanritia.sport.entity.UnconfirmedDataEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface CheckInStaffContract {

    /** 签到人员*/
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        /**
         * Page values arrive as strings because the Model sends them as request parameters.
         */
        abstract void signedMemberList(Context context,  String ActivityId,String PageNo, String PageSize);

        /**
         * AmIds is the comma-separated list of member ids.
         */
        abstract void confirmAttendanceMember(Context context, String ActivityId, String AmIds);
    }


    interface View extends BaseView {

        void signedMemberList(UnconfirmedDataEntity Data);

        // 确认签到人员
        void confirmAttendanceMember();

    }

    interface Model extends BaseModel {

        void signedMemberList(Context context, String ActivityId,String PageNo, String PageSize,BaseHandler.OnPushDataListener onPushDataListener);

        void confirmAttendanceMember(Context context, String ActivityId, String AmIds,BaseHandler.OnPushDataListener onPushDataListener);

    }
}
