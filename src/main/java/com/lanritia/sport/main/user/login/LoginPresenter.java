/*
 * Turns login results into local state and a follow-up request. On success it shows a toast, saves
 * the user through App.saveAsPerson, and inserts or updates that user's row in UserDao. It then
 * fetches the static pages and forwards their raw text to the view. A login error becomes a toast.
 */
package com.lanritia.sport.main.user.login;

import android.content.Context;

import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.dalvavik.common.tool.UIHelper;

/**
 * 用户登陆的处理类
 */
public class LoginPresenter extends LoginContract.Presenter {

	@Override
	public void onLogin(final Context context, String phone, String password,
			String DeviceID) {
		mModel.Login(context, phone, password, DeviceID,
				new BaseHandler.OnPushDataListener<UserEntity>() {
					@Override
					public void onPushDataEvent(UserEntity data) {
						UIHelper.shoToastMessage(
								context.getApplicationContext(), "登录成功");
						App.saveAsPerson(context.getApplicationContext(), data);
						UserDao mDao = new UserDao(context);
						// The lookup uses userCookieId, so a user who logs in again is updated
						// instead of saved a second time.
						UserEntity mEntity = mDao.FindUser(data
								.getUserCookieId());
						if (mEntity == null) {
							mDao.SaveUser(data);
						} else {
							mDao.UpdateUser(data);
						}
						// The static-page fetch runs only after the user is stored, and its
						// success is what moves the view on to MainActivity.
						staticPages(context);
					}

					@Override
					public void onPushError(String err) {
						UIHelper.shoToastMessage(
								context.getApplicationContext(), err);
					}
				});
	}

	@Override
	public void staticPages(final Context context) {
		mModel.staticPages(context, new BaseHandler.OnPushDataListener<String>() {
			@Override
			public void onPushDataEvent(String data) {
				mView.staticPages(data);
			}

			// The error is ignored, so if this fetch fails the user stays on the login screen with
			// no message.
			@Override
			public void onPushError(String err) {
			}
		});
	}
}
