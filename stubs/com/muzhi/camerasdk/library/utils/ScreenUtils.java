// Stand-in for the muzhi camera SDK (com.muzhi.camerasdk.library.utils): screen size.
package com.muzhi.camerasdk.library.utils;

import android.content.Context;

public class ScreenUtils {
    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
