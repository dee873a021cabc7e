/*
 * Binds a list of member records to list rows, each showing a round avatar loaded through Glide,
 * the nickname, the email, and either an owner label or a delete checkbox. The adapter keeps the
 * caller's list object rather than a copy, so clearList and addList change what the list shows.
 * Neither of them calls notifyDataSetChanged, so the caller must call it. Rows are recycled
 * through a ViewHolder stored in each row's tag.
 */
package com.lanritia.sport.main.movement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.main.movement.member.MovementMemberBean;
import com.bumptech.glide.Glide;
import com.dalvavik.common.view.CircleImageView;

import java.util.List;

public class MovementMemberAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The same list object given to the constructor; getView reads each position straight from it.
	 */
	private List<MovementMemberBean>DataList;


	public MovementMemberAdapter(Context context, List<MovementMemberBean>DataList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.DataList=DataList;
	}
	
	public void clearList(){
		// Empties the shared list, so the caller's own list is emptied too.
		DataList.clear();
	}
	
	public void addList(List<MovementMemberBean> mData){
		// Appends in order and keeps duplicates.
		DataList.addAll(mData);
	}
	
	@Override
	public int getCount() {
		return DataList.size();
	}

	@Override
	public Object getItem(int position) {
		return DataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// With a null parent, the layout params of the item's XML root are not applied.
			convertView = inflater.inflate(R.layout.item_find_club_member, null);
			viewHolder = new ViewHolder();
			viewHolder.mCivHeadMember=(CircleImageView) convertView.findViewById(R.id.mCivHeadMember);
			viewHolder.mTvNameMember=(TextView) convertView.findViewById(R.id.mTvNameMember);
			viewHolder.mCbDeleteMember=(CheckBox) convertView.findViewById(R.id.mCbDeleteMember);
			viewHolder.mTvOWMember=(TextView) convertView.findViewById(R.id.mTvOWMember);
			viewHolder.mTvEmailMember=(TextView)convertView.findViewById(R.id.mTvEmailMember);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		MovementMemberBean mMovementMemberBean=DataList.get(position);
		
		// A null face still passes this check. An empty one loads the default head.
		if(!"".equals(mMovementMemberBean.getFace())){
			Glide.with(context).load(mMovementMemberBean.getFace()).placeholder(R.drawable.icon_no_head).dontAnimate().into(viewHolder.mCivHeadMember);
		}else{
			Glide.with(context).load(R.drawable.icon_no_head).dontAnimate().into(viewHolder.mCivHeadMember);
		}
		viewHolder.mTvNameMember.setText(mMovementMemberBean.getNickname());
		viewHolder.mTvEmailMember.setText(mMovementMemberBean.getEmail());
		
        //是否为队长
        if(mMovementMemberBean.getIs_club_owner()==1){
        	viewHolder.mTvOWMember.setVisibility(View.VISIBLE);
        	viewHolder.mCbDeleteMember.setVisibility(View.GONE);
        }else{
        	viewHolder.mTvOWMember.setVisibility(View.GONE);
        	//是否为编辑模式
        	if(mMovementMemberBean.isShow()){
        		viewHolder.mCbDeleteMember.setChecked(mMovementMemberBean.isChecked());
        		viewHolder.mCbDeleteMember.setVisibility(View.VISIBLE);
        	}else{
        		viewHolder.mCbDeleteMember.setChecked(false);
        		viewHolder.mCbDeleteMember.setVisibility(View.GONE);
        	}
        }
		// Attaches the row's bean to the name view, so code holding that view can read the record
		// back.
		viewHolder.mTvNameMember.setTag(mMovementMemberBean);
		return convertView;
	}
	
	/**
	 * Caches the five child views of one inflated row.
	 */
	static class ViewHolder { 
		CircleImageView  mCivHeadMember;//头像
		TextView mTvNameMember;//名字
	    CheckBox mCbDeleteMember;//删除按钮
	    TextView mTvOWMember;//队长
	    TextView mTvEmailMember;//邮箱
	}

}
