/*
 * Shows the energy screen: a vitality summary, a paged ranking list whose first row fills a user
 * header card, and a scrolling notice strip, plus a day/night skin toggle. Each load goes through
 * initData, which asks the presenter for the summary and the notices. The summary callback
 * getMemberWelling then requests the ranking page, so the list always follows the summary. The
 * fields page and action are set on the request side and read by getMemberWellingDetail to decide
 * whether rows are replaced or appended. onResume resets to page 1 and reloads, and the skin
 * toggle calls onResume to apply its change.
 */
package com.lanritia.sport.main.energy;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.EnergyEntity;
import com.lanritia.sport.main.energy.adapter.EnergyRankAdapter;
import com.lanritia.sport.main.energy.entity.NoticeRoot;
import com.lanritia.sport.main.energy.myEnergy.MyEnergyActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.service.SkinChangeService;
import com.lanritia.sport.web.WebViewActivity;
import com.lanritia.sport.widget.AutoScrollUpTextView;
import com.lanritia.sport.widget.MainScrollUpAdvertisementView;
import com.lanritia.sport.widget.VitalityView;
import com.bumptech.glide.Glide;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;
import com.dalvavik.common.view.MyScrollView;
import com.dalvavik.common.view.NoScrollListView;

import java.io.Serializable;
import java.util.List;

import skin.support.SkinCompatManager;

public class EnergyActivity extends BaseMVPActivity<EnergyPresenter, EnergyModel> implements View.OnClickListener, EnergyContract.View, MyScrollView.ScrollViewListener {
	private TextView mTvTitle,mEnergyTvTitle;
	private NoScrollListView mEnergyListView;
	private EnergyRankAdapter mEnergyListAdapter;
	private PullToRefreshScrollView2 mPtrScrollView;
	//皮肤更换
	private ImageView mIvTitleEdit;
	private SkinChangeService mSkinChangeService;
	//活力值
	private VitalityView mVitalityView;
	private View layTop;
	private RelativeLayout energyUserInfoRay;
	/**
	 * Sent unchanged as the wellingType of every ranking request.
	 */
	private String wellingType="1";
	/**
	 * Holds the ACTION_UP or ACTION_DOWN passed to initData; getMemberWellingDetail clears the
	 * adapter only for ACTION_UP, so ACTION_DOWN appends the next page.
	 */
	private String action;
	/**
	 * Ranking page requested next; reset to 1 by onResume and pull-down, and kept at 2 or less by
	 * the more button.
	 */
	private int page=1;
	private LinearLayout mEnergyMoreLay;
	private Button mEnergyMoreBtn;

	private ImageView mIvMovementSign;
	private TextView mTvUserInfoEmailRank,mTvUserInfoNameRank,mTvUserInfoNub,mTvEnergyUserInfoRank;
	private CircleImageView energyUserInfoHeadRank;
	/**
	 * Last ranking page received; it is still null when initViews builds the adapter.
	 */
	private List<EnergyEntity> mEnergyEntityList;
	/**
	 * Last summary received; null until the first response, and it gates the restyle in onResume
	 * and the extras passed to MyEnergyActivity.
	 */
	private EnergyEntity energy;
	/**
	 * Local copy of App.isNight, refreshed on skin toggle and in onResume, and read by the scroll
	 * fade.
	 */
	private boolean isNight=true;

	private RelativeLayout noticeLay;
	private TextView noNoticeHint;
	private ImageView hintLogoImg;
	private MainScrollUpAdvertisementView noticeAdvertisementView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Loads at most two pages: with page at 2, a click raises it to 3, undoes that and
			// only stops the indicators; otherwise page 2 is fetched with ACTION_DOWN so its rows
			// are appended.
			case R.id.mEnergyMoreBtn:
				page++;
				if(page > 2){
					page--;
					mPtrScrollView.onRefreshComplete();
					stopLoading();
					return;
				}
				initData(App.ACTION_DOWN);
				break;
			case R.id.mIvTitleEdit:
				// isNight true means the night skin is showing, so this branch switches to day;
				// the broadcast tells other SkinChange receivers the new mode.
				if (isNight) {
					mIvTitleEdit.setBackgroundResource(R.drawable.icon_night_skin);
          App.isNight=false;
					//切换成日间皮肤，发送广播实现fragment改变样式
					sendBroadcast(false);
					SkinCompatManager.getInstance().loadSkin("day.skin", null);
					layTop.setBackgroundResource(R.drawable.title_shape_shades);
					energyUserInfoRay.setBackgroundColor(Color.WHITE);
				} else {
					mIvTitleEdit.setBackgroundResource(R.drawable.icon_day_skin);
          App.isNight=true;
					//切换到夜间皮肤，发送广播给fragment
					sendBroadcast(true);
					SkinCompatManager.getInstance().restoreDefaultTheme();
					layTop.setBackgroundResource(R.color.app_bg_copy);
					energyUserInfoRay.setBackgroundColor(0xFF334452);
				}
				// onResume is called directly so its restyle and page-1 reload run right after the
				// switch.
				isNight = App.isNight;
				onResume();
				break;
			case R.id.mIvMovementSign:
				Intent mIntent=new Intent(mContext,MyMovementActivity.class);
				startActivity(mIntent);
				break;

