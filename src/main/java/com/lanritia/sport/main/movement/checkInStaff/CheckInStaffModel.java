/*
 * Builds the request parameters for the two check-in calls and starts a BaseHandler for the
 * matching WsMethod endpoint. The caller's listener is attached to the handler, so results go
 * straight back to the presenter. Each request carries the stored user id from PreferencesManager
 * as userCookieId.
 */
package com.lanritia.sport.main.movement.checkInStaff;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.UnconfirmedDataEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 运动签到人员界面
 */
public class CheckInStaffModel implements CheckInStaffContract.Model {


    // 获取签到人员列表
    @Override
    public void signedMemberList(Context ctx, String ActivityId, String PageNo, String PageSize, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The stored user id is sent as userCookieId, as in confirmAttendanceMember.
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("activityId", ActivityId));
        params.add(new BasicNameValuePair("pageNo", PageNo));
        params.add(new BasicNameValuePair("pageSize", PageSize));

        // Passing UnconfirmedDataEntity.class lets the handler give the listener a typed result.
        BaseHandler<UnconfirmedDataEntity> handler = new BaseHandler<>(ctx, WsMethod.signedMemberList, params, UnconfirmedDataEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }


    // 确认签到人
    @Override
    public void confirmAttendanceMember(Context ctx, String ActivityId, String AmIds, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("activityId", ActivityId));
        // The comma-joined member ids go in one single parameter.
        params.add(new BasicNameValuePair("amIds", AmIds));

        // No result class is passed here, so the listener gets an untyped Object.
        BaseHandler handler = new BaseHandler<Object>(ctx, WsMethod.confirmAttendanceMember, params);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }


}
