/*
 * Builds request parameters for creating a club, listing regions and updating a club, and hands
 * them to BaseHandler or BaseListHandler with the matching WsMethod endpoint. Each request carries
 * the logged-in user's id from PreferencesManager as userCookieId. Replies return through the
 * listener the presenter passes in, once Start has been called.
 */
package com.lanritia.sport.main.find.club.creatClub;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.AddrListEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreatClubModel implements CreatClubContract.Model {
    @Override
    public void createClub(Context mContext, String clubName, String password, String clubAddr, String clubContent, String faceFile, BaseHandler.OnPushDataListener onPushDataListener) {
        // Parameters are name-value pairs; the password argument is forwarded as given, and the
        // activity passes empty text.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("clubName", clubName));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("clubAddr", clubAddr));
        params.add(new BasicNameValuePair("clubContent", clubContent));
        params.add(new BasicNameValuePair("faceFile", faceFile));
        BaseHandler mBaseHandler = new BaseHandler(mContext, WsMethod.createClub, params);
        // The listener is set before Start so the reply is delivered to the presenter.
        mBaseHandler.setOnPushDataListener(onPushDataListener);
        mBaseHandler.Start();
    }

    @Override
    public void addrList(Context mContext, String pid, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("parent_id", pid));
        // The list handler is given AddrListEntity.class so the reply becomes a list of region
        // entities; parent_id selects the level, and "0" from the activity means the top level.
        BaseListHandler<AddrListEntity> mBaseHandler = new BaseListHandler<AddrListEntity>(mContext, WsMethod.addrList, params, AddrListEntity.class);
        mBaseHandler.setOnPushDataListener(onPushDataListener);
        mBaseHandler.Start();
    }

    @Override
    public void updateClub(Context mContext, String clubId, String faceFile, String clubName, String password, String clubAddr, String clubContent, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // Carries the same fields as createClub plus clubId naming the club to change; faceFile
        // may be empty text for a club without an image.
        params.add(new BasicNameValuePair("clubId", clubId));
        params.add(new BasicNameValuePair("faceFile", faceFile));
        params.add(new BasicNameValuePair("clubName", clubName));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("clubAddr", clubAddr));
        params.add(new BasicNameValuePair("clubContent", clubContent));
        BaseHandler mBaseHandler = new BaseHandler(mContext, WsMethod.updateClub, params);
        mBaseHandler.setOnPushDataListener(onPushDataListener);
        mBaseHandler.Start();
    }
}
