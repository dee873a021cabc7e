/*
 * Defines the MVP contract for an article-detail screen: the view asks the presenter to act, the
 * presenter calls the model with a listener, and the model's asynchronous result comes back
 * through that listener into a view callback. Model, View and Presenter are tied together by the
 * generic types of BasePresenter.
 */
package com.lanritia.sport.main.find.sportsCircle.details;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface SCDetailsContract {

    /**
     * Callbacks carry no data except getArticleById, which passes the raw response string for the
     * view to read.
     */
    interface View extends BaseView {
        void canclePushPraise();
        void getArticleById(String data);
        void createPushPraise();

        void createAnswer();

        void deleteArticle();
    }

    /**
     * Each request reports through the listener instead of a return value, so results arrive after
     * the call returns.
     */
    interface Model extends BaseModel {
        void deleteArticle(Context context,String articleId, BaseHandler.OnPushDataListener listener);
        void getArticleById(Context context,String articleId, BaseHandler.OnPushDataListener listener);
        void canclePushPraise(Context context,String articleId, BaseHandler.OnPushDataListener listener);
        void createPushPraise(Context context,String articleId, BaseHandler.OnPushDataListener listener);
        void createAnswer(Context context,String articleId,String replyMenberId,String replyAnswerId,String content, BaseHandler.OnPushDataListener listener);
    }

    /**
     * Methods mirror the model's but take no listener, because each implementation builds its own.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        public abstract void canclePushPraise(Context context,String articleId);
        public abstract void createPushPraise(Context context,String articleId);
        public abstract void createAnswer(Context context,String articleId,String replyMenberId,String replyAnswerId,String content);
        public abstract void deleteArticle(Context context,String articleId);
        public abstract void getArticleById(Context context,String articleId);

        /**
         * Does nothing, so no request goes out until the view calls a presenter method.
         */
        @Override
        public void onStart() {

        }
    }

}
