/*
 * Builds the request parameters for each discovery call and starts one handler per call. The
 * results come back through the listener supplied by the presenter. Every request carries the
 * stored user id as userCookieId. The list calls use BaseListHandler with an entity class, and the
 * praise calls use BaseHandler.
 */
package com.lanritia.sport.main.find;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FindModel implements FindContract.Model{
    @Override
    public void articleList(Context context, String pageNo, String pageSize, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from preferences on each call rather than cached in the model.
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("pageNo", pageNo));
        params.add(new BasicNameValuePair("pageSize", pageSize));
        // The class argument matches the element type that the presenter's listener expects for
        // articles.
        BaseListHandler ph = new BaseListHandler<>(context, WsMethod.articleList, params, SportCircleEntity.class);
        ph.setOnPushDataListener(onPushDataListener);
        ph.Start();
    }

    @Override
    public void createPushPraise(Context context, String artilceId, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("articleId", artilceId));
        // A praise request needs only the user id and the article id.
        BaseHandler ph = new BaseHandler<>(context, WsMethod.createPushPraise, params);
        ph.setOnPushDataListener(onPushDataListener);
        ph.Start();
    }

    @Override
    public void canclePushPraise(Context context, String artilceId, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("articleId", artilceId));
        // Same parameters as createPushPraise, sent to the cancel endpoint instead.
        BaseHandler ph = new BaseHandler<>(context, WsMethod.canclePushPraise, params);
        ph.setOnPushDataListener(onPushDataListener);
        ph.Start();
    }

    @Override
    public void clubList(Context context, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        // Only page 1 with 20 entries is requested; club results are never paged.
        params.add(new BasicNameValuePair("pageNo", "1"));
        params.add(new BasicNameValuePair("pageSize", "20"));
        BaseListHandler ph = new BaseListHandler<>(context, WsMethod.clubList, params, ClubEntity.class);
        ph.setOnPushDataListener(onPushDataListener);
        ph.Start();
    }
}
