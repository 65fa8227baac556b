package com.pribevan.mvp.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Black-and-white (mourning) mode: when on, every live activity and each one started later is drawn
 * with saturation 0.
 */
public class ColorSaturation implements Application.ActivityLifecycleCallbacks {
    private static ColorSaturation instance;
    private final List<Activity> activities = new ArrayList<>();
    private final Paint grayPaint = new Paint();
    private boolean blackWhite;

    private ColorSaturation() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(get());
    }

    public static synchronized ColorSaturation get() {
        if (instance == null) {
            instance = new ColorSaturation();
        }
        return instance;
    }

    public void setBlackWhiteMode(boolean blackWhite) {
        this.blackWhite = blackWhite;
        for (Activity activity : activities) {
            apply(activity);
        }
    }

    private void apply(Activity activity) {
        View decor = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        if (decor != null) {
            if (blackWhite) {
                decor.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
            } else {
                decor.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    // 内容视图在 onCreate 之后才有，所以在 onStart 时上色
    @Override
    public void onActivityStarted(Activity activity) {
        if (blackWhite) {
            apply(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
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
