/*
 * Feeds an AdapterView with club members, one recycled row each, showing a head image, nickname,
 * email, an owner label and a delete checkbox. A member whose owner flag is "1" shows the owner
 * label and no checkbox. Other members show the checkbox only while isShow is true, and its
 * checked state comes from isChecked. Binding an owner row also looks up the logged-in user
 * through UserDao. If that user is the owner and the row is not in show mode, an empty message
 * goes to ClubMemberActivity.UiHandler, so binding has a side effect on that activity.
 */
package com.lanritia.sport.main.find.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.MemberManageEntity;
import com.lanritia.sport.entity.UserEntity;
import com.lanritia.sport.main.find.club.member.ClubMemberActivity;
import com.lanritia.sport.sqlite.dao.UserDao;
import com.lanritia.sport.tool.PreferencesManager;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.List;

public class MemberManageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept as passed, with no null check, so callers must supply a list. addList, clearList and
     * getList all act on this same list.
     */
    private List<MemberManageEntity> mList;
    private LayoutInflater inflater;
    private OnShowItemClickListener onShowItemClickListener;

    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public MemberManageAdapter(Context mContext, List<MemberManageEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    public void addList(List<MemberManageEntity> mList) {
        this.mList.addAll(mList);
    }

    public List<MemberManageEntity> getList() {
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
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final MemberManageEntity item = mList.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the inflater ignores the root element's XML layout
            // params.
            convertView = inflater.inflate(R.layout.item_find_club_member, null);
            viewHolder = new ViewHolder();
            viewHolder.mCbDeleteMember = (CheckBox) convertView.findViewById(R.id.mCbDeleteMember);
            viewHolder.mCivHeadMember = (CircleImageView) convertView.findViewById(R.id.mCivHeadMember);
            viewHolder.mTvNameMember = (TextView) convertView.findViewById(R.id.mTvNameMember);
            viewHolder.mTvEmailMember = (TextView) convertView.findViewById(R.id.mTvEmailMember);
            viewHolder.mTvOWMember = (TextView) convertView.findViewById(R.id.mTvOWMember);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only a non-empty face is loaded; otherwise the row shows the default head.
        if (!"".equals(item.getFace())) {
            Glide.with(mContext)
                    .load(item.getFace())
                    .placeholder(R.drawable.icon_no_head)
                    .dontAnimate()
                    .into(viewHolder.mCivHeadMember);
        } else {
            Glide.with(mContext)
                    .load(R.drawable.icon_no_head)
                    .dontAnimate()
                    .into(viewHolder.mCivHeadMember);
        }

        // Only the exact string "1" marks the club owner. A null or any other value takes the
        // member branch.
        if ("1".equals(item.getIs_club_owner())) {
            viewHolder.mTvOWMember.setVisibility(View.VISIBLE);
            viewHolder.mCbDeleteMember.setVisibility(View.GONE);

            // A new UserDao lookup runs every time an owner row is bound. It is keyed by the user
            // id stored in PreferencesManager.
            UserDao dao = new UserDao(mContext);
            UserEntity entity = dao.FindUser(PreferencesManager.getInstance().getUserID());
            if (entity != null) {
                String member_id = entity.getMember_id();
                // Sends only when the logged-in member owns the club and the row is not in show
                // mode. getView can run many times for one row, so the handler may receive one
                // message per bind.
                if (item.getMember_id().equals(member_id) && !item.isShow()) {
                    // The message carries no data, and its what field stays 0.
                    Message msg = new Message();
                    ClubMemberActivity.UiHandler.sendMessage(msg);
                }
            }
        } else {
            viewHolder.mTvOWMember.setVisibility(View.GONE);
            if (item.isShow()) {
                viewHolder.mCbDeleteMember.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mCbDeleteMember.setVisibility(View.GONE);
            }
        }

        // Sets the checked state on every row, including owner rows where the box is hidden, so a
        // recycled checkbox never keeps the previous member's state.
        viewHolder.mCbDeleteMember.setChecked(item.isChecked());
        viewHolder.mTvNameMember.setText(item.getNickname());
        viewHolder.mTvEmailMember.setText(item.getEmail());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        CheckBox mCbDeleteMember;
        CircleImageView mCivHeadMember;
        TextView mTvNameMember, mTvEmailMember, mTvOWMember;
    }

    public interface OnShowItemClickListener {
        void onShowItemClick(MemberManageEntity entity);
    }
}
