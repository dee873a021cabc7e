/*
 * Array adapter that shows each address entity's local name as one text row in the address grids.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.AddrListEntity;

import java.util.List;

public class SelectAddrAdapter  extends ArrayAdapter<AddrListEntity>{
	
	List<AddrListEntity> mlist = null;
	Context context = null;
	
	private LayoutInflater inflater;

	public SelectAddrAdapter(Context context, List<AddrListEntity> list) {
		super(context, 0, list);
		this.mlist = list;
		this.inflater = LayoutInflater.from(context);
	}
	public List<AddrListEntity> getList() {
		return this.mlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		AddrListEntity entity = mlist.get(position);
		// A row is inflated only when no recycled view is passed in; a reused row just has its
		// text replaced, so one row view can show any position.
		if (convertView == null) {
			rowView = this.inflater.inflate(R.layout.item_text_category, null);
		}
		TextView textViewName = (TextView)rowView.findViewById(R.id.lblText);
		textViewName.setText(entity.getLocal_name());
		return rowView;
	}

}
