/*
 * Builds the run-record request for a year, month and page and passes it to a BaseListHandler. The
 * handler reports the parsed records or an error to the listener that the presenter supplies.
 */
package com.lanritia.sport.main.exercise.runRecord;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.RunRecordEntity;
import com.lanritia.sport.handler.BaseListHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the stored user ID with the year, months and page. BaseListHandler parses the reply into
 * RunRecordEntity items.
 */
public class RunRecordModel implements RunRecordContract.Model {
    @Override
    public void runningList(Context context, String year, String months, String pageNo, BaseListHandler.OnPushDataListener listener)
    {
        List<NameValuePair> params = new ArrayList<>();
        // The user ID is read from PreferencesManager on each call, so it is always the one stored
        // at the moment of the request.
        params.add(new BasicNameValuePair("userCookieId", PreferencesManager.getInstance().getUserID()));
        params.add(new BasicNameValuePair("year", year));
        params.add(new BasicNameValuePair("months", months));
        params.add(new BasicNameValuePair("pageNo", pageNo));
        BaseListHandler handler = new BaseListHandler<>(
                context, WsMethod.runningList, params,RunRecordEntity.class);
        // The listener is attached before Start so it is already in place when the handler
        // reports.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
