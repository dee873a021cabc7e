/*
 * Binds a list of sports-circle posts into ListView rows. Each row shows the author's avatar,
 * name, time and place, the text, and the praise and comment counts. Below that it shows either a
 * running-trace image or the post's first picture, up to three comments, and an inline comment
 * box. Praise and row taps go to the OnItemClick callback, while new comments and deletes go to
 * the activity's SportsCirclePresenter. The reply target (replyMenberId, replyAnswerId,
 * replyArticleId) is one shared state for all rows: a comment tap in any row sets it, and
 * createAnswer uses it only for the post it was set on. addAnswer puts a new comment at the head
 * of a post's list and then redraws only that row through updataView.
 */
package com.lanritia.sport.main.find.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.AnswerEntity;
import com.lanritia.sport.entity.RunningsEntity;
import com.lanritia.sport.entity.SportCircleEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCircleActivity;
import com.lanritia.sport.main.find.sportsCircle.circleList.SportsCirclePresenter;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.bumptech.glide.Glide;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;
import com.dalvavik.common.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class SportListAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself rather than a copy, so addList, clearList, remove and getList
     * all act on the same list; a null argument is replaced by an empty ArrayList.
     */
    private List<SportCircleEntity> mList;
    private LayoutInflater inflater;
    private SportsCircleActivity mContext;
    //手机的宽度
    private int width;
    /**
     * Pixel width of a single post picture, derived as UtilHelper.dip2px(width - 20); getView sets
     * the picture height to two thirds of it, so a value of 900 gives a height of 600.
     */
    private int imgWhdth;
    /**
     * Both are rebuilt on every getView and updataView call, so they refer only to the row bound
     * last; each row's comment list view keeps its own adapter.
     */
    private List<AnswerEntity> mAnswerList;
    private SportCommentAdapter mSportCommentAdapter;
    /**
     * The popup opened by the latest showDialog call; every menu entry and the popup's own layout
     * dismiss it through this field.
     */
    private PopupWindow mPopupwindow;
    /**
     * Empty strings mean no reply is pending; a tap on a comment in any row sets all three, and
     * createAnswer clears them after sending a reply.
     */
    private String replyMenberId = "";
    private String replyAnswerId = "";
    private String replyArticleId = "";
    /**
     * Overwritten in the constructor from App.isNight; it only chooses which placeholder a post
     * picture shows while loading.
     */
    private boolean isNight = true;
    /**
     * Member id of the signed-in user looked up in the local database; it stays null when no user
     * is found, and then every post opens the share-only popup.
     */
    private String memberId ;
    //详情点击回调
    private OnItemClick onItemClick;

    /**
     * Reads the day/night flag and the current user once; later changes to either are not seen by
     * this adapter.
     */
    public SportListAdapter(SportsCircleActivity context, List<SportCircleEntity> mList) {
        this.mContext = context;
        if (mList == null) {
            this.mList = new ArrayList<SportCircleEntity>();
        } else {
            this.mList = mList;
        }
        // Computed from the width held at this moment; a later setWidth recomputes it.
        this.imgWhdth = UtilHelper.dip2px(mContext, width - 20);
        this.isNight = App.isNight;
        inflater = LayoutInflater.from(context);
        UserDao dao = new UserDao(mContext);
        UserEntity entity = dao.FindUser(PreferencesManager.getInstance().getUserID());
        if (entity != null){
            memberId = entity.getMember_id();
        }
    }

    /**
     * Only rows bound after this call use the new picture height; rows already on screen keep
     * theirs until they are rebound.
     */
    public void setWidth(int width) {
        this.width = width;
        this.imgWhdth = UtilHelper.dip2px(mContext, width - 20);
    }

    /**
     * pos indexes mList. Both branches put the entity at index 0, so comments run newest first and
     * the three shown in a row are the latest ones.
     */
    public void addAnswer(AnswerEntity entity, int pos, ListView listView) {
        if (mList.get(pos).getAnswerList().size() == 0) {
            mList.get(pos).getAnswerList().add(entity);
        } else {
            mList.get(pos).getAnswerList().add(0, entity);
        }

        // The data set is not notified here, so a row that is off screen shows the new comment the
        // next time getView binds it.
        updataView(pos, listView);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Neither addList nor clearList calls notifyDataSetChanged, so the list view shows the change
     * only once the caller notifies it.
     */
    public void addList(List<SportCircleEntity> list) {
        mList.addAll(list);
    }

    public List<SportCircleEntity> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    /**
     * Notifies the list view at once, so the deleted post disappears right away.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The position is used as the id, so ids shift whenever a post is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 详情返回值接口
     */
    public interface OnItemClick {
        /**
         * 详情跳转
         */
        void onClick(boolean isDetail, int position);

        /**
         * 点赞
         */
        void onClick(String isPraise, int position);
    }

    /**
     * Binds one row, reusing a recycled convertView through the ViewHolder stored in its tag.
     * Every listener is set again on each bind, so its closures refer to this call's item and
     * position rather than the ones a recycled row held before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SportCircleEntity item = mList.get(position);
        RunningsEntity runningsEntity = item.getRunning();
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout's root size attributes are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.item_sportscircle, null);
            holder = new ViewHolder();
            holder.mCivHeadCircle = (CircleImageView) convertView.findViewById(R.id.mCivHeadCircle);
            holder.mTvNameCircle = (TextView) convertView.findViewById(R.id.mTvNameCircle);
            holder.mTvLocationCircle = (TextView) convertView.findViewById(R.id.mTvLocationCircle);
            holder.mTvTimeCircle = (TextView) convertView.findViewById(R.id.mTvTimeCircle);
            holder.mTvContentCircle = (TextView) convertView.findViewById(R.id.mTvContentCircle);
            holder.mTvPraiseCircle = (TextView) convertView.findViewById(R.id.mTvPraiseCircle);
            holder.mIvPraiseCircle = (ImageView) convertView.findViewById(R.id.mIvPraiseCircle);
            holder.mTvCommentCircle = (TextView) convertView.findViewById(R.id.mTvCommentCircle);
            holder.mTvMoreCircle = (TextView) convertView.findViewById(R.id.mTvMoreCircle);
            holder.mIvImgCircle = (ImageView) convertView.findViewById(R.id.mIvImgCircle);
            holder.mEtCommentCircle = (EditText) convertView.findViewById(R.id.mEtCommentCircle);
            holder.mLlyCircle = (LinearLayout) convertView.findViewById(R.id.mLlyCircle);
            holder.mLvConmmentItem = (NoScrollListView) convertView.findViewById(R.id.mLvConmmentItem);
            holder.mLlyRunning = (LinearLayout) convertView.findViewById(R.id.mLlyRunning);
            holder.mIvRunning = (ImageView) convertView.findViewById(R.id.mIvRunning);
            holder.mTvRunning = (TextView) convertView.findViewById(R.id.mTvRunning);
            holder.mTvImgCircle = (TextView) convertView.findViewById(R.id.mTvImgCircle);
            holder.mRlyImgCircle = (RelativeLayout) convertView.findViewById(R.id.mRlyImgCircle);
            holder.mTvLookMore = (TextView) convertView.findViewById(R.id.mTvLookMore);
            holder.mTvSendComment = (TextView) convertView.findViewById(R.id.mTvSendComment);
            holder.mLayPraise = (LinearLayout) convertView.findViewById(R.id.mLayPraise);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A praised value of "1" means the current user has praised the post; any other value
        // shows the plain icon.
        if ("1".equals(item.getPraised())) {
            holder.mIvPraiseCircle.setImageResource(R.drawable.icon_zan_h);
        } else {
            holder.mIvPraiseCircle.setImageResource(R.drawable.icon_zan);
        }

        // The callback gets the state before the toggle, after which the icon and the stored flag
        // flip locally. For example, "0" sends onClick("0", position) and then stores "1". The
        // praise count text is not changed here.
        holder.mLayPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态点赞
                onItemClick.onClick(item.getPraised(), position);
                if ("1".equals(item.getPraised())) {
                    holder.mIvPraiseCircle.setImageResource(R.drawable.icon_zan);
                    mList.get(position).setPraised("0");
                } else {
                    mList.get(position).setPraised("1");
                    holder.mIvPraiseCircle.setImageResource(R.drawable.icon_zan_h);
                }
            }
        });
        // An empty face string loads the bundled default avatar in place of a remote image.
        if (!"".equals(item.getMember().getFace())) {
            Glide.with(mContext).load(item.getMember().getFace()).centerCrop().dontAnimate().into(holder.mCivHeadCircle);
        } else {
            Glide.with(mContext).load(R.drawable.icon_no_head).centerCrop().dontAnimate().into(holder.mCivHeadCircle);
        }
        // A post whose author has an empty nickname shows the author's mobile number as the name.
        if ("".equals(item.getMember().getNickname())) {
            holder.mTvNameCircle.setText(item.getMember().getMobile());
        } else {
            holder.mTvNameCircle.setText(item.getMember().getNickname());
        }

        holder.mTvLocationCircle.setText(item.getArticle_addr());
        holder.mTvTimeCircle.setText(item.getArticle_time_date() + " " + item.getArticle_time_time());
        holder.mTvContentCircle.setText(item.getArticle_content());
        holder.mTvPraiseCircle.setText(item.getPushPraiseCount());
        holder.mTvCommentCircle.setText(item.getAnswerCount());
        // A running record takes priority over pictures, so the picture block is hidden even when
        // the post has pictures.
        if (runningsEntity != null) {
            //有跑步记录就显示运动轨迹
            holder.mRlyImgCircle.setVisibility(View.GONE);
            holder.mLlyRunning.setVisibility(View.VISIBLE);
            holder.mTvRunning.setText(item.getArticle_title());
            // An empty trace source loads the default picture.
            if (!"".equals(runningsEntity.getRunning_trace_src())) {
                Glide.with(mContext).load(runningsEntity.getRunning_trace_src()).placeholder(R.drawable.icon_banner_default).into(holder.mIvRunning);
            } else {
                Glide.with(mContext).load(R.drawable.icon_banner_default).into(holder.mIvRunning);
            }
        } else {
            //否则显示动态图片
            holder.mLlyRunning.setVisibility(View.GONE);
            // Only the first picture is loaded, with a count label such as "3张" for three
            // pictures. If the first URL is empty, the picture block is hidden.
            if (item.getPicList().size() > 0) {
                if (!"".equals(item.getPicList().get(0))) {
                    holder.mRlyImgCircle.setVisibility(View.VISIBLE);
                    holder.mTvImgCircle.setText(item.getPicList().size() + "张");
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mIvImgCircle.getLayoutParams();
                    //根据单图的宽计算图片高度
                    params.height = imgWhdth * 2 / 3;
                    holder.mIvImgCircle.setLayoutParams(params);
                    // The container gets the same height as the image, so the count label overlay
                    // is laid out over an area the size of the picture.
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.mRlyImgCircle.getLayoutParams();
                    params1.height = params.height;
                    holder.mRlyImgCircle.setLayoutParams(params1);
                    // isNight picks the night or day placeholder; both load the same URL.
                    if (isNight) {
                        Glide.with(mContext).load(item.getPicList().get(0)).placeholder(R.drawable.icon_banner_default).into(holder.mIvImgCircle);
                    } else {
                        Glide.with(mContext).load(item.getPicList().get(0)).placeholder(R.drawable.icon_banner_default_day).into(holder.mIvImgCircle);
                    }

                } else {
                    holder.mRlyImgCircle.setVisibility(View.GONE);
                }
            } else {
                holder.mRlyImgCircle.setVisibility(View.GONE);
            }

        }
        // Comparing the signed-in member id with the post's author picks the popup: layout 2 adds
        // delete for the user's own posts, layout 1 offers share only.
        holder.mTvMoreCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberId != null && memberId.equals(item.getMember_id())){
                    showDialog(holder.mTvMoreCircle,2,item.getArticle_id(),position);
                }else{
                    showDialog(holder.mTvMoreCircle,1,item.getArticle_id(),position);
                }
            }
        });
        // A tap on the row body opens the detail view by calling onClick(true, position); this
        // needs setOnItemClick to have run first.
        holder.mLlyCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(true, position);
            }
        });

        // Only the keyboard's send action is handled. The method returns false, so the editor
        // still runs its default handling for the action. This path does the same as the send
        // button below.
        holder.mEtCommentCircle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(holder.mEtCommentCircle.getText().toString())) {
                        UIHelper.shoToastMessage(mContext, "不可以发送空的评论哦");
                    } else {
                        createAnswer(item, holder.mEtCommentCircle.getText().toString(), position);
                        holder.mEtCommentCircle.setText("");
                        holder.mEtCommentCircle.setHint(R.string.sport_circle_edittext);
                        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's state; it is called only after a
                        // non-empty comment is sent, when the keyboard is open from typing.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });


        // The send button repeats the keyboard path: empty text shows a toast, and anything else
        // is sent, cleared, and the hint is reset.
        holder.mTvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(holder.mEtCommentCircle.getText().toString())) {
                    UIHelper.shoToastMessage(mContext, "不可以发送空的评论哦");
                } else {
                    createAnswer(item, holder.mEtCommentCircle.getText().toString(), position);
                    holder.mEtCommentCircle.setText("");
                    holder.mEtCommentCircle.setHint(R.string.sport_circle_edittext);
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        //评论超过3条时只显示前3条，并显示查看全部
        if (item.getAnswerList().size() > 3) {
            holder.mTvLookMore.setVisibility(View.VISIBLE);
            holder.mTvLookMore.setText("查看全部" + item.getAnswerCount() + "条评论");
            mAnswerList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                mAnswerList.add(item.getAnswerList().get(i));
            }
        } else {
            holder.mTvLookMore.setVisibility(View.GONE);
            mAnswerList = new ArrayList<>();
            for (int i = 0; i < item.getAnswerList().size(); i++) {
                mAnswerList.add(item.getAnswerList().get(i));
            }
        }
        // A new adapter over a fresh list of at most three answers is made on every bind; with
        // five answers the first three, which are the newest, are shown.
        mSportCommentAdapter = new SportCommentAdapter(mContext, mAnswerList);
        holder.mLvConmmentItem.setAdapter(mSportCommentAdapter);

        //不是回复对象所在的动态时重置提示
        if (!TextUtils.equals(item.getArticle_id(), replyArticleId)) {
            holder.mEtCommentCircle.setHint(R.string.sport_circle_edittext);
        }
        // A comment tap stores that comment's member and answer ids and this post's article id as
        // the shared reply target. It also shows "回复：" plus the name in this row's hint. A later
        // tap in any row replaces the target.
        mSportCommentAdapter.setOnItemClick(new SportCommentAdapter.OnItemClick() {
            @Override
            public void onClick(int position, String memberName, String replyMenberId, String replyAnswerId) {

                holder.mEtCommentCircle.setHint("回复：" + memberName);
                SportListAdapter.this.replyMenberId = replyMenberId;
                SportListAdapter.this.replyAnswerId = replyAnswerId;
                SportListAdapter.this.replyArticleId = item.getArticle_id();
            }
        });
        return convertView;
    }

    /**
     * Sends the comment on item, as a reply only when the tapped comment belongs to this post; a
     * reply target is used once.
     */
    private void createAnswer(SportCircleEntity item, String content, int position) {
        // A reply counts only for the post it was set on. For example, after tapping a comment
        // under post A1, sending from post B2 gives isReply false: B2 gets a plain comment, and
        // the reply target for A1 stays pending.
        boolean isReply = TextUtils.equals(item.getArticle_id(), replyArticleId);
        ((SportsCirclePresenter) mContext.mPresenter).createAnswer(mContext, item.getArticle_id(), isReply ? replyMenberId : "", isReply ? replyAnswerId : "", content, position);
        // Clearing after a reply means the next comment on the same post is sent as a plain
        // comment unless a comment is tapped again.
        if (isReply) {
            replyMenberId = "";
            replyAnswerId = "";
            replyArticleId = "";
        }
    }

    /**
     * length是popupwindow显示的布局，1只显示分享，2显示分享和删除（自己的动态）
     */
    private void showDialog(TextView textview, int length, final String articleId, final int position) {
        // Each call inflates a new layout and builds a new focusable PopupWindow, 130 by 51 dp for
        // share only or 130 by 92 dp with delete, and stores it in mPopupwindow.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final LinearLayout mPopupLayout;
        if (length == 1) {
            mPopupLayout = (LinearLayout) inflater.inflate(
                    R.layout.popupwindow_more_one, null, false);
            LinearLayout mLlyShare = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyShare);
            mLlyShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                    showShareDialog();
                }
            });
            mPopupwindow = new PopupWindow(mPopupLayout,
                    UtilHelper.dip2px(mContext, 130), UtilHelper.dip2px(mContext, 51), true);
        } else {
            mPopupLayout = (LinearLayout) inflater.inflate(
                    R.layout.popupwindow_more_two, null, false);
            LinearLayout mLlyShare = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyShare);
            LinearLayout mLlyDelete = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyDelete);
            mLlyShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                    showShareDialog();
                }
            });
            mLlyDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed from the list right after the presenter's deleteArticle
                    // call returns, using the position captured when the row was bound.
                    mPopupwindow.dismiss();

                    ((SportsCirclePresenter) mContext.mPresenter).deleteArticle(mContext, articleId, position);
                    remove(position);
                }
            });
            mPopupwindow = new PopupWindow(mPopupLayout,
                    UtilHelper.dip2px(mContext, 130), UtilHelper.dip2px(mContext, 92), true);
        }

        // Drops the popup below the more button, shifted left by dip2px(-80).
        mPopupwindow.showAsDropDown(textview, UtilHelper.dip2px(mContext, -80), 0);
        // A tap on the popup's layout outside its entries also dismisses it.
        mPopupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        // The background is set after the popup is already shown, and update() then applies it to
        // the shown popup.
        mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity while the popup is open. The dismiss listener restores alpha 1, so
        // share, delete and background taps all return the screen to full brightness.
        setBackgroundAlpha(mContext, 0.5f);
        mPopupwindow.update();
        mPopupwindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(mContext, 1);
                    }
                });
    }

    /**
     * Sets the alpha of the whole activity window; the dim-behind flag is added on each call and
     * is never cleared here.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Shows a bottom-aligned dialog whose four share entries all send their clicks to the
     * activity, which serves as their View.OnClickListener. No reference to the dialog is kept, so
     * it is not dismissed from this class.
     */
    public void showShareDialog() {
        final Dialog shareDialog = new Dialog(mContext,
                R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_share_layout, null);
        LinearLayout mLyWeChat = (LinearLayout) inflate.findViewById(R.id.mLyWeChat);
        LinearLayout mLyWeChatCircle = (LinearLayout) inflate.findViewById(R.id.mLyWeChatCircle);
        LinearLayout mLyQQFriend = (LinearLayout) inflate.findViewById(R.id.mLyQQFriend);
        LinearLayout mLyQQSpace = (LinearLayout) inflate.findViewById(R.id.mLyQQSpace);
        mLyWeChat.setOnClickListener(mContext);
        mLyWeChatCircle.setOnClickListener(mContext);
        mLyQQFriend.setOnClickListener(mContext);
        mLyQQSpace.setOnClickListener(mContext);
        shareDialog.setContentView(inflate);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        shareDialog.show();
    }

    /**
     * Redraws the comment part of one row in place, but only when that row is visible. The child
     * index is relative to the first visible row: with first visible 4 and posi 6, child 2 is
     * updated.
     */
    public void updataView(int posi, ListView listView) {
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();

        if (posi >= visibleFirstPosi && posi <= visibleLastPosi) {
            //如果可见范围内
            //得到要更新item的view
            View view = listView.getChildAt(posi - visibleFirstPosi);
            final ViewHolder holder = (ViewHolder) view.getTag();
            final SportCircleEntity item = mList.get(posi);
            if (item.getAnswerList().size() > 3) {
                holder.mTvLookMore.setVisibility(View.VISIBLE);
                holder.mTvLookMore.setText("查看全部" + item.getAnswerCount() + "条评论");
                mAnswerList = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    mAnswerList.add(item.getAnswerList().get(i));
                }
            } else {
                holder.mTvLookMore.setVisibility(View.GONE);
                mAnswerList = new ArrayList<>();
                for (int i = 0; i < item.getAnswerList().size(); i++) {
                    mAnswerList.add(item.getAnswerList().get(i));
                }
            }
            mSportCommentAdapter = new SportCommentAdapter(mContext, mAnswerList);
            holder.mLvConmmentItem.setAdapter(mSportCommentAdapter);
            // Here the count label shows the local answer list size, whereas getView shows
            // getAnswerCount from the entity.
            holder.mTvCommentCircle.setText(item.getAnswerList().size() + "");
            // Rebinds the comment-tap handler to the new adapter so that replying still works in
            // the redrawn row.
            mSportCommentAdapter.setOnItemClick(new SportCommentAdapter.OnItemClick() {
                @Override
                public void onClick(int position, String memberName, String replyMenberId, String replyAnswerId) {
                    holder.mEtCommentCircle.setHint("回复：" + memberName);
                    SportListAdapter.this.replyMenberId = replyMenberId;
                    SportListAdapter.this.replyAnswerId = replyAnswerId;
                    SportListAdapter.this.replyArticleId = item.getArticle_id();
                }
            });
        }
    }

    /**
     * Caches the row's child views in the convertView tag so that rebinding skips findViewById.
     */
    class ViewHolder {
        CircleImageView mCivHeadCircle;
        TextView mTvNameCircle;
        TextView mTvLocationCircle;
        TextView mTvTimeCircle;
        TextView mTvContentCircle;
        TextView mTvPraiseCircle;
        ImageView mIvPraiseCircle;
        TextView mTvCommentCircle;
        TextView mTvMoreCircle;
        ImageView mIvImgCircle;
        EditText mEtCommentCircle;
        LinearLayout mLlyCircle;
        NoScrollListView mLvConmmentItem;
        LinearLayout mLlyRunning;
        ImageView mIvRunning;
        TextView mTvRunning;
        RelativeLayout mRlyImgCircle;
        TextView mTvImgCircle;
        TextView mTvLookMore;
        TextView mTvSendComment;
        LinearLayout mLayPraise;

    }
}
