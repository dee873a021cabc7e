/*
 * Shows the sports circle feed: a paged list of posts inside a pull-to-refresh scroll view, with
 * the logged-in user's avatar and nickname in the header. Pull gestures and praise taps go to
 * SportsCirclePresenter, which calls SportsCircleModel. Results come back through the
 * SportsCircleContract.View methods here. articleList merges each page into the adapter, using the
 * page and action fields set just before the request. The share buttons send the static
 * sportCircleEntity to WeChat, WeChat Moments, QQ or QZone through the Umeng share SDK, and
 * scrolling switches the title bar between transparent and a themed background.
 */
package com.lanritia.sport.main.find.sportsCircle.circleList;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.AnswerEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.find.adapter.SportListAdapters;
import com.lanritia.sport.main.find.sportsCircle.details.SCDetailsActivity;
import com.lanritia.sport.main.find.sportsCircle.publish.PublishActivity;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.widget.CustomLinearLayoutManager;
import com.lanritia.sport.widget.NoScrollRecyclerView;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;
import com.dalvavik.common.view.MyScrollView;

import java.util.List;

public class SportsCircleActivity extends BaseMVPActivity<SportsCirclePresenter, SportsCircleModel> implements View.OnClickListener, SportsCircleContract.View, MyScrollView.ScrollViewListener {

    /**
     * Static, so one value is shared by every instance of this screen and outlives it; each share
     * case reads it at click time and shows a toast instead of sharing when it is null.
     */
    public static SportCircleEntity sportCircleEntity;
    private CircleImageView mCivHeadSportCircle;
    private TextView mTvNameSportCircle;
    private ImageView mIvTitleBack;
    private ImageView mIvTitleEdit;

    private NoScrollRecyclerView mLvCircleList;

    /**
     * Holds only the newest response from articleList; the adapter keeps the accumulated rows.
     */
    private List<SportCircleEntity> mSportCircleEntities;
    /**
     * Page number sent to articleList, starting at 1. A header refresh, a cancelled praise and
     * onResume (when App.isUpdate is set) reset it to 1. A footer pull increments it.
     */
    private int page = 1;
    private View layTop;
    /**
     * Copied from App.isNight once in setContentView; onScrollChanged uses it to pick the night or
     * day title colours.
     */
    private boolean isNight = true;
    private SportListAdapters mAdapter;
    private PullToRefreshScrollView2 mPtrScrollView;
    protected int width;
    /**
     * Set by initData before each request and read when the response arrives: App.ACTION_UP
     * replaces the list, App.ACTION_DOWN appends to it.
     */
    private String action;
    private TextView mSportTvTitle;
    protected int height;
    private Intent mIntent;

