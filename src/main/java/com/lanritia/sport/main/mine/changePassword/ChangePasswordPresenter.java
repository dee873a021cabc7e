/*
 * Sends the change through the model. Success, whether a data event or an error string of "ok",
 * shows a toast and tells the view to finish.
 */
package com.lanritia.sport.main.mine.changePassword;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.dalvavik.common.tool.UIHelper;

public class ChangePasswordPresenter extends ChangePasswordContract.Presenter {

    @Override
    public void updatePassword(final Context context, String oldPassword, String newPassword, String rePassword) {
        mModel.updatePassword(context, oldPassword, newPassword, rePassword, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                UIHelper.shoToastMessage(context, "密码修改成功");
                mView.updatePassword();
            }

            @Override
            public void onPushError(String err) {
                // The string "ok" counts as success. Any other error text is shown to the user as
                // a toast, and the view stays open.
                if (err.equals("ok")) {
                    UIHelper.shoToastMessage(context, "密码修改成功");
                    mView.updatePassword();
                } else {
                    UIHelper.shoToastMessage(context, err);
                }
            }
        });
    }
}
