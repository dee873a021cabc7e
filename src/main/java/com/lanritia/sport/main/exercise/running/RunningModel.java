/*
 * Builds form parameters for the three running web calls and hands each to a BaseHandler together
 * with the caller's listener. Every request carries the stored user id as userCookieId. Start and
 * end decode their replies into typed entities, while heartbeat uses the untyped handler. In each
 * method the listener is attached before Start() is called, so the reply has somewhere to go.
 */
package com.lanritia.sport.main.exercise.running;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.entity.GprsEntity;
import com.lanritia.sport.entity.RunningActivityEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RunningModel implements RunningContract.Model {
    @Override
    public void startRunning(Context context,String x,String y,final BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        param.add(new BasicNameValuePair("x", x));
        param.add(new BasicNameValuePair("y", y));

        BaseHandler<RunningActivityEntity> baseHandler = new BaseHandler<>(context, WsMethod.startRunning,
                param, RunningActivityEntity.class);
        baseHandler.setOnPushDataListener(listener);

        // Start comes after setOnPushDataListener so the result is delivered to the caller's
        // listener.
        baseHandler.Start();
    }

    @Override
    public void endRunning(Context context, String runningId, List<GprsEntity> gprsEntities, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        param.add(new BasicNameValuePair("runningId", runningId));
        // The whole point list travels as one JSON array string under gprsArray, serialised by
        // Gson; an empty list is sent as "[]".
        param.add(new BasicNameValuePair("gprsArray", new Gson().toJson(gprsEntities)));

        BaseHandler<EndRunningEntity> baseHandler = new BaseHandler<>(context, WsMethod.endRunning,
                param, EndRunningEntity.class);
        baseHandler.setOnPushDataListener(listener);

        baseHandler.Start();
    }

    @Override
    public void getHeartBeat(Context context, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // No result class is given here, unlike start and end, so the reply is not decoded into an
        // entity.
        BaseHandler<Object> baseHandler = new BaseHandler<>(context, WsMethod.heartBeat, param);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
