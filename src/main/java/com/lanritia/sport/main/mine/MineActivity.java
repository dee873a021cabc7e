package com.lanritia.sport.main.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.entity.WellingEntity;
import com.lanritia.sport.main.energy.myEnergy.MyEnergyActivity;
import com.lanritia.sport.main.exercise.runRecord.RunRecordActivity;
import com.lanritia.sport.main.find.club.joinedClub.JoinedClubActivity;
import com.lanritia.sport.main.mine.personageRank.PersonageRankActivity;
import com.lanritia.sport.main.mine.personal.PersonalDetailsActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.utils.DensityUtil;
import com.lanritia.sport.widget.BadgeView;
import com.bumptech.glide.Glide;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.view.CircleImageView;

/**
 * @describe：我的页面 --> 个人 Tab
 */
public class MineActivity extends BaseMVPActivity<MinePresenter, MineModel> implements View.OnClickListener, MineContract.View {
    private Intent mIntent;
    private ImageView mIvTitleBack, mIvTitleEdit, hintTitleLogoImg;
    private TextView mTvTitle, mTvEnergyMine, mTvNumberMine, mTvRankMine;
    private CircleImageView mCvHeadMine;

    private LinearLayout mLayEnergy, mLayTimes, mLayRank;
    private LinearLayout mLlyPersonal, mLlyOne, mLlyTwo, mLlyThree, mLlyFour, mLlyFive, mLlySix;

