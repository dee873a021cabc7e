/*
 * Shows a paged list of the members signed in to one sports activity and, once the activity has
 * ended, lets the user tick members and confirm their attendance. setContentView reads the
 * activity id and the ended flag from the intent. initViews wires the adapter to the list and asks
 * the presenter for page 1, and the pull-to-refresh listener resets or advances PageNo before each
 * new request. Every response comes back through signedMemberList, which sets up the bottom bar
 * and the adapter's Type from the confirmed state. A successful confirmation reloads the list from
 * page 1.
 */
package com.lanritia.sport.main.movement.checkInStaff;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UnconfirmedDataEntity;
import com.lanritia.sport.entity.UnconfirmedPersonnelEntity;
import com.lanritia.sport.main.movement.checkInStaff.adapter.CheckInStaffAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.utils.TimeUtils;
import com.lanritia.sport.utils.ToastUtil;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动签到人员界面
 */
public class CheckInStaffActivity extends BaseMVPActivity<CheckInStaffPresenter, CheckInStaffModel> implements View.OnClickListener, CheckInStaffContract.View {

    private boolean isNight = true;

    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private PullToRefreshListView checkInStaffListView;

    private CheckInStaffAdapter checkInStaffAdapter;
    private String ActivityId;
    /**
     * One-based page number sent as a string with every request. A header pull resets it to 1, a
     * footer pull adds 1, and a confirmation resets it to 1.
     */
    private int PageNo = 1;  //第几页
    private int PageSize = 20;  //页大小
    /**
     * The list handed to the adapter when it is created. Later loads go through the adapter's
     * clearList and addList.
     */
    private List<UnconfirmedPersonnelEntity> list = new ArrayList<>();
    /**
     * Read from the intent and false when the extra is missing. While false, the bottom bar stays
     * hidden and Type stays 0.
     */
    private boolean WhetherToEnd; //活动是否结束

    private RelativeLayout checkInStaffBottomRay;
    private Button confirmAttendanceMemberBtn;
    private LinearLayout checkInStaffConfirmMemberInfo;
    private TextView checkInStaffConfirmMemberName;
    private TextView checkInStaffConfirmMemberEmail;
    private TextView checkInStaffConfirmMemberTime;

    /**
     * Display mode handed to the adapter after each load. Its values are set in signedMemberList
     * from WhetherToEnd and Data.getConfirmed().
     */
    private int Type = 0;


    /**
     * 配置布局
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_checkinstaff);
        isNight = App.isNight;
        // Passed unchanged into every list and confirm request.
        ActivityId = getIntent().getStringExtra("ActivityId");
        WhetherToEnd = getIntent().getBooleanExtra("WhetherToEnd", false);

    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvTitle.setText("签到人员");
        // Pads the title bar down by the status bar height so the title is drawn below the status
        // bar.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        checkInStaffListView = (PullToRefreshListView) getView(R.id.checkInStaffListView);
        checkInStaffBottomRay = (RelativeLayout) getView(R.id.checkInStaffBottomRay);
        confirmAttendanceMemberBtn = (Button) getView(R.id.confirmAttendanceMemberBtn);

        checkInStaffConfirmMemberInfo = (LinearLayout) getView(R.id.checkInStaffConfirmMemberInfo);
        checkInStaffConfirmMemberName = (TextView) getView(R.id.checkInStaffConfirmMemberName);
        checkInStaffConfirmMemberEmail = (TextView) getView(R.id.checkInStaffConfirmMemberEmail);
        checkInStaffConfirmMemberTime = (TextView) getView(R.id.checkInStaffConfirmMemberTime);

        checkInStaffAdapter = new CheckInStaffAdapter(this, list);
        checkInStaffListView.getRefreshableView().setAdapter(checkInStaffAdapter);

        // The first load. The answer arrives later in signedMemberList, which clears the adapter
        // because PageNo is still 1.
        mPresenter.signedMemberList(this, ActivityId, String.valueOf(PageNo), String.valueOf(PageSize));
    }

    /**
     * 添加事件监听
     */
    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        confirmAttendanceMemberBtn.setOnClickListener(this);

