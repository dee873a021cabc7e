/*
 * Lets the user pick a sex with two radio buttons, with male checked by default, and then opens
 * the birthday screen. Confirming sends the code "1" for male or "2" otherwise as the "sex" extra.
 * Skipping opens the same screen with no extra. A static handle to the latest instance is kept
 * from setContentView until that instance is destroyed.
 */
package com.lanritia.sport.main.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.mvp.BaseActivity;

/**
 * 选择性别
 */
public class SelectSexActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIvTitleBack;
	private TextView mTvTitle;
	private TextView mTvEditDelete;// 标题右侧按钮
	private RadioButton mRbManSex;
	private RadioButton mRbWomanSex;
	private Button mBtnSex;
	private String sex;
	private Intent mIntent;

	/**
	 * Static handle to the most recently created screen. It is assigned in setContentView and
	 * cleared when that screen is destroyed.
	 */
	public static SelectSexActivity instance;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_user_selectsex);
		instance = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handle only while it still points at this screen, so an older screen being
		// destroyed cannot wipe a newer screen's handle.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void initViews() {

		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		mIvTitleBack.setVisibility(View.GONE);
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.sex_title);

		mRbManSex = (RadioButton) getView(R.id.mRbManSex);
		mRbWomanSex = (RadioButton) getView(R.id.mRbWomanSex);
		mBtnSex = (Button) getView(R.id.mBtnSex);

		View mFlyTitle = (View) getView(R.id.mFlyTitle);
		mFlyTitle.setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

		// 初始化性别为男性
		mRbManSex.setChecked(true);
		mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
		mTvEditDelete.setText("跳过");
		mTvEditDelete.setVisibility(View.VISIBLE);
		mTvEditDelete.setTextColor(mContext.getResources().getColor(R.color.login_skip));
	}

	@Override
	public void initListeners() {

		// 点击事件
		mBtnSex.setOnClickListener(this);
		mTvEditDelete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBtnSex:
			// 标识性别
			if (mRbManSex.isChecked()) {
				sex = "1"; // 1:男性
			} else {
				sex = "2"; // 2:女性
			}
			mIntent = new Intent(mContext, SelectBirthdayActivity.class);
			mIntent.putExtra("sex", sex);
			startActivity(mIntent);
			break;
		case R.id.mTvEditDelete:
			// No extra is set here, so the birthday screen reads a null sex.
			mIntent = new Intent(mContext, SelectBirthdayActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

}
