/*
 * Caps the length of input like LengthFilter and also shows a toast whenever input gets cut.
 */
package com.lanritia.sport.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入长度，超出时截断并提示 message
 */
public class LengthLimitInputFilter extends InputFilter.LengthFilter {
    private Context context;
    private String message;

    public LengthLimitInputFilter(Context context, int max, String message) {
        super(max);
        this.context = context;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The parent returns null when the edit fits unchanged, and otherwise the part that fits,
        // which may be empty. For example, with max 5 and 4 characters present, typing "ab" keeps
        // "a" and shows the toast.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            ToastUtil.showShortToast(context, message);
        }
        return result;
    }
}
