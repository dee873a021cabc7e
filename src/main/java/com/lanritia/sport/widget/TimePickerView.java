/*
 * The wheel position is mCurrentSelected plus mMoveLen, a pixel drag offset. Touch moves the
 * offset and shifts the index whenever the offset passes half a row; drawing lays the rows out
 * from both values; release snaps the offset back to 0. Each row is a fifth of the view height,
 * set in onSizeChanged.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings. Dragging moves the items; the one in the middle is the selected
 * one, drawn larger and in the colour given to setData, its neighbours smaller and fainter.
 */
public class TimePickerView extends View {
    private static final int VISIBLE_ROWS = 5;
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private int mSelectedColor = 0xFF333333;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mItemHeight;
    private float mLastY;
    private float mMoveLen;

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the list with the middle item selected; colorRes colours the selected item. */
    public void setData(List<String> datas, int colorRes) {
        mDataList = datas;
        mSelectedColor = getResources().getColor(colorRes);
        // Picks the middle of the list: 7 items select index 3, 4 items select index 2, and an
        // empty list gives 0.
        mCurrentSelected = datas.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public int getmCurrentSelected() {
        return mCurrentSelected;
    }

    public int getCurrentItem() {
        return mCurrentSelected;
    }

    public void setSelected(int selected) {
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view 500 px tall gets rows of 100 px.
        mItemHeight = h / (float) VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        float maxSize = mItemHeight * 0.55f;
        // With 5 rows this covers selected - 3 to selected + 3, one extra row on each side for
        // rows sliding in; indices outside the list are skipped.
        for (int i = mCurrentSelected - VISIBLE_ROWS / 2 - 1; i <= mCurrentSelected + VISIBLE_ROWS / 2 + 1; i++) {
            if (i < 0 || i >= mDataList.size()) continue;
            float y = center + (i - mCurrentSelected) * mItemHeight + mMoveLen;
            // 1 in the middle, falling to 0 at the edges
            float scale = Math.max(0f, 1 - Math.abs(y - center) / center);
            // Text shrinks to 60% of maxSize at the edges; with 100 px rows the middle item is
            // drawn at 55 px.
            mPaint.setTextSize(maxSize * (0.6f + 0.4f * scale));
            mPaint.setColor(i == mCurrentSelected ? mSelectedColor : 0xFF999999);
            // Alpha runs from 30% at the edges to full in the middle; at scale 0.5 it is (int)(255
            // * 0.65) = 165.
            mPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the average of ascent (negative) and descent centres the glyphs on y
            // instead of putting the baseline there.
            canvas.drawText(mDataList.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                // dragging down brings the earlier items into the middle
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= mItemHeight;
                }
                // Dragging up brings later items into the middle; each loop stops at the end of
                // the list, so there the offset can grow past half a row.
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release jumps straight to the selected row, with no animation.
                mMoveLen = 0;
                invalidate();
                break;
        }
        // Consumes every event; keeping the down event is what lets the later move events arrive.
        return true;
    }
}
