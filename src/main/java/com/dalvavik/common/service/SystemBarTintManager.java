/*
 * Adds coloured strips to an activity's decor view behind its system bars. The constructor reads
 * the window flags and the bar sizes from SystemBarConfig, then adds a hidden strip at the top,
 * the bottom, or both. The setters show a strip or set its background, and on a bar without a
 * strip they do nothing. The translucency flags therefore have to be on the window before the
 * manager is built.
 */
package com.dalvavik.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Puts tint views behind a translucent status bar and navigation bar. A bar gets its view only
 * when the window is translucent for it at construction time.
 */
public class SystemBarTintManager {
	private final SystemBarConfig mConfig;
	private View mStatusBarTintView;
	private View mNavBarTintView;

	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		// Flags are read once; changing them later neither adds nor removes strips.
		int flags = win.getAttributes().flags;
		mConfig = new SystemBarConfig(activity);
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
			mStatusBarTintView = addTintView(activity, decorViewGroup, mConfig.getStatusBarHeight(), Gravity.TOP);
		}
		// The bottom strip is skipped when the device reports no navigation bar, because its
		// height is then 0.
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0 && mConfig.getNavigationBarHeight() > 0) {
			mNavBarTintView = addTintView(activity, decorViewGroup, mConfig.getNavigationBarHeight(), Gravity.BOTTOM);
		}
	}

	private static View addTintView(Context context, ViewGroup decor, int height, int gravity) {
		View view = new View(context);
		// The decor view is a FrameLayout, so FrameLayout params with a gravity pin the strip to
		// the top or bottom edge at the bar's height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity;
		view.setLayoutParams(params);
		// Strips start hidden until setStatusBarTintEnabled or setNavigationBarTintEnabled shows
		// them.
		view.setVisibility(View.GONE);
		decor.addView(view);
		return view;
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		if (mStatusBarTintView != null) mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setNavigationBarTintEnabled(boolean enabled) {
		if (mNavBarTintView != null) mNavBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		if (mStatusBarTintView != null) mStatusBarTintView.setBackgroundResource(res);
	}

	public void setNavigationBarTintResource(int res) {
		if (mNavBarTintView != null) mNavBarTintView.setBackgroundResource(res);
	}

	public SystemBarConfig getConfig() {
		return mConfig;
	}

	/** Sizes of the system bars of this device. */
	public static class SystemBarConfig {
		private final int mStatusBarHeight;
		private final int mNavigationBarHeight;

		private SystemBarConfig(Activity activity) {
			Resources res = activity.getResources();
			mStatusBarHeight = getDimen(res, "status_bar_height");
			// Looks up the platform flag by name; an id of 0 means the flag is absent, and then a
			// bar is assumed whenever there is no permanent menu key.
			int show = res.getIdentifier("config_showNavigationBar", "bool", "android");
			boolean hasNavBar = show != 0 ? res.getBoolean(show) : !ViewConfiguration.get(activity).hasPermanentMenuKey();
			mNavigationBarHeight = hasNavBar ? getDimen(res, "navigation_bar_height") : 0;
		}

		private static int getDimen(Resources res, String name) {
			int id = res.getIdentifier(name, "dimen", "android");
			// A platform dimension that is absent yields 0 rather than an exception.
			return id != 0 ? res.getDimensionPixelSize(id) : 0;
		}

		public int getStatusBarHeight() {
			return mStatusBarHeight;
		}

		public int getNavigationBarHeight() {
			return mNavigationBarHeight;
		}
	}
}
