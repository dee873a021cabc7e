/*
 * Shows month labels in a RecyclerView and highlights one selected month. layoutPosition holds the
 * selected index. onBindViewHolder gives that row the OverCheck style and shows its indicator
 * view, and gives every other row OverNotCheck with the indicator gone. A tap stores the row's
 * layout position, rebinds all rows through notifyDataSetChanged and then reports the position to
 * the listener, which must be set before any tap. setPosition picks the selection without a tap
 * but does not refresh the rows.
 */
package com.lanritia.sport.main.exercise.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录月份列表
 */
public class RunRecordListAdapter extends RecyclerView.Adapter<RunRecordListAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Defaults to 0, so the first month is highlighted until setPosition or a tap changes it.
     */
    private int layoutPosition;

    public void setPosition(int position) {
        layoutPosition = position;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void addList(List<String> list) {
        // Appends without notifying, so the host must refresh the list afterwards.
        mList.addAll(list);
    }

    public List<String> getList() {
        return mList;
    }

    public void clearList() {
        mList.clear();
    }

    //点击事件的回调接口
    public interface OnRecyclerViewItemClickListener {
        public void onItemClick(int position);
    }

    public RunRecordListAdapter(Context context, List<String> list) {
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_run_record_month, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.mTvMonthRunRecordItem.setText(mList.get(position));
        viewHolder.mLlyMonthRunRecordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at click time instead of the bound position, which
                // can be stale after items move.
                layoutPosition = viewHolder.getLayoutPosition();
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(layoutPosition);
            }
        });

        // Both branches set the style and the indicator visibility, because a recycled holder
        // keeps whatever an earlier bind gave it.
        if (position == layoutPosition) {
            viewHolder.mTvMonthRunRecordItem.setTextAppearance(mContext, R.style.OverCheck);
            viewHolder.mVMonthRunRecordItem.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvMonthRunRecordItem.setTextAppearance(mContext, R.style.OverNotCheck);
            viewHolder.mVMonthRunRecordItem.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlyMonthRunRecordItem;
        TextView mTvMonthRunRecordItem;
        View mVMonthRunRecordItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlyMonthRunRecordItem = (LinearLayout) itemView.findViewById(R.id.mLlyMonthRunRecordItem);
            mTvMonthRunRecordItem = (TextView) itemView.findViewById(R.id.mTvMonthRunRecordItem);
            mVMonthRunRecordItem = itemView.findViewById(R.id.mVMonthRunRecordItem);
        }
    }
}
