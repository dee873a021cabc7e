/*
 * Fetches the signed-in member's profile from the memberInfo web method, keyed by the user id
 * stored in preferences, and saves the returned member through App.saveInfo. getInfo only starts
 * the request. The result arrives later through the handler's listener, where a null response is
 * ignored and an error message is logged.
 */
package com.lanritia.sport.main.user;

import android.content.Context;
import android.util.Log;

import com.lanritia.sport.app.App;
import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.UserInfoEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class getUserInfoService {
	
	private Context mContext;
	
	public getUserInfoService(Context context) {
		
		mContext = context;
	}
	
	public void getInfo() {
		
		getUserInfo();
	}

	/**
	 * 获取用户资料
	 */
	private void getUserInfo() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The stored user id is sent under the parameter name userCookieId.
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
		BaseHandler<UserInfoEntity> handler = new BaseHandler<UserInfoEntity>(mContext, WsMethod.memberInfo, params, UserInfoEntity.class);
		handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<UserInfoEntity>() {

			@Override
			public void onPushDataEvent(UserInfoEntity data) {

				if (data == null) {
					return;
				} else {

					// Passes the application context rather than the Context given to the
					// constructor.
					App.saveInfo(mContext.getApplicationContext(), data.getMember());
				}
			}

			@Override
			public void onPushError(String err) {

				if ("ok".equals(err)) {

				}
				Log.e("appointmentTime", err);
			}
		});
		// The listener is attached before Start, so it is in place when the request begins.
		handler.Start();

	}

}
