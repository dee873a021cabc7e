/*
 * Shows one club's details screen and lets the user join it, open their club profile, edit it or
 * delete it. Each onStart empties both adapters and asks the presenter for the club named by the
 * "clubid" intent extra. The reply comes back to clubDetailById as a JSON string, which fills the
 * header, the counts, up to three activities and up to seven members. The member_in flag decides
 * whether the join bar is shown and the scroll view shortened. CanEdit decides which of two menu
 * dialogs the more icon opens, and MyOnclick handles clicks from both. Scrolling fades the top bar
 * in over twice the title's height.
 */
package com.lanritia.sport.main.find.club.clubDetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.MembersEntity;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.main.find.adapter.MembersListAdapter;
import com.lanritia.sport.main.find.club.creatClub.CreatClubActivity;
import com.lanritia.sport.main.find.club.joinedClub.JoinedClubActivity;
import com.lanritia.sport.main.find.club.member.ClubMemberActivity;
import com.lanritia.sport.main.find.club.myprofile.MyProfileActivity;
import com.lanritia.sport.main.movement.adapter.ClubDetailsMovementAdapter;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.overview.OverviewActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.widget.BadgeView;
import com.lanritia.sport.widget.ClubMenuDialog;
import com.lanritia.sport.widget.InfoDialog;
import com.lanritia.sport.widget.selectClubMenuDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;
import com.dalvavik.common.view.MyScrollView;
import com.dalvavik.common.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubDetailsActivity extends BaseMVPActivity<ClubDetailsPresenter, ClubDetailsModel> implements View.OnClickListener, ClubDetailsContract.View, MyScrollView.ScrollViewListener {

    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    private ImageView mIvTitleFunctionMore;
    private CircleImageView mCivHeadClubDeta;
    private TextView mTvAreaClubDeta;
    private TextView mTvMemebersNum;
    private TextView mTvActivitysNum;
    private TextView mTvContentClub;
    private NoScrollListView mLvMovementClub;
    private GridView mGvMemberList;
    private Intent mIntent;
    private LinearLayout mLlyPandect;
    private LinearLayout mLlyMember;
    private PullToRefreshScrollView2 mPtrScrollView;
    private Button mBtnAddClub;
    private LinearLayout mLayAddClub;
    private TextView mClubDetailsTvTitle;
    /**
     * Copied from App.isNight in setContentView. It picks between two sets of icons, title colours
     * and avatar placeholders.
     */
    private boolean isNight = true;
    /**
     * Rebuilt on each response and handed to the adapter through addList; the adapter is never
     * replaced.
     */
    private List<MovementEntity> mMovementList;
    private List<MembersEntity> mMembersEntityList;
    private String clubid;
    private ClubDetailsMovementAdapter mMovementAdapter;
    private MembersListAdapter mMembersListAdapter;
    private View layTop;
    /**
     * Full display height in pixels. The scroll view takes all of it for members, or 46dp less for
     * non-members so the join bar fits below.
     */
    private int hight;
    /**
     * "1" means the current user is a member. It is read from each response and set to "1" after a
     * join succeeds, so MyOnclick opens the profile without a reload.
     */
    private String member_in;
    private String isClubOw;
    private String club_owner;
    private ClubMenuDialog clubMenuDialog;
    private String club_face;
    private String club_name;
    private String club_addr;
    private String club_content;
    /**
     * Parsed from can_edit. A value of 1 opens selectClubMenuDialog with layout_clud_menu; any
     * other value opens ClubMenuDialog with layout_one_clud_menu. It is also passed to
     * MyProfileActivity.
     */
    private int CanEdit;
    /**
     * Assigned in setContentView, so it refers to the most recently created instance of this
     * screen; cleared again when that instance is destroyed.
     */
    public static ClubDetailsActivity instance;
    private LinearLayout clubDetailHintLay;
    /**
     * Read from the intent with a default of 0. A nonzero value adds a red badge to
     * clubDetailHintLay.
     */
    private int UnreadCount;
    private BadgeView badgeView;
    private TextView mTvPandect;
    private ImageView mIvPandect;
    private TextView mTvNoData;
    private ImageView ivBackground;
    private LinearLayout layBackground;
    private selectClubMenuDialog selectClubMenuDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find_club_details);
        WindowManager wm = getWindowManager();
        // Read once here, so later layout changes keep using this height.
        hight=wm.getDefaultDisplay().getHeight();
        isNight = App.isNight;
        isClubOw= PreferencesManager.getInstance().getClubOwner();
        instance=this;
    }

    @Override
    public void initViews() {
        mIvTitleBack = getView(R.id.mIvTitleBack);
        mLayAddClub = getView(R.id. mLayAddClub);
        mTvTitle = getView(R.id.mTvTitle);
        mIvTitleFunctionMore = (ImageView) findViewById(R.id.mIvTitleFunctionMore);
        mIvTitleFunctionMore.setVisibility(View.VISIBLE);
        mBtnAddClub = getView(R.id.mBtnAddClub);
        mLlyPandect = getView(R.id.mLlyPandect);
        mLlyMember = getView(R.id.mLlyMember);
        // Pads both title bars by the status bar height from barTintManager, so their content
        // starts below the status bar.
        getView(R.id.layTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        getView(R.id.layTopEdit).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        mCivHeadClubDeta = getView(R.id.mCivHeadClubDeta);
        mTvAreaClubDeta = getView(R.id.mTvAreaClubDeta);
        mTvMemebersNum = getView(R.id.mTvMemebersNum);
        mTvActivitysNum = getView(R.id.mTvActivitysNum);
        mTvContentClub = getView(R.id.mTvContentClub);
        mTvPandect = getView(R.id.mTvPandect);
        mIvPandect = getView(R.id.mIvPandect);
        mTvNoData = getView(R.id.mTvNoData);
        ivBackground=getView(R.id.ivBackground);
        layBackground=getView(R.id.layBackground);
        mLvMovementClub = getView(R.id.mLvMovementClub);
        mLvMovementClub.setFocusable(false);
        // Both adapters are created once here. Responses add to them with addList and reloads
        // empty them with clearList, so the views stay bound to the same adapters.
        mMovementAdapter = new ClubDetailsMovementAdapter(mContext, mMovementList);
        mLvMovementClub.setAdapter(mMovementAdapter);
        mGvMemberList = getView(R.id.mGvMemberList);
        mGvMemberList.setFocusable(false);
        mMembersListAdapter = new MembersListAdapter(mContext, mMembersEntityList);
        mGvMemberList.setAdapter(mMembersListAdapter);
        mPtrScrollView = getView(R.id.mPtrScrollView);
        // Routes scroll events to onScrollChanged, which drives the top bar fade.
        mPtrScrollView.getRefreshableView().setScrollViewListener(this);
        mClubDetailsTvTitle = getView(R.id.mClubDetailsTvTitle);
        layTop = getView(R.id.layTop);
        ViewGroup.LayoutParams layoutParams = layTop.getLayoutParams();
        // The top bar's height is 46dp plus the status bar. This matches the offset used for the
        // menu dialogs' y position plus 10dp.
        layoutParams.height = UtilHelper.dip2px(mContext, 46) + barTintManager.getConfig().getStatusBarHeight();
        layTop.setLayoutParams(layoutParams);
        // Sets the starting icon set for the unscrolled state; onScrollChanged swaps it again once
        // the bar fades in.
        if(isNight){
            mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
            mIvTitleFunctionMore.setBackgroundResource(R.drawable.function_more_icon);
            mTvTitle.setTextColor(getResources().getColor(R.color.white));
        }else{
            mIvTitleBack.setImageResource(R.drawable.icon_black_fanhui);
            mIvTitleFunctionMore.setBackgroundResource(R.drawable.function_more_black_icon);
            mTvTitle.setTextColor(getResources().getColor(R.color.c333));
        }
         clubDetailHintLay = getView(R.id.clubDetailHintLay);

    }

    /**
     * Called from onStart, so the request runs again every time the screen returns to the
     * foreground. The loading indicator started here is stopped in clubDetailById on both success
     * and JSON failure.
     */
    private void initDate() {
        mIntent = getIntent();
        if (mIntent != null) {
            clubid = mIntent.getStringExtra("clubid");
            UnreadCount = mIntent.getIntExtra("UnreadCount", 0);
            startLoading();
            mPresenter.clubDetailById(mContext, clubid);
            // The badge is only built when the caller passed an unread count.
            if (UnreadCount != 0) {
                badgeView = new BadgeView(this, clubDetailHintLay);
                badgeView.setHeight(24);
                badgeView.setWidth(24);
                badgeView.setBadgePosition(2);
                badgeView.setBadgeBackgroundColor(android.graphics.Color.RED);
                badgeView.setBadgeMargin(0, 5);
                badgeView.toggle();
            }
        }

    }
    /**
     * Handles title bar and section clicks. mIntent is reused for every navigation, so it holds
     * only the latest intent, not the one read in initDate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            // The overview opens with type "1" plus the club id and name. club_name is null until
            // the first response has been parsed.
            case R.id.mLlyPandect:
                mIntent= new Intent(mContext, OverviewActivity.class);
                mIntent.putExtra("type","1");
                mIntent.putExtra("clubId",clubid);
                mIntent.putExtra("clubName",club_name);
                startActivity(mIntent);
                break;
            case R.id.mLlyMember://俱乐部成员详情
                mIntent=new Intent(mContext,ClubMemberActivity.class);
                mIntent.putExtra("clubid",clubid);
                mIntent.putExtra("club_owner",club_owner);
                startActivity(mIntent);
                break;
            // Both branches place the dialog the same way. x is the full screen width and y is
            // minus half the screen height plus 36dp and the status bar. For example, on a
            // 1920px-high screen with 36dp at 108px and a 72px status bar, y is -960 + 180 = -780.
            case R.id.mIvTitleFunctionMore://俱乐部菜单
                if (CanEdit == 1) {
                    selectClubMenuDialog = new selectClubMenuDialog(this, R.style.myMenuStyle, R.layout.layout_clud_menu, MyOnclick);
                    DisplayMetrics metric = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metric);
                    int screenWidth = metric.widthPixels;
                    int screenHigh = metric.heightPixels;
                    Window window = selectClubMenuDialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.x = screenWidth;
                    params.y = -screenHigh / 2 + (UtilHelper.dip2px(mContext, 36) + barTintManager.getConfig().getStatusBarHeight());
                    window.setAttributes(params);
                    selectClubMenuDialog.show();
                } else {
                    clubMenuDialog = new ClubMenuDialog(this, R.style.myMenuStyle, R.layout.layout_one_clud_menu, MyOnclick);
                    DisplayMetrics metric = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metric);
                    int screenWidth = metric.widthPixels;
                    int screenHigh = metric.heightPixels;
                    Window window = clubMenuDialog.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.x = screenWidth;
                    params.y = -screenHigh / 2 + (UtilHelper.dip2px(mContext, 36) + barTintManager.getConfig().getStatusBarHeight());
                    window.setAttributes(params);
                    clubMenuDialog.show();
                }
                break;
            // Sends the join request. On success the presenter calls back into aadClub.
            case R.id.mBtnAddClub://加入俱乐部
                mPresenter.aadClub(mContext, clubid);
                break;
        }
    }
    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mIvTitleFunctionMore.setOnClickListener(this);
        mLlyPandect.setOnClickListener(this);
        mLlyMember.setOnClickListener(this);
        mBtnAddClub.setOnClickListener(this);
        // Reads the tapped row from the adapter's own list, so the position matches what is shown:
        // at most three activities.
        mLvMovementClub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntent=new Intent(mContext, MovementDetailsActivity.class);
                mIntent.putExtra("activity_id",((MovementEntity) mMovementAdapter.getList().get(position)).getActivity_id());
                startActivity(mIntent);
            }
        });
        // Pull down and pull up share one listener, and each does the same full reload.
        mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // The adapters are cleared before the request because the response appends with
                // addList; skipping this would show each activity and member twice.
                mMembersListAdapter.clearList();
                mMembersListAdapter.notifyDataSetChanged();
                mMovementAdapter.clearList();
                mMovementAdapter.notifyDataSetChanged();
                mPresenter.clubDetailById(mContext, clubid);
            }
        });
    }
    /**
     * Fills the screen from the raw JSON string. getString throws on any missing key, which skips
     * everything after it; loading and refresh are still stopped in the catch.
     */
    @Override
    public void clubDetailById(String clubDetail) {
        try {
            JSONObject mJSONObject = new JSONObject(clubDetail);
            club_name = mJSONObject.getString("club_name");
            club_addr = mJSONObject.getString("club_addr");
            club_content = mJSONObject.getString("club_content");
            club_face = mJSONObject.getString("club_face");
            club_owner = mJSONObject.getString("club_owner");
            // can_edit arrives as a string and must hold an integer.
            CanEdit = Integer.parseInt(mJSONObject.getString("can_edit"));
            // When club_face is empty, neither the avatar nor the background image is loaded, so
            // the avatar keeps its layout default.
            if (!"".equals(club_face)) {
                if (isNight) {
                    Glide. with(this).load(club_face).dontAnimate().placeholder(R.drawable.icon_club_list_default).dontAnimate().into(mCivHeadClubDeta);
                } else {
                    Glide. with(mContext).load(club_face).dontAnimate().placeholder(R.drawable.icon_club_list_default_day).dontAnimate().into(mCivHeadClubDeta);
                }

                RelativeLayout.LayoutParams mLayoutParams= (RelativeLayout.LayoutParams) ivBackground.getLayoutParams();
                // Sizes the background image to layBackground's height as measured when the
                // response arrives.
                mLayoutParams.height = layBackground.getMeasuredHeight();
                ivBackground.setLayoutParams(mLayoutParams);
                Glide.with(mContext).load(club_face).into(ivBackground); // 网络图片

            }
            mTvTitle.setText(club_name);
            mTvAreaClubDeta.setText(club_addr);
            mTvContentClub.setText(club_content);
            String memberCount = mJSONObject.getString("memberCount");
            String activityCount  = mJSONObject.getString("activityCount");
            member_in=mJSONObject.getString("member_in");
            // Any value other than "1", including empty, is treated as not a member: the join bar
            // shows and the more icon is hidden.
            if(!"1".equals(member_in)){
                RelativeLayout.LayoutParams mLayoutParams= (RelativeLayout.LayoutParams) mPtrScrollView.getLayoutParams();
                mLayoutParams.height=hight-UtilHelper.dip2px(mContext, 46);
                mPtrScrollView.setLayoutParams(mLayoutParams);
                mLayAddClub.setVisibility(View.VISIBLE);
                mIvTitleFunctionMore.setVisibility(View.GONE);
            }else{
                RelativeLayout.LayoutParams mLayoutParams= (RelativeLayout.LayoutParams) mPtrScrollView.getLayoutParams();
                mLayoutParams.height=hight;
                mPtrScrollView.setLayoutParams(mLayoutParams);
                mLayAddClub.setVisibility(View.GONE);
                mIvTitleFunctionMore.setVisibility(View.VISIBLE);
            }
            // Falls back to "0" when memberCount is empty.
            if(!"".equals(memberCount)&&memberCount!=null){
                mTvMemebersNum.setText(mJSONObject.getString("memberCount"));
            }else{
                mTvMemebersNum.setText("0");
            }
            // The activitys array is read only when activityCount is non-empty. The list is sized
            // to the full array, but the loop keeps at most the first three entries.
            if(!"".equals(activityCount)&&activityCount!=null){
                mTvActivitysNum.setText(mJSONObject.getString("activityCount"));
                JSONArray activitysarray = mJSONObject.getJSONArray("activitys");
                if(activitysarray.length()>0) {
                    mMovementList = new ArrayList<MovementEntity>(activitysarray.length());
                    for (int j = 0; j < activitysarray.length() && j < 3; j++) {
                        JSONObject o = activitysarray.getJSONObject(j);
                        mMovementList.add(new Gson().fromJson(o.toString(), MovementEntity.class));
                    }
                    mMovementAdapter.addList(mMovementList);
                    mMovementAdapter.notifyDataSetChanged();
                }else{
                    mTvNoData.setVisibility(View.VISIBLE);
                    mTvPandect.setVisibility(View.GONE);
                    mIvPandect.setVisibility(View.GONE);
                    mLlyPandect.setOnClickListener(null);
                }
            }else{
                mTvActivitysNum.setText("0");
            }
            // Members are capped at seven. An empty array hides the grid.
            JSONArray membersarray = mJSONObject.getJSONArray("members");
            if(membersarray.length()>0) {
                mMembersEntityList = new ArrayList<MembersEntity>(membersarray.length());
                for (int z = 0; z < membersarray.length() && z < 7; z++) {
                    JSONObject o=membersarray.getJSONObject(z);
                    mMembersEntityList.add(new Gson().fromJson(o.toString(), MembersEntity.class));
                }
                mMembersListAdapter.addList(mMembersEntityList);
                mMembersListAdapter.notifyDataSetChanged();
            }else{
                mGvMemberList.setVisibility(View.GONE);
            }
            // Loading and pull-to-refresh are ended on success here and on JSONException in the
            // catch, so neither indicator stays on after a malformed reply.
            stopLoading();
            mPtrScrollView.onRefreshComplete();
        } catch (JSONException e) {
            e.printStackTrace();
            stopLoading();
            mPtrScrollView.onRefreshComplete();
        }

    }
    /**
     * Applies the same layout as the member branch of clubDetailById. It does not reload, so the
     * counts and member grid stay as they were before the join.
     */
    @Override
    public void aadClub() {
        mLayAddClub.setVisibility(View.GONE);
        mIvTitleFunctionMore.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mLayoutParams= (RelativeLayout.LayoutParams) mPtrScrollView.getLayoutParams();
        mLayoutParams.height=hight;
        mPtrScrollView.setLayoutParams(mLayoutParams);
        member_in="1";
        openDialog();
    }

    /**
     * Finishes first and shows the toast through the application context, which outlives the
     * closing activity.
     */
    @Override
    public void deleteClub() {
        finish();
        UIHelper.shoToastMessage(mContext.getApplicationContext(), "删除成功");
    }

    /**
     * Shown after a successful join. Both buttons close this screen; the confirm button first
     * opens JoinedClubActivity.
     */
    private void openDialog() {
        InfoDialog mInfoDialog = new InfoDialog(mContext, "", "加入成功!");
        mInfoDialog.setTitleViible(false);
        mInfoDialog.setImageviewVisible(true);
        mInfoDialog.setCancelButtonVisible(true);
        mInfoDialog.setCancelButtonText("返回俱乐部首页");
        mInfoDialog.setConfirmButtonText("查看我的俱乐部");
        mInfoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        mInfoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIntent=new Intent(mContext, JoinedClubActivity.class);
                startActivity(mIntent);
                finish();
                dialog.dismiss();
            }
        });
        mInfoDialog.show();
    }

    /**
     * Clears both adapters before initDate so that returning to the screen replaces the rows
     * instead of adding to them.
     */
    @Override
    protected void onStart() {
        mMembersListAdapter.clearList();
        mMembersListAdapter.notifyDataSetChanged();
        mMovementAdapter.clearList();
        mMovementAdapter.notifyDataSetChanged();
        initDate();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Clears only when instance still points here, so destroying an older screen doesn't unset
        // a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Fades the top bar in as the content scrolls, over twice the title's measured height. For
     * example, a 40px title gives height 80: y=20 gives alpha 0.25, and y=200 is capped at 80,
     * giving alpha 1.
     */
    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
        int height = mClubDetailsTvTitle.getMeasuredHeight()*2;
        if (y > height) {
            y = height;
        }
        float scale = (float) y / height;
        float alpha = (1.0f * scale);
        if (y <= height) {
            if (alpha > 1.0f) {
                alpha = 1.0f;
            }
            layTop.setAlpha(alpha);
            if (!isNight) {
                layTop.setBackgroundResource(R.drawable.title_shape_shades);
            }
            // At alpha 0, before any scroll, the icons go back to the set for the current mode. At
            // any other alpha the white set is used, matching the faded-in bar.
            if (alpha == 0) {
                if (!isNight) {
                    mIvTitleFunctionMore.setBackgroundResource(R.drawable.function_more_black_icon);
                    mIvTitleBack.setImageResource(R.drawable.icon_black_fanhui);
                    mTvTitle.setTextColor(getResources().getColor(R.color.c333));
                } else {
                    mIvTitleFunctionMore.setBackgroundResource(R.drawable.function_more_icon);
                    mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
                    mTvTitle.setTextColor(getResources().getColor(R.color.white));
                }
            }else{
                mTvTitle.setTextColor(getResources().getColor(R.color.white));
                mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
                mIvTitleFunctionMore.setBackgroundResource(R.drawable.function_more_icon);
            }
        }
    }
    /**
     * Shared by both menu dialogs, so it handles ids from both menu layouts.
     */
    View.OnClickListener MyOnclick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cludMenuLay_1:
                // The profile entry from either menu opens MyProfileActivity only for members;
                // anyone else gets a toast instead.
                case R.id.cludMenuOneLay_1:
                    if("1".equals(member_in)){
                        mIntent=new Intent(mContext,MyProfileActivity.class);
                        mIntent.putExtra("clubid",clubid);
                        mIntent.putExtra("CanEdit",CanEdit);
                        startActivity(mIntent);
                    }else{
                        UIHelper.shoToastMessage(ClubDetailsActivity.this,"你还未加入该俱乐部");
                    }
                    // Each field is set only the first time its dialog is opened, so both are
                    // checked and dismissed.
                    if (selectClubMenuDialog != null) {
                        selectClubMenuDialog.dismiss();
                    }
                    if (clubMenuDialog != null) {
                        clubMenuDialog.dismiss();
                    }
                    break;
                // Edit passes the club's current fields to CreatClubActivity with type "2" and the
                // club id.
                case R.id.cludMenuLay_2:
                    mIntent=new Intent(mContext,CreatClubActivity.class);
                    mIntent.putExtra("type","2");
                    mIntent.putExtra("clubid",clubid);
                    mIntent.putExtra("club_face",club_face);
                    mIntent.putExtra("club_name",club_name);
                    mIntent.putExtra("club_addr",club_addr);
                    mIntent.putExtra("club_content",club_content);
                    startActivity(mIntent);
                    selectClubMenuDialog.dismiss();
                    break;
                // Sends the delete request. The presenter's callback into deleteClub closes the
                // screen.
                case R.id.cludMenuLay_3:
                  mPresenter.deleteClub(mContext,clubid);
                    selectClubMenuDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    }
