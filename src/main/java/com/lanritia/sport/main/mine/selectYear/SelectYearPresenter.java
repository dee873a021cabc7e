/*
 * Passes the profile fields to the model, dropping the type argument, and relays the server's
 * reply. A parsed UserEntity goes to the view's updateMyInfo.
 */
package com.lanritia.sport.main.mine.selectYear;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;

public class SelectYearPresenter extends SelectYearContract.Presenter {
    @Override
    void updateMyInfo(Context mContext, String face, String nickName, String sex,
                      String remark, String height, String weight, String area,String type,String year) {
        mModel.updateMyInfo(mContext,face,nickName,sex,remark,height,weight,area,year
                , new BaseHandler.OnPushDataListener<UserEntity>() {
                    @Override
                    public void onPushDataEvent(UserEntity data) {
                        mView.updateMyInfo(data);
                    }

                    @Override
                    public void onPushError(String data) {
                        // Errors are only logged, so the screen stays open and shows no message to
                        // the user.
                        Log.e("updateMyInfo",data);
                    }
                });
    }
}
