package com.lanritia.sport.main.movement.myMovement;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.MyMovementEntity;
import com.lanritia.sport.main.mine.MineActivity;
import com.lanritia.sport.main.movement.adapter.MyMoveMentListAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.widget.BadgeView;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase.Mode;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

/**
 * Lists the user's activities in tabs: not signed (type "0"), signed (type "1") and, for owners
 * only, to confirm (loaded by a separate request). Pages hold 10 items.
 */
public class MyMovementActivity extends BaseMVPActivity<MyMovementPresenter,MyMovementModel>
		implements View.OnClickListener, MyMovementContract.View {
	private ImageView mIvTitleBack;
	private TextView mTvTitle;

	private LinearLayout mLlyNotSign;
	private LinearLayout mLlyAlreadySign;
	private LinearLayout mLlyConfirmPeople;

	private TextView mTvNotSign;
	private TextView mTvAlreadySign;
	private TextView mTvConfirmPeople;

	private View mVNotSign;
	private View mVAlreadySign;
	private View mVConfirmPeople;

	private LinearLayout  MyActivityHintLay;

	private PullToRefreshListView mMovementListView;
	private MyMoveMentListAdapter mAdapter;
	private List<MyMovementEntity> mMovementEntityList;
	private int page =1;
	/**
	 * Static count of unsigned items. It is seeded from App in initViews and handed back to
	 * MineActivity as message.what when leaving.
	 */
	private static int UnSignCount;
	/**
	 * Every message posted here decrements the count by one, whatever its content.
	 */
	public static Handler UiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UnSignCount--;
		}
	};
	/**
	 * Static. action is read in the list callbacks to decide whether a result replaces the list or
	 * is appended to it.
	 */
	public static String type = "0", action;
	BadgeView badgeView,ConfirmPeopleBadgeView;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mIvTitleBack:
				// The remaining unsigned count travels back in message.what.
				Message message = new Message();
				message.what = UnSignCount;
				MineActivity.UiSignHandler.sendMessage(message);
				finish();
				break;
			case R.id.mLlyNotSign:
				initRadioButton();
				mTvNotSign.setTextAppearance(mContext, R.style.OverCheck);
				mVNotSign.setVisibility(View.VISIBLE);
				page = 1;
				type = "0";
				// This flag decides which request onResume and pull-to-refresh issue.
				selectUnconfirmed =false;
				initData(App.ACTION_UP);
				break;
			case R.id.mLlyAlreadySign:
				initRadioButton();
				mTvAlreadySign.setTextAppearance(mContext, R.style.OverCheck);
				mVAlreadySign.setVisibility(View.VISIBLE);
				page = 1;
				type = "1";
				selectUnconfirmed =false;
				initData(App.ACTION_UP);
				break;
			case R.id.mLlyConfirmPeople:
				initRadioButton();
				mTvConfirmPeople.setTextAppearance(mContext, R.style.OverCheck);
				mVConfirmPeople.setVisibility(View.VISIBLE);
				page = 1;
				type = "3";
				selectUnconfirmed =true;
				// type is set to "3", but the unconfirmed request does not send type.
				initUnconfirmed(App.ACTION_UP);
				break;
		}
	}

	/**
	 * Resets every tab to unchecked before the caller highlights one. The first indicator goes
	 * INVISIBLE, so it keeps its space; the others go GONE.
	 */
	private void initRadioButton() {
		mTvNotSign.setTextAppearance(mContext, R.style.OverNotCheck);
		mTvAlreadySign.setTextAppearance(mContext, R.style.OverNotCheck);
		mTvConfirmPeople.setTextAppearance(mContext, R.style.OverNotCheck);
		mVNotSign.setVisibility(View.INVISIBLE);
		mVAlreadySign.setVisibility(View.GONE);
		mVConfirmPeople.setVisibility(View.GONE);
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_movement_my);
	}

	@Override
	public void initViews() {

		mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
		mTvTitle = (TextView) getView(R.id.mTvTitle);
		mTvTitle.setText(R.string.my_movement_title);

		getView(R.id.mFlyTitle).setPadding(0,
				barTintManager.getConfig().getStatusBarHeight(), 0, 0);

		mLlyNotSign = (LinearLayout) getView(R.id.mLlyNotSign);
		mLlyAlreadySign = (LinearLayout) getView(R.id.mLlyAlreadySign);
		MyActivityHintLay = (LinearLayout)getView(R.id.MyActivityHintLay);
		mLlyConfirmPeople = (LinearLayout) getView(R.id.mLlyConfirmPeople);

		mTvNotSign = (TextView) getView(R.id.mTvNotSign);
		mTvAlreadySign = (TextView) getView(R.id.mTvAlreadySign);
		mTvConfirmPeople = (TextView) getView(R.id.mTvConfirmPeople);

		mVNotSign = getView(R.id.mVNotSign);
		mVAlreadySign = getView(R.id.mVAlreadySign);
		mVConfirmPeople = getView(R.id.mVConfirmPeople);

		mTvNotSign.setTextAppearance(mContext, R.style.OverCheck);
		mTvAlreadySign.setTextAppearance(mContext, R.style.OverNotCheck);
		mTvConfirmPeople.setTextAppearance(mContext, R.style.OverNotCheck);

		mVNotSign.setVisibility(View.VISIBLE);
		mVAlreadySign.setVisibility(View.GONE);
		mVConfirmPeople.setVisibility(View.GONE);
		type = "0";

		mMovementListView = (PullToRefreshListView) getView(R.id.mMovementListView);
		mAdapter = new MyMoveMentListAdapter(mContext,mMovementEntityList);
		mMovementListView.getRefreshableView().setAdapter(mAdapter);

		badgeView = new BadgeView(this,MyActivityHintLay);
		UnSignCount = App.getUnSignCount();
		
		ConfirmPeopleBadgeView = new BadgeView(this, mTvConfirmPeople);
		if(App.isOwner){
			mLlyConfirmPeople.setVisibility(View.VISIBLE);
		}else{
			mLlyConfirmPeople.setVisibility(View.GONE);
		}
	}

	private boolean selectUnconfirmed=false;//选择是否选择的是待确认
	@Override
	protected void onResume() {
		// Runs on every return to the foreground, with ACTION_UP, so the adapter contents are
		// replaced rather than appended.
		startLoading();

		if(selectUnconfirmed){
			page = 1;
			type = "3";
			initUnconfirmed(App.ACTION_UP);
		}else{
			initData(App.ACTION_UP);
		}

		if (UnSignCount > 0) {
			badgeView.setBadgePosition(2);
			badgeView.setTextColor(Color.WHITE);
			badgeView.setBadgeBackgroundColor(0xffff0000);
			badgeView.setTextSize(11);
			badgeView.setBadgeMargin(0, 12);
			badgeView.setText(String.valueOf(UnSignCount));
			badgeView.toggle();
			badgeView.setVisibility(View.VISIBLE);
		} else {
			badgeView.setVisibility(View.GONE);
		}
		if (App.getUnConfirmCount() > 0) {
			ConfirmPeopleBadgeView.setBadgePosition(2);
			ConfirmPeopleBadgeView.setTextColor(Color.WHITE);
			ConfirmPeopleBadgeView.setBadgeBackgroundColor(0xffff0000);
			ConfirmPeopleBadgeView.setTextSize(11);
			ConfirmPeopleBadgeView.setBadgeMargin(0, 5);
			ConfirmPeopleBadgeView.setText(String.valueOf(App
					.getUnConfirmCount()));
			ConfirmPeopleBadgeView.toggle();
			ConfirmPeopleBadgeView.setVisibility(View.VISIBLE);
		} else {
			ConfirmPeopleBadgeView.setVisibility(View.GONE);
		}
		super.onResume();
	}

	private void initData(String action) {
		MyMovementActivity.action = action;
		// Page size is fixed at 10. Numbers are sent as strings.
		mPresenter.myActivityList(mContext,page+"",10+"",type);
	}
	private void initUnconfirmed(String action){
		MyMovementActivity.action = action;
		mPresenter.myUnconfirmedList(mContext,String.valueOf(page),String.valueOf(10));
	}
	@Override
	public void initListeners() {
		mIvTitleBack.setOnClickListener(this);
		mLlyNotSign.setOnClickListener(this);
		mLlyAlreadySign.setOnClickListener(this);
		mLlyConfirmPeople.setOnClickListener(this);
		// BOTH allows pull-down refresh and pull-up loading. Refresh restores BOTH because
		// reaching the last page narrows it.
		mMovementListView.setMode(Mode.BOTH);
		mMovementListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				// 设置最后更新时间
				pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
				// 下拉刷新
				if (pullToRefreshBase.isHeaderShown()) {
					// Pull-down always restarts from page 1.
					page = 1;
					mMovementListView.setMode(Mode.BOTH);
					if(selectUnconfirmed){
						initUnconfirmed(App.ACTION_UP);
					}else{
						initData(App.ACTION_UP);
					}
				} else {
					// 上拉加载
					page++;
					if(selectUnconfirmed){
						initUnconfirmed(App.ACTION_DOWN);
					}else{
						initData(App.ACTION_DOWN);
					}
				}
			}
		});
	}

	@Override
	public void myActivityList(List<MyMovementEntity> list, int pagetotal) {
		mMovementEntityList = list;
		mMovementListView.onRefreshComplete();
		stopLoading();
		// An empty or null result clears the list, unless it answers a pull-up load.
		if (list == null || list.size() == 0) {
			if (action.equals(App.ACTION_DOWN)) {
				return;
			}
			showNodata(0);
			mAdapter.clearList();
			mAdapter.notifyDataSetChanged();
		} else {
			// ACTION_UP replaces the list; ACTION_DOWN appends the next page.
			if (action.equals(App.ACTION_UP)) {
				mAdapter.clearList();
			}
			// On the last page, pull-up is disabled. For example, with pagetotal 3, only pull-down
			// remains once page 3 arrives.
			if (page == pagetotal) {
				mMovementListView.setMode(Mode.PULL_FROM_START);
			}
			mAdapter.addList(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void myUnconfirmedList(List<MyMovementEntity> list, int pagetotal) {
		mMovementEntityList = list;
		mMovementListView.onRefreshComplete();
		stopLoading();
		if (list == null || list.size() == 0) {
			if (action.equals(App.ACTION_DOWN)) {
				return;
			}
			showNodata(0);
			mAdapter.clearList();
			mAdapter.notifyDataSetChanged();
		} else {
			if (action.equals(App.ACTION_UP)) {
				mAdapter.clearList();
			}
			if (page == pagetotal) {
				mMovementListView.setMode(Mode.PULL_FROM_START);
			}
			mAdapter.addList(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ends the refresh and loading states and shows why; a failed load-more is asked for again by
	 * the next pull-up.
	 */
	@Override
	public void listFailure(String err) {
		mMovementListView.onRefreshComplete();
		stopLoading();
		if (action.equals(App.ACTION_DOWN)) {
			page--;
		}
		UIHelper.shoToastMessage(mContext, err);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores key auto-repeat. Returning false leaves every key to default
		// handling as well.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Message message = new Message();
			message.what = UnSignCount;
			MineActivity.UiSignHandler.sendMessage(message);
			finish();
		}
		return false;
	}
}
