/*
 * Connects the model to the view: each method calls the matching model request with an anonymous
 * listener that passes a successful result straight to the view and logs errors under the method's
 * name. On error the view receives no call.
 */
package com.lanritia.sport.main.energy;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.EnergyEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.main.energy.entity.NoticeRoot;

import java.util.List;

public class EnergyPresenter extends EnergyContract.Presenter {
    //Presenter的具体功能
    @Override
    void getMemberWellingDetail(Context mContext, String mPage, String mPageSize, String wellingType) {
        // The page total from the list handler goes to the view, which compares it with its
        // current page to end paging.
        mModel.getMemberWellingDetail(mContext, mPage, mPageSize, wellingType, new BaseListHandler.OnPushDataListener<List<EnergyEntity>>() {
            @Override
            public void onPushDataEvent(List<EnergyEntity> mList, int PageTotal) {
                ((EnergyContract.View) mView).getMemberWellingDetail(mList, PageTotal);
            }

            @Override
            public void onPushError(String errorMessage) {
                Log.e("getMemberWellingDetail", errorMessage);
            }
        });
    }

    @Override
    void getMemberWelling(Context mContext) {
        // The view starts the ranking request from this result, so when this request fails only
        // the log entry appears and no list is loaded.
        mModel.getMemberWelling(mContext, new BaseHandler.OnPushDataListener<EnergyEntity>() {
            @Override
            public void onPushDataEvent(EnergyEntity mData) {
                mView.getMemberWelling(mData);
            }

            @Override
            public void onPushError(String errorMessage) {
                Log.e("getMemberWelling", errorMessage);
            }
        });
    }

    @Override
    void getNotice(Context mContext) {
        mModel.getNotice(mContext, new BaseHandler.OnPushDataListener<NoticeRoot>() {
            @Override
            public void onPushDataEvent(NoticeRoot mData) {
                mView.getNotice(mData);
            }

            @Override
            public void onPushError(String errorMessage) {
                Log.e("getNotice", errorMessage);
            }
        });
    }
}
