/*
 * Adapts a list of unconfirmed-personnel entities into rows that show an avatar, a nickname, an
 * email and an owner label, in one of three display modes chosen by Type. getView builds each row
 * through a ViewHolder cached in the row's tag, so recycled rows are rebound rather than inflated
 * again. Ticking a row's checkbox writes the selection flag back into the entity in the shared
 * list, and callers read the choices back through getList. After addList or clearList, the list
 * only redraws when notifyDataSetChanged is called.
 */
package com.lanritia.sport.main.movement.checkInStaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.UnconfirmedPersonnelEntity;
import com.lanritia.sport.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
* <p>Description:待确认界面Adapter -->存在多选框效果<／p> 
 */
public class CheckInStaffAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<UnconfirmedPersonnelEntity> mList;
	private boolean isNight = true;
	/** 类型(0：已确认 1：待确认) **/
	private int Type = 0;

	/**
	 * A null list is replaced by an empty one, so getCount returns 0. Otherwise the caller's list
	 * object itself is kept, so changes made to it elsewhere show up here.
	 */
	public CheckInStaffAdapter(Context context, List<UnconfirmedPersonnelEntity> list) {
		this.mContext = context;
		if (list == null) {
			this.mList = new ArrayList<UnconfirmedPersonnelEntity>();
		} else {
			this.mList = list;
		}
		this.Type = Type;
		isNight = App.isNight;
		inflater = LayoutInflater.from(context);
	}

	/** 添加新的list **/
	public void addList(List<UnconfirmedPersonnelEntity> list) {
		this.mList.addAll(list);
	}

	/** 获取当前list **/
	public List<UnconfirmedPersonnelEntity> getList() {
		return this.mList;
	}

	/** 清空当前list **/
	public void clearList() {
		this.mList.clear();
	}

	/**
	 * Expected values are 0, 1 and 2. Any other value matches no case, so the row keeps whatever
	 * visibility a recycled view had and gets a zero left margin.
	 */
	public void setType(int type) {
		this.Type = type;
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

	/**
	 * mData and mObj below are the same element at this position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		UnconfirmedPersonnelEntity mData = mList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.checkinstaff_item, null);
			viewHolder = new ViewHolder();
			viewHolder.checkInStaffMemberCheckBoxRay = (RelativeLayout) convertView.findViewById(R.id.checkInStaffMemberCheckBoxRay);
			viewHolder.checkInStaffMemberMyCheckBox = (CheckBox) convertView.findViewById(R.id.checkInStaffMemberMyCheckBox);
			viewHolder.checkInStaffMemberHeadRank = (CircleImageView) convertView.findViewById(R.id.checkInStaffMemberHeadRank);
			viewHolder.checkInStaffMemberNameText = (TextView) convertView.findViewById(R.id.checkInStaffMemberNameText);
			viewHolder.checkInStaffMemberOwText = (TextView) convertView.findViewById(R.id.checkInStaffMemberOwText);
			viewHolder.checkInStaffMemberEmailText = (TextView) convertView.findViewById(R.id.checkInStaffMemberEmailText);
			viewHolder.confirmedItemHintImg = (ImageView) convertView.findViewById(R.id.confirmedItemHintImg);
			viewHolder.checkInStaffMemberLineLay = (LinearLayout) convertView.findViewById(R.id.checkInStaffMemberLineLay);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final UnconfirmedPersonnelEntity mObj = mList.get(position);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Every case sets the visibility of each view it toggles, because a recycled row may still
		// carry another mode's state.
		switch (Type) {
		case 0: // 已确认(不显示复选框,显示头像、昵称和我)
			viewHolder.checkInStaffMemberCheckBoxRay.setVisibility(View.GONE);
			viewHolder.checkInStaffMemberMyCheckBox.setVisibility(View.GONE);
			viewHolder.confirmedItemHintImg.setVisibility(View.GONE);
			
			// Rows without a checkbox are indented 70dp. Mode 1 uses 60dp because the checkbox
			// takes up the left side.
			params.setMargins(DensityUtil.dip2px(mContext, 70.0f), 0, 0, 0);
			break;
		case 1: // 待确认(显示复选框,显示头像和我)
			viewHolder.checkInStaffMemberCheckBoxRay.setVisibility(View.VISIBLE);
			viewHolder.checkInStaffMemberMyCheckBox.setVisibility(View.VISIBLE);
			viewHolder.confirmedItemHintImg.setVisibility(View.GONE);

			params.setMargins(DensityUtil.dip2px(mContext, 60.0f), 0, 0, 0);
			break;
		case 2: // 已确认(显示confirmedItemHintImg)
			viewHolder.checkInStaffMemberCheckBoxRay.setVisibility(View.GONE);
			viewHolder.checkInStaffMemberMyCheckBox.setVisibility(View.GONE);
			// Any non-zero confirmed value shows the hint icon. The night or day variant follows
			// the app-wide night flag.
			if(mData.getConfirmed() != 0) {
				if (App.isNight) {
					viewHolder.confirmedItemHintImg.setImageResource(R.drawable.icon_night_confirmed);
				} else {
					viewHolder.confirmedItemHintImg.setImageResource(R.drawable.icon_daytime_confirmed);
				}
				viewHolder.confirmedItemHintImg.setVisibility(View.VISIBLE);
			} else {
				viewHolder.confirmedItemHintImg.setVisibility(View.GONE);
			}
			
			params.setMargins(DensityUtil.dip2px(mContext, 70.0f), 0, 0, 0);
			break;
		}
		viewHolder.checkInStaffMemberLineLay.setLayoutParams(params);

		// A null URL, an empty URL or the literal text "null" all fall back to the default head
		// drawable. Loading into the recycled image view replaces whatever image that view showed
		// before.
		if (mData.getFaceUrl() != null && !mData.getFaceUrl().equals("") && !mData.getFaceUrl().equals("null")) {
			Glide.with(mContext).load(mData.getFaceUrl()).placeholder(R.drawable.icon_no_head).into(viewHolder.checkInStaffMemberHeadRank);
		} else {
			Glide.with(mContext).load(R.drawable.icon_no_head).into(viewHolder.checkInStaffMemberHeadRank);
		}

		viewHolder.checkInStaffMemberNameText.setText(mData.getNickname());

		// An isOwner value of 0 hides the owner label, and any other value shows it.
		if (mData.getIsOwner() == 0) { // 普通队员
			viewHolder.checkInStaffMemberOwText.setVisibility(View.GONE);
		} else { // 普通队长
			viewHolder.checkInStaffMemberOwText.setVisibility(View.VISIBLE);
		}

		viewHolder.checkInStaffMemberEmailText.setText(mData.getEmail());

		// The listener is replaced before setChecked so that a recycled checkbox cannot fire the
		// old listener, which is bound to another position, and overwrite that other entity's
		// flag. With the new listener, setChecked only writes this item's own value back.
		viewHolder.checkInStaffMemberMyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mList.get(position).setSelectConfirmMember(true);
				} else {
					mList.get(position).setSelectConfirmMember(false);
				}
			}
		});
		viewHolder.checkInStaffMemberMyCheckBox.setChecked(mObj.isSelectConfirmMember());

		return convertView;
	}

	/**
	 * Holds the row's child views looked up once at inflation, so that rebinding skips
	 * findViewById.
	 */
	static class ViewHolder {

		RelativeLayout checkInStaffMemberCheckBoxRay;
		CheckBox checkInStaffMemberMyCheckBox;
		CircleImageView checkInStaffMemberHeadRank;
		TextView checkInStaffMemberNameText;
		TextView checkInStaffMemberOwText;
		TextView checkInStaffMemberEmailText;
		ImageView confirmedItemHintImg;
		LinearLayout checkInStaffMemberLineLay;

	}

}
