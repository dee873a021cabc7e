/*
 * Wraps a WebView and compares its scroll offset with the page's content height to decide the pull
 * edges.
 */
package com.dalvavik.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** Pull-to-refresh around a WebView. */
public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected WebView createRefreshableView(Context context) {
		return new WebView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// getContentHeight is in CSS pixels, so it is scaled by density first: content 800 at
		// density 2 in a 1000 px view puts the end at scrollY 600.
		float contentHeight = mRefreshableView.getContentHeight() * getResources().getDisplayMetrics().density;
		return mRefreshableView.getScrollY() >= Math.floor(contentHeight) - mRefreshableView.getHeight();
	}
}
