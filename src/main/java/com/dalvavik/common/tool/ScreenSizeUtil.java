/*
 * Screen width in pixels, taken from the context's display metrics.
 */
package com.dalvavik.common.tool;

import android.content.Context;

public class ScreenSizeUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
