/*
 * Shows a member's energy screen: a summary view split between a sign count and a running count,
 * and a paged list of energy records filtered by a tab type, "1" or "0". initViews wires the views
 * and starts two presenter requests, and their results come back through the MyEnergyContract.View
 * callbacks. Tab clicks, pull-down and pull-up all go through initData, which records in action
 * whether the reply replaces or extends the adapter's list. page and wellingType are shared
 * between those paths and the callback. Scrolling fades in the top bar and swaps the back icon and
 * title colour for the day or night theme.
 */
package com.lanritia.sport.main.energy.myEnergy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.EnergyEntity;
import com.lanritia.sport.main.energy.adapter.MyEnergyListAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.widget.VitalityDetailView;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.MyScrollView;
import com.dalvavik.common.view.NoScrollListView;

import java.util.List;

public class MyEnergyActivity extends BaseMVPActivity<MyEnergyPresenter, MyEnergyModel> implements View.OnClickListener, MyEnergyContract.View, MyScrollView.ScrollViewListener {
	private TextView mTvPunchCard, mTvMovement;
	private View mVPunchCard, mVMovement;
	private LinearLayout mLlyPunchCard, mLlyMovement;

	/**
	 * The record type sent with each list request: "1" for the punch-card tab, which is the
	 * default selected in initViews, and "0" for the movement tab.
	 */
	private String wellingType = "1";

	// 健康分组件
	private VitalityDetailView mVdvVitalityView;

	private List<EnergyEntity> mEnergyEntityList;

