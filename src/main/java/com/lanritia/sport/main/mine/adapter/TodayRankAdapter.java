/*
 * Feeds a list of RankEntity rows to an AdapterView and builds one ranking row per entry. Inflated
 * rows are reused: on first inflation the child views are looked up once, kept in a ViewHolder and
 * stored in the row's tag. The adapter holds the list by reference, so addList, clearList and
 * getList act on exactly the rows it draws. As with any BaseAdapter, those changes appear on
 * screen only after notifyDataSetChanged is called.
 */
package com.lanritia.sport.main.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.RankEntity;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TodayRankAdapter extends BaseAdapter {

	private Context mContext;
	private List<RankEntity> mList;
	private LayoutInflater inflater;
	
	/**
	 * A null list is replaced by an empty ArrayList, so getCount returns 0 and addList and
	 * clearList still work; a non-null list is kept as given, not copied.
	 */
	public TodayRankAdapter(Context context, List<RankEntity> list) {
		this.mContext = context;
		if(list == null){
			mList = new ArrayList<RankEntity>();
		}else{
			mList = list;
		}
		inflater = LayoutInflater.from(context);
	}
	
	public void addList(List<RankEntity> list){
		mList.addAll(list);
	}
	
	public List<RankEntity> getList(){
		return mList;
	}
	
	public void clearList(){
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
		// Row ids are just positions, so an id names a slot in the list rather than a particular
		// entry.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position must be below getCount(); the entry is read before any view work.
		final RankEntity item = mList.get(position);
		ViewHolder viewHolder;
		// A view is inflated only when the list has no recycled row to pass in; otherwise the
		// holder saved in its tag is reused.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_energy_rank, null);
			viewHolder = new ViewHolder();
			viewHolder.mCivHeadRank = (CircleImageView) convertView.findViewById(R.id.mCivHeadRank);
			viewHolder.mTvNameRank = (TextView) convertView.findViewById(R.id.mTvNameRank);
			viewHolder.mTvEmailRank = (TextView) convertView.findViewById(R.id.mTvEmailRank);
			viewHolder.mTvEnergyRank = (TextView) convertView.findViewById(R.id.mTvEnergyRank);
			viewHolder.mTvRanking = (TextView) convertView.findViewById(R.id.mTvRanking);
			viewHolder.lineView = convertView.findViewById(R.id.lineView);
			viewHolder.intervalView = convertView.findViewById(R.id.intervalView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder =(ViewHolder) convertView.getTag();
		}
		// Both branches set both views because a recycled row may arrive in either state. Only the
		// first row hides the divider and shows the spacer, coloured by App.isNight.
		if(position == 0){
			viewHolder.lineView.setVisibility(View.GONE);
			if(App.isNight){
				viewHolder.intervalView.setBackgroundColor(0xff334452);
			}else{
				viewHolder.intervalView.setBackgroundColor(0xffffffff);
			}
			viewHolder.intervalView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.lineView.setVisibility(View.VISIBLE);
			viewHolder.intervalView.setVisibility(View.GONE);
		}
		// Rank is compared as a string: "1" to "3" get an icon and empty text, and anything else,
		// e.g. "7", gets a transparent background with "7" shown. Text is always reset because the
		// row may be recycled.
		if("1".equals(item.getMember_ranking())){
			viewHolder.mTvRanking.setBackgroundResource(R.drawable.icon_one);
			viewHolder.mTvRanking.setText("");
		}else if("2".equals(item.getMember_ranking())){
			viewHolder.mTvRanking.setBackgroundResource(R.drawable.icon_two);
			viewHolder.mTvRanking.setText("");
		}else if("3".equals(item.getMember_ranking())){
			viewHolder.mTvRanking.setBackgroundResource(R.drawable.icon_three);
			viewHolder.mTvRanking.setText("");
		}else{
			viewHolder.mTvRanking.setBackgroundResource(R.color.completely_transparent);
			viewHolder.mTvRanking.setText(item.getMember_ranking());
		}
		// Only an exactly empty face string loads the default head drawable; any other value, null
		// included, is handed to Glide with that drawable as placeholder.
		if(!"".equals(item.getFace())){
			Glide.with(mContext).load(item.getFace()).placeholder(R.drawable.icon_no_head).dontAnimate().into(viewHolder.mCivHeadRank);
		}else{
			Glide.with(mContext).load(R.drawable.icon_no_head).dontAnimate().into(viewHolder.mCivHeadRank);
		}
		viewHolder.mTvNameRank.setText(item.getNickName());
		viewHolder.mTvEmailRank.setText(item.getEmail());
		viewHolder.mTvEnergyRank.setText(item.getWelling_count());
		return convertView;
	}

	static class ViewHolder{
		CircleImageView mCivHeadRank;
		TextView mTvNameRank;
		TextView mTvEmailRank;
		TextView mTvEnergyRank;
		TextView mTvRanking;
		View lineView;
		View intervalView;
	}
}
