/*
 * Links ForgetActivity to ForgetModel for the password reset. It turns each model result into a
 * toast and a View callback. A successful reset goes straight into a login with the new password.
 * A successful login saves the user through App.saveAsPerson and the local UserDao store before it
 * tells the view.
 */
package com.lanritia.sport.main.user.forget;

import android.content.Context;

import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

public class ForgetPresenter extends ForgetContract.Presenter {

    /**
     * 发送验证码
     *
     * @param phone
     * @param purpose
     */
    @Override
    public void sendValidMSG(final Context context, final String phone, int purpose) {
        mModel.sendValidMSG(context, phone, purpose, new BaseHandler.OnPushDataListener<String>() {

            @Override
            public void onPushDataEvent(String data) {
                mView.sendValidMSGSuccess();
                UIHelper.shoToastMessage(context.getApplicationContext(), "验证码已发送至您的邮箱");
            }

            @Override
            public void onPushError(String data) {
                // Error text equal to "ok" counts as a sent code, so the countdown starts just as
                // it does on success. Any other error text is shown as a toast, and the countdown
                // is not started.
                if (data.equals("ok")) {
                    UIHelper.shoToastMessage(context.getApplicationContext(), "验证码已发送至您的邮箱");
                    mView.sendValidMSGSuccess();
                } else {
                    UIHelper.shoToastMessage(context.getApplicationContext(), data);
                }
            }
        });
    }

    @Override
    public void forget(final Context context, final String phone, String code, final String password, String repassword) {
        mModel.forget(context, phone, code, password, repassword, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                UIHelper.shoToastMessage(context, "找回密码成功,请重新登录");
                // Logs in again with the MD5 of the new password taken from UtilHelper, so the
                // view's onLogin, which closes the screen, is called only if this login succeeds.
                onLogin(context, phone, UtilHelper.getMD5Str(password));
            }

            @Override
            public void onPushError(String data) {
                // On failure the server's message is only shown, and the user stays on the form to
                // try again.
                UIHelper.shoToastMessage(context.getApplicationContext(), data);
            }
        });
    }


    @Override
    public void onLogin(final Context context, String phone, String password) {
        mModel.Login(context, phone, password, new BaseHandler.OnPushDataListener<UserEntity>() {

            @Override
            public void onPushDataEvent(UserEntity data) {
                App.saveAsPerson(context.getApplicationContext(), data);
                //登录成功后写入数据库
                UserDao userDao = new UserDao(context);
                // Looks up the user by cookie id, so logging in again updates the existing row
                // instead of adding a second one.
                UserEntity user = userDao.FindUser(data.getUserCookieId());
                if (user == null) {
                    userDao.SaveUser(data);
                } else {
                    userDao.UpdateUser(data);
                }
                mView.onLogin(data);
            }

            @Override
            public void onPushError(String data) {
                UIHelper.shoToastMessage(context.getApplicationContext(), data);
            }
        });
    }
}
