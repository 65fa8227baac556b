/*
 * Touch handling goes entirely to a ViewDragHelper. onInterceptTouchEvent lets it claim a drag,
 * onTouchEvent feeds it every event, and computeScroll advances the settle animation frame by
 * frame. On release the listener decides what happens; with no listener set, the child always
 * springs back to 0,0.
 */
package com.pribevan.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 下拉关闭的容器：向下拖动其中的 View（内部列表 setViewGroup 滚到顶部时才可拖），松手时交给 OnDragListener，
 * 它返回 true 时 View 回到原位。
 */
public class ViewDragHelperView extends FrameLayout {
    private final ViewDragHelper helper;
    private OnDragListener listener;
    private ViewGroup viewGroup;

    public ViewDragHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Any child can be captured. canScrollVertically(-1) is true while the list can
                // still scroll up, and then the drag is refused so the list scrolls instead.
                return viewGroup == null || !viewGroup.canScrollVertically(-1);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Top is clamped at 0, so the child only moves down. Dragging up 30px from rest
                // gives -30, which is clamped to 0. Horizontal movement uses the helper's default
                // clamp of 0.
                return Math.max(0, top);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero vertical range lets the helper start a vertical drag even over
                // clickable children.
                return getHeight();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                if (listener == null || listener.onViewReleased(child, xvel, yvel)) {
                    // settleCapturedViewAt animates the child back to 0,0, and invalidate starts
                    // the computeScroll loop that drives it.
                    helper.settleCapturedViewAt(0, 0);
                    invalidate();
                }
            }
        });
    }

    public ViewDragHelperView setDragListener(OnDragListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The scrolling list inside: the view is dragged only while the list is at its top.
     */
    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the child one step, and the loop continues while the helper reports the
        // settle is unfinished.
        if (helper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface OnDragListener {
        /**
         * @return false 已处理（如已关闭）；true 回到原位
         */
        boolean onViewReleased(View releasedChild, float xvel, float yvel);
    }
}
