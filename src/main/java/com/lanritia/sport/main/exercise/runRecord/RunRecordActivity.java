/*
 * Shows a year's run records month by month, with pull-down refresh and pull-up paging. initViews
 * fills a horizontal strip with twelve month labels, selects the current month and asks for page
 * 1. Every request goes through initData, which first stores the request action in a field, and
 * the runningList callback reads that field to decide whether to replace or append the list. The
 * fields page, month and action are shared between the listeners and the callback. When the last
 * page arrives, the callback limits pulling to the top until a refresh or a month tap turns paging
 * back on.
 */
package com.lanritia.sport.main.exercise.runRecord;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.RunRecordEntity;
import com.lanritia.sport.main.exercise.adapter.RunRecordAdapter;
import com.lanritia.sport.main.exercise.adapter.RunRecordListAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshExpandableListView;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunRecordActivity extends BaseMVPActivity<RunRecordPresenter,RunRecordModel> implements
        View.OnClickListener,RunRecordContract.View
{

    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private PullToRefreshExpandableListView mExpandListview;//列表
    private RunRecordAdapter mAdapter;//列表适配器
    /**
     * Set to the latest list passed to runningList; it has not been assigned yet when initViews
     * builds the adapter.
     */
    private List<RunRecordEntity> mRecordEntityList;
    private RecyclerView mRecyclerView;
    private RunRecordListAdapter mRecordListAdapter;
    /**
     * Month labels in calendar order, so index i is month i+1 and matches the zero-based Calendar
     * month.
     */
    private List<String> mMonthList;
    /**
     * Maps each label to the month number string sent in the request, for example the tenth label
     * to "10".
     */
    private Map<String,String> mMap;
    /**
     * 1-based page number: reset to 1 on refresh or on a month tap, and increased by one for each
     * load-more.
     */
    private int page = 1;
    /**
     * mYear is the current year and is not changed afterwards; mMonth is the zero-based Calendar
     * month.
     */
    private int mYear,mMonth;
    /**
     * month is the 1-based month string for requests; action is App.ACTION_UP or App.ACTION_DOWN
     * for the pending request.
     */
    private String month,action;

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_exercise_record);

    }

    @Override
    public void initViews() {
        Calendar mCalendar =Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2, which is used as the strip index and
        // becomes "3" after adding 1.
        mMonth = mCalendar.get(Calendar.MONTH);

        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvTitle.setText(mYear+"");
        // Pads the title bar down by the status bar height so its content starts below the status
        // bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        mExpandListview = (PullToRefreshExpandableListView) getView(R.id.mExpandListview);
        mAdapter = new RunRecordAdapter(this, mRecordEntityList);
        mExpandListview.getRefreshableView().setAdapter(mAdapter);// 键入适配器
        mExpandListview.getRefreshableView().expandGroup(0);// 展开

        mMonthList = new ArrayList<>();
        mMap = new HashMap<>();
        // Each pass adds one label and its number, so after the loop position i in the list maps
        // to the string of i+1.
        for(int i = 0;i < 12;i++)
        {
            switch (i)
            {
                case 0:
                    mMonthList.add("一");
                    mMap.put("一","1");
                    break;
                case 1:
                    mMonthList.add("二");
                    mMap.put("二","2");
                    break;
                case 2:
                    mMonthList.add("三");
                    mMap.put("三","3");
                    break;
                case 3:
                    mMonthList.add("四");
                    mMap.put("四","4");
                    break;
                case 4:
                    mMonthList.add("五");
                    mMap.put("五","5");
                    break;
                case 5:
                    mMonthList.add("六");
                    mMap.put("六","6");
                    break;
                case 6:
                    mMonthList.add("七");
                    mMap.put("七","7");
                    break;
                case 7:
                    mMonthList.add("八");
                    mMap.put("八","8");
                    break;
                case 8:
                    mMonthList.add("九");
                    mMap.put("九","9");
                    break;
                case 9:
                    mMonthList.add("十");
                    mMap.put("十","10");
                    break;
                case 10:
                    mMonthList.add("十一");
                    mMap.put("十一","11");
                    break;
                case 11:
                    mMonthList.add("十二");
                    mMap.put("十二","12");
                    break;
            }
        }
        //初始化横向的RecyclerView
        mRecyclerView = (RecyclerView) getView(R.id.mRecyclerView);
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecordListAdapter = new RunRecordListAdapter(this,mMonthList);
        mRecyclerView.setAdapter(mRecordListAdapter);
        // Highlights the current month; mMonth can be used directly as the index because both
        // count from 0.
        mRecordListAdapter.setPosition(mMonth);

        startLoading();
        // For example, mMonth 2 gives "3", so the first request matches the highlighted month.
        month = (mMonth+1)+"";
        initData(App.ACTION_UP);
    }
    /**
     * Stores action before the request so the callback sees the matching mode. Year, month and page
     * are sent.
     */
    private void initData(String action)//网络请求
    {
        this.action = action;
        mPresenter.runningList(mContext,mYear+"",month,page+"");
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        // BOTH allows pull-down refresh and pull-up paging; runningList narrows this once the last
        // page has loaded.
        mExpandListview.setMode(PullToRefreshBase.Mode.BOTH);
        mExpandListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>()
        {
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView)
            {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // A visible header means the user pulled down from the top, so page 1 is reloaded;
                // otherwise the pull came from the bottom and the next page is fetched.
                if (refreshView.isHeaderShown())
                {
                    page = 1;
                    // Turns pull-up back on, which an earlier last-page response may have turned
                    // off.
                    mExpandListview.setMode(PullToRefreshBase.Mode.BOTH);
                    initData(App.ACTION_UP);//下拉刷新
                } else
                {
                    // page is raised before the request, so the callback compares this new page
                    // with the total.
                    page++;
                    initData(App.ACTION_DOWN);//加载更多
                }
            }
        });

        mAdapter.setOnItemLongClick(new RunRecordAdapter.OnItemLongClick()
        {
            @Override
            public void onClick(int gPos, int cPos)
            {
            }
        });

        mRecordListAdapter.setOnItemClickListener(new RunRecordListAdapter.OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Turns the tapped position into a month number, for example position 0 to "1",
                // then resets to page 1 as a refresh does.
                month = mMap.get(mMonthList.get(position));
                page = 1;
                mExpandListview.setMode(PullToRefreshBase.Mode.BOTH);
                initData(App.ACTION_UP);
            }
        });
    }

    @Override
    public void runningList(List<RunRecordEntity> list, int pagetotal) {
        mRecordEntityList = list;
        // The refresh animation and the loading state end before any early return, so every
        // response stops them.
        mExpandListview.onRefreshComplete();
        stopLoading();
        // A null list, an empty list or an empty first group all count as no data. The adapter is
        // then cleared as well, unless the request loaded more.
        if(list == null || list.size() == 0|| list.get(0).getRunningList().size() == 0)
        {
            if(action.equals(App.ACTION_DOWN))
                return;
            showNodata(0);
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
            return;
        }

        // A refresh replaces the adapter's contents; a load-more leaves them so the new page is
        // appended.
        if(action.equals(App.ACTION_UP))
            mAdapter.clearList();
        // For example, with pagetotal 3, the second load-more makes page 3, after which only
        // pull-down stays.
        if (page == pagetotal)//如果已经加载完
        {
            mExpandListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//单向刷新
        }
        mAdapter.addList(list);
        mAdapter.notifyDataSetChanged();
        // Opens the first group again after the data change so its records are visible.
        mExpandListview.getRefreshableView().expandGroup(0);// 展开
    }

}
