/*
 * Global click debounce shared by every caller.
 */
package com.pribevan.mvp.utils;

import android.os.SystemClock;
import android.view.View;

import com.pribevan.utils.CommonUtils;

public class ClickTracker {
    // 两次点击的最短间隔（毫秒）
    private static final long INTERVAL = 500;
    /**
     * Starts at -INTERVAL so the first call never counts as repeated.
     */
    private static long lastClick = -INTERVAL;

    public static <T extends View> T setVisibility(T view, int visibility) {
        return CommonUtils.setVisibility(view, visibility);
    }

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: taps at 1000 and 1300 ms differ by 300 < 500, so the second is repeated;
        // lastClick moves on every call.
        boolean repeated = now - lastClick < INTERVAL;
        lastClick = now;
        return repeated;
    }
}
