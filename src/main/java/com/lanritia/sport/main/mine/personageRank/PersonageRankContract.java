/*
 * MVP contract for the ranking screen. The model fetches a page by number and size, both passed as
 * strings, and the presenter exposes the same call without a listener. The view receives the
 * page's rows with the total number of pages.
 */
package com.lanritia.sport.main.mine.personageRank;

import android.content.Context;

import com.lanritia.sport.entity.RankEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface PersonageRankContract {
    interface View extends BaseView {
        void getAllMemberWelling(List<RankEntity> list, int pagetotal);

    }

    interface Model extends BaseModel {
        void getAllMemberWelling(Context context, String pageNo, String pageSize, BaseListHandler.OnPushDataListener listener);

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {
        }

        abstract void getAllMemberWelling(Context context, String pageNo, String pageSize);

    }
}
