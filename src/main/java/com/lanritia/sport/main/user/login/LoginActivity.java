/*
 * Runs the login screen and starts the app's main flow after a successful login. A click on the
 * login button validates the entered address and password, passes the password through
 * UtilHelper.getMD5Str, and hands both with a device ID to LoginPresenter.onLogin. When login
 * succeeds, the presenter fetches the static pages and calls back staticPages here. That method
 * stores three page URLs in PreferencesManager, opens MainActivity and finishes this screen. The
 * same click handler also toggles password visibility and opens the registration and
 * forgot-password screens, and a double back press within two seconds exits.
 */
package com.lanritia.sport.main.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.MainActivity;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.user.forget.ForgetActivity;
import com.lanritia.sport.main.user.regist.RegistActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.utils.StringUtil;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆
 */
public class LoginActivity extends
		BaseMVPActivity<LoginPresenter, LoginModel> implements
		View.OnClickListener, LoginContract.View {
	private final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * DeviceID is built once in setContentView and sent with every login attempt from this screen.
	 */
	private String phone, password, DeviceID;
	/**
	 * Static handle to the live login screen, set in setContentView and cleared in onDestroy only
	 * while it still points at this instance.
	 */
	public static LoginActivity instance;
	private EditText mPhoneLogin, mPasswordLogin;
	private ImageView mIvShowCode, logoSubscriptImg;
	private Button mBtnLogin;
	private TextView mTvRegistLogin, mTvForgetLogin;
	// 用于两次按下退出程序的计时
	private long mExitTime;
	/**
	 * Copied from App.isNight in setContentView and used to pick the night or day eye icons, so it
	 * must be set before initViews runs.
	 */
	private boolean isNight = true;
	/**
	 * True while the password is masked, and flipped on each eye-icon click.
	 */
	private boolean isHidden = true;
	private Intent mIntent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mIvShowCode:
			// A masked field becomes plain text with an open-eye icon, and a plain field is masked
			// again with a closed-eye icon.
			if (isHidden) {
				mPasswordLogin.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				if (isNight) {
					mIvShowCode.setBackgroundResource(R.drawable.icon_eye_open);
				} else {
					mIvShowCode
							.setBackgroundResource(R.drawable.icon_eye_open_day);
				}
			} else {
				mPasswordLogin.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				if (isNight) {
					mIvShowCode
							.setBackgroundResource(R.drawable.icon_eye_close);
				} else {
					mIvShowCode
							.setBackgroundResource(R.drawable.icon_eye_close_day);
				}
			}
			isHidden = !isHidden;
			mPasswordLogin.postInvalidate();
			// 切换后将EditText光标置于末尾
			CharSequence charSequence = mPasswordLogin.getText();
			// The cast only happens when the text is a Spannable, so the selection call cannot
			// fail on a plain CharSequence.
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
			break;
		case R.id.mBtnLogin:
			phone = mPhoneLogin.getText().toString();
			password = mPasswordLogin.getText().toString();

			// Checks run in order and stop at the first failure, so only one toast shows: empty
			// address, then bad address format, then empty password.
			if (TextUtils.isEmpty(phone)) {
				UIHelper.shoToastMessage(mContext, "请输入邮箱");
			} else if (!StringUtil.isEmail(phone)) {
				UIHelper.shoToastMessage(mContext, "请输入正确的邮箱");
			} else if (TextUtils.isEmpty(password)) {
				UIHelper.shoToastMessage(mContext, "请输入密码");
			} else {
				// Only the MD5 string leaves this screen, and LoginModel stores that same value as
				// the saved password.
				mPresenter.onLogin(mContext, phone,
						UtilHelper.getMD5Str(password), DeviceID);
			}
			break;
		case R.id.mTvRegistLogin:
			mIntent = new Intent(mContext, RegistActivity.class);
			startActivity(mIntent);
			break;
		case R.id.mTvForgetLogin:
			mIntent = new Intent(mContext, ForgetActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_user_login);
		isNight = App.isNight;
		instance = this;
		TelephonyManager TelephonyMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The model name is concatenated with the TelephonyManager ID, so a null ID from
		// getDeviceId becomes the text "null" in the string.
		DeviceID = Build.MODEL + TelephonyMgr.getDeviceId();
	}

	@Override
	public void initViews() {
		mPhoneLogin = (EditText) getView(R.id.mPhoneLogin);
		mPasswordLogin = (EditText) getView(R.id.mPasswordLogin);
		mBtnLogin = (Button) getView(R.id.mBtnLogin);
		mTvRegistLogin = (TextView) getView(R.id.mTvRegistLogin);
		mTvForgetLogin = (TextView) getView(R.id.mTvForgetLogin);
		mIvShowCode = (ImageView) getView(R.id.mIvShowCode);
		logoSubscriptImg = (ImageView) getView(R.id.logoSubscriptImg);
		// Both the eye icon and the logo subscript image follow the night or day choice.
		if (isNight) {
			mIvShowCode.setBackgroundResource(R.drawable.icon_eye_close);
			logoSubscriptImg
					.setImageResource(R.drawable.login_logo_subscript_back);
		} else {
			mIvShowCode.setBackgroundResource(R.drawable.icon_eye_close_day);
			logoSubscriptImg.setImageResource(R.drawable.login_logo_subscript);
		}
	}

	@Override
	public void initListeners() {
		mIvShowCode.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mTvRegistLogin.setOnClickListener(this);
		mTvForgetLogin.setOnClickListener(this);
	}

	@Override
	public void staticPages(String data) {
		try {
			// The keys safety, about and marking are read in order. If any key is missing,
			// getString throws, the earlier URLs stay stored, and MainActivity is never opened.
			JSONObject mJson = new JSONObject(data);
			// The host part inside each URL is rewritten before it is saved.
			PreferencesManager
					.getInstance(mContext.getApplicationContext())
					.setUrl1(
							mJson.getString("safety").replace("localhost:8080",
									"www.sport-app.example"));
			PreferencesManager
					.getInstance(mContext.getApplicationContext())
					.setUrl2(
							mJson.getString("about").replace("localhost:8080",
									"www.sport-app.example"));
			PreferencesManager
					.getInstance(mContext.getApplicationContext())
					.setUrl3(
							mJson.getString("marking").replace(
									"localhost:8080", "www.sport-app.example"));
			Intent mIntent = new Intent(mContext, MainActivity.class);
			startActivity(mIntent);
			// This screen finishes so that back from MainActivity does not return to login.
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The check keeps a newer LoginActivity's reference from being wiped when an older one is
		// destroyed.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: mExitTime starts at 0, so the first back press is consumed and records the
			// time. A second press 1500 ms later is under 2000, so App.runningActivity is finished
			// and the event is passed on.
			if ((System.currentTimeMillis() - mExitTime) < 2000) {
				if (App.runningActivity != null) {
					App.runningActivity.finish();
				}
				return super.dispatchKeyEvent(event);
			} else {
				mExitTime = System.currentTimeMillis();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
