/*
 * Defines the three MVP roles for the first creation page. The presenter requests the sign-in
 * reward choices, the weekly period choices and a page of clubs. The model fetches them through
 * listener callbacks, and the view receives the results.
 */
package com.lanritia.sport.main.movement.creatOne;

import android.content.Context;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface CreatOneContract {

    /**
     * onStart does nothing, so loading waits until the activity calls the presenter, as
     * CreatOneActivity does in onResume.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        //签到健康
        abstract void getSignWellingCount(Context context);

        //周期活动
        abstract void getPeriod(Context context);

        //活动管理集合
        public abstract void manageClubList(Context mContext, String page, String pagesize, String name);
    }

    /**
     * Each callback matches one presenter request, and the club callback also carries the total
     * page count.
     */
    interface View extends BaseView {
        //签到健康
        void getSignWellingCount(ChoicesRoot data);

        //周期活动
        void getPeriod(ChoicesRoot data);

        //活动管理集合
        void manageClubList(List<ClubEntity> clubbers, int pageTol);
    }

    interface Model extends BaseModel {
        //签到健康
        void getSignWellingCount(Context context, BaseHandler.OnPushDataListener OnPushDataListener);

        //周期活动
        void getPeriod(Context context, BaseHandler.OnPushDataListener OnPushDataListener);

        //活动管理集合
        void manageClubList(Context context, String page, String pagesize, String name, BaseListHandler.OnPushDataListener OnPushDataListener);
    }
}
