/*
 * Adapter that shows each ItemEntity name in an item_text_category row. A suffix is chosen by the
 * id of a view given at construction.
 */
package com.lanritia.sport.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.dalvavik.common.entity.ItemEntity;

import java.util.List;

public class ItemAdapter extends ArrayAdapter<ItemEntity>{
	List<ItemEntity> mlist= null;
	Activity activity = null;
	View view;
	public ItemAdapter(Activity activity, List<ItemEntity> list, View view){
		// Resource 0 is passed because getView inflates its own row layout.
		super(activity, 0, list);
		mlist= list;
		this.view = view;
	}
	
	public List<ItemEntity> getList(){
		return mlist;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		activity = (Activity) this.getContext();
		 
		View rowView = convertView;
		if (rowView == null) {
			rowView = activity.getLayoutInflater().inflate(R.layout.item_text_category, null);
		}
		TextView textViewName = (TextView) rowView.findViewById(R.id.lblText);
		// When the given view is PeriodNubLay, the name is followed by a tab and 周.
		if (view.getId() == R.id.PeriodNubLay){
			textViewName.setText(getItem(position).getName()+"\t"+"周");
		}else {
			textViewName.setText(getItem(position).getName());
		}

		return rowView;
	}
}
