/*
 * Feeds a RecyclerView with one row per ClubEntity. Each row shows the club's face image, name,
 * activity count and member count, and tapping it opens ClubDetailsActivity with the club id. The
 * adapter keeps the list by reference, so addList, clearList and getList work on the same list the
 * rows are drawn from. None of these methods notifies the RecyclerView, so the caller must do
 * that. The day or night default images are chosen once, from App.isNight, at construction.
 */
package com.lanritia.sport.main.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.ClubEntity;
import com.lanritia.sport.main.find.club.clubDetails.ClubDetailsActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FindClubListAdapter extends RecyclerView.Adapter<FindClubListAdapter.ViewHolder> {

    /**
     * Never null after construction. A null argument becomes an empty ArrayList; any other list is
     * kept and shared with the caller.
     */
    private List<ClubEntity> mList;
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Overwritten from App.isNight in the constructor, so a later change to App.isNight reaches
     * this adapter only when a new adapter is built.
     */
    private boolean isNight = true;

    public FindClubListAdapter(Context mContext, List<ClubEntity> mList) {
        if (mList == null) {
            this.mList = new ArrayList<>();
        } else {
            this.mList = mList;
        }

        this.isNight = App.isNight;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends in place without notifying the RecyclerView, so the caller must call one of its
     * notify methods afterward. The argument must not be null.
     */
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
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflates with attachToRoot false so the RecyclerView adds the row itself, while the
        // parent still supplies the layout params.
        View view = mInflater.inflate(R.layout.item_find_club_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final ClubEntity clubEntity = mList.get(position);
        // An empty face string takes the else branch and loads only the local default drawable. A
        // null face passes this check and is handed to Glide with the placeholder.
        if (!"".equals(clubEntity.getClub_face())) {
            if (isNight) {
                Glide.with(mContext).load(clubEntity.getClub_face())
                        .placeholder(R.drawable.icon_find_default)
                        .into(viewHolder.mIvFaceClubItem);
            } else {
                Glide.with(mContext).load(clubEntity.getClub_face())
                        .placeholder(R.drawable.icon_find_default_day)
                        .into(viewHolder.mIvFaceClubItem);
            }
        } else {
            Glide.with(mContext).load(isNight ? R.drawable.icon_find_default : R.drawable.icon_find_default_day)
                    .into(viewHolder.mIvFaceClubItem);
        }

        viewHolder.mTvNameClubItem.setText(clubEntity.getClub_name());
        // Falls back to zero when the count is null or empty. For example, "3" shows 3 followed by
        // a fixed label, and null shows 0 with the same label.
        if (!TextUtils.isEmpty(clubEntity.getActivityCount()) && clubEntity.getActivityCount() != null) {
            viewHolder.mTvNumClubItem.setText(clubEntity.getActivityCount() + "项活动");
        } else {
            viewHolder.mTvNumClubItem.setText("0项活动");
        }
        // Set as given, without the null or empty fallback that the activity count gets.
        viewHolder.mTvNNMClubItem.setText(clubEntity.getMemberCount());

        viewHolder.mRlyClubItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, ClubDetailsActivity.class);
                // Looks up the club by the position captured when the row was bound and sends its
                // club id under the extra key clubid.
                mIntent.putExtra("clubid", mList.get(position).getClub_id());
                mContext.startActivity(mIntent);
            }
        });
    }

    /**
     * Finds the row's child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvFaceClubItem;
        TextView mTvNameClubItem, mTvNumClubItem,mTvNNMClubItem;
        RelativeLayout mRlyClubItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvFaceClubItem = (ImageView) itemView.findViewById(R.id.mIvFaceClubItem);
            mTvNameClubItem = (TextView) itemView.findViewById(R.id.mTvNameClubItem);
            mTvNumClubItem = (TextView) itemView.findViewById(R.id.mTvNumClubItem);
            mTvNNMClubItem=(TextView)itemView.findViewById(R.id.mTvNNMClubItem);
            mRlyClubItem = (RelativeLayout) itemView.findViewById(R.id.mRlyClubItem);
        }
    }
}
