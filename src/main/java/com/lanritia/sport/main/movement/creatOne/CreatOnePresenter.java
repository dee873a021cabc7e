/*
 * Connects the first creation screen to its model: each method asks mModel for one query and
 * supplies a listener that hands a successful result to the view method of the same name. Failures
 * are only written to the log under a per-query tag, so the view gets no callback on error and
 * must not wait for one. mModel and mView come from the contract's presenter base and have to be
 * set before any of these methods runs.
 */
package com.lanritia.sport.main.movement.creatOne;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class CreatOnePresenter extends CreatOneContract.Presenter {
    
    @Override
    void getSignWellingCount(Context mContext) {
        mModel.getSignWellingCount(mContext, new BaseHandler.OnPushDataListener<ChoicesRoot>() {
            @Override
            public void onPushDataEvent(ChoicesRoot entity) {
                mView.getSignWellingCount(entity);
            }

            @Override
            public void onPushError(String errinfo) {
                Log.e("getSignWellingCount", errinfo);
            }
        });
    }

    /**
     * 获取重复周期选项
     */
    @Override
    void getPeriod(Context mContext) {
        mModel.getPeriod(mContext, new BaseHandler.OnPushDataListener<ChoicesRoot>() {
            @Override
            public void onPushDataEvent(ChoicesRoot entity) {
                mView.getPeriod(entity);
            }

            @Override
            public void onPushError(String errinfo) {
                Log.e("getPeriod", errinfo);
            }
        });
    }
    /**
     * 查询已创建的俱乐部列表
     */
    @Override
    public void manageClubList(Context mContext, String pageNo, String pageSize, String keyWord) {
        mModel.manageClubList(mContext, pageNo, pageSize, keyWord, new BaseListHandler.OnPushDataListener<List<ClubEntity>>() {
            @Override
            public void onPushDataEvent(List<ClubEntity> entity, int PageTotal) {
                // The page total from the list handler is forwarded unchanged alongside the items.
                mView.manageClubList(entity, PageTotal);
            }

            @Override
            public void onPushError(String errinfo) {
                Log.e("clubList", errinfo);
            }
        });
    }
}
