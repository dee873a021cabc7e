/*
 * Builds the form parameters for each activity screen request and hands them to a new
 * BaseListHandler, together with the service method and the entity class of the results. The
 * caller's listener is attached before the handler is started, and results and errors come back
 * through that listener. A new handler is made for each call, so overlapping requests share no
 * handler here.
 */
package com.lanritia.sport.main.movement;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.BannerEntity;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MovementModel implements MovementContract.Model{

    @Override
    public void getBWActivityList(Context context,String pageNo, String pageSize,String type,BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The current user's ID from PreferencesManager is read fresh on every call and sent with
        // the request.
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("pageNo", pageNo));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        params.add(new BasicNameValuePair("type", type));
        BaseListHandler handler = new BaseListHandler<>(context, WsMethod.getBWActivityList,params,MovementEntity.class);
        // The listener must be set before Start so the handler has somewhere to report its
        // outcome.
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void bannerList(Context context, String banner_type, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("bannerType", banner_type));
        BaseListHandler handler = new BaseListHandler<>(context, WsMethod.bannerList,params,BannerEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
    @Override
    public void activityForecast(Context context, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // Uses the same service method as getBWActivityList but with fixed values: the first page
        // of five items of type 0.
        params.add(new BasicNameValuePair("pageNo", "1"));
        params.add(new BasicNameValuePair("pageSize", "5"));
        params.add(new BasicNameValuePair("type", "0"));
        BaseListHandler handler = new BaseListHandler<>(context, WsMethod.getBWActivityList,params,MovementEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
