/*
 * Shows one circular head image per UnconfirmedPersonnelEntity in item_movement_details_members
 * rows. The constructor keeps the caller's list, or an empty one when given null, and addList and
 * clearList change it without calling notifyDataSetChanged. getView reuses rows through a
 * ViewHolder stored in the view tag. Glide loads each face URL with icon_no_head as the
 * placeholder.
 */
package com.lanritia.sport.main.movement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.UnconfirmedPersonnelEntity;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SigninPersonnelAdapter extends BaseAdapter {
	private Context mContext;
	private List<UnconfirmedPersonnelEntity> mList;
	private LayoutInflater inflater; 

	public SigninPersonnelAdapter(Context c, List<UnconfirmedPersonnelEntity> l) {
		this.mContext = c;
		if (l == null) {
			this.mList = new ArrayList<UnconfirmedPersonnelEntity>();
		} else {
			this.mList = l;
		}
		this.inflater = LayoutInflater.from(c);

	}

	
	/**
	 * Appends to the shared list; the caller must refresh the view afterwards.
	 */
	public void addList(List<UnconfirmedPersonnelEntity> l) {
		this.mList.addAll(l);
	}
	
	public List<UnconfirmedPersonnelEntity> getList() {
		return mList;
	}

	public void clearList() {
		this.mList.clear();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		UnconfirmedPersonnelEntity en = mList.get(position);
		ViewHolder h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_movement_details_members, null);
			h = new ViewHolder();
			
			h.mCivHeadItem = (CircleImageView) convertView.findViewById(R.id.mCivHeadItem);
			
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		
		// An empty face URL loads icon_no_head directly, so a recycled view never keeps the
		// previous person's face. dontAnimate makes Glide set the image with no crossfade.
		if(!"".equals(en.getFaceUrl())){
			Glide.with(mContext).load(en.getFaceUrl()).placeholder(R.drawable.icon_no_head).dontAnimate().into(h.mCivHeadItem);
		}else{
			Glide.with(mContext).load(R.drawable.icon_no_head).dontAnimate().into(h.mCivHeadItem);
		}
		
		return convertView;
	}

	static class ViewHolder {
		CircleImageView mCivHeadItem;
	}
}
