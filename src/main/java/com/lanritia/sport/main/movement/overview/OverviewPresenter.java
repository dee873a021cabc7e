package com.lanritia.sport.main.movement.overview;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

/**
 * Forwards both list requests to the model and routes both results to the same view callback.
 */
public class OverviewPresenter extends OverviewContract.Presenter {

    @Override
    void getBWActivityList(Context context, String pageNo, String pageSize, String type) {
        mModel.getBWActivityList(context, pageNo, pageSize, type, new BaseListHandler.OnPushDataListener<List<MovementEntity>>() {
            @Override
            public void onPushDataEvent(List<MovementEntity> data, int pageTotal) {
                mView.getBWActivityList(data,pageTotal);
            }

            @Override
            public void onPushError(String err) {
                // Errors are only logged. The view gets no callback, so its refresh and loading
                // states stay as they were.
                Log.e("getBWActivityList",err);
            }

        });
    }

    @Override
    void clubActivityList(Context context, String pageNo, String pageSize, String type, String clubId) {
        mModel.clubActivityList(context, pageNo, pageSize, type, clubId, new BaseListHandler.OnPushDataListener<List<MovementEntity>>() {
            @Override
            public void onPushDataEvent(List<MovementEntity> data, int pageTotal) {
                mView.getBWActivityList(data,pageTotal);
            }

            @Override
            public void onPushError(String err) {
                // As above, the error is only logged and the view is not told.
                Log.e("clubActivityList",err);
            }
        });
    }
}
