/*
 * Requests the joined-club list for the stored user. It sends the user id as userCookieId to the
 * getBWClubListByMemberId method through a BaseListHandler typed to ClubEntity, so the reply is
 * parsed into that class. It then attaches the caller's listener and starts the handler.
 */
package com.lanritia.sport.main.find.club.joinedClub;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JoinedClubModel implements JoinedClubContract.Model{
	
	public void getClubList(Context mContext, String pageNo,BaseListHandler.OnPushDataListener callBack){
		
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
		BaseListHandler mHandler=new BaseListHandler<ClubEntity>(mContext,WsMethod.getBWClubListByMemberId, params,ClubEntity.class);
		mHandler.setOnPushDataListener(callBack);
		mHandler.Start();
	}
}
