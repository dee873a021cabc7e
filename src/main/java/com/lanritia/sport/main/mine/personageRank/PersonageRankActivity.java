/*
 * Shows the member ranking in pages of 15, with pull-to-refresh at both ends and a header for the
 * member ranked "1". initViews starts loading page 1. Pulling from the top resets to page 1 and
 * replaces the list; pulling from the bottom fetches the next page and appends it. The view
 * callback uses the action field, the page number and the returned page total to decide whether to
 * clear, append or step back. Scrolling fades in a top bar and switches the title colour and back
 * icon according to the night flag.
 */
package com.lanritia.sport.main.mine.personageRank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.RankEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.mine.adapter.TodayRankAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;
import com.dalvavik.common.view.MyScrollView;
import com.dalvavik.common.view.NoScrollListView;

import java.util.List;

/**
 * 个人排行
 */
public class PersonageRankActivity extends BaseMVPActivity<PersonageRankPresenter, PersonageRankModel> implements View.OnClickListener, PersonageRankContract.View, MyScrollView.ScrollViewListener {

    private ImageView mIvTitleBack;
    //排行
    private NoScrollListView mRankListView;
    private TextView mTvNamePerRank;
    private TextView mTvEnergyPerRank;
    private CircleImageView mCivHeadPerRank;
    //排行适配器
    private TodayRankAdapter mAdapter;
    private List<RankEntity> mRankEntities;
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 on a top refresh, is
     * incremented before loading more, and is decremented again when that page comes back empty.
     */
    private int page = 1;
    private View layTop;
    private PullToRefreshScrollView2 mPtrScrollView;
    private TextView mPerRankTvTitle;
    /**
     * Either App.ACTION_UP or App.ACTION_DOWN, stored by initData so the response handler knows
     * whether to replace or append.
     */
    private String action;
    /**
     * Copied from App.isNight in setContentView; the theme branches in initViews and
     * onScrollChanged all read this copy.
     */
    private boolean isNight = true;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mine_rank);
        isNight = App.isNight;
    }

    @Override
    public void initViews() {
        // Each of these bars is padded by the status bar height so its contents begin below the
        // status bar.
        getView(R.id.layTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        getView(R.id.layTopEdit).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        getView(R.id.layPerRankTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        mCivHeadPerRank = getView(R.id.mCivHeadPerRank);
        mTvNamePerRank = getView(R.id.mTvNamePerRank);
        mTvEnergyPerRank = getView(R.id.mTvEnergyPerRank);
        //返回
        mIvTitleBack = getView(R.id.mIvTitleBack);
        //排行
        mRankListView = getView(R.id.mRankListView);
        mRankListView.setFocusable(false);
        mAdapter = new TodayRankAdapter(mContext, mRankEntities);
        mRankListView.setAdapter(mAdapter);

        layTop = getView(R.id.layTop);
        //下拉刷新
        mPtrScrollView = getView(R.id.mPtrScrollView);
        mPerRankTvTitle = getView(R.id.mPerRankTvTitle);
        mPtrScrollView.getRefreshableView().setScrollViewListener(this);
        ViewGroup.LayoutParams layoutParams = layTop.getLayoutParams();
        layoutParams.height = UtilHelper.dip2px(mContext, 46) + barTintManager.getConfig().getStatusBarHeight();
        layTop.setLayoutParams(layoutParams);

        UserDao userDao = new UserDao(this);
        UserEntity user = userDao.FindUser(PreferencesManager.getInstance().getUserID());
        // Shows the signed-in user's avatar from the local database until a response replaces it
        // with the first-ranked member's face.
        if (user != null && !"".equals(user.getFace())) {
            Glide.with(mContext).load(user.getFace()).dontAnimate().into(mCivHeadPerRank);
        }

        if (isNight) {
            ((ImageView) getView(R.id.mIvTitleBack)).setImageResource(R.drawable.icon_fanhui);
            ((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.white));
        } else {
            ((ImageView) getView(R.id.mIvTitleBack)).setImageResource(R.drawable.icon_black_fanhui);
            ((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.c333));
        }
        startLoading();
        initData(App.ACTION_UP);
    }

    private void initData(String action) {
        this.action = action;
        mPresenter.getAllMemberWelling(mContext, page + "", "15");
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        // BOTH enables pulling from the top and from the bottom. getAllMemberWelling narrows this
        // to PULL_FROM_START on the last page, and a top refresh restores BOTH.
        mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // A shown header means the pull came from the top, which reloads page 1; otherwise
                // the pull came from the bottom and asks for the next page.
                if (refreshView.isHeaderShown()) {
                    page = 1;
                    mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    initData(App.ACTION_UP);
                } else {
                    page++;
                    initData(App.ACTION_DOWN);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void getAllMemberWelling(List<RankEntity> list, int pagetotal) {
        mRankEntities = list;
        // The refresh indicator and loading view are stopped first, whatever the list holds.
        mPtrScrollView.onRefreshComplete();
        stopLoading();
        if (list != null && list.size() != 0) {
            if (action.equals(App.ACTION_UP)) {
                mAdapter.clearList();
            }

            // When the page just received is the last one, for example page 3 with pagetotal 3,
            // loading more is switched off by allowing only pull from the start.
            if (page == pagetotal) {
                mPtrScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mAdapter.addList(list);
            // Scans every row in the adapter, not just the new page, for member_ranking "1" and
            // fills the header from that row. If several rows match, the last one wins; if none
            // match, the header keeps its previous contents.
            for (int i = 0; i < mAdapter.getList().size(); i++) {
                if (mAdapter.getList().get(i).getMember_ranking().equals("1")) {
                    String nickName = mAdapter.getList().get(i).getNickName();
                    String wellingCount = mAdapter.getList().get(i).getWelling_count();
                    mTvNamePerRank.setText(nickName + " 荣膺榜首");
                    // Picasso shows a placeholder while the face loads; an empty face leaves the
                    // current image.
                    if (!"".equals(mAdapter.getList().get(i).getFace())) {
                        Picasso.with(mContext).load(mAdapter.getList().get(i).getFace()).placeholder(R.drawable.icon_no_head).into(mCivHeadPerRank);
                    }
                    mTvEnergyPerRank.setText(wellingCount);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (action.equals(App.ACTION_DOWN)) {
            // An empty further page keeps the loaded rows and steps the page counter back.
            page--;
        } else {
            // On a refresh, a null or empty page shows the empty state and empties the adapter.
            showNodata(0);
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The top bar's alpha follows the scroll offset over a range of twice the title's measured
     * height. For example, with a 60 px title the range is 120 px: scrollY 30 gives alpha 0.25,
     * and scrollY 300 is clamped to 120 and gives 1. At alpha 0 the back icon and title use the
     * theme's resting colours; at any other alpha they are white.
     */
    @Override
    public void onScrollChanged(View v, int l, int scrollY, int oldl, int oldt) {
        float headerTotal = 2 * mPerRankTvTitle.getMeasuredHeight();
        if (scrollY > headerTotal) {
            scrollY = (int) headerTotal;
        }
        float scale = 1f * scrollY / headerTotal;
        float alpha = 1f * scale;
        if (scrollY <= headerTotal) {
            if (alpha > 1) {
                alpha = 1;
            }
            layTop.setAlpha(alpha);
            if (!isNight) {
                // The background is reset on every scroll event according to the night flag; only
                // its alpha changes with the offset.
                layTop.setBackgroundResource(R.drawable.title_shape_shades);
            } else {
                layTop.setBackgroundResource(R.color.app_bg_copy);
            }
            if (alpha == 0f) {
                if (!isNight) {
                    ((ImageView) getView(R.id.mIvTitleBack)).setImageResource(R.drawable.icon_black_fanhui);
                    ((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.c333));
                } else {
                    ((ImageView) getView(R.id.mIvTitleBack)).setImageResource(R.drawable.icon_fanhui);
                    ((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                ((TextView) getView(R.id.mTvTitle)).setTextColor(getResources().getColor(R.color.white));
                ((ImageView) getView(R.id.mIvTitleBack)).setImageResource(R.drawable.icon_fanhui);
            }
        }

    }
}
