package com.lanritia.sport.main.find.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.AnswerEntity;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SCDCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<AnswerEntity> mList;
    private LayoutInflater inflater;
    private OnItemClick onItemClick;

    //自定义一个回调接口来实现Click事件
    public interface OnItemClick {
        /**
         * memberName and memberId belong to the commenter of the tapped row, not to the member
         * that comment replies to.
         */
        void onClick(int position, String memberName, String memberId, String answerId);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public List<AnswerEntity> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    public SCDCommentAdapter(Context context, List<AnswerEntity> list) {
        /*
         * 设置上下文
         */
        mContext = context;

        /*
         * 把list对象作为构造器参数传递进来
         */
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }

        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends to the shared list. The caller must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void addList(List<AnswerEntity> addList) {
        mList.addAll(addList);
    }

    /**
     * 获取要填充的列表项的数量
     */
    @Override
    public int getCount() {
        return this.mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * 获取唯一标识
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AnswerEntity answerEntity = mList.get(position);
        ViewHolder mViewHolder;
        // New rows inflate the layout and cache all five views in a ViewHolder tag. Recycled rows
        // reuse that holder and skip findViewById.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_comment_scd, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mCivHeadItem = (CircleImageView) convertView.findViewById(R.id.mCivHeadItem);
            mViewHolder.mTvNameItem = (TextView) convertView.findViewById(R.id.mTvNameItem);
            mViewHolder.mTvTimeItem = (TextView) convertView.findViewById(R.id.mTvTimeItem);
            mViewHolder.mTvContentItem = (TextView) convertView.findViewById(R.id.mTvContentItem);
            mViewHolder.mLlyCommentItem = (LinearLayout) convertView.findViewById(R.id.mLlyCommentItem);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        String reply_answer_id = answerEntity.getReply_answer_id();
        String answerContent = answerEntity.getAnswer_content();
        String secondMember = answerEntity.getReply_member_name();

        // A non-empty face string is loaded as given, with no placeholder. Only an exactly empty
        // string loads the default avatar drawable.
        if (!"".equals(answerEntity.getAnswer_face())) {
            Glide.with(mContext).load(answerEntity.getAnswer_face())
                    .dontAnimate().into(mViewHolder.mCivHeadItem);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.icon_no_head)
                    .dontAnimate().into(mViewHolder.mCivHeadItem);
        }

        mViewHolder.mTvNameItem.setText(answerEntity.getMember_name());
        mViewHolder.mTvTimeItem.setText(answerEntity.getAnswer_time_time());

        // A reply_answer_id of "0" marks a top-level comment, shown as plain content. Any other
        // value, including null, is treated as a reply.
        if ("0".equals(reply_answer_id)) {
            mViewHolder.mTvContentItem.setText(answerContent);
        } else {
            // The spanned text set further down replaces this plain text.
            mViewHolder.mTvContentItem.setText("回复 " + secondMember + "：" +
                    answerContent);
            SpannableStringBuilder style = new SpannableStringBuilder("回复 " + secondMember + "：" +
                    answerContent);
            // "回复 " is three characters, so the name starts at index 3 and the colon sits at 3 +
            // name length. The end index 4 + length therefore covers the prefix, the name and the
            // colon. For example, with "Bob" the range 0..7 covers "回复 Bob：" and the content
            // starts at 7.
            style.setSpan(new ForegroundColorSpan(mContext.getResources().
                            getColor(R.color.regist_color)), 0, 4 + secondMember.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // App.isNight is read on every call, so a theme change shows up as rows are rebound.
            if (App.isNight) {
                style.setSpan(new ForegroundColorSpan(mContext.getResources().
                                getColor(R.color.sports_item_comment)), 4 + secondMember.length(),
                        4 + secondMember.length() + answerContent.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                style.setSpan(new ForegroundColorSpan(mContext.getResources().
                                getColor(R.color.sports_item_comment_day)), 4 + secondMember.length(),
                        4 + secondMember.length() + answerContent.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            mViewHolder.mTvContentItem.setText(style);
        }

        // The listener is replaced on every getView, so recycled rows report their current
        // position and entity. The callback is called without a null check, so setOnItemClick must
        // be called first.
        mViewHolder.mLlyCommentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.onClick(position, answerEntity.getMember_name(),
                        answerEntity.getMember_id(), answerEntity.getAnswer_id());
            }
        });

        return convertView;
    }

    /**
     * Caches the row's views so getView can refill them without looking them up again.
     */
    class ViewHolder {
        CircleImageView mCivHeadItem;
        TextView mTvNameItem;
        TextView mTvTimeItem;
        TextView mTvContentItem;
        LinearLayout mLlyCommentItem;
    }


}
