package com.lanritia.sport.main.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.widget.BadgeView;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter for clubs the user has joined. Each row shows the club face, the title with
 * member count and the description, with an unread-activity badge over the face.
 */
public class JoinedClubAdapter extends BaseAdapter {
    private List<ClubEntity> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private boolean isNight = true;
    private BadgeView badgeView;

    public JoinedClubAdapter(Context mContext, List<ClubEntity> mList) {
        this.mContext = mContext;
        // A null list becomes an empty one. A non-null list is shared with the caller.
        if (mList == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = mList;
        }
        // The night flag is read once, at construction, and picks the placeholder drawable.
        this.isNight = App.isNight;
        inflater = LayoutInflater.from(mContext);
    }

    public void addList(List<ClubEntity> mList) {
        this.mList.addAll(mList);
    }

    public List<ClubEntity> getList() {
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
        ClubEntity item = mList.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_club_list, null);

            viewHolder = new ViewHolder();
            viewHolder.mCivClub = (CircleImageView) convertView.findViewById(R.id.mCivClub);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.mTvTitle);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.mTvContent);
            viewHolder.mCivClubHintRay = (RelativeLayout) convertView.findViewById(R.id.mCivClubHintRay);
            // The badge is created and styled only when a row is inflated, and kept in the row's
            // holder; badgeView points at the bound row's badge.
            badgeView = viewHolder.badgeView = new BadgeView(mContext, viewHolder.mCivClubHintRay);
            badgeView.setBadgePosition(2);
            badgeView.setTextColor(Color.WHITE);
            badgeView.setBadgeBackgroundColor(Color.RED);
            badgeView.setTextSize(12);
            badgeView.setBadgeMargin(0, 0);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            badgeView = viewHolder.badgeView;
        }
        // Any count other than "0" shows the badge with that number. getUnread_activity_count must
        // not be null here, since equals is called on it.
        if (!item.getUnread_activity_count().equals("0")) {
            badgeView.setText(item.getUnread_activity_count());
            badgeView.toggle();
            badgeView.show();
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }

        // Only a non-empty face is loaded; otherwise the row shows the default picture.
        if (!"".equals(item.getClub_face())) {
            if (isNight) {
                Glide.with(mContext)
                        .load(item.getClub_face())
                        .placeholder(R.drawable.icon_club_list_default)
                        .dontAnimate()
                        .into(viewHolder.mCivClub);
            } else {
                Glide.with(mContext)
                        .load(item.getClub_face())
                        .placeholder(R.drawable.icon_club_list_default_day)
                        .dontAnimate()
                        .into(viewHolder.mCivClub);
            }
        } else {
            Glide.with(mContext)
                    .load(isNight ? R.drawable.icon_club_list_default : R.drawable.icon_club_list_default_day)
                    .dontAnimate()
                    .into(viewHolder.mCivClub);
        }
        // The title reads as the name followed by the member count, e.g. "Runners(12人)".
        viewHolder.mTvTitle.setText(item.getClub_name() + "(" + item.getMemberCount() + "人)");
        viewHolder.mTvContent.setText(item.getClub_content());
        return convertView;
    }

    static class ViewHolder {
        CircleImageView mCivClub;
        TextView mTvTitle, mTvContent;
        RelativeLayout mCivClubHintRay;
        BadgeView badgeView;
    }
}
