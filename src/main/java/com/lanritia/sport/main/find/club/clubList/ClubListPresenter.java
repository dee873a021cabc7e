/*
 * Relays club list and banner replies from the model to the view, passing the page total along for
 * clubs and dropping it for banners. Errors are only logged under the request's name and the view
 * gets no call for them, so a failed club request never reaches clubList.
 */
package com.lanritia.sport.main.find.club.clubList;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.BannerEntity;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class ClubListPresenter extends ClubListContract.Presenter {
    @Override
    public void clubList(Context context, String keyWord, String pageNo, String pageSize) {
        mModel.clubList(context, keyWord, pageNo, pageSize, new BaseListHandler.OnPushDataListener<List<ClubEntity>>() {
            @Override
            public void onPushDataEvent(List<ClubEntity> mClublist, int PageTotal) {
                // PageTotal is what lets the view turn off loading more once the last page is
                // shown.
                mView.clubList(mClublist,PageTotal);
            }
            @Override
            public void onPushError(String err) {
                Log.e("clubList", err);
            }
        });
    }

    @Override
    public void bannerList(Context context, String banner_type) {
        mModel.bannerList(context, banner_type, new BaseListHandler.OnPushDataListener<List<BannerEntity>>() {
            @Override
            public void onPushDataEvent(List<BannerEntity> mBannerList, int PageTotal) {
                mView.bannerList(mBannerList);
            }

            @Override
            public void onPushError(String err) {
                Log.e("bannerList", err);
            }
        });
    }
}
