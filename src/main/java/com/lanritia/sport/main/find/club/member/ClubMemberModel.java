/*
 * Builds and starts the three club member requests. Each method puts the stored user id first as
 * userCookieId, adds its own parameters, creates a handler for one WsMethod endpoint, attaches the
 * caller's listener and calls Start. The list call uses a BaseListHandler typed to
 * MemberManageEntity so its reply is parsed into that class. Removal and export use a plain
 * BaseHandler.
 */
package com.lanritia.sport.main.find.club.member;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.MemberManageEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClubMemberModel implements ClubMemberContract.Model {

    public void clubMemberList(Context mContext, String clubId, String PageNo, String PageVolume, BaseListHandler.OnPushDataListener callBack){
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("clubId", clubId));
        // The page number and page size are sent as strings, e.g. "1" and "15" from the member
        // screen.
        params.add(new BasicNameValuePair("pageNo", PageNo));
        params.add(new BasicNameValuePair("pageSize", PageVolume));
        BaseListHandler mHandler=new BaseListHandler<MemberManageEntity>(mContext, WsMethod.clubMemberList, params,MemberManageEntity.class);
        mHandler.setOnPushDataListener(callBack);
        mHandler.Start();
    }

    public void clubMemberManage(Context mContext,String memberids, String clubId, BaseHandler.OnPushDataListener callBack){
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // A comma-separated id list with no trailing comma, since the member screen strips that
        // comma before calling.
        params.add(new BasicNameValuePair("memberIds", memberids));
        params.add(new BasicNameValuePair("clubId", clubId));
        BaseHandler mHandler = new BaseHandler(mContext, WsMethod.clubMemberManage, params);
        mHandler.setOnPushDataListener(callBack);
        mHandler.Start();
    }

	@Override
	public void exportClubMember(Context mContext, String clubId, BaseHandler.OnPushDataListener callBack) {
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
		// The export request carries only the user id and the club id.
		params.add(new BasicNameValuePair("clubId", clubId));
		BaseHandler mHandler = new BaseHandler(mContext, WsMethod.exportClubMember, params);
		mHandler.setOnPushDataListener(callBack);
		mHandler.Start();
	}
}
