/*
 * Builds the request parameters for the first creation step and starts a handler for each of three
 * queries. Every method puts the saved user id under "userCookieId", picks an endpoint constant
 * and a result type, attaches the caller's listener and starts the handler, so results go straight
 * to that listener. The two choice queries decode into ChoicesRoot through BaseHandler, while the
 * paged club query uses BaseListHandler with ClubEntity items.
 */
package com.lanritia.sport.main.movement.creatOne;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreatOneModle implements CreatOneContract.Model {
    @Override
    public void getSignWellingCount(Context mContext, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        // The id is read at call time, so a change of user between calls is picked up by the next
        // request.
        valuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));

        BaseHandler<ChoicesRoot> handler = new BaseHandler<>(mContext, WsMethod.actSignWellingCountChoices, valuePairs, ChoicesRoot.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getPeriod(Context mContext, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));

        BaseHandler<ChoicesRoot> handler = new BaseHandler<>(mContext, WsMethod.actRepeatPeriodChoices, valuePairs, ChoicesRoot.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void manageClubList(Context mContext, String pageNum, String pageCount, String keyWord, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // Page number, page size and keyword are passed through as given, with no check or
        // default; the keyword pair is added even when its value is empty.
        valuePairs.add(new BasicNameValuePair("pageNo", pageNum));
        valuePairs.add(new BasicNameValuePair("pageSize", pageCount));
        valuePairs.add(new BasicNameValuePair("keyWord", keyWord));

        BaseListHandler<ClubEntity> handler = new BaseListHandler<>(mContext, WsMethod.createdClubList, valuePairs, ClubEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
