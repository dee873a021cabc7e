/*
 * Cooldown for a button: each tick disables it and shows the whole seconds left, and the finish
 * re-enables it; the caller must call start().
 */
package com.lanritia.sport.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 发送验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数
 */
public class TimeCountUtil extends CountDownTimer {
    private Button button;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division rounds down, so 59999 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText("重新获取验证码");
        button.setEnabled(true);
    }
}
