/*
 * Shows a member list as round avatar images, loading each member's face picture with Glide and
 * falling back to a no-head picture when the face is empty. The given list is kept by reference,
 * and addList and clearList change it without notifying, so the caller must call
 * notifyDataSetChanged. Unlike the other adapters it has no day or night styling.
 */
package com.lanritia.sport.main.movement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.MembersEntity;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MembersAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<MembersEntity> mList;

    public MembersAdapter(Context context, List<MembersEntity> mList) {
        this.mContext = context;
        if (mList == null)
            this.mList = new ArrayList<>();
        else
            this.mList = mList;
        this.inflater = LayoutInflater.from(context);
    }

    public void addList(List<MembersEntity> list) {
        mList.addAll(list);
    }

    public List<MembersEntity> getList() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        MembersEntity item = mList.get(position);
        // Inflated only when no recycled view is given; the avatar view is found once and kept in
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_movement_details_members, null);
            viewHolder = new ViewHolder();
            viewHolder.mCivHeadItem = (CircleImageView) convertView.findViewById(R.id.mCivHeadItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // dontAnimate turns off Glide's fade between placeholder and picture on the round avatar
        // view. An empty face loads the no-head picture, so a recycled row does not keep the
        // previous avatar.
        if (!"".equals(item.getFace()))
            Glide.with(mContext).load(item.getFace()).placeholder(R.drawable.icon_no_head).dontAnimate().into(viewHolder.mCivHeadItem);
        else
            Glide.with(mContext).load(R.drawable.icon_no_head).dontAnimate().into(viewHolder.mCivHeadItem);
        return convertView;
    }

    static class ViewHolder {
        CircleImageView mCivHeadItem;
    }
}
