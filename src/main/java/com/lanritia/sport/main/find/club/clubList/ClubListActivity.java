/*
 * Shows a searchable, paged club list under a search and banner header, and from it opens a club,
 * a banner target or the other club screens. initViews adds the header to the pull-to-refresh
 * list, then asks the presenter for banners and the first page; the replies come back through
 * bannerList and clubList. The fields page, keyWord and action are shared between requests and
 * replies. Each request records in action whether it is a reload or a load-more, and clubList uses
 * that to replace or append rows. When started with Passing_Value_Types "CreatOneActivity", a
 * tapped club is returned to the caller instead of opened.
 */
package com.lanritia.sport.main.find.club.clubList;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.BannerEntity;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.main.find.adapter.JoinedClubAdapter;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.main.find.club.creatClub.CreatClubActivity;
import com.lanritia.sport.main.find.club.joinedClub.JoinedClubActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.web.WebViewActivity;
import com.lanritia.sport.widget.AdvertisementComponent;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

public class ClubListActivity extends BaseMVPActivity<ClubListPresenter, ClubListModel> implements View.OnClickListener, ClubListContract.View {
    /**
     * Owner flag from preferences; only "1" shows the add button in the title bar.
     */
    private String isClubOw;//是否为俱乐部所有者

    private EditText mEtSearchClub;//自定义头
    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private ImageView mIvTitleAdd;
    private ImageView mIvTitleEdit;
    private AdvertisementComponent advertisementComponent;//广告

    private PullToRefreshListView mListViewClubList;
    private JoinedClubAdapter mAdapter;

    private String keyWord = "";
    /**
     * Page number of the latest request, starting at 1; pull-down resets it, pull-up raises it,
     * and an empty load-more lowers it back.
     */
    private int page = 1;
    /**
     * Reload or load-more tag of the latest request, read when its reply arrives in clubList.
     */
    private String action;

    private List<ClubEntity> mClubEntitiesList;

