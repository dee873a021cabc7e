/*
 * Builds the club-list request from the saved user ID, page number, page size and keyword, then
 * runs it through a BaseListHandler that parses ClubEntity items and reports them to the caller's
 * listener.
 */
package com.lanritia.sport.main.find.club.selectClub;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectCludModel implements SelectCludContract.Model {

	@Override
	public void manageClubList(Context context, String pageNo,String pageSize,String keyWord,final BaseListHandler.OnPushDataListener<List<ClubEntity>> onPushDataListener) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager
				.getInstance().getUserID()));
		params.add(new BasicNameValuePair("pageNo", pageNo));
		params.add(new BasicNameValuePair("pageSize", pageSize));
		// The keyword goes into the pair as given, null included.
		params.add(new BasicNameValuePair("keyWord", keyWord));
		
		// The entity class tells the handler which type to parse each list item into.
		BaseListHandler<ClubEntity> handler = new BaseListHandler<>(context, WsMethod.createdClubList, params, ClubEntity.class);
		handler.setOnPushDataListener(onPushDataListener);
		handler.Start();
	}
}
