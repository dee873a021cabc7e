/*
 * Declares the club list's model, view and presenter contract. The model sends the list and banner
 * requests, and the presenter passes their replies on. The view receives either a page of clubs
 * with the total page count or the banner list.
 */
package com.lanritia.sport.main.find.club.clubList;

import android.content.Context;

import com.lanritia.sport.entity.BannerEntity;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface ClubListContract {
    interface Model extends BaseModel {

        void clubList(Context context, String keyWord, String pageNo, String pageSize, BaseListHandler.OnPushDataListener Listenet);
        void bannerList(Context context, String banner_type, BaseListHandler.OnPushDataListener Listenet);

    }

    interface View extends BaseView {

        void clubList(List<ClubEntity> Clublist, int PageTotal);
        void bannerList(List<BannerEntity> mBannerList);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void clubList(Context context, String keyWord, String pageNo, String pageSize);
        public abstract void bannerList(Context context, String banner_type);


        /**
         * Nothing is done on start; requests begin only when the activity calls clubList or
         * bannerList.
         */
        @Override
        public void onStart() {

        }

    }


}
