/*
 * Requests one page of the member ranking from the getAllMemberWelling web method for the user id
 * stored in PreferencesManager.
 */
package com.lanritia.sport.main.mine.personageRank;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.RankEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersonageRankModel implements PersonageRankContract.Model {

    @Override
    public void getAllMemberWelling(Context context, String pageNo, String pageSize, final BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("pageNo", pageNo));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        // RankEntity.class is passed to the list handler, and the presenter's listener receives a
        // List<RankEntity> together with the page total.
        BaseListHandler handler = new BaseListHandler(context, WsMethod.getAllMemberWelling, params, RankEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
