/*
 * Building with a target styles the badge as bold white text on a red pill with 5dp side padding,
 * starts it hidden, then swaps the target for a FrameLayout that holds the target and the badge.
 * Position and margins are read only by show(), so they must be set before calling it; toggle
 * hides the badge or shows it again, tracking this in its own flag.
 */
package com.lanritia.sport.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a corner of a target view. The target is wrapped in a
 * FrameLayout that takes its place, and the badge sits in that frame, hidden until shown.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends TextView {
    /**
     * Defaults to top right; any value outside 1 to 5 also lands there through the switch default.
     */
    private int badgePosition = 2;
    private int badgeMarginH, badgeMarginV;
    /**
     * Changed only by show and toggle; a setVisibility call from elsewhere does not update it.
     */
    private boolean isShown;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, View target) {
        super(context);
        init();
        applyTo(target);
    }

    private void init() {
        // 5dp converted to pixels for the current screen.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBadgeBackgroundColor(Color.RED);
        setVisibility(View.GONE);
    }

    private void applyTo(View target) {
        // The target must already sit inside a ViewGroup; with a null parent, indexOfChild throws.
        ViewGroup parent = (ViewGroup) target.getParent();
        // Index and layout params are saved before removal, so the frame takes exactly the
        // target's slot and size in the parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added last, so the badge draws above the target.
        container.addView(this);
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.badgeMarginH = horizontal;
        this.badgeMarginV = vertical;
    }

    public void setBadgeBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // A radius far larger than any badge height rounds both ends fully into a pill.
        background.setCornerRadius(1000);
        setBackgroundDrawable(background);
    }

    public void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 4:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        // The same margins go on opposite sides, so only the two edges next to the chosen corner
        // actually move the badge.
        lp.setMargins(badgeMarginH, badgeMarginV, badgeMarginH, badgeMarginV);
        setLayoutParams(lp);
        setVisibility(View.VISIBLE);
        isShown = true;
    }

    public void toggle() {
        if (isShown) {
            setVisibility(View.GONE);
            isShown = false;
        } else {
            show();
        }
    }
}
