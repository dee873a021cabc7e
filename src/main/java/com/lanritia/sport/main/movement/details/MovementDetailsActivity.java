/*
 * Shows one activity's details screen, lets the user sign up or quit, and lets an editor change,
 * delete or cancel the next run of the activity. initViews binds the views and adapters, then
 * initData asks the presenter for the activity by the intent's activity_id. The presenter answers
 * through getBWActivityById, which parses the JSON and fills the fields and views. The can_join
 * string ("0" joined, "2" closed, anything else open) drives the apply button, the safety checkbox
 * and WhetherToEnd. Sign-up and quit callbacks change this local state and set App.isUpdate, which
 * makes onResume reload the details.
 */
package com.lanritia.sport.main.movement.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.MembersEntity;
import com.lanritia.sport.entity.UnconfirmedDataEntity;
import com.lanritia.sport.main.movement.adapter.ImgListAdapter;
import com.lanritia.sport.main.movement.adapter.MembersAdapter;
import com.lanritia.sport.main.movement.adapter.SigninPersonnelAdapter;
import com.lanritia.sport.main.movement.checkInStaff.CheckInStaffActivity;
import com.lanritia.sport.main.movement.creatOne.CreatOneActivity;
import com.lanritia.sport.main.movement.member.MovementMemberActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.utils.TimeUtils;
import com.lanritia.sport.web.WebViewActivity;
import com.lanritia.sport.widget.InfoDialog;
import com.lanritia.sport.widget.MyGridView;
import com.lanritia.sport.widget.selectMoveMenuDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 */

