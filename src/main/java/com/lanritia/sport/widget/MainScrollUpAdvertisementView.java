/*
 * Specializes the generic scrolling text view for NoticeBean items: it supplies the row height
 * value and takes each row's text from the notice title.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lanritia.sport.main.energy.entity.NoticeBean;

/**
 * Notice ticker of the energy screen: scrolls the notice titles up one row at a time.
 */
public class MainScrollUpAdvertisementView extends AutoScrollUpTextView<NoticeBean> {

    public MainScrollUpAdvertisementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MainScrollUpAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainScrollUpAdvertisementView(Context context) {
        super(context);
    }

    @Override
    protected int getAdertisementHeight() {
        // Row height passed to the parent class, which decides its unit.
        return 40;
    }

    @Override
    public String getTextTitle(NoticeBean data) {
        return data.getNotice_title();
    }
}
