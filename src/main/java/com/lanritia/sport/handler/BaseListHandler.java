/*
 * Fetches one page of a list from a web-service method and delivers it as typed objects. Start
 * posts the parameters in their given order. The inherited handleMessage then calls this onStart,
 * which reads data.datalist into a list of tClass via Gson, copies the page counters and any
 * fields requested through dataMap, and passes the list and page total to its own listener. Error
 * replies and JSON failures go to onPushError, and errCode "2" also returns the user to the login
 * screen.
 */
package com.lanritia.sport.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.lanritia.sport.MainActivity;
import com.lanritia.sport.app.App;
import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.main.movement.MovementActivity;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.lanritia.sport.mvp.utils.ActivityStack;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dalvavik.common.net.HttpPostThread;
import com.dalvavik.common.tool.StringUtil;
import com.dalvavik.common.tool.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseListHandler<T> extends BaseHandler {
    public List<T> list;

    /**
     * Separate from the parent's field of the same name; every callback in this class goes through
     * this one, set by the setter below.
     */
    private OnPushDataListener onPushDataListener;

    public int RecordTotal = 1;
    public int PageTotal = 1;
    public int PageCurrent = 1;
    /**
     * The caller supplies the keys; after a successful reply each value is overwritten with the
     * data field of that name.
     */
    public Map<String, String> dataMap = null;

    public Class<T> tClass;

    public BaseListHandler(Context context, WsMethod ws, List params, Class tClass) {
        super(context, ws, params, tClass);
        this.Context = context;
        this.Params = params;
        this.tClass = tClass;
    }

    public BaseListHandler(Context context, WsMethod ws, List<NameValuePair> params, Class<T> tClass,
                           Map<String, String> dataMap) {
        super(context, ws, params, tClass);
        this.Context = context;
        this.Params = params;
        this.tClass = tClass;
        this.dataMap = dataMap;
    }

    @Override
    public void Start() {
        HttpPostThread thread = new HttpPostThread(this);
        // Unlike the parent, the parameters are not re-sorted and no hint text is passed.
        thread.doStart(this.Context, App.getUrl(Method, Params), this.Params, "", 0);
    }

    @Override
    public void onStart(Message msg) {
        System.out.println("数据：" + msg);
        try {
            JSONObject jsonObj = new JSONObject(msg.obj.toString());
            if (jsonObj.getString("errCode").equals("0")) {
                JSONArray arr = new JSONObject(jsonObj.getString("data")).getJSONArray("datalist");
                list = new ArrayList<T>(arr.length());
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jo = arr.getJSONObject(i);
                    // An element Gson cannot parse is reported as an error and skipped while the
                    // loop goes on, so onPushError can come before a normal onPushDataEvent.
                    try {
                        list.add(new Gson().fromJson(jo.toString(), tClass));
                    } catch (JsonSyntaxException e) {
                        this.onPushDataListener.onPushError("json解析错误");
                    }
                }

                // For this method only, the reply's canCreateActivity flag is stored in a static
                // field, falling back to "0" when it is absent.
                if (this.Method == WsMethod.getBWActivityList) {
                    try {
                        MovementActivity.CanCreateActivity = new JSONObject(jsonObj.getString("data")).getString("canCreateActivity");
                    } catch (Exception e) {
                        MovementActivity.CanCreateActivity = "0";
                    }
                }

                // tp, tr and cp hold the page total, record total and current page as strings. If
                // any is missing or not a number, the totals fall back to 1 page and 0 records,
                // while PageCurrent keeps its earlier value.
                try {
                    JSONObject page = new JSONObject(new JSONObject(jsonObj.getString("data")).getString("page"));
                    this.PageTotal = Integer.parseInt(page.getString("tp"));// 总页数
                    this.RecordTotal = Integer.parseInt(page.getString("tr"));// 总记录
                    this.PageCurrent = Integer.parseInt(page.getString("cp"));// 当前页
                } catch (Exception e) {
                    this.PageTotal = 1;
                    this.RecordTotal = 0;
                }

                // The first failing key ends the loop silently, leaving that entry and later ones
                // with their old values.
                try {
                    if (dataMap != null) {
                        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                            String value = StringUtil.getString(new JSONObject(jsonObj.getString("data")).getString(entry.getKey()));
                            dataMap.put(entry.getKey(), value);
                        }
                    }
                } catch (Exception e) {
                }

                this.onPushDataListener.onPushDataEvent(list, PageTotal);

            } else {
                // The toast and login redirect happen only for errCode "2" and at most once per
                // reply; every non-zero code still reaches onPushError.
                if (jsonObj.getString("errCode").equals("2") && App.isFirstToast) {
                    UIHelper.shoToastMessage(this.Context, jsonObj.getString("errMsg"));
                    App.isFirstToast = false;
                    // ###判断是否超时##
                    MainActivity.instance.finish();
                    this.Context.startActivity(new Intent(this.Context, LoginActivity.class));
                    ActivityStack.popAllActivity();
                }
                this.onPushDataListener.onPushError(jsonObj.getString("errMsg"));
            }
        } catch (JSONException e) {
            UIHelper.shoToastMessage(this.Context, e.getMessage());
            this.onPushDataListener.onPushError(e.getMessage());
        }

    }

    public void setOnPushDataListener(OnPushDataListener onPushDataListener) {
        this.onPushDataListener = onPushDataListener;
    }

    public interface OnPushDataListener<T> {
        void onPushDataEvent(T t, int pageTotal);

        void onPushError(String str);
    }
}
