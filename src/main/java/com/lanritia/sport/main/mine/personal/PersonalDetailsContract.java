/*
 * Ties the personal-details screen to its presenter and model. Each of the three requests (profile
 * update, region list by parent id, member info) appears on Presenter with a Context and on Model
 * with an added listener. It also appears on View as the callback that receives the parsed reply.
 */
package com.lanritia.sport.main.mine.personal;

import android.content.Context;

import com.lanritia.sport.entity.AddrListEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.entity.UserInfoEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

import java.util.List;

public interface PersonalDetailsContract {

    abstract class Presenter extends BasePresenter<PersonalDetailsContract.Model, PersonalDetailsContract.View> {

        /**
         * The presenter has no work to do when started, so onStart is left empty.
         */
        @Override
        public void onStart() {
        }

        abstract void updateMyInfo(Context context,String face, String nickName,String sex,String remark,String height,String weight,String area,String type,String year);

        abstract void addrList(Context context,String pid);

        abstract void getmemberInfo(Context context);
    }

    interface Model extends BaseModel {

        /**
         * The year argument is what the model posts under the birth key.
         */
        void updateMyInfo(Context context,String face, String nickName,String sex,String remark,String height,String weight,String area,String year,BaseHandler.OnPushDataListener l);

        void addrList(Context context,String pid,BaseListHandler.OnPushDataListener l);

        void getmemberInfo(Context context,BaseHandler.OnPushDataListener l);
    }

    interface View extends BaseView {

        void updateMyInfo(UserEntity data);

        void addrList(List<AddrListEntity> Entity);

        void getmemberInfo(UserInfoEntity data);

    }

}
