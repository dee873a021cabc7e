/*
 * Passes the search screen's list requests to the model unchanged and turns the model's listener
 * callbacks into view calls. Each error is logged under the name of its request before the view
 * shows it.
 */
package com.lanritia.sport.main.movement.search;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {

    @Override
    void getBWActivityList(Context context, String pageNo, String keyWord) {
        // Both requests forward their results, and their failures, to the same view methods.
        mModel.getBWActivityList(context, pageNo, keyWord, new BaseListHandler.OnPushDataListener<List<MovementEntity>>() {
            @Override
            public void onPushDataEvent(List<MovementEntity> data, int PageTotal) {
                // PageTotal passes through unchanged; the view compares it with its page counter
                // to decide when to stop pull-up.
                mView.getBWActivityList(data, PageTotal);
            }

            @Override
            public void onPushError(String err) {
                Log.e("getBWActivityList",err);
                // The view shows this text as a toast and, for a failed load-more, steps its page
                // counter back.
                mView.listFailure(err);
            }
        });
    }

    @Override
    void clubActivityList(Context context, String pageNo, String pageSize, String type, String clubId, String keyWord) {
        // Arguments keep the order the view passed them, including the page size and type strings.
        mModel.clubActivityList(context, pageNo, pageSize, type, clubId, keyWord, new BaseListHandler.OnPushDataListener<List<MovementEntity>>() {
            @Override
            public void onPushDataEvent(List<MovementEntity> data, int PageTotal) {
                mView.getBWActivityList(data, PageTotal);
            }

            @Override
            public void onPushError(String err) {
                Log.e("clubActivityList",err);
                mView.listFailure(err);
            }
        });
    }
}
