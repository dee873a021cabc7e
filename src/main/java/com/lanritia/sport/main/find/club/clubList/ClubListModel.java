/*
 * Sends the club list and banner requests through BaseListHandler, giving each one the entity
 * class of the list its listener receives. A club list request carries the stored user id, search
 * keyword, page number and page size, all as text, while a banner request carries only the banner
 * type. Each call starts its own handler and reports only to the given listener.
 */
package com.lanritia.sport.main.find.club.clubList;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.BannerEntity;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClubListModel implements ClubListContract.Model {
    @Override
    public void clubList(Context context, String keyWord, String pageNo, String pageSize, BaseListHandler.OnPushDataListener Listenet) {
        BaseListHandler mHandler;
        List<NameValuePair> mParams = new ArrayList<>();

        mParams.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        mParams.add(new BasicNameValuePair("keyWord", keyWord));
        mParams.add(new BasicNameValuePair("pageNo", pageNo));
        mParams.add(new BasicNameValuePair("pageSize", pageSize));
        // ClubEntity.class matches the List<ClubEntity> that the presenter's listener expects.
        mHandler = new BaseListHandler(context, WsMethod.clubList, mParams, ClubEntity.class);
        mHandler.setOnPushDataListener(Listenet);
        mHandler.Start();
    }

    @Override
    public void bannerList(Context context, String banner_type, BaseListHandler.OnPushDataListener Listenet) {
        BaseListHandler mHandler;
        List<NameValuePair> mParams = new ArrayList<>();
        mParams.add(new BasicNameValuePair("bannerType", banner_type));

        mHandler = new BaseListHandler(context, WsMethod.bannerList, mParams, BannerEntity.class);
        mHandler.setOnPushDataListener(Listenet);
        mHandler.Start();
    }


}
