/*
 * Sends three club requests for the signed-in user: fetching a club's details, joining it and
 * leaving it. Each method builds the same two form parameters, the stored user id as userCookieId
 * and the given club id as clubId. It hands them to a new BaseHandler for its own WsMethod,
 * attaches the caller's listener and starts it. Results and errors reach only that listener, so
 * nothing is returned and no state is kept between calls.
 */
package com.lanritia.sport.main.find.club.clubDetails;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClubDetailsModel implements ClubDetailsContract.Model {

    @Override
    public void clubDetailById(Context context, String club_id, BaseHandler.OnPushDataListener Listener) {
        BaseHandler mHandler;
        List<NameValuePair> mParams = new ArrayList<>();
        // The user id is read from PreferencesManager on every call, so a change of signed-in user
        // applies to the next request.
        mParams.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        mParams.add(new BasicNameValuePair("clubId", club_id));
        mHandler = new BaseHandler(context, WsMethod.clubDetailById, mParams);
        mHandler.setOnPushDataListener(Listener);
        mHandler.Start();
    }

    @Override
    public void aadClub(Context context, String club_id, BaseHandler.OnPushDataListener Listener) {
        BaseHandler mHandler;
        List<NameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        mParams.add(new BasicNameValuePair("clubId", club_id));
        mHandler = new BaseHandler(context, WsMethod.aadClub, mParams);
        mHandler.setOnPushDataListener(Listener);
        mHandler.Start();
    }

    @Override
    public void deleteClub(Context context, String club_id, BaseHandler.OnPushDataListener Listener) {
        BaseHandler mHandler;
        List<NameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        mParams.add(new BasicNameValuePair("clubId", club_id));
        mHandler = new BaseHandler(context, WsMethod.deleteClub, mParams);
        mHandler.setOnPushDataListener(Listener);
        mHandler.Start();
    }
}
