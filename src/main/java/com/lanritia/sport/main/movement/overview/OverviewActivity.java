/*
 * Shows a paged, pull-to-refresh list of activities, either general or for one club, filtered by
 * three tabs: ended, in progress and preview. Intent extras choose club mode, the club id and the
 * starting tab. Tab clicks, pulls and onResume all go through initData(action), which asks the
 * presenter for one page of 15 using the type, page and types fields. The answer comes back
 * through getBWActivityList or listFailure, which use the stored action to decide whether to
 * replace or append rows and whether to roll page back. Rows open MovementDetailsActivity, and the
 * title icons open MyMovementActivity or CreatOneActivity, or close this screen.
 */
package com.lanritia.sport.main.movement.overview;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.main.movement.adapter.OverMovementAdapter;
import com.lanritia.sport.main.movement.creatOne.CreatOneActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.tool.PreferencesManager;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

public class OverviewActivity extends BaseMVPActivity<OverviewPresenter, OverviewModel> implements View.OnClickListener, OverviewContract.View {

    private ImageView mIvTitleBack, mIvTitleAdd;
    private TextView mTvTitle, mTvFinishRank,mTvUnderwayRank,mTvAdvanceRank;

    private Intent mIntent;

    /**
     * Static, so the value is shared by every instance of this activity and keeps it after one
     * finishes; initData() overwrites it from each intent's "type" extra, which is null when
     * absent.
     */
    public static String types;  //1 俱乐部的

    private PullToRefreshListView mMovementListView;

    private OverMovementAdapter mAdapter;

    /**
     * Sent as the request's type; initViews always replaces the default with 0 or 1, so 2 is only
     * used after the ended tab is clicked.
     */
    private String type = "2";    //0 未开始 1 进行中， 2已结束

    /**
     * 1-based page sent with each request: reset to 1 on every refresh, incremented on pull-up,
     * and decremented again if that load fails.
     */
    private int page = 1;

