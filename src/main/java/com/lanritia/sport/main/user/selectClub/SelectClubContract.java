package com.lanritia.sport.main.user.selectClub;

import android.content.Context;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

/**
 * Contract for the club-selection step of registration, which loads clubs page by page and submits
 * the member profile.
 */
public interface SelectClubContract {
    interface View extends BaseView {
        /**
         * 俱乐部列表
         *
         * @param mClublist
         */
        void clubList(List<ClubEntity> mClublist, int pagetotal);

        /**
         * 完成注册信息，注册登录需要
         */
        void completeMemberInfo();
    }

    /**
     * The view triggers loading itself, so onStart does nothing.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        /** 俱乐部列表
         * @param keyWord 俱乐部名称
         * @param pageNo  第几页
         * @param page  每页几条
         */
        public abstract void clubList(Context context, String keyWord, String pageNo,
                                      String page);

        /** 完成注册信息，注册登录需要
         * @param sex  性别
         * @param birth  出生年月
         * @param area  地区
         * @param clubIds  俱乐部 多个以,隔开
         */
        public abstract void completeMemberInfo(Context context, String sex, String birth,
                                                String area, String clubIds);

        @Override
        public void onStart() {
        }
    }

    /**
     * Page number and page size are passed as strings and sent unchanged as request parameters.
     */
    interface Model extends BaseModel {
        /** 俱乐部列表
         * @param keyWord 俱乐部名称
         * @param pageNo  第几页
         * @param page  每页几条
         */
        void clubList(Context context, String keyWord, String pageNo, String page,
                      BaseListHandler.OnPushDataListener onPushDataListener);

        /** 完成注册信息，注册登录需要
         * @param sex  性别
         * @param birth  出生年月
         * @param area  地区
         * @param clubIds  俱乐部 多个以,隔开
         */
        void completeMemberInfo(Context context, String sex, String birth, String area,
                                String clubIds, BaseHandler.OnPushDataListener onPushDataListener);
    }

}
