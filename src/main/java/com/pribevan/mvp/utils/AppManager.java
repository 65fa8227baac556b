/*
 * Keeps, in creation order, the activities that were created and not yet destroyed, by acting as
 * an activity lifecycle callback. It sees activities only after being registered with the
 * Application.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

// 已创建未销毁的 Activity 栈
public class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * ColorSaturation's instance keeps its own separate list.
     */
    private static final AppManager INSTANCE = new AppManager();
    protected final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized Activity currentActivity() {
        // The most recently created live activity, or null when there is none.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A recreated activity is removed at destroy and appended again here.
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
