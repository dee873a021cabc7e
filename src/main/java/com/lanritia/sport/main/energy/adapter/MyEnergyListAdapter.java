/*
 * Binds EnergyEntity records to rows showing a name, a date and time, and a "+" count. It works
 * like the ranking adapter: the given list is kept by reference or replaced by an empty one when
 * null, and callers mutate it through addList and clearList before calling notifyDataSetChanged.
 * Recycled rows are rebound through a cached ViewHolder.
 */
package com.lanritia.sport.main.energy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.EnergyEntity;

import java.util.ArrayList;
import java.util.List;

public class MyEnergyListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Never null after construction, so getCount and getView can use it directly.
	 */
	private List<EnergyEntity> mList;

	public MyEnergyListAdapter(Context context, List<EnergyEntity> list) {
		mContext = context;
		if (list == null) {
			mList = new ArrayList<EnergyEntity>();
		} else {
			mList = list;
		}
		inflater = LayoutInflater.from(context);
	}

	public void addList(List<EnergyEntity> list) {
		mList.addAll(list);
	}

	public List<EnergyEntity> getList() {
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
		// Returns no item for any position; getView reads from mList directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EnergyEntity entity = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the item layout's root layout parameters are not
			// applied.
			convertView = inflater.inflate(R.layout.item_my_energy, null);
			holder = new ViewHolder();
			holder.mTvItemTitle = (TextView) convertView.findViewById(R.id.mTvItemTitle);
			holder.mTvItemTime = (TextView) convertView.findViewById(R.id.mTvItemTime);
			holder.mTvItemAddNum = (TextView) convertView.findViewById(R.id.mTvItemAddNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTvItemTitle.setText(entity.getWelling_name());
		// Joins the date and time parts with one space, for example "2" and "08:30" become "2
		// 08:30".
		holder.mTvItemTime.setText(entity.getWelling_time_date() + " " + entity.getWelling_time_time());
		// An empty or null count shows as "+0", and a count of "5" shows as "+5", so every
		// recycled row gets its text overwritten.
		if (!TextUtils.isEmpty(entity.getAdd_wellbing())&&entity.getAdd_wellbing()!=null) {
			holder.mTvItemAddNum.setText("+" + entity.getAdd_wellbing());
		} else {
			holder.mTvItemAddNum.setText("+" + 0);
		}
		return convertView;
	}

	/**
	 * Caches the row's three TextViews so rebinding skips the view lookups.
	 */
	static class ViewHolder {
		TextView mTvItemTitle, mTvItemTime, mTvItemAddNum;
	}
}
