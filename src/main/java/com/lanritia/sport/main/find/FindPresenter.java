/*
 * Connects FindActivity to FindModel. Each method hands the model a listener that forwards success
 * to the view callback of the same name. List errors are only logged, so the view receives no
 * callback for them. Praise errors call the view only when the error string is "ok".
 */
package com.lanritia.sport.main.find;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class FindPresenter extends FindContract.Presenter{
    @Override
    public void articleList(Context context, String pageNo, String pageSize) {
        mModel.articleList(context, pageNo, pageSize, new BaseListHandler.OnPushDataListener<List<SportCircleEntity>>() {
            @Override
            public void onPushDataEvent(List<SportCircleEntity> mClublist, int PageTotal) {
                // Forwards the server's page total with the list, so the view can tell when the
                // last page has arrived.
                mView.articleList(mClublist,PageTotal);
            }

            @Override
            public void onPushError(String err) {
                Log.e("articleList",err);
            }
        });
    }

    //点赞
    @Override
    public void createPushPraise(Context context, String artilceId) {
        mModel.createPushPraise(context, artilceId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data) {
                mView.createPushPraise();
            }

            @Override
            public void onPushError(String err) {
                // An error string equal to "ok" is handled like success and triggers the view's
                // reload. Any other error string is dropped silently.
                if ("ok".equals(err)) {
                    mView.createPushPraise();
                }
            }
        });
    }

    @Override
    public void clubList(Context context) {
        mModel.clubList(context, new BaseListHandler.OnPushDataListener<List<ClubEntity>>() {
            @Override
            public void onPushDataEvent(List<ClubEntity> mClublist, int PageTotal) {
                // The page total is dropped because the club strip is not paged.
                mView.clubList(mClublist);
            }

            @Override
            public void onPushError(String err) {
                Log.e("clubList",err);
            }
        });
    }

    @Override
    public void canclePushPraise(Context context, String artilceId) {
        mModel.canclePushPraise(context, artilceId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data) {
                mView.canclePushPraise();
            }

            @Override
            public void onPushError(String err) {
                // Same "ok" handling as createPushPraise: that string still triggers the view's
                // reload.
                if ("ok".equals(err)) {
                    mView.canclePushPraise();
                }
            }
        });
    }
}
