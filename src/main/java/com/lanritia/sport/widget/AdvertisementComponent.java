/*
 * setImageUrls rebuilds everything: one ImageView and one dot per URL, a fresh adapter over the
 * shared imageViews list, and the advance timer. The Runnable posts itself again every SWITCH_TIME
 * ms, so it stops only when setImageUrls or detaching removes it. Page changes, whether from
 * swipes or from the timer, reach showDot through the page listener.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages through images loaded from URLs, one dot per image, and moves on by itself every
 * few seconds. A tap on an image reports its position.
 */
public class AdvertisementComponent extends FrameLayout {
    private static final long SWITCH_TIME = 4000;
    private final ViewPager viewPager;
    private final LinearLayout dotsLay;
    /**
     * Views the adapter hands out by position; rebuilt whenever the URLs change.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private OnItemClickLister onItemClickLister;

    public interface OnItemClickLister {
        void onClick(int pos);
    }

    public AdvertisementComponent(Context context) {
        this(context, null);
    }

    public AdvertisementComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotsLay = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dotsLay, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setOnItemClick(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public void setImageUrls(List<String> urls) {
        // Cancels any pending advance first; otherwise a second call would leave two self-posting
        // loops running and pages would move twice as often.
        removeCallbacks(switchRunnable);
        imageViews.clear();
        dotsLay.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // A copy captured per iteration, so each click listener reports its own index.
            final int pos = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLister != null) onItemClickLister.onClick(pos);
                }
            });
            // Loading is asynchronous; the view stays blank until Glide fills it.
            Glide.with(getContext()).load(urls.get(i)).centerCrop().into(imageView);
            imageViews.add(imageView);

            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotLp.setMargins(dp(3), 0, dp(3), 0);
            dotsLay.addView(new View(getContext()), dotLp);
        }
        // A new adapter makes the pager rebuild its pages from the fresh list.
        viewPager.setAdapter(new ImageAdapter());
        // A newly set adapter starts at page 0, so dot 0 is marked by hand.
        showDot(0);
        // With zero or one image no timer runs, which also keeps the modulo in the Runnable away
        // from a size of 0.
        if (imageViews.size() > 1) postDelayed(switchRunnable, SWITCH_TIME);
    }

    private final Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 images, page 2 moves to (2 + 1) % 3 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            postDelayed(this, SWITCH_TIME);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-posting loop when the view leaves the window; reattaching does not
        // restart it until setImageUrls runs again.
        removeCallbacks(switchRunnable);
        super.onDetachedFromWindow();
    }

    private void showDot(int position) {
        for (int i = 0; i < dotsLay.getChildCount(); i++) {
            // A new oval for each dot: opaque white for the selected one, half-transparent white
            // (alpha 0x80) for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dotsLay.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(3) = (int)(4.5 + 0.5) = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Hands back the stored view for the position instead of creating one, so each page
            // keeps its loaded image.
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
