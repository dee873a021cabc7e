/*
 * Declares the MVP parts of the "my activities" list screen: the Model fetches pages, the
 * Presenter passes them on, and the View shows them. Two lists are served, an activity list
 * filtered by type and an unconfirmed list, and both report failure through the same View method.
 */
package com.lanritia.sport.main.movement.myMovement;

import android.content.Context;

import com.lanritia.sport.entity.MyMovementEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface MyMovementContract {

    //view
    interface View extends BaseView {

        /**
         * Receives one page of entries plus the total page count reported with it.
         */
        void myActivityList(List<MyMovementEntity> data, int PageTotal);

        void myUnconfirmedList(List<MyMovementEntity> list, int pagetotal);

        /**
         * Either list request failed with this message.
         */
        void listFailure(String err);
    }

    //简单的数据工作Model抽象
    interface Model extends BaseModel {

        /**
         * Paging values are passed as strings because they go straight into request parameters.
         */
        void myActivityList(Context context, String pageNo, String pageSize,String type,
                            BaseListHandler.OnPushDataListener dataListener);

        void myUnconfirmedList( Context context, String pageNo, String pageSize,
                               BaseListHandler.OnPushDataListener dataListener);
    }

    //监听表现层变化
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Does nothing on start; loading begins only when one of the list methods below is called.
         */
        @Override
        public void onStart() {
        }

        /**
         * Package-private, so only code in this package can start the loads.
         */
        abstract void myActivityList(Context context, String pageNo, String pageSize, String type);

        abstract void myUnconfirmedList( Context context, String pageNo, String pageSize);
    }

}
