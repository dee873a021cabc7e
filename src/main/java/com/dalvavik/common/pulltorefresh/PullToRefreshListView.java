/*
 * Places the header inside the ListView as a non-selectable header view and uses the shared list
 * edge tests; setAdapter and setOnItemClickListener pass straight to the list.
 */
package com.dalvavik.common.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The header sits inside the list as its first header view,
 * so list positions start at 1 for the first adapter row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	/**
	 * Called from the base constructor after createRefreshableView, so mRefreshableView is already
	 * set here.
	 */
	@Override
	protected void addHeaderLayout(View header) {
		FrameLayout frame = new FrameLayout(getContext());
		// The wrapper gives the header the layout params that setLoadingHeight later resizes; zero
		// height keeps the header hidden at first.
		frame.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// false makes the header row unselectable, though it still takes list position 0.
		mRefreshableView.addHeaderView(frame, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return isListAtStart(mRefreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return isListAtEnd(mRefreshableView);
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}
}
