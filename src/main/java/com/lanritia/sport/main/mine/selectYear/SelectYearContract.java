/*
 * Declares the three roles of the birth-year screen: the view receives the updated user, the
 * presenter takes the edited profile fields, and the model sends them with a push-data listener
 * for the reply.
 */
package com.lanritia.sport.main.mine.selectYear;

import android.content.Context;

import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface SelectYearContract {
    /**
     * onStart does nothing for this screen; work starts only when updateMyInfo is called.
     */
    abstract class Presenter extends BasePresenter<Model,View>{
        @Override
        public void onStart() {

        }
        /**
         * Carries a type argument that the model's signature has no slot for.
         */
        abstract void updateMyInfo(Context mContext,String face,String nickName,
                                   String sex,String remark,String height,String weight,String area,String type,String year);
    }

    interface Model extends BaseModel{
        void updateMyInfo(Context mContext, String face, String nickName, String sex,
                          String remark, String height, String weight, String area,String year,
                          BaseHandler.OnPushDataListener onPushDataListener);
    }

    interface View extends BaseView{
        void updateMyInfo(UserEntity updateEntity);
    }
}
