package com.lanritia.sport.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class InputFilterUtil {

    public static void lengthFilter(Context context, EditText editText, final int max_length, final String err_msg) {
        lengthFilter(context, editText, max_length, err_msg, false);
    }

    public static void lengthFilter(Context context, EditText editText, final int max_length, final String err_msg, final boolean tag) {

        InputFilter[] filters = {new InputFilter.LengthFilter(max_length) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                int destLen = StringUtil.getCharacterNum(dest.toString());
                int sourceLen = StringUtil.getCharacterNum(source.toString());

                if (destLen + sourceLen > max_length && !tag) {
                    return "";
                }
                return source;
            }
        }};
        editText.setFilters(filters);

    }
}
