/*
 * Activity base that builds a presenter and a model for its type arguments through TUtil.getT. It
 * hands both to the presenter when the activity is a BaseView, and reports page start/end and
 * resume/pause to the Umeng MobclickAgent analytics.
 */
package com.lanritia.sport.mvp;

import android.os.Bundle;

import com.lanritia.sport.mvp.utils.TUtil;
import com.lanritia.sport.utils.Utils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseMVPActivity<T extends BasePresenter,E extends BaseModel> extends BaseActivity{

	public T mPresenter;
	public E mModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both are created before super.onCreate, so they already exist when BaseActivity calls
		// initViews and initListeners.
		this.mPresenter = TUtil.getT(this, 0);
		this.mModel = TUtil.getT(this, 1);
		// The presenter is linked to this view and the model only when the subclass implements
		// BaseView.
		if (this instanceof BaseView)
			this.mPresenter.setVM(this, this.mModel);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy has already popped the activity from ActivityStack before the presenter
		// is told to destroy.
		if (mPresenter != null)
			this.mPresenter.onDestroy();

	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name comes from Utils.getRunningActivityName and is paired with onPageEnd in
		// onPause.
		MobclickAgent.onPageStart(Utils.getRunningActivityName(this));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(Utils.getRunningActivityName(this));
		MobclickAgent.onPause(this);
	}
}
