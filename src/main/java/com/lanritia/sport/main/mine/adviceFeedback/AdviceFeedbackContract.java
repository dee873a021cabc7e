/*
 * Groups the view, model and presenter types for the feedback screen. The model takes the content
 * and phone along with a result listener; the presenter's feedback takes the same fields and
 * supplies that listener itself.
 */
package com.lanritia.sport.main.mine.adviceFeedback;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface AdviceFeedbackContract {
	interface View extends BaseView{

	}

	interface Model extends BaseModel{
		void feedback(Context context, String content, String phone, BaseHandler.OnPushDataListener listener);
	}

	abstract class Presenter extends BasePresenter<Model,View>{
		@Override
		public void onStart() {

		}
		/**
		 * Package-private, so only code in this package, such as the activity, can call it.
		 */
		abstract void feedback(Context context, String content, String phone);
	}
}
