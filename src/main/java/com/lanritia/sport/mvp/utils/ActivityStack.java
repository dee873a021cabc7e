/*
 * Keeps a static list of open activities so they can all be closed at once. addActivity and
 * popActivity keep the list current, and popAllActivity finishes every entry and then empties the
 * list.
 */
package com.lanritia.sport.mvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的页面，便于全部关闭
 */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void popAllActivity() {
        // Loops over a copy, so changes made to the list while activities finish cannot break the
        // loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
