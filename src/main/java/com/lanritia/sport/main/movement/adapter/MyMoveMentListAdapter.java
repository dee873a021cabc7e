/*
 * Binds the user's activity records to list rows showing a picture, title, member count, date
 * range and club name, plus a status button. That button's text, colours and click target depend
 * on the static MyMovementActivity.type and on each record. For type "0" the button follows the
 * activity status, and only status "1" opens the sign-in screen. For type "3" it follows whether a
 * confirmer is set, and only unconfirmed rows open the check-in staff screen. Any other type hides
 * the button. Tapping a row opens the detail screen for its activity id, and the six icon
 * drawables are loaded and sized once and shared by all rows.
 */
package com.lanritia.sport.main.movement.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.lanritia.sport.entity.MyMovementEntity;
import com.lanritia.sport.main.movement.checkInStaff.CheckInStaffActivity;
import com.lanritia.sport.main.movement.details.MovementDetailsActivity;
import com.lanritia.sport.main.movement.myMovement.MyMovementActivity;
import com.lanritia.sport.main.movement.sign.SignActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyMoveMentListAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater inflater;
	private List<MyMovementEntity> mList;
	/**
	 * Copied from App.isNight in the constructor. Pictures and button backgrounds keep that theme
	 * until a new adapter is built.
	 */
	private boolean isNight=true;
	private Resources res;
	private Drawable CludDrawableWhite;
	private Drawable TimeDrawableWhite;
	private Drawable NubDrawableWhite;
	private Drawable CludDrawableBlack;
	private Drawable TimeDrawableBlack;
	private Drawable NubDrawableBlack;

	public MyMoveMentListAdapter(Context mContext, List<MyMovementEntity> list) {
		this.mContext = mContext;
		// A null list becomes an empty one so getCount works. A non-null list is kept by
		// reference, not copied.
		if (list==null) {
			this.mList=new ArrayList<MyMovementEntity>();
		}else{
			this.mList = list;
		}
		isNight=App.isNight;
		inflater=LayoutInflater.from(mContext);
		res=mContext.getResources();
		// Each drawable is fetched once per adapter and reused by every row instead of being
		// loaded in getView.
		CludDrawableWhite = res.getDrawable(R.drawable.item_clud_icon);
		TimeDrawableWhite = res.getDrawable(R.drawable.item_time_icon);
		NubDrawableWhite = res.getDrawable(R.drawable.item_nub_icon);

		CludDrawableBlack = res.getDrawable(R.drawable.item_clud_icon_b);
		TimeDrawableBlack = res.getDrawable(R.drawable.item_time_icon_b);
		NubDrawableBlack = res.getDrawable(R.drawable.item_nub_icon_b);

		// setCompoundDrawables only draws drawables that have bounds, so each icon is sized to its
		// own minimum width and height here.
		CludDrawableWhite.setBounds(0,0,CludDrawableWhite.getMinimumWidth(), CludDrawableWhite.getMinimumHeight());
		TimeDrawableWhite.setBounds(0,0,TimeDrawableWhite.getMinimumWidth(), TimeDrawableWhite.getMinimumHeight());
		NubDrawableWhite.setBounds(0,0,NubDrawableWhite.getMinimumWidth(), NubDrawableWhite.getMinimumHeight());

		CludDrawableBlack.setBounds(0,0,CludDrawableBlack.getMinimumWidth(), CludDrawableBlack.getMinimumHeight());
		TimeDrawableBlack.setBounds(0,0,TimeDrawableBlack.getMinimumWidth(), TimeDrawableBlack.getMinimumHeight());
		NubDrawableBlack.setBounds(0,0,NubDrawableBlack.getMinimumWidth(), NubDrawableBlack.getMinimumHeight());


	}
	
	/**
	 * Appends in order; the caller must call notifyDataSetChanged for rows to refresh.
	 */
	public void addList(List<MyMovementEntity> mData) {
		mList.addAll(mData);
	}
	
	/**
	 * Returns the live list, so changes made through it show up on the next bind.
	 */
	public List<MyMovementEntity> getList() {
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
		// Returns null for every position; the record itself is only reachable through getList().
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The record is read once for binding. The click listeners below call mList.get(position)
		// again when clicked, so they see whatever is at that position at that moment.
		final MyMovementEntity mEntity=mList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_movement_my, null);
			viewHolder = new ViewHolder();
			viewHolder.mIvPicture=(ImageView) convertView.findViewById(R.id.mIvPicture);
			viewHolder.mTvTitleItem=(TextView) convertView.findViewById(R.id.mTvTitleItem);
			viewHolder.mTvNNTItem=(TextView) convertView.findViewById(R.id.mTvNNTItem);
			viewHolder.mTvTimeItem=(TextView) convertView.findViewById(R.id.mTvTimeItem);
			viewHolder.mLlyMyMovementItem=(LinearLayout) convertView.findViewById(R.id.mLlyMyMovementItem);
			viewHolder.mLlySignInItem=(RelativeLayout) convertView.findViewById(R.id.mLlySignInItem);
			viewHolder.mTvSignInItem=(TextView) convertView.findViewById(R.id.mTvSignInItem);
			viewHolder.myItemActivityClub=(TextView) convertView.findViewById(R.id.myItemActivityClub);
			// Made visible once at inflation; per-bind visibility is controlled on its container
			// instead.
			viewHolder.mTvSignInItem.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		//加载活动照片
		if(!"".equals(mEntity.getActivity_face())){
			//当前为晚间模式
			if(isNight){
				// When the face is empty the placeholder is shown instead.
				Glide.with(mContext).load(mEntity.getActivity_face()).placeholder(R.drawable.icon_movement_list_default).into(viewHolder.mIvPicture);
			}else{
				// Day theme uses the day placeholder while the image loads; a null face also
				// reaches this branch.
				Glide.with(mContext).load(mEntity.getActivity_face()).placeholder(R.drawable.icon_movement_list_default_day).into(viewHolder.mIvPicture);
			}
		}else{
			// An empty face skips the network load and shows the default picture that matches the
			// captured theme.
			Glide.with(mContext).load(isNight ? R.drawable.icon_movement_list_default : R.drawable.icon_movement_list_default_day).into(viewHolder.mIvPicture);
		}
		
		// type is read on every bind and must not be null, because equals is called on it.
		if(MyMovementActivity.type.equals("0")){
			viewHolder.mLlySignInItem.setVisibility(View.VISIBLE);
			// A null status throws here. A status other than "0", "1" or "2" matches no case, so
			// the row keeps the text, colours and listener of whatever record it last showed.
			switch (mEntity.getActivity_status()) {
			case "0"://未开始
			
				viewHolder.mTvSignInItem.setText("未开始");
				viewHolder.mTvSignInItem.setTextColor(mContext.getResources().getColor(R.color.regist_text_color));
				if(isNight){
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.gray_no_dark_btn);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg);
				}else{
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.gray_no_bright_btn);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg_day);
				}
				// The listener must be cleared because a recycled row may still carry the sign-in
				// listener from a status "1" record.
				viewHolder.mLlySignInItem.setOnClickListener(null);
				
				break;
			case "1"://开始但未签到
				viewHolder.mTvSignInItem.setText("待签到");
				viewHolder.mTvSignInItem.setTextColor(mContext.getResources().getColor(R.color.white));
				if(isNight){
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.not_sign_lay_bg);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg);
				}else{
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.not_sign_lay_bg_day);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg_day);
				}
				// Only this state makes the button clickable.
				viewHolder.mLlySignInItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,SignActivity.class);
						intent.putExtra("type", "1");
						// The name and the activity coordinates are sent alongside the id.
						intent.putExtra("activityId", mList.get(position).getActivity_id());
						intent.putExtra("name", mList.get(position).getActivity_name());
						intent.putExtra("activityX", mList.get(position).getActivity_x());
						intent.putExtra("activityY", mList.get(position).getActivity_y());
						mContext.startActivity(intent);
					}
				});
				break;
			case "2"://已结束
				viewHolder.mTvSignInItem.setText("已结束");
				viewHolder.mTvSignInItem.setTextColor(mContext.getResources().getColor(R.color.regist_text_color));
				if(isNight){
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.gray_no_dark_btn);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg);
				}else{
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.gray_no_bright_btn);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg_day);
				}
				viewHolder.mLlySignInItem.setOnClickListener(null);
				
				break;
			}

		}else if(MyMovementActivity.type.equals("3")){
			viewHolder.mLlySignInItem.setVisibility(View.VISIBLE);
			// A non-zero confirmer id counts as confirmed; zero leaves the row pending and
			// clickable.
			if(mList.get(position).getConfirmer_id()!=0){//已确认
				viewHolder.mTvSignInItem.setText("已确认");
				viewHolder.mTvSignInItem.setTextColor(mContext.getResources().getColor(R.color.regist_text_color));
				if(isNight){
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.gray_no_dark_btn);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg);
				}else{
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.gray_no_bright_btn);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg_day);
				}
				// Cleared for the same reason as above: a recycled pending row would otherwise
				// keep its listener.
				viewHolder.mLlySignInItem.setOnClickListener(null);
			}
			else{
				viewHolder.mTvSignInItem.setText("待确认");
				viewHolder.mTvSignInItem.setTextColor(mContext.getResources().getColor(R.color.white));
				if(isNight){
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.not_sign_lay_bg);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg);
				}else{
					viewHolder.mLlySignInItem.setBackgroundResource(R.drawable.not_sign_lay_bg_day);
					viewHolder.mTvSignInItem.setBackgroundResource(R.drawable.not_sign_tv_bg_day);
				}
				viewHolder.mLlySignInItem.setOnClickListener(new View.OnClickListener() {  
					
					@Override
					public void onClick(View v) {  
						Intent mIntent=new Intent(mContext,CheckInStaffActivity.class);
						mIntent.putExtra("ActivityId", mList.get(position).getActivity_id());
						// WhetherToEnd is true only when the status is exactly "2", checked at
						// click time; a null status throws here.
						if(mList.get(position).getActivity_status().equals("2")){
							mIntent.putExtra("WhetherToEnd", true);
						}else{
							mIntent.putExtra("WhetherToEnd", false);
						}
						
						mContext.startActivity(mIntent);
					}  
				}); 
			}
			
		}
		else{
			// The hidden button keeps its last text and listener, but nothing can reach them while
			// it is gone.
			viewHolder.mLlySignInItem.setVisibility(View.GONE);
		}
		
		//监听活动详情
		viewHolder.mLlyMyMovementItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The detail screen gets only the activity id, under the key "activity_id".
				Intent mIntent=new Intent(mContext,MovementDetailsActivity.class);
				mIntent.putExtra("activity_id", mList.get(position).getActivity_id());
				mContext.startActivity(mIntent);
			}
		});
		
		viewHolder.mTvTitleItem.setText(mEntity.getActivity_name());
		viewHolder.mTvNNTItem.setText(mEntity.getMember_count());
		// Joins the two dates with " - ": a start of "A" and an end of "B" show as "A - B".
		viewHolder.mTvTimeItem.setText(mEntity.getActivity_starttime_date()+" - "+mEntity.getActivity_endtime_date());
		viewHolder.myItemActivityClub.setText(mEntity.getClub_name());

		// App.isNight is read on every bind here, not the value captured in isNight, so the icons
		// follow the current flag. Night mode uses the "_b" icon set.
		if(App.isNight){
			viewHolder.myItemActivityClub.setCompoundDrawables(CludDrawableBlack,null,null,null);
			viewHolder.mTvTimeItem.setCompoundDrawables(TimeDrawableBlack,null,null,null);
			viewHolder.mTvNNTItem.setCompoundDrawables(NubDrawableBlack,null,null,null);
		}else {
			viewHolder.myItemActivityClub.setCompoundDrawables(CludDrawableWhite,null,null,null);
			viewHolder.mTvTimeItem.setCompoundDrawables(TimeDrawableWhite,null,null,null);
			viewHolder.mTvNNTItem.setCompoundDrawables(NubDrawableWhite,null,null,null);
		}


		return convertView;
	}
	
	/**
	 * Caches the eight child views of one inflated row.
	 */
	static class ViewHolder {
		ImageView mIvPicture;//图片
	    TextView mTvTitleItem;//标题
	    TextView mTvNNTItem;//参与人数
	    TextView mTvTimeItem;//时间
	    LinearLayout mLlyMyMovementItem;//布局
	    RelativeLayout mLlySignInItem;//待签到，待确认，已结束等
	    TextView mTvSignInItem;//待签到，待确认，已结束等
	    TextView myItemActivityClub;//所属俱乐部名称
	}

}
