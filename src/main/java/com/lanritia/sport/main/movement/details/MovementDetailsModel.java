/*
 * Sends the activity-details requests to the server through BaseHandler, one request per method.
 * Every method posts the current user's id from PreferencesManager and the activityId, selects a
 * WsMethod endpoint, attaches the caller's listener and starts the handler. Nothing is returned,
 * so results arrive only through that listener. signedMemberList also sends paging values and asks
 * the handler to parse the reply into UnconfirmedDataEntity, while the other five receive the
 * reply as a String.
 */
package com.lanritia.sport.main.movement.details;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.UnconfirmedDataEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MovementDetailsModel implements MovementDetailsContract.Model {
    @Override
    public void getBWActivityById(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("activityId", activityId));

        BaseHandler<String> getBWActivityByIdPar = new BaseHandler<String>(context, WsMethod.getBWActivityById, nameValuePairs);

        // The listener is registered before Start(), so it is in place when the handler begins the
        // request.
        getBWActivityByIdPar.setOnPushDataListener(onPushDataListener);
        getBWActivityByIdPar.Start();
    }

    @Override
    public void singUpActivity(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("activityId", activityId));

        BaseHandler<String> singUpActivityPar = new BaseHandler<String>(context, WsMethod.singUpActivity, nameValuePairs);

        singUpActivityPar.setOnPushDataListener(onPushDataListener);
        singUpActivityPar.Start();
    }

    @Override
    public void quitActivity(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("activityId", activityId));

        BaseHandler<String> quitActivityGetPar = new BaseHandler<String>(context, WsMethod.quitActivity, nameValuePairs);

        quitActivityGetPar.setOnPushDataListener(onPushDataListener);
        quitActivityGetPar.Start();
    }

    @Override
    public void deleteActivity(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("activityId", activityId));

        BaseHandler<String> deleteActivityGetPar = new BaseHandler<String>(context, WsMethod.deleteActivity, nameValuePairs);

        deleteActivityGetPar.setOnPushDataListener(onPushDataListener);
        deleteActivityGetPar.Start();
    }

    @Override
    public void cancelNextActivity(Context context, String activityId, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("activityId", activityId));

        BaseHandler<String> cancelNextActivityPar = new BaseHandler<String>(context, WsMethod.cancelNextActivity, nameValuePairs);

        cancelNextActivityPar.setOnPushDataListener(onPushDataListener);
        cancelNextActivityPar.Start();
    }

    @Override
    public void signedMemberList(Context context,String activityId,String pageNo,String PageSize, BaseHandler.OnPushDataListener onPushDataListener) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("activityId", activityId));
        nameValuePairs.add(new BasicNameValuePair("pageNo", pageNo));
        nameValuePairs.add(new BasicNameValuePair("pageSize", PageSize));

        // Passing UnconfirmedDataEntity.class makes the handler deliver an UnconfirmedDataEntity,
        // so the listener passed in must accept that entity, as the presenter's listener does.
        BaseHandler<UnconfirmedDataEntity> signedMemberListPar = new BaseHandler<UnconfirmedDataEntity>(context, WsMethod.signedMemberList,nameValuePairs, UnconfirmedDataEntity.class);

        signedMemberListPar.setOnPushDataListener(onPushDataListener);
        signedMemberListPar.Start();

    }

}
