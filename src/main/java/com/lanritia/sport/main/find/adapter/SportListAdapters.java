/*
 * Binds a list of feed posts into a RecyclerView, one row per post, showing the author, place,
 * time, text, praise count, either a running-trace card or the first picture, and up to three
 * comments with an inline comment box. Praise and row taps go to the host's OnItemClick callback.
 * Sending a comment and deleting a post go through the host activity's presenter, cast to
 * SportsCirclePresenter. Share buttons are handled by the activity itself, which reads the chosen
 * post from a static field set just before the share dialog opens. The post list is held by
 * reference and changed in place by remove, addList, clearList and addAnswer.
 */
package com.lanritia.sport.main.find.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lanritia.sport.widget.photospicker.photoselector.model.PhotoModel;
import com.lanritia.sport.widget.photospicker.photoselector.ui.PhotoPreviewActivity;
import com.lanritia.sport.widget.photospicker.photoselector.util.CommonUtils;
import com.bumptech.glide.Glide;
import com.dalvavik.common.tool.UIHelper;
import com.dalvavik.common.tool.UtilHelper;
import com.dalvavik.common.view.CircleImageView;
import com.dalvavik.common.view.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportListAdapters extends RecyclerView.Adapter<SportListAdapters.ViewHolder> {

    /**
     * Host activity. Its mPresenter is cast to SportsCirclePresenter for sending comments and
     * deleting posts, and the activity itself is the click listener for the share buttons.
     */
    private SportsCircleActivity mContext;
    private LayoutInflater inflater;
    private List<SportCircleEntity> mList;
    /**
     * Member id of the logged-in user, looked up once in the constructor. It stays null when no
     * stored user is found, and then every post gets the share-only menu.
     */
    private String memberId;
    /**
     * Screen width minus 20dp, used to size picture rows. For example, a 1080px screen at density
     * 3 gives 1080 - 60 = 1020px, so the picture height becomes 680px.
     */
    private int imgWhdth;
    /**
     * Rebuilt on every bind to hold the answers shown in one row (at most three). After binding,
     * it refers to the list of the last row bound.
     */
    private List<AnswerEntity> mAnswerList;
    /**
     * Every bind creates a new comment adapter for its row, so this field only refers to the most
     * recently bound row's adapter.
     */
    private SportCommentAdapter mSportCommentAdapter;
    /**
     * Static and replaced on each showShareDialog call, so code outside this adapter can reach the
     * current share dialog through the class.
     */
    public static Dialog shareDialog;
    private OnItemClick onItemClick;
    /**
     * Chooses the placeholder picture. It is copied from App.isNight once in the constructor, so a
     * later change to that flag is not seen by this adapter.
     */
    private boolean isNight = true;

    /**
     * The most recent popup built by showDialog. The popup's own click listeners dismiss it
     * through this field.
     */
    private PopupWindow mPopupwindow;

    /**
     * A null list is replaced by an empty one. Otherwise the caller's list is kept by reference,
     * so changes made by either side are shared.
     */
    public SportListAdapters(SportsCircleActivity mContext, List<SportCircleEntity> mList) {
        if (mList == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = mList;
        }
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        imgWhdth = mContext.getWindowManager().getDefaultDisplay().getWidth()
                - UtilHelper.dip2px(mContext,20);
        isNight = App.isNight;
        inflater = LayoutInflater.from(mContext);

        // Loads the stored user record for the saved user id, so that own posts can be told apart
        // from others'.
        UserDao dao = new UserDao(mContext);
        UserEntity userInfo = dao.FindUser(PreferencesManager.getInstance().getUserID());
        if (userInfo !=null){
            memberId = userInfo.getMember_id();
        }
    }


    /**
     * Besides removing the row, rebinds every row below it so their click listeners capture their
     * new, shifted positions. Example: removing position 1 of 5 leaves size 4, so rows 1 to 3 are
     * rebound. Removing position 4 leaves size 4, which equals the position, so nothing below
     * needs rebinding.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        if (position != mList.size()) { // 如果移除的是最后一个，忽略 否则 ，notify
            notifyItemRangeChanged(position, mList.size() - position);
        }
    }

    public void setOnItemClick(SportListAdapters.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Does not notify the RecyclerView, so the caller must refresh the adapter after adding.
     * clearList works the same way.
     */
    public void addList(List<SportCircleEntity> list) {
        this.mList.addAll(list);
    }

    public List<SportCircleEntity> getList() {
        return this.mList;
    }

    public void clearList() {
        this.mList.clear();
    }

    /**
     * Both branches put the new answer at the front of the post's answer list (an empty list gets
     * it at index 0 either way), so it falls within the three shown comments. notifyItemChanged
     * then rebinds the row, which refreshes the comment count and the comment list.
     */
    public void addAnswer(AnswerEntity answerEntity, int position) {
        //0.假如当前没有评论的时候
        if (mList.get(position).getAnswerList().size() == 0) {
            mList.get(position).getAnswerList().add(answerEntity);
        } else {
            //已经有评论的情况
            mList.get(position).getAnswerList().add(0, answerEntity);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public SportListAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row its layout params from the
        // RecyclerView without adding it; the RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.item_sportscircle, parent, false);
        SportListAdapters.ViewHolder viewHolder = new SportListAdapters.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SportListAdapters.ViewHolder holder, final int position) {
        // The item and the bind-time position are captured by every listener set below.
        final SportCircleEntity item = mList.get(position);
        final RunningsEntity runningsEntity = item.getRunning();
        // A praised value of "1" means the user has praised this post; any other value, including
        // null, counts as not praised.
        if ("1".equals(item.getPraised())) {
            holder.mIvPraiseCircle.setImageResource(R.drawable.icon_zan_h);
        } else {
            holder.mIvPraiseCircle.setImageResource(R.drawable.icon_zan);
        }
        holder.mLayPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the praised state from before the toggle. The row then
                // flips the icon, adds or subtracts 1 from the number shown in the count text, and
                // stores the new flag in the entity. Integer.valueOf throws if that text is not a
                // decimal integer.
                onItemClick.onClick(item.getPraised(), position);

                if ("1".equals(item.getPraised())) {
                    holder.mIvPraiseCircle.setImageResource(R.drawable.icon_zan);
                    holder.mTvPraiseCircle.setText((Integer.valueOf(holder.mTvPraiseCircle.getText().toString()) - 1) + "");
                    mList.get(position).setPraised("0");
                } else {
                    mList.get(position).setPraised("1");
                    holder.mIvPraiseCircle.setImageResource(R.drawable.icon_zan_h);
                    holder.mTvPraiseCircle.setText((Integer.valueOf(holder.mTvPraiseCircle.getText().toString()) + 1) + "");
                }

            }
        });
        if (item.getMember() != null) {
            // A face value that is null, the text "null" or empty all fall back to the default
            // head picture.
            if (item.getMember().getFace() != null && !"null".equals(item.getMember().getFace()) && !"".equals(item.getMember().getFace())){
                Glide.with(mContext).load(item.getMember().getFace()).centerCrop().dontAnimate().into(holder.mCivHeadCircle);
            } else {
                Glide.with(mContext).load(R.drawable.icon_no_head).centerCrop().dontAnimate().into(holder.mCivHeadCircle);
            }
            // Uses the same null, empty and "null" checks as the face value. When the nickname
            // fails them, the email is shown instead.
            if (item.getMember().getNickname() != null && !item.getMember().getNickname().equals("") && !item.getMember().getNickname().equals("null")) {
                holder.mTvNameCircle.setText(item.getMember().getNickname());
            } else {
                holder.mTvNameCircle.setText(item.getMember().getEmail());

            }
        }
        // When there is no usable address, the location view is set to GONE so it takes no space
        // in the row.
        if (item.getArticle_addr() != null && !item.getArticle_addr().equals("") && !item.getArticle_addr().equals("null")) {
            holder.mTvLocationCircle.setText(item.getArticle_addr());
            holder.mTvLocationCircle.setVisibility(View.VISIBLE);
        } else {
            holder.mTvLocationCircle.setVisibility(View.GONE);
        }
        holder.mTvTimeCircle.setText(item.getArticle_time_date() + " " + item.getArticle_time_time());
        holder.mTvContentCircle.setText(item.getArticle_content());
        holder.mTvPraiseCircle.setText(item.getPushPraiseCount());
        // The comment count shown is the size of the locally held answer list, so answers added
        // through addAnswer raise it.
        holder.mTvCommentCircle.setText(item.getAnswerList().size() + "");
        // A post with a running record shows the trace card and hides the picture area. Other
        // posts do the reverse.
        if (runningsEntity != null) {
            holder.mRlyImgCircle.setVisibility(View.GONE);
            holder.mLlyRunning.setVisibility(View.VISIBLE);
            holder.mTvRunning.setText(item.getArticle_title());
            // An empty trace path loads the default picture. A null path is not equal to "" and
            // still goes to Glide.
            if (!"".equals(runningsEntity.getRunning_trace_src())) {
                Glide.with(mContext).load(runningsEntity.getRunning_trace_src()).placeholder(R.drawable.icon_banner_default).into(holder.mIvRunning);
            } else {
                Glide.with(mContext).load(R.drawable.icon_banner_default).into(holder.mIvRunning);
            }
        } else {
            holder.mLlyRunning.setVisibility(View.GONE);
            // Only the first picture is shown, with a label giving the total count. A first entry
            // that is an empty string hides the picture area.
            if (item.getPicList().size() > 0) {
                if (!"".equals(item.getPicList().get(0))) {
                    holder.mRlyImgCircle.setVisibility(View.VISIBLE);
                    holder.mTvImgCircle.setText(item.getPicList().size() + "张");
                    // Sets the same two-thirds-of-width height on both the picture and its
                    // container. The casts require the picture to sit in a RelativeLayout and the
                    // container in a LinearLayout.
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.mIvImgCircle.getLayoutParams();
                    linearParams.height = imgWhdth * 2 / 3;
                    holder.mIvImgCircle.setLayoutParams(linearParams);
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) holder.mRlyImgCircle.getLayoutParams();
                    linearParams2.height = linearParams.height;
                    holder.mRlyImgCircle.setLayoutParams(linearParams2);

                    if (isNight) {
                        Glide.with(mContext).load(item.getPicList().get(0)).placeholder(R.drawable.icon_banner_default).into(holder.mIvImgCircle);
                    } else {
                        Glide.with(mContext).load(item.getPicList().get(0)).placeholder(R.drawable.icon_banner_default_day).into(holder.mIvImgCircle);
                    }


                    // Tapping the picture opens a preview of every picture in the post, not just
                    // the first one.
                    holder.mIvImgCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            priviewPhoto(item.getPicList());
                        }
                    });
                } else {
                    holder.mRlyImgCircle.setVisibility(View.GONE);
                }
            } else {
                holder.mRlyImgCircle.setVisibility(View.GONE);
            }
        }
        holder.mTvMoreCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's own post gets menu type 2, which includes delete. All other posts,
                // and every post when memberId is null, get type 1.
                if (memberId != null && memberId.equals(item.getMember_id())) {
                    showDialog(holder.mTvMoreCircle, 2, item.getArticle_id(), position);
                } else {
                    showDialog(holder.mTvMoreCircle, 1, item.getArticle_id(), position);
                }
            }
        });
        // Tapping the row calls the boolean overload of the callback, always with true.
        holder.mLlyCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onClick(true, position);
            }
        });
        // The keyboard send action follows the same path as the send button below. Returning false
        // leaves the editor's default handling in place.
        holder.mEtCommentCircle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // TextUtils.isEmpty only rejects empty text, so text made only of spaces is
                    // still sent.
                    if (TextUtils.isEmpty(holder.mEtCommentCircle.getText().toString())) {
                        UIHelper.shoToastMessage(mContext, "不可以发送空的评论哦");
                    } else {

                        ((SportsCirclePresenter) mContext.mPresenter).createAnswer(mContext, item.getArticle_id(),
                                holder.replyMenberId, holder.replyAnswerId, holder.mEtCommentCircle.getText().toString(), position);
                        // The text is cleared and the default hint restored after sending. The
                        // reply ids are left as they are until the row is rebound or another
                        // comment is tapped.
                        holder.mEtCommentCircle.setText("");
                        holder.mEtCommentCircle.setHint(R.string.sport_circle_edittext);
                        // 隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) mContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(holder.mEtCommentCircle
                                .getWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        holder.mTvSendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(holder.mEtCommentCircle.getText().toString())) {
                    UIHelper.shoToastMessage(mContext, "不可以发送空的评论哦");
                } else {
                    ((SportsCirclePresenter) mContext.mPresenter).createAnswer(mContext, item.getArticle_id(),
                            holder.replyMenberId, holder.replyAnswerId, holder.mEtCommentCircle.getText().toString(), position);
                    holder.mEtCommentCircle.setText("");
                    holder.mEtCommentCircle.setHint(R.string.sport_circle_edittext);
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(holder.mEtCommentCircle
                            .getWindowToken(), 0);
                }
            }
        });

        // With more than three answers, the first three are shown and a link gives the total.
        // Example: 5 answers show items 0 to 2 and the label counts 5. With three or fewer, all
        // answers are shown and the link is hidden.
        if (item.getAnswerList().size() > 3) {
            holder.mTvLookMore.setVisibility(View.VISIBLE);
            holder.mTvLookMore.setText("查看全部" + item.getAnswerList().size() + "条评论");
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

        // Each bind gives the row a fresh comment adapter over the trimmed list, replacing any
        // adapter left from an earlier post.
        mSportCommentAdapter = new SportCommentAdapter(mContext, mAnswerList);
        holder.mLvConmmentItem.setAdapter(mSportCommentAdapter);

        // When this check is false, the row's hint and reply target are cleared, so the next send
        // is a top-level comment.
        if (!holder.mLvConmmentItem.isItemChecked(position)) {
            holder.mEtCommentCircle.setHint(R.string.sport_circle_edittext);
            holder.replyMenberId = "";
            holder.replyAnswerId = "";
        }
        // Tapping a comment sets this row's reply target, used by the next send from either path.
        mSportCommentAdapter.setOnItemClick(new SportCommentAdapter.OnItemClick() {

            @Override
            public void onClick(int position, String memberName, String memberId, String answerId) {
                holder.mEtCommentCircle.setHint("回复：" + memberName);
                holder.replyMenberId = memberId;
                holder.replyAnswerId = answerId;
            }

        });
    }

    /**
     * @param type  1.第三人发布的  2.自己发布的
     */

    private void showDialog(TextView textview, int type, final String articleId, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        LinearLayout mPopupLayout;
        if (type == 1) {
            mPopupLayout = (LinearLayout) layoutInflater.inflate(R.layout.popupwindow_more_one, null, false);
            LinearLayout mLlyShare = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyShare);
            mLlyShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, which also restores the screen through the
                    // dismiss listener, and then the share dialog opens.
                    mPopupwindow.dismiss();
                    showShareDialog(position);
                }
            });
            mPopupwindow = new PopupWindow(mPopupLayout, UtilHelper.dip2px(mContext, 130), UtilHelper.dip2px(mContext, 51), true);
        } else {
            mPopupLayout = (LinearLayout) layoutInflater.inflate(R.layout.popupwindow_more_two, null, false);
            LinearLayout mLlyShare = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyShare);
            LinearLayout mLlyDelete = (LinearLayout) mPopupLayout.findViewById(R.id.mLlyDelete);
            mLlyShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                    showShareDialog(position);
                }
            });
            mLlyDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                    ((SportsCirclePresenter) mContext.mPresenter).deleteArticle(mContext, articleId, position);
                }
            });
            mPopupwindow = new PopupWindow(mPopupLayout, UtilHelper.dip2px(mContext, 130), UtilHelper.dip2px(mContext, 92), true);
        }
        mPopupwindow.showAsDropDown(textview, UtilHelper.dip2px(mContext, -80), 0);
        // A tap on the popup's layout that no inner item handles closes the popup.
        mPopupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        // The background drawable is set after the popup is shown, and update() then applies it to
        // the showing popup.
        mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(mContext, 0.5f);//设置屏幕透明度
        mPopupwindow.update();
        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(mContext, 1);//设置屏幕透明度
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 makes it half transparent and 1 makes it
     * opaque again. FLAG_DIM_BEHIND is added on every call and never cleared here.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Holds the row's views, found once per inflated row, plus the reply target for the next
     * comment sent from this row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
        TextView mTvImgCircle;
        RelativeLayout mRlyImgCircle;
        TextView mTvLookMore;
        TextView mTvSendComment;
        LinearLayout mLayPraise;
        /**
         * Both are empty for a top-level comment. Tapping a comment fills them with that comment's
         * member and answer ids, and they are passed to createAnswer.
         */
        String replyMenberId = "", replyAnswerId = "";//回复的人

        public ViewHolder(View itemView) {
            super(itemView);
            mCivHeadCircle = (CircleImageView) itemView.findViewById(R.id.mCivHeadCircle);
            mTvNameCircle = (TextView) itemView.findViewById(R.id.mTvNameCircle);
            mTvLocationCircle = (TextView) itemView.findViewById(R.id.mTvLocationCircle);
            mTvTimeCircle = (TextView) itemView.findViewById(R.id.mTvTimeCircle);
            mTvContentCircle = (TextView) itemView.findViewById(R.id.mTvContentCircle);
            mTvPraiseCircle = (TextView) itemView.findViewById(R.id.mTvPraiseCircle);
            mIvPraiseCircle = (ImageView) itemView.findViewById(R.id.mIvPraiseCircle);
            mTvCommentCircle = (TextView) itemView.findViewById(R.id.mTvCommentCircle);
            mTvMoreCircle = (TextView) itemView.findViewById(R.id.mTvMoreCircle);
            mIvImgCircle = (ImageView) itemView.findViewById(R.id.mIvImgCircle);
            mEtCommentCircle = (EditText) itemView.findViewById(R.id.mEtCommentCircle);
            mLlyCircle = (LinearLayout) itemView.findViewById(R.id.mLlyCircle);
            mLvConmmentItem = (NoScrollListView) itemView.findViewById(R.id.mLvConmmentItem);
            mLlyRunning = (LinearLayout) itemView.findViewById(R.id.mLlyRunning);
            mIvRunning = (ImageView) itemView.findViewById(R.id.mIvRunning);
            mTvRunning = (TextView) itemView.findViewById(R.id.mTvRunning);
            mTvImgCircle = (TextView) itemView.findViewById(R.id.mTvImgCircle);
            mRlyImgCircle = (RelativeLayout) itemView.findViewById(R.id.mRlyImgCircle);
            mTvLookMore = (TextView) itemView.findViewById(R.id.mTvLookMore);
            mTvSendComment = (TextView) itemView.findViewById(R.id.mTvSendComment);
            mLayPraise = (LinearLayout) itemView.findViewById(R.id.mLayPraise);
        }


    }

    ;


    /**
     * Host callbacks. The boolean overload is called on row taps, always with true. The String
     * overload is called on praise taps, with the praised state from before the toggle.
     */
    public interface OnItemClick {
        void onClick(boolean isOk, int position);

        void onClick(String state, int position);
    }

    ;

    /**
     * Opens a bottom-anchored share dialog whose four targets all report to the host activity's
     * click handler.
     */
    public void showShareDialog(final int position) {
        shareDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View mShareView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_layout, null);
        LinearLayout mLyWeChat = (LinearLayout) mShareView.findViewById(R.id.mLyWeChat);
        LinearLayout mLyWeChatCircle = (LinearLayout) mShareView.findViewById(R.id.mLyWeChatCircle);
        LinearLayout mLyQQFriend = (LinearLayout) mShareView.findViewById(R.id.mLyQQFriend);
        LinearLayout mLyQQSpace = (LinearLayout) mShareView.findViewById(R.id.mLyQQSpace);
        mLyWeChat.setOnClickListener(mContext);
        mLyWeChatCircle.setOnClickListener(mContext);
        mLyQQFriend.setOnClickListener(mContext);
        mLyQQSpace.setOnClickListener(mContext);
        shareDialog.setContentView(mShareView);
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        // The chosen post is stored in the activity's static field before the dialog is shown, so
        // the activity's click handler can read which post to share.
        SportsCircleActivity.sportCircleEntity = mList.get(position);
        shareDialog.show();
    }

    /**
     * Wraps each picture URL in a PhotoModel marked as coming from the network and passes the list
     * under the key "photos" to the preview activity.
     */
    protected void priviewPhoto(List<String> mImgPathList) {
        Bundle mBundle = new Bundle();
        List<PhotoModel> photoModels = new ArrayList<>();
        for (String imagePath : mImgPathList) {
            PhotoModel item = new PhotoModel();
            item.setFromNet(true);
            item.setOriginalPath(imagePath);
            photoModels.add(item);
        }
        // The Serializable cast relies on the list being an ArrayList, which implements
        // Serializable.
        mBundle.putSerializable("photos", (Serializable) photoModels);
        CommonUtils.launchActivity(mContext, PhotoPreviewActivity.class, mBundle);
    }
}
