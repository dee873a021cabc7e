/*
 * Shows member avatars in a list view. Each new row is inflated from the members item layout once,
 * and its avatar view is cached in a ViewHolder stored as the row's tag. getView then loads the
 * member's face image into that view with Glide. The backing list may be the caller's own object,
 * and addList, clearList and getList act on it directly, so they change what getCount and getView
 * see.
 */
package com.lanritia.sport.main.find.adapter;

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

public class MembersListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MembersEntity> mList;
    private LayoutInflater inflater;

    /**
     * Appends to the list object the caller passed in, if there was one. Nothing here notifies the
     * view, so callers must call notifyDataSetChanged afterwards.
     */
    public void addList(List<MembersEntity> addList) {
        mList.addAll(addList);
    }

    public List<MembersEntity> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    public MembersListAdapter(Context context, List<MembersEntity> list) {
        /*
         * 设置上下文
         */
        mContext = context;

        /*
         * 把list对象作为构造器参数传递进来
         */
        if (list == null) {
            // A null argument becomes an empty list, so getCount returns 0 and addList works
            // without a null check.
            mList = new ArrayList<>();
        } else {
            mList = list;
        }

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
        // The position doubles as the id, so ids shift whenever items are added or cleared.
        return position;
    }

    /**
     * 获取每一项的展示View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MembersEntity membersEntity = mList.get(position);
        ViewHolder holder = null;

        // A recycled row already carries its ViewHolder as its tag, so inflation and findViewById
        // run only for rows that are new.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_club_details_members, null);
            holder = new ViewHolder();
            holder.mCivHeadItem = (CircleImageView) convertView.findViewById(R.id.mCivHeadItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only an exactly empty face string takes the default-avatar branch. Any other value is
        // loaded as a URL, with the default avatar as its placeholder, and dontAnimate turns off
        // Glide's transition.
        if (!"".equals(membersEntity.getFace())) {
            Glide.with(mContext).load(membersEntity.getFace())
                    .placeholder(R.drawable.icon_no_head)
                    .dontAnimate()
                    .into(holder.mCivHeadItem);
        } else {
            Glide.with(mContext).load(R.drawable.icon_no_head)
                    .dontAnimate()
                    .into(holder.mCivHeadItem);
        }

        return convertView;
    }

    static class ViewHolder {
        CircleImageView mCivHeadItem;

    }
}
