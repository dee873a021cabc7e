/*
 * Forwards each screen request to the model and wraps the reply in a listener that passes the data
 * straight to the matching view method. Errors are only logged with Log.e under a tag for each
 * request, so the view gets no callback on failure.
 */
package com.lanritia.sport.main.mine.personal;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.AddrListEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.entity.UserInfoEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;

import java.util.List;

public class PersonalDetailsPersenter extends PersonalDetailsContract.Presenter {

    @Override
    void updateMyInfo(Context context, String face, String nickName, String sex, String remark, String height, String weight, String area,String type,String year) {
        mModel.updateMyInfo(context, face, nickName, sex, remark, height, weight, area,year, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity data) {
                // The reply entity goes to the view unchanged, and the view then updates the local
                // record.
                mView.updateMyInfo(data);
            }

            @Override
            public void onPushError(String err) {
                Log.e("updateMyInfo", err);
            }
        });
    }

    @Override
    void addrList(Context context,String pid) {
        mModel.addrList(context, pid, new BaseListHandler.OnPushDataListener<List<AddrListEntity>>() {
            @Override
            public void onPushDataEvent(List<AddrListEntity> mClublist, int pagetotal) {
                // Only the list is handed to the view.
                mView.addrList(mClublist);
            }

            @Override
            public void onPushError(String err) {
                Log.e("addrList", err);
            }
        });
    }

    @Override
    void getmemberInfo(Context context) {
        mModel.getmemberInfo(context, new BaseHandler.OnPushDataListener<UserInfoEntity>() {
            @Override
            public void onPushDataEvent(UserInfoEntity data) {
                mView.getmemberInfo(data);
            }

            @Override
            public void onPushError(String err) {
                Log.e("UserInfoEntity", err);
            }
        });
    }

}
