/*
 * Declares how the exercise screen's parts talk: the presenter's runningInitInfo(Context) asks the
 * model, which reports through a BaseHandler listener, and the view receives the raw response
 * string.
 */
package com.lanritia.sport.main.exercise;

import android.content.Context;

import com.lanritia.sport.handler.BaseHandler;
import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface ExerciseContract {

	// View代表界面需要做的事情
	interface View extends BaseView {
		/**
		 * Receives the unparsed response text.
		 */
		void runningInitInfo(String util);
	}

	// Model处理功能逻辑
	interface Model extends BaseModel {
		void runningInitInfo(Context context,
				BaseHandler.OnPushDataListener onPushDataListener);
	}

	// Presenter是View和Model的桥梁,可以从Model中获取数据传给View。
	@SuppressWarnings("rawtypes")
	abstract class Presenter extends BasePresenter<Model, View> {
		@Override
		public void onStart() {

		}

		public abstract void runningInitInfo(Context context);
	}
}
