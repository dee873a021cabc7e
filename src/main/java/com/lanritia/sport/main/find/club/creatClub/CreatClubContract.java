/*
 * Declares the three roles of the club create and edit screen: the View that CreatClubActivity
 * implements, the Model that sends requests, and the Presenter that links them through
 * BasePresenter. Create and update share one success callback, createClub, and one failure
 * callback, createClubFaiture.
 */
package com.lanritia.sport.main.find.club.creatClub;

import android.content.Context;

import com.lanritia.sport.entity.AddrListEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface CreatClubContract {
    interface View extends BaseView {
        void createClub(String data);

        void addrList(List<AddrListEntity> listEntities);

        void createClubFaiture();
    }

    interface Model extends BaseModel {

        void createClub(Context mContext, String clubName, String password, String clubAddr, String clubContent, String faceFile, BaseHandler.OnPushDataListener onPushDataListener);

        void addrList(Context mContext, String pid, BaseListHandler.OnPushDataListener onPushDataListener);

        void updateClub(Context mContext, String clubId, String faceFile, String clubName, String password, String clubAddr, String clubContent, BaseHandler.OnPushDataListener onPushDataListener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Does nothing; requests start only when the activity calls the presenter.
         */
        @Override
        public void onStart() {

        }

        abstract void createClub(Context mContext, String clubName, String password, String clubAddr, String clubContent, String faceFile);

        abstract void addrList(Context mContext, String pid);

        abstract void updateClub(Context mContext, String clubId, String faceFile, String clubName, String password, String clubAddr, String clubContent);
    }
}