    /**
     * The counts are static so the handlers below can update them with no instance alive. They
     * start from App's values when the class loads and change only through these handlers.
     */
    public static int UnSignCount = App.getUnSignCount();
    public static int UnReadCount = App.getUnReadCount();
    /**
     * msg.what carries the new unsigned count. The handler only stores it, so the badge text
     * changes on the next onResume, not now.
     */
    public static Handler UiSignHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnSignCount = msg.what;

        }
    };
    /**
     * Same as above for the unread count, which drives the second badge.
     */
    public static Handler UiReadHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UnReadCount = msg.what;
        }
    };

    private BadgeView badgeView1;
    private BadgeView badgeView2;
    private LinearLayout PersonalHintLay2;
    private LinearLayout PersonalHintLay4;


    /**
     *点击
     */
    @Override
    public void onClick(View v) {
        // Times, energy and "my energy" all open the same screen. The two personal-info entries
        // share a screen, as do the two ranking entries.
        switch (v.getId()) {
            case R.id.mIvTitleEdit:                                                              //设置
                mIntent = new Intent(mContext, SettingActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLayTimes:                                                                 //次数
                mIntent = new Intent(mContext, MyEnergyActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLayEnergy:                                                                //能量
                mIntent = new Intent(mContext, MyEnergyActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLlyPersonal:                                                              //个人信息
                mIntent = new Intent(mContext, PersonalDetailsActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLayRank:                                                                  //排行榜
                mIntent = new Intent(mContext, PersonageRankActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLlyOne:                                                                   //运动记录
                mIntent = new Intent(mContext, RunRecordActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLlyTwo:                                                                    //我的活动
                mIntent = new Intent(mContext, MyMovementActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLlyThree:                                                                  //我的能量
                mIntent = new Intent(mContext, MyEnergyActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLlyFour:                                                                   //我的小组
                mIntent = new Intent(mContext, JoinedClubActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLlyFive:                                                                   //我的排名
                mIntent = new Intent(mContext, PersonageRankActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mLlySix:                                                                    //个人信息
                mIntent = new Intent(mContext, PersonalDetailsActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_mine);
    }

    @Override
    public void initViews() {
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mIvTitleBack.setVisibility(View.GONE);
        hintTitleLogoImg = (ImageView) getView(R.id.TitleLogoImg);
        hintTitleLogoImg.setVisibility(View.VISIBLE);
        if (App.isNight) {
            hintTitleLogoImg.setImageResource(R.drawable.movement_logo_w);
        } else {
            hintTitleLogoImg.setImageResource(R.drawable.movement_logo_b);
        }
        mTvTitle = (TextView) getView(R.id.mTvTitle);
        mIvTitleEdit = (ImageView) getView(R.id.mIvTitleEdit);
        mIvTitleEdit.setVisibility(View.VISIBLE);
        mIvTitleEdit.setBackgroundResource(R.drawable.icon_set_my);
        mCvHeadMine = (CircleImageView) getView(R.id.mCvHeadMine);

        mTvEnergyMine = (TextView) getView(R.id.mTvEnergyMine);
        mTvNumberMine = (TextView) getView(R.id.mTvNumberMine);
        mTvRankMine = (TextView) getView(R.id.mTvRankMine);

        mLlyPersonal = (LinearLayout) getView(R.id.mLlyPersonal);
        mLlyOne = (LinearLayout) getView(R.id.mLlyOne);
        mLlyTwo = (LinearLayout) getView(R.id.mLlyTwo);
        mLlyThree = (LinearLayout) getView(R.id.mLlyThree);
        mLlyFour = (LinearLayout) getView(R.id.mLlyFour);
        mLlyFive = (LinearLayout) getView(R.id.mLlyFive);
        mLlySix = (LinearLayout) getView(R.id.mLlySix);
        mLayEnergy = (LinearLayout) getView(R.id.mLayEnergy);
        mLayTimes = (LinearLayout) getView(R.id.mLayTimes);
        mLayRank = (LinearLayout) getView(R.id.mLayRank);

        //使状态栏透明
        barTintManager = new SystemBarTintManager(this);
        barTintManager.setStatusBarTintEnabled(true);
        barTintManager.setStatusBarTintResource(R.color.completely_transparent);
        // Pads the title bar by the status bar height so it sits below the transparent status bar
        // instead of underneath it.
        getView(R.id.mFlyTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        PersonalHintLay2 = (LinearLayout) getView(R.id.PersonalHintLay2);
        PersonalHintLay4 = (LinearLayout) getView(R.id.PersonalHintLay4);

        // Badges are attached to the two hint layouts once here. onResume only changes their text
        // and visibility.
        badgeView1 = new BadgeView(this, PersonalHintLay2);
        badgeView2 = new BadgeView(this, PersonalHintLay4);
    }
    
    @Override
    protected void onStart() {
        // Runs on every start, so profile edits made on other screens show up when this page comes
        // back.
        initData();
        super.onStart();
    }

    @Override
    public void initListeners() {
        mLayEnergy.setOnClickListener(this);
        mLayTimes.setOnClickListener(this);
        mLayRank.setOnClickListener(this);
        mIvTitleEdit.setOnClickListener(this);

        mLlyPersonal.setOnClickListener(this);
        mLlyOne.setOnClickListener(this);
        mLlyTwo.setOnClickListener(this);
        mLlyThree.setOnClickListener(this);
        mLlyFour.setOnClickListener(this);
        mLlyFive.setOnClickListener(this);
        mLlySix.setOnClickListener(this);

        // First fetch of the energy data. onResume requests it again, so the numbers reload each
        // time the page is shown.
        mPresenter.getWelling(this);
    }

    /**
     * 获取用户能量相关
     *
     * @param wellingEntity
     */
    @Override
    public void getWelling(WellingEntity wellingEntity) {
        // A null entity leaves all three numbers as they were. A missing or empty value shows as
        // "0".
        if (wellingEntity != null) {
            String welling_count = wellingEntity.getWelling_count();
            String sign_times = wellingEntity.getSign_times();
            String member_ranking = wellingEntity.getMember_ranking();
            if (!TextUtils.isEmpty(welling_count) && welling_count != null) {
                mTvEnergyMine.setText(welling_count);
            } else {
                mTvEnergyMine.setText("0");
            }
            if (!TextUtils.isEmpty(sign_times) && sign_times != null) {
                mTvNumberMine.setText(sign_times);
            } else {
                mTvNumberMine.setText("0");
            }
            if (!TextUtils.isEmpty(member_ranking) && member_ranking != null) {
                mTvRankMine.setText(member_ranking);
            } else {
                mTvRankMine.setText("0");
            }

            // If any value is 5–6 characters long, all three use size 12. Otherwise, if any is 7–9
            // characters, all use 8. A 5–6 character value wins over a 7–9 one: "12345" next to
            // "1234567" gives 12. Values shorter than 5 or of 10+ characters leave the size
            // unchanged.
            if ((mTvEnergyMine.getText().length() >= 5 && mTvEnergyMine.getText().length() < 7) || (mTvNumberMine.getText().length() >= 5 && mTvNumberMine.getText().length() < 7) || (mTvRankMine.getText().length() >= 5 && mTvRankMine.getText().length() < 7)) {
                mTvEnergyMine.setTextSize(DensityUtil.dipToPixels(this, 12));
                mTvNumberMine.setTextSize(DensityUtil.dipToPixels(this, 12));
                mTvRankMine.setTextSize(DensityUtil.dipToPixels(this, 12));
            } else if ((mTvEnergyMine.getText().length() >= 7 && mTvEnergyMine.getText().length() < 10) || (mTvNumberMine.getText().length() >= 7 && mTvNumberMine.getText().length() < 10) || (mTvRankMine.getText().length() >= 7 && mTvRankMine.getText().length() < 10)) {
                mTvEnergyMine.setTextSize(DensityUtil.dipToPixels(this, 8));
                mTvNumberMine.setTextSize(DensityUtil.dipToPixels(this, 8));
                mTvRankMine.setTextSize(DensityUtil.dipToPixels(this, 8));
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void initData() {
        // Without a stored user ID the lookup is skipped. A user missing from the local database
        // also leaves the avatar and title as laid out.
        if (!"".equals(PreferencesManager.getInstance().getUserID())) {
            UserDao userDao = new UserDao(this);
            UserEntity userEntity = userDao.FindUser(PreferencesManager.getInstance().getUserID());
            if (userEntity != null) {
                // An empty face or nickname keeps the current avatar or title.
                if (!"".equals(userEntity.getFace())) {
                    Glide.with(mContext).load(userEntity.getFace()).dontAnimate().into(mCvHeadMine);
                }
                if (!"".equals(userEntity.getNickname())) {
                    mTvTitle.setText(userEntity.getNickname());
                }
            }
        }
    }

    protected void onResume() {
        super.onResume();
        mPresenter.getWelling(this);
        App.getUserUnread();
        // Visibility depends on UnSignCount alone. An owner's unconfirmed count is added to the
        // text but never shows the badge by itself.
        if (UnSignCount > 0) {
            //有新消息
            badgeView1.setBadgePosition(2);// 显示的位置
            badgeView1.setTextColor(Color.WHITE);// 文本颜色;
            badgeView1.setBadgeBackgroundColor(Color.RED);// 背景色;
            badgeView1.setTextSize(11);// 文本大小
            badgeView1.setBadgeMargin(0, 0);// 水平和竖直方向的间距。
            if (App.isOwner) {
                badgeView1.setText(String.valueOf(UnSignCount + App.getUnConfirmCount()));
            } else {
                badgeView1.setText(String.valueOf(UnSignCount));
            }
            badgeView1.toggle();// 开始动画显示badgeView 。
            badgeView1.show();
            badgeView1.setVisibility(View.VISIBLE);
        } else {
            badgeView1.setVisibility(View.GONE);
        }

        // The second badge shows only the unread count, for owners and others alike.
        if (UnReadCount > 0) {
            //有新消息
            badgeView2.setBadgePosition(2);// 显示的位置
            badgeView2.setTextColor(Color.WHITE);// 文本颜色;
            badgeView2.setBadgeBackgroundColor(Color.RED);// 背景色;
            badgeView2.setTextSize(11);// 文本大小
            badgeView2.setBadgeMargin(0, 0);// 水平和竖直方向的间距。
            badgeView2.setText(String.valueOf(UnReadCount));
            badgeView2.toggle();// 开始动画显示badgeView 。
            badgeView2.show();
            badgeView2.setVisibility(View.VISIBLE);
        } else {
            badgeView2.setVisibility(View.GONE);
        }
    }
}
