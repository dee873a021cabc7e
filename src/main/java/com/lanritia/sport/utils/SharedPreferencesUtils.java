/*
 * Wraps one private SharedPreferences file of app settings; getInstance binds each new wrapper to
 * the application context, so a wrapper never holds an Activity.
 */
package com.lanritia.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的存取
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "lanritia_settings";
    private SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context.getApplicationContext());
    }

    /**
     * Booleans keep their type; anything else, null included, is saved as its String.valueOf text,
     * so 5 becomes "5" and null becomes "null".
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
