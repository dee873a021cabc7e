/*
 * Shows one sports-circle article and lets the user like it, comment on it, reply to comments,
 * share it or, as its author, delete it. initData reads the article id from the launching intent
 * and asks the presenter for the article. The getArticleById callback parses the JSON into the
 * header, body, a running summary or picture preview, the comment list and the share fields. Like,
 * unlike and comment callbacks, and the pull refresh, clear the comment adapter and request the
 * whole article again, so those screens are rebuilt from a fresh response. Click handlers read the
 * state left by the last load: praised, member_id, the reply ids and the share fields.
 */
package com.lanritia.sport.main.find.sportsCircle.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.AnswerEntity;
import com.lanritia.sport.entity.MembersEntity;
import com.lanritia.sport.entity.RunningsEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.find.adapter.SCDCommentAdapter;
import com.lanritia.sport.main.find.adapter.SCDCommentAdapter.OnItemClick;
import com.lanritia.sport.mvp.BaseMVPActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.lanritia.sport.widget.photospicker.photoselector.model.PhotoModel;
import com.lanritia.sport.widget.photospicker.photoselector.ui.PhotoPreviewActivity;
import com.lanritia.sport.widget.photospicker.photoselector.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.dalvavik.common.pulltorefresh.PullToRefreshScrollView2;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;
import com.dalvavik.common.view.MyScrollView;
import com.dalvavik.common.view.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCDetailsActivity extends BaseMVPActivity<SCDetailsPresenter, SCDetailsModle> implements OnClickListener, SCDetailsContract.View, MyScrollView.ScrollViewListener {

    private ImageView mIvTitleBack;
    private TextView mTvTitle;
    /**
     * Read from the intent extra "articleId" and passed unchanged to every presenter call; if the
     * extra is absent it stays null and is still sent.
     */
    private String articleId;
    private CircleImageView mCivHeadCSD;
    private LinearLayout mLayCommentNum;
    private TextView mTvNameCSD, mTvLocationCSD, mTvTimeCSD, mTvContentCSD, mTvNumCommentSCD;
    private TextView mTvCommentSCD, mTvSendCommentSCD;
    private LinearLayout mLlyRunning;
    private RelativeLayout mRlyImgSCD;
    private ImageView mIvImgSCD, mIvRunning, mIvPraiseSCD;
    private TextView mTvImgSCD, mTvRunning, mTvPriseSCD;
    private NoScrollListView mLvCommentList;
    private TextView mTvMoreCircle;
    /**
     * Holds the server's "praised" value from the last load; "1" makes the next like tap unlike
     * instead of like.
     */
    private String praised;
    /**
     * Set only inside getArticleById, so it is null until the first successful load; compared with
     * memberId to decide whether the delete option appears.
     */
    private String member_id;//文章发布者id
    /**
     * Stays null when no stored user matches the saved user id, which makes the author check in
     * onClick fail.
     */
    private String memberId;// 当前用户id
    private PullToRefreshScrollView2 mPtrScrollView;
    /**
     * "0" here and in replyAnswerId means a top-level comment; an adapter item click replaces both
     * with the tapped comment's ids.
     */
    private String replyMenberId = "0";
    private String replyAnswerId = "0";
    /**
     * Still unassigned when initViews builds the adapter, so the adapter starts with a null
     * reference and gets rows later only through addList.
     */
    private List<AnswerEntity> mAnsList;
    private SCDCommentAdapter madapter;
    private EditText mEtCommentSCD;
    /**
     * Filled only when picList has entries; the picture click listener is attached in that same
     * branch, so priviewPhoto runs only after this list exists.
     */
    private List<String> mImgPathList;
    /**
     * Replaced by a new window on each showDialog call; the row listeners dismiss whichever window
     * is current.
     */
    private PopupWindow mPopupwindow;
    private TextView mSCDTvTitle;
    private View layTop;
    private LinearLayout laySCDTitle;
    /**
     * Overwritten from App.isNight in setContentView and then picks icons, colours and
     * placeholders; initViews reads it, so it depends on setContentView running first.
     */
    private boolean isNight = true;
    /**
     * Taken from the "shareUrl", "article_title" and "article_content" keys; they stay null before
     * a load, and the share rows reject null, empty or the literal text "null" for the URL and
     * content.
     */
    private String ShareWebUrl, ShareTitle, Sharecontent;

    /**
     * Created anew by showShareDialog; each share row dismisses it before checking installation,
     * so it closes even when sharing is refused.
     */
    private Dialog shareDialog;
    /**
     * The same logo image is the thumbnail for every share, whatever pictures the article has.
     */
    private UMImage thumb;
    private UMShareAPI mShareAPI;
    /**
     * Screen width in pixels, read once here and later used to size the article picture.
     */
    private int width;

    //分享相关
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
    public void setContentView() {
        setContentView(R.layout.activity_find_sport_details);
        WindowManager wm = this.getWindowManager();
        // Taken before any layout pass, so the picture sizing in getArticleById uses this single
        // stored value.
        width = wm.getDefaultDisplay().getWidth();
        isNight = App.isNight;
        thumb = new UMImage(this, R.drawable.logo_s);
        // Kept for the installation checks in the share rows; onActivityResult and onDestroy fetch
        // the instance again with UMShareAPI.get.
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    public void initViews() {
        mIvTitleBack = getView(R.id.mIvTitleBack);
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("详情");
        // The title bar begins transparent, so the back icon and title colour must contrast with
        // the page: white on the night background, dark on the day one.
        if (isNight) {
            mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
            mTvTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            mIvTitleBack.setImageResource(R.drawable.icon_black_fanhui);
            mTvTitle.setTextColor(getResources().getColor(R.color.c333));
        }
        mCivHeadCSD = getView(R.id.mCivHeadCSD);
        mLayCommentNum = getView(R.id.mLayCommentNum);
        mTvNameCSD = getView(R.id.mTvNameCSD);
        mTvLocationCSD = getView(R.id.mTvLocationCSD);
        mTvTimeCSD = getView(R.id.mTvTimeCSD);
        mTvContentCSD = getView(R.id.mTvContentCSD);
        mIvImgSCD = getView(R.id.mIvImgSCD);
        mRlyImgSCD = getView(R.id.mRlyImgSCD);
        mTvImgSCD = getView(R.id.mTvImgSCD);
        mIvPraiseSCD = getView(R.id.mIvPraiseSCD);
        mTvPriseSCD = getView(R.id.mTvPriseSCD);
        mTvNumCommentSCD = getView(R.id.mTvNumCommentSCD);
        mTvCommentSCD = getView(R.id.mTvCommentSCD);
        mTvMoreCircle = getView(R.id.mTvMoreCircle);

        //跑步
        mLlyRunning = getView(R.id.mLlyRunning);
        mIvRunning = getView(R.id.mIvRunning);
        mTvRunning = getView(R.id.mTvRunning);

        //评论
        mEtCommentSCD = getView(R.id.mEtCommentSCD);
        mTvSendCommentSCD = getView(R.id.mTvSendCommentSCD);
        mLvCommentList = getView(R.id.mLvCommentList);
        // Created before initListeners attaches its item click listener and before any response
        // arrives.
        madapter = new SCDCommentAdapter(mContext, mAnsList);
        mLvCommentList.setAdapter(madapter);

        mPtrScrollView = getView(R.id.mPtrScrollView);
        // Registers this activity so that onScrollChanged drives the title bar fade.
        mPtrScrollView.getRefreshableView().setScrollViewListener(this);

        mSCDTvTitle = getView(R.id.mSCDTvTitle);
        layTop = getView(R.id.layTop);
        laySCDTitle = getView(R.id.laySCDTitle);
        // Matches the alpha-zero state in onScrollChanged, where the status bar is transparent at
        // the top of the page.
        barTintManager.setStatusBarTintResource(R.color.completely_transparent);
        // getArticleById calls stopLoading on both its success and its JSON failure paths.
        startLoading();
        initData();
    }

    private void initData() {

        // 获取当前用户ID
        UserDao dao = new UserDao(mContext);
        // Looks up the stored user by the id saved in preferences; a missing row leaves memberId
        // null, and the overflow menu then offers sharing only.
        UserEntity entity = dao.FindUser(PreferencesManager.getInstance().getUserID());
        if (entity != null)
            memberId = entity.getMember_id();

        // 页面跳转过来的意图数据
        Intent mIntent = this.getIntent();
        // The request starts only when an intent exists; the loading indicator started in
        // initViews is cleared when the response comes back.
        if (mIntent != null) {
            articleId = mIntent.getStringExtra("articleId");
            //请求数据
            mPresenter.getArticleById(mContext, articleId);
        }
    }

    @Override
    public void onClick(View view) {

        // The share rows handled below are not registered in initListeners; showShareDialog
        // attaches them to this same listener each time it builds its dialog.
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                // 返回
                this.finish();
                break;
            case R.id.mIvPraiseSCD:
            case R.id.mTvPriseSCD:

                // The choice uses praised from the last load; each success callback reloads the
                // article, which refreshes praised and the icon.
                if ("1".equals(praised)) {
                    // 取消点赞
                    mPresenter.canclePushPraise(mContext, articleId);
                } else {
                    // 点赞
                    mPresenter.createPushPraise(mContext, articleId);
                }
                break;
            case R.id.mTvCommentSCD:
                // Tapping the comment count drops any reply target that an earlier item click set,
                // so the next send becomes a top-level comment.
                replyMenberId = "0";
                replyAnswerId = "0";
                mEtCommentSCD.setText("");
                mEtCommentSCD.setHint(R.string.sport_circle_edittext);
                if (!mEtCommentSCD.isFocused()) {
                    //请求获得焦点
                    mEtCommentSCD.requestFocus();
                }
                break;
            case R.id.mTvMoreCircle:
                // member_id is only set once getArticleById has bound the article. The author gets
                // type 2, which adds delete; everyone else, and everyone before the article has
                // loaded, gets share only.
                if (member_id != null && member_id.equals(memberId)) {
                    showDialog(mTvMoreCircle, 2, articleId);
                } else
                    showDialog(mTvMoreCircle, 1, articleId);
                break;
            case R.id.mTvSendCommentSCD:
                // Only an exactly empty field is rejected; text of spaces alone is still sent.
                if ("".equals(mEtCommentSCD.getText().toString())) {
                    UIHelper.shoToastMessage(mContext, "不可以发送空的评论哦");
                } else {
                    // 隐藏输入法
                    InputMethodManager imm = (InputMethodManager) SCDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtCommentSCD.getWindowToken(), 0); //强制隐藏键盘
                    // The reply ids are not reset here; createAnswer resets them only after the
                    // presenter reports success, so a failed send keeps its reply target.
                    mPresenter.createAnswer(mContext, articleId, replyMenberId, replyAnswerId, mEtCommentSCD.getText().toString());
                    // The field is cleared at once, before the server confirms, so text from a
                    // failed send is not kept.
                    mEtCommentSCD.setText("");
                    mEtCommentSCD.setHint(R.string.sport_circle_edittext);
                }
                break;
            // Every share row repeats one sequence: dismiss the dialog, check the platform app is
            // installed, require a URL and a description, then share a web link titled from the
            // article.
            case R.id.mLyWeChat:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                boolean isInstall = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                if (isInstall) {
                    // The title is not checked, so a missing article_title still produces a share
                    // with a null title.
                    if (ShareWebUrl == null || ShareWebUrl.equals("") || ShareWebUrl.equals("null")) {
                        UIHelper.shoToastMessage(mContext, "分享链接为空哦！");
                        return;
                    } else if (Sharecontent == null || Sharecontent.equals("") || Sharecontent.equals("null")) {
                        UIHelper.shoToastMessage(mContext, "分享描述为空哦！");
                        return;
                    } else {
                        UMWeb webWX = new UMWeb(ShareWebUrl);
                        webWX.setTitle(ShareTitle);
                        webWX.setThumb(thumb);
                        webWX.setDescription(Sharecontent);
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(webWX)
                                .setCallback(shareListener)
                                .share();
                    }
                } else
                    UIHelper.shoToastMessage(mContext, "请先安装微信");

                break;
            case R.id.mLyWeChatCircle:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                boolean isQC = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (isQC) {
                    if (ShareWebUrl == null || ShareWebUrl.equals("") || ShareWebUrl.equals("null")) {
                        UIHelper.shoToastMessage(mContext, "分享链接为空哦！");
                        return;
                    } else if (Sharecontent == null || Sharecontent.equals("") || Sharecontent.equals("null")) {
                        UIHelper.shoToastMessage(mContext, "分享描述为空哦！");
                        return;
                    } else {
                        UMWeb web = new UMWeb(ShareWebUrl);
                        web.setTitle(ShareTitle);
                        web.setThumb(thumb);
                        web.setDescription(Sharecontent);
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                    }
                } else
                    UIHelper.shoToastMessage(mContext, "请先安装微信");

                break;
            case R.id.mLyQQFriend:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                boolean isQQ = mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
                if (isQQ) {
                    if (ShareWebUrl == null || ShareWebUrl.equals("") || ShareWebUrl.equals("null")) {
                        UIHelper.shoToastMessage(mContext, "分享链接为空哦！");
                        return;
                    } else if (Sharecontent == null || Sharecontent.equals("") || Sharecontent.equals("null")) {
                        UIHelper.shoToastMessage(mContext, "分享描述为空哦！");
                        return;
                    } else {
                        UMWeb webQ = new UMWeb(ShareWebUrl);
                        webQ.setTitle(ShareTitle);
                        webQ.setThumb(thumb);
                        webQ.setDescription(Sharecontent);
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(webQ)
                                .setCallback(shareListener)
                                .share();
                    }
                } else
                    UIHelper.shoToastMessage(mContext, "请先安装QQ");

                break;
            case R.id.mLyQQSpace:
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                boolean isQQZ = mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
                if (isQQZ) {
                    if (ShareWebUrl == null || ShareWebUrl.equals("") || ShareWebUrl.equals("null")) {
                        UIHelper.shoToastMessage(mContext, "分享链接为空哦！");
                        return;
                    } else if (Sharecontent == null || Sharecontent.equals("") || Sharecontent.equals("null")) {
                        UIHelper.shoToastMessage(mContext, "分享描述为空哦！");
                        return;
                    } else {
                        UMWeb webQZ = new UMWeb(ShareWebUrl);
                        webQZ.setTitle(ShareTitle);
                        webQZ.setThumb(thumb);
                        webQZ.setDescription(Sharecontent);
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(webQZ)
                                .setCallback(shareListener)
                                .share();
                    }
                } else
                    UIHelper.shoToastMessage(mContext, "请先安装QQ");

                break;
        }
    }

    @Override
    public void initListeners() {
        // The send button and the IME send action below run the same empty check and the same
        // createAnswer call.
        mTvSendCommentSCD.setOnClickListener(this);
        mTvPriseSCD.setOnClickListener(this);
        mIvPraiseSCD.setOnClickListener(this);
        mTvMoreCircle.setOnClickListener(this);
        mIvTitleBack.setOnClickListener(this);
        mTvCommentSCD.setOnClickListener(this);

        //点击软键盘回车键
        mEtCommentSCD.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND sends; other editor actions fall through untouched.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if ("".equals(mEtCommentSCD.getText().toString())) {
                        UIHelper.shoToastMessage(mContext, "不可以发送空的评论哦");
                    } else {
                        // 隐藏输入法
                        InputMethodManager imm = (InputMethodManager) SCDetailsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mEtCommentSCD.getWindowToken(), 0); //强制隐藏键盘
                        mPresenter.createAnswer(mContext, articleId, replyMenberId, replyAnswerId, mEtCommentSCD.getText().toString());
                        mEtCommentSCD.setText("");
                        mEtCommentSCD.setHint(R.string.sport_circle_edittext);
                    }
                }
                // Returning false leaves the default handling of the editor action in place after
                // the send.
                return false;
            }
        });

        // Tapping a comment turns the next send into a reply to that comment. The ids stay set
        // until a send succeeds or mTvCommentSCD is tapped.
        madapter.setOnItemClick(new OnItemClick() {
            @Override
            public void onClick(int position, String memberName, String member_id, String answer_id) {
                // 显示回复人的名字
                mEtCommentSCD.setHint("回复：" + memberName);
                replyMenberId = member_id;
                replyAnswerId = answer_id;
            }
        });

        // Pulling down and pulling up both run the one handler below, so either gesture reloads
        // the whole article rather than paging comments.
        mPtrScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrScrollView.setOnRefreshListener(new OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(UtilHelper.getUpdateLabel());
                // Clearing first keeps the reloaded comment list from being appended after the old
                // rows.
                madapter.clearList();
                madapter.notifyDataSetChanged();
                mPresenter.getArticleById(mContext, articleId);
            }
        });
    }

    /**
     * Every key read here with getString or getJSONArray must be present. A missing key throws
     * JSONException, which skips all binding after that point. In that case the loading
     * indicator and any refresh are stopped.
     */
    @Override
    public void getArticleById(String data) {
        try {
            JSONObject myJsonObject = new JSONObject(data);
            // The "member" and "running" values are read as JSON text and parsed again by Gson
            // into entities.
            MembersEntity member = new Gson().fromJson(myJsonObject.getString("member"), MembersEntity.class);
            RunningsEntity runningsEntity = new Gson().fromJson(myJsonObject.getString("running"), RunningsEntity.class);
            // The share fields are written before later keys are read, so a response that fails
            // further down can still have updated them.
            ShareWebUrl = myJsonObject.getString("shareUrl");
            ShareTitle = myJsonObject.getString("article_title");
            Sharecontent = myJsonObject.getString("article_content");

            // The author id feeds the overflow menu check in onClick.
            member_id = member.getMember_id(); // 文章发布者ID
            String pushPraiseCount = myJsonObject.getString("pushPraiseCount"); // 获取点赞数
            String answerCount = myJsonObject.getString("answerCount");// 获取评论数
            String article_addr = myJsonObject.getString("article_addr");// 运动位置
            String article_time_time = myJsonObject.getString("article_time_date") + " " + myJsonObject.getString("article_time_time");
            String article_content = myJsonObject.getString("article_content");
            praised = myJsonObject.getString("praised"); // 用户是否点赞

            // The icon follows praised exactly: "1" shows the liked image, any other value the
            // plain one.
            if ("1".equals(praised)) {
                mIvPraiseSCD.setBackgroundResource(R.drawable.icon_zan_h);
            } else
                mIvPraiseSCD.setBackgroundResource(R.drawable.icon_zan);

            // An empty face URL leaves the view without a Glide load, and loading is skipped while
            // the activity is finishing, because the response may arrive after the user has left.
            if (!"".equals(member.getFace())) {
                if (!this.isFinishing()) {
                    Glide.with(mContext)
                            .load(member.getFace())
                            .placeholder(R.drawable.icon_no_head)
                            .dontAnimate()
                            .into(mCivHeadCSD);
                }
            }
            // A missing or empty nickname falls back to the member's mobile value.
            if (member.getNickname() != null && !"".equals(member.getNickname())) {
                mTvNameCSD.setText(member.getNickname());
            } else
                mTvNameCSD.setText(member.getMobile());

            if ("".equals(pushPraiseCount) || pushPraiseCount == null) {
                mTvPriseSCD.setText("0");
            } else
                mTvPriseSCD.setText(pushPraiseCount);

            // A count of "0" or an empty count shows 0 and hides the comment-count row; for
            // example "5" shows the row with "5条评论".
            if ("".equals(answerCount) || answerCount == null || "0".equals(answerCount)) {
                mTvCommentSCD.setText("0");
                mTvNumCommentSCD.setText("0" + "条评论");
                mLayCommentNum.setVisibility(View.GONE);
            } else {
                mLayCommentNum.setVisibility(View.VISIBLE);
                mTvCommentSCD.setText(answerCount);
                mTvNumCommentSCD.setText(answerCount + "条评论");
            }
            // A missing address, including the literal text "null", hides the location line.
            if (article_addr == null || article_addr.equals("") || article_addr.equals("null")) {
                mTvLocationCSD.setVisibility(View.GONE);
            }else
            mTvLocationCSD.setText(article_addr);
            mTvTimeCSD.setText(article_time_time);
            mTvContentCSD.setText(article_content);


            // A non-null running entity switches to the running layout and hides the picture
            // container; picList is not read on this path.
            if (runningsEntity != null) {

                // 是跑步信息
                mRlyImgSCD.setVisibility(View.GONE);
                mLlyRunning.setVisibility(View.VISIBLE);
                //跑步数据

                mTvRunning.setText("我今天用Be-well跑了" + runningsEntity.getRunning_mileage() + "公里!");
                // The trace image loads only when its URL is not empty.
                if (!"".equals(runningsEntity.getRunning_trace_src())) {
                    Glide.with(mContext).load(runningsEntity.getRunning_trace_src()).into(mIvRunning);
                }
            } else {
                mLlyRunning.setVisibility(View.GONE);
                // 图片
                JSONArray picList = myJsonObject.getJSONArray("picList");

                // With pictures the label shows the count, for example 3 pictures gives "3张", and
                // only the first picture is loaded into the view.
                if (picList.length() > 0) {
                    // 有图片
                    mTvImgSCD.setText(picList.length() + "张");
                    mImgPathList = new ArrayList<String>(picList.length());
                    for (int i = 0; i < picList.length(); i++) {
                        // Each entry is cast to String, so any other entry type throws
                        // ClassCastException, which the JSONException catch does not handle.
                        mImgPathList.add((String) picList.get(i));
                    }

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvImgSCD.getLayoutParams();
                    // The picture is 20 dp narrower than the screen and 1.5 times as tall as wide;
                    // for example width 1080 px at density 3 gives 1080 - 60 = 1020 px wide and
                    // 1020 * 3 / 2 = 1530 px tall.
                    params.width = width - UtilHelper.dip2px(mContext, 20);
                    params.height = (params.width * 3) / 2;
                    mIvImgSCD.setLayoutParams(params);

                    // 显示图片
                    mIvImgSCD.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 查看大图
                            priviewPhoto();
                        }
                    });
                    if (!"".equals(mImgPathList.get(0))) {
                        if (isNight)
                            Glide.with(mContext).load(mImgPathList.get(0)).placeholder(R.drawable.icon_banner_default).into(mIvImgSCD);
                        else
                            Glide.with(mContext).load(mImgPathList.get(0)).placeholder(R.drawable.icon_banner_default_day).into(mIvImgSCD);
                    }
                } else {
                    // 无图片
                    mRlyImgSCD.setVisibility(View.GONE);
                }
            }

            // 评论
            JSONArray answerList = myJsonObject.getJSONArray("answerList");
            if (answerList.length() > 0) {
                // A new list is built on each load and passed to addList; callers clear the
                // adapter before reloading, so rows are not repeated.
                mAnsList = new ArrayList<AnswerEntity>(answerList.length());
                for (int i = 0; i < answerList.length(); i++) {
                    JSONObject answerJson = answerList.getJSONObject(i);
                    AnswerEntity answerEntity = new Gson().fromJson(answerJson.toString(), AnswerEntity.class);
                    mAnsList.add(answerEntity);
                }
                madapter.addList(mAnsList);
                madapter.notifyDataSetChanged();
            }

            // Ends both the first-load indicator and any pull refresh that started this load.
            stopLoading();
            mPtrScrollView.onRefreshComplete();

        } catch (JSONException e) {
            stopLoading();
            mPtrScrollView.onRefreshComplete();
            e.printStackTrace();
        }
    }

    /**
     * Wraps each picture URL as a network PhotoModel and hands the list to the preview screen
     * under the "photos" bundle key.
     */
    protected void priviewPhoto() {
        Bundle bundle = new Bundle();
        List<PhotoModel> list = new ArrayList<>();
        for (String url : mImgPathList) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.setFromNet(true);
            photoModel.setOriginalPath(url);
            list.add(photoModel);
        }
        bundle.putSerializable("photos", (Serializable) list);
        CommonUtils.launchActivity(this, PhotoPreviewActivity.class, bundle);
    }

    /**
     * Raises App.isUpdate and reloads the article, so the praised flag, icon and like count come
     * from the server rather than being changed locally.
     */
    @Override
    public void createPushPraise() {
        App.isUpdate = true;
        UIHelper.shoToastMessage(mContext, "点赞成功");
        madapter.clearList();
        mPresenter.getArticleById(mContext, articleId);
    }

    @Override
    public void createAnswer() {
        // Resets the reply target so the next send is a top-level comment again; the input hint
        // was already reset when the comment was sent.
        App.isUpdate = true;
        replyMenberId = "0";
        replyAnswerId = "0";
        madapter.clearList();
        mPresenter.getArticleById(mContext, articleId);
    }

    /**
     * Raises App.isUpdate and closes the screen instead of reloading, since the article was
     * deleted.
     */
    @Override
    public void deleteArticle() {
        App.isUpdate = true;
        UIHelper.shoToastMessage(mContext, "删除成功");
        this.finish();
    }

    @Override
    public void canclePushPraise() {
        // Mirrors createPushPraise: after the server confirms, the page is rebuilt from a fresh
        // getArticleById response.
        App.isUpdate = true;
        UIHelper.shoToastMessage(mContext, "取消点赞");
        madapter.clearList();
        mPresenter.getArticleById(mContext, articleId);
    }

    /**
     * Type 1 inflates a 130 x 51 dp share-only menu; any other type inflates a 130 x 92 dp menu
     * with share and delete. The articleId parameter hides the field, but onClick passes the
     * field's own value.
     */
    private void showDialog(final TextView textview, int type, final String articleId) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout mPopupLayout;
        if (type == 1) {
            // 只能分享
            mPopupLayout = (LinearLayout) inflater.inflate(R.layout.popupwindow_more_one, null, false);
            LinearLayout mLlyShare = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyShare);
            mLlyShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu is dismissed before the share dialog opens, which also runs the
                    // dismiss listener that restores the window alpha.
                    mPopupwindow.dismiss();
                    showShareDialog();
                }
            });

            mPopupwindow = new PopupWindow(mPopupLayout, UtilHelper.dip2px(mContext, 130), UtilHelper.dip2px(mContext, 51), true);
        } else {
            //分享以及删除
            mPopupLayout = (LinearLayout) inflater.inflate(R.layout.popupwindow_more_two, null, false);
            LinearLayout mLlyShare = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyShare);
            LinearLayout mLlyDelete = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyDelete);

            mLlyShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupwindow.dismiss();
                    showShareDialog();
                }
            });

            mLlyDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion goes straight to the presenter with no confirmation step; success
                    // lands in deleteArticle, which finishes the screen.
                    mPopupwindow.dismiss();
                    //执行删除操作
                    mPresenter.deleteArticle(mContext, articleId);
                }
            });

            // The last constructor argument makes the window focusable, so it takes input while
            // shown.
            mPopupwindow = new PopupWindow(mPopupLayout, UtilHelper.dip2px(mContext, 130), UtilHelper.dip2px(mContext, 92), true);
        }
