/*
 * Builds the request that ends a run. Each method sends the stored user id, mileage and period as
 * form pairs to the WsMethod.endRunning call. The call goes through a BaseHandler that parses the
 * reply as an EndRunningEntity and passes it to the given listener. Both methods build the same
 * request.
 */
package com.lanritia.sport.main.exercise.runDetails;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.EndRunningEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RunDetailsModel implements RunDetailsContract.Model {
    @Override
    public void endRunning(Context context, String mileage, String time,BaseHandler.OnPushDataListener Listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from PreferencesManager at call time, so it reflects whoever is
        // signed in at that moment.
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("mileage", mileage));//公里运动有效里程
        params.add(new BasicNameValuePair("period", time));//运动时间

        BaseHandler<EndRunningEntity> handler = new BaseHandler<>(context, WsMethod.endRunning, params, EndRunningEntity.class);
        // The listener is attached before Start, so it is already in place when the request runs.
        handler.setOnPushDataListener(Listener);
        handler.Start();
    }

    @Override
    public void StopRunning(Context context, String mileage, String time, BaseHandler.OnPushDataListener Listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("mileage", mileage));//公里运动有效里程
        params.add(new BasicNameValuePair("period", time));//运动时间

        // This also targets WsMethod.endRunning, so StopRunning reaches the same server call as
        // endRunning.
        BaseHandler<EndRunningEntity> handler = new BaseHandler<>(context, WsMethod.endRunning, params, EndRunningEntity.class);
        handler.setOnPushDataListener(Listener);
        handler.Start();
    }
}
