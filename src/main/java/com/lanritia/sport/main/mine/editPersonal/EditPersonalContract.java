/*
 * MVP contract for the profile edit screen: an empty view interface, a model that sends the nine
 * profile fields with a listener, and a presenter. The presenter adds a type argument that picks
 * which local field to update after success.
 */
package com.lanritia.sport.main.mine.editPersonal;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface EditPersonalContract {
    interface View extends BaseView {

    }

    interface Model extends BaseModel {
        void updateMyInfo(Context context, String face, String nickName, String sex, String remark, String height,
                          String weight, String area, String year, BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {
        }

        abstract void updateMyInfo(Context context, String face, String nickName, String sex,
                                   String remark, String height, String weight, String area, String type, String year);
    }
}
