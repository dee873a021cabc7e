/*
 * Relays a profile update to the model. On success it copies only the field named by type into the
 * local user record and closes the edit screen. On error the failure is only logged, so the screen
 * stays open for another try.
 */
package com.lanritia.sport.main.mine.editPersonal;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.dalvavik.common.tool.UIHelper;

public class EditPersonalPresenter extends EditPersonalContract.Presenter {

    @Override
    void updateMyInfo(final Context context, String face, final String nickName, String sex,
                      final String remark, final String height, final String weight, String area, final String type, final String year) {
        mModel.updateMyInfo(context, face, nickName, sex, remark, height, weight, area, year, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                // Uses the application context, so the toast does not depend on the activity that
                // is finished right after.
                UIHelper.shoToastMessage(context.getApplicationContext(), "用户信息修改成功");
                SaveUser(context, type, nickName, remark, height, weight, year);
            }

            @Override
            public void onPushError(String err) {
                Log.e("updateMyInfo", err);
            }
        });
    }

    /**
     * Loads the current user's row by the stored user id, sets the one field named by type, and
     * writes the row back; the year goes into the birthday field. An unknown type leaves the row
     * unchanged but still finishes the activity.
     */
    private void SaveUser(Context context, String type, String nickName, String remark, String height, String weight, String year) {
        UserDao userDao = new UserDao(context);
        UserEntity user = userDao.FindUser(PreferencesManager.getInstance().getUserID());
        switch (type) {
            case "name":
                user.setNickname(nickName);
                userDao.UpdateUser(user);
                break;
            case "signature":
                user.setRemark(remark);
                userDao.UpdateUser(user);
                break;
            case "height":
                user.setHeight(height);
                userDao.UpdateUser(user);
                break;
            case "weight":
                user.setWeight(weight);
                userDao.UpdateUser(user);
                break;
            case "year":
                user.setBirthday(year);
                userDao.UpdateUser(user);
                break;
        }
        // context is the one the activity passed with its confirm call; casting it and calling
        // finish closes the edit screen.
        if ((AppCompatActivity) context != null) {
            ((AppCompatActivity) context).finish();
        }

    }
}
