/*
 * Declares the three club-detail operations at each MVP layer. The Model takes a context, a club
 * id and a listener for the result, and the View receives the outcome; clubDetailById gets the raw
 * JSON string. The Presenter connects them with calls that take only a context and an id.
 * Presenter.onStart does nothing.
 */
package com.lanritia.sport.main.find.club.clubDetails;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface ClubDetailsContract {

    interface Model extends BaseModel {
        void clubDetailById(Context context, String id, BaseHandler.OnPushDataListener listener);
        void aadClub(Context context,String id, BaseHandler.OnPushDataListener listener);
        void deleteClub(Context context,String id, BaseHandler.OnPushDataListener listener);
    }
    interface View extends BaseView {
        void clubDetailById(String clubDetail);
        void aadClub();
        void deleteClub();
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }
        abstract  void clubDetailById(Context context,String id);
        abstract void aadClub(Context context,String id);
        abstract void deleteClub(Context context,String id);
    }
}
