/*
 * Turns each view action into a model request and maps the listener's outcome back to a view
 * callback. The model and view come from the mModel and mView fields inherited from BasePresenter,
 * so both must be set before any method here is called. Only getArticleById hands the response
 * payload to the view. The other success handlers ignore it. Failures are logged under the
 * method's name, with two exceptions: deleteArticle and canclePushPraise treat an error message of
 * exactly "ok" as success.
 */
package com.lanritia.sport.main.find.sportsCircle.details;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;

public class SCDetailsPresenter extends SCDetailsContract.Presenter {



    @Override
    public void getArticleById(Context context, String articleId) {
        // The listener is typed String, so the response reaches the view unchanged.
        mModel.getArticleById(context,articleId, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String msg) {
                mView.getArticleById(msg);
            }

            @Override
            public void onPushError(String msg) {
                // On failure the view gets no callback, so the screen must not wait on one after a
                // failed load.
                Log.e("getArticleById",msg);
            }
        });
    }

    @Override
    public void createPushPraise(Context context, String articleId) {
        mModel.createPushPraise(context,articleId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object msg) {
                mView.createPushPraise();
            }

            @Override
            public void onPushError(String msg) {
                Log.e("createPushPraise",msg);
            }
        });
    }

    @Override
    public void createAnswer(Context context, String articleId, String replyMenberId, String replyAnswerId, String content) {
        mModel.createAnswer(context,articleId, replyMenberId, replyAnswerId, content, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object msg) {
                mView.createAnswer();
            }

            @Override
            public void onPushError(String msg) {
                Log.e("createAnswer",msg);
            }
        });
    }

    @Override
    public void deleteArticle(Context context, String articleId) {
        mModel.deleteArticle(context,articleId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object msg) {
                mView.deleteArticle();
            }

            @Override
            public void onPushError(String msg) {
                // With the literal first, a null message yields false instead of throwing. For
                // example, "ok" runs deleteArticle on the view, while "fail" does nothing and is
                // not logged.
                if ("ok".equals(msg)){
                    mView.deleteArticle();
                }
            }
        });
    }

    @Override
    public void canclePushPraise(Context context, String articleId) {
        mModel.canclePushPraise(context,articleId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object msg) {
                mView.canclePushPraise();
            }

            @Override
            public void onPushError(String msg) {
                if ("ok".equals(msg)){
                    mView.canclePushPraise();
                }
                // This runs for every error, including "ok" after the view has already been told
                // of success.
                Log.e("canclePushPraise",msg);
            }
        });
    }

}
