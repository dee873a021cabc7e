/*
 * Builds the form parameters for the club list and profile completion requests and starts a
 * network handler for each. Both calls send the stored user id from PreferencesManager as
 * userCookieId, attach the caller's listener and only then call Start, so results reach the
 * presenter's callback.
 */
package com.lanritia.sport.main.user.selectClub;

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

public class SelectClubModel implements SelectClubContract.Model {

    @Override
    public void clubList(Context context, String keyWord, String pageNo, String pageSize,
                         BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("keyWord", keyWord));
        // pageNo and pageSize arrive already as strings, for example "1" and "15" from the
        // activity.
        params.add(new BasicNameValuePair("pageNo", pageNo));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        // ClubEntity.class is passed so the handler can build a typed list, which its listener
        // reports together with the page total.
        BaseListHandler<ClubEntity> handler = new BaseListHandler<>(context, WsMethod.clubList,
                params, ClubEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }


    @Override
    public void completeMemberInfo(Context context, String sex, String birth, String area,
                                   String clubIds, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(
                new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("sex", sex));
        params.add(new BasicNameValuePair("birth", birth));
        params.add(new BasicNameValuePair("area", area));
        // clubIds is a single comma-separated string such as "3,7", not one parameter per club.
        params.add(new BasicNameValuePair("clubIds", clubIds));


        BaseHandler<String> handler = new BaseHandler<String>(context,
                WsMethod.completeMemberInfo, params);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }


}
