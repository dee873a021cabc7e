/*
 * Builds form parameters for the two activity list requests and hands them to a BaseListHandler,
 * which it starts at once. Each request sends the user ID stored in PreferencesManager, the page
 * number and the keyword, and results reach the listener l as MovementEntity lists with a total
 * page count.
 */
package com.lanritia.sport.main.movement.search;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchModel implements SearchContract.Model {
    @Override
    public void getBWActivityList(Context context, String pageNo, String keyWord, BaseListHandler.OnPushDataListener l) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("pageNo", pageNo));
        // The general list always requests 10 rows per page and type -1, whatever the caller
        // wants.
        params.add(new BasicNameValuePair("pageSize", "10"));
        params.add(new BasicNameValuePair("type", "-1"));
        // keyWord may be null on the first load and is added as is.
        params.add(new BasicNameValuePair("keyWord", keyWord));
        // MovementEntity.class tells the handler which element type to build from the response.
        BaseListHandler Handler = new BaseListHandler<List<MovementEntity>>(context, WsMethod.getBWActivityList,params , MovementEntity.class);
        // The listener is attached before Start so the handler has it when it reports.
        Handler.setOnPushDataListener(l);
        Handler.Start();
    }

    @Override
    public void clubActivityList(Context context, String pageNo, String pageSize, String type, String clubId, String keyWord, BaseListHandler.OnPushDataListener l) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("pageNo", pageNo));
        // Here the caller chooses page size and type; the search screen sends "20" and "-1".
        params.add(new BasicNameValuePair("pageSize", pageSize));
        params.add(new BasicNameValuePair("clubId",clubId));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("keyWord", keyWord));
        BaseListHandler Handler = new BaseListHandler<List<MovementEntity>>(context, WsMethod.clubActivityList,params , MovementEntity.class);
        Handler.setOnPushDataListener(l);
        Handler.Start();
    }
}
