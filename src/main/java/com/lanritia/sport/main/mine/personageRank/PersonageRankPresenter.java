/*
 * Forwards a page request to the model and hands each returned list and page total straight to the
 * view. Errors are only logged, so the view's callback is not called and its refresh and loading
 * indicators are not stopped by this path.
 */
package com.lanritia.sport.main.mine.personageRank;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.RankEntity;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class PersonageRankPresenter extends PersonageRankContract.Presenter {

    @Override
    void getAllMemberWelling(Context context, String pageNo, String pageSize) {
        mModel.getAllMemberWelling(context, pageNo, pageSize, new BaseListHandler.OnPushDataListener<List<RankEntity>>() {
            @Override
            public void onPushDataEvent(List<RankEntity> data, int PageTotal) {
                mView.getAllMemberWelling(data, PageTotal);
            }

            @Override
            public void onPushError(String err) {
                Log.e("getMemberWellingDetail", err);
            }
        });
    }
}