			default:
				break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_energy);
		// Read before the receiver is registered and before initViews styles the views.
		isNight= App.isNight;
		registBroadcast();
	}

	@Override
	public void initViews() {
		mTvTitle=(TextView) getView(R.id.mTvTitle);
		mEnergyTvTitle=(TextView) getView(R.id.mEnergyTvTitle);
		mTvTitle.setText(R.string.energy_title);
		// The status bar is made transparent, so the three title bars get its height as top
		// padding to sit below it.
		barTintManager = new SystemBarTintManager(this);
		barTintManager.setStatusBarTintEnabled(true);
		barTintManager.setStatusBarTintResource(R.color.completely_transparent);	
		getView(R.id.layTop).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		getView(R.id.layTopEdit).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		getView(R.id.layEnergyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
		mIvTitleEdit=(ImageView)getView(R.id.mIvTitleEdit);
		mIvTitleEdit.setVisibility(View.VISIBLE);

		//公告
		noticeLay= (RelativeLayout) getView(R.id.noticeLay);
		noticeAdvertisementView= (MainScrollUpAdvertisementView) getView(R.id.noticeAdvertisementView);
		hintLogoImg= (ImageView) getView(R.id.hintLogoImg);

		mIvMovementSign=(ImageView)getView(R.id.mIvMovementSign);

		noNoticeHint= (TextView) getView(R.id.noNoticeHint);

		//用户信息
		energyUserInfoRay=(RelativeLayout) getView(R.id.energyUserInfoRay);
		energyUserInfoHeadRank=(CircleImageView) getView(R.id.energyUserInfoHeadRank);                //头像
		mTvUserInfoNameRank=(TextView)getView(R.id.mTvUserInfoNameRank);  //昵称
		mTvUserInfoNub=(TextView)getView(R.id.mTvUserInfoNub);    		  //名次
		mTvEnergyUserInfoRank=(TextView)getView(R.id.mTvEnergyUserInfoRank);           //数值

		if(isNight){
			mIvTitleEdit.setBackgroundResource(R.drawable.icon_day_skin);
			noticeLay.setBackgroundResource(R.drawable.already_sign_black);
			hintLogoImg.setImageResource(R.drawable.movement_logo_w);
			energyUserInfoRay.setBackgroundColor(0xFF334452);
		}
		else{
			mIvTitleEdit.setBackgroundResource(R.drawable.icon_night_skin);
			noticeLay.setBackgroundResource(R.drawable.already_sign_white);
			hintLogoImg.setImageResource(R.drawable.movement_logo_b);
			energyUserInfoRay.setBackgroundColor(Color.WHITE);
		}

		mEnergyListView=(NoScrollListView)getView(R.id.mEnergyListView);
		mPtrScrollView =(PullToRefreshScrollView2) getView(R.id.mPtrScrollView);
		mVitalityView=(VitalityView)getView(R.id.mVitalityView);
		layTop=getView(R.id.layTop);
		//禁止ListView获取焦点
		mEnergyListView.setFocusable(false);
		// The list field is still null here; rows arrive later through addList.
		mEnergyListAdapter = new EnergyRankAdapter(this, mEnergyEntityList);
		mEnergyListView.setAdapter(mEnergyListAdapter);
		mTvUserInfoEmailRank=(TextView)getView(R.id.mTvUserInfoEmailRank);
		//更多
		mEnergyMoreLay=(LinearLayout) getView(R.id.mEnergyMoreLay);
		mEnergyMoreBtn=(Button)getView(R.id.mEnergyMoreBtn);
		
		action=App.ACTION_UP;
		startLoading();
	}
	
	@Override
	protected void onResume() {
		// The vitality view is restyled only after a summary has arrived; the animation, clearing
		// and reload below run every time.
		if(energy != null) {
			isNight=App.isNight;
			if (App.isNight) {
				mVitalityView.switchStyle(1);
				mIvTitleEdit.setBackgroundResource(R.drawable.icon_day_skin);
				noticeLay.setBackgroundResource(R.drawable.already_sign_black);
			}
			else {
				mVitalityView.switchStyle(0);
				mIvTitleEdit.setBackgroundResource(R.drawable.icon_night_skin);
				noticeLay.setBackgroundResource(R.drawable.already_sign_white);
			}
			
		}
		mVitalityView.startAnim();
		if(mEnergyListAdapter != null)
		{
			// Earlier rows are cleared at once; the reload that follows fetches page 1 again.
			mEnergyListAdapter.clearList();
			mEnergyListAdapter.notifyDataSetChanged();
		}
		page=1;
		mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		initData(App.ACTION_UP);
		super.onResume();
	}

	
	/**
	 * Summary and notice requests go out together; the ranking request is sent later from
	 * getMemberWelling, and action tells its handler whether to replace or append.
	 */
	private void initData(String ac) {
		action=ac;
		mPresenter.getMemberWelling(mContext);
		mPresenter.getNotice(mContext);
	}
	
	@Override
	public void initListeners() {
		mIvTitleEdit.setOnClickListener(this);
		mIvMovementSign.setOnClickListener(this);

		mVitalityView.setOnClickLister(new VitalityView.onClickLister() {

			@Override
			public void OnClick() {
				Intent intent = new Intent(mContext, MyEnergyActivity.class);
				if(energy != null) {
					intent.putExtra("wellingCount", energy.getWelling_count());
					intent.putExtra("wellingSignCount", energy.getWelling_sign_count());
					intent.putExtra("wellingRunningCount", energy.getWelling_running_count());
				}
				startActivity(intent);
			}
		});
		
		mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
        // Pull-down reloads page 1; a pull-up only ends the indicator and narrows the mode to
        // PULL_FROM_START, which stays until a pull-down or onResume sets BOTH again.
        if (refreshView.isHeaderShown()) {
          //下拉刷新
					page = 1;
					mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
          initData(App.ACTION_UP);
        } else {
          //上拉刷新  不处理
          mPtrScrollView.onRefreshComplete();
          stopLoading();
          mPtrScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
			}
		});
		mPtrScrollView.getRefreshableView().setScrollViewListener(this);
		
		mPtrScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While dragging, the sign icon is shifted 120 px to the right and put back on
				// release or cancel. Returning false leaves the touch to the scroll view.
				if(event.getAction() == MotionEvent.ACTION_MOVE){
					mIvMovementSign.setTranslationX(120);
				}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
					mIvMovementSign.setTranslationX(0);
				}
				
				return false;
			}
		});
		
		mEnergyMoreBtn.setOnClickListener(this);
	}

	@Override
	public void getMemberWellingDetail(List<EnergyEntity> list, int pagetotal) {
		mEnergyEntityList=list;
		mPtrScrollView.onRefreshComplete();
		stopLoading();
		// An empty result hides the more button; only on page 1 does it also show the no-data view
		// and clear the list, so an empty later page leaves earlier rows in place.
		if(list == null || list.size() == 0){
			mEnergyMoreLay.setVisibility(View.GONE);
			if(page == 1) {
				showNodata(0);
				mEnergyListAdapter.clearList();
				mEnergyListAdapter.notifyDataSetChanged();
			}
			return;
		}
		if(action.equals(App.ACTION_UP)) {
			mEnergyListAdapter.clearList();
		}
		// On the last page pull-up is turned off along with the more button.
		if(page == pagetotal){//当前页数等于总页数时隐藏更多并取消上拉
			mEnergyMoreLay.setVisibility(View.GONE);
			mPtrScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
		// On page 1 the more button shows only for a full page of 20 rows; the first row fills the
		// header card and is removed, so 20 rows give a header plus 19 list rows.
		if(page == 1) {
			if(list.size()<20) {
				mEnergyMoreLay.setVisibility(View.GONE);
			}else {
				mEnergyMoreLay.setVisibility(View.VISIBLE);
			}
			final EnergyEntity EnergyEntity=list.get(0);
			// An empty face string falls back to the default head image.
			if(!"".equals(EnergyEntity.getFace())){
				Glide.with(mContext).load(EnergyEntity.getFace()).dontAnimate().into(energyUserInfoHeadRank);
			}else{
				Glide.with(mContext).load(R.drawable.icon_no_head).dontAnimate().into(energyUserInfoHeadRank);
			}

			// The nickname text is left unchanged when the value is null, empty or the text
			// "null".
			if(EnergyEntity.getNickName()!= null && !EnergyEntity.getNickName().equals("") && !EnergyEntity.getNickName().equals("null")){
				mTvUserInfoNameRank.setText(EnergyEntity.getNickName());
			}
			mTvUserInfoEmailRank.setText(EnergyEntity.getEmail());
			mTvUserInfoNub.setText("第"+EnergyEntity.getMember_ranking()+"名");
			mTvEnergyUserInfoRank.setText(EnergyEntity.getWelling_count());
			list.remove(0);
		}
		mEnergyListAdapter.addList(list);
		mEnergyListAdapter.notifyDataSetChanged();
	}

	//活力值
	@Override
	public void getMemberWelling(EnergyEntity energy) {
		if(energy != null) {
			this.energy = energy;
			String running = "";
			// A running count that is null, empty or the text "null" is shown as "0"; the
			// literal-first equals calls keep a null from being dereferenced before the null
			// check.
			if("".equals(energy.getWelling_running_count()) || "null".equals(energy.getWelling_running_count()) || energy.getWelling_running_count() == null) {
				running = "0";
			}else {
				running= energy.getWelling_running_count();
			}
			mVitalityView.setVitalitySum(energy.getWelling_count()).setVitalityPunchCard(energy.getWelling_sign_count()).setVitalityRunning(running).setVitalityRanking(energy.getMember_ranking());
			if (App.isNight)
				mVitalityView.switchStyle(1);
			else mVitalityView.switchStyle(0);
			
			mVitalityView.startAnim();
		}
		// The ranking request is made even when the summary is null, for the current page with a
		// size of "20".
		mPresenter.getMemberWellingDetail(mContext, page + "", "20", wellingType);
		
	}

	@Override
	public void getNotice(final NoticeRoot noticeRoot) {

		// With no notices only the hint shows, white at night and grey by day.
		if (noticeRoot.getNoticeList().size()==0){
			if(App.isNight)noNoticeHint.setTextColor(Color.WHITE);
			else noNoticeHint.setTextColor(0xFF969696);
			noNoticeHint.setVisibility(View.VISIBLE);
			noticeAdvertisementView.setVisibility(View.GONE);
		}else{
			noNoticeHint.setVisibility(View.GONE);
			noticeAdvertisementView.setVisibility(View.VISIBLE);
			noticeAdvertisementView.setData(noticeRoot.getNoticeList());
			noticeAdvertisementView.setTextSize(14);
			noticeAdvertisementView.setIsBright(App.isNight);
			noticeAdvertisementView.setOnItemClickListener(new AutoScrollUpTextView.OnItemClickListener() {
				@Override
				public void onItemClick(final int position) {
					Bundle b=new Bundle();
					//将模型数据传入下一活动
					b.putSerializable("NoticeBean", (Serializable) noticeRoot.getNoticeList().get(position));
					// The notice page URL, the clicked notice in a bundle and a fixed title go to
					// WebViewActivity.
					startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", noticeRoot.getNoticePage()).putExtra("NoticeParameter",b).putExtra("title","公告详情"));
				}
			});
			// Stopped before the 5000 ms timer is set and started, since each reload delivers the
			// list again.
			noticeAdvertisementView.stop();
			noticeAdvertisementView.setTimer(5000);
			noticeAdvertisementView.start();
		}

	}

	//注册广播
	private void registBroadcast() {
		mSkinChangeService = new SkinChangeService();
		IntentFilter filter = new IntentFilter();
		filter.addAction("SkinChange");
		this.registerReceiver(mSkinChangeService, filter);
	}
	/**
	 * When onPause has dropped the receiver, it is registered first and the call retried; the
	 * Intent overload used is Activity.sendBroadcast.
	 */
	private void sendBroadcast(boolean pattern) {
		if (mSkinChangeService != null) {
			Intent intent = new Intent();
			intent.setAction("SkinChange");
			intent.putExtra("type", "1");
			intent.putExtra("pattern", pattern);
			sendBroadcast(intent);
		} else {
			registBroadcast();
			sendBroadcast(pattern);
		}
	}

	
	@Override
	public void onScrollChanged(View view, int x, int scrollY, int oldx,
			int oldy) {
			// 1.顶部渐变布局 
			int h = mEnergyTvTitle.getMeasuredHeight() *2;
		// Fades the top bar in over twice the title height: with a 50 px title h is 100, so
		// scrollY 40 gives alpha 0.4; past h the alpha is not updated again.
		float scale = (float) scrollY / h;
        float alpha = (1 * scale);
		if (scrollY <= h) {
			if (alpha > 1) {  
                alpha = 1;  
            }  
			if(isNight)
			layTop.setBackgroundResource(R.color.app_bg_copy);
			else layTop.setBackgroundResource(R.drawable.title_shape_shades);
			layTop.setAlpha(alpha);
		}
	}
	
	@Override
	protected void onPause() {
		// The receiver is dropped here and registered again only when a skin toggle sends a
		// broadcast.
		if (mSkinChangeService!=null){
			unregisterReceiver(mSkinChangeService);
			mSkinChangeService=null;
		}
		super.onPause();
	}
}
