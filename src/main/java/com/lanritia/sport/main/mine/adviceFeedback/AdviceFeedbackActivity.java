/*
 * Shows the feedback screen, where the user types feedback and a phone number and submits them to
 * the presenter. The back arrow just closes the screen. initListeners uses the views found in
 * initViews, so initViews must run first.
 */
package com.lanritia.sport.main.mine.adviceFeedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.mvp.BaseMVPActivity;

public class AdviceFeedbackActivity extends BaseMVPActivity<AdviceFeedbackPresenter,AdviceFeedbackModle>
		implements View.OnClickListener, AdviceFeedbackContract.View {

	private EditText mEtAdvice;
	private EditText mEtPhoneAdvice;
	private Button mBtnSubmitAdvice;
	private ImageView mIvTitleBack;
	private TextView mTvTitle;
	private String content;
	private String phone;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvTitleBack:
			finish();
			break;
		case R.id.mBtnSubmitAdvice:
			// The fields are sent as typed, with no empty check, so blank input is sent as empty
			// strings. On success the presenter closes this activity.
			content = mEtAdvice.getText().toString();
			phone = mEtPhoneAdvice.getText().toString();
			mPresenter.feedback(mContext,content,phone);
			break;
		}
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_mine_advice);
	}
	@Override
	public void initViews() {
		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.advice_title);
		mEtAdvice = (EditText) getView(R.id.mEtAdvice);
		mEtPhoneAdvice = (EditText) getView(R.id.mEtPhoneAdvice);
		mBtnSubmitAdvice = (Button) getView(R.id.mBtnSubmitAdvice);
		View mFlyTitle = getView(R.id.mFlyTitle);
		// Top padding equal to the status bar height keeps the title bar from sitting under the
		// status bar.
		mFlyTitle.setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
	}
	@Override
	public void initListeners() {
		mIvTitleBack.setOnClickListener(this);
		mBtnSubmitAdvice.setOnClickListener(this);
	}
	
}
