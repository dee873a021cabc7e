/*
 * Drives the registration screen by handing user input to the model and turning each asynchronous
 * callback into a toast or a view call. Sending a code and registering each report back through a
 * listener, and a successful registration chains straight into login with the MD5 of the password.
 * A successful login stores the user through App, then saves or updates the local UserDao record,
 * and only then tells the view.
 */
package com.lanritia.sport.main.user.regist;

import android.content.Context;

import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

public class RegistPresenter extends RegistContract.Presenter {

    /**
     * 发送验证码
     */
    @Override
    public void sendValidMSG(final Context context, String mobile, int type) {
        mModel.sendValidMSG(context, mobile, type, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                mView.sendValidMSGSuccess();
                UIHelper.shoToastMessage(context.getApplicationContext(), "验证码已发送至您的邮箱");
            }

            @Override
            public void onPushError(String err) {
                // An error string of exactly "ok" is handled as success: the same toast is shown
                // and the view is notified, in the reverse order from onPushDataEvent.
                if (err.equals("ok")) {
                    UIHelper.shoToastMessage(context.getApplicationContext(), "验证码已发送至您的邮箱");
                    mView.sendValidMSGSuccess();
                } else {
                    UIHelper.shoToastMessage(context.getApplicationContext(), err);
                }
            }
        });
    }

    /**
     * 注册
     */
    @Override
    public void register(final Context context, final String mobile, String ValidCode, final String password, String repeatMD5) {
        mModel.register(context, mobile, ValidCode, password, repeatMD5, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data) {
                UIHelper.shoToastMessage(context, "注册成功");
                // onLogin hands its password to the model unchanged, so callers must hash it
                // first, as done here with the MD5 of the typed password.
                onLogin(context, mobile, UtilHelper.getMD5Str(password));
            }

            @Override
            public void onPushError(String err) {
                UIHelper.shoToastMessage(context.getApplicationContext(), err);
            }
        });
    }

    /**
     * 登录
     */
    @Override
    public void onLogin(final Context context, final String mobile, final String password) {
        mModel.Login(context, mobile, password, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity data) {
                App.saveAsPerson(context.getApplicationContext(), data);// 保存用户信息
                UserDao userDao = new UserDao(context);
                // A null lookup by cookie id means there is no local record yet, so the user is
                // saved; otherwise the existing record is updated.
                if (userDao.FindUser(data.getUserCookieId()) == null) {
                    userDao.SaveUser(data);
                } else {
                    userDao.UpdateUser(data);
                }
                mView.onLogin(data);
            }

            @Override
            public void onPushError(String err) {
                UIHelper.shoToastMessage(context.getApplicationContext(), err);
            }
        });
    }

}
