/*
 * Runs the registration screen. The send-code button checks the address and asks RegistPresenter
 * for a verification code. Only a success callback starts the 60-second countdown on that button.
 * The register button checks the code and the two password fields, then passes all four values to
 * the presenter. The onLogin callback then opens SelectSexActivity and finishes this screen. Two
 * eye icons toggle masking of the two password fields, each with its own flag.
 */
package com.lanritia.sport.main.user.regist;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.user.SelectSexActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.utils.StringUtil;
import com.lanritia.sport.utils.TimeCountUtil;
import com.lanritia.sport.web.WebViewActivity;
import com.dalvavik.common.tool.UIHelper;

public class RegistActivity extends
		BaseMVPActivity<RegistPresenter, RegistModel> implements
		View.OnClickListener, RegistContract.View {
	private TextView mTvTitle, mTvExistRegist, mTvPrivacyPolicy;
	private ImageView mIvTitleBack, mIvShowCode, mIvShowCodeRe;
	private EditText mPhoneRegist, mEtCodeRegist, mPasswordRegist,
			mRePasswordRegist;
	private Button mBtnSendRegist, mBtnRegist;
	private TimeCountUtil timeCountUtil;
	private String phone, code, password, repassword;
	/**
	 * isShow and isShowRe are true while their fields are masked, and each is flipped only by its
	 * own icon.
	 */
	private boolean isNight = true, isShow = true, isShowRe = true;
	private Intent mIntent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvShowCode:
			if (isShow) {
				mPasswordRegist
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				if (isNight) {
					mIvShowCode.setBackgroundResource(R.drawable.icon_eye_open);
				} else {
					mIvShowCode
							.setBackgroundResource(R.drawable.icon_eye_open_day);
				}
			} else {
				mPasswordRegist
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				if (isNight) {
					mIvShowCode
							.setBackgroundResource(R.drawable.icon_eye_close);
				} else {
					mIvShowCode
							.setBackgroundResource(R.drawable.icon_eye_close_day);
				}
			}
			isShow = !isShow;
			mPasswordRegist.postInvalidate();
			// 切换后将EditText光标置于末尾
			CharSequence charSequence = mPasswordRegist.getText();
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
			break;
		case R.id.mIvShowCodeRe:
			if (isShowRe) {
				mRePasswordRegist
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				if (isNight) {
					mIvShowCodeRe
							.setBackgroundResource(R.drawable.icon_eye_open);
				} else {
					mIvShowCodeRe
							.setBackgroundResource(R.drawable.icon_eye_open_day);
				}
			} else {
				mRePasswordRegist
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				if (isNight) {
					mIvShowCodeRe
							.setBackgroundResource(R.drawable.icon_eye_close);
				} else {
					mIvShowCodeRe
							.setBackgroundResource(R.drawable.icon_eye_close_day);
				}
			}
			isShowRe = !isShowRe;
			mRePasswordRegist.postInvalidate();
			// 切换后将EditText光标置于末尾
			CharSequence charSequenceRe = mRePasswordRegist.getText();
			if (charSequenceRe instanceof Spannable) {
				Spannable spanText = (Spannable) charSequenceRe;
				Selection.setSelection(spanText, charSequenceRe.length());
			}
			break;
		case R.id.mBtnSendRegist:
			phone = mPhoneRegist.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				UIHelper.shoToastMessage(mContext, "请输入邮箱地址");
			} else if (!StringUtil.isEmail(phone)) {
				UIHelper.shoToastMessage(mContext, "请输入正确的邮箱地址");
			} else {
				// The purpose is passed as 0 for this request.
				mPresenter.sendValidMSG(mContext, phone, 0);
			}
			break;
		case R.id.mBtnRegist:
			onRegist();
			break;
		case R.id.mTvExistRegist:
			finish();
			break;
		case R.id.mTvPrivacyPolicy:
			startActivity(new Intent(mContext, WebViewActivity.class).putExtra(
					"url",
					"http://www.sport-app.example/egeoOA/webpage/modules/bw/bw_privacy.html")
					.putExtra("title", "BeWell用户隐私协议"));
			break;
		default:
			break;
		}
	}

	/**
	 * Only the code, the password and the match are checked here. The address is re-read from the
	 * field without running the email checks again.
	 */
	private void onRegist() {
		phone = mPhoneRegist.getText().toString();
		code = mEtCodeRegist.getText().toString();
		password = mPasswordRegist.getText().toString();
		repassword = mRePasswordRegist.getText().toString();

		if (TextUtils.isEmpty(code)) {
			UIHelper.shoToastMessage(mContext, "请输入验证码");
		} else if (TextUtils.isEmpty(password)) {
			UIHelper.shoToastMessage(mContext, "请输入密码");
		} else if (!password.equals(repassword)) {
			UIHelper.shoToastMessage(mContext, "两次输入的密码不一致");
		} else {
			// Both passwords go to the presenter as typed, with no MD5 step like the one in
			// LoginActivity.
			mPresenter.register(mContext, phone, code, password, repassword);
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_user_regist);
		// isNight is read here so that initViews can pick the icons.
		isNight = App.isNight;
	}

	@Override
	public void initViews() {
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.regist_title);
		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		// The back arrow is hidden, so the exist link or the system back key is how this screen
		// closes.
		mIvTitleBack.setVisibility(View.GONE);
		mPhoneRegist = (EditText) getView(R.id.mPhoneRegist);
		mEtCodeRegist = (EditText) getView(R.id.mEtCodeRegist);
		mBtnSendRegist = (Button) getView(R.id.mBtnSendRegist);
		mPasswordRegist = (EditText) getView(R.id.mPasswordRegist);
		mRePasswordRegist = (EditText) getView(R.id.mRePasswordRegist);
		mBtnRegist = (Button) getView(R.id.mBtnRegist);
		mTvExistRegist = (TextView) getView(R.id.mTvExistRegist);
		mTvPrivacyPolicy = (TextView) getView(R.id.mTvPrivacyPolicy);

		// The title container is padded by the status bar height from barTintManager so the title
		// sits below the status bar.
		getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

		// The countdown runs 60000 ms in 1000 ms steps, which gives 60 ticks tied to the send
		// button.
		timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendRegist);
		mIvShowCode = (ImageView) getView(R.id.mIvShowCode);
		mIvShowCodeRe = (ImageView) getView(R.id.mIvShowCodeRe);
		if (isNight) {
			mIvShowCode.setBackgroundResource(R.drawable.icon_eye_close);
			mIvShowCodeRe.setBackgroundResource(R.drawable.icon_eye_close);
		} else {
			mIvShowCode.setBackgroundResource(R.drawable.icon_eye_close_day);
			mIvShowCodeRe.setBackgroundResource(R.drawable.icon_eye_close_day);
		}
	}

	@Override
	public void initListeners() {
		mIvShowCode.setOnClickListener(this);
		mIvShowCodeRe.setOnClickListener(this);
		mBtnSendRegist.setOnClickListener(this);
		mBtnRegist.setOnClickListener(this);
		mTvExistRegist.setOnClickListener(this);
		mTvPrivacyPolicy.setOnClickListener(this);
	}

	@Override
	public void sendValidMSGSuccess() {
		// The countdown starts only after the send succeeds, so a failed send leaves the button as
		// it was.
		timeCountUtil.start();
	}

	@Override
	public void onLogin(UserEntity userEntity) {
		// The userEntity argument is not used, and the screen moves on to SelectSexActivity.
		mIntent = new Intent(mContext, SelectSexActivity.class);
		startActivity(mIntent);
		finish();
	}

}
