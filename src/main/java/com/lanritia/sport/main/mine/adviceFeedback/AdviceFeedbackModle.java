/*
 * Sends one feedback request for the stored user. It builds name/value pairs of the user id,
 * content and phone, then starts a BaseHandler for WsMethod.feedback. Results go to the caller's
 * listener.
 */
package com.lanritia.sport.main.mine.adviceFeedback;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdviceFeedbackModle implements AdviceFeedbackContract.Model{

    @Override
    public void feedback(Context context, String content, String phone, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The user id is read from the PreferencesManager singleton at send time, not passed in by
        // the caller.
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager
                .getInstance().getUserID()));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("phone", phone));
        BaseHandler<String> handler = new BaseHandler<String>(context, WsMethod.feedback,
                params);
        // The listener is attached before Start so that results produced by the started request
        // have a receiver.
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
