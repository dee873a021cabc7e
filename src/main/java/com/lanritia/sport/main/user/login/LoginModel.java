/*
 * Builds the form parameters for the login and static-page requests and starts each one through a
 * BaseHandler, passing the caller's listener for the result. The login request expects a
 * UserEntity reply, and the static-page request has no parameters and a String reply.
 */
package com.lanritia.sport.main.user.login;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用户登陆的Model
 */
public class LoginModel implements LoginContract.Model {

	/**
	 * 用户登录
	 */
	@Override
	public void Login(Context context, String mobile, String pwd, String DeviceID,
			BaseHandler.OnPushDataListener mOnPushDataListener) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("password", pwd));
		// The field f is always sent as 0.
		params.add(new BasicNameValuePair("f", String.valueOf(0)));
		// The device ID comes from LoginActivity as the model name joined to the telephony ID.
		params.add(new BasicNameValuePair("deviceId", DeviceID));
		// The UserEntity.class argument matches the UserEntity type that LoginPresenter's listener
		// receives.
		BaseHandler<UserEntity> mh = new BaseHandler<UserEntity>(context,
				WsMethod.login, params, UserEntity.class);
		// The password, already an MD5 string from the activity, is saved before the request
		// starts, so it is stored even when the login fails.
		PreferencesManager.getInstance(context.getApplicationContext())
				.setPassWord(pwd);
		mh.setOnPushDataListener(mOnPushDataListener);
		mh.Start();
	}

	@Override
	public void staticPages(Context context,
			BaseHandler.OnPushDataListener onPushDataListener) {
		// The list stays empty, so the static-page request sends no parameters.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		BaseHandler<String> mHandler = new BaseHandler<String>(context,
				WsMethod.staticPages, params);
		mHandler.setOnPushDataListener(onPushDataListener);
		mHandler.Start();
	}
}
