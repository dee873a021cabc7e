/*
 * Links the activity to SportsCircleModel: each method starts a request and, inside its listener,
 * forwards the result to the matching view method. Failures of the list, praise and answer
 * requests are only logged, so the view hears nothing about them. Delete and cancel-praise also
 * treat an error text of exactly "ok" as success.
 */
package com.lanritia.sport.main.find.sportsCircle.circleList;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.AnswerEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class SportsCirclePresenter extends SportsCircleContract.Presenter {
    @Override
    public void articleList(Context mContext, String pageNumber, String pageSize) {
        mModel.articleList(mContext, pageNumber, pageSize, new BaseListHandler.OnPushDataListener<List<SportCircleEntity>>() {
            @Override
            public void onPushDataEvent(List<SportCircleEntity> mClublist, int PageTotal) {
                // The list and page total pass through unchanged; the activity decides whether to
                // replace or append.
                mView.articleList(mClublist, PageTotal);
            }

            @Override
            public void onPushError(String err) {
                Log.e("articleList", err);
            }
        });
    }

    @Override
    public void createPushPraise(Context mContext, String articleId) {
        mModel.createPushPraise(mContext, articleId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o) {
                // The response object is ignored; the view is only told that the praise succeeded.
                mView.createPushPraise();
            }

            @Override
            public void onPushError(String err) {
                Log.e("createPushPraise", err);

            }
        });
    }

    @Override
    public void createAnswer(Context mContext, String articleId, String replyMemberId, String replyAnswerId, String content, final int pos) {
        mModel.createAnswer(mContext, articleId, replyMemberId, replyAnswerId, content, new BaseHandler.OnPushDataListener<AnswerEntity>() {
            @Override
            public void onPushDataEvent(AnswerEntity mAnswerEntity) {
                // pos was captured from the final parameter and comes back untouched, so the
                // answer is added to the row that requested it.
                mView.createAnswer(mAnswerEntity, pos);
            }

            @Override
            public void onPushError(String err) {
                Log.e("createAnswer", err);
            }
        });
    }

    @Override
    public void deleteArticle(Context mContext, String articleId, final int pos) {
        mModel.deleteArticle(mContext, articleId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o) {
                mView.deleteArticle(pos);
            }

            @Override
            public void onPushError(String err) {
                // An error text of exactly "ok" is handled as a successful delete; any other error
                // is dropped without logging.
                if ("ok".equals(err)) {
                    mView.deleteArticle(pos);
                }
            }
        });
    }

    @Override
    public void canclePushPraise(Context mContext, String ArticleId) {
        mModel.canclePushPraise(mContext, ArticleId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o) {
                mView.canclePushPraise();
            }

            @Override
            public void onPushError(String err) {
                if ("ok".equals(err)) {
                    mView.canclePushPraise();
                }
                // Every error is logged here, including the "ok" case that also reloads the list.
                Log.e("canclePushPraise", err);
            }
        });
    }


}
