/*
 * Declares the View, Model and Presenter types for the energy ranking screen; none adds methods,
 * and the presenter's onStart does nothing.
 */
package com.lanritia.sport.main.energy.rank;

import com.lanritia.sport.mvp.BaseModel;
import com.lanritia.sport.mvp.BasePresenter;
import com.lanritia.sport.mvp.BaseView;

public interface EnergyRankContract {

	// View代表界面需要做的事情
	interface View extends BaseView {

	}

	// Model处理功能逻辑
	interface Model extends BaseModel {

	}

	// Presenter是View和Model的桥梁,可以从Model中获取数据传给View。
	@SuppressWarnings("rawtypes")
	abstract class Presenter extends BasePresenter<Model, View> {
		@Override
		public void onStart() {

		}

	}
}
