/*
 * Binds a list of EnergyEntity records to ranking rows, each with a rank badge or number, an
 * avatar, a nickname, an email and a count. The list passed in is kept by reference, or a new
 * empty list is used when it is null. Callers change it through addList and clearList and must
 * call notifyDataSetChanged themselves. getView reuses recycled rows through a ViewHolder stored
 * in the row's tag.
 */
package com.lanritia.sport.main.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.EnergyEntity;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EnergyRankAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Created once from the constructor's context and reused for every row inflated in getView.
	 */
	private LayoutInflater inflater;
	/**
	 * Never null after construction, so getCount and getView need no null check.
	 */
	private List<EnergyEntity> mList;

	public EnergyRankAdapter(Context context, List<EnergyEntity> list) {
		mContext = context;
		if (list == null) {
			mList = new ArrayList<EnergyEntity>();
		} else {
			mList = list;
		}
		inflater = LayoutInflater.from(context);
	}

	public void addList(List<EnergyEntity> list) {
		// Appends without deduplication, so the same records added twice show twice.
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id changes whenever rows before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EnergyEntity entity = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the item layout's root layout parameters are not
			// applied from XML.
			convertView = inflater.inflate(R.layout.item_energy_rank, null);
			holder = new ViewHolder();
			holder.mCivHeadRank = (CircleImageView) convertView.findViewById(R.id.mCivHeadRank);
			holder.mTvNameRank = (TextView) convertView.findViewById(R.id.mTvNameRank);
			holder.mTvEmailRank = (TextView) convertView.findViewById(R.id.mTvEmailRank);
			holder.mTvEnergyRank = (TextView) convertView.findViewById(R.id.mTvEnergyRank);
			holder.mTvRanking = (TextView) convertView.findViewById(R.id.mTvRanking);
			// The holder caches the findViewById lookups so a recycled row is rebound without
			// searching its view tree again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Ranks "1" to "3" get a badge image and blank text. Any other value, such as "7", gets a
		// transparent background and shows "7". Each branch sets both background and text, so a
		// recycled row never keeps the previous row's badge or number.
		if ("1".equals(entity.getMember_ranking())) {
			holder.mTvRanking.setBackgroundResource(R.drawable.icon_one);
            holder.mTvRanking.setText("");
		} else if ("2".equals(entity.getMember_ranking())) {
			holder.mTvRanking.setBackgroundResource(R.drawable.icon_two);
            holder.mTvRanking.setText("");
		} else if ("3".equals(entity.getMember_ranking())) {
			holder.mTvRanking.setBackgroundResource(R.drawable.icon_three);
            holder.mTvRanking.setText("");
		} else {
			holder.mTvRanking.setBackgroundResource(R.color.completely_transparent);
			holder.mTvRanking.setText(entity.getMember_ranking());
		}
		//头像显示
		if (!"".equals(entity.getFace())) {
			Glide.with(mContext)
					.load(entity.getFace())
					.dontAnimate()
					.into(holder.mCivHeadRank);
		}else{
			Glide.with(mContext)
					.load(R.drawable.icon_no_head)
					.dontAnimate()
					.into(holder.mCivHeadRank);
		}
		//昵称显示
		if (entity.getNickName()!=null&&!entity.getNickName().equals("")&&!entity.getNickName().equals("null")) {
			holder.mTvNameRank.setText(entity.getNickName());
		} else {
			holder.mTvNameRank.setText("");
		}
		holder.mTvEmailRank.setText(entity.getEmail());
		holder.mTvEnergyRank.setText(entity.getWelling_count());
		return convertView;
	}

	/**
	 * Holds the five child views of one row so getView can rebind them on reuse.
	 */
	static class ViewHolder {
		CircleImageView mCivHeadRank;
		TextView mTvNameRank,mTvRanking,mTvEmailRank,mTvEnergyRank;
	}
}
