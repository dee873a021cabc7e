/*
 * Sends article requests for the detail screen. Each method builds a fresh parameter list and
 * passes it to a new BaseHandler along with the matching WsMethod endpoint. The handler runs the
 * request and reports to the caller's listener. Every request starts with the stored user id under
 * userCookieId, followed by articleId. A new handler is made per call, so this class keeps no
 * state between requests and several calls may run at once.
 */
package com.lanritia.sport.main.find.sportsCircle.details;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SCDetailsModle implements SCDetailsContract.Model {



    @Override
    public void getArticleById(Context context, String articleId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> parameter = new ArrayList<>();
        // The id is read from PreferencesManager on each call, so it follows whatever user is
        // stored at that moment.
        parameter.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        parameter.add(new BasicNameValuePair("articleId", articleId));
        BaseHandler handler = new BaseHandler(context, WsMethod.getArticleById , parameter);
        // The listener must be attached before Start, or a result arriving during the request
        // would have nowhere to go.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void createPushPraise(Context context, String articleId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> parameter = new ArrayList<>();
        parameter.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        parameter.add(new BasicNameValuePair("articleId", articleId));
        BaseHandler handler = new BaseHandler(context, WsMethod.createPushPraise , parameter);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void createAnswer(Context context, String articleId, String replyMenberId, String replyAnswerId, String content, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> parameter = new ArrayList<>();
        parameter.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        parameter.add(new BasicNameValuePair("articleId", articleId));
        // The replyMenberId argument goes out under the key "replyMemberId". Both reply ids and
        // the content are passed as given, with no empty or null check here.
        parameter.add(new BasicNameValuePair("replyMemberId", replyMenberId));
        parameter.add(new BasicNameValuePair("replyAnswerId", replyAnswerId));
        parameter.add(new BasicNameValuePair("content", content));
        BaseHandler handler = new BaseHandler(context, WsMethod.createAnswer , parameter);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void deleteArticle(Context context, String articleId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> parameter = new ArrayList<>();
        parameter.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        parameter.add(new BasicNameValuePair("articleId", articleId));
        // Apart from the endpoint, this builds the same two-parameter request as getArticleById.
        BaseHandler handler = new BaseHandler(context, WsMethod.deleteArticle, parameter);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void canclePushPraise(Context context, String articleId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> parameter = new ArrayList<>();
        parameter.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        parameter.add(new BasicNameValuePair("articleId", articleId));
        BaseHandler handler = new BaseHandler(context, WsMethod.canclePushPraise , parameter);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }


}
