/*
 * Passes each view request to the model with an anonymous listener and turns the listener
 * callbacks into view calls. For the paged activity list, data and page total go to
 * getBWActivityList, and errors are logged and sent to listFailure. For banners and the forecast
 * only data reaches the view, and errors are written to the log alone.
 */
package com.lanritia.sport.main.movement;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.BannerEntity;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class MovementPresenter extends MovementContract.Presenter{

    @Override
    void getBWActivityList(Context context, String pageNo, String pageSize,String type) {
        mModel.getBWActivityList(context, pageNo, pageSize, type,new BaseListHandler.OnPushDataListener<List<MovementEntity>>() {
            @Override
            public void onPushDataEvent(List<MovementEntity> data, int PageTotal) {
                // PageTotal is passed on unchanged as the view's Num argument.
                mView.getBWActivityList(data,PageTotal);
            }
            @Override
            public void onPushError(String err) {
                // Failures are logged and reported, so the view ends its refresh and keeps
                // whatever it showed before.
                Log.e("getBWActivityList",err);
                mView.listFailure(err);

            }
        });
    }

    @Override
    public void bannerList(Context context,String banner_type) {
        mModel.bannerList(context, banner_type, new BaseListHandler.OnPushDataListener<List<BannerEntity>>() {
            @Override
            public void onPushDataEvent(List<BannerEntity> mBannerList, int PageTotal) {
                // The page total is not used for banners; the list goes to the view as received.
                mView.bannerList(mBannerList);
            }
            @Override
            public void onPushError(String err) {
                Log.e("bannerList",err);

            }
        });
    }
    @Override
    public void activityForecast(Context context) {
        mModel.activityForecast(context, new BaseListHandler.OnPushDataListener<List<MovementEntity>>() {
            @Override
            public void onPushDataEvent(List<MovementEntity> data, int PageTotal) {
                // The forecast arrives as the same MovementEntity list type as the paged list but
                // goes to a separate view method.
                mView.activityForecast(data);
            }
            @Override
            public void onPushError(String err) {
                Log.e("activityForecast",err);

            }
        });
    }
}
