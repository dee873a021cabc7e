/*
 * Connects the details view to MovementDetailsModel: each method starts one request and supplies a
 * listener that turns the reply into the matching view call. Successful replies reach the view,
 * and failures are logged under the method's name. For sign-up, quit, delete and cancel-next, an
 * error string of exactly "ok" is treated as success. For the activity fetch and the member list,
 * errors are only logged and the view is not told.
 */
package com.lanritia.sport.main.movement.details;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.UnconfirmedDataEntity;
import com.lanritia.sport.handler.BaseHandler;

public class MovementDetailsPresenter extends MovementDetailsContract.Presenter {
    @Override
    void getBWActivityById(Context context, String activityId) {
        mModel.getBWActivityById(context, activityId, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.getBWActivityById(data);
            }

            @Override
            public void onPushError(String err) {
                // The view is not notified on failure, so it keeps whatever it showed before.
                Log.e("getBWActivityById",err);
            }
        });
    }

    @Override
    void singUpActivity(Context context, String activityId) {
        mModel.singUpActivity(context, activityId, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.singUpActivity();
            }

            @Override
            public void onPushError(String err) {
                // equals is called on the literal, so a null err simply skips the view call. For
                // example, err "ok" calls mView.singUpActivity() and is then still logged; err
                // "timeout" is only logged.
                if ("ok".equals(err)) mView.singUpActivity();
                Log.e("singUpActivity",err);
            }
        });
    }

    @Override
    void quitActivity(Context context, String activityId) {
        mModel.quitActivity(context, activityId, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.quitActivity();
            }

            @Override
            public void onPushError(String err) {
                if ("ok".equals(err)) mView.quitActivity();
                Log.e("quitActivity",err);
            }
        });
    }

    @Override
    void deleteActivity(Context context, String activityId) {
        mModel.deleteActivity(context, activityId, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.deleteActivity();
            }

            @Override
            public void onPushError(String err) {
                if ("ok".equals(err)) mView.deleteActivity();
                Log.e("deleteActivity",err);
            }
        });
    }

    @Override
    void cancelNextActivity(Context context, String activityId) {
        mModel.cancelNextActivity(context, activityId, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.cancelNextActivity();
            }

            @Override
            public void onPushError(String err) {
                if ("ok".equals(err)) mView.cancelNextActivity();
                Log.e("cancelNextActivity",err);
            }
        });
    }

    @Override
    void signedMemberList(Context context, String activityId, String pageNo,String PageSize) {
        // The listener is typed for UnconfirmedDataEntity because the model asks BaseHandler to
        // parse this reply into that class.
        mModel.signedMemberList(context, activityId, pageNo, PageSize, new BaseHandler.OnPushDataListener<UnconfirmedDataEntity>() {
            @Override
            public void onPushDataEvent(UnconfirmedDataEntity data) {
                mView.signedMemberList(data);
            }

            @Override
            public void onPushError(String err) {
                // On failure the view is not called, so a page that fails to load leaves the list
                // as it was.
                Log.e("signedMemberList",err);
            }
        });
    }


}
