/*
 * Sends a share request as form parameters made of the stored user id, run id, text, image,
 * address and title, through an untyped BaseHandler. The reply goes to the given listener, which
 * is attached before Start().
 */
package com.lanritia.sport.main.exercise.shareExercise;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShareExerciseModel implements ShareExerciseContract.Model {
    @Override
    public void shareRunning(Context context, String runningId, String pic_url, String articleTitle, String articleContent, String articleAddr, final BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        param.add(new BasicNameValuePair("runningId", runningId));
        param.add(new BasicNameValuePair("articleContent", articleContent));
        param.add(new BasicNameValuePair("pic_url", pic_url));
        param.add(new BasicNameValuePair("articleAddr", articleAddr));
        param.add(new BasicNameValuePair("articleTitle", articleTitle));

        // No result class is given, so only success or an error text reaches the listener.
        BaseHandler<Object> baseHandler = new BaseHandler<>(context, WsMethod.shareRunning,
                param);
        baseHandler.setOnPushDataListener(listener);

        baseHandler.Start();
    }
}
