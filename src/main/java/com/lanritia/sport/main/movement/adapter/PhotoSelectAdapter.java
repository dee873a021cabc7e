/*
 * Backs a grid of selected photo paths, followed by one extra add tile until maxPhoto is reached;
 * a maxPhoto of zero or less means there is no limit. The adapter holds the caller's list
 * directly, so the delete buttons remove entries from that same list and then refresh. Two view
 * types keep photo rows and the add tile apart when views are recycled. For example, with maxPhoto
 * 3 and 2 photos, getCount is 3 and position 2 is the add tile; with 3 photos, getCount stays 3
 * and no add tile appears.
 */
package com.lanritia.sport.main.movement.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanritia.sport.R;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter
{
	private List<String> photos = new ArrayList<String>();

	private LayoutInflater mInflater;
	private int maxPhoto;
	public boolean IsView = false;
	
	private Activity activity;

	public PhotoSelectAdapter(Activity activity, List<String> list,int maxPhoto)
	{
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		// The field initialiser's empty list is replaced by the caller's list, which must not be
		// null because getCount calls size on it.
		photos = list;
		this.maxPhoto = maxPhoto;
	}

	public int getCount()
	{
		// 未满上限时多出一项作为添加按钮
		if(maxPhoto>0){
			return photos.size() >= maxPhoto ? photos.size() : photos.size() + 1;
		}else{
			return (photos.size() + 1);
		}
		
	}
	
	

	public List<String> getPhotos() {
		return photos;
	}
	
	/**
	 * Counts entries whose text starts with "http".
	 */
	public int getHttpPhotos() {
		int count = 0;
		for (String s : photos) {
			if(s.startsWith("http")){
				count++;
			}
		}
		return count;
	}

	public Object getItem(int position)
	{
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}
	
	public int getViewTypeCount() {
        return 2;
    }
	
	public int getItemViewType(int position) {
        // A position is a photo (type 0) while it is below photos.size(); the one position past
        // the end is the add tile (type 1).
        if((position+1) <= photos.size()) {
            return 0;
        } else {
            return 1;
        }
    }
	
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_select_image, parent, false);
			holder.img = (ImageView) view.findViewById(R.id.mIvImgItem);
			holder.delete = (ImageView) view.findViewById(R.id.mIvDelete);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		switch (getItemViewType(position)) {
        case 0:
        	final String photo = photos.get(position);
			Glide.with(activity).load(photo).into(holder.img);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the photo at the position this row was bound with, from the shared
					// list, then rebinds so later positions shift down by one.
					photos.remove(position);//删除该图片
					notifyDataSetChanged();
				}
			});
            break;
        case 1:
        	// The add tile loads a fixed drawable through ImageLoader and hides the delete icon.
        	ImageLoader.getInstance().displayImage("drawable://2130837826", holder.img);
			holder.delete.setVisibility(View.GONE);
            break;
        default:
            break;
		}
        return view;
	}

	public class ViewHolder {
		public ImageView img;
		public ImageView delete;
	}
}
