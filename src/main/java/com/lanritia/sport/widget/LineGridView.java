/*
 * Draws its lines in dispatchDraw after the children, so the lines lie over the cells, using one
 * grey 1-pixel paint set up in the constructor.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws thin lines between its cells.
 */
public class LineGridView extends GridView {
    private final Paint linePaint = new Paint();

    public LineGridView(Context context) {
        this(context, null);
    }

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        // Skips drawing when no positive column count is known, which also keeps the modulo below
        // from dividing by zero.
        if (columns <= 0) return;
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // right edge, except on the last column; bottom edge under every cell
            if ((i + 1) % columns != 0) {
                // With 3 columns, children 0 and 1 get a right line and child 2 does not.
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
        }
    }
}
