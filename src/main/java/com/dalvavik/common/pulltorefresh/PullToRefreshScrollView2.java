/*
 * Wraps a MyScrollView and decides the pull edges from its scroll offset and the height of its
 * first child.
 */
package com.dalvavik.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalvavik.common.view.MyScrollView;

/** Pull-to-refresh around a MyScrollView; the element's XML children go into the scroll view. */
public class PullToRefreshScrollView2 extends PullToRefreshBase<MyScrollView> {

	public PullToRefreshScrollView2(Context context) {
		super(context);
	}

	public PullToRefreshScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyScrollView createRefreshableView(Context context) {
		return new MyScrollView(context);
	}

	/**
	 * At the start when the view is not scrolled at all.
	 */
	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// At the end once the scroll offset covers the part of the child that does not fit, so a
		// 1500 px child in a 1000 px view needs scrollY 500 or more; with no child, the end counts
		// as reached.
		View child = mRefreshableView.getChildAt(0);
		return child == null || mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
	}
}
