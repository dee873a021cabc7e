/*
 * Forwards the view's requests to the model and turns the model's listener callbacks into view
 * calls. A list result goes to the view's signedMemberList. A confirmation success, or an error
 * whose text is "ok", triggers the view's reload.
 */
package com.lanritia.sport.main.movement.checkInStaff;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.UnconfirmedDataEntity;
import com.lanritia.sport.handler.BaseHandler;

/**
 * 运动签到人员界面
 */
public class CheckInStaffPresenter extends CheckInStaffContract.Presenter {
    @Override
    void signedMemberList(Context context, String ActivityId, String PageNo, String PageSize) {
        mModel.signedMemberList(context, ActivityId, PageNo, PageSize, new BaseHandler.OnPushDataListener<UnconfirmedDataEntity>() {
            @Override
            public void onPushDataEvent(UnconfirmedDataEntity data) {
                mView.signedMemberList(data);
            }

            @Override
            public void onPushError(String err) {
                // A list error is only logged. The view is not called, so nothing on screen
                // changes.
                Log.e("signedMemberList", err);
            }
        });
    }

    @Override
    void confirmAttendanceMember(Context context, String ActivityId, String AmIds) {
        mModel.confirmAttendanceMember(context, ActivityId, AmIds, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data) {
                mView.confirmAttendanceMember();
            }

            @Override
            public void onPushError(String err) {
                // An error callback whose text is "ok" counts as success and reloads the list,
                // just as a data callback does.
                if (err.equals("ok")) {
                    mView.confirmAttendanceMember();
                } else {
                    Log.e("confirmAttendanceMember", err);
                }
            }
        });
    }


}
