/*
 * Shows a list of items as a ticker that steps upward on a timer, one fixed-height row at a time.
 * setData copies the items and installs an adapter that reports Integer.MAX_VALUE rows once there
 * are two or more items. Each row index is folded back onto the data with a modulo, so the list
 * never reaches an end. start posts a runnable on the view's Handler; the runnable calls
 * switchItem and reposts itself until stop removes it.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritia.sport.R;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoScrollUpTextView<T> extends ListView implements AutoScrollData<T> {
    private Context mContext;
    /**
     * Row height in pixels, converted from getAdertisementHeight in dp. It is also the distance of
     * each scroll step.
     */
    private int mScrollY;
    private int scroll_Y;
    private List<T> mDataList = new ArrayList<>();
    private int mMax;
    private float mSize = 16;
    private boolean isBright = true;
    /**
     * Index passed to the next setSelection. The value -1 means no step has been taken yet, so the
     * first step scrolls by zero.
     */
    private int position = -1;
    private AutoScrollAdapter mAutoScrollAdapter = new AutoScrollAdapter();
    private long mTimer = 1000;

    public AutoScrollUpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mScrollY = dip2px(getAdertisementHeight());
        init();
    }

    public AutoScrollUpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollUpTextView(Context context) {
        this(context, null);
    }
    protected abstract int getAdertisementHeight();
    private void init() {
        setDivider(null);
        setFastScrollEnabled(false);
        setDividerHeight(0);
        // The list is disabled and onInterceptTouchEvent returns false, so it never scrolls by
        // touch. Row taps still arrive through the click listener that getView gives each row.
        setEnabled(false);
    }

    private int dip2px(float dipValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 25 dp at density 1.5 is 37.5, and adding 0.5 gives 38.
        return (int) (dipValue * scale + 0.5f);
    }

    private void switchItem()
    {
        if(position == -1 )
        {
            scroll_Y = 0;
        }
        else
        {
            scroll_Y = mScrollY;
        }
        // Scrolls up by one row over 2000 ms, then setSelection(position) places that row at the
        // top and the index moves on.
        smoothScrollBy(scroll_Y,2000);
        setSelection(position);
        position++;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
    private Handler handler = new Handler();
    Runnable runnable = new Runnable()
    {
        @Override
        public void run() {
            switchItem();
            // The delay is read on each tick, so a setTimer call takes effect from the next step.
            handler.postDelayed(this,mTimer);
        }
    };
    public void setData(List<T> _datas) {
        // Copies the given items; a null list makes addAll throw NullPointerException. mMax is set
        // here before any row is built, since every index is reduced modulo it.
        mDataList.clear();
        mDataList.addAll(_datas);
        mMax = mDataList == null ? 0 : mDataList.size();
        setAdapter(mAutoScrollAdapter);
        mAutoScrollAdapter.notifyDataSetChanged();
    }

    public void setTextSize(float _size) {
        mSize = _size;
    }

    public void setIsBright(boolean isBright){
        this.isBright = isBright;
    }
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener _listener) {
        mOnItemClickListener = _listener;
    }

    public void setTimer(long _time) {
        mTimer = _time;
    }

    public void start() {
        // The first tick waits a fixed 1000 ms, whatever setTimer gave. Each call starts another
        // chain of posts, while stop removes every pending post of the runnable.
        handler.postDelayed(runnable,1000);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }

    public interface OnItemClickListener {
        void onItemClick(int _position);
    }

    private class AutoScrollAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int count = mDataList == null ? 0 : mDataList.size();
            // One item gives a count of 1 and no endless scroll. With 3 items the count is
            // Integer.MAX_VALUE, and row 7 shows item 7 % 3 = 1.
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position % mMax);
        }

        @Override
        public long getItemId(int position) {
            return position % mMax;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_layout, null);
                viewHolder.mTitleView = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.mInfoView = (TextView) convertView.findViewById(R.id.tv_info);
                viewHolder.tv_hintDetail = (TextView) convertView.findViewById(
                        R.id.tv_hintDetail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (isBright){
                viewHolder.mTitleView.setTextColor(Color.WHITE);
                viewHolder.mInfoView.setTextColor(Color.WHITE);
                viewHolder.tv_hintDetail.setTextColor(Color.WHITE);
            }else {
                viewHolder.mTitleView.setTextColor(0xFF969696);
                viewHolder.mInfoView.setTextColor(0xFF969696);
                viewHolder.tv_hintDetail.setTextColor(0xFF969696);
            }
            final T data = mDataList.get(position % mMax);
            // The title view gets the row height in pixels and stays empty, which fixes each row
            // at the scroll-step height. The info view carries the text from getTextTitle.
            viewHolder.mTitleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    dip2px(getAdertisementHeight())));
            viewHolder.mTitleView.setTextSize(mSize);
            viewHolder.mInfoView.setTextSize(mSize);
            viewHolder.mTitleView.setText("");
            viewHolder.mInfoView.setText(getTextTitle(data));
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position % mMax);
                    }
                }
            });
            return convertView;
        }
    }

    static class ViewHolder {
        TextView mTitleView;
        TextView mInfoView;
        TextView tv_hintDetail;
    }
}
