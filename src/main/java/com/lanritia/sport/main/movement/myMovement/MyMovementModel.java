/*
 * Implements the Model by building request parameters and handing them to a BaseListHandler. Each
 * call creates its own handler, bound to a WsMethod endpoint and to MyMovementEntity as the parse
 * type. The call attaches the caller's listener and then starts the handler, so results reach the
 * caller only through that listener.
 */
package com.lanritia.sport.main.movement.myMovement;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.MyMovementEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyMovementModel implements MyMovementContract.Model {

	@Override
	public void myActivityList(Context context, String pageNo, String pageSize, String type,
							   BaseListHandler.OnPushDataListener dataListener) {
		List<NameValuePair> params = new ArrayList<>();
		// The user id is read from PreferencesManager on every call, so each request uses the id
		// stored at that moment.
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
		params.add(new BasicNameValuePair("pageNo",  pageNo));
		params.add(new BasicNameValuePair("pageSize",  pageSize));
		params.add(new BasicNameValuePair("type",  type));
		BaseListHandler mBaseListHandler = new BaseListHandler<MyMovementEntity>(context, WsMethod.myActivityList,params, MyMovementEntity.class);
		// The listener is attached before Start so it is already in place when results arrive.
		mBaseListHandler.setOnPushDataListener(dataListener);
		mBaseListHandler.Start();
	}

	@Override
	public void myUnconfirmedList(Context context, String pageNo, String pageSize, BaseListHandler.OnPushDataListener dataListener) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
		params.add(new BasicNameValuePair("pageNo",  pageNo));
		params.add(new BasicNameValuePair("pageSize",  pageSize));
		BaseListHandler mBaseListHandler = new BaseListHandler<MyMovementEntity>(context, WsMethod.myUnconfirmedList,params, MyMovementEntity.class);
		mBaseListHandler.setOnPushDataListener(dataListener);
		mBaseListHandler.Start();
	}
}
