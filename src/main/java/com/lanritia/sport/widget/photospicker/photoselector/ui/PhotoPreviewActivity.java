/*
 * Builds its layout in code: a black FrameLayout with a ViewPager filling it and a page counter on
 * top. The photo list is read from the intent once in onCreate and is shared by the adapter and
 * the counter. Each page gets a new ImageView that Glide fills from the photo's originalPath.
 */
package com.lanritia.sport.widget.photospicker.photoselector.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanritia.sport.widget.photospicker.photoselector.model.PhotoModel;

import java.util.List;

/**
 * Full-screen preview of the "photos" extra (a list of PhotoModel), one photo per page with its
 * number; a tap closes it. Local files and URLs both load.
 */
public class PhotoPreviewActivity extends Activity {
    private List<PhotoModel> photos;
    private TextView mTvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs extras holding a serializable list under "photos"; with no extras, getExtras
        // returns null and this line throws.
        photos = (List<PhotoModel>) getIntent().getExtras().getSerializable("photos");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mTvIndex = new TextView(this);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setTextSize(16);
        // 24dp in pixels, keeping the counter clear of the top edge.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        mTvIndex.setPadding(0, padding, 0, 0);
        root.addView(mTvIndex, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Page selection is reported only on a change, so the counter for the first page is set by
        // hand.
        showIndex(0);
    }

    private void showIndex(int position) {
        // Counts from one: position 0 of 5 photos shows "1/5".
        mTvIndex.setText((position + 1) + "/" + photos.size());
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view for each page; destroyItem removes it once the page falls out of range,
            // so pages far away hold no image views.
            ImageView imageView = new ImageView(PhotoPreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide takes a URL or an absolute file path alike
            Glide.with(PhotoPreviewActivity.this).load(photos.get(position).getOriginalPath()).into(imageView);
            // The page must be added to the container before it is returned, because
            // isViewFromObject compares the returned object with the view.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
