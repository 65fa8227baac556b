package com.pribevan.mvp.utils;

import android.os.SystemClock;
import android.view.View;

public class ClickTracker {
    // 两次点击的最短间隔（毫秒）
    private static final long INTERVAL = 500;
    private static long lastClick = -INTERVAL;

    /**
     * Sets the visibility of view when it is not null; returns view.
     */
    public static <T extends View> T setVisibility(T view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return view;
    }

    /**
     * True when the previous call was less than INTERVAL ago (a repeated tap to ignore).
     */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = now - lastClick < INTERVAL;
        lastClick = now;
        return repeated;
    }
}
