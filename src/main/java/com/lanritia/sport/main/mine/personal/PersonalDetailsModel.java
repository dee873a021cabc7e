/*
 * Sends the three profile requests to the server. Each method builds a name-value list that starts
 * with the current user's ID from PreferencesManager as userCookieId. It then creates a
 * BaseHandler or BaseListHandler for a WsMethod endpoint, together with the class to parse the
 * reply into. Finally it attaches the caller's listener and calls Start, so results reach that
 * listener rather than the caller.
 */
package com.lanritia.sport.main.mine.personal;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.AddrListEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.entity.UserInfoEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersonalDetailsModel implements PersonalDetailsContract.Model {

    @Override
    public void updateMyInfo(Context context, String face, String nickName, String sex, String remark, String height, String weight, String area,String year,BaseHandler.OnPushDataListener l) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("pic_url", face));
        params.add(new BasicNameValuePair("nickName", nickName));
        params.add(new BasicNameValuePair("sex", sex));
        params.add(new BasicNameValuePair("remark", remark));
        params.add(new BasicNameValuePair("height", height));
        params.add(new BasicNameValuePair("weight", weight));
        params.add(new BasicNameValuePair("area", area));
        params.add(new BasicNameValuePair("birth", year));
        BaseHandler bTcHandler = new BaseHandler(context, WsMethod.updateMyInfo, params,
                UserEntity.class);
        bTcHandler.setOnPushDataListener(l);
        bTcHandler.Start();

    }

    @Override
    public void addrList(Context context, String pid,BaseListHandler.OnPushDataListener l) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // pid selects the region level: "0" for the top level, or an id from the address dialog
        // for its children.
        params.add(new BasicNameValuePair("parent_id", pid));
        BaseListHandler bTcHandler = new BaseListHandler(context, WsMethod.addrList, params,
                AddrListEntity.class);
        bTcHandler.setOnPushDataListener(l);
        bTcHandler.Start();
    }

    @Override
    public void getmemberInfo(Context context, BaseHandler.OnPushDataListener l) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // The memberInfo reply is parsed into UserInfoEntity, which wraps the UserEntity that the
        // activity reads.
        BaseHandler bTcHandler = new BaseHandler(context, WsMethod.memberInfo, params,
                UserInfoEntity.class);
        bTcHandler.setOnPushDataListener(l);
        bTcHandler.Start();

    }

}
