/*
 * Ties together the run-record screen: the model sends the request and reports through a listener,
 * the presenter offers the same call without a listener, and the view receives the records with
 * the total page count.
 */
package com.lanritia.sport.main.exercise.runRecord;

import android.content.Context;

import com.lanritia.sport.entity.RunRecordEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface RunRecordContract
{
    interface Model extends BaseModel
    {
        void runningList(Context context,String year, String months, String pageNo,BaseListHandler.OnPushDataListener listener);
    }
    interface View extends BaseView
    {
        void runningList(List<RunRecordEntity> list, int pagetotal);
    }
    abstract class Presenter extends BasePresenter<Model, View>
    {
        @Override
        public void onStart() {}
        /**
         * Package-private, so only classes in this package can start a request.
         */
        abstract void runningList(Context context,String year, String months, String pageNo);


    }
}
