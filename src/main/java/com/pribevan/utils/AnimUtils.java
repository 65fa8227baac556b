/*
 * Animates a view's height between two pixel values over a set time.
 */
package com.pribevan.utils;

import android.animation.ValueAnimator;
import android.view.View;

import com.pribevan.commone.callback.AnimationCallback;

public class AnimUtils {

    /**
     * 高度动画：每一帧设置 LayoutParams.height 并回调 (type, 当前高度, 目标高度)，最后一次回调当前高度 == 目标高度
     */
    public static void animateHeight(final View v, final int type, int from, final int to, int durationMs, final AnimationCallback cb) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int current = (int) animation.getAnimatedValue();
                // Writes the layout params in place and calls requestLayout, since changing the
                // height field alone does not lay the view out again.
                v.getLayoutParams().height = current;
                v.requestLayout();
                // cb may be null; passing to lets the callback see when the end value is reached.
                if (cb != null) cb.onAnimationIng(type, current, to);
            }
        });
        animator.start();
    }
}
