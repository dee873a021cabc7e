package com.lanritia.sport.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvavik.common.view.NoScrollGridView;

/**
 * GridView for use inside a scroll view: it measures to the full height of its rows.
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
