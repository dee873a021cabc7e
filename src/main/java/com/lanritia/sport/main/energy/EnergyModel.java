/*
 * Sends the three energy-screen requests. Each builds parameters starting with the user id from
 * PreferencesManager as userCookieId, creates a handler with a WsMethod endpoint and the result
 * class, attaches the caller's listener and calls Start, so results arrive only through that
 * listener. The ranking uses BaseListHandler, whose listener also receives the total page count;
 * the summary and notices use BaseHandler.
 */
package com.lanritia.sport.main.energy;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.EnergyEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.main.energy.entity.NoticeRoot;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EnergyModel implements EnergyContract.Model {
    //获取数据接口，实现具体功能
    @Override
    public void getMemberWellingDetail(Context mContext, String mPage, String mPageSize, String wellingType, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> mList = new ArrayList<>();
        mList.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // Page and size arrive as strings, such as "1" and "20" from the activity's first request.
        mList.add(new BasicNameValuePair("pageNo", mPage));
        mList.add(new BasicNameValuePair("pageSize", mPageSize));
        mList.add(new BasicNameValuePair("wellingType", wellingType));
        BaseListHandler<EnergyEntity> mBaseListHandler = new BaseListHandler<>(mContext, WsMethod.getAllMemberWelling, mList, EnergyEntity.class);
        mBaseListHandler.setOnPushDataListener(listener);
        mBaseListHandler.Start();
    }

    @Override
    public void getMemberWelling(Context mContext, final BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> mList = new ArrayList<NameValuePair>();
        mList.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        BaseHandler<EnergyEntity> mBaseHandler = new BaseHandler<>(mContext, WsMethod.getMemberWelling, mList, EnergyEntity.class);
        mBaseHandler.setOnPushDataListener(listener);
        mBaseHandler.Start();
    }

    @Override
    public void getNotice(Context mContext, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> mList = new ArrayList<>();
        mList.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // Notices are parsed into one NoticeRoot that holds the list and the detail page URL.
        BaseHandler<NoticeRoot> mBaseHandler = new BaseHandler<>(mContext, WsMethod.noticeList, mList, NoticeRoot.class);
        mBaseHandler.setOnPushDataListener(listener);
        mBaseHandler.Start();
    }
}
