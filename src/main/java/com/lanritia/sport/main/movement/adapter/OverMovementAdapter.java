/*
 * Binds a list of MovementEntity items to item_over_movement rows, showing each activity's cover
 * picture, title, club, member count, date range and a sign-up badge, with night or day resources
 * chosen by App.isNight. The constructor keeps the caller's list and preloads six
 * compound-drawable icons, one white and one black set. getView reuses rows through a ViewHolder
 * stored in the view tag and refills every field on each call. addList and clearList change the
 * shared list without refreshing, so the caller must call notifyDataSetChanged afterwards;
 * setCludName refreshes by itself.
 */
package com.lanritia.sport.main.movement.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.MovementEntity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OverMovementAdapter extends BaseAdapter {
	private Context mContext;
	private List<MovementEntity> mList;
	private LayoutInflater inflater; // 视图容器
	private String CludName;
	/**
	 * Copied from App.isNight once in the constructor and used for the cover placeholders and
	 * badge styling; the row icons read App.isNight again on every bind.
	 */
	private boolean isNight = true;
	private Resources res;
	/**
	 * White icons are used in day mode and the black "_b" icons in night mode; each set is shared
	 * by every row rather than loaded per row.
	 */
	private Drawable CludDrawableWhite,TimeDrawableWhite,NubDrawableWhite;
	private Drawable CludDrawableBlack,TimeDrawableBlack,NubDrawableBlack;

	public OverMovementAdapter(Context c, List<MovementEntity> l) {
		this.mContext = c;
		// A null list becomes an empty list so getCount returns 0 instead of throwing; a non-null
		// list is kept by reference, so the caller's edits show up on the next refresh.
		if (l == null) {
			this.mList = new ArrayList<MovementEntity>();
		} else {
			this.mList = l;
		}
		isNight = App.isNight;
		this.inflater = LayoutInflater.from(c);
		res = c.getResources();
		CludDrawableWhite =res.getDrawable(R.drawable.item_clud_icon);
		TimeDrawableWhite = res.getDrawable(R.drawable.item_time_icon);
		NubDrawableWhite =res.getDrawable(R.drawable.item_nub_icon);
		CludDrawableBlack = res.getDrawable(R.drawable.item_clud_icon_b);;
		TimeDrawableBlack = res.getDrawable(R.drawable.item_time_icon_b);
		NubDrawableBlack = res.getDrawable(R.drawable.item_nub_icon_b);
		// Bounds must be set because setCompoundDrawables, unlike the IntrinsicBounds variant,
		// draws nothing for a drawable with empty bounds; each icon gets its minimum width and
		// height.
		CludDrawableWhite.setBounds(0, 0, CludDrawableWhite.getMinimumWidth(), CludDrawableWhite.getMinimumHeight());  
		TimeDrawableWhite.setBounds(0, 0, TimeDrawableWhite.getMinimumWidth(), TimeDrawableWhite.getMinimumHeight());  
		NubDrawableWhite.setBounds(0, 0, NubDrawableWhite.getMinimumWidth(), NubDrawableWhite.getMinimumHeight());  
		CludDrawableBlack.setBounds(0, 0, CludDrawableBlack.getMinimumWidth(), CludDrawableBlack.getMinimumHeight());  
		TimeDrawableBlack.setBounds(0, 0, TimeDrawableBlack.getMinimumWidth(), TimeDrawableBlack.getMinimumHeight());  
		NubDrawableBlack.setBounds(0, 0, NubDrawableBlack.getMinimumWidth(), NubDrawableBlack.getMinimumHeight());  
	}

	
	/**
	 * Appends without notifying, so the ListView only shows the new rows after
	 * notifyDataSetChanged.
	 */
	public void addList(List<MovementEntity> l) {
		this.mList.addAll(l);
	}
	
	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<MovementEntity> getList() {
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
		MovementEntity en = mList.get(position);
		ViewHolder h;
		// A new row is inflated only when there is no recycled view; a recycled row keeps its old
		// content, so every branch below must set each field it uses.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_over_movement, null);
			h = new ViewHolder();

			h.mIvPicture = (ImageView) convertView.findViewById(R.id.mIvPicture);
			h.mTvTitleItem = (TextView) convertView.findViewById(R.id.mTvTitleItem);
			h.mTvItemActivityClub = (TextView) convertView.findViewById(R.id.mTvItemActivityClub);
			h.mTvNNTItem = (TextView) convertView.findViewById(R.id.mTvNNTItem);
			h.mTvTimeItem = (TextView) convertView.findViewById(R.id.mTvTimeItem);
			h.mLlyMovementItem = (LinearLayout) convertView.findViewById(R.id.mLlyMovementItem);
			h.mLaySignUp = (LinearLayout) convertView.findViewById(R.id.mLaySignUp);
			h.mTvSignUp = (TextView) convertView.findViewById(R.id.mTvSignUp);
			
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		String status = en.getCan_join();
		// With an empty face URL the default picture is loaded in place of the earlier one.
		if (!"".equals(en.getActivity_face())) {
			if(isNight){
				Glide.with(mContext).load(en.getActivity_face()).placeholder(R.drawable.icon_movement_list_default).into(h.mIvPicture);
			}else{
				Glide.with(mContext).load(en.getActivity_face()).placeholder(R.drawable.icon_movement_list_default_day).into(h.mIvPicture);
			}
		} else {
			Glide.with(mContext).load(isNight ? R.drawable.icon_movement_list_default : R.drawable.icon_movement_list_default_day).into(h.mIvPicture);
		}
		// The title view carries the row's entity as its tag, so code holding that view can read
		// the entity.
		h.mTvTitleItem.setTag(en);
		// can_join maps to three badges: "0" is signed up, "1" is open for sign-up, and any other
		// value, including null, is closed.
		if("0".equals(status)){//已报名
			h.mLaySignUp.setBackgroundResource(R.color.app_bg);
			if(isNight){
				h.mTvSignUp.setTextColor(mContext.getResources().getColor(R.color.over_sign));
			} else{
				h.mTvSignUp.setTextColor(mContext.getResources().getColor(R.color.over_sign_day));
			}
			h.mTvSignUp.setBackgroundResource(R.color.app_bg);
			h.mTvSignUp.setText("已报名");
		}else if("1".equals(status)){
			if(isNight){
				h.mTvSignUp.setBackgroundResource(R.drawable.over_sign_textview_bg);
			}else{
				h.mTvSignUp.setBackgroundResource(R.drawable.over_sign_textview_bg_day);
			}
			h.mLaySignUp.setBackgroundResource(R.drawable.not_sign_linearlayout_bg);
			h.mTvSignUp.setTextColor(mContext.getResources().getColor(R.color.white));
			h.mTvSignUp.setText("可报名");
		}else{
			h.mLaySignUp.setBackgroundResource(R.color.app_bg);
			if(isNight){
				h.mTvSignUp.setTextColor(mContext.getResources().getColor(R.color.over_sign));
			} else{
				h.mTvSignUp.setTextColor(mContext.getResources().getColor(R.color.over_sign_day));
			}
			h.mTvSignUp.setBackgroundResource(R.color.app_bg);
			h.mTvSignUp.setText("不可报名");
		}
		h.mTvTitleItem.setText(en.getActivity_name());
		// The club name is used only when it is non-null, non-empty and not the literal text
		// "null"; otherwise CludName is shown, which is null until setCludName runs, and a null
		// text shows an empty view.
		if (en.getClub_name()!=null&&!en.getClub_name().equals("")&&!en.getClub_name().equals("null")) {
			h.mTvItemActivityClub.setText(en.getClub_name());
		} else {
			h.mTvItemActivityClub.setText(CludName);
		}
		h.mTvNNTItem.setText(en.getMemberCount());
		if(App.isNight){
			h.mTvItemActivityClub.setCompoundDrawables(CludDrawableBlack, null, null, null); 
			h.mTvTimeItem.setCompoundDrawables(TimeDrawableBlack, null, null, null);
			h.mTvNNTItem.setCompoundDrawables(NubDrawableBlack, null, null, null); 
		}else{
			h.mTvItemActivityClub.setCompoundDrawables(CludDrawableWhite, null, null, null); 
			h.mTvTimeItem.setCompoundDrawables(TimeDrawableWhite, null, null, null);
			h.mTvNNTItem.setCompoundDrawables(NubDrawableWhite, null, null, null); 
		}
		// Builds text such as "start - end" from the two date strings; a null date is concatenated
		// as the text "null".
		h.mTvTimeItem.setText(en.getActivity_starttime_date() + " - " + en.getActivity_endtime_date());
		return convertView;
	}

	static class ViewHolder {
		ImageView mIvPicture;
		TextView mTvTitleItem;
		TextView mTvItemActivityClub;
		TextView mTvNNTItem;
		TextView mTvTimeItem;
		LinearLayout mLlyMovementItem;
		LinearLayout mLaySignUp;
		TextView mTvSignUp;
	}

	/**
	 * Sets the fallback club name and redraws all visible rows.
	 */
	public void setCludName(String cludName) {
		CludName = cludName;
		notifyDataSetChanged();
	}
}
