/*
 * Sends a profile update to the updateMyInfo web method and reports the result through the given
 * listener.
 */
package com.lanritia.sport.main.mine.editPersonal;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditPersonalModel implements EditPersonalContract.Model {

    @Override
    public void updateMyInfo(Context context, String face, String nickName, String sex, String remark,
                             String height, String weight, String area, String year, final BaseHandler.OnPushDataListener listener) {
        // Every field is added even when empty, so each request carries all nine keys plus
        // userCookieId, the user id read from PreferencesManager at call time.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("face", face));
        params.add(new BasicNameValuePair("nickName", nickName));
        params.add(new BasicNameValuePair("sex", sex));
        params.add(new BasicNameValuePair("remark", remark));
        params.add(new BasicNameValuePair("height", height));
        params.add(new BasicNameValuePair("weight", weight));
        params.add(new BasicNameValuePair("area", area));
        params.add(new BasicNameValuePair("year", year));
        BaseHandler handler = new BaseHandler(context, WsMethod.updateMyInfo, params);
        // The listener is attached before Start so the callback is registered by the time the
        // request begins.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
