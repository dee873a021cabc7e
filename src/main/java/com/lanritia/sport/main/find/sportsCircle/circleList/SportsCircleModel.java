/*
 * Sends the sports circle requests. Each method puts the saved user id first as userCookieId, adds
 * its own fields, and gives the list to a handler bound to a WsMethod endpoint. It then attaches
 * the caller's listener and calls Start. Results and errors reach the listener rather than a
 * return value, so callers must react inside the listener.
 */
package com.lanritia.sport.main.find.sportsCircle.circleList;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.AnswerEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SportsCircleModel implements SportsCircleContract.Model {

    @Override
    public void articleList(Context mContext, String pageNumber, String pageSize, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // pageNo and pageSize are passed on as given; the activity supplies strings such as "1"
        // and "10".
        params.add(new BasicNameValuePair("pageNo", pageNumber));
        params.add(new BasicNameValuePair("pageSize", pageSize));

        // BaseListHandler is given SportCircleEntity.class so that it can turn the response into
        // the list and page total delivered to the listener.
        BaseListHandler handler = new BaseListHandler<>(mContext, WsMethod.articleList, params, SportCircleEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();

    }

    @Override
    public void createPushPraise(Context mContext, String articleId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));

        params.add(new BasicNameValuePair("articleId", articleId));
        // Unlike createAnswer, no entity class is passed here, and the presenter ignores the
        // payload of a successful praise.
        BaseHandler handler = new BaseHandler(mContext, WsMethod.createPushPraise, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void createAnswer(Context mContext, String articleId, String replyMemberId, String replyAnswerId, String content, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));

        params.add(new BasicNameValuePair("articleId", articleId));
        // The reply target ids are sent as given, next to the article id and the answer text.
        params.add(new BasicNameValuePair("replyMemberId", replyMemberId));
        params.add(new BasicNameValuePair("replyAnswerId", replyAnswerId));
        params.add(new BasicNameValuePair("content", content));
        // AnswerEntity.class lets the handler parse the created answer, which is passed to the
        // listener and then to the view with its row position.
        BaseHandler handler = new BaseHandler(mContext, WsMethod.createAnswer, params, AnswerEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void deleteArticle(Context mContext, String articleId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("articleId", articleId));

        BaseHandler handler = new BaseHandler(mContext, WsMethod.deleteArticle, params);
        handler.setOnPushDataListener(listener);
        handler.Start();

    }

    @Override
    public void canclePushPraise(Context mContext, String articleId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));

        params.add(new BasicNameValuePair("articleId", articleId));
        BaseHandler handler = new BaseHandler(mContext, WsMethod.canclePushPraise, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
