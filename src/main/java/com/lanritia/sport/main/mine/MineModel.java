/*
 * Fetches the member's WellingEntity by sending the stored user ID as the only userCookieId
 * parameter to the getMemberWelling web method, with the parsed result or an error string passed
 * to the listener the caller supplies.
 */
package com.lanritia.sport.main.mine;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.WellingEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MineModel implements MineContract.Model {

    @Override
    public void getWelling(Context mContext, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> NameValuePairs = new ArrayList<>();
        // The user ID is read at call time, so the request always uses whoever is stored in
        // preferences now.
        NameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));

        BaseHandler baseHandler = new BaseHandler<>(mContext, WsMethod.getMemberWelling, NameValuePairs, WellingEntity.class);
        // The listener is attached before Start so any result the handler delivers has a receiver.
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
