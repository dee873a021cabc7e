package com.lanritia.sport.main.find.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lanritia.sport.R;
import com.lanritia.sport.main.find.sportsCircle.location.LocationActivity;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.ViewHolder> {
    private LocationActivity mContext;
    private List<PoiInfo> mList;
    private LayoutInflater mInflater;
    private OnItemClick onItemClick;


    //自定义一个回调接口来实现Click事件
    public interface OnItemClick {
        /**
         * Latitude and longitude arrive as decimal strings made by concatenating each double with
         * "".
         */
        void onClick(String poiAddress, String latitude, String longitude);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Adds to the shared list without notifying the RecyclerView, so the caller must notify it
     * after a change.
     */
    public void addList(List<PoiInfo> addList) {
        mList.addAll(addList);
    }

    public List<PoiInfo> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    public PoiListAdapter(LocationActivity context, List<PoiInfo> list) {
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }

        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it twice.
        View view = mInflater.inflate(R.layout.item_find_location, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final PoiInfo poiInfo = mList.get(position);
        viewHolder.mTvNamePoiItem.setText(poiInfo.name);
        viewHolder.mTvAddressPoiItem.setText(poiInfo.address);
        // A new listener is set on every bind, so a recycled holder always reports the POI
        // currently bound to it. onItemClick is called without a null check, so setOnItemClick
        // must be called before any row can be tapped.
        viewHolder.mLlyPoiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the address already contains a city or district marker (市 or 区), the name is
                // simply appended to it. For example, address "X区Y路" and name "Z" give "X区Y路Z".
                if (poiInfo.address.indexOf("市") != -1 || poiInfo.address.indexOf("区") != -1) {
                    onItemClick.onClick(poiInfo.address + poiInfo.name, poiInfo.location.latitude + "",
                            poiInfo.location.longitude + "");
                } else {
                    // Otherwise, if the name contains both markers, it is split just after its
                    // first 区 and the address is inserted there. For example, name "A市B区C" and
                    // address "D" give "A市B区" + "D" + "C".
                    if (poiInfo.name.indexOf("市") != -1 && poiInfo.name.indexOf("区") != -1) {
                        String District = poiInfo.name.substring(0, poiInfo.name.indexOf("区") + 1);

                        String Addr = poiInfo.name.substring(poiInfo.name.indexOf("区") + 1, poiInfo.name.length());

                        onItemClick.onClick(District + poiInfo.address + Addr, poiInfo.location.latitude + "",
                                poiInfo.location.longitude + "");
                    } else {
                        // If the name lacks either marker, the result falls back to address
                        // followed by name.
                        onItemClick.onClick(poiInfo.address + poiInfo.name, poiInfo.location.latitude + "",
                                poiInfo.location.longitude + "");
                    }
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNamePoiItem;
        TextView mTvAddressPoiItem;
        LinearLayout mLlyPoiItem;

        public ViewHolder(View view) {
            super(view);
            mTvNamePoiItem = (TextView) view.findViewById(R.id.mTvNamePoiItem);
            mTvAddressPoiItem = (TextView) view.findViewById(R.id.mTvAddressPoiItem);
            mLlyPoiItem = (LinearLayout) view.findViewById(R.id.mLlyPoiItem);
        }
    }
}
