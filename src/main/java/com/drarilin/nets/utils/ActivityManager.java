/*
 * Process-wide singleton list of registered activities. addActivity ignores repeats, and finishAll
 * finishes each activity not already finishing, then empties the list so a new set can register.
 */
package com.drarilin.nets.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理：记录打开的页面，以便一起关闭
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    /**
     * Holds strong references to every registered activity until finishAll. It is not
     * synchronized; the shown callers add to it from onCreate on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop rather than inside it, because removing while iterating throws
        // ConcurrentModificationException.
        activities.clear();
    }
}
