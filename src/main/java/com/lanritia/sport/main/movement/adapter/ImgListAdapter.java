/*
 * Shows a list of image paths as single picture cells, with a default picture in day or night
 * style when a path is empty. The list passed in is kept by reference and changed in place by
 * addList and clearList, so the caller must notify the adapter after such changes. Day or night is
 * fixed when the adapter is built.
 */
package com.lanritia.sport.main.movement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanritia.sport.R;
import com.lanritia.sport.app.App;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImgListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private List<String> mList;
    private boolean isNight = true;

    public ImgListAdapter(Context context, List<String> mList) {
        this.mContext = context;
        if (mList == null)
            this.mList = new ArrayList<>();
        else
            this.mList = mList;
        // Copied once from App.isNight, so a later mode change does not reach an existing adapter.
        isNight = App.isNight;
        this.inflater = LayoutInflater.from(context);
    }

    public void addList(List<String> list) {
        mList.addAll(list);
    }

    public List<String> getList() {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each item is the image path itself, passed to Glide as it is.
        String imgPath = mList.get(position);
        // The cell layout is inflated only when nothing is recycled; the holder keeps the found
        // ImageView in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_movement_datails, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvActivityImgItem = (ImageView) convertView.findViewById(R.id.mIvActivityImgItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty path loads the default picture, so a recycled cell drops its previous image.
        if (!"".equals(imgPath)) {
            // The placeholder for a loading picture follows the mode saved at construction.
            if (isNight)
                Glide.with(mContext).load(imgPath).placeholder(R.drawable.icon_movement_default2).into(viewHolder.mIvActivityImgItem);
            else
                Glide.with(mContext).load(imgPath).placeholder(R.drawable.icon_movement_default2_day).into(viewHolder.mIvActivityImgItem);
        } else {
            Glide.with(mContext).load(isNight ? R.drawable.icon_movement_default2 : R.drawable.icon_movement_default2_day).into(viewHolder.mIvActivityImgItem);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mIvActivityImgItem;
    }
}
