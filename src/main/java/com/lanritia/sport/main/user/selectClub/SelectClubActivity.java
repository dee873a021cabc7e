/*
 * Shows a paged, multi-select list of clubs and submits the chosen club ids together with the sex
 * and birthday received in the intent. Pages are requested through the presenter, and its clubList
 * callback either replaces the rows after a pull from the top or appends the next page, turning
 * off further loading on the last page. Tapping a row toggles that club's itemType flag and
 * rebuilds ClubIdList from the whole list. Completing or skipping closes the earlier sex, birthday
 * and login screens through their static instances and opens MainActivity.
 */
package com.lanritia.sport.main.user.selectClub;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.sport.MainActivity;
import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.main.user.SelectBirthdayActivity;
import com.lanritia.sport.main.user.SelectSexActivity;
import com.lanritia.sport.main.user.adapter.SelectClubAdapter;
import com.lanritia.sport.main.user.login.LoginActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择俱乐部
 */
public class SelectClubActivity extends BaseMVPActivity<SelectClubPresenter, SelectClubModel> implements View.OnClickListener, SelectClubContract.View {
    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private Button mBtnLastClub, mBtnNextClub;
    private PullToRefreshListView mClubListView;
    private SelectClubAdapter mClubAdapter;
    private List<ClubEntity> mClubList;
    private Intent mIntent;
    private TextView mTvEditDelete;
    /**
     * sex and birthday come from intent extras and can be null when an extra is missing; area is
     * never assigned here, so it is always submitted as an empty string. action records whether
     * the pending request is a refresh or a next-page load.
     */
    private String sex = "", birthday = "", area = "", action, clubId = "";
    /**
     * One-based page number sent with each request; reset to 1 on a pull from the top and
     * incremented on a pull from the bottom.
     */
    private int page = 1;
    /**
     * Ids of the currently selected clubs, rebuilt from every item's itemType flag after each tap
     * and cleared when a refresh replaces the list.
     */
    private List<String> ClubIdList = new ArrayList<String>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnLastClub:// 上一步
                finish();
                break;
            case R.id.mBtnNextClub:// 完成
                clubId = "";
                // Each id is followed by a comma and the last character is stripped below, so ids
                // "3" and "7" give "3,7," and then "3,7"; an empty result means nothing was
                // selected.
                for (int i = 0; i < ClubIdList.size(); i++) {
                    clubId += ClubIdList.get(i) + ",";
                }
                Toast.makeText(this, clubId, Toast.LENGTH_SHORT).show();
                if (clubId.length() > 0) {
                    clubId = clubId.substring(0, clubId.length() - 1);
                    mPresenter.completeMemberInfo(mContext, sex, birthday, area, clubId);
                } else {
                    UIHelper.shoToastMessage(mContext, "至少选择一个俱乐部");
                }
                break;
            case R.id.mTvEditDelete://跳过登陆
                SelectSexActivity.instance.finish();
                SelectBirthdayActivity.instance.finish();
                LoginActivity.instance.finish();
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_user_selectclub);
    }

    @Override
    public void initViews() {
        mIvTitleBack = getView(R.id.mIvTitleBack);
        mIvTitleBack.setVisibility(View.GONE);
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText(R.string.club_title);

        mBtnLastClub = getView(R.id.mBtnLastClub);
        mBtnNextClub = getView(R.id.mBtnNextClub);

        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        mClubListView = getView(R.id.mClubListView);
        // mClubList is later replaced by the adapter's own list in clubList, so item taps and the
        // adapter then work on the same list.
        mClubAdapter = new SelectClubAdapter(this, mClubList, mClubListView.getRefreshableView());
        mClubListView.getRefreshableView().setAdapter(mClubAdapter);
        mClubListView.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);// 设置为多选
        mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);
        mTvEditDelete.setText("跳过");
        mTvEditDelete.setVisibility(View.VISIBLE);
        mTvEditDelete.setTextColor(mContext.getResources().getColor(R.color.login_skip));

        initData();
    }

    private void initData() {
        mIntent = getIntent();
        if (mIntent != null) {
            sex = mIntent.getStringExtra("sex");
            birthday = mIntent.getStringExtra("birthday");
        }
        startLoading();
        initData(App.ACTION_UP);
    }

    /**
     * Stores the action so the clubList callback knows whether to replace or append, then requests
     * the current page with an empty keyword and a page size of 15.
     */
    private void initData(String action) {
        this.action = action;
        mPresenter.clubList(mContext, "", page + "", "15");
    }

    @Override
    public void initListeners() {
        mTvEditDelete.setOnClickListener(this);
        mBtnLastClub.setOnClickListener(this);
        mBtnNextClub.setOnClickListener(this);

        mClubListView.setMode(PullToRefreshBase.Mode.BOTH);
        mClubListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // A pull from the top reloads page 1 and restores both pull directions, which
                // clubList may have narrowed on the last page; a pull from the bottom asks for the
                // next page.
                if (refreshView.isHeaderShown()) {
                    page = 1;
                    mClubListView.setMode(PullToRefreshBase.Mode.BOTH);
                    initData(App.ACTION_UP);
                } else {
                    page++;
                    initData(App.ACTION_DOWN);
                }
            }
        });
        mClubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the list index, so position 1 toggles the
                // first club.
                if (mClubList.get(position - 1).isItemType()) {
                    mClubList.get(position - 1).setItemType(false);
                } else {
                    mClubList.get(position - 1).setItemType(true);
                }
                ClubIdList.clear();
                for (int i = 0; i < mClubList.size(); i++) {
                    if (mClubList.get(i).isItemType()) {
                        ClubIdList.add(mClubList.get(i).getClub_id());
                    }
                }
                mClubAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void clubList(List<ClubEntity> mClublist, int pagetotal) {
        mClubList = mClubAdapter.getList();
        mClubListView.onRefreshComplete();
        stopLoading();

        // A null or empty page shows the no-data view and leaves the existing rows and the pull
        // mode as they were.
        if (mClublist == null || mClublist.size() == 0) {
            showNodata(0);
        } else {
            // Only a refresh clears the old rows and the selection; a next-page load appends to
            // them.
            if (action.equals(App.ACTION_UP)) {
                mClubAdapter.clearList();
                ClubIdList.clear();
            }
            // When the current page equals the reported total, pulling from the end is turned off;
            // for example page 3 of 3 leaves only pull-to-refresh.
            if (page == pagetotal) {
                mClubListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mClubAdapter.addList(mClublist);
            mClubAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void completeMemberInfo() {
        // Needs the sex, birthday and login screens to have set their static instance fields; they
        // are closed before MainActivity opens and this screen finishes.
        SelectSexActivity.instance.finish();
        SelectBirthdayActivity.instance.finish();
        LoginActivity.instance.finish();
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
