/*
 * Sends a new post as form parameters through BaseHandler's createArticle call, tagged with the
 * stored user id, and leaves the response to the given listener.
 */
package com.lanritia.sport.main.find.sportsCircle.publish;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PublishModel implements PublishContract.Model {
    /**
     * 创建文章
     */
    @Override
    public void createArticle(Context context, String articleContent, String articleAddr, String pic_url, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id comes from stored preferences; whether one is set is not checked here.
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("articleContent", articleContent));
        params.add(new BasicNameValuePair("articleAddr", articleAddr));
        // Empty when no image was chosen, as articleAddr is when no place is set.
        params.add(new BasicNameValuePair("pic_url", pic_url));
        BaseHandler handler = new BaseHandler(context,
                WsMethod.createArticle, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
