/*
 * Shows a club's activities as rows of picture, title, participant count, time span, status label
 * and sign-up badge. The adapter keeps the list it was given, or a new empty one, and addList,
 * clearList and getList work directly on that list. Each row's views are found once and kept in a
 * ViewHolder tag, and every bind sets the image, texts and icons again so a recycled row shows the
 * current item. Night or day styling comes from App.isNight, copied once into isNight for images
 * and badges and read again on every bind for the icons.
 */
package com.lanritia.sport.main.movement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.MovementEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ClubDetailsMovementAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<MovementEntity> mList;
    /**
     * Copied from App.isNight in the constructor, so a mode change after creation does not reach
     * the parts that read this field.
     */
    private boolean isNight = true;

    /**
     * Drawable区分夜间/日间模式icon
     */
    private Drawable TimeDrawableWhite;
    private Drawable NubDrawableWhite;
    /**
     * Drawable区分夜间/日间模式icon
     */
    private Drawable TimeDrawableBlack;
    private Drawable NubDrawableBlack;

    private Resources res;


    /**
     * A null list is replaced by an empty one so getCount and getView never see null; a non-null
     * list is kept by reference, not copied, so the caller and the adapter share its contents.
     */
    public ClubDetailsMovementAdapter(Context context, List<MovementEntity> mList) {
        this.mContext = context;
        if (mList == null)
            this.mList = new ArrayList<>();
        else
            this.mList = mList;
        isNight = App.isNight;
        this.inflater = LayoutInflater.from(context);
        res = context.getResources();
        TimeDrawableWhite = res.getDrawable(R.drawable.item_time_icon);
        NubDrawableWhite = res.getDrawable(R.drawable.item_nub_icon);
        TimeDrawableBlack = res.getDrawable(R.drawable.item_time_icon_b);
        NubDrawableBlack = res.getDrawable(R.drawable.item_nub_icon_b);
        // setCompoundDrawables draws a drawable inside its current bounds, so each icon is sized
        // here once to its minimum width and height and then reused by every row.
        TimeDrawableWhite.setBounds(0, 0, TimeDrawableWhite.getMinimumWidth(), TimeDrawableWhite.getMinimumHeight());
        NubDrawableWhite.setBounds(0, 0, NubDrawableWhite.getMinimumWidth(), NubDrawableWhite.getMinimumHeight());
        TimeDrawableBlack.setBounds(0, 0, TimeDrawableBlack.getMinimumWidth(), TimeDrawableBlack.getMinimumHeight());
        NubDrawableBlack.setBounds(0, 0, NubDrawableBlack.getMinimumWidth(), NubDrawableBlack.getMinimumHeight());
    }

    /**
     * The adapter is not notified, so the caller must call notifyDataSetChanged for the list to
     * redraw; the same holds for clearList.
     */
    public void addList(List<MovementEntity> list) {
        mList.addAll(list);
    }

    public List<MovementEntity> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, so the third row has ID 2.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final MovementEntity item = mList.get(position);
        // A new row is inflated only when no recycled view is offered; its child views are looked
        // up once and stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_movement_club_details, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvPicture = (ImageView) convertView.findViewById(R.id.mIvPicture);
            viewHolder.mTvTitleItem = (TextView) convertView.findViewById(R.id.mTvTitleItem);
            viewHolder.mTvNNTItem = (TextView) convertView.findViewById(R.id.mTvNNTItem);
            viewHolder.mTvTimeItem = (TextView) convertView.findViewById(R.id.mTvTimeItem);
            viewHolder.mIvStateItem = (TextView) convertView.findViewById(R.id.mIvStateItem);
            viewHolder.mLaySignUp = (LinearLayout) convertView.findViewById(R.id.mLaySignUp);
            viewHolder.mTvSignUp = (TextView) convertView.findViewById(R.id.mTvSignUp);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty URL loads the default picture, so a recycled row drops the image it showed last.
        if (!"".equals(item.getActivity_face())) {
            // The placeholder shown while loading also follows the day or night mode.
            if (isNight)
                Glide.with(mContext).load(item.getActivity_face()).placeholder(R.drawable.icon_movement_list_default).into(viewHolder.mIvPicture);
            else
                Glide.with(mContext).load(item.getActivity_face()).placeholder(R.drawable.icon_movement_list_default_day).into(viewHolder.mIvPicture);
        } else {
            Glide.with(mContext).load(isNight ? R.drawable.icon_movement_list_default : R.drawable.icon_movement_list_default_day).into(viewHolder.mIvPicture);
        }
        String activity_status = item.getActivity_status();
        // Status 0 shows not started, 1 in progress and 2 ended, with 1 and 2 sharing the same
        // background. Values other than these set neither text nor background here.
        if ("0".equals(activity_status)) {
            viewHolder.mIvStateItem.setText("未开始");
            viewHolder.mIvStateItem.setBackgroundResource(R.drawable.complete_text_bg);
        } else if ("1".equals(activity_status)) {
            viewHolder.mIvStateItem.setText("正在进行");
            viewHolder.mIvStateItem.setBackgroundResource(R.drawable.underway_text_bg);
        } else if ("2".equals(activity_status)) {
            viewHolder.mIvStateItem.setText("已结束");
            viewHolder.mIvStateItem.setBackgroundResource(R.drawable.underway_text_bg);
        }
        String can_join = item.getCan_join();
        // Code 0 makes the badge INVISIBLE, so it keeps its space and the row layout does not
        // shift.
        if ("0".equals(can_join)) {// 不显示
            viewHolder.mLaySignUp.setVisibility(View.INVISIBLE);
        } else if ("1".equals(can_join)) {//可报名
            viewHolder.mLaySignUp.setVisibility(View.VISIBLE);
            if (isNight)
                viewHolder.mTvSignUp.setBackgroundResource(R.drawable.over_sign_textview_bg);
            else
                viewHolder.mTvSignUp.setBackgroundResource(R.drawable.over_sign_textview_bg_day);
            viewHolder.mLaySignUp.setBackgroundResource(R.drawable.not_sign_linearlayout_bg);
            viewHolder.mTvSignUp.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.mTvSignUp.setText("可报名");
        } else {//不可报名
            viewHolder.mLaySignUp.setVisibility(View.VISIBLE);
            viewHolder.mLaySignUp.setBackgroundResource(R.color.theme_bg);
            if (isNight)
                viewHolder.mTvSignUp.setTextColor(mContext.getResources().getColor(R.color.over_sign));
            else
                viewHolder.mTvSignUp.setTextColor(mContext.getResources().getColor(R.color.over_sign_day));
            viewHolder.mTvSignUp.setBackgroundResource(R.color.theme_bg);
            viewHolder.mTvSignUp.setText("不可报名");
        }

        viewHolder.mTvTitleItem.setText(item.getActivity_name());
        // For a member count of 12 the text reads 参与人数12人, and the time line joins the start and
        // end with a hyphen.
        viewHolder.mTvNNTItem.setText("参与人数" + item.getMemberCount() + "人");
        viewHolder.mTvTimeItem.setText("时间：" + item.getActivity_starttime_date() + "-" + item.getActivity_endtime_date());

        // Reads App.isNight at bind time, not the copied isNight field, and the black icons go
        // with night mode. The same drawable objects are set on every row.
        if (App.isNight) {
            viewHolder.mTvTimeItem.setCompoundDrawables(TimeDrawableBlack, null, null, null);
            viewHolder.mTvNNTItem.setCompoundDrawables(NubDrawableBlack, null, null, null);
        } else {
            viewHolder.mTvTimeItem.setCompoundDrawables(TimeDrawableWhite, null, null, null);
            viewHolder.mTvNNTItem.setCompoundDrawables(NubDrawableWhite, null, null, null);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView mIvPicture;
        LinearLayout mLaySignUp;
        TextView mTvTitleItem;
        TextView mTvNNTItem;
        TextView mTvTimeItem;
        TextView mTvSignUp;
        TextView mIvStateItem;

    }
}
