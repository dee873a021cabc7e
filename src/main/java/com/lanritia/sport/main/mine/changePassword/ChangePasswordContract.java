/*
 * Groups the view, model and presenter types for the password change. The presenter calls the
 * model with its own listener, and on success it calls the view's updatePassword.
 */
package com.lanritia.sport.main.mine.changePassword;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface ChangePasswordContract {
	interface View extends BaseView{
		/**
		 * Success callback; the view's only duty is to react to a completed change.
		 */
		void updatePassword();
	}

	interface Model extends BaseModel{
		void updatePassword(Context context, String oldPassword, String newPassword,String rePassword , BaseHandler.OnPushDataListener listener);
	}

	abstract  class Presenter extends BasePresenter<Model,View>{
		@Override
		public void onStart() {

		}
		public abstract void updatePassword(Context context, String oldPassword, String newPassword,String rePassword);
	}
}
