/*
 * Declares the three roles of the sports circle list screen: the view callbacks that receive
 * results, the model calls that send requests, and the presenter operations the activity invokes.
 * Each model method reports back through a listener, and the presenter turns those listener events
 * into view calls.
 */
package com.lanritia.sport.main.find.sportsCircle.circleList;

import android.content.Context;

import com.lanritia.sport.entity.AnswerEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface SportsCircleContract {
    interface View extends BaseView {
        /**
         * PageTotal is the server's page count; the activity compares it with the requested page
         * to stop load-more.
         */
        void articleList(List<SportCircleEntity> mClublist, int PageTotal);

        void createPushPraise();

        void createAnswer(AnswerEntity mAnswerEntity, int pos);

        void deleteArticle(int pos);

        void canclePushPraise();

    }

    interface Model extends BaseModel {

        /**
         * The page number and size are strings because they go straight into request parameters;
         * the listener receives the parsed list and the page total.
         */
        void articleList(Context mContext, String pageNumber, String pageSize, BaseListHandler.OnPushDataListener listener);

        void createPushPraise(Context mContext, String articleId, BaseHandler.OnPushDataListener listener);

        void createAnswer(Context mContext, String articleId, String replyMemberId, String replyAnswerId, String content, BaseHandler.OnPushDataListener listener);

        void deleteArticle(Context mContext, String articleId, BaseHandler.OnPushDataListener listener);

        void canclePushPraise(Context mContext, String ArticleId, BaseHandler.OnPushDataListener listener);
    }

    /**
     * Concrete presenters reach the model and the view through BasePresenter's fields; onStart
     * does nothing here.
     */
    public static abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        public abstract void articleList(Context mContext, String pageNumber, String pageSize);

        public abstract void createPushPraise(Context mContext, String articleId);

        /**
         * pos is not sent to the server; it is carried through to the view callback so the answer
         * lands on the right row.
         */
        public abstract void createAnswer(Context mContext, String articleId, String replyMemberId, String replyAnswerId, String content, int pos);

        public abstract void deleteArticle(Context mContext, String articleId, int pos);

        public abstract void canclePushPraise(Context mContext, String articleId);

    }
}
