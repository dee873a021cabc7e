/*
 * Settings screen that opens sub-pages (password change, feedback, and web pages for FAQ, review,
 * about and privacy), toggles night mode and logs the user out. A night-mode change switches the
 * skin through SkinCompatManager, stores the choice in App.isNight and shared preferences, and
 * broadcasts a SkinChange intent to a SkinChangeService receiver. The activity registers that
 * receiver in setContentView and unregisters it in onPause. Logout wipes preferences except the
 * isShow flag, then clears the JPush alias through mHandler, whose callback retries after a delay
 * on timeout.
 */
package com.lanritia.sport.main.mine;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lanritia.sport.MainActivity;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.mine.adviceFeedback.AdviceFeedbackActivity;
import com.lanritia.sport.main.mine.changePassword.ChangePasswordActivity;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.lanritia.sport.mvp.BaseActivity;
import com.lanritia.sport.service.SkinChangeService;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.utils.SharedPreferencesUtils;
import com.lanritia.sport.web.WebViewActivity;

import java.util.Set;

import skin.support.SkinCompatManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private Intent mIntent;
    private FrameLayout mFlyTitle;
    private ImageView mIvTitleBack;
    private TextView mTvTitle;

    private CheckBox mCbNight;
    private LinearLayout mLyChangeSetting, mLyFAQSetting, mLyAdviceSetting, mLyGoodSetting, mLyAboutUsSetting;
    private Button mBtnExitSetting;
    private LinearLayout ll_privacy;

    /**
     * Null while unregistered: onPause sets it back to null, and sendBroadcast uses that null to
     * know it must register again.
     */
    private SkinChangeService mSkinChangeService;

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mLyChangeSetting:                                     //修改密码
                mIntent = new Intent(mContext, ChangePasswordActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLyFAQSetting:                                        //常见问题
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", "http://www.faq-site.example/egeoOA/lanritia/commonProblem.html")
                        .putExtra("title", "常见问题"));
                break;
            case R.id.mLyAdviceSetting:                                     //建议反馈
                mIntent = new Intent(mContext, AdviceFeedbackActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLyGoodSetting:                                       //给个好评
                // The review and about pages take their URLs from preferences at click time rather
                // than from fixed strings.
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", PreferencesManager.getInstance().getUrl3())
                        .putExtra("title", "给个好评"));
                break;
            case R.id.mLyAboutUsSetting:                                    //关于Be-Well
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", PreferencesManager.getInstance().getUrl2())
                        .putExtra("title", "关于Be-Well"));
                break;
            case R.id.ll_privacy:                                    //隐私协议
                startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url", "http://www.privacy-site.example/egeoOA/webpage/modules/bw/bw_privacy.html")
                        .putExtra("title", "BeWell用户隐私协议"));
                break;

            case R.id.mBtnExitSetting:     //退出登录
                // isShow is read before clear and written back afterwards, so this single flag
                // survives logout while every other preference is wiped.
                String isShow = PreferencesManager.getInstance(mContext).getIsShow();
                PreferencesManager.getInstance(mContext).clear();
                PreferencesManager.getInstance(mContext).setIsShow(isShow);
                mIntent = new Intent(mContext, LoginActivity.class);
                startActivity(mIntent);
                // An empty alias is posted to mHandler, which passes it to JPushInterface.setAlias
                // to clear the alias bound to this device.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));    //极光推送 -清除极光设置的别名

                finish();
                // The main screen is closed as well, so backing out of the login screen does not
                // return to it.
                MainActivity.instance.finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mine_setting);
        // The receiver is registered here; onPause undoes this, and sendBroadcast registers it
        // again when needed.
        registBroadcast();
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvTitle.setText(R.string.setting_title);

        mCbNight = (CheckBox) getView(R.id.mCbNight);
        mLyChangeSetting = (LinearLayout) getView(R.id.mLyChangeSetting);
        mLyFAQSetting = (LinearLayout) getView(R.id.mLyFAQSetting);
        mLyAdviceSetting = (LinearLayout) getView(R.id.mLyAdviceSetting);
        mLyGoodSetting = (LinearLayout) getView(R.id.mLyGoodSetting);
        mLyAboutUsSetting = (LinearLayout) getView(R.id.mLyAboutUsSetting);
        mBtnExitSetting = (Button) getView(R.id.mBtnExitSetting);
        ll_privacy = (LinearLayout) getView(R.id.ll_privacy);
        mFlyTitle = (FrameLayout) getView(R.id.mFlyTitle);
        // Top padding equals the status bar height so the title bar is not drawn under the status
        // bar.
        mFlyTitle.setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        // The checkbox mirrors App.isNight; setting it fires the change listener only if one is
        // already attached, and that listener is added in initListeners.
        if (App.isNight) {
            mCbNight.setChecked(true);
        } else {
            mCbNight.setChecked(false);
        }

    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);

        mLyChangeSetting.setOnClickListener(this);
        mLyFAQSetting.setOnClickListener(this);
        mLyAdviceSetting.setOnClickListener(this);
        mLyGoodSetting.setOnClickListener(this);
        mLyAboutUsSetting.setOnClickListener(this);
        mBtnExitSetting.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);

        mCbNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked means night: it restores the library's default theme, while unchecked
                // loads the day.skin skin, so the default theme is the night look.
                if (isChecked) {
                    SkinCompatManager.getInstance().restoreDefaultTheme();
                    App.isNight = true;
                } else {
                    SkinCompatManager.getInstance().loadSkin("day.skin", null);
                    App.isNight = false;
                }
                // The broadcast and the saved isChecked preference both carry the new state; for
                // example, checking the box sends pattern=true and stores true.
                sendBroadcast(isChecked);
                SharedPreferencesUtils.getInstance(mContext).put("isChecked", isChecked);
            }
        });
    }

    private void registBroadcast() {
        mSkinChangeService = new SkinChangeService();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("SkinChange");
        registerReceiver(mSkinChangeService, mFilter);
    }

    @Override
    protected void onPause() {
        // The null check keeps a second onPause from calling unregisterReceiver on a receiver that
        // is no longer registered, which would throw IllegalArgumentException.
        if (mSkinChangeService != null) {
            unregisterReceiver(mSkinChangeService);
            mSkinChangeService = null;
        }
        super.onPause();
    }

    private void sendBroadcast(boolean pattern) {
        // If onPause dropped the receiver, it is registered again and the method calls itself
        // once; that second call finds the field non-null and sends.
        if (mSkinChangeService != null) {
            Intent intent = new Intent();
            intent.setAction("SkinChange");
            intent.putExtra("pattern", pattern);
            intent.putExtra("type", "2");
            sendBroadcast(intent);
        } else {
            registBroadcast();
            sendBroadcast(pattern);
        }

    }


    /**
     * Message code that routes a message to JPushInterface.setAlias.
     */
    private static final int MSG_SET_ALIAS = 1001;   //绑定极光别名

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * setAlias calls and the delayed retries run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("BaseActivity", "Set alias in handler.");
                    // msg.obj carries the alias: empty when posted by logout, or the alias
                    // returned to the callback when a retry is posted.
                    JPushInterface.setAlias(SettingActivity.this, (String) msg.obj, mAliasCallback);    //极光推送 -设置别名
                    break;
                default:
                    Log.i("BaseActivity", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Receives the result of each setAlias call: code 0 only logs success, code 6002 re-posts the
     * same alias after a delay, and any other code is just logged as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("BaseActivity", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("BaseActivity", logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("BaseActivity", logs);
            }
        }

    };
}
