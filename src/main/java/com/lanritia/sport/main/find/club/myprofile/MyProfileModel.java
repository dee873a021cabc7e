/*
 * Builds the leave-club request from the saved user ID and the club ID and runs it through a
 * BaseHandler that reports to the caller's listener.
 */
package com.lanritia.sport.main.find.club.myprofile;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyProfileModel implements MyProfileContract.Model{

	@Override
	public void exitClub(Context context, String clubId,
			BaseHandler.OnPushDataListener onPushDataListener) {
		List<NameValuePair> params =new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
		params.add(new BasicNameValuePair("clubId", clubId));
		
		// The listener must be set before Start so the result can reach it.
		BaseHandler<Object> handler = new BaseHandler<Object>(context, WsMethod.exitClub, params);
		handler.setOnPushDataListener(onPushDataListener);
		handler.Start();
		
	}
}
