package com.le365.common.baseapp;

import android.app.Activity;

import java.util.Stack;

/**
 * The open screens in the order they were created; the base activities add and remove
 * themselves.
 */
public class AppManager {
    /**
     * Holds strong references, so a screen stays listed until its onDestroy removes it.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes by equals; a screen that was never added leaves the stack unchanged.
        activityStack.remove(activity);
    }

    /**
     * The newest screen, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
