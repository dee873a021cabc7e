/*
 * Declares the registration presenter, view and model roles. The presenter requests a code,
 * registers, and can log in. The view is told when a code was sent and when login succeeded. Each
 * model call takes an OnPushDataListener that reports the request's result.
 */
package com.lanritia.sport.main.user.regist;

import android.content.Context;

import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

/**
 * regist的contract
 */
public interface RegistContract {

	public static abstract class Presenter extends
			BasePresenter<Model, View> {
		/**
		 * Does nothing, so every request starts from calls made by the view.
		 */
		@Override
		public void onStart() {
		}

		/**
		 * regist contract presenter的sendValidMSG方法，用于验证码获取
		 */
		public abstract void sendValidMSG(Context context, String mobile,
				int purpose);

		/**
		 * regist contract presenter的register方法，用于用户注册
		 */
		public abstract void register(Context context, String mobile,
				String valid, String password, String repeat);

		/**
		 * regist contract presenter的onLogin方法，用于用户登录
		 */
		public abstract void onLogin(Context context, String mobile,
				String password);

	}

	/**
	 * Both callbacks run only on success, and errors have no method here.
	 */
	public interface View extends BaseView {
		/**
		 * regist contract view的sendValidMSGSuccess方法，用于验证码发送成功逻辑，交给View去实现
		 */
		void sendValidMSGSuccess();

		/**
		 * regist contract view的onLogin方法，用于登陆成功逻辑，交给View去实现
		 */
		void onLogin(UserEntity userEntity);

	}

	/**
	 * Each method adds a listener to the presenter's arguments and reports through it instead of
	 * returning a value.
	 */
	public interface Model extends BaseModel {
		/**
		 * Regist contract model的sendValidMSG方法
		 */
		void sendValidMSG(Context context, String mobile, int purpose,
				BaseHandler.OnPushDataListener onPushDataListener);

		/**
		 * Regist contract model的register方法
		 */
		void register(Context context, String mobile, String valid,
				String password, String repeat,
				BaseHandler.OnPushDataListener onPushDataListener);

		/**
		 * Regist contract model的Login方法
		 */
		void Login(Context context, String mobile, String password,
				BaseHandler.OnPushDataListener onPushDataListener);

	}

}
