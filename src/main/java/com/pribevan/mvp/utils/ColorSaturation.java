/*
 * Grayscale mode built on AppManager's activity list. A Paint with a zero-saturation color filter
 * becomes the hardware-layer paint of each tracked activity's decor view, and turning the mode off
 * removes the layer. setBlackWhiteMode repaints every tracked activity, and onActivityStarted
 * covers activities started while the mode is on.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

// 黑白模式：打开时所有活着的和以后启动的 Activity 以饱和度 0 绘制（AppManager 记录 Activity）
public class ColorSaturation extends AppManager {
    private static ColorSaturation instance;
    private final Paint grayPaint = new Paint();
    private boolean blackWhite;

    private ColorSaturation() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void init(Application application) {
        // Activities created before this call aren't in the list.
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
        // peekDecorView does not create the decor; an activity with none yet is skipped here.
        View decor = activity.getWindow() == null ? null : activity.getWindow().peekDecorView();
        if (decor != null) {
            if (blackWhite) {
                // A hardware layer draws the whole window through grayPaint's filter.
                decor.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
            } else {
                decor.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    // 内容视图在 onCreate 之后才有，所以在 onStart 时上色
    @Override
    public void onActivityStarted(Activity activity) {
        if (blackWhite) {
            apply(activity);
        }
    }
}
