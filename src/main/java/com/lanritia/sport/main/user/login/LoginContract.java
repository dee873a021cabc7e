/*
 * Declares the login presenter, view and model roles. The presenter drives login and the
 * static-page fetch, the model issues requests that report through BaseHandler.OnPushDataListener,
 * and the view receives the static-page reply as a raw string.
 */
package com.lanritia.sport.main.user.login;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

/**
 * 用户登陆的Contract
 */
public interface LoginContract {

	/**
	 * Presenter定义
	 */
	public static abstract class Presenter extends
			BasePresenter<Model, View> {
		/**
		 * Does nothing, so all login work starts from calls made by the view.
		 */
		@Override
		public void onStart() {
		}

		/**
		 * login contract的login方法，用于用户登录
		 */
		public abstract void onLogin(Context context, String mobile,
				String password, String DeviceID);

		/**
		 * LoginPresenter calls this from its login-success path, so the pages are fetched only
		 * after a login succeeds.
		 */
		public abstract void staticPages(Context context);

	}

	/**
	 * View定义
	 */
	public interface View extends BaseView {
		/**
		 * Receives the raw JSON text of the static-page reply.
		 */
		void staticPages(String data);

	}

	/**
	 * Model定义
	 */
	public interface Model extends BaseModel {
		/**
		 * Login contract model的login方法
		 */
		void Login(Context context, String mobile, String password,
				String DeviceID,
				BaseHandler.OnPushDataListener mOnPushDataListener);

		void staticPages(Context context,
				BaseHandler.OnPushDataListener onPushDataListener);
	}

}