    private UMShareAPI mShareAPI;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleEdit:
                mIntent = new Intent(mContext, PublishActivity.class);
                startActivity(mIntent);
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLyWeChat: // 微信好友
                // The share panel is closed first whichever platform is chosen; shareDialog is
                // static, so both the class access and the instance access reach the same dialog.
                if (SportListAdapters.shareDialog != null && mAdapter.shareDialog.isShowing()) {
                    mAdapter.shareDialog.dismiss();
                }
                // The platform app must be installed before the link card is built; title,
                // description and link come from sportCircleEntity, and the thumbnail is the logo
                // image prepared in setContentView.
                if (mShareAPI.isInstall(SportsCircleActivity.this, SHARE_MEDIA.WEIXIN)) {
                    if (sportCircleEntity != null) {
                        UMWeb web = new UMWeb(sportCircleEntity.getShareUrl());
                        web.setTitle(sportCircleEntity.getArticle_title());//标题
                        web.setThumb(thumb);  //缩略图
                        web.setDescription(sportCircleEntity.getArticle_content());//描述
                        // The outcome is reported later to shareListener, which shows a toast on
                        // success or error.
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                    } else {
                        UIHelper.shoToastMessage(mContext, "分享数据是空哦！");
                    }
                } else {
                    UIHelper.shoToastMessage(mContext, "请先安装微信");
                }
                break;
            case R.id.mLyWeChatCircle://微信朋友圈
                if (SportListAdapters.shareDialog != null && mAdapter.shareDialog.isShowing()) {
                    mAdapter.shareDialog.dismiss();
                }
                if (mShareAPI.isInstall(SportsCircleActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    if (sportCircleEntity != null) {
                        UMWeb web = new UMWeb(sportCircleEntity.getShareUrl());
                        web.setTitle(sportCircleEntity.getArticle_title());//标题
                        web.setThumb(thumb);  //缩略图
                        web.setDescription(sportCircleEntity.getArticle_content());//描述
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                    } else {
                        UIHelper.shoToastMessage(mContext, "分享数据是空哦！");
                    }
                } else {
                    UIHelper.shoToastMessage(mContext, "请先安装微信");
                }

                break;
            case R.id.mLyQQFriend://QQ好友
                if (SportListAdapters.shareDialog != null && mAdapter.shareDialog.isShowing()) {
                    mAdapter.shareDialog.dismiss();
                }
                if (mShareAPI.isInstall(SportsCircleActivity.this, SHARE_MEDIA.QQ)) {
                    if (sportCircleEntity != null) {
                        UMWeb web = new UMWeb(sportCircleEntity.getShareUrl());
                        web.setTitle(sportCircleEntity.getArticle_title());//标题
                        web.setThumb(thumb);  //缩略图
                        web.setDescription(sportCircleEntity.getArticle_content());//描述
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                    } else {
                        UIHelper.shoToastMessage(mContext, "分享数据是空哦！");
                    }
                } else {
                    UIHelper.shoToastMessage(mContext, "请先安装QQ");

                }
                break;
            case R.id.mLyQQSpace://QQ空间
                if (mAdapter.shareDialog != null && mAdapter.shareDialog.isShowing()) {
                    mAdapter.shareDialog.dismiss();
                }
                if (mShareAPI.isInstall(SportsCircleActivity.this, SHARE_MEDIA.QQ)) {
                    if (sportCircleEntity != null) {
                        UMWeb web = new UMWeb(sportCircleEntity.getShareUrl());
                        web.setTitle(sportCircleEntity.getArticle_title());//标题
                        web.setThumb(thumb);  //缩略图
                        web.setDescription(sportCircleEntity.getArticle_content());//描述
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                    } else {
                        UIHelper.shoToastMessage(mContext, "分享数据是空哦！");
                    }
                } else {
                    UIHelper.shoToastMessage(mContext, "请先安装QQ");

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setContentView() {
        // Runs before initViews and also prepares the share thumbnail and the UMShareAPI instance;
        // the share cases in onClick rely on both having been set here.
        setContentView(R.layout.activity_find_sportcircle);

        isNight = App.isNight;

        WindowManager wm = this.getWindowManager();
        width = wm.getDefaultDisplay().getWidth();
        thumb = new UMImage(this, R.drawable.logo_s);
        mShareAPI = UMShareAPI.get(this);

    }

    @Override
    public void initViews() {
        mCivHeadSportCircle = (CircleImageView) getView(R.id.mCivHeadSportCircle);
        mTvNameSportCircle = ((TextView) getView(R.id.mTvNameSportCircle));
        mIvTitleBack = (ImageView) getView(R.id.mIvTitleBack);
        mIvTitleEdit = (ImageView) getView(R.id.mIvTitleEdit);
        barTintManager.setStatusBarTintResource(R.color.status_bar_init_color);

        mLvCircleList = (NoScrollRecyclerView) getView(R.id.mLvCircleList);
        // The list is not focusable, and its layout manager has scrolling switched off, so
        // scrolling and the pull gestures are left to mPtrScrollView.
        mLvCircleList.setFocusable(false);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(CustomLinearLayoutManager.VERTICAL);
        linearLayoutManager.setScrollEnabled(false);
        mLvCircleList.setLayoutManager(linearLayoutManager);
        // mSportCircleEntities has not been loaded yet at this point; rows arrive later through
        // addList in articleList.
        mAdapter = new SportListAdapters(this, mSportCircleEntities);
        mLvCircleList.setAdapter(mAdapter);

        layTop = getView(R.id.layTop);
        mPtrScrollView = (PullToRefreshScrollView2) getView(R.id.mPtrScrollView);
        mSportTvTitle = (TextView) getView(R.id.mSportTvTitle);
        // Scroll events of the inner MyScrollView drive onScrollChanged.
        mPtrScrollView.getRefreshableView().setScrollViewListener(this);

        UserDao dao = new UserDao(this);
        // Looks up the local user record by the id saved in preferences; with no record the header
        // keeps its layout defaults.
        UserEntity mUser = dao.FindUser(PreferencesManager.getInstance().getUserID());

        if (mUser != null) {
            // An empty face string skips the image load and leaves the layout's default avatar.
            if (!"".equals(mUser.getFace()))
                Glide.with(mContext)
                        .load(mUser.getFace())
                        .dontAnimate()
                        .into(mCivHeadSportCircle);
            mTvNameSportCircle.setText(mUser.getNickname());

        }

        // The first load shows the loading view and requests page 1 as a refresh; articleList
        // stops the loading view when the data comes back.
        startLoading();
        initData(App.ACTION_UP);
    }

    private void initData(String action) {
        this.action = action;

        // The page size is fixed at 10, and both values are sent as strings; the response arrives
        // later through articleList.
        mPresenter.articleList(mContext, page + "", "10");
    }

    @Override
    public void initListeners() {
        mIvTitleBack.setOnClickListener(this);
        mIvTitleEdit.setOnClickListener(this);
        // BOTH enables the header pull (refresh) and the footer pull (load more); articleList
        // narrows it to PULL_FROM_START on the last page.
        mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // A header pull restarts at page 1 and sets BOTH again, because an earlier
                // last-page check may have turned load-more off. A footer pull asks for the next
                // page, for example page 2 after the first load.
                if (refreshView.isHeaderShown()) {
                    page = 1;

                    mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                    initData(App.ACTION_UP);
                } else {
                    ++page;
                    initData(App.ACTION_DOWN);

                }
            }
        });
        mAdapter.setOnItemClick(new SportListAdapters.OnItemClick() {
            @Override
            public void onClick(boolean isCheck, int pos) {
                mIntent = new Intent(mContext, SCDetailsActivity.class);
                // The row's article id is passed to SCDetailsActivity as the "articleId" extra.
                mIntent.putExtra("articleId", ((SportCircleEntity) mAdapter.getList().get(pos)).getArticle_id());
                startActivity(mIntent);
            }

            @Override
            public void onClick(String type, int pos) {
                // Type "1" cancels the praise on that article and any other value creates one;
                // only the cancel path reloads the list, through canclePushPraise.
                if ("1".equals(type)) {
                    mPresenter.canclePushPraise(mContext, ((SportCircleEntity) mAdapter.getList().get(pos)).getArticle_id());
                } else {
                    mPresenter.createPushPraise(mContext, ((SportCircleEntity) mAdapter.getList().get(pos)).getArticle_id());
                }
            }


        });


    }

    @Override
    public void articleList(List<SportCircleEntity> mClublist, int PageTotal) {
        this.mSportCircleEntities = mClublist;
        // Ends the pull animation for both header and footer loads before the list is touched.
        mPtrScrollView.onRefreshComplete();
        stopLoading();

        if (mClublist != null && mClublist.size() != 0) {
            // A refresh response replaces the rows, while a load-more response is appended after
            // them.
            if (action.equals(App.ACTION_UP)) {
                mAdapter.clearList();
            }
            // When the requested page equals the server's page total, the footer pull is turned
            // off. For example, PageTotal 3 with page 3 leaves only pull-to-refresh, until a
            // header pull or a cancelled praise sets BOTH again.
            if (page == PageTotal) {
                mPtrScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            mAdapter.addList(mClublist);
            mAdapter.notifyDataSetChanged();
        } else if (action.equals(App.ACTION_UP)) {
            // An empty or null page on a refresh clears the whole list and shows the no-data view.
            showNodata(0);
            mAdapter.clearList();
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty load-more keeps the loaded list and stays on the last page.
            --page;
        }

    }

    /**
     * Left empty, so creating a praise neither reloads nor changes the list.
     */
    @Override
    public void createPushPraise() {
    }

    @Override
    public void createAnswer(AnswerEntity mAnswerEntity, int pos) {
        // Adds the returned answer to the row at pos, the position passed along with the
        // createAnswer request.
        mAdapter.addAnswer(mAnswerEntity, pos);
    }

    @Override
    public void deleteArticle(int pos) {
        // Removes the row at the position given when the delete was requested, without reloading
        // the page.
        mAdapter.remove(pos);

        UIHelper.shoToastMessage(mContext, "删除成功");
    }

    /**
     * A successful cancel sends a new ACTION_UP request for page 1, so the adapter is cleared
     * before the response rows are added.
     */
    @Override
    public void canclePushPraise() {
        page = 1;
        mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        initData(App.ACTION_UP);
    }


    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
        // The title bar reacts over a distance of twice the title text height. With a 50px title,
        // tempHeight is 100, y is clamped to 100 at most and alpha is y/100, so alpha is 0.4 at
        // y=40. Because of the clamp, the y check below always passes, and only alpha 0 (scroll at
        // the top) gives the transparent style. Any scroll past the top gives the full night or
        // day background, and layTop stays fully opaque.
        int tempHeight = mSportTvTitle.getMeasuredHeight() * 2;
        if (y > tempHeight) y = tempHeight;
        float scale = (float) y / tempHeight;
        float alpha = scale * 1.0f;//计算渐变系数
        if (y <= tempHeight) {
            if (alpha > 1f) alpha = 1f;

            layTop.setAlpha(1f);
            if (alpha == 0) {
                barTintManager.setStatusBarTintResource(R.color.status_bar_init_color);
                layTop.setBackgroundResource(R.color.completely_transparent);
            } else {
                // Night mode uses the app background for both the bar and the status bar; day mode
                // uses the shaded title drawable and the status bar colour.
                if (isNight) {
                    layTop.setBackgroundResource(R.color.app_bg);
                    barTintManager.setStatusBarTintResource(R.color.app_bg);
                } else {
                    layTop.setBackgroundResource(R.drawable.title_shape_shades);
                    barTintManager.setStatusBarTintResource(R.color.status_bar_color);
                }

            }

        }
    }


    @Override
    protected void onResume() {
        // App.isUpdate is shared through App and is cleared here, so the reset to page 1, the
        // refresh state and the scroll to the top happen once each time the flag is raised.
        if (App.isUpdate) {
            page = 1;
            mPtrScrollView.setRefreshing();
            mPtrScrollView.getRefreshableView().scrollTo(0, 0);

            App.isUpdate = false;

        }

        super.onResume();
    }

    private UMImage thumb;

    /**
     * These callbacks run after the share finishes in the other app; start and cancel are ignored,
     * while success and error show a toast, with the error message on failure.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            UIHelper.shoToastMessage(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            UIHelper.shoToastMessage(mContext, "分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on to UMShareAPI, which needs it to finish share flows that return to
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The adapter's static share dialog would otherwise keep this screen alive.
        SportListAdapters.shareDialog = null;
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

}
