/*
 * Builds the form fields for creating or editing a club activity and sends them to the server
 * through BaseHandler. Both methods first add the signed-in user's id, read from
 * PreferencesManager at call time. They then add the activity fields as string name/value pairs,
 * pick the create or update web-service method and start the request. Nothing is returned; results
 * reach the caller only through the OnPushDataListener passed in, which is attached to the handler
 * before Start() is called. The two methods take almost the same arguments but in a different
 * order, so callers must match each signature exactly.
 */
package com.lanritia.sport.main.movement.creatTwo;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreatTwoModel implements CreatTwoContract.Model {

    /**
     * Every argument is already a String, so numbers, flags and coordinates must be formatted by
     * the caller; x and y are sent unchanged under keys "x" and "y". clubId comes before
     * activityContent here but near the end in updateActivity, and the compiler cannot catch a
     * swap between two String parameters.
     */
    @Override
    public void createActivity(Context context, String activityName, String activityStarttime,
                               String activityEndtime, String limitPeopleCount, String isRuningSignup,
                               String clubId, String activityContent, String activityCity,
                               String activityAddr, String activitySignCount, String activityExitCount,
                               String activityFace, String pic_url, String x, String y, String Repeat,
                               String PeriodNub, BaseHandler.OnPushDataListener onPushDataListener) {

        List<NameValuePair> nameValuePairs = new ArrayList<>();

        // The user id is looked up on each call rather than cached, so a change of login is picked
        // up by the next request.
        nameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        nameValuePairs.add(new BasicNameValuePair("activityName", activityName));
        nameValuePairs.add(new BasicNameValuePair("activityStarttime", activityStarttime));
        nameValuePairs.add(new BasicNameValuePair("activityEndtime", activityEndtime));
        nameValuePairs.add(new BasicNameValuePair("limitPeopleCount", limitPeopleCount));
        nameValuePairs.add(new BasicNameValuePair("isRuningSignup", isRuningSignup));
        nameValuePairs.add(new BasicNameValuePair("clubId", clubId));
        nameValuePairs.add(new BasicNameValuePair("activityContent", activityContent));
        nameValuePairs.add(new BasicNameValuePair("activityCity", activityCity));
        nameValuePairs.add(new BasicNameValuePair("activityAddr", activityAddr));
        nameValuePairs.add(new BasicNameValuePair("activitySignCount", activitySignCount));
        nameValuePairs.add(new BasicNameValuePair("activityExitCount", ""));
        nameValuePairs.add(new BasicNameValuePair("activityFace", activityFace));
        nameValuePairs.add(new BasicNameValuePair("pic_url", pic_url));
        nameValuePairs.add(new BasicNameValuePair("x", x));
        nameValuePairs.add(new BasicNameValuePair("y", y));
        // Parameter names and wire keys differ here: Repeat goes out as "repeat" and PeriodNub as
        // "periodWeek", so renaming either argument does not change the request.
        nameValuePairs.add(new BasicNameValuePair("repeat", Repeat));
        nameValuePairs.add(new BasicNameValuePair("periodWeek", PeriodNub));

        // No entity class is given, and the listener the presenter supplies is typed for String,
        // so the reply reaches it as text.
        BaseHandler creatActivityPar = new BaseHandler<String>(context, WsMethod.createActivity, nameValuePairs);

        creatActivityPar.setOnPushDataListener(onPushDataListener);
        creatActivityPar.Start();
    }

    /**
     * Same request shape as createActivity plus activityId, which identifies the activity being
     * edited, and sent to WsMethod.updateActivity instead.
     */
    @Override
    public void updateActivity(Context context, String activityId, String activityName,
                               String activityStarttime, String activityEndtime, String isRuningSignup,
                               String activityContent, String limitPeopleCount, String activityCity,
                               String activityAddr, String activitySignCount, String activityExitCount,
                               String activityFace, String pic_url, String clubId, String x, String y,
                               String Repeat, String PeriodNub, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // activityId is the only field that createActivity does not send; every other field is
        // sent again from the arguments, whether it changed or not.
        nameValuePairs.add(new BasicNameValuePair("activityId",activityId));
        nameValuePairs.add(new BasicNameValuePair("activityName", activityName));
        nameValuePairs.add(new BasicNameValuePair("activityStarttime", activityStarttime));
        nameValuePairs.add(new BasicNameValuePair("activityEndtime", activityEndtime));
        nameValuePairs.add(new BasicNameValuePair("limitPeopleCount", limitPeopleCount));
        nameValuePairs.add(new BasicNameValuePair("isRuningSignup", isRuningSignup));
        nameValuePairs.add(new BasicNameValuePair("clubId", clubId));
        nameValuePairs.add(new BasicNameValuePair("activityContent", activityContent));
        nameValuePairs.add(new BasicNameValuePair("activityCity", activityCity));
        nameValuePairs.add(new BasicNameValuePair("activityAddr", activityAddr));
        nameValuePairs.add(new BasicNameValuePair("activitySignCount", activitySignCount));
        nameValuePairs.add(new BasicNameValuePair("activityExitCount", ""));
        nameValuePairs.add(new BasicNameValuePair("activityFace", activityFace));
        nameValuePairs.add(new BasicNameValuePair("pic_url", pic_url));
        nameValuePairs.add(new BasicNameValuePair("x", x));
        nameValuePairs.add(new BasicNameValuePair("y", y));
        nameValuePairs.add(new BasicNameValuePair("repeat", Repeat));
        nameValuePairs.add(new BasicNameValuePair("periodWeek", PeriodNub));

        BaseHandler creatActivityPar = new BaseHandler<String>(context, WsMethod.updateActivity, nameValuePairs);

        creatActivityPar.setOnPushDataListener(onPushDataListener);
        creatActivityPar.Start();
    }
}
