/*
 * Builds the request parameters for the two energy calls and starts a handler for each. Both
 * identify the member by the user id from PreferencesManager. The list call also sends the page
 * number, page size and record type, and is parsed by BaseListHandler as a list of EnergyEntity.
 * The summary call is parsed by BaseHandler as a single EnergyEntity. Results go only to the
 * listener passed in.
 */
package com.lanritia.sport.main.energy.myEnergy;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.EnergyEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyEnergyModel implements MyEnergyContract.Model{

    @Override
    public void getMemberWellingDetail(Context context, String pageno, String pageSize, String wellingType, BaseListHandler.OnPushDataListener<List<EnergyEntity>> listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // The user id is read from preferences on every call, so each request uses the current
        // stored id.
        pairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        pairs.add(new BasicNameValuePair("pageNo",pageno));
        pairs.add(new BasicNameValuePair("pageSize",pageSize));
        pairs.add(new BasicNameValuePair("wellingType", wellingType));
        BaseListHandler<EnergyEntity> handler = new BaseListHandler<>(context,WsMethod.getMemberWellingDetail,pairs,EnergyEntity.class);
        // The listener is set before Start so the handler has somewhere to deliver its result.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getMemberWelling(Context context, BaseHandler.OnPushDataListener<EnergyEntity> listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        BaseHandler<EnergyEntity> handler = new BaseHandler<>(context,WsMethod.getMemberWelling,pairs,EnergyEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
