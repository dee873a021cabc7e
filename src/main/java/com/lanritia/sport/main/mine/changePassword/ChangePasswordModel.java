/*
 * Sends one password-change request for the stored user. The user id and all three password fields
 * go out as name/value pairs through a BaseHandler for WsMethod.updatePassword.
 */
package com.lanritia.sport.main.mine.changePassword;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordModel implements ChangePasswordContract.Model{

	@Override
	public void updatePassword(Context context, String oldPassword, String newPassword, String rePassword, BaseHandler.OnPushDataListener onPushDataListener) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The user id comes from the PreferencesManager singleton when the request is built.
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager
				.getInstance().getUserID()));
		params.add(new BasicNameValuePair("oldPassword", oldPassword));
		params.add(new BasicNameValuePair("newPassword", newPassword));
		params.add(new BasicNameValuePair("rePassword", rePassword));
		BaseHandler<String> handler = new BaseHandler<String>(context,WsMethod.updatePassword, params);
		// The listener must be set before Start so that the request's result reaches the
		// presenter.
		handler.setOnPushDataListener(onPushDataListener);
		handler.Start();
	}
}
