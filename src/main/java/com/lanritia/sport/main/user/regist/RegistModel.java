/*
 * Builds form parameters for the registration requests and starts each one through a BaseHandler,
 * handing over the caller's listener. The send-code and register requests expect String replies,
 * and login expects a UserEntity. Login also saves the given password to preferences before the
 * request starts.
 */
package com.lanritia.sport.main.user.regist;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistModel implements RegistContract.Model {
	/**
	 * 发送验证码
	 */
	@Override
	public void sendValidMSG(Context context, String mobile, int purpose,
			BaseHandler.OnPushDataListener onPushDataListener) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		// The purpose value comes from the caller, and RegistActivity passes 0.
		params.add(new BasicNameValuePair("purpose", String.valueOf(purpose)));
		// No result class is passed, so the reply type is String.
		BaseHandler<String> mh = new BaseHandler<String>(context,
				WsMethod.sendValidMSG, params);
		mh.setOnPushDataListener(onPushDataListener);
		mh.Start();
	}

	@Override
	public void register(Context context, String mobile, String valid,
			String password, String repeat,
			BaseHandler.OnPushDataListener onPushDataListener) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("valid", valid));
		// Both password and repeat are sent, even though RegistActivity already checks that they
		// are equal.
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("repeat", repeat));
		// The purpose is fixed at 0 here, the same value RegistActivity uses when it asks for a
		// code.
		params.add(new BasicNameValuePair("purpose", String.valueOf(0)));
		BaseHandler<String> mh = new BaseHandler<String>(context,
				WsMethod.register, params);
		mh.setOnPushDataListener(onPushDataListener);
		mh.Start();
	}

	@Override
	public void Login(Context context, String mobile, String pwd,
			BaseHandler.OnPushDataListener onPushDataListener) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Unlike LoginModel, this login sends only mobile and password, with no f or deviceId
		// fields.
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("password", pwd));
		BaseHandler<UserEntity> mh = new BaseHandler<UserEntity>(context,
				WsMethod.login, params, UserEntity.class);
		// The password is stored exactly as passed in, before the request starts and whatever its
		// result.
		PreferencesManager.getInstance(context.getApplicationContext())
				.setPassWord(pwd);
		mh.setOnPushDataListener(onPushDataListener);
		mh.Start();
	}

}
