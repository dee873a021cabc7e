/*
 * Connects OverviewActivity's requests to OverviewModel by wrapping the view callbacks in a
 * listener passed along with each request. Both routes call mView.getBWActivityList, so the view
 * cannot tell a club result from a general one and relies on its own fields to interpret it.
 */
package com.lanritia.sport.main.movement.overview;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

/**
 * Forwards both list requests to the model and routes both results, and both failures, to the
 * same view callbacks.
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
                // Errors are logged with the method name as the tag before the view shows them,
                // which keeps the two sources apart in the log.
                Log.e("getBWActivityList",err);
                mView.listFailure(err);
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
                Log.e("clubActivityList",err);
                mView.listFailure(err);
            }
        });
    }
}
