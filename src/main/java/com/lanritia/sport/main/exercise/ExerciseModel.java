/*
 * Fetches the exercise totals by sending the stored user id as userCookieId to
 * WsMethod.runningInitInfo through a BaseHandler.
 */
package com.lanritia.sport.main.exercise;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ExerciseModel implements ExerciseContract.Model {

	@Override
	public void runningInitInfo(Context context,
			BaseHandler.OnPushDataListener onPushDataListener) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager
				.getInstance().getUserID()));
		BaseHandler<String> hand = new BaseHandler<String>(context,
				WsMethod.runningInitInfo, params);
		// The caller's listener is attached before Start so that it is in place to receive the
		// handler's error or data.
		hand.setOnPushDataListener(onPushDataListener);
		hand.Start();
	}

}
