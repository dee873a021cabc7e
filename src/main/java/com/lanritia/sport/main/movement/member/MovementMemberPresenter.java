/*
 * Passes each screen request on to the model and turns the listener results into view callbacks.
 * List results go on with their page total, delete results map to success or failure, and export
 * reports only success.
 */
package com.lanritia.sport.main.movement.member;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

/**
 * 活动参与者
 */

public class MovementMemberPresenter extends MovementMemberContract.Presenter {
    @Override
    void getActivityMemberList(Context context, String ActivityId, String pageNo, String pageSize) {
        mModel.getActivityMemberList(context, ActivityId, pageNo, pageSize, new BaseListHandler.OnPushDataListener<List<MovementMemberBean>>() {
            @Override
            public void onPushDataEvent(List<MovementMemberBean> data, int PageTotal) {
                // data may be null or empty; the view handles both.
                mView.getActivityMemberList(data, PageTotal);
            }

            @Override
            public void onPushError(String err) {
                // A list error is only logged; the view gets no callback.
                Log.e("getActivityMemberList",err);
            }
        });
    }

    //删除选中成员
    @Override
    void getMovementManageMember(Context context, String activityId, String memberIds) {
        mModel.getMovementManageMember(context, activityId, memberIds, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data) {
                mView.getMovementManageMember();
            }

            @Override
            public void onPushError(String err) {
                Log.e("getMovementManageMember",err);
                // An error string equal to "ok" counts as success, so the view reloads just as
                // after a normal success; any other error goes to the failure callback.
                if("ok".equals(err)){
                    mView.getMovementManageMember();
                }else {
                    mView.getMovementManageMemberError();
                }
            }
        });
    }

    //管理员导出成员信息
    @Override
    void getExportActivityMemberList(Context context, String ActivityId) {
        mModel.getExportActivityMemberList(context, ActivityId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data) {
                mView.getExportActivityMemberList();
            }

            @Override
            public void onPushError(String err) {
                Log.e("ExportMemberList",err);
                // Export errors other than "ok" are only logged, so the view shows no message.
                if("ok".equals(err)){
                    mView.getExportActivityMemberList();
                }
            }
        });
    }

}
