package com.lanritia.sport.main.user.forget;

import android.content.Context;

import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface ForgetContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        /**
         * 发送验证码
         *
         * @param context
         * @param phone
         * @param purpose
         */
        public abstract void sendValidMSG(Context context, String phone, int purpose);

        /**
         * 找回密码
         *
         * @param context
         * @param phone
         * @param code
         * @param password
         * @param repassword
         */
        public abstract void forget(Context context, String phone, String code, String password, String repassword);

        /**
         * 登录操作
         *
         * @param context
         * @param mobile
         * @param password
         */
        public abstract void onLogin(Context context, String mobile, String password);
    }

    interface View extends BaseView {

        /**
         * 发送验证码
         */
        void sendValidMSGSuccess();

        /**
         * 发送验证码失败
         */
        void sendValidMSGFailure();

        void onLogin(UserEntity data);
    }

    interface Model extends BaseModel {

        /**
         * 发送验证码
         *
         * @param context
         * @param phone
         * @param purpose
         * @param listener
         */
        public void sendValidMSG(Context context, String phone, int purpose, BaseHandler.OnPushDataListener listener);

        /**
         * 找回密码操作
         *
         * @param context
         * @param phone
         * @param code
         * @param password
         * @param repassword
         * @param listener
         */
        public void forget(Context context, String phone, String code, String password, String repassword, BaseHandler.OnPushDataListener listener);

        /**
         * 登录操作
         *
         * @param context
         * @param mobile
         * @param password
         * @param onPushDataListener
         */
        void Login(Context context, String mobile, String password, BaseHandler.OnPushDataListener onPushDataListener);

    }
}