    private ImageView mIvTitleEdit;
    private List<MovementEntity> mMovementEntityList;
    private String clubId;
    private View mVFinishRank;
    private LinearLayout mLlyFinishRank;
    private LinearLayout mLlyUnderwayRank;
    private LinearLayout mLlyAdvanceRank;
    /**
     * Owner flag from preferences; only "1" shows the add icon.
     */
    private String isRunningOw;
    /**
     * Action ：ACTION_UP 刷新、ACTION_DOWN 加载更多
     */
    private String action;
    private String CludName;
    private View mVUnderwayRank;
    private View mVAdvanceRank;
    /**
     * Intent extra, 0 when absent; 1 opens on the preview tab and requests type 0, anything else
     * opens on the in-progress tab with type 1.
     */
    private int advanceNotice;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_movement_overview);
        isRunningOw = PreferencesManager.getInstance().getRunningOwner();
        advanceNotice = getIntent().getIntExtra("advanceNotice",0);
    }
    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mIvTitleAdd = (ImageView) getView(R.id.mIvTitleAdd);
        mIvTitleEdit = (ImageView) getView(R.id.mIvTitleEdit);
        mIvTitleEdit.setVisibility(View.VISIBLE);
        mIvTitleAdd.setBackgroundResource(R.drawable.icon_tianjia);
        mIvTitleEdit.setBackgroundResource(R.drawable.icon_ren);
        if ("1".equals(isRunningOw)) {
            mIvTitleAdd.setVisibility(View.VISIBLE);
        } else {
            mIvTitleAdd.setVisibility(View.GONE);
        }
        mLlyFinishRank = (LinearLayout) getView(R.id.mLlyFinishRank);
        mLlyUnderwayRank = (LinearLayout) getView(R.id.mLlyUnderwayRank);
        mLlyAdvanceRank = (LinearLayout) getView(R.id.mLlyAdvanceRank);
        mTvFinishRank = (TextView) getView(R.id.mTvFinishRank);
        mTvUnderwayRank = (TextView) getView(R.id.mTvUnderwayRank);
        mTvAdvanceRank = (TextView) getView(R.id.mTvAdvanceRank);
        mVFinishRank = getView(R.id.mVFinishRank);
        mVUnderwayRank = getView(R.id.mVUnderwayRank);
        mVAdvanceRank = getView(R.id.mVAdvanceRank);
        if (advanceNotice == 1){
            //预告
            mTvFinishRank.setTextAppearance(mContext,R.style.OverNotCheck);
            mTvUnderwayRank.setTextAppearance(mContext,R.style.OverNotCheck);
            mTvAdvanceRank.setTextAppearance(mContext, R.style.OverCheck);
            mVFinishRank.setVisibility(View.GONE);
            mVUnderwayRank.setVisibility(View.GONE);
            mVAdvanceRank.setVisibility(View.VISIBLE);

        }else{
            mTvFinishRank.setTextAppearance(mContext,R.style.OverNotCheck);
            mTvUnderwayRank.setTextAppearance(mContext, R.style.OverCheck);
            mTvAdvanceRank.setTextAppearance(mContext, R.style.OverNotCheck);
            mVFinishRank.setVisibility(View.GONE);
            mVUnderwayRank.setVisibility(View.VISIBLE);
            mVAdvanceRank.setVisibility(View.GONE);
        }

        // Pads the title bar down by the status bar height from barTintManager's config, so its
        // content starts below the status bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        mMovementListView = (PullToRefreshListView) this.getView(R.id.mMovementListView);
        // The list field has not been assigned yet here; rows arrive later through addList in
        // getBWActivityList.
        mAdapter = new OverMovementAdapter(mContext,mMovementEntityList);
        mMovementListView.getRefreshableView().setAdapter(mAdapter);
        // Must run after the adapter exists, because in club mode it passes the club name to
        // mAdapter.
        initData();
        startLoading();

        // Only sets the type and sends no request, so the list is fetched by a later
        // initData(action) call such as the one in onResume.
        if (advanceNotice == 1){
            //预告
            type ="0" ;
        }else {
            type = "1";
        }


    }

    private void initData() {
        mIntent = getIntent();
        if (mIntent != null) {
            clubId = mIntent.getStringExtra("clubId");
            types = mIntent.getStringExtra("type"); //1转到俱乐部

            if ("1".equals(types)) {
                mTvTitle.setText("俱乐部活动总览");
                CludName = mIntent.getStringExtra("clubName");
                mAdapter.setCludName(CludName);
            } else {
                mTvTitle.setText(R.string.movement_overview);

            }



        }
    }

    /**
     * Stores action for the response callbacks, which read it to replace or append rows and to
     * roll back page. A refresh also re-enables pull-up, in case reaching the last page had turned
     * it off. When types is "1" the club request with clubId is used, otherwise the general one,
     * both with a page size of 15.
     */
    private void initData(String action) {
        this.action = action;
        if (App.ACTION_UP.equals(action)) {
            mMovementListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if ("1".equals(types)) {
            mPresenter.clubActivityList(mContext,  page + "" ,"15", type,clubId);
        } else {
            mPresenter.getBWActivityList(mContext, page + "","15", type);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleEdit:
                mIntent = new Intent(mContext, MyMovementActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvTitleAdd:
                mIntent = new Intent(mContext, CreatOneActivity.class);
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
                break;
          // Each tab clears all three tabs, checks itself and reloads from page 1 with its own
          // type as a refresh, so the old rows are replaced.
          case R.id.mLlyUnderwayRank:
                initRadioButton();
                mTvUnderwayRank.setTextAppearance(mContext, R.style.OverCheck);
                mVUnderwayRank.setVisibility(View.VISIBLE);
                page = 1;
              type = "1";
                initData(App.ACTION_UP);
                break;
            case R.id.mLlyFinishRank:
                initRadioButton();
                mTvFinishRank.setTextAppearance(mContext,R.style.OverCheck);
                mVFinishRank.setVisibility(View.VISIBLE);
                page = 1;
                type = "2";
                initData(App.ACTION_UP);
                break;
            case R.id.mLlyAdvanceRank:
                initRadioButton();
                mTvAdvanceRank.setTextAppearance(mContext,R.style.OverCheck);
                mVAdvanceRank.setVisibility(View.VISIBLE);
                page = 1;
                type = "0";
                initData(App.ACTION_UP);
                break;
            default:
                break;
        }
    }

    /**
     * Sets all three tab texts to the unchecked style and hides all three mV views, before one tab
     * is checked again.
     */
    private void initRadioButton() {
        mTvFinishRank.setTextAppearance(mContext,R.style.OverNotCheck);
        mTvUnderwayRank.setTextAppearance(mContext,R.style.OverNotCheck);
        mTvAdvanceRank.setTextAppearance(mContext,R.style.OverNotCheck);
        mVFinishRank.setVisibility(View.GONE);
        mVUnderwayRank.setVisibility(View.GONE);
        mVAdvanceRank.setVisibility(View.GONE);
    }


    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mIvTitleAdd.setOnClickListener(this);
        mIvTitleEdit.setOnClickListener(this);
        mLlyFinishRank.setOnClickListener(this);
        mLlyUnderwayRank.setOnClickListener(this);
        mLlyAdvanceRank.setOnClickListener(this);
        mMovementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent = new Intent(mContext, MovementDetailsActivity.class);
                // position is one ahead of the adapter index here, so position 1 opens the first
                // entity in getList(), which holds every loaded page rather than just the last
                // one.
                mIntent.putExtra("activity_id", mAdapter.getList().get(position - 1).getActivity_id());
                startActivity(mIntent);
            }
        });
        mMovementListView.setMode(PullToRefreshBase.Mode.BOTH);
        mMovementListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // Header shown means a pull-down, which restarts at page 1 and refreshes;
                // otherwise it is a pull-up that asks for the next page, for example 2 becomes 3,
                // and appends it.
                if (refreshView.isHeaderShown()) {
                    page = 1;
                    mMovementListView.setMode(PullToRefreshBase.Mode.BOTH);
                    initData(App.ACTION_UP);
                } else {
                    page += 1;
                    initData(App.ACTION_DOWN);
                }
            }
        });
    }

    @Override
    public void getBWActivityList(List<MovementEntity> list, int pagetotal) {
        // Also the callback for club lists. An empty or null result clears the adapter and shows
        // the no-data view, unless it answers a load-more request.
        mMovementEntityList = list;
        // Ends the pull animation and the loading indicator on every answer, including empty ones.
        mMovementListView.onRefreshComplete();
        stopLoading();
        if (list != null && list.size() != 0) {
            // A refresh replaces the rows; a load-more keeps them and appends.
            if (action.equals(App.ACTION_UP)) {
                mAdapter.clearList();
            }
            // Once the loaded page is the last one, for example page 3 with pagetotal 3, only
            // pull-down stays enabled, so page 4 is never requested; the next refresh sets BOTH
            // again.
            if (page == pagetotal) {
                mMovementListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            mAdapter.addList(list);

            mAdapter.notifyDataSetChanged();
        } else if (action.equals(App.ACTION_UP)) {
            showNodata(0);
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Ends the refresh and loading states and shows why; a failed load-more is asked for again
     * by the next pull-up.
     */
    @Override
    public void listFailure(String err) {
        mMovementListView.onRefreshComplete();
        stopLoading();
        // Undoes the pull-up's increment, for example 3 back to 2.
        if (action.equals(App.ACTION_DOWN)) {
            page -= 1;
        }
        UIHelper.shoToastMessage(mContext, err);
    }

    @Override
    protected void onResume() {
        // Every return to this screen reloads page 1 of the current type and mode as a refresh,
        // replacing the rows shown.
        page = 1;
        initData(App.ACTION_UP);
        super.onResume();

    }


}
