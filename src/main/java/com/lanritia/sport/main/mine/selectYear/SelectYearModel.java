/*
 * Sends a profile update request. Every field becomes a form pair alongside the stored user ID,
 * and a BaseHandler posts them to the updateMyInfo web method, parsing the reply as a UserEntity.
 */
package com.lanritia.sport.main.mine.selectYear;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectYearModel implements SelectYearContract.Model {
    @Override
    public void updateMyInfo(Context mContext, String face, String nickName, String sex,
                             String remark, String height, String weight, String area,String year,
                             BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> mList = new ArrayList<>();
        // userCookieId comes from PreferencesManager rather than from a parameter, so the request
        // targets whichever user ID is currently stored.
        mList.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // Empty strings are still added as pairs, so each field is present in every request.
        mList.add(new BasicNameValuePair("pic_url",face));
        mList.add(new BasicNameValuePair("nickName",nickName));
        mList.add(new BasicNameValuePair("sex",sex));
        mList.add(new BasicNameValuePair("remark",remark));
        mList.add(new BasicNameValuePair("height",height));
        mList.add(new BasicNameValuePair("weight",weight));
        mList.add(new BasicNameValuePair("area",area));
        mList.add(new BasicNameValuePair("year",year));
        BaseHandler<UserEntity> baseHandler = new BaseHandler<>(mContext, WsMethod.updateMyInfo,mList,UserEntity.class);
        // The listener is registered before Start, so the parsed UserEntity or the error text
        // reaches the caller's callback.
        baseHandler.setOnPushDataListener(onPushDataListener);
        baseHandler.Start();
    }
}