    private Intent mIntent;
    /**
     * Extra from the launching intent that chooses what a tap on a club does.
     */
    private String Passing_Value_Types;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleEdit:
                mIntent = new Intent(mContext, JoinedClubActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mIvTitleAdd:
                mIntent = new Intent(mContext, CreatClubActivity.class);
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
                break;

        }


    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find_club_list);
        // The owner flag is read here, and initViews uses it to decide whether the add button is
        // shown.
        isClubOw = PreferencesManager.getInstance().getClubOwner();
    }

    @Override
    public void initViews() {
        // Header holding the search box and banner; it is added to the list so it scrolls with the
        // clubs.
        View headview = LayoutInflater.from(mContext).inflate(R.layout.head_club_list, null);


        mIvTitleBack = getView(R.id.mIvTitleBack);
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText(R.string.club_list_title);

        mIvTitleAdd = getView(R.id.mIvTitleAdd);
        mIvTitleAdd.setBackgroundResource(R.drawable.icon_tianjia);
        if ("1".equals(isClubOw)) {
            mIvTitleAdd.setVisibility(View.VISIBLE);
        } else {
            mIvTitleAdd.setVisibility(View.GONE);
        }

        mIvTitleEdit = getView(R.id.mIvTitleEdit);
        mIvTitleEdit.setBackgroundResource(R.drawable.icon_ren);
        mIvTitleEdit.setVisibility(View.VISIBLE);

        //沉浸式状态栏配置
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        mEtSearchClub = (EditText) headview.findViewById(R.id.mEtSearchClub);

        advertisementComponent = (AdvertisementComponent) headview.findViewById(R.id.advertisementComponent);

        mListViewClubList = getView(R.id.mListViewClubList);
        mListViewClubList.getRefreshableView().addHeaderView(headview);
        mAdapter = new JoinedClubAdapter(mContext, mClubEntitiesList);
        mListViewClubList.getRefreshableView().setAdapter(mAdapter);
        // Launch extras are read before any request, then the banners (type "0") and the first
        // club page are requested with the loading indicator shown.
        initData();
        mPresenter.bannerList(mContext, "0");
        startLoading();
        initData(App.ACTION_UP);
    }

    private void initData() {
        mIntent = getIntent();
        if (mIntent != null) {
            Passing_Value_Types = mIntent.getStringExtra("Passing_Value_Types");
        }
    }

    private void initData(String action) {
        this.action = action;
        // Asks for a page of 10 clubs, with the page number sent as text, e.g. page 3 goes as "3".
        mPresenter.clubList(mContext, keyWord, page + "", "10");
    }


    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mIvTitleAdd.setOnClickListener(this);
        mIvTitleEdit.setOnClickListener(this);


        // BOTH allows pull-down to reload and pull-up to load the next page; clubList narrows this
        // to pull-down once the last page is shown.
        mListViewClubList.setMode(PullToRefreshBase.Mode.BOTH);
        mListViewClubList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // Pull-down starts over at page 1 and turns pull-up back on; pull-up asks for the
                // next page, e.g. page 2 becomes 3.
                if (refreshView.isHeaderShown()) {
                    page = 1;
                    mListViewClubList.setMode(PullToRefreshBase.Mode.BOTH);
                    initData(App.ACTION_UP);
                } else {
                    page += 1;
                    initData(App.ACTION_DOWN);
                }
            }
        });
        //listview点击
        mListViewClubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (Passing_Value_Types) {
                    // A club picked for the create screen is sent back to the caller as clubId and
                    // name with RESULT_OK, and this screen closes.
                    case "CreatOneActivity":

                        // position - 2 skips the rows ahead of the first club in the list view,
                        // among them the header added in initViews, so position 2 maps to the
                        // adapter's first club.
                        mIntent.putExtra("clubId", mAdapter.getList().get(position - 2).getClub_id());
                        mIntent.putExtra("name", mAdapter.getList().get(position - 2).getClub_name());
                        setResult(RESULT_OK, mIntent);
                        finish();
                        break;
                    default:
                        mIntent = new Intent(mContext, ClubDetailsActivity.class);
                        mIntent.putExtra("clubid", mAdapter.getList().get(position - 2).getClub_id());
                        startActivity(mIntent);
                        break;
                }
            }
        });


        //输入法搜索
        mEtSearchClub.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A new search restarts at page 1 as a reload, so its result replaces the
                    // current list.
                    keyWord = mEtSearchClub.getText().toString();
                    page = 1;
                    initData(App.ACTION_UP);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is toggled to hide after searching; returning false reports the
                    // action as not consumed.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

    }

    @Override
    public void clubList(List<ClubEntity> clubEntities, int PageTotal) {
        // Ends the refresh animation and the loading indicator first, so both stop whether or not
        // rows came back.
        mClubEntitiesList = clubEntities;
        mListViewClubList.onRefreshComplete();
        stopLoading();
        if (clubEntities != null && clubEntities.size() != 0) {
            if (action.equals(App.ACTION_UP)) {
                mAdapter.clearList();
            }
            // When the page just loaded is the last one, pull-up is turned off; e.g. with
            // PageTotal 3, loading page 3 leaves only pull-down, which sets the mode back to BOTH.
            if (page == PageTotal) {
                mListViewClubList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mAdapter.addList(clubEntities);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty page clears the list on a reload or new search; loading more keeps it.
            if (action.equals(App.ACTION_UP)) {
                showNodata(0);
                mAdapter.clearList();
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty load-more undoes the page increase, so the next pull-up asks for the
                // same page again; e.g. an empty page 4 sets page back to 3.
                page -= 1;
            }

        }
    }

    @Override
    public void bannerList(List<BannerEntity> bannerEntities) {
        final List<BannerEntity> mBannerList=bannerEntities;
        // Image URLs are collected in banner order, so a click position indexes the same entry in
        // mBannerList.
        List<String> mImgPath = new ArrayList<>();
        for (int i = 0; i < bannerEntities.size(); i++) {
            mImgPath.add(bannerEntities.get(i).getBanner_src());
        }
        advertisementComponent.setImageUrls(mImgPath);
        advertisementComponent.setOnItemClick(new AdvertisementComponent.OnItemClickLister() {
            @Override
            public void onClick(int pos) {
                // Link type "1" opens an activity details screen by activity_id, "2" a club's
                // details by clubid, and "3" a web page; other types do nothing.
                switch (mBannerList.get(pos).getBanner_link_type()) {
                    case "1":
                        mIntent = new Intent(mContext, MovementDetailsActivity.class);
                        mIntent.putExtra("activity_id", mBannerList.get(pos).getBanner_link_id());
                        startActivity(mIntent);
                        break;
                    case "2":
                        mIntent = new Intent(mContext, ClubDetailsActivity.class);
                        mIntent.putExtra("clubid", mBannerList.get(pos).getBanner_link_id());
                        startActivity(mIntent);
                        break;
                    case "3":
                        // A web banner opens only when its URL is non-null, not empty and not the
                        // text "null".
                        if(mBannerList.get(pos).getBanner_link_url()!=null
                                &&!mBannerList.get(pos).getBanner_link_url().equals("")
                                &&!mBannerList.get(pos).getBanner_link_url().equals("null")){
                            startActivity(new Intent(mContext, WebViewActivity.class)
                                    .putExtra("url", mBannerList.get(pos).getBanner_link_url())
                                    .putExtra("title","null"));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
