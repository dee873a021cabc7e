/*
 * Defines the three layers of the participant screen: the view asks the presenter, the presenter
 * calls the model with a listener, and the listener's result comes back through the view methods.
 */
package com.lanritia.sport.main.movement.member;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

/**
 * 活动参与者
 */

public interface MovementMemberContract {
    /**
     * Each call starts a request and reports back only through the given listener.
     */
    interface Model extends BaseModel {
        //获取 成员列表
        void getActivityMemberList(Context context, String ActivityId, String pageNo, String pageSize, BaseListHandler.OnPushDataListener listener);
        //删除选中成员
        void getMovementManageMember(Context context, String activityId, String memberIds, BaseHandler.OnPushDataListener listener);
        //管理员导出成员信息
        void getExportActivityMemberList(Context context, String ActivityId, BaseHandler.OnPushDataListener listener);

    }

    /**
     * Callbacks the presenter invokes once a request finishes; getMovementManageMemberError is the
     * only failure callback.
     */
    interface View extends BaseView {
        //获取 成员列表
        void getActivityMemberList(List<MovementMemberBean> ListMemberList, int PageTotal);
        //删除成员成功
        void getMovementManageMember();
        //删除成员error
        void getMovementManageMemberError();
        //导出成员信息
        void getExportActivityMemberList();
    }

    abstract class Presenter extends BasePresenter<Model, View>{
        //获取 成员列表
        abstract void getActivityMemberList(Context context, String ActivityId, String pageNo, String pageSize);
        //删除选中成员
        abstract void getMovementManageMember(Context context, String ActivityId, String memberIds);
        //管理员导出成员信息
        abstract void getExportActivityMemberList(Context context, String ActivityId);

        /**
         * Does nothing on start; loading begins when the view calls getActivityMemberList.
         */
        @Override
        public void onStart() {

        }
    }
}