	private MyEnergyListAdapter mEnergyListAdapter;
	private NoScrollListView mEnergyListView;
	/**
	 * Holds the App action of the last request, so getMemberWellingDetail knows whether to replace
	 * the list or append to it.
	 */
	private String action;
	/**
	 * One-based page sent with the next list request, 15 records per page. Pull-up increments it,
	 * and pull-down or a tab switch resets it to 1.
	 */
	private int page = 1;
	private float wellingRunningCount;
	private PullToRefreshScrollView2 mPtrScrollView;
	/**
	 * Stays null until getMemberWelling arrives, and startAnim does nothing until then.
	 */
	private String wellingCount;
	private int wellingSignCount;
	private TextView mMyEnergyTvTitle;
	private View layTop;
	private boolean isNight = true;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Switching tabs restarts from page 1 with ACTION_UP, so the new tab's data replaces the
		// old list instead of being appended to it, and turns load-more back on as pull-down does.
		case R.id.mLlyPunchCard:
			initRadioButton();
			mTvPunchCard.setTextAppearance(mContext, R.style.MovementCheck);
			mVPunchCard.setVisibility(View.VISIBLE);
			wellingType = "1";
			page = 1;
			mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			initData(App.ACTION_UP);
			break;
		case R.id.mLlyMovement:
			initRadioButton();
			mTvMovement.setTextAppearance(mContext, R.style.MovementCheck);
			mVMovement.setVisibility(View.VISIBLE);
			wellingType = "0";
			page = 1;
			mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
			initData(App.ACTION_UP);
			break;
		case R.id.mIvTitleBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_energy_myenergy);
		// The theme flag is read once here, and later colour choices in initViews and
		// onScrollChanged use this copy.
		isNight = App.isNight;
	}

	private ImageView mIvTitleBack;

	@Override
	public void initViews() {
		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		// Each title layout is padded down by the status bar height so its content sits below the
		// status bar.
		getView(R.id.layTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		getView(R.id.layTopEdit).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		getView(R.id.layMyEnergyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		mLlyPunchCard = (LinearLayout) getView(R.id.mLlyPunchCard);
		mLlyMovement = (LinearLayout) getView(R.id.mLlyMovement);
		mTvPunchCard = (TextView) getView(R.id.mTvPunchCard);
		mTvMovement = (TextView) getView(R.id.mTvMovement);
		mVPunchCard = getView(R.id.mVPunchCard);
		mVMovement = getView(R.id.mVMovement);
		mTvPunchCard.setTextAppearance(mContext, R.style.MovementCheck);
		mTvMovement.setTextAppearance(mContext, R.style.MovementNotCheck);
		mVPunchCard.setVisibility(View.VISIBLE);
		mVMovement.setVisibility(View.GONE);
		mVdvVitalityView = (VitalityDetailView) getView(R.id.mVdvVitalityView);
		mEnergyListView = (NoScrollListView) getView(R.id.mEnergyListView);
		mEnergyListView.setFocusable(false);

		// mEnergyEntityList is still unset here, so the adapter creates and keeps its own list;
		// later reassigning the field does not change what the adapter shows.
		mEnergyListAdapter = new MyEnergyListAdapter(this,mEnergyEntityList);
		mEnergyListView.setAdapter(mEnergyListAdapter);
		mPtrScrollView = (PullToRefreshScrollView2) getView(R.id.mPtrScrollView);
		mMyEnergyTvTitle = (TextView) getView(R.id.mMyEnergyTvTitle);
		layTop = getView(R.id.layTop);
		// The top bar is 46dp plus the status bar height, matching the padding given to the title
		// layouts above.
		int height = UtilHelper.dip2px(mContext, 46)+barTintManager.getConfig().getStatusBarHeight();
		ViewGroup.LayoutParams layoutParams = layTop.getLayoutParams();
		layoutParams.height = height;
		layTop.setLayoutParams(layoutParams);
		// Registers this activity as the listener for the inner scroll view, so onScrollChanged
		// drives the title fade.
		mPtrScrollView.getRefreshableView().setScrollViewListener(this);
		if (isNight) {
			mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
			((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.white));
		} else {
			mIvTitleBack.setImageResource(R.drawable.icon_black_fanhui);
			((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.c333));
		}
		// Starts the first page of the list and the summary request; the two replies arrive
		// independently through the View callbacks.
		initData(App.ACTION_UP);
		mPresenter.getMemberWelling(mContext);
	}

	/**
	 * Stores the action before the request starts, so the reply is matched to the intent of the
	 * call that caused it.
	 */
	private void initData(String updown) {
		action = updown;
		startLoading();
		mPresenter.getMemberWellingDetail(mContext,page + "", "15", wellingType);
	}

	private void startAnim() {
		if (wellingCount != null) {
			float scale;
			if (wellingSignCount + wellingRunningCount > 0) {
				// The running share of the combined total. For example, 30 sign and 10 running
				// give 10 / 40 = 0.25.
				scale = wellingRunningCount / (wellingSignCount + wellingRunningCount);
			} else {
				scale = 0;
			}

			// Ends up true only when the sign count is 0 and the running count is not: a zero
			// running count resets it, and both zero gives false with a centred scale of 0.5.
			boolean isDefaultLeft = false;
			if (wellingSignCount == 0) {
				isDefaultLeft = true;
			}
			if (wellingRunningCount == 0) {
				isDefaultLeft = false;
			}
			if (wellingSignCount == 0 && wellingRunningCount == 0) {
				scale = 0.5f;
			}

			mVdvVitalityView.isDefaultLeft(isDefaultLeft).setVitalityScale(scale).setVitalitySum(wellingCount).setVitalityRanking(wellingSignCount + "").setVitalityRunning(wellingRunningCount + "");

			// Reads the global App.isNight at this moment rather than the copy taken in
			// setContentView.
			boolean isCheck = App.isNight;
			if (!isCheck) {
				mVdvVitalityView.switchStyle();
			}else{
				mVdvVitalityView.startAnim();
			}
		}
	}

	/**
	 * Resets both tabs to the unselected style and hides both underlines, before onClick marks one
	 * as selected.
	 */
	private void initRadioButton() {
		mTvPunchCard.setTextAppearance(mContext, R.style.MovementNotCheck);
		mTvMovement.setTextAppearance(mContext, R.style.MovementNotCheck);
		mVPunchCard.setVisibility(View.GONE);
		mVMovement.setVisibility(View.GONE);
	}

	@Override
	public void initListeners() {
		mLlyPunchCard.setOnClickListener(this);
		mLlyMovement.setOnClickListener(this);
		mIvTitleBack.setOnClickListener(this);
		// BOTH allows pull-down refresh and pull-up load-more; the data callback narrows it to
		// PULL_FROM_START once there are no more pages.
		mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
				// The header is shown on a pull-down; otherwise the footer triggered a load-more.
				if (refreshView.isHeaderShown()) {
					// 下拉
					page = 1;
					mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
					initData(App.ACTION_UP);
				} else {
					// 上拉
					page += 1;
					initData(App.ACTION_DOWN);
				}
			}
		});
	}

	@Override
	public void getMemberWellingDetail(List<EnergyEntity> data, int pagetotal) {
		// Stores the latest page only in this field; the adapter's own list is what the screen
		// shows.
		mEnergyEntityList = data;
		// The refresh indicator and loading view are ended first, whatever the result holds.
		mPtrScrollView.onRefreshComplete();
		stopLoading();
		if (data != null && data.size() != 0) {
			// On a refresh or tab switch the old rows are cleared before the new page is added, so
			// the list is replaced rather than extended.
			if (action.equals(App.ACTION_UP))
				mEnergyListAdapter.clearList();
			// When the page just loaded is the last one, for example page 3 of 3, pull-up is
			// turned off so no further page is requested.
			if (page == pagetotal) {
				mPtrScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			mEnergyListAdapter.addList(data);
			mEnergyListAdapter.notifyDataSetChanged();
		} else {
			// An empty result turns off load-more, and on a refresh it also clears the list.
			mPtrScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (action.equals(App.ACTION_UP)) {
				showNodata(0);
				mEnergyListAdapter.clearList();
				mEnergyListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void getMemberWelling(EnergyEntity data) {
		wellingCount = data.getWelling_count();
		// The sign count is parsed as an integer with no fallback, unlike the running count below.
		wellingSignCount = Integer.valueOf(data.getWelling_sign_count());
		// An empty, "null" or null running count is treated as 0; otherwise it is parsed as a
		// float such as "12.5".
		if (!"".equals(data.getWelling_running_count()) && !"null".equals(data.getWelling_running_count()) && data.getWelling_running_count() != null) {
			wellingRunningCount = Float.parseFloat(data.getWelling_running_count());
		} else {
			wellingRunningCount = 0;
		}
		// Both counts and the total are set before startAnim reads them.
		startAnim();
	}

	@Override
	public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
		// The fade runs over twice the title's measured height. For example, a 40px title gives
		// endY 80, and scrolling to y = 40 gives alpha 0.5.
		int endY = mMyEnergyTvTitle.getMeasuredHeight()*2;
		// Clamping y to endY keeps alpha at most 1 once the user scrolls past the fade range.
		int dy = 0;
		if (y<=endY){
			dy = y;
		}else{
			dy = endY;
		}

		float scale = (float) dy / endY;
		float alpha = (1 * scale);

		if (dy<=endY){
			if (alpha > 1) {
				alpha = 1;
			}
			if (!isNight) {
				layTop.setBackgroundResource(R.drawable.title_shape_shades);
			} else {
				layTop.setBackgroundResource(R.color.app_bg_copy);
			}
			layTop.setAlpha(alpha);
			// At the very top the bar is transparent, so the back icon and title use the theme
			// colours. Once the bar shows at all, they switch to the white icon and white title.
			if (alpha == 0) {
				if (!isNight) {
					mIvTitleBack.setImageResource(R.drawable.icon_black_fanhui);
					((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.c333));
				} else {
					mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
					((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.white));
				}
			} else {
				((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.white));
				mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
			}
		}
	}

}
