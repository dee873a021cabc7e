/*
 * Runs a pull gesture as a small state machine over mState. Touch handling detects a vertical drag
 * at an edge of the refreshable view. pullEvent maps finger travel to a header or footer height
 * and to PULL_TO_REFRESH or RELEASE_TO_REFRESH, and releasing the finger either enters REFRESHING
 * or resets. Subclasses supply the view and the two edge tests. Header and footer are
 * LoadingLayouts whose height is set directly and which turn GONE at zero height. While
 * refreshing, touches are not handled, so a new pull cannot start until onRefreshComplete.
 */
package com.dalvavik.common.pulltorefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical container around a refreshable view T. Pulling down while T is at its start shows
 * the header and, once pulled past the header's height and released, calls the OnRefreshListener
 * with isHeaderShown() true; pulling up at T's end does the same with the footer, where the Mode
 * allows. setRefreshing() starts a refresh from code; onRefreshComplete() hides header and footer.
 * Views declared inside the element in XML are added to T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Which edges may be pulled; DISABLED turns off touch handling, but setRefreshing still works
	 * and uses the header.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeader() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooter() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Finger travel is divided by this, so a 240 px pull shows 120 px of header.
	 */
	private static final float FRICTION = 2.0f;
	/**
	 * State values shared by the container's mState and each LoadingLayout's own state.
	 */
	static final int RESET = 0, PULL_TO_REFRESH = 1, RELEASE_TO_REFRESH = 2, REFRESHING = 3;

	protected T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	/**
	 * 60 dp in pixels: the height held while refreshing and the height a pull must reach to arm a
	 * refresh. At density 2 this is 120 px, reached after 240 px of finger travel.
	 */
	private final int mLoadingSize;
	private Mode mMode = Mode.PULL_FROM_START;
	/**
	 * Edge of the current or last drag or refresh; set when a drag starts or setRefreshing runs.
	 */
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private int mState = RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	/**
	 * Touch-down position, used for the slop test and the pull distance; mLastY is the latest
	 * finger position.
	 */
	private float mInitialY, mLastY, mInitialX;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mLoadingSize = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		// This runs inside the base constructor, before the subclass's field initialisers, so
		// createRefreshableView cannot rely on the subclass's own fields.
		mRefreshableView = createRefreshableView(context);
		// Runs after mRefreshableView exists so that a subclass can place the header inside it.
		addHeaderLayout(mHeaderLayout);
		// super.addView is used because this class's addView sends children into the refreshable
		// view; weight 1 with zero height gives the view the space left by the header and footer.
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Both loading layouts start hidden: zero height and GONE.
		setLoadingHeight(mHeaderLayout, 0);
		setLoadingHeight(mFooterLayout, 0);
	}

	protected abstract T createRefreshableView(Context context);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Places the header above the refreshable view; a subclass may place it inside. */
	protected void addHeaderLayout(View header) {
		// Index 0 puts the header before the refreshable view.
		super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/**
	 * ViewGroup's other addView overloads route here, so XML children and plain addView calls land
	 * inside the refreshable view rather than beside it.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) mRefreshableView).addView(child, index, params);
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** True when the current or last refresh came from the start (the header). */
	public boolean isHeaderShown() {
		return mCurrentMode == Mode.PULL_FROM_START;
	}

	/**
	 * Each call returns a new proxy that forwards every setter to both the header and the footer,
	 * so labels cannot be set on one end through it.
	 */
	public ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			public void setReleaseLabel(CharSequence label) {
				mHeaderLayout.setReleaseLabel(label);
				mFooterLayout.setReleaseLabel(label);
			}

			public void setPullLabel(CharSequence label) {
				mHeaderLayout.setPullLabel(label);
				mFooterLayout.setPullLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				mHeaderLayout.setRefreshingLabel(label);
				mFooterLayout.setRefreshingLabel(label);
			}

			public void setLastUpdatedLabel(CharSequence label) {
				mHeaderLayout.setLastUpdatedLabel(label);
				mFooterLayout.setLastUpdatedLabel(label);
			}

			public void setLoadingDrawable(Drawable drawable) {
				mHeaderLayout.setLoadingDrawable(drawable);
				mFooterLayout.setLoadingDrawable(drawable);
			}

			public void setTextTypeface(Typeface tf) {
				mHeaderLayout.setTextTypeface(tf);
				mFooterLayout.setTextTypeface(tf);
			}
		};
	}

	/** Starts a refresh from code: shows the header (the footer in PULL_FROM_END) and calls the listener. */
	public void setRefreshing() {
		// Ignored while a refresh is running, so the listener is not called twice.
		if (mState == REFRESHING) return;
		// Modes other than PULL_FROM_END refresh from the header.
		mCurrentMode = mMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		onRefreshing();
	}

	public void onRefreshComplete() {
		// Ends a refresh that is running; during a drag or at rest it does nothing.
		if (mState == REFRESHING) reset();
	}

	private void onRefreshing() {
		mState = REFRESHING;
		LoadingLayout layout = isHeaderShown() ? mHeaderLayout : mFooterLayout;
		// Sets the layout to the full loading size, whatever height the pull had reached.
		setLoadingHeight(layout, mLoadingSize);
		layout.setState(REFRESHING);
		// The listener is called synchronously with mState already REFRESHING, so calling
		// onRefreshComplete from inside it ends the refresh at once.
		if (mOnRefreshListener != null) mOnRefreshListener.onRefresh(this);
	}

	private void reset() {
		mState = RESET;
		mIsBeingDragged = false;
		setLoadingHeight(mHeaderLayout, 0);
		setLoadingHeight(mFooterLayout, 0);
		mHeaderLayout.setState(RESET);
		mFooterLayout.setState(RESET);
	}

	private static void setLoadingHeight(View layout, int height) {
		ViewGroup.LayoutParams lp = layout.getLayoutParams();
		lp.height = height;
		layout.setLayoutParams(lp);
		layout.setVisibility(height > 0 ? VISIBLE : GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves every touch to the child while disabled or refreshing.
		if (mMode == Mode.DISABLED || mState == REFRESHING) return false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startTouch(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				checkForDrag(ev);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mIsBeingDragged = false;
				break;
		}
		// Once a drag has started, returning true takes the gesture from the child, and the
		// remaining events go to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mState == REFRESHING) return false;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startTouch(ev);
				// Claims the gesture when the view is at either edge so later moves keep arriving;
				// the direction is checked in checkForDrag.
				return isReadyForPullStart() || isReadyForPullEnd();
			case MotionEvent.ACTION_MOVE:
				checkForDrag(ev);
				// Before a drag starts the move is still consumed, so later moves keep coming
				// here.
				if (!mIsBeingDragged) return true;
				mLastY = ev.getY();
				pullEvent();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!mIsBeingDragged) return false;
				mIsBeingDragged = false;
				// An up applies its final position, so a last move past the threshold still
				// counts; a cancel does not apply its position.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
					mLastY = ev.getY();
					pullEvent();
				}
				// Without a listener, even a fully armed pull just resets.
				if (mState == RELEASE_TO_REFRESH && mOnRefreshListener != null) onRefreshing();
				else reset();
				return true;
		}
		return false;
	}

	private void startTouch(MotionEvent ev) {
		mInitialY = mLastY = ev.getY();
		mInitialX = ev.getX();
		mIsBeingDragged = false;
	}

	/** Starts a drag once the finger has moved past the touch slop, mostly vertically, in an allowed direction. */
	private void checkForDrag(MotionEvent ev) {
		if (mIsBeingDragged) return;
		float dy = ev.getY() - mInitialY;
		// Example with a slop of 16: dy 20 and dx 5 starts a drag; dy 20 and dx 25 does not,
		// because sideways motion dominates; dy 10 is still within the slop.
		if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(ev.getX() - mInitialX)) return;
		// Downward motion uses the header and upward motion the footer, each when the Mode allows
		// that edge and the view is at it; otherwise no drag starts yet, and a later move may
		// still qualify.
		if (dy > 0 && mMode.showHeader() && isReadyForPullStart()) {
			mCurrentMode = Mode.PULL_FROM_START;
		} else if (dy < 0 && mMode.showFooter() && isReadyForPullEnd()) {
			mCurrentMode = Mode.PULL_FROM_END;
		} else {
			return;
		}
		mIsBeingDragged = true;
		mLastY = ev.getY();
		pullEvent();
	}

	private void pullEvent() {
		boolean start = mCurrentMode == Mode.PULL_FROM_START;
		// Distance is measured from touch-down, so the slop travel counts too, and pulling back
		// past the start clamps to 0. Example: down at 100 and finger at 340 gives round(240 / 2)
		// = 120.
		int size = Math.round(Math.max(0, start ? mLastY - mInitialY : mInitialY - mLastY) / FRICTION);
		LoadingLayout layout = start ? mHeaderLayout : mFooterLayout;
		setLoadingHeight(layout, size);
		// With mLoadingSize 120, that example reaches RELEASE_TO_REFRESH; a size of 119 stays
		// PULL_TO_REFRESH.
		mState = size >= mLoadingSize ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
		layout.setState(mState);
	}

	static boolean isListAtStart(AbsListView list) {
		// An empty list counts as being at the start; otherwise position 0 must be visible with
		// its top not above the top padding.
		return list.getChildCount() == 0
				|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	static boolean isListAtEnd(AbsListView list) {
		int count = list.getChildCount();
		// At the end, an empty list also counts; otherwise the last position must be visible with
		// its bottom inside the bottom padding.
		return count == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/** The header or footer: a progress wheel beside the state text and the "last updated" label. */
	static class LoadingLayout extends LinearLayout implements ILoadingLayout {
		private final ProgressBar mProgress;
		private final TextView mLabel;
		private final TextView mSubLabel;
		private CharSequence mPullLabel, mReleaseLabel, mRefreshingLabel;
		/**
		 * Kept so that a label setter can redraw the text for the current state.
		 */
		private int mState = RESET;

		LoadingLayout(Context context, boolean header) {
			super(context);
			setGravity(Gravity.CENTER);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			addView(mProgress);
			LinearLayout texts = new LinearLayout(context);
			texts.setOrientation(VERTICAL);
			texts.setGravity(Gravity.CENTER_HORIZONTAL);
			texts.setPadding((int) (10 * getResources().getDisplayMetrics().density), 0, 0, 0);
			mLabel = new TextView(context);
			mSubLabel = new TextView(context);
			// The sub-label stays hidden until a non-empty last-updated text is set.
			mSubLabel.setVisibility(GONE);
			texts.addView(mLabel);
			texts.addView(mSubLabel);
			addView(texts);
			mPullLabel = header ? "下拉刷新" : "上拉加载更多";
			mReleaseLabel = header ? "松开立即刷新" : "松开加载更多";
			mRefreshingLabel = header ? "正在刷新..." : "正在加载...";
			// Shows the pull label with the spinner hidden as the starting state.
			setState(RESET);
		}

		void setState(int state) {
			mState = state;
			mProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
			// RESET and PULL_TO_REFRESH both show the pull label, and the spinner appears only in
			// REFRESHING.
			mLabel.setText(state == REFRESHING ? mRefreshingLabel : state == RELEASE_TO_REFRESH ? mReleaseLabel : mPullLabel);
		}

		public void setReleaseLabel(CharSequence releaseLabel) {
			mReleaseLabel = releaseLabel;
			setState(mState);
		}

		public void setPullLabel(CharSequence pullLabel) {
			mPullLabel = pullLabel;
			setState(mState);
		}

		public void setRefreshingLabel(CharSequence refreshingLabel) {
			mRefreshingLabel = refreshingLabel;
			setState(mState);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mSubLabel.setText(label);
			// An empty or null label hides the line instead of leaving a blank row.
			mSubLabel.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
		}

		public void setLoadingDrawable(Drawable drawable) {
			mProgress.setIndeterminateDrawable(drawable);
		}

		public void setTextTypeface(Typeface tf) {
			mLabel.setTypeface(tf);
			mSubLabel.setTypeface(tf);
		}
	}
}
