package com.lanritia.sport.main.find.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.AnswerEntity;

import java.util.ArrayList;
import java.util.List;

public class SportCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<AnswerEntity> mList;
    private LayoutInflater inflater;
    /**
     * The constructor overwrites this default with App.isNight, so a later change to App.isNight
     * does not reach an existing adapter.
     */
    private boolean isNight = true;

    private OnItemClick onItemClick;

    //自定义一个回调接口来实现Click事件
    public interface OnItemClick {
        /**
         * The name and ids passed here belong to the commenter, not to the member being replied
         * to.
         */
        void onClick(int position, String memberName, String memberId, String answerId);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Appends to the shared list. The caller must call notifyDataSetChanged afterwards.
     */
    public void addList(List<AnswerEntity> addList) {
        mList.addAll(addList);
    }

    public List<AnswerEntity> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    public SportCommentAdapter(Context context, List<AnswerEntity> list) {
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

        isNight = App.isNight;
        inflater = LayoutInflater.from(context);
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
        // Only a new row inflates the layout. A recycled row gets its single TextView back from
        // the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_comment_list, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mTvCommentItem = (TextView) convertView.findViewById(R.id.mTvCommentItem);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        String firstMember = answerEntity.getMember_name();
        String secondMember = answerEntity.getReply_member_name();
        String answerContent = answerEntity.getAnswer_content();
        String reply_answer_id = answerEntity.getReply_answer_id();

        // "0" marks a top-level comment. Any other reply_answer_id, including null, takes the
        // reply format.
        if ("0".equals(reply_answer_id)) {
            String allText = firstMember + "：" + answerContent;

            SpannableStringBuilder style = new SpannableStringBuilder(allText);
            // The name span runs to length + 1, so it covers the full-width colon too. For
            // example, in "Ann：hi" the range 0..4 gets the name color and 4..6 gets the content
            // color.
            style = setSpan(style, 0, firstMember.length() + 1, R.color.comment_name_text_color);
            if (isNight) {
                style = setSpan(style, firstMember.length() + 1, firstMember.length() + 1
                                + answerContent.length(),
                        R.color.comment_text_color);
            } else {
                style = setSpan(style, firstMember.length() + 1, firstMember.length() + 1
                                + answerContent.length(),
                        R.color.comment_text_color_day);
            }

            mViewHolder.mTvCommentItem.setText(style);
        } else {
            // Worked offsets for "Ann 回复 Bob：hi": the space after Ann is at 3, "回复 " fills 4..7,
            // "Bob" fills 7..10, the colon is at 10, and the content starts at 11.
            String allText = firstMember + " 回复 " + secondMember + "：" +
                    answerContent;

            SpannableStringBuilder style = new SpannableStringBuilder(allText);
            // With those offsets, the name span 0..4 includes the following space and the reply
            // span first+1..first+4 covers "回复 ". The next span, first+4..first+5+second, covers
            // the target name and its colon.
            style = setSpan(style, 0, firstMember.length() + 1, R.color.comment_name_text_color);
            style = setSpan(style, firstMember.length() + 1, firstMember.length() + 4,
                    R.color.comment_reply_color);
            style = setSpan(style, firstMember.length() + 4, firstMember.length() + 5 + secondMember.length(),
                    R.color.comment_name_text_color);
            // At night, replies color their content with sports_item_comment, while top-level
            // comments use comment_text_color. By day, both use comment_text_color_day.
            if (isNight) {
                style = setSpan(style, firstMember.length() + 5 + secondMember.length(),
                        firstMember.length() + 5 + secondMember.length() + answerContent.length(),
                        R.color.sports_item_comment);
            } else {
                style = setSpan(style, firstMember.length() + 5 + secondMember.length(),
                        firstMember.length() + 5 + secondMember.length() + answerContent.length(),
                        R.color.comment_text_color_day);
            }

            mViewHolder.mTvCommentItem.setText(style);
        }

        // The null check makes the callback optional: without one, taps are ignored.
        mViewHolder.mTvCommentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onClick(position, answerEntity.getMember_name(),
                            answerEntity.getMember_id(), answerEntity.getAnswer_id());
                }
            }
        });

        return convertView;
    }

    /**
     * Colors start (inclusive) to end (exclusive) by mutating the builder in place, so returning
     * it only allows reassignment. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start takes the
     * color but text inserted at end does not.
     */
    private SpannableStringBuilder setSpan(SpannableStringBuilder style, int start, int end,
                                           int color) {
        style.setSpan(new ForegroundColorSpan(mContext.getResources().
                getColor(color)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * Holds the single TextView so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView mTvCommentItem;
    }
}
