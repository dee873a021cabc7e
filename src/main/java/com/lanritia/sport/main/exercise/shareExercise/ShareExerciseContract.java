/*
 * Declares the MVP contract for sharing a run. The model posts the share with a listener, the
 * presenter forwards the view's request, and the view is told only that sharing succeeded, without
 * data.
 */
package com.lanritia.sport.main.exercise.shareExercise;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

/**
 * 契约类，定义View层和Presenter层的接口
 *
 */
public interface ShareExerciseContract {
    public interface View extends BaseView {
        void shareRunning();
    }
    public interface Model extends BaseModel {
        /**
         * Argument order is runningId, pic_url, articleTitle, articleContent, articleAddr; the
         * activity passes the Base64 image as pic_url and the distance sentence as the title.
         */
        void shareRunning(Context context, String runningId, String pic_url, String articleTitle, String articleContent, String articleAddr, BaseHandler.OnPushDataListener listener);
    }
    public abstract class Presenter extends BasePresenter<Model, View> {
        public Presenter() {
        }
        public abstract void shareRunning(Context context, String runningId, String pic_url, String articleTitle, String articleContent, String articleAddr);

        @Override
        public void onStart(){
        }
    }
}
