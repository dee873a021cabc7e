/*
 * Declares the view, model and presenter roles for the activity search screen. The presenter asks
 * the model for one of two paged lists, and the model reports through a
 * BaseListHandler.OnPushDataListener that the presenter supplies.
 */
package com.lanritia.sport.main.movement.search;

import android.content.Context;

import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface SearchContract {
    interface View extends BaseView {
        /**
         * SumPage is the total page count, which the view compares with its current page.
         */
        void getBWActivityList(List<MovementEntity> mMovementEntityList,int SumPage);

        /**
         * The list request failed with this message.
         */
        void listFailure(String err);

    }
    interface Model extends BaseModel{
        /**
         * Page number and keyword are passed as strings and sent unchanged as request parameters.
         */
        void getBWActivityList(Context context,String pageNo,String keyWord,BaseListHandler.OnPushDataListener l);
        void clubActivityList(Context context,String pageNo,String pageSize,String type,String clubId,String keyWord ,BaseListHandler.OnPushDataListener l);

    }
    abstract class Presenter extends BasePresenter<Model,View>{
        abstract void getBWActivityList(Context context,String pageNo,String keyWord);
        abstract void clubActivityList(Context context,String pageNo,String pageSize,String type,String clubId,String keyWord);

        /**
         * Nothing loads on start; the view asks for its first page itself.
         */
        @Override
        public void onStart() {

        }
    }
}
