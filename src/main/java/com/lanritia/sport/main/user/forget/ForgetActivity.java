/*
 * Runs the forgot-password screen: the user enters an email address, asks for a verification code,
 * then enters the code and a new password twice. Clicks on the send button, the reset button, the
 * two eye icons and the back arrow all go through onClick. Checked input goes to ForgetPresenter,
 * which answers through the ForgetContract.View callbacks in this class. sendValidMSGSuccess
 * starts the send-button countdown, sendValidMSGFailure ends it, and onLogin closes the screen
 * once the automatic login after a reset has succeeded. The night-mode flag read in setContentView
 * decides which eye icon set every later icon change uses.
 */
package com.lanritia.sport.main.user.forget;

import android.text.Editable;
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
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.utils.StringUtil;
import com.lanritia.sport.utils.TimeCountUtil;
import com.dalvavik.common.tool.UIHelper;

public class ForgetActivity extends BaseMVPActivity<ForgetPresenter, ForgetModel> implements View.OnClickListener, ForgetContract.View {
    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private EditText mPhoneForget;
    private EditText mEtCodeForget;
    private Button mBtnSendForget;
    private EditText mPasswordForget;
    private EditText mRePasswordForget;
    private Button mBtnForget;
    /**
     * Holds the text of the address field, which onClick checks as an email address before it is
     * sent as the "mobile" value.
     */
    private String phone;
    private String code;
    private String password;
    private String repassword;
    private TimeCountUtil timeCountUtil;
    private ImageView mIvShowCode;
    /**
     * Replaced by App.isNight in setContentView, and initViews uses it to pick the icon set, so it
     * has to be set before initViews runs.
     */
    private boolean isNight = true;
    /**
     * True while the password field is masked, so the next tap on its eye icon reveals it;
     * isShowRe does the same for the repeat field.
     */
    private boolean isShow = true;
    private boolean isShowRe = true;
    private ImageView mIvShowCodeRe;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_user_forget);
        isNight = App.isNight;
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvTitle.setText(R.string.forget_title);
        mPhoneForget = (EditText) getView(R.id.mPhoneForget);
        mEtCodeForget = (EditText) getView(R.id.mEtCodeForget);
        mBtnSendForget = (Button) getView(R.id.mBtnSendForget);
        mPasswordForget = (EditText) getView(R.id.mPasswordForget);
        mRePasswordForget = (EditText) getView(R.id.mRePasswordForget);
        mBtnForget = (Button) getView(R.id.mBtnForget);
        //头部处理
        View titleView = getView(R.id.mFlyTitle);
        // Pads the title bar by the status bar height that barTintManager reports, so its contents
        // start below the status bar.
        titleView.setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        //初始化计时器
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendForget);
        mIvShowCode = (ImageView) getView(R.id.mIvShowCode);
        mIvShowCodeRe = (ImageView) getView(R.id.mIvShowCodeRe);
        // Both eye icons start in the closed state to match the masked fields and the true values
        // of isShow and isShowRe.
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
        mBtnSendForget.setOnClickListener(this);
        mBtnForget.setOnClickListener(this);
        mIvTitleBack.setOnClickListener(this);
    }

    @Override
    public void sendValidMSGFailure() {
        // Calling onFinish right after cancel runs the timer's finish step at once instead of
        // waiting for the countdown to run out.
        timeCountUtil.cancel();
        timeCountUtil.onFinish();
    }

    @Override
    public void onLogin(UserEntity data) {
        // Reached only after a reset followed by a successful automatic login, so closing here
        // ends the whole flow.
        finish();
    }

    @Override
    public void sendValidMSGSuccess() {
        timeCountUtil.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            // A code is requested only when the field is non-empty and passes StringUtil.isEmail;
            // purpose 1 is the same value ForgetModel.forget sends.
            case R.id.mBtnSendForget:
                phone = mPhoneForget.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    UIHelper.shoToastMessage(mContext, "请输入邮箱");
                } else if (!StringUtil.isEmail(phone)) {
                    UIHelper.shoToastMessage(mContext, "请输入正确的邮箱地址");
                } else {
                    //发送验证码操作
                    ((ForgetPresenter) mPresenter).sendValidMSG(mContext, phone, 1);
                }
                break;
            case R.id.mIvShowCode:
                // Example: starting from true, the first tap shows plain text with the open icon
                // and sets isShow to false, and the second tap masks the field again with the
                // closed icon.
                if (isShow) {
                    mPasswordForget.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (isNight) {
                        mIvShowCode.setBackgroundResource(R.drawable.icon_eye_open);
                    } else {
                        mIvShowCode.setBackgroundResource(R.drawable.icon_eye_open_day);
                    }
                } else {
                    mPasswordForget.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    if (isNight) {
                        mIvShowCode.setBackgroundResource(R.drawable.icon_eye_close);
                    } else {
                        mIvShowCode.setBackgroundResource(R.drawable.icon_eye_close_day);
                    }
                }
                isShow = !isShow;
                mPasswordForget.postInvalidate();
                //切换后，将光标定位到末尾
                Editable passwordEditable = mPasswordForget.getText();
                // Sets the selection to the end of the text, so the cursor sits after the last
                // character once the display mode changes.
                if (passwordEditable instanceof Spannable) {
                    Spannable spanText = (Spannable) passwordEditable;
                    Selection.setSelection(spanText, passwordEditable.length());
                }
                break;
            case R.id.mIvShowCodeRe:
                // Same toggle as the eye icon above, applied to the repeat-password field with its
                // own flag.
                if (isShowRe) {
                    mRePasswordForget.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    if (isNight) {
                        mIvShowCodeRe.setBackgroundResource(R.drawable.icon_eye_open);
                    } else {
                        mIvShowCodeRe.setBackgroundResource(R.drawable.icon_eye_open_day);
                    }
                } else {
                    mRePasswordForget.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    if (isNight) {
                        mIvShowCodeRe.setBackgroundResource(R.drawable.icon_eye_close);
                    } else {
                        mIvShowCodeRe.setBackgroundResource(R.drawable.icon_eye_close_day);
                    }
                }
                isShowRe = !isShowRe;
                mRePasswordForget.postInvalidate();
                //切换后，将光标定位到末尾
                Editable passwordEditableRe = mRePasswordForget.getText();
                if (passwordEditableRe instanceof Spannable) {
                    Spannable spanText = (Spannable) passwordEditableRe;
                    Selection.setSelection(spanText, passwordEditableRe.length());
                }
                break;
            case R.id.mBtnForget:
                onForget();
                break;
        }
    }

    /**
     * Checks the code first, then that the password is non-empty, then that both passwords match,
     * and shows a toast only for the first check that fails. The address field is read again but
     * not validated here. If both password fields are empty, the password check is what stops the
     * request.
     */
    private void onForget() {
        phone = mPhoneForget.getText().toString();
        code = mEtCodeForget.getText().toString();
        password = mPasswordForget.getText().toString();
        repassword = mRePasswordForget.getText().toString();
        if (TextUtils.isEmpty(code)) {
            UIHelper.shoToastMessage(mContext, "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            UIHelper.shoToastMessage(mContext, "请输入密码");
        } else if (!password.equals(repassword)) {
            UIHelper.shoToastMessage(mContext, "两次输入的密码不一致");
        } else {
            ((ForgetPresenter) mPresenter).forget(mContext, phone, code, password, repassword);
        }

    }
}
