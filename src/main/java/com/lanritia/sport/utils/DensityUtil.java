/*
 * Converts dp to pixels using the screen density.
 */
package com.lanritia.sport.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp 与像素换算
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 makes 5.0,
        // which truncates to 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dipToPixels(Context context, int dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }
}
