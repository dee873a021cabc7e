/*
 * Shows the discovery home screen: a pull-to-refresh list of sport-circle articles whose header
 * view holds a horizontal club strip and two "more" links. Each onResume asks the presenter for
 * the club list and for page 1 of the articles, and the presenter answers through clubList and
 * articleList. The fields page and action record which page was last requested and whether its
 * result replaces (ACTION_UP) or extends (ACTION_DOWN) the list, so articleList depends on
 * initCircleData having set both first. Praise taps go to the presenter, and a successful praise
 * change reloads page 1.
 */
package com.lanritia.sport.main.find;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.main.find.adapter.FindClubListAdapter;
import com.lanritia.sport.main.find.adapter.FindSportListAdapter;
import com.lanritia.sport.main.find.club.clubList.ClubListActivity;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCircleActivity;
import com.lanritia.sport.main.find.sportsCircle.details.SCDetailsActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.tool.UtilHelper;

import java.util.List;

/**
 * 发现首页
 */
public class FindActivity extends BaseMVPActivity<FindPresenter, FindModel> implements  FindContract.View,View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvTitleBack,hintTitleLogoImg;
    /**
     * Screen width in pixels, read in setContentView and handed to the sport list adapter in
     * initViews.
     */
    protected int width;
    private LinearLayout mLlyMoreClub,mLlyMoreSportsCircle;
    private TextView mTvNoData;
    private RecyclerView mRecyclerView;
    private View view;
    private FindSportListAdapter mFindSportListAdapter;
    private FindClubListAdapter mFindClubListAdapter;
    private PullToRefreshListView mLvCircleListFind;
    private Intent mIntent;
    private List<ClubEntity> mClublist;
    /**
     * One-based number of the last requested article page. Pull-up adds one, while pull-down,
     * resume and praise changes reset it to 1. An empty load-more result takes one off again.
     */
    private int page = 1;
    /**
     * Mode of the pending article request. articleList reads it to decide between replacing the
     * list and appending to it.
     */
    private String action;
    private List<SportCircleEntity> mSportCircleEntities;
    /**
     * Set in setContentView and cleared on the first onResume, so the progress indicator appears
     * only on the first resume.
     */
    private boolean isFirst;
    private ImageView mIvMovementSign;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find);
        isFirst = true;
        WindowManager wm = getWindowManager();
        // Default display width in pixels. It is passed to FindSportListAdapter once the adapter
        // exists in initViews.
        width = wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void initViews() {
        // Inflated without a parent because it becomes the list header, so the club strip and more
        // links scroll together with the articles.
        view = LayoutInflater.from(mContext).inflate(R.layout.head_find, null);
        mIvTitleBack = getView(R.id.mIvTitleBack);
        mIvTitleBack.setVisibility(View.GONE);
        hintTitleLogoImg = getView(R.id.hintTitleLogoImg);
        hintTitleLogoImg.setVisibility(View.VISIBLE);
        // Picks the logo variant that matches the current night-mode flag.
        if (App.isNight){
            hintTitleLogoImg.setImageResource(R.drawable.movement_logo_w);
        }else {
            hintTitleLogoImg.setImageResource(R.drawable.movement_logo_b);
        }
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText(R.string.find_title);

        // These views live in the inflated header, so they are looked up on it rather than on the
        // activity content.
        mLlyMoreClub = (LinearLayout) view.findViewById(R.id.mLlyMoreClub);
        mLlyMoreSportsCircle = (LinearLayout) view.findViewById(R.id.mLlyMoreSportsCircle);
        mTvNoData = (TextView) view.findViewById(R.id.mTvNoData);
        mIvMovementSign = getView(R.id.mIvMovementSign);
        barTintManager = new SystemBarTintManager(this);
        barTintManager.setStatusBarTintEnabled(true);
        barTintManager.setStatusBarTintResource(R.color.completely_transparent);
        // Pushes the title bar down by the status bar height, so it sits below the transparent
        // tinted status bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        mLvCircleListFind = getView(R.id.mLvCircleListFind);
        mLvCircleListFind.setFocusable(false);
        // The header is added before setAdapter, which older ListView versions require for header
        // views to appear.
        mLvCircleListFind.getRefreshableView().addHeaderView(view);
        mFindSportListAdapter = new FindSportListAdapter(mContext, mSportCircleEntities);
        mLvCircleListFind.getRefreshableView().setAdapter(mFindSportListAdapter);
        mFindSportListAdapter.setWidth(width);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置为横向排列
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

    }


    /**
     * 初始化圈子列表
     */
    private void initCircleData(String action) {
        this.action = action;
        // The page is sent as text, and the page size is always "10".
        mPresenter.articleList(mContext, page + "", "10");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvMovementSign: {
                // This local intent shadows the mIntent field.
                Intent mIntent = new Intent(mContext,MyMovementActivity.class);
                startActivity(mIntent);
                break;
            }
            case R.id.mLlyMoreClub:
                //更多
                mIntent = new Intent(mContext, ClubListActivity.class);
                // Marks the launch as coming from FindActivity for ClubListActivity.
                mIntent.putExtra("Passing_Value_Types", "FindActivity");
                startActivity(mIntent);
                break;
            case R.id.mLlyMoreSportsCircle:
                //更多
                mIntent = new Intent(mContext, SportsCircleActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void initListeners() {
        mLlyMoreClub.setOnClickListener(this);
        mIvMovementSign.setOnClickListener(this);
        mLlyMoreSportsCircle.setOnClickListener(this);
        // BOTH enables both gestures: pull-down refreshes and pull-up loads the next page.
        mLvCircleListFind.setMode(PullToRefreshBase.Mode.BOTH);
        mLvCircleListFind.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // A shown header means a pull from the top, which restarts at page 1. Any other
                // pull fetches the next page; for example, page 2 becomes page 3 with ACTION_DOWN.
                if (refreshView.isHeaderShown()) {
                    page = 1;
                    // Restores pull-up, which articleList switches off after the last page.
                    mLvCircleListFind.setMode(PullToRefreshBase.Mode.BOTH);
                    initCircleData(App.ACTION_UP);
                } else {
                    page++;
                    initCircleData(App.ACTION_DOWN);
                }
            }
        });

        mFindSportListAdapter.setOnItemClick(new FindSportListAdapter.OnItemClick() {
            @Override
            public void onClick(boolean isSelect, int position) {
                mIntent = new Intent(mContext, SCDetailsActivity.class);
                // position indexes the adapter's current list to find the article whose details
                // should open.
                mIntent.putExtra("articleId", mFindSportListAdapter.getList().get(position).getArticle_id());
                startActivity(mIntent);
            }

            @Override
            public void onClick(String type, int articleid) {
                // Type "1" sends a cancel-praise request and any other type sends a create-praise
                // request. The int argument is used as an index into the adapter list, not as an
                // article id.
                if ("1".equals(type)) {
                    mPresenter.canclePushPraise(mContext, mFindSportListAdapter.getList().get(articleid).getArticle_id());
                } else {
                    mPresenter.createPushPraise(mContext, mFindSportListAdapter.getList().get(articleid).getArticle_id());
                }
            }

        });

        mLvCircleListFind.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While the list is dragged, the sign button is shifted 120 px to the side, and it
                // is put back on ACTION_UP or ACTION_CANCEL.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    mIvMovementSign.setTranslationX(120);
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    mIvMovementSign.setTranslationX(0);
                }
                // Returning false leaves the event to the list, so scrolling and pull-to-refresh
                // keep working.
                return false;
            }
        });

    }

    @Override
    public void articleList(List<SportCircleEntity> articles, int PageTotal) {
        mSportCircleEntities = articles;
        //刷新停止
        mLvCircleListFind.onRefreshComplete();
        //进度条停止
        stopLoading();
        // A null or empty page clears the whole list, unless it answers a load-more request.
        if (articles == null || articles.size() == 0) {
            // Undoes the page++ from the pull-up. For example, an empty page 3 sets page back to
            // 2, so the next pull-up asks for page 3 again. The current rows stay.
            if (App.ACTION_DOWN.equals(action)) {
                page--;
                return;
            }
            showNodata(0);
            mFindSportListAdapter.clearList();
            mFindSportListAdapter.notifyDataSetChanged();
            return;
        }

        // A refresh replaces the rows, while a load-more keeps them and appends.
        if (action.equals(App.ACTION_UP)) {
            mFindSportListAdapter.clearList();
        }

        // When the page just loaded equals the server's page total, only pull-down remains. For
        // example, with PageTotal 3, loading page 3 switches off pull-up.
        if (page == PageTotal) {
            mLvCircleListFind.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        mFindSportListAdapter.addList(articles);
        mFindSportListAdapter.notifyDataSetChanged();
    }

    @Override
    public void createPushPraise() {
        // After a praise change, the list reloads from page 1 with ACTION_UP, so the shown praise
        // state comes from the server.
        page = 1;
        mLvCircleListFind.setMode(PullToRefreshBase.Mode.BOTH);
        initCircleData(App.ACTION_UP);
    }

    @Override
    public void canclePushPraise() {
        // Reloads the same way as createPushPraise, so the cleared praise state comes from the
        // server.
        page = 1;
        mLvCircleListFind.setMode(PullToRefreshBase.Mode.BOTH);
        initCircleData(App.ACTION_UP);
    }


    @Override
    public void clubList(List<ClubEntity> clubs) {
        mClublist = clubs;
        if (clubs == null || clubs.size() == 0) {
            mTvNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            // the adapter only exists once a non-empty list has arrived
            if (mFindClubListAdapter != null) {
                mFindClubListAdapter.clearList();
                mFindClubListAdapter.notifyDataSetChanged();
            }
        } else {
            mTvNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // A fresh adapter is built for every non-empty result instead of updating the old one.
            mFindClubListAdapter = new FindClubListAdapter(this, mClublist);
            mRecyclerView.setAdapter(mFindClubListAdapter);

        }
    }

    @Override
    protected void onResume() {
        // Clubs are requested again on every resume, not only on the first one.
        mPresenter.clubList(mContext);
        if (isFirst) {
            startLoading();//进度条
            isFirst = false;
        }
        // Night mode may have changed while the screen was hidden, so the adapter's flag is
        // refreshed before the reload.
        mFindSportListAdapter.setNight(App.isNight);
        // Every resume reloads articles from page 1 and turns pull-up back on.
        page = 1;
        mLvCircleListFind.setMode(PullToRefreshBase.Mode.BOTH);
        initCircleData(App.ACTION_UP);
        super.onResume();
    }
}
