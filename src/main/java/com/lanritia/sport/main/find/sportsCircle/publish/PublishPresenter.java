package com.lanritia.sport.main.find.sportsCircle.publish;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.handler.BaseHandler;

public class PublishPresenter extends PublishContract.Presenter {

    /**
     * 创建文章
     */
    @Override
    void createArticle(Context context, String articleContent, String articleAddr, String pic_url) {
        // On success the raw response goes to the view. Errors are logged and reported to the
        // view.
        mModel.createArticle(context, articleContent, articleAddr, pic_url, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.createArticle(data);
            }

            @Override
            public void onPushError(String err) {
                Log.e("createArticle", err);
                mView.createArticleFailure();
            }
        });
    }
}
