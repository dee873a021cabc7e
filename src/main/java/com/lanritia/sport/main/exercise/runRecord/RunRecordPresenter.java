/*
 * Forwards a run-record request from the view to the model and sends the result back. On success
 * the records and page total reach the view's runningList; on error the message is only logged and
 * the view gets no callback.
 */
package com.lanritia.sport.main.exercise.runRecord;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.RunRecordEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class RunRecordPresenter extends RunRecordContract.Presenter {
    @Override
    void runningList(Context context, String year, String months, String pageNo)
    {
        mModel.runningList(context,year,months,pageNo,new BaseListHandler.OnPushDataListener<List<RunRecordEntity>>() {
            @Override
            public void onPushDataEvent(List<RunRecordEntity> data, int PageTotal)
            {
                mView.runningList(data,PageTotal);
            }

            @Override
            public void onPushError(String err)
            {
                Log.e("runningList",err);
            }
        });
    }
}
