/*
 * Defines the MVP contract for the activity list. The view calls the presenter with page, size and
 * type, plus clubId for a club, and the presenter calls the model with a listener. Results return
 * through the view's two callbacks, and paging values travel as strings throughout.
 */
package com.lanritia.sport.main.movement.overview;

import android.content.Context;

import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface OverviewContract {

    interface Model extends BaseModel {
        void getBWActivityList(Context context, String pageNo, String pageSize, String type, BaseListHandler.OnPushDataListener listener);

        void clubActivityList(Context context, String pageNo, String pageSize, String type, String clubId, BaseListHandler.OnPushDataListener listener);
    }


    interface View extends BaseView {

        /**
         * Receives one page of entities together with the total page count.
         */
        void getBWActivityList(List<MovementEntity> list, int pagetotal);

        /**
         * Either list request failed with this message.
         */
        void listFailure(String err);

    }

    abstract class Presenter extends BasePresenter<Model, OverviewContract.View> {

        @Override
        public void onStart() {
        }

        abstract void getBWActivityList(Context context, String pageNo, String pageSize, String type);

        abstract void clubActivityList(Context context, String pageNo, String pageSize, String type, String clubId);

    }
}
