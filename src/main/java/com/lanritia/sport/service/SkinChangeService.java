/*
 * Receives the skin-change broadcast, sets the global App.isNight and saves it under "isChecked"
 * so the choice lasts across launches.
 */
package com.lanritia.sport.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanritia.sport.app.App;
import com.lanritia.sport.utils.SharedPreferencesUtils;

/**
 * 换肤广播（"SkinChange"）：pattern 为 true 时夜间，记下当前模式
 */
public class SkinChangeService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the "pattern" extra is missing, the current mode is used as the default, so nothing
        // changes.
        App.isNight = intent.getBooleanExtra("pattern", App.isNight);
        SharedPreferencesUtils.getInstance(context).put("isChecked", App.isNight);
    }
}