//item为锚点，后面两个参数为偏移量
        mPopupwindow.showAsDropDown(textview, UtilHelper.dip2px(mContext, -80), 0);
        // A tap on the menu's own background, outside its rows, also closes it.
        mPopupLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupwindow.dismiss();
            }
        });
        // Set after showAsDropDown, then applied by the update call below.
        mPopupwindow.setBackgroundDrawable(new BitmapDrawable());

        //当弹出popupWindow背景半透明
        setBackgroundAlpha((Activity) mContext, 0.5f);
        mPopupwindow.update();
        mPopupwindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //当popupWindow背景不透明
                setBackgroundAlpha((Activity) mContext, 1.0f);
            }
        });
    }

    /**
     * 显示分享对话框
     */
    public void showShareDialog() {
        // Builds a new dialog on each call; its four rows are wired to this activity's onClick,
        // which dismisses the dialog when any of them is tapped.
        shareDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share_layout, null);

        LinearLayout mLyWeChat = (LinearLayout) inflate.findViewById(R.id.mLyWeChat);
        LinearLayout mLyWeChatCircle = (LinearLayout) inflate.findViewById(R.id.mLyWeChatCircle);
        LinearLayout mLyQQFriend = (LinearLayout) inflate.findViewById(R.id.mLyQQFriend);
        LinearLayout mLyQQSpace = (LinearLayout) inflate.findViewById(R.id.mLyQQSpace);

        mLyWeChat.setOnClickListener(this);
        mLyWeChatCircle.setOnClickListener(this);
        mLyQQFriend.setOnClickListener(this);
        mLyQQSpace.setOnClickListener(this);

        shareDialog.setContentView(inflate);

        Window dialogWindow = shareDialog.getWindow();
        // Bottom gravity places the dialog along the lower edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // The alpha applies to the activity's whole window, not only the popup's background.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // FLAG_DIM_BEHIND is added on every call, including the restore to 1.0, and this method
        // never clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldX, int oldY) {
        // 高度差
        int currentScroll = mSCDTvTitle.getMeasuredHeight() * 2;
        if (y > currentScroll) {
            // Scrolling past the range is clamped, so y = 250 with a 100 px range gives scale 1; y
            // = 40 gives 0.4.
            y = currentScroll;
        }
        float scale = 1f * y / (currentScroll);
        float alpha = (1.0f * scale);
        if (y <= currentScroll) {
            if (alpha > 1.0f) {
                alpha = 1.0f;
            }

            layTop.setAlpha(1f);
            // Only whether alpha is zero picks a branch: at the very top the bar is transparent
            // with theme-coloured icons, and any positive scroll makes it solid with white text
            // and a white back icon.
            if (alpha == 0) {
                barTintManager.setStatusBarTintResource(R.color.completely_transparent);
                layTop.setBackgroundResource(R.color.completely_transparent);
                if (!isNight) {
                    mIvTitleBack.setImageResource(R.drawable.icon_black_fanhui);
                    mTvTitle.setTextColor(getResources().getColor(R.color.c333));
                } else {
                    mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
                    mTvTitle.setTextColor(getResources().getColor(R.color.white));
                }

            } else {

                if (isNight) {
                    layTop.setBackgroundResource(R.color.app_bg);
                    barTintManager.setStatusBarTintResource(R.color.app_bg);
                } else {
                    layTop.setBackgroundResource(R.drawable.title_shape_shades);
                    barTintManager.setStatusBarTintResource(R.color.status_bar_color);
                }
                mTvTitle.setTextColor(getResources().getColor(R.color.white));
                mIvTitleBack.setImageResource(R.drawable.icon_fanhui);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can receive what the platform app returns after
        // a share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK instance held for this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

}
