/*
 * Shows the general activity list as rows of picture, title, club name, member count and time
 * span, and opens MovementDetailsActivity with the activity ID when a row is tapped. The adapter
 * keeps the given list, or a new empty one, by reference, and addList, clearList and getList all
 * act on that list without notifying. Row views are looked up once and cached in a ViewHolder tag.
 * Each bind sets every field and the click listener again, so a recycled row reflects only its
 * current item. Images and placeholders use the mode copied into isNight, while the club, time and
 * count icons follow App.isNight at bind time.
 */
package com.lanritia.sport.main.movement.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MovementListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<MovementEntity> mList;
    private boolean isNight = true;

    /**
     * Drawable区分夜间/日间模式icon
     */
    private Drawable CludDrawableWhite;
    private Drawable TimeDrawableWhite;
    private Drawable NubDrawableWhite;
    /**
     * Drawable区分夜间/日间模式icon
     */
    private Drawable CludDrawableBlack;
    private Drawable TimeDrawableBlack;
    private Drawable NubDrawableBlack;

    private Resources res;


    /**
     * A null list becomes a new empty list, so getCount returns 0 instead of failing; a non-null
     * list is shared with the caller, not copied.
     */
    public MovementListAdapter(Context context, List<MovementEntity> mList) {
        this.mContext = context;
        if (mList == null)
            this.mList = new ArrayList<>();
        else
            this.mList = mList;
        isNight = App.isNight;
        this.inflater = LayoutInflater.from(context);
        res = context.getResources();
        CludDrawableWhite = res.getDrawable(R.drawable.item_clud_icon);
        TimeDrawableWhite = res.getDrawable(R.drawable.item_time_icon);
        NubDrawableWhite = res.getDrawable(R.drawable.item_nub_icon);
        CludDrawableBlack = res.getDrawable(R.drawable.item_clud_icon_b);
        TimeDrawableBlack = res.getDrawable(R.drawable.item_time_icon_b);
        NubDrawableBlack = res.getDrawable(R.drawable.item_nub_icon_b);
        // Bounds are set once because setCompoundDrawables draws each icon within its own bounds,
        // and without them the icons would not appear. Each white and black icon is loaded once
        // and shared by all rows.
        CludDrawableWhite.setBounds(0, 0, CludDrawableWhite.getMinimumWidth(), CludDrawableWhite.getMinimumHeight());
        TimeDrawableWhite.setBounds(0, 0, TimeDrawableWhite.getMinimumWidth(), TimeDrawableWhite.getMinimumHeight());
        NubDrawableWhite.setBounds(0, 0, NubDrawableWhite.getMinimumWidth(), NubDrawableWhite.getMinimumHeight());
        CludDrawableBlack.setBounds(0, 0, CludDrawableBlack.getMinimumWidth(), CludDrawableBlack.getMinimumHeight());
        TimeDrawableBlack.setBounds(0, 0, TimeDrawableBlack.getMinimumWidth(), TimeDrawableBlack.getMinimumHeight());
        NubDrawableBlack.setBounds(0, 0, NubDrawableBlack.getMinimumWidth(), NubDrawableBlack.getMinimumHeight());
    }

    /**
     * Appends to the shared list; call notifyDataSetChanged afterwards so the ListView shows the
     * new rows.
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
        // The row ID is the position, so the first row has ID 0.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Declared final so the click listener below can capture the item bound to this row.
        final MovementEntity item = mList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_movement, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvPicture = (ImageView) convertView.findViewById(R.id.mIvPicture);
            viewHolder.mTvTitleItem = (TextView) convertView.findViewById(R.id.mTvTitleItem);
            viewHolder.mTvNNTItem = (TextView) convertView.findViewById(R.id.mTvNNTItem);
            viewHolder.mTvTimeItem = (TextView) convertView.findViewById(R.id.mTvTimeItem);
            viewHolder.mTvItemActivityClub = (TextView) convertView.findViewById(R.id.mTvMoveCludName);
            viewHolder.mLlyMovementItem = (LinearLayout) convertView.findViewById(R.id.mLlyMovementItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty URL loads the default placeholder, so a recycled row drops the previous picture.
        if (!"".equals(item.getActivity_face())) {
            if (isNight)
                Glide.with(mContext).load(item.getActivity_face()).placeholder(R.drawable.icon_movement_list_default).into(viewHolder.mIvPicture);
            else
                Glide.with(mContext).load(item.getActivity_face()).placeholder(R.drawable.icon_movement_list_default_day).into(viewHolder.mIvPicture);
        } else {
            Glide.with(mContext).load(isNight ? R.drawable.icon_movement_list_default : R.drawable.icon_movement_list_default_day).into(viewHolder.mIvPicture);
        }

        viewHolder.mTvTitleItem.setText(item.getActivity_name());
        viewHolder.mTvNNTItem.setText(item.getMemberCount());
        // Start and end are joined with a spaced double hyphen, giving start -- end.
        viewHolder.mTvTimeItem.setText(item.getActivity_starttime_date() + " -- " + item.getActivity_endtime_date());
        // A new listener is set on every bind and replaces the one left on a recycled row, so a
        // tap always opens the activity now shown in that row.
        viewHolder.mLlyMovementItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, MovementDetailsActivity.class);
                // The details screen receives the ID under the extra key activity_id.
                mIntent.putExtra("activity_id", item.getActivity_id());
                mContext.startActivity(mIntent);
            }
        });
        viewHolder.mTvItemActivityClub.setText(item.getClub_name());
        // Night mode uses the black icon set, checked live on App.isNight rather than on the
        // copied field.
        if (App.isNight) {
            viewHolder.mTvItemActivityClub.setCompoundDrawables(CludDrawableBlack, null, null, null);
            viewHolder.mTvTimeItem.setCompoundDrawables(TimeDrawableBlack, null, null, null);
            viewHolder.mTvNNTItem.setCompoundDrawables(NubDrawableBlack, null, null, null);
        } else {
            viewHolder.mTvItemActivityClub.setCompoundDrawables(CludDrawableWhite, null, null, null);
            viewHolder.mTvTimeItem.setCompoundDrawables(TimeDrawableWhite, null, null, null);
            viewHolder.mTvNNTItem.setCompoundDrawables(NubDrawableWhite, null, null, null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mIvPicture;
        TextView mTvTitleItem;
        TextView mTvNNTItem;
        TextView mTvTimeItem;
        TextView mTvItemActivityClub;
        LinearLayout mLlyMovementItem;
    }
}
