/*
 * Defines the publish screen's roles: the view asks the presenter to create an article, the
 * presenter hands the fields to the model with a listener, and results return through
 * createArticle or createArticleFailure on the view.
 */
package com.lanritia.sport.main.find.sportsCircle.publish;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface PublishContract {
    interface Model extends BaseModel {
        /**
         * pic_url carries the ';'-joined encoded images; articleAddr is empty when no place was
         * chosen.
         */
        void createArticle(Context context, String articleContent, String articleAddr, String pic_url, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void createArticle(String data);

        /**
         * The create failed; BaseHandler has already shown why.
         */
        void createArticleFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Nothing is loaded when the screen starts.
         */
        @Override
        public void onStart() {
        }

        abstract void createArticle(Context context, String articleContent, String articleAddr, String pic_url);
    }
}
