/*
 * Shows the change-password screen. It reads the old, new and repeated password fields and checks
 * them in order. Only valid input is sent to the presenter, with the old password passed through
 * UtilHelper.getMD5Str. After a successful change the presenter calls updatePassword, which closes
 * the screen.
 */
package com.lanritia.sport.main.mine.changePassword;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

public class ChangePasswordActivity extends BaseMVPActivity<ChangePasswordPresenter,ChangePasswordModel>
		implements View.OnClickListener, ChangePasswordContract.View {

	private EditText mEtOldPassChange;
	private EditText mEtNewPassChange;
	private EditText mEtRePassChange;
	private Button mBtnSaveChange;
	private ImageView mIvTitleBack;
	private TextView mTvTitle;
	private String oldPassword;
	private String newPassword;
	private String rePassword;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvTitleBack:
			finish();
			break;
		case R.id.mBtnSaveChange:
			oldPassword = mEtOldPassChange.getText().toString();
			newPassword = mEtNewPassChange.getText().toString();
			rePassword = mEtRePassChange.getText().toString();
			// Checks run in order: old, new, repeat, then match. The first failure shows a single
			// toast and returns, so no request is sent. E.g. new "abc" with repeat "abd" passes
			// the empty checks and stops at the mismatch toast.
			if(TextUtils.isEmpty(oldPassword)){
				UIHelper.shoToastMessage(mContext, "请输入旧密码");
				return;
			}
			if(TextUtils.isEmpty(newPassword)){
				UIHelper.shoToastMessage(mContext, "请输入新密码");
				return;
			}
			if(TextUtils.isEmpty(rePassword)){
				UIHelper.shoToastMessage(mContext, "请再次输入新密码");
				return;
			}
			if(!rePassword.equals(newPassword)){
				UIHelper.shoToastMessage(mContext, "两次输入的密码不一致");
				return;
			}
			// Only the old password goes through getMD5Str; the new password and its repeat are
			// passed exactly as typed.
			mPresenter.updatePassword(mContext,UtilHelper.getMD5Str(oldPassword), newPassword,rePassword);
			break;
		}
	}


	@Override
	public void setContentView() {
		setContentView(R.layout.activity_mine_change);
	}

	@Override
	public void initViews() {
		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.change_title);
		mEtOldPassChange = (EditText) getView(R.id.mEtOldPassChange);
		mEtNewPassChange = (EditText) getView(R.id.mEtNewPassChange);
		mEtRePassChange = (EditText) getView(R.id.mEtRePassChange);
		mBtnSaveChange = (Button) getView(R.id.mBtnSaveChange);
		View mFlyTitle = getView(R.id.mFlyTitle);
		// The title bar is padded down by the status bar height so it sits below the status bar.
		mFlyTitle.setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
	}
	@Override
	public void initListeners() {
		mIvTitleBack.setOnClickListener(this);
		mBtnSaveChange.setOnClickListener(this);
	}

	/**
	 * Called back by the presenter once the change has succeeded; it just closes the screen.
	 */
	@Override
	public void updatePassword() {
		finish();
	}
}
