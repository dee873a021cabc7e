/*
 * Builds form parameters for three participant requests and hands them to a handler that is
 * started at once. Each request carries the stored user ID as userCookieId plus the activity ID.
 * Results reach the caller only through the listener attached before Start.
 */
package com.lanritia.sport.main.movement.member;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活动参与者
 */

public class MovementMemberModel implements MovementMemberContract.Model{
    @Override
    public void getActivityMemberList(Context context, String ActivityId, String pageNo, String pageSize, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));//用户cookie
        nvps.add(new BasicNameValuePair("activityId", ActivityId));//活动id
        // pageNo and pageSize are passed on as the strings the caller formed; the member screen
        // sends its page counter and 15.
        nvps.add(new BasicNameValuePair("pageNo", pageNo));
        nvps.add(new BasicNameValuePair("pageSize", pageSize));//一页显示15条数据

        // Names MovementMemberBean as the row type for the list result.
        BaseListHandler handler = new BaseListHandler(context, WsMethod.activityMemberList, nvps, MovementMemberBean.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getMovementManageMember(Context context, String activityId, String memberIds, BaseHandler.OnPushDataListener onPushListener) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));//用户cookie
        nvps.add(new BasicNameValuePair("activityId", activityId));//活动id
        // memberIds is a single comma-joined string such as "12,40", not a repeated parameter.
        nvps.add(new BasicNameValuePair("memberIds", memberIds));
        BaseHandler handler = new BaseHandler(context, WsMethod.activityMemberManage, nvps);
        handler.setOnPushDataListener(onPushListener);
        handler.Start();
    }

    //管理员导出成员信息
    @Override
    public void getExportActivityMemberList(Context context, String ActivityId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));//用户cookie
        nvps.add(new BasicNameValuePair("activityId", ActivityId));//活动id

        // Export returns no rows; only success or error is reported through the listener.
        BaseHandler handler = new BaseHandler(context, WsMethod.exportActivityMemberList, nvps);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
