/*
 * Runs a screen with a banner carousel, five preview slots, a paged list with two tabs and buttons
 * that open other screens. Setup and each resume ask the presenter for banners, preview entries
 * and the first list page; the presenter answers through bannerList, activityForecast,
 * getBWActivityList or listFailure, which fill the views. The fields page, type and action are
 * shared between each list request and its answer: pull-down and tab switches start over at page 1
 * and replace the list, while pull-up asks for the next page and appends it. Scrolling fades the
 * top bar in and its left and right groups out.
 */
package com.lanritia.sport.main.movement;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.BannerEntity;
import com.lanritia.sport.entity.MovementEntity;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.lanritia.sport.main.movement.adapter.MovementListAdapter;
import com.lanritia.sport.main.movement.creatOne.CreatOneActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.main.movement.overview.OverviewActivity;
import com.lanritia.sport.main.movement.search.SearchActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.web.WebViewActivity;
import com.lanritia.sport.widget.AdvertisementComponent;
import com.bumptech.glide.Glide;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.service.SystemBarTintManager;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.MyScrollView;
import com.dalvavik.common.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class MovementActivity extends BaseMVPActivity<MovementPresenter, MovementModel> implements View.OnClickListener, MovementContract.View, MyScrollView.ScrollViewListener {

    /**
     * Only the value "1" makes getBWActivityList show the add button and widen the left header
     * group; any other value, null included, hides it.
     */
    public static String CanCreateActivity;
    private Intent mIntent;
    /**
     * action holds the mode of the latest list request: App.ACTION_UP means the answer replaces
     * the adapter contents, App.ACTION_DOWN means it is appended. initData sets it before every
     * request, so the callbacks always see a value.
     */
    private String action, isRunningOw,isClubOwner;
    /**
     * Sent as the list filter and switched only by the two tab clicks.
     */
    private String type = "1";//1活动进行中2活动已结束
    /**
     * One-based page of the last list request; pull-up raises it, and pull-down, tab switches and
     * onResume reset it to 1.
     */
    private int page = 1;

    private View mVUnderwayRank, mVFinishRank;
    private TextView mTvUnderwayRank, mTvFinishRank, mIvTitleOne, mIvTitleTwo, mIvTitleThree, mIvTitleFour, mIvTitleFive;
    private TextView mIvTitleCludOne, mIvTitleCludTwo, mIvTitleCludThree, mIvTitleCludFour, mIvTitleCludFive;
    private AdvertisementComponent advertisementComponent;
    private ImageView mIvMovementSign, mIvImgOne, mIvImgTwo, mIvImgThree, mIvImgFour, mIvImgFive;
    private ImageView mIvAddMovement, mIvSearchMovement, mIvListMovement;

    private RelativeLayout mRlyOne, mRlyTwo, mRlyThree, mRlyFour, mRlyFive;
    private NoScrollListView mMovementListView;
    private MovementListAdapter mAdapter;
    /**
     * mActivityForecastList starts empty, so the slot click checks on size work before the first
     * preview answer arrives.
     */
    private List<MovementEntity> mMovementEntityList, mActivityForecastList = new ArrayList<>();

    private LinearLayout mLlyUnderwayRank, mLlyFinishRank;
    /**
     * Starts as true but is read from App.isNight in setContentView and again in onResume, and
     * picks the night or day backgrounds and placeholders.
     */
    private boolean isNight = true;

    private View layTop,layoutLeft,layoutRight;
    private PullToRefreshScrollView2 mPtrScrollView;

    private LinearLayout moveLay;
    private ImageView moveHintImg;
    private TextView moveHintText,moveMoreText;

    private LinearLayout layTopEdit;

    /**
     * Stores the mode first so the answer can be handled as a replace or an append, then asks for
     * page `page` with a page size of 15 and the current tab type.
     */
    private void initData(String action) {
        this.action = action;
        mPresenter.getBWActivityList(mContext, "" + page, "15", type);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_movement);
        isNight = App.isNight;
        isRunningOw = PreferencesManager.getInstance().getRunningOwner();
        isClubOwner=PreferencesManager.getInstance().getClubOwner();
    }

    @Override
    public void initViews() {
        mIvAddMovement = getView(R.id.mIvAddMovement);
        mIvSearchMovement = getView(R.id.mIvSearchMovement);
        mIvListMovement = getView(R.id.mIvListMovement);

        // Makes the status bar transparent, so the title views below get top padding equal to its
        // height to keep their content out from under it.
        barTintManager = new SystemBarTintManager(this);
        barTintManager.setStatusBarTintEnabled(true);
        barTintManager.setStatusBarTintResource(R.color.completely_transparent);
        getView(R.id.layTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        getView(R.id.layTopEdit).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);
        getView(R.id.mMovementTvTitle).setPadding(0, barTintManager.getConfig().getStatusBarHeight(), 0, 0);

        mLlyUnderwayRank = getView(R.id.mLlyUnderwayRank);
        mLlyFinishRank = getView(R.id.mLlyFinishRank);
        mTvUnderwayRank = getView(R.id.mTvUnderwayRank);
        mVUnderwayRank = getView(R.id.mVUnderwayRank);
        mTvFinishRank = getView(R.id.mTvFinishRank);
        mVFinishRank = getView(R.id.mVFinishRank);

        advertisementComponent = getView(R.id.advertisementComponent);
        mIvMovementSign = getView(R.id.mIvMovementSign);
        mRlyOne = getView(R.id.mRlyOne);
        mRlyTwo = getView(R.id.mRlyTwo);
        mRlyThree = getView(R.id.mRlyThree);
        mRlyFour = getView(R.id.mRlyFour);
        mRlyFive = getView(R.id.mRlyFive);

        mIvImgOne = getView(R.id.mIvImgOne);
        mIvImgTwo = getView(R.id.mIvImgTwo);

        mIvImgThree = getView(R.id.mIvImgThree);
        mIvImgFour = getView(R.id.mIvImgFour);
        mIvImgFive = getView(R.id.mIvImgFive);

        mIvTitleOne = getView(R.id.mIvTitleOne);
        mIvTitleTwo = getView(R.id.mIvTitleTwo);
        mIvTitleThree = getView(R.id.mIvTitleThree);
        mIvTitleFour = getView(R.id.mIvTitleFour);
        mIvTitleFive = getView(R.id.mIvTitleFive);

        mIvTitleCludOne = getView(R.id.mIvTitleCludOne);
        mIvTitleCludTwo = getView(R.id.mIvTitleCludTwo);
        mIvTitleCludThree = getView(R.id.mIvTitleCludThree);
        mIvTitleCludFour = getView(R.id.mIvTitleCludFour);
        mIvTitleCludFive = getView(R.id.mIvTitleCludFive);

        moveLay=getView(R.id.moveLay);
        moveHintImg = getView(R.id.moveHintImg);
        moveHintText = getView(R.id.moveHintText);
        moveMoreText = getView(R.id.moveMoreText);

        // The underway tab starts selected to match the initial value of type.
        mTvUnderwayRank.setTextAppearance(mContext, R.style.MovementCheck);
        mTvFinishRank.setTextAppearance(mContext, R.style.MovementNotCheck);
        mVUnderwayRank.setVisibility(View.VISIBLE);
        mVFinishRank.setVisibility(View.GONE);
        mMovementListView = getView(R.id.mMovementListView);
        // Keeps the nested list from taking focus, which would otherwise let it pull the scroll
        // position of the outer scroll view.
        mMovementListView.setFocusable(false);
        // The adapter keeps the accumulated rows; mMovementEntityList is later set only to the
        // latest page.
        mAdapter = new MovementListAdapter(mContext, mMovementEntityList);
        mMovementListView.setAdapter(mAdapter);

        layTop=getView(R.id.layTop);
        ViewGroup.LayoutParams params = layTop.getLayoutParams();
        // The top bar is 46dp plus the status bar height because it is drawn behind the
        // transparent status bar.
        params.height = UtilHelper.dip2px(mContext, 46) + barTintManager.getConfig().getStatusBarHeight();
        layTop.setLayoutParams(params);
        layoutLeft=getView(R.id.layoutLeft);
        layoutRight=getView(R.id.layoutRight);
        mPtrScrollView=getView(R.id.mPtrScrollView);
        layTopEdit = getView(R.id.layTopEdit);
    }

    /**
     * Resets both tabs to unselected; each tab click then selects its own label and underline, so
     * exactly one appears selected.
     */
    private void initRadioButton() {
        mTvFinishRank.setTextAppearance(mContext, R.style.MovementNotCheck);
        mTvUnderwayRank.setTextAppearance(mContext, R.style.MovementNotCheck);
        mVFinishRank.setVisibility(View.GONE);
        mVUnderwayRank.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvMovementSign:
                mIntent = new Intent(mContext, MyMovementActivity.class);
                startActivity(mIntent);
                break;
            // Opens the same overview screen as the list button, but also passes advanceNotice =
            // 1.
            case R.id.moveLay:
                mIntent = new Intent(mContext, OverviewActivity.class);
                mIntent.putExtra("type", "0");
                mIntent.putExtra("advanceNotice", 1);
                startActivity(mIntent);
                break;
            // Each preview slot opens the entry at its own index only if the last preview answer
            // had that many entries, so a click on an empty slot does nothing. The check is on
            // list size only, so a slot whose entry had an empty face image still opens that
            // entry.
            case R.id.mRlyOne:
                if (mActivityForecastList.size() > 0) {
                    mIntent = new Intent(mContext, MovementDetailsActivity.class);
                    mIntent.putExtra("activity_id", mActivityForecastList.get(0).getActivity_id());
                    startActivity(mIntent);
                }
                break;
            case R.id.mRlyThree:
                if (mActivityForecastList.size() > 2) {
                    mIntent = new Intent(mContext, MovementDetailsActivity.class);
                    mIntent.putExtra("activity_id", mActivityForecastList.get(2).getActivity_id());
                    startActivity(mIntent);
                }
                break;
            case R.id.mRlyTwo:
                if (mActivityForecastList.size() > 1) {
                    mIntent = new Intent(mContext, MovementDetailsActivity.class);
                    mIntent.putExtra("activity_id", mActivityForecastList.get(1).getActivity_id());
                    startActivity(mIntent);
                }
                break;
            case R.id.mRlyFour:
                if (mActivityForecastList.size() > 3) {
                    mIntent = new Intent(mContext, MovementDetailsActivity.class);
                    mIntent.putExtra("activity_id", mActivityForecastList.get(3).getActivity_id());
                    startActivity(mIntent);
                }
                break;
            case R.id.mRlyFive:
                if (mActivityForecastList.size() > 4) {
                    mIntent = new Intent(mContext, MovementDetailsActivity.class);
                    mIntent.putExtra("activity_id", mActivityForecastList.get(4).getActivity_id());
                    startActivity(mIntent);
                }
                break;
            // Switching tabs restores pull in both directions, since the previous tab may have
            // reached its last page and limited pulling to the start.
            case R.id.mLlyUnderwayRank:
                initRadioButton();
                mTvUnderwayRank.setTextAppearance(mContext, R.style.MovementCheck);
                mVUnderwayRank.setVisibility(View.VISIBLE);
                page = 1;
                type = "1";
                mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                initData(App.ACTION_UP);
                break;
            case R.id.mLlyFinishRank:
                initRadioButton();
                mTvFinishRank.setTextAppearance(mContext, R.style.MovementCheck);
                mVFinishRank.setVisibility(View.VISIBLE);
                page = 1;
                type = "2";
                mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                initData(App.ACTION_UP);
                break;
            case R.id.mIvSearchMovement:
                // The search screen gets its type as an int extra in a Bundle, while the other
                // screens get String extras.
                Bundle bundle = new Bundle();
                mIntent = new Intent(mContext, SearchActivity.class);
                bundle.putInt("Type", 0);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.mIvAddMovement:
                mIntent = new Intent(mContext, CreatOneActivity.class);
                mIntent.putExtra("type", "1");
                startActivity(mIntent);
                break;
            case R.id.mIvListMovement:
                mIntent = new Intent(mContext, OverviewActivity.class);
                mIntent.putExtra("type", "0");
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void initListeners() {
        mIvMovementSign.setOnClickListener(this);
        mIvAddMovement.setOnClickListener(this);
        mIvSearchMovement.setOnClickListener(this);
        mIvListMovement.setOnClickListener(this);

        mLlyUnderwayRank.setOnClickListener(this);
        mLlyFinishRank.setOnClickListener(this);

        mRlyOne.setOnClickListener(this);
        mRlyTwo.setOnClickListener(this);
        mRlyThree.setOnClickListener(this);
        mRlyFour.setOnClickListener(this);
        mRlyFive.setOnClickListener(this);
        moveLay.setOnClickListener(this);

        // BOTH enables pull-down refresh and pull-up loading; getBWActivityList narrows it to
        // PULL_FROM_START once the last page has arrived.
        mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                String label = UtilHelper.getUpdateLabel();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // The header shows for a pull-down, which reloads banners, previews and page 1;
                // otherwise this is a pull-up that asks for the next page and appends it.
                if (refreshView.isHeaderShown()) {
                    page = 1;
                    //重新下载
                    mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    mPresenter.bannerList(mContext, "1");
                    mPresenter.activityForecast(mContext);
                    initData(App.ACTION_UP);
                } else {
                    page++;
                    initData(App.ACTION_DOWN);
                }
            }
        });

        // Scroll positions feed onScrollChanged, which drives the top bar fade.
        mPtrScrollView.getRefreshableView().setScrollViewListener(this);
        // While a finger drags the scroll view, the sign icon is shifted 120px to the right, and
        // it moves back when the finger lifts or the drag is cancelled. Returning false leaves the
        // scrolling to the scroll view.
        mPtrScrollView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    //滑动过程

                    mIvMovementSign.setTranslationX(120);

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    //滑动结束

                    mIvMovementSign.setTranslationX(0);
                }
                return false;
            }
        });

        // The loading indicator started here is stopped by getBWActivityList or listFailure.
        startLoading();
        mPresenter.bannerList(mContext, "1");
        mPresenter.activityForecast(mContext);
        initData(App.ACTION_UP);

    }

    @Override
    protected void onResume() {
        // Each resume reloads from page 1 and replaces the list, so rows appended by earlier
        // pull-ups are dropped.
        page=1;
        App.isUpdate=false;
        mPresenter.bannerList(mContext, "1");
        mPresenter.activityForecast(mContext);
        initData(App.ACTION_UP);
        // Reading the theme again on each resume lets a change made on another screen show here;
        // the top bar background and the hint icon and text colors follow it.
        isNight = App.isNight;
        if (!isNight) {
            layTop.setBackgroundResource(R.drawable.title_shape_shades);
            moveHintImg.setImageResource(R.drawable.movement_logo_w);
            moveHintText.setTextColor(0xFF98ABBB);
            moveMoreText.setTextColor(0xFF98ABBB);
        } else {
            layTop.setBackgroundResource(R.color.app_bg_copy);
            moveHintImg.setImageResource(R.drawable.movement_logo_b);
            moveHintText.setTextColor(0xFFCAFFC0);
            moveMoreText.setTextColor(0xFFCAFFC0);
        }
        super.onResume();
    }

    /**
     * Ends the refresh and loading states and shows why; a failed load-more is asked for again
     * by the next pull-up.
     */
    @Override
    public void listFailure(String err) {
        mPtrScrollView.onRefreshComplete();
        stopLoading();
        if (action.equals(App.ACTION_DOWN)) {
            page--;
        }
        UIHelper.shoToastMessage(mContext, err);
    }

    @Override
    public void getBWActivityList(List<MovementEntity> list, int pagetotal) {
        // The add button's visibility sets the left group's width: 83dp with the button and 51dp
        // without it.
        if("1".equals(CanCreateActivity)){
            mIvAddMovement.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutLeftparam = layoutLeft.getLayoutParams();
            layoutLeftparam.width = UtilHelper.dip2px(mContext, 83);
            layoutLeft.setLayoutParams(layoutLeftparam);
        }else{
            mIvAddMovement.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutLeftparam = layoutLeft.getLayoutParams();
            layoutLeftparam.width = UtilHelper.dip2px(mContext, 51);
            layoutLeft.setLayoutParams(layoutLeftparam);
        }
        mMovementEntityList = list;
        // The refresh indicator and loading state end before the result is checked, so they end
        // for empty answers too.
        mPtrScrollView.onRefreshComplete();
        stopLoading();
        // An empty or null result clears the list, unless it answers a load-more request.
        if (list == null || list.size() == 0) {
            // For a load-more with no rows, the rows already shown stay and nothing else changes;
            // page is not lowered here, unlike in listFailure.
            if (action.equals(App.ACTION_DOWN)) {
                return;
            }
            showNodata(0);
            //加载数据为空
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
        } else {
            // A fresh load replaces old rows; a load-more keeps them and appends below.
            if (action.equals(App.ACTION_UP)) {
                mAdapter.clearList();
            }
            // Once the answered page equals the page total, pull-up is switched off. Example: with
            // a total of 3, the third pull-up answer sets PULL_FROM_START, and pull-down or a tab
            // switch turns BOTH back on.
            if (page == pagetotal) {
                mPtrScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mAdapter.addList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bannerList(final List<BannerEntity> mBannerList) {
        // Builds the image URL list in banner order, so the position passed to the click listener
        // indexes mBannerList directly.
        List<String> mImgPath = new ArrayList<>();
        for (int i = 0; i < mBannerList.size(); i++) {
            mImgPath.add(mBannerList.get(i).getBanner_src());
        }
        advertisementComponent.setImageUrls(mImgPath);
        // Each call installs a new listener bound to the list of that call, so clicks always map
        // to the latest banners.
        advertisementComponent.setOnItemClick(new AdvertisementComponent.OnItemClickLister() {
            @Override
            public void onClick(int pos) {
                // Link type "1" opens an activity detail by link id, "2" opens a club detail by
                // link id, "3" opens the link URL in a web view, and any other type is ignored.
                switch (mBannerList.get(pos).getBanner_link_type()) {
                    case "1":
                        //活动
                        mIntent = new Intent(mContext, MovementDetailsActivity.class);
                        mIntent.putExtra("activity_id", mBannerList.get(pos).getBanner_link_id());
                        startActivity(mIntent);
                        break;
                    case "2":
                        //俱乐部
                        mIntent = new Intent(mContext, ClubDetailsActivity.class);
                        mIntent.putExtra("clubid", mBannerList.get(pos).getBanner_link_id());
                        startActivity(mIntent);
                        break;
                    case "3":
                        //其它
                        if (mBannerList.get(pos).getBanner_link_url() != null && !mBannerList.get(pos).getBanner_link_url().equals("") && !mBannerList.get(pos).getBanner_link_url().equals("null")) {
                            startActivity(new Intent(mContext, WebViewActivity.class).putExtra("url", mBannerList.get(pos).getBanner_link_url()).
                                    putExtra("title", "null"));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void activityForecast(List<MovementEntity> list) {
        // All five slots are first reset to their default images and placeholder texts, so slots
        // not filled by a shorter list do not keep entries from an earlier answer.
        mIvImgOne.setImageResource(R.drawable.movement_bg_1);
        mIvImgTwo.setImageResource(R.drawable.movement_bg_2);
        mIvImgThree.setImageResource(R.drawable.movement_bg_3);
        mIvImgFour.setImageResource(R.drawable.movement_bg_4);
        mIvImgFive.setImageResource(R.drawable.movement_bg_5);

        mIvTitleOne.setText("活动策划中...");
        mIvTitleTwo.setText("活动策划中...");
        mIvTitleThree.setText("活动策划中...");
        mIvTitleFour.setText("活动策划中...");
        mIvTitleFive.setText("活动策划中...");

        mIvTitleCludOne.setText("敬请期待");
        mIvTitleCludTwo.setText("敬请期待");
        mIvTitleCludThree.setText("敬请期待");
        mIvTitleCludFour.setText("敬请期待");
        mIvTitleCludFive.setText("敬请期待");

        // Stored before the checks so the slot click handlers use the same list whose entries are
        // shown.
        mActivityForecastList = list;
        // Slot n is filled only if the list has more than n entries and entry n has a non-empty
        // face image; otherwise it keeps the placeholder text and default image. Example: with
        // three entries, slots one to three load images and titles and slots four and five keep
        // the defaults.
        if (list.size() > 0) {
            if (list.size() > 0 && !"".equals(list.get(0).getActivity_face())) {
                // The Glide placeholder shows until the image loads and follows the theme: night
                // uses the plain drawables and day the "_day" ones.
                if (isNight) {
                    Glide.with(mContext).load(
                            list.get(0).getActivity_face()).placeholder(R.drawable.icon_movement_default1).into(mIvImgOne);
                } else {
                    Glide.with(mContext).load(
                            list.get(0).getActivity_face()).placeholder(R.drawable.icon_movement_default1_day).into(mIvImgOne);
                }
                mIvTitleOne.setText(list.get(0).getActivity_name());
                mIvTitleCludOne.setText(list.get(0).getClub_name());
            }
            if (list.size() > 1 && !"".equals(list.get(1).getActivity_face())) {
                if (isNight) {
                    Glide.with(mContext).load(
                            list.get(1).getActivity_face()).placeholder(R.drawable.icon_movement_default2).into(mIvImgTwo);
                } else {
                    Glide.with(mContext).load(
                            list.get(1).getActivity_face()).placeholder(R.drawable.icon_movement_default2_day).into(mIvImgTwo);
                }
                mIvTitleTwo.setText(list.get(1).getActivity_name());
                mIvTitleCludTwo.setText(list.get(1).getClub_name());
            }
            if (list.size() > 2 && !"".equals(list.get(2).getActivity_face())) {
                if (isNight) {
                    // Slots two and three share placeholder 2, slots one and four share
                    // placeholder 1, and slot five uses placeholder 3.
                    Glide.with(mContext).load(
                            list.get(2).getActivity_face()).placeholder(R.drawable.icon_movement_default2).into(mIvImgThree);
                } else {
                    Glide.with(mContext).load(
                            list.get(2).getActivity_face()).placeholder(R.drawable.icon_movement_default2_day).into(mIvImgThree);
                }
                mIvTitleThree.setText(list.get(2).getActivity_name());
                mIvTitleCludThree.setText(list.get(2).getClub_name());
            }
            if (list.size() > 3 && !"".equals(list.get(3).getActivity_face())) {
                if (isNight) {
                    Glide.with(mContext).load(
                            list.get(3).getActivity_face()).placeholder(R.drawable.icon_movement_default1).into(mIvImgFour);
                } else {
                    Glide.with(mContext).load(
                            list.get(3).getActivity_face()).placeholder(R.drawable.icon_movement_default1_day).into(mIvImgFour);
                }
                mIvTitleFour.setText(list.get(3).getActivity_name());
                mIvTitleCludFour.setText(list.get(3).getClub_name());
            }
            if (list.size() > 4 && !"".equals(list.get(4).getActivity_face())) {
                if (isNight) {
                    Glide.with(mContext).load(
                            list.get(4).getActivity_face()).placeholder(R.drawable.icon_movement_default3).into(mIvImgFive);
                } else {
                    Glide.with(mContext).load(
                            list.get(4).getActivity_face()).placeholder(R.drawable.icon_movement_default3_day).into(mIvImgFive);
                }
                mIvTitleFive.setText(list.get(4).getActivity_name());
                mIvTitleCludFive.setText(list.get(4).getClub_name());
            }
        }
    }

    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
        // The fade spans twice the measured height of the edit bar.
        int _height = layTopEdit.getMeasuredHeight() * 2;
        int _scroll = y;
        // Caps the scroll offset at _height and divides, giving a fraction. Example: with an edit
        // bar 100px high, _height is 200; a scroll of 50 gives 0.25, and a scroll of 300 is capped
        // to 200 and gives 1.
        float i = (float) (_scroll > _height ? _height : _scroll) / _height;
        if (i > 1) {
            i = 1;
        }
        // Multiplying by 1 and capping leave the fraction as it is; it becomes the top bar alpha.
        float abs = 1 * i;
        if (abs > 1) {
            abs = 1;
        }
        // The background is set again on each scroll so it matches the current theme while its
        // alpha changes.
        if (!isNight) {
            layTop.setBackgroundResource(R.drawable.title_shape_shades);
        } else {
            layTop.setBackgroundResource(R.color.app_bg_copy);
        }
        layTop.setAlpha(abs);
        // The side groups fade in the opposite direction: at a fraction of 0.25 the top bar has
        // alpha 0.25 and both groups 0.75.
        layoutLeft.setAlpha(1-abs);
        layoutRight.setAlpha(1-abs);
    }

}