public class MovementDetailsActivity extends
        BaseMVPActivity<MovementDetailsPresenter, MovementDetailsModel> implements View.OnClickListener,
        MovementDetailsContract.View, MyScrollView.ScrollViewListener {

    /**
     * Set in setContentView and cleared in onDestroy only while it still points at this screen, so
     * an older screen being destroyed cannot wipe a newer one's reference.
     */
    public static MovementDetailsActivity instance;

    private Intent mIntent;
    /**
     * Filled from the details JSON in getBWActivityById and forwarded as extras to the edit screen
     * by MyOnclick; can_join and isRunningOw hold the server's string flags as they arrive.
     */
    private String activity_name, activity_content, clubName,
            activityStarttime,
            activityEndtime, limitPeopleCount, clubId, activity_city,
            activityAddr,
            activitySignCount, activityExitCount, isRuningSignup,
            activityFace, can_join,
            isRunningOw, activity_id;

    private RelativeLayout movementParticipationRay, signinPeopleRay, signinPeopleFillRay;
    private ImageView mIvTitleBack, mIvTitleEdit, mIvActivityFace;
    private PullToRefreshScrollView2 mPtrScrollView;
    private TextView mTvActivityName, mTvActivityClub, mTvActivityEnergy, mTvActivitySponsor,
            mTvActivityNNT, mTvActivityTime, mTvActivityLocation, mTvActivityContent, mDEtailsTvTitle, mTvActivitySafety;
    private CheckBox mCbActivitySafety;
    private MyGridView mGvActivityImg;
    private GridView mGvMemberList;
    private Button mBtnActivityApply;
    private LinearLayout mLayApplyBg;
    private View layTop;
    private MembersAdapter mMembersListAdapter;
    /**
     * Holds at most seven members for the face grid; getBWActivityById clears and refills it in
     * place, so the adapter built in initViews keeps the same list.
     */
    private List<MembersEntity> mMembersfaceList = new ArrayList<MembersEntity>();
    private ImgListAdapter mAdapter;
    private List<String> mImgList;
    private selectMoveMenuDialog selectMoveMenuDialog;
    /**
     * Size of the whole members array, not the capped face list, so the capacity check in onClick
     * counts every joined member.
     */
    private int joinMembersNub;
    /**
     * Copied from App.isNight in setContentView, before initViews reads it to pick night or day
     * drawables.
     */
    private boolean isNight = true;
    private ImageView unconfirmedHintImg;
    private GridView signinPersonnelMyGridView;
    private TextView mGvMemberEllipsisText;
    private  SigninPersonnelAdapter signinPersonnelAdapter;
    /**
     * Millisecond-style timestamp from "next_time"; 0 means there is no next run, and the cancel
     * menu item then does nothing.
     */
    private long nextActivityTime = 0;
    private String periodWeek;
    /**
     * 是否已经结束
     */
    private boolean WhetherToEnd = false;

    /**
     * 是否重复开展
     */
    private int Repeat = 0;

    /**
     * Dispatches taps from the title buttons, the member and check-in rows, the safety checkbox
     * and text, and the apply button, all registered in initListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack: // 返回
                finish();
                break;
            // The menu dialog gets Repeat so it can match its items to repeating activities, and
            // MyOnclick to handle them.
            case R.id.mIvTitleEdit:
                // 编辑
                selectMoveMenuDialog = new selectMoveMenuDialog(this, R.style.myMenuStyle,
                        R.layout.layout_move_menu, Repeat, MyOnclick);
                //基本计算
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;
                int height = metric.heightPixels;

                Window window = selectMoveMenuDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                //根据xy坐标设置窗口需要显示的位置
                lp.x = width;//x小于0左移，大于0右移
                // Offset from the vertical centre: with a 1920px screen, 36dp = 108px and a 72px
                // status bar, y = -960 + 180 = -780, placing the menu just under the title bar.
                lp.y = -(height / 2) + (UtilHelper.dip2px(mContext, 36) + barTintManager.getConfig().getStatusBarHeight());//y小于0上移，大于0下移
                window.setAttributes(lp);
                selectMoveMenuDialog.show();
                break;
            case R.id.movementParticipationRay:
                // 活动成员列表
                startActivity(new Intent(mContext, MovementMemberActivity.class).putExtra("ActivityId", activity_id).putExtra("ActivityOw", isRunningOw));
                break;
            case R.id.signinPeopleRay:
                // 签到人员列表
            case R.id.signinPeopleFillRay:
                startActivity(new Intent(mContext, CheckInStaffActivity.class).putExtra("ActivityId", activity_id).putExtra("WhetherToEnd", WhetherToEnd));
                break;
            // CheckBox toggles itself before this listener runs, so these lines undo the toggle:
            // joined users stay checked and closed activities stay unchecked, while an open
            // activity ("1") keeps the user's choice.
            case R.id.mCbActivitySafety:
                if("0".equals(can_join)){
                    mCbActivitySafety.setChecked(true);
                }else if("2".equals(can_join)){
                    mCbActivitySafety.setChecked(false);
                }
                break;
            case R.id.mTvActivitySafety:
                startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", PreferencesManager.getInstance().getUrl1()).putExtra("title", "安全须知"));
                break;
            // "2" never reaches here because getBWActivityById removes the listener in that state.
            case R.id.mBtnActivityApply: // 马上报名、取消报名、不可报名
                if ("0".equals(can_join)) {
                    mPresenter.quitActivity(mContext, activity_id);
                } else if ("1".equals(can_join)) {
                    if (mCbActivitySafety.isChecked()) {
                        // Needs limitPeopleCount to be a decimal integer string; with 10 members
                        // and a limit of 10, 10 + 1 > 10 shows the full toast and no request is
                        // sent.
                        if ((joinMembersNub + 1) > Integer.parseInt(limitPeopleCount)) {
                            Toast.makeText(this, "报名人数已满", Toast.LENGTH_SHORT).show();
                        } else {
                            mPresenter.singUpActivity(mContext, activity_id);
                        }
                    } else {
                        // Without the safety checkbox ticked, only the reminder dialog opens; it
                        // does not tick the box or sign up.
                        openDialog("1");
                    }
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        // Runs before initViews, which reads isNight.
        setContentView(R.layout.activity_movement_details);
        isNight = App.isNight;
        instance = MovementDetailsActivity.this;
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mIvTitleEdit = (ImageView) getView(R.id.mIvTitleEdit);
        // Both title bars are padded by the status bar height so their content sits below it.
        getView(R.id.layTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        getView(R.id.layTopEdit).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        mTvActivityName = (TextView) getView(R.id.mTvActivityName);
        mIvActivityFace = (ImageView) getView(R.id.mIvActivityFace);
        mTvActivityClub = (TextView) getView(R.id.mTvActivityClub);
        mTvActivitySponsor = (TextView) getView(R.id.mTvActivitySponsor);
        mTvActivityEnergy = (TextView) getView(R.id.mTvActivityEnergy);
        mTvActivityNNT = (TextView) getView(R.id.mTvActivityNNT);
        mTvActivityTime = (TextView) getView(R.id.mTvActivityTime);
        mTvActivityLocation = (TextView) getView(R.id.mTvActivityLocation);
        mTvActivityContent = (TextView) getView(R.id.mTvActivityContent);
        mBtnActivityApply = (Button) getView(R.id.mBtnActivityApply);
        mLayApplyBg = (LinearLayout) getView(R.id.mLayApplyBg);

        mTvActivitySafety = (TextView) getView(R.id.mTvActivitySafety);
        mCbActivitySafety = (CheckBox) getView(R.id.mCbActivitySafety);

        mGvActivityImg = (MyGridView) getView(R.id.mGvActivityImg);
        // mImgList has no list yet at this point; getBWActivityById later fills the adapter
        // through clearList and addList.
        mAdapter = new ImgListAdapter(mContext, mImgList);
        mGvActivityImg.setAdapter(mAdapter);
        // 人脸列表
        mGvMemberList = (GridView) getView(R.id.mGvMemberList);
        mMembersListAdapter = new MembersAdapter(mContext, mMembersfaceList);
        mGvMemberList.setAdapter(mMembersListAdapter);
        // ptr
        mPtrScrollView = (PullToRefreshScrollView2) getView(R.id.mPtrScrollView);
        mDEtailsTvTitle = (TextView) getView(R.id.mDEtailsTvTitle);
        layTop = getView(R.id.layTop);
        ViewGroup.LayoutParams params = layTop.getLayoutParams();
        // The fading top bar is 46dp plus the status bar tall, matching the padded title area.
        params.height = UtilHelper.dip2px(mContext, 46) + barTintManager.getConfig().getStatusBarHeight();
        layTop.setLayoutParams(params);
        mPtrScrollView.getRefreshableView().setScrollViewListener(this);
        movementParticipationRay = (RelativeLayout) getView(R.id.movementParticipationRay);
        signinPeopleRay = (RelativeLayout) getView(R.id.signinPeopleRay);
        signinPeopleFillRay = (RelativeLayout) getView(R.id.signinPeopleFillRay);
        unconfirmedHintImg = (ImageView) getView(R.id.unconfirmedHintImg);
        // 签到人员列表
        signinPersonnelMyGridView = (GridView) getView(R.id.signinPersonnelMyGridView);
        mGvMemberEllipsisText = (TextView) getView(R.id.mGvMemberEllipsisText);
        // Both branches set the same edit icon; only day mode swaps the checkbox drawable.
        if(isNight){
            mIvTitleEdit.setBackgroundResource(R.drawable.icon_move_more);
        }else{
            mIvTitleEdit.setBackgroundResource(R.drawable.icon_move_more);
            mCbActivitySafety.setBackgroundResource(R.drawable.safety_checkbox_select_1);
        }
        mCbActivitySafety.setChecked(false);
        // The spinner started here is stopped by stopLoading in getBWActivityById, on success or
        // on a JSON error.
        startLoading();
        initData();
    }

    /**
     * 数据有更新时重新加载活动详情
     */
    @Override
    protected void onResume() {
        // App.isUpdate is set by singUpActivity and quitActivity in this class, so returning here
        // after those reloads the details; the image list is emptied first so stale URLs are
        // dropped.
        if (App.isUpdate) {
            if(mImgList != null){
                mImgList.clear();
            }
            initData();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // Reads activity_id from the launching intent on every load, so reloads always use the id
        // the screen was opened with.
        mIntent = getIntent();
        if (mIntent != null) {
            activity_id = mIntent.getStringExtra("activity_id");
            mPresenter.getBWActivityById(mContext, activity_id);
        }
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this); // 返回
        mIvTitleEdit.setOnClickListener(this);// 编辑活动
        mBtnActivityApply.setOnClickListener(this);// 马上报名、取消报名、不可报名
        mTvActivitySafety.setOnClickListener(this); // 安全须知
        // BOTH lets a pull from either end trigger the same reload.
        mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // Both adapters are emptied before the request, so the grids are blank until the
                // reply refills them.
                mAdapter.clearList();
                mAdapter.notifyDataSetChanged();
                mMembersListAdapter.clearList();
                mMembersListAdapter.notifyDataSetChanged();
                mPresenter.getBWActivityById(mContext, activity_id);
            }
        });
        mCbActivitySafety.setOnClickListener(this);
        movementParticipationRay.setOnClickListener(this);
        signinPeopleRay.setOnClickListener(this);
        signinPeopleFillRay.setOnClickListener(this);
    }

    /**
     * 获取活动详情回调方法
     */
    @Override
    public void getBWActivityById(String movementDetail) {
        try {
            // Any missing or mistyped key makes getString, getInt or getLong throw JSONException.
            // The catch then skips every step after it, but still calls stopLoading and
            // onRefreshComplete.
            JSONObject mjson = new JSONObject(movementDetail);
            // 奖励健康值
            String activityCount = mjson.getString("activity_well_count");
            activity_name = mjson.getString("activity_name");
            activity_content = mjson.getString("activity_content");
            clubName = mjson.getString("club_name");
            // Date and time arrive as separate keys and are joined with one space; the joined
            // strings are shown and passed to the edit screen.
            activityStarttime = mjson.getString("activity_starttime_date")
                    + " "
                    + mjson.getString("activity_starttime_time");
            activityEndtime = mjson
                    .getString("activity_endtime_date")
                    + " "
                    + mjson.getString("activity_endtime_time");
            limitPeopleCount = mjson.getString("limit_peolpe_count");
            clubId = mjson.getString("club_id");
            activity_city = mjson.getString("activity_city");
            activityAddr = mjson.getString("activity_addr");
            activitySignCount = mjson.getString("activity_sign_count");
            isRuningSignup = mjson.getString("is_runing_signup");
            activityFace = mjson.getString("activity_face");
            can_join = mjson.getString("can_join");
            isRunningOw = mjson.getString("can_edit");
            // Repeat feeds the edit menu dialog and is sent to the edit screen as a string.
            Repeat = mjson.getInt("repeat");
            periodWeek = mjson.getString("period_week");
            nextActivityTime = mjson.getLong("next_time");
            // 可编辑时显示编辑按钮和签到人员
            if (isRunningOw.equals("1")) {
                mIvTitleEdit.setVisibility(View.VISIBLE);
                signinPeopleRay.setVisibility(View.VISIBLE);
                // Only editors request the signed-member list, first page with page size 10; the
                // reply arrives in signedMemberList.
                mPresenter.signedMemberList(mContext, activity_id, "1", "10");
            }
            mTvActivityName.setText(activity_name);
            mTvActivityClub.setText("所属俱乐部：" + clubName);
            mTvActivitySponsor.setText("发起人："
                    + mjson.getString("activity_owner_name"));
            mTvActivityNNT.setText("人数限制：" + limitPeopleCount);
            mTvActivityTime.setText(activityStarttime + " 至 "
                    + activityEndtime);
            mTvActivityLocation.setText(activity_city + activityAddr);
            mTvActivityContent.setText(activity_content);
            mTvActivityEnergy.setText("奖励健康值：" + activityCount);
            // An empty face URL skips Glide, so the view keeps whatever image it already showed.
            if(!"".equals(activityFace)){
                if(isNight){
                    Glide.with(mContext).load(activityFace).placeholder(R.drawable.icon_movement_default1).into(mIvActivityFace);
                }else{
                    Glide.with(mContext).load(activityFace).placeholder(R.drawable.icon_movement_default1_day).into(mIvActivityFace);
                }
            }

            // "0" shows cancel, "2" shows a disabled label, and any other value, including "1",
            // shows sign-up; WhetherToEnd is true only for "2".
            if ("0".equals(can_join)) {
                // 已参加活动，显示 取消报名
                mBtnActivityApply.setText("取消报名");
                mBtnActivityApply.setOnClickListener(this);
                mLayApplyBg.setBackgroundResource(R.drawable.login_button_outside_bg);
                mCbActivitySafety.setChecked(true);
                WhetherToEnd = false;
            } else if ("2".equals(can_join)) {
                // 显示 不可报名
                mBtnActivityApply.setTextColor(getResources().getColor(R.color.c666));
                mBtnActivityApply.setText("不可报名");
                mLayApplyBg.setBackgroundResource(R.color.completely_transparent);
                mBtnActivityApply.setBackgroundResource(R.color.completely_transparent);
                // With no listener the button is inert, so onClick never sees the closed state.
                mBtnActivityApply.setOnClickListener(null);
                WhetherToEnd = true;
            } else {
                // 显示 马上报名
                mBtnActivityApply.setText("马上报名");
                mBtnActivityApply.setOnClickListener(this);
                mLayApplyBg.setBackgroundResource(R.drawable.login_button_outside_bg);
                WhetherToEnd = false;
            }
            // 活动后台返回的报名成员列表
            JSONArray ja = mjson.getJSONArray("members");
            // Counts every member in the reply even when only seven faces are shown.
            joinMembersNub = ja.length();
            // With an empty members array, the face list is emptied and the ellipsis hidden.
            // The pull-to-refresh path empties the adapter before reloading.
            if (ja.length() > 0) {
                mMembersfaceList.clear();
                // Only the first seven entries become faces: with 10 members the grid shows 7 and
                // the ellipsis appears, with exactly 7 it shows 7 and the ellipsis stays hidden.
                for (int i = 0; i < ja.length(); i++) {
                    if(i < 7){
                        JSONObject o = ja.getJSONObject(i);
                        // Each member object is mapped to MembersEntity by Gson through its JSON
                        // text.
                        MembersEntity mem = new Gson().fromJson(o.toString(), MembersEntity.class);
                        mMembersfaceList.add(mem);
                    }else{
                        break;
                    }
                }
                if(ja.length() > 7){
                    mGvMemberEllipsisText.setVisibility(View.VISIBLE);
                }else{
                    mGvMemberEllipsisText.setVisibility(View.GONE);
                }
                mMembersListAdapter.notifyDataSetChanged();
            } else {
                mMembersfaceList.clear();
                mGvMemberEllipsisText.setVisibility(View.GONE);
                mMembersListAdapter.notifyDataSetChanged();
            }
            // 后台返回的图片列表
            JSONArray pjs = mjson.getJSONArray("photoList");
            // Each photo entry's "photo_src" becomes one URL; the new list replaces mImgList and
            // the adapter contents. An empty array hides the grid and leaves mImgList unchanged.
            if (pjs.length() > 0) {
                List<String> mList = new ArrayList<String>();
                for (int i = 0; i < pjs.length(); i++) {
                    JSONObject o = pjs.getJSONObject(i);
                    String imgUrl = (String) o.get("photo_src");
                    mList.add(imgUrl);
                }
                mImgList = mList;
                mGvActivityImg.setVisibility(View.VISIBLE);
                mAdapter.clearList();
                mAdapter.addList(mList);
                mAdapter.notifyDataSetChanged();
            }else{
                mGvActivityImg.setVisibility(View.GONE);
            }
            // Ends both the initial loading spinner and any pull-to-refresh in progress.
            stopLoading();
            mPtrScrollView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
            stopLoading();
            mPtrScrollView.onRefreshComplete();
        }
    }

    /**
     * 报名回调方法
     */
    @Override
    public void singUpActivity() {
        // The screen switches to the joined state locally without a reload; App.isUpdate makes the
        // next onResume fetch fresh details.
        App.isUpdate = true;
        can_join = "0";
        mBtnActivityApply.setText("取消报名");
        mBtnActivityApply.setOnClickListener(this);
        mLayApplyBg.setBackgroundResource(R.drawable.login_button_outside_bg);
        // Type "2" opens the success dialog.
        openDialog("2");
    }

    /**
     * 取消报名回调方法
     */
    @Override
    public void quitActivity() {
        UIHelper.shoToastMessage(mContext, "取消报名成功");
        App.isUpdate = true;
        // Back to the open state; the checkbox is cleared so the user must tick the safety notice
        // again before signing up.
        can_join = "1";
        mBtnActivityApply.setText("马上报名");
        mBtnActivityApply.setOnClickListener(this);
        mLayApplyBg.setBackgroundResource(R.drawable.login_button_outside_bg);
        mCbActivitySafety.setChecked(false);
    }

    /**
     * 删除活动回调方法
     */
    @Override
    public void deleteActivity() {
        // Deleting closes the details screen; no reload is attempted.
        finish();
    }

    /**
     * 取消下次活动回调方法
     */
    @Override
    public void cancelNextActivity() {
        UIHelper.shoToastMessage(mContext, "活动取消成功");
        // Reloads the details so next_time, and with it the cancel menu item, reflect the
        // cancelled run.
        mPresenter.getBWActivityById(mContext, activity_id);
    }

    /**
     * 签到成员回调
     */
    @Override
    public void signedMemberList(UnconfirmedDataEntity Data) {

        // A null reply is ignored. Each call builds a new adapter over the returned list, and the
        // unconfirmed hint is shown only when nothing is confirmed and the list is not empty; this
        // method only ever makes it visible.
        if(Data != null){
            signinPersonnelAdapter = new SigninPersonnelAdapter(this,Data.getDatalist());
            signinPersonnelMyGridView.setAdapter(signinPersonnelAdapter);
            if(Data.getConfirmed() == 0){
                if(Data.getDatalist().size() > 0){
                    unconfirmedHintImg.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * type 1 弹出安全个提示 2 弹出成功
     */
    private void openDialog(String type) {
        InfoDialog dialog;
        // Type "1" is the safety reminder whose buttons both only dismiss; any other type is the
        // sign-up success dialog.
        if ("1".equals(type)) {
            dialog = new InfoDialog(mContext, "", "请确认您已阅读并了解过安全须知？");
            ((InfoDialog) dialog).setImageviewVisible(false);
            ((InfoDialog) dialog).setTitleViible(false);
            ((InfoDialog) dialog).setCancelButtonText("取消");
            ((InfoDialog) dialog).setConfirmButtonText("确定");
            ((InfoDialog) dialog)
                    .setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            ((InfoDialog) dialog)
                    .setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // Called just before the success dialog is built, after a sign-up has gone through.
            App.getUserUnread();
            dialog = new InfoDialog(mContext, "", "报名成功!");
            ((InfoDialog) dialog).setTitleViible(false);
            ((InfoDialog) dialog).setImageviewVisible(true);
            ((InfoDialog) dialog).setCancelButtonText("返回活动首页");
            ((InfoDialog) dialog).setConfirmButtonText("查看我的活动");
            ((InfoDialog) dialog)
                    .setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "Back" closes this details screen as well as the dialog.
                            finish();
                            dialog.dismiss();
                        }
                    });
            ((InfoDialog) dialog)
                    .setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reuses the mIntent field to open the user's own activity list; this
                            // screen stays open underneath.
                            mIntent = new Intent(mContext,
                                    MyMovementActivity.class);
                            startActivity(mIntent);
                            dialog.dismiss();
                        }
                    });
        }
        dialog.show();
    }

    @Override
    public void onScrollChanged(View view, int i, int i1, int oldx, int oldy) {
        // Fade distance is twice the title text's measured height. With a 50px title the distance
        // is 100px: a 40px scroll gives alpha 0.4, and a 250px scroll is clamped to 100 for alpha
        // 1.0.
        int height = mDEtailsTvTitle.getMeasuredHeight() * 2;
        if (i1 > height) {
            i1 = height;
        }
        float scale = (float) i1 / height;
        float alpha2 = 1.000f;
        alpha2 = alpha2 * scale;
        // After the clamp i1 never exceeds height, so the bar's alpha is updated on every scroll;
        // in day mode the shaded background is also applied each time.
        if (i1 <= height) {
            if (alpha2 > 1)
                alpha2 = 1;
            if (!isNight) {
                layTop.setBackgroundResource(R.drawable.title_shape_shades);
            }
            layTop.setAlpha(alpha2);
        }
    }

    /**
     * 编辑菜单的点击事件
     */
    View.OnClickListener MyOnclick = new View.OnClickListener() {
        // Handles the three edit menu items; whatever item was tapped, the menu is dismissed at
        // the end.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.MoveMenuLay_1:
                    // Opens the edit form with type "2" and the values parsed in
                    // getBWActivityById; the edit screen sees only these extras, not the JSON.
                    mIntent = new Intent(MovementDetailsActivity.this, CreatOneActivity.class);
                    mIntent.putExtra("activity_name", activity_name);
                    mIntent.putExtra("activity_content", activity_content);
                    mIntent.putExtra("type", "2");
                    mIntent.putExtra("activity_id", activity_id);
                    mIntent.putExtra("clubName", clubName);
                    mIntent.putExtra("activityStarttime", activityStarttime);
                    mIntent.putExtra("activityEndtime", activityEndtime);
                    mIntent.putExtra("limitPeopleCount", limitPeopleCount);
                    mIntent.putExtra("clubId", clubId);
                    mIntent.putExtra("activity_city", activity_city);
                    mIntent.putExtra("activity_addr", activityAddr);
                    mIntent.putExtra("activitySignCount", activitySignCount);
                    mIntent.putExtra("activityExitCount", activityExitCount);
                    mIntent.putExtra("isRuningSignup", isRuningSignup);
                    mIntent.putExtra("activityFace", activityFace);
                    // String concatenation sends the list's text form, such as "[a, b]", or "null"
                    // when there is no list.
                    mIntent.putExtra("photoList", mImgList+"");
                    mIntent.putExtra("repeat", String.valueOf(Repeat));
                    // A null, empty or literal "null" week value is sent as "0".
                    if(periodWeek != null && !periodWeek.equals("") && !periodWeek.equals("null")){
                        mIntent.putExtra("periodWeek", periodWeek);
                    }else{
                        mIntent.putExtra("periodWeek", String.valueOf(0));
                    }
                    startActivity(mIntent);
                    break;
                case R.id.MoveMenuLay_2:
                    // On success the presenter calls deleteActivity, which closes this screen.
                    mPresenter.deleteActivity(MovementDetailsActivity.this, activity_id);
                    break;
                case R.id.MoveMenuLay_3:
                    // Only asks when a next run exists; the timestamp is formatted by
                    // TimeUtils.ToDate for the question.
                    if (nextActivityTime != 0) {
                        InfoDialog dialog = new InfoDialog(mContext, "", "确定要取消" + TimeUtils.ToDate(String.valueOf(nextActivityTime)) + "的活动？");
                        dialog.setTitleViible(false);
                        dialog.setImageviewVisible(false);
                        dialog.setCancelButtonText("暂不取消");
                        dialog.setConfirmButtonText("确定");
                        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The result arrives in cancelNextActivity, which shows a toast
                                // and reloads the details.
                                mPresenter.cancelNextActivity(MovementDetailsActivity.this, activity_id);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
            // Closes the menu after any item, including when the cancel item found no next run.
            if (selectMoveMenuDialog != null && selectMoveMenuDialog.isShowing()) {
                selectMoveMenuDialog.dismiss();
            }
        }
    };
}
