/*
 * Declares the MVP contract for the discovery screen. The Model sends the network requests and
 * reports through handler listeners, the Presenter wraps each request in a listener, and the View
 * receives only the parsed results. Method names match across all three layers, which keeps each
 * request paired with its callback.
 */
package com.lanritia.sport.main.find;

import android.content.Context;

import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

/**
 * 发现页管理
 */
public interface FindContract {
    interface Model extends BaseModel {
        /**
         * Page number and page size are passed as strings, ready to be used as request parameters.
         */
        void articleList(Context context, String pageNo, String pageSize, BaseListHandler.OnPushDataListener onPushDataListener);

        void createPushPraise(Context context, String artilceId, BaseHandler.OnPushDataListener onPushDataListener);

        void canclePushPraise(Context context, String artilceId, BaseHandler.OnPushDataListener onPushDataListener);

        void clubList(Context context, BaseListHandler.OnPushDataListener onPushDataListener);
    }

    interface View extends BaseView {
        /**
         * PageTotal is the server's page count, which the view compares with its page number to
         * stop load-more.
         */
        void articleList(List<SportCircleEntity> articles, int PageTotal);

        void createPushPraise();//点赞

        void canclePushPraise();//取消点赞

        void clubList(List<ClubEntity> clubs);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Nothing is requested here; FindActivity starts its loads from onResume.
         */
        @Override
        public void onStart() {
        }

        public abstract void articleList(Context context, String pageNo, String pageSize);

        public abstract void createPushPraise(Context context, String artilceId);

        public abstract void canclePushPraise(Context context, String artilceId);

        public abstract void clubList(Context context);
    }
}
