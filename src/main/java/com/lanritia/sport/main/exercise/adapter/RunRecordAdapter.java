/*
 * Feeds an ExpandableListView with running records grouped by month. Each RunRecordEntity is a
 * group row showing its month, its total mileage to two decimals and its record count. Each entry
 * of that entity's running list is a child row showing date, time and mileage. The constructor
 * keeps the caller's list itself, so addList and clearList also change that list, and neither
 * method refreshes the view. Tapping a child row passes its group and child positions to the
 * OnItemLongClick given to setOnItemLongClick, which must be set before any row is tapped.
 */
package com.lanritia.sport.main.exercise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.entity.RunRecordEntity;
import com.lanritia.sport.entity.RunningListEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 跑步记录Adapter
 */
public class RunRecordAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<RunRecordEntity> mRecordEntityList;
    GroupViewHolder mViewGroup;
    ChildViewHolder mViewChild;
    /**
     * Keeps at least one integer digit and exactly two decimals: 3.456 becomes "3.46" and 0.5
     * becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private OnItemLongClick onItemLongClick;

    public void setOnItemLongClick(OnItemLongClick onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
    }

    public RunRecordAdapter(Context context, List<RunRecordEntity> mValues) {
        mInflater = LayoutInflater.from(context);
        // A null list becomes an empty ArrayList, so the count and add methods never need their
        // own null checks.
        if (mValues == null) {
            mRecordEntityList = new ArrayList<>();
        } else {
            mRecordEntityList = mValues;
        }
        this.context = context;
    }

    public void addList(List<RunRecordEntity> list) {
        // Only appends, so the caller must call notifyDataSetChanged to show the new groups.
        mRecordEntityList.addAll(list);
    }

    public List<RunRecordEntity> getList() {
        return mRecordEntityList;
    }

    public void clearList() {
        mRecordEntityList.clear();
    }

    @Override
    public int getGroupCount() {
        return mRecordEntityList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The size check guards only the empty case; with groups present, groupPosition must be in
        // range and the entity's running list must be non-null.
        return mRecordEntityList.size() == 0 ? 0 : mRecordEntityList.get(groupPosition).getRunningList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position, not the entity; callers read the data through getList().
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mRecordEntityList.get(groupPosition).getRunningList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are child positions only, so children in different groups share the same ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        mViewGroup = null;
        RunRecordEntity item = mRecordEntityList.get(groupPosition);
        // A recycled row already carries its GroupViewHolder in its tag, so the findViewById
        // lookups run only when a new row is inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_exercise_record_group, null);
            mViewGroup = new GroupViewHolder();
            mViewGroup.mTvMonthGroup = (TextView) view.findViewById(R.id.mTvMonthGroup);
            mViewGroup.mTvMileageGroup = (TextView) view.findViewById(R.id.mTvMileageGroup);
            mViewGroup.mTvRecordGroup = (TextView) view.findViewById(R.id.mTvRecordGroup);
            view.setTag(mViewGroup);
        } else {
            mViewGroup = (GroupViewHolder) view.getTag();
        }
        mViewGroup.mTvMonthGroup.setText(item.getMonth() + "月份总计里程：");
        // The total is a string: a non-numeric value makes parseDouble throw
        // NumberFormatException, and null makes it throw NullPointerException.
        mViewGroup.mTvMileageGroup.setText(df.format(Double.parseDouble(item.getTotalMiles())));
        mViewGroup.mTvRecordGroup.setText(item.getRunningList().size() + "条记录");
        return view;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // The cast assumes every element of the running list is a RunningListEntity; any other
        // type throws ClassCastException here.
        RunningListEntity item = (RunningListEntity) mRecordEntityList.get(groupPosition).getRunningList().get(childPosition);
        mViewChild = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_exercise_record_child, null);
            mViewChild = new ChildViewHolder();
            mViewChild.mTvTimeGhild = (TextView) view.findViewById(R.id.mTvTimeGhild);
            mViewChild.mTvMileageGhild = (TextView) view.findViewById(R.id.mTvMileageGhild);
            mViewChild.mTvWhenChild = (TextView) view.findViewById(R.id.mTvWhenChild);
            mViewChild.mLlyChildRun = (LinearLayout) view.findViewById(R.id.mLlyChildRun);
            view.setTag(mViewChild);
        } else {
            mViewChild = (ChildViewHolder) view.getTag();
        }
        //设置数据和监听
        mViewChild.mTvTimeGhild.setText(item.getDate_str() + " " + item.getTime_str());
        mViewChild.mTvMileageGhild.setText(item.getRunning_mileage());
        // A new listener is attached on every bind, so the captured positions always match the
        // record this recycled row currently shows.
        mViewChild.mLlyChildRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onItemLongClick.onClick(groupPosition,childPosition);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    static class GroupViewHolder {
        TextView mTvMonthGroup;//跑步月份
        TextView mTvMileageGroup;//跑步每月的总里程
        TextView mTvRecordGroup;//几条跑步记录
    }

    static class ChildViewHolder {
        TextView mTvTimeGhild;//跑步时间
        TextView mTvMileageGhild;//每条记录的里程
        TextView mTvWhenChild;//红色的日期表
        LinearLayout mLlyChildRun;//条目
    }

    /**
     * Receives the group and child positions of the tapped record, which the caller can resolve
     * through getList().
     */
    public interface OnItemLongClick {
        void onClick(int groupPosition, int childPosition);
    }
}