        // BOTH turns on pull-down refresh and pull-up load-more.
        checkInStaffListView.setMode(PullToRefreshBase.Mode.BOTH);
        checkInStaffListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                if (refreshView.isHeaderShown()) {
                    // 顶部刷新
                    PageNo = 1;
                    // Sets BOTH again, because a short page may have limited the list to
                    // PULL_FROM_START.
                    checkInStaffListView.setMode(PullToRefreshBase.Mode.BOTH);
                    mPresenter.signedMemberList(CheckInStaffActivity.this, ActivityId, String.valueOf(PageNo), String.valueOf(PageSize));
                } else {
                    // 底部刷新
                    PageNo += 1;
                    mPresenter.signedMemberList(CheckInStaffActivity.this, ActivityId, String.valueOf(PageNo), String.valueOf(PageSize));
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmAttendanceMemberBtn:
                // 获取已选中的签到人
                if (checkInStaffAdapter != null) {
                    List<UnconfirmedPersonnelEntity> TempList = checkInStaffAdapter.getList();
                    String MemberIds = "";
                    // Gathers the ids of the ticked rows into one comma-separated string. For
                    // example, ticked ids 5 and 9 give "5,9,", and the trailing comma is then cut
                    // off to leave "5,9".
                    for (UnconfirmedPersonnelEntity entity : TempList
                            ) {
                        if (entity.isSelectConfirmMember()) {
                            MemberIds += entity.getActMemberId() + ",";
                        }
                    }
                    // An empty string means no row was ticked, so the user gets a prompt and no
                    // request is sent.
                    if (!MemberIds.equals("")) {
                        MemberIds = MemberIds.substring(0, MemberIds.length() - 1);
                        mPresenter.confirmAttendanceMember(this, ActivityId, MemberIds);
                    } else {
                        ToastUtil.showShortToast(this, "请选择签到人");
                    }
                }
                break;
            case R.id.mIvTitleBack:
                // 返回
                finish();
                break;
        }
    }

    /**
     * 签到人员列表
     * 需要确认人员1：Type=1；不需要确认人员：Type=0；需要确认人员2：Type=2；
     *
     * @param Data
     */

    @Override
    public void signedMemberList(UnconfirmedDataEntity Data) {
        // The spinner and the pull animation are stopped before the null check, so they also end
        // when Data is null.
        stopLoading();
        checkInStaffListView.onRefreshComplete();
        if (Data != null) {
            if (WhetherToEnd) {
                // A Confirmed value other than 0 or 1 leaves the bottom bar and Type as the
                // previous load set them.
                switch (Data.getConfirmed()) {
                    case 0:  // 未确认
                        checkInStaffBottomRay.setVisibility(View.VISIBLE);
                        checkInStaffConfirmMemberInfo.setVisibility(View.GONE);
                        confirmAttendanceMemberBtn.setVisibility(View.VISIBLE);

                        // Not yet confirmed: the confirm button is shown and the adapter switches
                        // to mode 1.
                        Type = 1;
                        break;
                    case 1: // 已确认
                        // Already confirmed: the button is hidden in favour of the confirmer's
                        // nickname, account and time, and the adapter switches to mode 2.
                        Type = 2;
                        checkInStaffBottomRay.setVisibility(View.VISIBLE);
                        confirmAttendanceMemberBtn.setVisibility(View.GONE);
                        checkInStaffConfirmMemberInfo.setVisibility(View.VISIBLE);
                        checkInStaffConfirmMemberName.setText(Data.getConfirmerNickname());
                        checkInStaffConfirmMemberEmail.setText(Data.getConfirmer());
                        // The numeric confirm time is turned into a string before TimeUtils.date
                        // formats it.
                        checkInStaffConfirmMemberTime.setText("确认时间：" + TimeUtils.date(String.valueOf(Data.getConfirmTime())));
                        break;
                }
            } else {
                checkInStaffBottomRay.setVisibility(View.GONE);
                Type = 0;
            }

            // Page 1 replaces the list contents. A later page is appended; if it holds fewer than
            // PageSize items pull-up is switched off, leaving only pull-down until a header pull
            // sets BOTH again.
            if (PageNo == 1) {
                checkInStaffAdapter.clearList();
            } else if (Data.getDatalist().size() < PageSize) {
                checkInStaffListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            checkInStaffAdapter.addList(Data.getDatalist());
            // Type is set on every load, so rows already in the list follow the latest confirmed
            // state once the adapter is notified.
            checkInStaffAdapter.setType(Type);
            checkInStaffAdapter.notifyDataSetChanged();

        }
    }


    /**
     * 确认签到人
     */
    @Override
    public void confirmAttendanceMember() {
        // 重新获取数据
        PageNo = 1;
        // Reloads from page 1 so the fresh response replaces the list and sets up the bottom bar
        // again for the new confirmed state.
        mPresenter.signedMemberList(CheckInStaffActivity.this, ActivityId, String.valueOf(PageNo), String.valueOf(PageSize));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
