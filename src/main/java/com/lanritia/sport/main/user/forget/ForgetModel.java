/*
 * Builds the form parameters for the three requests in the reset flow: sending a code, resetting
 * the password, and logging in. Each method creates a BaseHandler for a WsMethod endpoint with a
 * name-value list, attaches the caller's listener and starts it. Results come back only through
 * that listener.
 */
package com.lanritia.sport.main.user.forget;

import android.content.Context;

import com.lanritia.sport.app.WsMethod;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.tool.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForgetModel implements ForgetContract.Model {

    /**
     * 发送验证码
     *
     * @param context
     * @param phone
     * @param purpose
     * @param listener
     */
    @Override
    public void sendValidMSG(Context context, String phone, int purpose, BaseHandler.OnPushDataListener listener) {
        // The address is sent under the key "mobile", and purpose is sent as its decimal string,
        // for example 1 becomes "1".
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("mobile", phone));
        data.add(new BasicNameValuePair("purpose", String.valueOf(purpose)));

        BaseHandler<String> handler = new BaseHandler<String>(context, WsMethod.sendValidMSG, data);
        // The listener is attached before Start, so the handler already has it when a result
        // arrives.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void forget(Context context, String phone, String valid, String password, String repeat, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("mobile", phone));
        data.add(new BasicNameValuePair("valid", valid));
        data.add(new BasicNameValuePair("password", password));
        data.add(new BasicNameValuePair("repeat", repeat));
        // Purpose is fixed at "1" here, the same value the activity sends when it asks for the
        // code. The request goes to WsMethod.register with the keys valid and repeat.
        data.add(new BasicNameValuePair("purpose", "1"));
        BaseHandler<String> handler = new BaseHandler<String>(context, WsMethod.register, data);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void Login(Context context, String phone, String password, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("mobile", phone));
        data.add(new BasicNameValuePair("password", password));
        // Passing UserEntity.class makes the handler deliver a UserEntity to the listener instead
        // of a String.
        BaseHandler<UserEntity> handler = new BaseHandler<UserEntity>(context, WsMethod.login, data, UserEntity.class);
        // The given password string is stored in preferences before the request starts, whatever
        // the result of the login. From ForgetPresenter this is the MD5 string, not the typed
        // text.
        PreferencesManager.getInstance(context.getApplicationContext()).setPassWord(password);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

}
