/*
 * Forwards each screen request to the model and routes replies back to the view. Create and update
 * successes both go to the view's createClub, and their failures go to createClubFaiture. Region
 * lists go to the view's addrList.
 */
package com.lanritia.sport.main.find.club.creatClub;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.AddrListEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class CreatClubPresenter extends CreatClubContract.Presenter {
    @Override
    void createClub(Context mContext, String clubName, String password, String clubAddr, String clubContent, String faceFile) {
        mModel.createClub(mContext, clubName, password, clubAddr, clubContent, faceFile, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String clublist) {
                mView.createClub(clublist);
            }

            @Override
            public void onPushError(String error) {
                // Create errors are logged before the view is told.
                Log.e("createClub", error);
                mView.createClubFaiture();
            }
        });
    }

    @Override
    void addrList(Context mContext, String pid) {
        mModel.addrList(mContext, pid, new BaseListHandler.OnPushDataListener<List<AddrListEntity>>() {
            @Override
            public void onPushDataEvent(List<AddrListEntity> mClublist, int pagetotal) {
                mView.addrList(mClublist);
            }

            @Override
            public void onPushError(String error) {
                // Region errors are only logged; the view is not called.
                Log.e("addrList", error);
            }
        });
    }

    @Override
    void updateClub(Context mContext, String clubId, String faceFile, String clubName, String password, String clubAddr, String clubContent) {
        mModel.updateClub(mContext, clubId, faceFile, clubName, password, clubAddr, clubContent, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.createClub(data);
            }

            @Override
            public void onPushError(String error) {
                // Update failures reach the view without being logged.
                mView.createClubFaiture();
            }
        });
    }
}
