/*
 * Shows the energy ranking screen, which so far holds only a title bar whose back arrow closes the
 * activity.
 */
package com.lanritia.sport.main.energy.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.mvp.BaseMVPActivity;

public class EnergyRankActivity extends BaseMVPActivity<EnergyRankPresenter, EnergyRankModel>
		implements View.OnClickListener,
		EnergyRankContract.View {

	private ImageView mIvTitleBack;
	private TextView mTvTitle;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvTitleBack:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	public void setContentView() {
		setContentView(R.layout.activity_energy_rank);
	}


	@Override
	public void initViews() {

		// 标题
		mIvTitleBack = getView(R.id.mIvTitleBack);
		mTvTitle = getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.energy_rank);

		// Pads the title bar down by the status bar height so it clears the status bar;
		// barTintManager comes from the base class.
		getView(R.id.mFlyTitle).setPadding(0,
				barTintManager.getConfig().getStatusBarHeight(), 0, 0);

	}


	@Override
	public void initListeners() {
		// Uses mIvTitleBack, so initViews must already have run.
		mIvTitleBack.setOnClickListener(this);
	}


}
