/*
 * Sends a check-in as form parameters: the stored user id plus the activity id, type and
 * coordinates. It goes through a BaseHandler bound to WsMethod.activitySign, which reports to the
 * caller's listener.
 */
package com.lanritia.sport.main.movement.sign;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SignModel implements SignContract.Model{
    @Override
    public void activitySign(Context context,String activityId,String type,String x,String y, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("activityId", activityId));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("x",x));
        params.add(new BasicNameValuePair("y",y));
        BaseHandler handler = new BaseHandler<>(context, WsMethod.activitySign, params);
        // The listener is attached before Start() so that the handler has a destination for its
        // result.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
