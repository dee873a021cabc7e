/*
 * Shows one activity's participants as a paged pull-to-refresh list; when ActivityOw is "1" it
 * also offers export and a manage mode for deleting members. setContentView reads the extras,
 * initViews builds the adapter over dataList and requests page 1, and the presenter answers
 * through getActivityMemberList, which either replaces or appends rows depending on the stored
 * action. In manage mode, row taps toggle checked flags and rebuild the comma-separated MemberIds.
 * The confirm dialog sends MemberIds to the presenter. Both the delete success callback and the
 * delete failure callback leave manage mode and reload page 1.
 */
package com.lanritia.sport.main.movement.member;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.main.movement.adapter.MovementMemberAdapter;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.widget.InfoDialog;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshListView;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动参与者
 */
public class MovementMemberActivity extends BaseMVPActivity<MovementMemberPresenter, MovementMemberModel>
        implements MovementMemberContract.View, View.OnClickListener {
    private ImageView mIvTitleBack;
    private TextView mTvTitle, mTvEditDelete;//编辑/删除
    //活动参与者列表相关
    private PullToRefreshListView movementDetailMemberList;
    private MovementMemberAdapter movementMemberAdapter;
    /**
     * Rows the adapter is built over; manage-mode toggling and ID collection read and change these
     * rows by index.
     */
    private List<MovementMemberBean> dataList;
    /**
     * Chooses the reset text colour after a delete attempt: white when true, c333 otherwise; the
     * manage button uses App.isNight instead.
     */
    private boolean isNight = true;
    /**
     * action records whether the pending request is a refresh (ACTION_UP) or a load-more
     * (ACTION_DOWN) so the list callback knows whether to replace or append; MemberIds holds the
     * selected IDs joined by commas and is null until the first selection.
     */
    private String action, MemberIds;
    /**
     * Time of the last export tap, accepted or refused, used for the 5-second throttle.
     */
    private long currentTime;
    /**
     * 1-based page number sent with each list request; reset to 1 on refresh and on each delete
     * callback.
     */
    private int page = 1;
    private Button exportMemberBtn;//导出
    private String ActivityId;//活动id
    private String isRunningOw;//1管理员权限

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_movement_member);
        // The extras must contain ActivityId and ActivityOw; ActivityOw is compared with equals in
        // initViews, so a null value throws there.
        Bundle bundle = getIntent().getExtras();
        ActivityId = bundle.getString("ActivityId");//活动id
        isRunningOw = bundle.getString("ActivityOw");
    }

    @Override
    public void initViews() {
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mTvTitle.setText("活动参与者");
        mTvEditDelete = (TextView) getView(R.id.mTvEditDelete);

        movementDetailMemberList = (PullToRefreshListView) getView(R.id.movementDetailMemberList);
        exportMemberBtn = (Button) getView(R.id.exportMemberBtn);

        // Only "1" reveals the export button and the 管理 toggle; any other value leaves them as the
        // layout sets them.
        if (isRunningOw.equals("1")) {
            exportMemberBtn.setVisibility(View.VISIBLE);
            mTvEditDelete.setText("管理");
            mTvEditDelete.setVisibility(View.VISIBLE);
        }

        dataList = new ArrayList<>();
        //适配器
        movementMemberAdapter = new MovementMemberAdapter(MovementMemberActivity.this, dataList);
        movementDetailMemberList.setAdapter(movementMemberAdapter);

        //请求
        initData(App.ACTION_UP);
    }

    /**
     * Stores the mode before requesting so the asynchronous callback can read it; every request
     * asks for 15 rows of the current page.
     */
    private void initData(String action) {
        this.action = action;
        mPresenter.getActivityMemberList(this, ActivityId, String.valueOf(page), String.valueOf(15));
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        //下拉刷新
        movementDetailMemberList.setMode(PullToRefreshBase.Mode.BOTH);
        movementDetailMemberList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // A header pull restarts at page 1 and re-enables load-more; a footer pull
                // advances the page before requesting it.
                if (refreshView.isHeaderShown()) {
                    page = 1;
                    movementDetailMemberList.setMode(PullToRefreshBase.Mode.BOTH);
                    initData(App.ACTION_UP);
                } else {
                    page++;
                    initData(App.ACTION_DOWN);
                }
            }
        });

        //编辑/删除
        mTvEditDelete.setOnClickListener(this);
        //导出成员信息
        exportMemberBtn.setOnClickListener(this);

        //每一项点击事件
        movementDetailMemberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选中的成员
                MovementMemberBean Bean = (MovementMemberBean) view.findViewById(R.id.mTvNameMember).getTag();

                // Selection only works after 管理 has been tapped, while the button reads 完成.
                if (!mTvEditDelete.getText().toString().equals("管理")) {
                    // Rows with is_club_owner 1 are forced hidden and unchecked, and a toast says
                    // Owner members can't be deleted.
                    if (Bean.getIs_club_owner() == 1) {
                        // position counts the list's refresh header, so the data index is position
                        // - 1.
                        dataList.get(position - 1).setShow(false);
                        dataList.get(position - 1).setChecked(false);
                        //提示
                        UIHelper.shoToastMessage(mContext.getApplicationContext(), "不能删除Owner成员");
                    } else {
                        //选中的
                        if (Bean.getIs_club_owner() == 1) {
                            dataList.get(position - 1).setShow(false);
                            dataList.get(position - 1).setChecked(false);
                        } else {
                            dataList.get(position - 1).setChecked(!Bean.isChecked());
                            movementMemberAdapter.notifyDataSetChanged();

                            //获取选中的成员
                            MemberIds = "";
                            for (MovementMemberBean bean : dataList) {
                                if (bean.isChecked()) {
                                    MemberIds = MemberIds + bean.getMember_id() + ",";//用逗号隔开
                                }
                            }
                            if (MemberIds.length() > 0) {
                                MemberIds = MemberIds.substring(0, MemberIds.length() - 1);//截掉 逗号
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public void getActivityMemberList(List<MovementMemberBean> MemberList, int PageTotal) {
        // The pull indicator and loading view are stopped before any branch, including the empty
        // case.
        movementDetailMemberList.onRefreshComplete();
        stopLoading();
        if (MemberList != null && MemberList.size() != 0) {
            if (action.equals(App.ACTION_UP)) {
                movementMemberAdapter.clearList();
            }
            //没有更多数据
            if (page == PageTotal) {
                movementDetailMemberList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }

            //设置为不显示
            for (MovementMemberBean bean : MemberList) {
                bean.setShow(false);
                bean.setChecked(false);
            }
            movementMemberAdapter.addList(MemberList);
            movementMemberAdapter.notifyDataSetChanged();
        } else if (action.equals(App.ACTION_UP)) {
            //暂无数据，添加默认布局
            showNodata(0);
            // A null or empty first page shows the empty view and clears old rows; a null or empty
            // load-more page changes nothing.
            movementMemberAdapter.clearList();
            movementMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getMovementManageMember() {
        //刷新 成员
        UIHelper.shoToastMessage(mContext.getApplicationContext(), "删除成功");
        // Leave selection mode and drop the selection, then reload page 1 with ACTION_UP so the
        // adapter rows are replaced.
        mTvEditDelete.setText("管理");
        if (isNight) {
            mTvEditDelete.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvEditDelete.setTextColor(getResources().getColor(R.color.c333));
        }
        MemberIds = "";
        for (MovementMemberBean item : dataList) {
            item.setShow(false);
            item.setChecked(false);
        }
        movementMemberAdapter.clearList();
        movementMemberAdapter.notifyDataSetChanged();
        page = 1;
        initData(App.ACTION_UP);
    }

    /**
     * Resets like the success callback but without a toast and without clearing row flags; the
     * reload marks the new rows unchecked anyway.
     */
    @Override
    public void getMovementManageMemberError() {
        mTvEditDelete.setText("管理");
        if (isNight) {
            mTvEditDelete.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvEditDelete.setTextColor(getResources().getColor(R.color.c333));
        }
        MemberIds = "";
        movementMemberAdapter.clearList();
        movementMemberAdapter.notifyDataSetChanged();
        page = 1;
        initData(App.ACTION_UP);
    }

    @Override
    public void    getExportActivityMemberList() {
        UIHelper.shoToastMessage(mContext.getApplicationContext(), "导出成功！成员信息已发送至您的邮箱，请注意查收！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.exportMemberBtn://导出成员信息
                //两次导出间隔需大于5秒
                long time = System.currentTimeMillis();
                // Refuses a tap less than 5000 ms after the previous tap.
                if (time - currentTime < 5000L) {
                    UIHelper.shoToastMessage(mContext.getApplicationContext(), "再次导出需要等待5秒哦！");
                } else {
                    //请求后台导出
                    mPresenter.getExportActivityMemberList(this, ActivityId);
                }
                // Set even when the tap is refused, so taps every 3 seconds keep being refused:
                // t=0 exports, t=3000 is refused, and t=6000 is only 3000 ms after the last tap
                // and is refused too.
                currentTime = time;
                break;
            case R.id.mTvEditDelete:
                // The same view toggles: 管理 enters selection mode and shows every row's box, and
                // 完成 starts deletion of the selected IDs.
                if (mTvEditDelete.getText().toString().equals("管理")) {
                    //显示成员选择框
                    for (MovementMemberBean bean : dataList) {
                        bean.setShow(true);
                    }
                    movementMemberAdapter.notifyDataSetChanged();
                    mTvEditDelete.setText("完成");
                    if (App.isNight) {
                        mTvEditDelete.setTextColor(getResources().getColor(R.color.club_details_addr));
                    } else {
                        mTvEditDelete.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    //删除
                    //有选中
                    if (MemberIds != null && !MemberIds.equals("null") && MemberIds.length() > 0) {
                        openDialog();
                    }else {
                        //无选中
                        UIHelper.shoToastMessage(mContext, "您没有选中一个成员");
                    }
                }
                break;

        }
    }

    //删除确认对话框
    private void openDialog() {
        // Asks for confirmation before deletion; the delete callbacks then reset the screen.
        InfoDialog dialog = new InfoDialog(mContext, "", "确定删除此会员？");
        dialog.setImageviewVisible(false);
        dialog.setTitleViible(false);
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("确定");
        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//取消
                dialog.dismiss();
            }
        });
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //确定删除/请求
                mPresenter.getMovementManageMember(mContext, ActivityId, MemberIds);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
