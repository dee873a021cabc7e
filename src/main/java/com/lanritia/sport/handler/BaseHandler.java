/*
 * Sends a POST request for a web-service method and turns the JSON reply into listener callbacks.
 * Start sorts the parameters by name, builds the URL and hands the work to HttpPostThread, with
 * this handler as the message target; a reply with what 0 then flows through handleMessage into
 * onStart. In onStart an errCode of "0" delivers data, either as a raw string or deserialised with
 * Gson into the constructor's class. Other codes toast errMsg and report errors, and "2" also
 * sends the user back to login.
 */
package com.lanritia.sport.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanritia.sport.MainActivity;
import com.lanritia.sport.app.App;
import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.lanritia.sport.mvp.utils.ActivityStack;
import com.google.gson.Gson;
import com.dalvavik.common.net.HttpPostThread;
import com.dalvavik.common.tool.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHandler<T> extends Handler {
    protected Context Context;
    protected List<NameValuePair> Params = null;
    /**
     * When true, an error reply may show its errMsg as a toast; the toast is still gated by
     * App.isFirstToast.
     */
    public boolean showNoneMessage = true;// 是否只显示一条对话窗口
    /**
     * When true, an error reply calls onPushError once more, after any errorBack call.
     */
    public boolean EmptyPush = false;

    public boolean errorBack = true;// true:失败返回回调，false:失败不返回回调
    protected OnPushDataListener onPushDataListener;

    protected WsMethod Method;
    public String hintInfo = "";

    public BaseHandler(Context a_Context, WsMethod method, List<NameValuePair> params) {
        this.Context = a_Context;
        this.Params = params;
        this.Method = method;
        hintInfo = "";
    }

    /**
     * Target type for Gson; when it is null, the raw data string is delivered instead.
     */
    private Class<T> tClass;

    public BaseHandler(Context a_Context, WsMethod method, List<NameValuePair> params,
                       Class<T> tClass) {
        this.Context = a_Context;
        this.Params = params;
        this.Method = method;
        this.tClass = tClass;
        hintInfo = "";
    }

    /**
     * Params is replaced by its name-sorted copy before the URL is built, so both the URL and the
     * posted body use the sorted order.
     */
    public void Start() {
        HttpPostThread thread = new HttpPostThread(this);
        Params = getParamsNew();
        System.out.println(App.getUrl(Method, Params));
        thread.doStart(this.Context, App.getUrl(Method, Params), this.Params, hintInfo, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 0 is handled; App.isFirstToast is re-armed here so that the first error toast
        // of this reply can show.
        if (msg.what == 0) {
            App.isFirstToast = true;
            this.onStart(msg);
        }
    }

    public void onStart(Message msg) {
        try {

            JSONObject jsonObj = new JSONObject(msg.obj.toString());

            System.out.println("请求数据：" + msg.obj.toString());

            if (jsonObj != null) {
                try {
                    // 判断是否返回错误
                    if (jsonObj.isNull("errCode")) {
                        List<JSONObject> list = new ArrayList<JSONObject>();
                        list.add(jsonObj);
                        if (onPushDataListener != null)
                            onPushDataListener.onPushError(jsonObj.toString());
                        return;
                    }
                    if (jsonObj.getString("errCode").equals("0")) {
                        if (onPushDataListener != null) {
                            // Without a target class, a missing or null data field is reported as
                            // an error carrying errMsg.
                            if (tClass == null) {
                                if (!jsonObj.isNull("data"))
                                    onPushDataListener.onPushDataEvent(jsonObj.getString("data"));
                                else
                                    onPushDataListener.onPushError(jsonObj.getString("errMsg"));
                            } else {
                                // A missing data field makes getString throw JSONException, which
                                // is caught below and toasted.
                                onPushDataListener.onPushDataEvent(new Gson().fromJson(jsonObj.getString("data"), tClass));
                            }

                        }
                    } else {
                        if (this.showNoneMessage) {

                            // The toast and the session-expiry check run only for the first error
                            // since handleMessage re-armed the flag.
                            if (App.isFirstToast) {
                                UIHelper.shoToastMessage(this.Context, jsonObj.getString("errMsg"));
                                App.isFirstToast = false;
                                // ###判断是否超时##
                                if (jsonObj.getString("errCode").equals("2")) {
                                    MainActivity.instance.finish();
                                    this.Context.startActivity(new Intent(this.Context,
                                            LoginActivity.class));
                                    ActivityStack.popAllActivity();
                                }
                            }
                            // errorBack controls the error callback the same way whether or not
                            // showNoneMessage is set.
                            if (this.errorBack) {
                                List<JSONObject> list = new ArrayList<JSONObject>();
                                list.add(jsonObj);
                                if (onPushDataListener != null)
                                    onPushDataListener.onPushError(jsonObj.getString("errMsg"));
                            }
                        } else {
                            if (this.errorBack) {
                                List<JSONObject> list = new ArrayList<JSONObject>();
                                list.add(jsonObj);
                                if (onPushDataListener != null)
                                    onPushDataListener.onPushError(jsonObj.getString("errMsg"));
                            }
                        }
                        // Independent of errorBack, so with both flags set onPushError fires twice
                        // with the same message.
                        if (this.EmptyPush) {
                            List<JSONObject> list = new ArrayList<JSONObject>();
                            list.add(jsonObj);
                            if (onPushDataListener != null)
                                onPushDataListener.onPushError(jsonObj.getString("errMsg"));
                        }
                    }
                } catch (JSONException e) {
                    UIHelper.shoToastMessage(this.Context, e.getMessage());
                }
            }

        } catch (JSONException e) {
            UIHelper.shoToastMessage(this.Context, e.getMessage());
        }
    }

    // 按参数名排序后返回参数列表
    protected List<NameValuePair> getParamsNew() {
        List<NameValuePair> ParamsNew = new ArrayList<NameValuePair>();
        if (Params != null) {
            String str = "";
            List<NameValuePair> List = Params;
            for (int i = 0; i < List.size(); i++) {
                NameValuePair valueName = List.get(i);
                str += valueName.getName() + ",";
            }
            String keys[] = str.split(",");
            Arrays.sort(keys);
            for (int i = 0; i < keys.length; i++) {
                if (i > 0 && keys[i].equals(keys[i - 1])) continue;
                for (int j = 0; j < List.size(); j++) {
                    NameValuePair valueName = List.get(j);
                    if (keys[i].toString().equals(valueName.getName())) {
                        ParamsNew.add(new BasicNameValuePair(valueName.getName(), valueName
                                .getValue()));
                    }
                }
            }

        }
        return ParamsNew;
    }

    // 按参数名排序后拼接成查询字符串
    protected String getUrl() {
        String url = "";
        if (Params != null) {
            String str = "";
            List<NameValuePair> List = Params;
            for (int i = 0; i < List.size(); i++) {
                NameValuePair valueName = List.get(i);
                str += valueName.getName() + ",";
            }
            String keys[] = str.split(",");
            Arrays.sort(keys);
            for (int i = 0; i < keys.length; i++) {
                for (int j = 0; j < List.size(); j++) {
                    NameValuePair valueName = List.get(j);
                    if (keys[i].toString().equals(valueName.getName())) {
                        if (url == "") {
                            url += "?" + valueName.getName() + "=" + valueName.getValue();
                        } else {
                            url += "&" + valueName.getName() + "=" + valueName.getValue();
                        }
                    }
                }
            }

        }
        return url;
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnPushDataListener(
            OnPushDataListener onPushDataListener) {
        this.onPushDataListener = onPushDataListener;
    }

    /**
     * onPushDataEvent receives a String or a tClass instance depending on tClass; onPushError
     * receives errMsg or the whole reply.
     */
    public interface OnPushDataListener<T> {
        void onPushDataEvent(T t);

        void onPushError(String str);

    }
}
