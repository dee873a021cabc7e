/*
 * Turns each list request into a parameter list and starts a BaseListHandler that fetches
 * MovementEntity items from the matching WsMethod endpoint. Both methods send the user id from
 * PreferencesManager as userCookieId along with pageNo, pageSize and type, and the club variant
 * also sends clubId. Nothing is returned, so results reach the caller only through the listener.
 */
package com.lanritia.sport.main.movement.overview;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OverviewModel implements OverviewContract.Model {

    @Override
    public void getBWActivityList(Context context, String pageNo, String pageSize, String type, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> paramsList = new ArrayList<>();

        paramsList.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        paramsList.add(new BasicNameValuePair("pageNo",pageNo));
        paramsList.add(new BasicNameValuePair("pageSize", pageSize));
        paramsList.add(new BasicNameValuePair("type", type));
        BaseListHandler<MovementEntity> handler = new BaseListHandler<>(context, WsMethod.getBWActivityList, paramsList,
                MovementEntity.class);
        // The listener is registered before Start is called, so it is already in place when the
        // handler delivers data or an error.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void clubActivityList(Context context, String pageNo, String pageSize, String type, String clubId, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        paramsList.add(new BasicNameValuePair("pageNo", pageNo));
        paramsList.add(new BasicNameValuePair("pageSize", pageSize));
        paramsList.add(new BasicNameValuePair("clubId", clubId));
        paramsList.add(new BasicNameValuePair("type", type));

        BaseListHandler<MovementEntity> handler = new BaseListHandler<>(context, WsMethod.clubActivityList, paramsList,
                MovementEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
