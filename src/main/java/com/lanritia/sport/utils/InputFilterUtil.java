/*
 * Installs on an EditText a single length filter that measures text with
 * StringUtil.getCharacterNum instead of counting chars, and trims new input so the measured total
 * stays within max_length.
 */
package com.lanritia.sport.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class InputFilterUtil {

    public static void lengthFilter(Context context, EditText editText, final int max_length, final String err_msg) {
        lengthFilter(context, editText, max_length, err_msg, false);
    }

    /**
     * When tag is true, the filter never trims. setFilters replaces any filters the field already
     * had.
     */
    public static void lengthFilter(Context context, EditText editText, final int max_length, final String err_msg, final boolean tag) {

        InputFilter[] filters = {new InputFilter.LengthFilter(max_length) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // destRest is the field text without the range being replaced, so an edit that
                // overwrites a selection is measured correctly.
                String destRest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
                int destLen = StringUtil.getCharacterNum(destRest);
                int sourceLen = StringUtil.getCharacterNum(source.subSequence(start, end).toString());

                if (destLen + sourceLen > max_length && !tag) {
                    int keep = end;
                    // Drops characters from the end of the new text until the total fits. For
                    // example, with max 10 and destRest measuring 8, keep shrinks until the kept
                    // part measures 2 or less.
                    while (keep > start && destLen + StringUtil.getCharacterNum(source.subSequence(start, keep).toString()) > max_length) {
                        keep--;
                    }
                    // Steps back once more so that only half of a surrogate pair is never kept.
                    if (keep > start && Character.isHighSurrogate(source.charAt(keep - 1))) {
                        keep--;
                    }
                    return keep == start ? "" : source.subSequence(start, keep);
                }
                return source;
            }
        }};
        editText.setFilters(filters);

    }
}
